/*
 * Init parameters built by passing 256 and the random source to InitParams, plus a key owner.
 */
package unnamed;

import java.security.SecureRandom;

public final class Key256Generator extends InitParams {
    public final KeyOwner owner;

    public Key256Generator(SecureRandom secureRandom, KeyOwner keyOwner) {
        super(256, secureRandom);
        this.owner = keyOwner;
    }
}
