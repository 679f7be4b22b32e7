// The string table of a Kotlin metadata message: names and class names by index.
package unnamed;

public interface NameTable {
    String getString(int index);

    /** The class name at the index, in the internal form ("kotlin/collections/List"). */
    String getQualifiedClassName(int index);
}
