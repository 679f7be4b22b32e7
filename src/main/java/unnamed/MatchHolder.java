package unnamed;

import java.util.regex.Matcher;

/** The matcher of a regex match, whose groups {@link MatcherGroupList} lists. */
public final class MatchHolder {
    public final Matcher matcher;

    public MatchHolder(Matcher matcher) {
        this.matcher = matcher;
    }
}
