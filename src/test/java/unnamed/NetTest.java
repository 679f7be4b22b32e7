/*
 * Known-answer checks for the Digest challenge parser, the quoting and origin-key helpers, and
 * ByteSourceInputStream's positional reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

/**
 * Known answers for the net helpers. Digest challenge parsing, quoting and keys: the downloads job
 * (downloadFile's connection, MediaProtocolUtils.openConnection, answers a Digest challenge). The
 * positional input stream: the remote library (saveRemote's RemoteFileLoader.downloadToFile).
 */
public class NetTest {

    /**
     * Wraps the scheme and the ordered parameters in the holders the parser expects. Returns the
     * first challenge the parser emits, or null when it drops the challenge.
     */
    private static DigestChallenge parse(String scheme, String... pairs) {
        MutableHolder<String> schemeRef = new MutableHolder<>();
        schemeRef.value = scheme;
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        MutableHolder<Map<String, String>> paramsRef = new MutableHolder<>();
        paramsRef.value = values;
        ArrayList<DigestChallenge> out = new ArrayList<>();
        DigestAuth.parseDigestChallenge(schemeRef, paramsRef, out);
        return out.isEmpty() ? null : out.get(0);
    }

    @Test
    public void digestChallengeNormalisedOrDropped() {
        // Worked case: the lowercase scheme "digest" is still accepted, "md5-sess" becomes
        // "MD5-sess", and the qop list " Auth-Int , AUTH" is trimmed and lowercased with "auth"
        // chosen. The missing realm comes back as "".
        DigestChallenge c = parse("digest", "nonce", "n1", "algorithm", "md5-sess", "qop", " Auth-Int , AUTH", "opaque", "o");
        assertEquals("MD5-sess", c.algorithm);
        assertEquals("auth", c.qop);
        assertEquals("", c.realm);
        assertEquals("n1", c.nonce);
        assertEquals("o", c.opaque);
        // When auth-int is the only qop offered, it is kept.
        c = parse("Digest", "nonce", "n", "realm", "r", "algorithm", "sha-256-sess", "qop", "auth-int");
        assertEquals("SHA-256-sess", c.algorithm);
        assertEquals("auth-int", c.qop);
        // With no algorithm given, MD5 is assumed, and with no qop the field stays null.
        c = parse("Digest", "nonce", "n");
        assertEquals("MD5", c.algorithm);
        assertNull(c.qop);
        assertEquals("SHA-256", parse("Digest", "nonce", "n", "algorithm", "SHA-256").algorithm);
        // An unsupported algorithm, a qop list holding only auth-conf, a missing nonce, or a
        // non-Digest scheme all drop the challenge.
        assertNull(parse("Digest", "nonce", "n", "algorithm", "SHA-512"));
        assertNull(parse("Digest", "nonce", "n", "qop", "auth-conf"));
        assertNull(parse("Digest", "realm", "r"));
        assertNull(parse("Basic", "nonce", "n"));
    }

    @Test
    public void digestQuotingAndKeys() throws Exception {
        // The expected value is a"b\c with quotes around it, where both the quote and the
        // backslash are escaped.
        String expected = "\"a\\\"b\\\\c\"";
        assertEquals(expected, DigestAuth.quoteString("a\"b\\c"));
        URL url = new URL("HTTPS://Api.Host/x");
        DigestCredentials user = new DigestCredentials("Bob", "pw");
        // The key lowercases the scheme and host, fills in the default port 443, and appends the
        // user name after a newline.
        assertEquals("https://api.host:443\nBob", DigestAuth.buildOriginKey(url, user));
    }

    @Test
    public void positionalStreamStopsAtTheEnd() throws Exception {
        byte[] data = {1, (byte) 200, 3, 4, 5};
        RandomAccessSource source = new RandomAccessSource() {
            public long size() {
                return data.length;
            }

            public int readAt(long position, byte[] buffer, int offset, int length) {
                // Reading from a fresh stream at the position gives -1 once the position reaches
                // the end of the data.
                return new ByteArrayInputStream(data, (int) position, data.length).read(buffer, offset, length);
            }
        };
        // The stream starts at position 1, so the first read returns the byte 200 as the unsigned
        // value 200, not -56.
        ByteSourceInputStream in = new ByteSourceInputStream(source, 1);
        assertEquals(200, in.read());
        // After that read, positions 2 to 4 remain, which is 3 bytes.
        assertEquals(3, in.available());
        // skip(2) moves to the last byte, and a negative skip moves nothing and returns 0.
        assertEquals(2, in.skip(2));
        assertEquals(0, in.skip(-1));
        byte[] buffer = new byte[4];
        // Only one byte is left, so a 4-byte request returns 1.
        assertEquals(1, in.read(buffer, 0, 4));
        assertEquals(5, buffer[0]);
        // A zero-length read returns 0 rather than the -1 that marks the end.
        assertEquals(0, in.read(buffer, 0, 0));
        assertEquals(-1, in.read());
        assertEquals(0, in.skip(3));
        assertEquals(0, in.available());
    }
}
