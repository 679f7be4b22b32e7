package unnamed;

import java.util.Comparator;

/** Orderings used to pick the best of several candidates, chosen by kind (12: Digest challenges, SHA-256 before MD5). */
public final class SortComparators implements Comparator<Object> {
    public final int kind;

    public SortComparators(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(rank((DigestChallenge) a), rank((DigestChallenge) b));
    }

    private static int rank(DigestChallenge challenge) {
        String algorithm = challenge.algorithm;
        return algorithm != null && algorithm.toUpperCase(java.util.Locale.ROOT).startsWith("SHA-256") ? 0 : 1;
    }
}
