package unnamed;

/** What the @kotlin.Metadata annotation of a class file says: its version, its multifile facade and its data and string arrays. */
public final class MetadataHeader {
    public int[] version;
    public String multifileClassName;
    public String[] data;
    public String[] strings;
}
