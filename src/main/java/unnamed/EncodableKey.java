/*
 * Exposes a key in its encoded byte form.
 */
package unnamed;

public interface EncodableKey {
    byte[] getEncoded();
}
