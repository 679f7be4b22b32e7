/*
 * Parses decimal text into an Integer or a Long, returning null rather than throwing for empty
 * input, a lone sign, any non-digit or a value out of range. Both methods build the value as a
 * negative number, so the negative limit, one past the positive maximum, is reachable without
 * overflow. The sign is flipped at the end for non-negative input.
 */
package unnamed;

public abstract class NumberParser extends NumberParserBase {

    public static Integer parseIntOrNull(String string) {
        Platform.checkRadix(10);
        // A null string throws NullPointerException here.
        int length = string.length();
        if (length == 0) {
            return null;
        }

        char firstChar = string.charAt(0);

        // For unsigned or plus-signed input the limit stays at -Integer.MAX_VALUE; a leading minus
        // widens it to Integer.MIN_VALUE.
        int limit = -2147483647;
        int startIndex;
        boolean isSign;
        // A first character ordered below 48 is taken as a sign candidate; only plus and minus are
        // accepted, and a sign with nothing after it is rejected.
        if (Strings.compareChars(firstChar, 48) < 0) {
            startIndex = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar == '+') {
                isSign = false;
            } else if (firstChar == '-') {
                limit = Integer.MIN_VALUE;
                isSign = true;
            } else {
                return null;
            }
        } else {
            startIndex = 0;
            isSign = false;
        }

        // The first time result falls below this starting multmax, multmax is replaced by limit /
        // 10 and checked again; any later drop below it means one more digit would pass limit.
        // Example "2147483648": after nine digits result is -214748364, multmax becomes
        // -214748364, result times 10 is -2147483640, and that is below -2147483647 + 8, so null.
        int multmax = -59652323;
        int result = 0;
        for (int index = startIndex; index < length; index++) {
            int digit = Character.digit(string.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < multmax) {
                if (multmax != -59652323) {
                    return null;
                } else {
                    multmax = limit / 10;
                    if (result < multmax) {
                        return null;
                    }
                }
            }

            result *= 10;
            // Checking before the subtraction keeps result from ever passing limit. For
            // "-2147483648" the value -2147483640 is not below -2147483640, so Integer.MIN_VALUE
            // is returned.
            if (result < limit + digit) {
                return null;
            }

            result -= digit;
        }

        return isSign? result : -result;
    }

    /**
     * Uses the same algorithm as parseIntOrNull over long values, with Long.MIN_VALUE as the
     * widened limit.
     */
    public static Long parseLongOrNull(String string) {
        Platform.checkRadix(10);
        int length = string.length();
        if (length == 0) {
            return null;
        }

        char firstChar = string.charAt(0);

        long limit = -9223372036854775807L;
        int startIndex;
        boolean isSign;
        if (Strings.compareChars(firstChar, 48) < 0) {
            startIndex = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar == '+') {
                isSign = false;
            } else if (firstChar == '-') {
                limit = Long.MIN_VALUE;
                isSign = true;
            } else {
                return null;
            }
        } else {
            startIndex = 0;
            isSign = false;
        }

        long multmax = -256204778801521550L;
        long result = 0;
        for (int index = startIndex; index < length; index++) {
            int digit = Character.digit(string.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < multmax) {
                if (multmax != -256204778801521550L) {
                    return null;
                } else {
                    multmax = limit / 10;
                    if (result < multmax) {
                        return null;
                    }
                }
            }

            result *= 10;
            if (result < limit + (long)digit) {
                return null;
            }

            result -= (long) digit;
        }

        return isSign? result : -result;
    }

}
