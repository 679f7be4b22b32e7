// Names of Kotlin metadata on the JVM: the strings of the class's d2 array as its string table's records say to read them.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns each index of the d2 strings into a name: the constructor expands the table's records so
 * every index has its own record, then getString picks the source text and applies the record's
 * cut, character swap and operation, in that order. getQualifiedClassName gives the same result as
 * getString.
 */
public final class StringTableResolver implements NameTable {
    /** The names that a record's predefined index stands for, in order. */
    public static final List<String> PREDEFINED_STRINGS = Arrays.asList(
            "kotlin/Any", "kotlin/Nothing", "kotlin/Unit", "kotlin/Throwable", "kotlin/Number",
            "kotlin/Byte", "kotlin/Double", "kotlin/Float", "kotlin/Int", "kotlin/Long", "kotlin/Short",
            "kotlin/Boolean", "kotlin/Char", "kotlin/CharSequence", "kotlin/String", "kotlin/Comparable",
            "kotlin/Enum", "kotlin/Array", "kotlin/ByteArray", "kotlin/DoubleArray", "kotlin/FloatArray",
            "kotlin/IntArray", "kotlin/LongArray", "kotlin/ShortArray", "kotlin/BooleanArray", "kotlin/CharArray",
            "kotlin/Cloneable", "kotlin/Annotation",
            "kotlin/collections/Iterable", "kotlin/collections/MutableIterable",
            "kotlin/collections/Collection", "kotlin/collections/MutableCollection",
            "kotlin/collections/List", "kotlin/collections/MutableList",
            "kotlin/collections/Set", "kotlin/collections/MutableSet",
            "kotlin/collections/Map", "kotlin/collections/MutableMap",
            "kotlin/collections/Map.Entry", "kotlin/collections/MutableMap.MutableEntry",
            "kotlin/collections/Iterator", "kotlin/collections/MutableIterator",
            "kotlin/collections/ListIterator", "kotlin/collections/MutableListIterator");

    public final StringTableProto types;
    private final String[] strings;
    /** One record per string: each record stands for range strings in a row. */
    private final List<StringTableProto.Record> records = new ArrayList<>();

    /**
     * Each record is repeated range times, so records with ranges 2 and 1 give [r0, r0, r1], and
     * index 1 is read by r0. A range of zero or less adds nothing, and an index past the total
     * throws from records.get.
     */
    public StringTableResolver(StringTableProto types, String[] strings) {
        this.types = types;
        this.strings = strings;
        for (StringTableProto.Record record : types.records) {
            for (int i = 0; i < record.range; i++) {
                records.add(record);
            }
        }
    }

    @Override
    public String getString(int index) {
        StringTableProto.Record record = records.get(index);
        String string;
        // The record's own string wins, then a predefined name; a predefined index outside the
        // list falls back to the d2 string at the same index.
        if (record.hasString()) {
            string = record.string;
        } else if (record.hasPredefinedIndex() && record.predefinedIndex >= 0 && record.predefinedIndex < PREDEFINED_STRINGS.size()) {
            string = PREDEFINED_STRINGS.get(record.predefinedIndex);
        } else {
            string = strings[index];
        }
        // The cut is applied only when both bounds fit: "Lfoo;" with [1, 4] gives "foo". Bad
        // bounds leave the text as it is, and entries past the first two are ignored.
        if (record.substringIndex.size() >= 2) {
            int begin = record.substringIndex.get(0);
            int end = record.substringIndex.get(1);
            if (0 <= begin && begin <= end && end <= string.length()) {
                string = string.substring(begin, end);
            }
        }
        // The two values are char codes: [36, 46] turns each '$' into '.'.
        if (record.replaceChar.size() >= 2) {
            string = string.replace((char) (int) record.replaceChar.get(0), (char) (int) record.replaceChar.get(1));
        }
        // The operation runs last, on the text after the cut and the swap; NONE changes nothing.
        switch (record.operation) {
            case StringTableProto.Record.INTERNAL_TO_CLASS_ID:
                string = string.replace('$', '.');
                break;
            case StringTableProto.Record.DESC_TO_CLASS_ID:
                // "Lkotlin/Map$Entry;" becomes "kotlin/Map.Entry". A text of one char keeps that
                // char and only has '$' swapped.
                if (string.length() >= 2) {
                    string = string.substring(1, string.length() - 1);
                }
                string = string.replace('$', '.');
                break;
            default:
                break;
        }
        return string;
    }

    @Override
    public String getQualifiedClassName(int index) {
        return getString(index);
    }
}
