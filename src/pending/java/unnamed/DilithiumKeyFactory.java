/*
 * Converts between Dilithium key objects and their encoded forms. A static set of four algorithm
 * identifiers is filled when the class loads and handed to the base factory. Private and public
 * keys are built from parsed key info and exported as PKCS8 and X509 specs respectively. Only the
 * factory's own key types pass translation.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

public final class DilithiumKeyFactory extends BaseKeyFactory {
   public static final HashSet supportedOids = new HashSet();

   @Override
   public final Key engineTranslateKey(Key key) {
      if (key instanceof DilithiumPrivateKey) {
         return key;
      } else if (key instanceof DilithiumPublicKey) {
         return key;
      } else {
         Assertions.fail("Unsupported key type");
         return null;
      }
   }

   @Override
   public final PrivateKey generatePrivate(EncodedPrivateKeyInfo keyInfo) throws IOException {
      DilithiumPrivateKey privateKey = new DilithiumPrivateKey();
      privateKey.attributes = keyInfo.attributes;
      // Attributes are copied from the key info before the parsed parameters are attached.
      privateKey.params = (PrivateKeyParams) PrivateKeyParser.parse(keyInfo);
      return privateKey;
   }

   @Override
   public final PublicKey generatePublic(EncodedPublicKeyInfo keyInfo) {
      DilithiumPublicKey publicKey = new DilithiumPublicKey();
      publicKey.params = (PublicKeyParams) PublicKeyParser.parse(keyInfo);
      return publicKey;
   }

   @Override
   public final KeySpec engineGetKeySpec(Key key, Class specClass) throws InvalidKeySpecException {
      if (key instanceof DilithiumPrivateKey) {
         if (PKCS8EncodedKeySpec.class.isAssignableFrom(specClass)) {
            return new PKCS8EncodedKeySpec(((DilithiumPrivateKey)key).getEncoded());
         }
      } else {
         if (!(key instanceof DilithiumPublicKey)) {
            // Reached for any key that is neither a Dilithium private key nor a Dilithium public
            // key.
            throw new InvalidKeySpecException(MessageFormatter.appendClassName(key, new StringBuilder("Unsupported key type: "), "."));
         }

         if (X509EncodedKeySpec.class.isAssignableFrom(specClass)) {
            return new X509EncodedKeySpec(((DilithiumPublicKey)key).getEncoded());
         }
      }

      // Reached when the spec class does not fit the key, for example when a private key is asked
      // for an X509EncodedKeySpec.
      throw new InvalidKeySpecException(Formatter.wrapClass("Unknown key specification: ", ".", specClass));
   }

   static {
      // Runs at class initialisation, after supportedOids is created and before any constructor,
      // so the base class always receives the filled set.
      supportedOids.add(KeyAlgorithmOids.firstDilithiumOid);
      supportedOids.add(KeyAlgorithmOids.secondDilithiumOid);
      supportedOids.add(KeyAlgorithmOids.thirdDilithiumOid);
      supportedOids.add(KeyAlgorithmOids.fourthDilithiumOid);
   }

   public DilithiumKeyFactory() {
      super(supportedOids);
   }
}
