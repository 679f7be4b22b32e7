package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Known answers for the net helpers: Digest challenge parsing, quoting and keys; the positional input stream; SMB2 bodies and interim replies. */
@RunWith(RobolectricTestRunner.class) // the SMB receive chain logs through android.util.Log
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

    /** A change-notify response body at 0: offset 8, then entries of NextEntryOffset, Action, FileNameLength, name. */
    private static AtomWriter notify(int length, int... entryWords) {
        AtomWriter w = new AtomWriter();
        w.writeUInt16(9);
        w.writeUInt16(8);
        w.writeUInt16(length);
        w.writeUInt16(0);
        for (int word : entryWords) {
            w.writeUInt16(word);
            w.writeUInt16(0);
        }
        w.writeReserved(2 * 20);
        return w;
    }

    @Test
    public void smb2BodiesCheckTheirBounds() throws Exception {
        // Two entries named "a" (0x61), the first pointing 16 bytes on; the region ends after the second name.
        AtomWriter ok = notify(30, 16, 1, 2, 0x61, 0, 2, 2, 0x61);
        new Smb2Message(0).readBody(ok);
        assertEquals(8 + 30, ok.position);
        // A next offset reaching the end of the region, or a name longer than the rest, is rejected.
        assertThrows(SmbProtocolException.class, () -> new Smb2Message(0).readBody(notify(30, 30, 1, 2, 0x61)));
        assertThrows(SmbProtocolException.class, () -> new Smb2Message(0).readBody(notify(16, 0, 1, 6)));
        AtomWriter oplock = new AtomWriter();
        oplock.writeUInt16(30);
        SmbProtocolException e = assertThrows(SmbProtocolException.class, () -> new Smb2Message(5).readBody(oplock));
        assertEquals("Unexpected SMB2_OPLOCK_BREAK response StructureSize: 30 (expected 24 for file oplock or 36 for lease break)", e.getMessage());
        assertThrows(AtomParseException.class, () -> new Smb2Message(1).readBody(new AtomWriter(new byte[3])));
        AtomWriter out = new AtomWriter();
        new SmbRequestPacket(4, SmbDialect.SMB_2_1, SmbCommand.SMB2_ECHO, 1, 2).writeBody(out);
        assertArrayEquals(new byte[] {4, 0, 0, 0}, java.util.Arrays.copyOf(out.data, out.limit));
        // Lease break: size 44, epoch 3, flags 1, key 0..15, states 7 -> 1, 12 bytes to skip.
        AtomWriter lease = new AtomWriter();
        lease.writeUInt16(44);
        lease.writeUInt16(3);
        lease.writeUInt16(1);
        lease.writeUInt16(0);
        for (int i = 0; i < 16; i += 2) {
            lease.writeUInt16(i | (i + 1) << 8);
        }
        lease.writeUInt16(7);
        lease.writeReserved(2);
        lease.writeUInt16(1);
        lease.writeReserved(2 + 12);
        LeaseBreakNotification notification = new LeaseBreakNotification();
        notification.readBody(lease);
        assertEquals(3, notification.newEpoch);
        assertEquals(1, notification.flags);
        assertEquals(7, notification.currentLeaseState);
        assertEquals(1, notification.newLeaseState);
        assertEquals("000102030405060708090a0b0c0d0e0f", notification.leaseKey.toString());
        assertEquals(44, lease.position);
        LeaseBreakNotification other = new LeaseBreakNotification();
        other.readBody(new AtomWriter(new byte[] {24, 0, 3, 0}));
        assertNull(other.leaseKey);
    }

    @Test
    public void interimAsyncReplyIsHeldBack() throws Exception {
        ReceivePacketHandler handler = new ReceivePacketHandler(0);
        handler.session = new OutstandingRequests();
        SmbRequest request = new SmbRequest();
        handler.session.put(7L, request);
        List<InboundPacket> passed = new ArrayList<>();
        handler.next = passed::add;
        LeaseState header = new LeaseState(0, (byte) 0);
        header.messageId = 7;
        header.flags = 2 | 8;
        header.status = 259;
        header.asyncId = 99;
        InboundPacket interim = new InboundPacket();
        interim.header = header;
        handler.receive(interim);
        assertEquals(99, request.asyncId);
        assertEquals(0, passed.size());
        header.status = 0;
        handler.receive(interim);
        header.flags = 8;
        header.status = 259;
        handler.receive(interim);
        assertEquals(2, passed.size());
    }

    @Test
    public void spnegoNegTokenInitReadsMechTypesAndTokenAndRejectsUnknownTags() throws Exception {
        ObjectTagHandler token = new ObjectTagHandler();
        token.handleTag(new TaggedObject(true, 0x80, 0,
                new DlSequence(new Encodable[] {OidConstants.kerberosOid})));
        token.handleTag(new TaggedObject(true, 0x80, 2, new OctetString(new byte[] {7, 8})));
        token.handleTag(new TaggedObject(true, 0x80, 7,
                new PrintableText("not_defined_in_RFC4178@please_ignore".getBytes("US-ASCII"))));
        assertEquals(List.of(OidConstants.kerberosOid), token.mechTypes);
        assertArrayEquals(new byte[] {7, 8}, token.mechToken);
        assertThrows(SpnegoException.class, () -> token.handleTag(
                new TaggedObject(true, 0x80, 5, new OctetString(new byte[0]))));
    }
}
