package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Known answers for the net helpers: Digest challenge parsing, quoting and keys; the positional input stream. */
public class NetTest {

    private interface Parser {
        void parse(MutableHolder scheme, MutableHolder params, ArrayList out);
    }

    /** The four Digest helper copies parse alike. */
    private static final Parser[] PARSERS = {
        DigestAuth::parseDigestChallenge, DigestAuthUtil::parseDigestChallenge,
        DigestAuthUtils::addDigestChallenge, HttpAuthUtils::parseDigestChallenge,
    };

    private static DigestChallenge parse(Parser parser, String scheme, String... pairs) {
        MutableHolder<String> schemeRef = new MutableHolder<>();
        schemeRef.value = scheme;
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        MutableHolder<Map<String, String>> paramsRef = new MutableHolder<>();
        paramsRef.value = values;
        ArrayList<DigestChallenge> out = new ArrayList<>();
        parser.parse(schemeRef, paramsRef, out);
        return out.isEmpty() ? null : out.get(0);
    }

    @Test
    public void digestChallengeNormalisedOrDropped() {
        for (Parser p : PARSERS) {
            DigestChallenge c = parse(p, "digest", "nonce", "n1", "algorithm", "md5-sess", "qop", " Auth-Int , AUTH", "opaque", "o");
            assertEquals("MD5-sess", c.algorithm);
            assertEquals("auth", c.qop);
            assertEquals("", c.realm);
            assertEquals("n1", c.nonce);
            assertEquals("o", c.opaque);
            c = parse(p, "Digest", "nonce", "n", "realm", "r", "algorithm", "sha-256-sess", "qop", "auth-int");
            assertEquals("SHA-256-sess", c.algorithm);
            assertEquals("auth-int", c.qop);
            c = parse(p, "Digest", "nonce", "n");
            assertEquals("MD5", c.algorithm);
            assertNull(c.qop);
            assertEquals("SHA-256", parse(p, "Digest", "nonce", "n", "algorithm", "SHA-256").algorithm);
            assertNull(parse(p, "Digest", "nonce", "n", "algorithm", "SHA-512"));
            assertNull(parse(p, "Digest", "nonce", "n", "qop", "auth-conf"));
            assertNull(parse(p, "Digest", "realm", "r"));
            assertNull(parse(p, "Basic", "nonce", "n"));
        }
    }

    @Test
    public void digestQuotingAndKeys() throws Exception {
        String expected = "\"a\\\"b\\\\c\"";
        assertEquals(expected, DigestAuth.quoteString("a\"b\\c"));
        assertEquals(expected, DigestAuthUtil.quote("a\"b\\c"));
        assertEquals(expected, DigestAuthUtils.quote("a\"b\\c"));
        assertEquals(expected, HttpAuthUtils.quote("a\"b\\c"));
        URL url = new URL("HTTPS://Api.Host/x");
        DigestCredentials user = new DigestCredentials("Bob", "pw");
        assertEquals("https://api.host:443\nBob", DigestAuth.buildOriginKey(url, user));
        assertEquals("https://api.host:443\nBob", DigestAuthUtils.buildCacheKey(url, user));
        assertEquals("http://h:8080\nBob", HttpAuthUtils.cacheKey(new URL("http://h:8080/"), user));
        assertEquals("https://api.host:443\nR", DigestAuthUtil.cacheKey(url, new DigestChallenge("R", "n", null, null, "MD5")));
    }

    @Test
    public void positionalStreamStopsAtTheEnd() throws Exception {
        byte[] data = {1, (byte) 200, 3, 4, 5};
        RandomAccessSource source = new RandomAccessSource() {
            public long size() {
                return data.length;
            }

            public int readAt(long position, byte[] buffer, int offset, int length) {
                return new ByteArrayInputStream(data, (int) position, data.length).read(buffer, offset, length);
            }
        };
        ByteSourceInputStream in = new ByteSourceInputStream(source, 1);
        assertEquals(200, in.read());
        assertEquals(3, in.available());
        assertEquals(2, in.skip(2));
        assertEquals(0, in.skip(-1));
        byte[] buffer = new byte[4];
        assertEquals(1, in.read(buffer, 0, 4));
        assertEquals(5, buffer[0]);
        assertEquals(0, in.read(buffer, 0, 0));
        assertEquals(-1, in.read());
        assertEquals(0, in.skip(3));
        assertEquals(0, in.available());
    }
}
