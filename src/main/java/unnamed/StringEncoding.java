// Decodes the bytes of Kotlin metadata's d1 strings (UTF-8 mode after a \u0000 marker, else 8 bits packed into 7-bit chars).
package unnamed;

public final class StringEncoding {
    private static final char UTF8_MODE_MARKER = '\u0000';

    private StringEncoding() {
    }

    public static byte[] decodeBytes(String[] data) {
        if (data.length > 0 && !data[0].isEmpty()) {
            char marker = data[0].charAt(0);
            if (marker == UTF8_MODE_MARKER) {
                return toBytes(dropMarker(data));
            }
            if (marker == '\uffff') {
                data = dropMarker(data);
            }
        }
        byte[] bytes = toBytes(data);
        // Each char holds 7 bits, stored plus one modulo 128.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((bytes[i] + 0x7F) & 0x7F);
        }
        return decode7to8(bytes);
    }

    private static String[] dropMarker(String[] data) {
        String[] rest = data.clone();
        rest[0] = rest[0].substring(1);
        return rest;
    }

    private static byte[] toBytes(String[] data) {
        int size = 0;
        for (String s : data) {
            size += s.length();
        }
        byte[] bytes = new byte[size];
        int i = 0;
        for (String s : data) {
            for (int j = 0; j < s.length(); j++) {
                bytes[i++] = (byte) s.charAt(j);
            }
        }
        return bytes;
    }

    private static byte[] decode7to8(byte[] data) {
        byte[] result = new byte[7 * data.length / 8];
        int byteIndex = 0;
        int bit = 0;
        for (int i = 0; i < result.length; i++) {
            int firstPart = (data[byteIndex] & 0xFF) >>> bit;
            byteIndex++;
            int secondPart = (data[byteIndex] & ((1 << (bit + 1)) - 1)) << (7 - bit);
            result[i] = (byte) (firstPart + secondPart);
            if (bit == 6) {
                byteIndex++;
                bit = 0;
            } else {
                bit++;
            }
        }
        return result;
    }
}
