// Cipher parameters with user keying material (a GOST key wrap's UKM, the MAC's IV).
package unnamed;

public final class ParamsWithMaterial implements CipherParams {
    public final CipherParams parameters;
    public final byte[] material;

    public ParamsWithMaterial(CipherParams parameters, byte[] material) {
        this.parameters = parameters;
        this.material = material.clone();
    }
}
