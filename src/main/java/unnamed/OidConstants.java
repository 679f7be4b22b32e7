/*
 * Holds one shared ObjectIdentifier constant built from a dotted-number string.
 */
package unnamed;

public abstract class OidConstants {

    public static final ObjectIdentifier kerberosOid = new ObjectIdentifier("1.3.6.1.5.5.2");

}
