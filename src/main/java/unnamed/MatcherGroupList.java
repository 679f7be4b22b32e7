/*
 * Presents either the groups of a regex match or an existing list as a read-only Kotlin list,
 * depending on which constructor set the kind field. For a match, size and get read the Matcher on
 * every call instead of copying the groups. For a list, get maps the index through
 * ListUtils.translateIndex, and iteration uses ListItemIterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;

import kotlin.collections.AbstractList;

/**
 * Read-only list over a matcher's groups (kind 0) or over a backing list (kind 1).
 */
public final class MatcherGroupList extends AbstractList {
    public final Object source;

    /**
     * 0 means source is a MatchHolder and 1 means a List. Every override switches on this value.
     */
    public final int kind;

    public MatcherGroupList(MatchHolder matcherHolder) {
        super();
        this.kind = 0;
        this.source = matcherHolder;
    }

    public MatcherGroupList(List list) {
        super();
        this.kind = 1;
        this.source = list;
    }

    @Override
    public final int getSize() {
        switch (kind) {
            case 0:
                // Group 0 is the whole match, so the pattern (a)(b)? has groupCount 2 and a size
                // of 3.
                return ((Matcher) ((MatchHolder) source).matcher).groupCount() + 1;
            default:
                return ((List) source).size();
        }
    }

    @Override
    public boolean contains(Object element) {
        switch (kind) {
            case 0:
                // Every element of a match list is a String, so a non-String argument is rejected
                // without scanning.
                if (element instanceof String) return super.contains((String) element);
                return false;
            default:
                return super.contains(element);
        }
    }

    @Override
    public final Object get(int index) {
        switch (kind) {
            case 0: {
                final String match = ((Matcher) ((MatchHolder) source).matcher).group(index);
                // A group that took no part in the match yields null. For example, (a)(b)? applied
                // to the text a gives get(2) equal to the empty string.
                if (match == null) return "";
                return match;
            }
            default:
                int mapped = ListUtils.translateIndex(index, this);
                return ((List) source).get(mapped);
        }
    }

    @Override
    public int indexOf(Object element) {
        switch (kind) {
            case 0:
                if (element instanceof String) return super.indexOf((String) element);
                return -1;
            default:
                return super.indexOf(element);
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 1:
                return new ListItemIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object element) {
        switch (kind) {
            case 0:
                if (element instanceof String) return super.lastIndexOf((String) element);
                return -1;
            default:
                return super.lastIndexOf(element);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (kind) {
            case 1:
                return new ListItemIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int index) {
        switch (kind) {
            case 1:
                return new ListItemIterator(this, index);
            default:
                return super.listIterator(index);
        }
    }
}
