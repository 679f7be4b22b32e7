/*
 * Recognizes URIs by a prefix built once from an animation id, and lets callers choose identity or
 * prefix-based equality through the matchByValue flag.
 */
package unnamed;

import android.net.Uri;

import kotlin.text.StringsKt;

public final class AnimUriMatcher implements SourceUriMatcher {
    public final boolean matchByValue;
    public final String prefix;
    public AnimUriMatcher(int animId, boolean matchByValue) {
        this.matchByValue = matchByValue;
        this.prefix = StringConcat.prefixed(animId, "anim://");
    }

    @Override
    public final boolean matches(Uri uri) {
        // The whole URI string is compared against the prefix case-sensitively, because the third
        // argument false turns off ignore-case.
        String uriString = uri.toString();
        return StringsKt.startsWith(uriString, this.prefix, false);
    }

    @Override
    public final boolean isDynamic() {
        return false;
    }

    @Override
    public final String getPrefix() {
        return this.prefix;
    }

    @Override
    public final boolean equals(Object other) {
        // With matchByValue off, only the same instance is equal; with it on, two instances of
        // this exact class with equal prefixes are equal, and hashCode follows the same split.
        if (!this.matchByValue) {
            return this == other;
        }

        if (this == other) {
            return true;
        }

        return other != null && AnimUriMatcher.class == other.getClass() && Assertions.areEqual(this.prefix, ((AnimUriMatcher)other).prefix);
    }

    @Override
    public final int hashCode() {
        return !this.matchByValue ? super.hashCode() : this.prefix.hashCode();
    }
}
