/*
 * Combines two CharMatcher instances so that a character matches only when both accept it; the
 * boxed apply path and toString work from the same pair.
 */
package unnamed;

import java.util.Objects;

import com.google.common.base.CharMatcher;

public final class AndCharMatcher extends CharMatcher {
    public final CharMatcher first;
    public final CharMatcher second;
    /**
     * Both matchers are required, and a null argument fails here with NullPointerException.
     */
    public AndCharMatcher(CharMatcher a, CharMatcher b) {
        this.first = Objects.requireNonNull(a);
        this.second = Objects.requireNonNull(b);
    }

    @Override
    public final boolean apply(Character input) {
        // A null input throws.
        return this.matches(input);
    }

    @Override
    public final boolean matches(char c) {
        return first.matches(c) && second.matches(c);
    }

    @Override
    public final String toString() {
        return "CharMatcher.and(" + this.first + ", " + this.second + ")";
    }
}
