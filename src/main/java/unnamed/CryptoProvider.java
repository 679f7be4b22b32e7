/*
 * Declares one factory method per JCA engine type: signatures, algorithm parameters, MACs, secret
 * key factories, secure randoms, ciphers, certificate factories and key factories. Each method
 * takes the name the engine is looked up by and returns a new engine object.
 */
package unnamed;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

/** Makes JCA engines by algorithm name from the platform's default providers. */
public interface CryptoProvider {
    Signature createSignature(String algorithm) throws NoSuchAlgorithmException;

    AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException;

    Mac getMac(String algorithm) throws NoSuchAlgorithmException;

    SecretKeyFactory getSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException;

    SecureRandom getSecureRandom() throws NoSuchAlgorithmException;

    /**
     * A transformation such as "AES/GCM/NoPadding" names a padding as well as an algorithm, hence
     * the extra NoSuchPaddingException.
     */
    Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;

    /**
     * No checked exception is declared here, so an implementation has to catch
     * CertificateException itself or rethrow it unchecked.
     */
    CertificateFactory getCertificateFactory(String type);

    KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException;
}
