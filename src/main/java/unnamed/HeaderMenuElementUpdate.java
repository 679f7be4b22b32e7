/*
 * Holds one menu-element update as an immutable id, options and optional icon source, with value
 * equality over all three fields.
 */
package unnamed;

public final class HeaderMenuElementUpdate {
    public final String id;
    public final HeaderMenuOptions options;
    public final IconSource iconSource;
    public HeaderMenuElementUpdate(String id, HeaderMenuOptions options, IconSource iconSource) {
        this.id = id;
        this.options = options;
        this.iconSource = iconSource;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // id and options are compared with equals and must be non-null, while iconSource may
            // be null on either side.
            return (other instanceof HeaderMenuElementUpdate && this.id.equals(((HeaderMenuElementUpdate)other).id) && this.options.equals(((HeaderMenuElementUpdate)other).options) && Assertions.areEqual(this.iconSource, ((HeaderMenuElementUpdate)other).iconSource));
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Example: with hashes 1 and 2 and a null icon, the result is (1*31+2)*31 = 1023.
        int result = (this.id.hashCode() * 31 + this.options .hashCode()) * 31;
        return result + (this.iconSource == null ? 0 : this.iconSource.hashCode());
    }

    @Override
    public final String toString() {
        return "StackHeaderToolbarMenuElementRawUpdate(id=" + this.id + ", options=" + this.options + ", iconSource=" + this.iconSource + ")";
    }
}
