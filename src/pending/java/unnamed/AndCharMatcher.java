package unnamed;

import java.util.Objects;

public final class AndCharMatcher extends BaseCharMatcher {
    public final BaseCharMatcher first;
    public final BaseCharMatcher second;
    public AndCharMatcher(BaseCharMatcher a, BaseCharMatcher b) {
        this.first = Objects.requireNonNull(a);
        this.second = Objects.requireNonNull(b);
    }

    @Override
    public final boolean apply(Object input) {
        // A null or non-Character input throws.
        return this.matches((Character) input);
    }

    @Override
    public final boolean matches(char c) {
        // Short-circuits: second is not asked when first rejects c.
        return first.matches(c) && second.matches(c);
    }

    @Override
    public final String toString() {
        return "CharMatcher.and(" + this.first + ", " + this.second + ")";
    }
}
