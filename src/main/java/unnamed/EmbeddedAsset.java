package unnamed;

/**
 * An asset shipped inside the app: by name under the APK's assets, or as a resource of a type
 * ("raw", "drawable"...) and name; key says which asset it is.
 */
public final class EmbeddedAsset {
    public final String key;
    public final String assetName;
    public final String resourceType;
    public final String resourceName;

    public EmbeddedAsset(String key, String assetName, String resourceType, String resourceName) {
        this.key = key;
        this.assetName = assetName;
        this.resourceType = resourceType;
        this.resourceName = resourceName;
    }
}
