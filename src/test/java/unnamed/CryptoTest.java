package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Known answers for the crypto steps brought into the build. */
public class CryptoTest {

    @Test
    public void xChaCha20DerivesTheHChaChaSubkeyAndTakesTheNonceTail() {
        // draft-irtf-cfrg-xchacha, HChaCha20 test vector: key 00..1f, nonce 00000009 0000004a 00000000 31415927.
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) {
            key[i] = (byte) i;
        }
        byte[] nonce = new byte[24];
        byte[] head = {0, 0, 0, 9, 0, 0, 0, 0x4a, 0, 0, 0, 0, 0x31, 0x41, 0x59, 0x27};
        System.arraycopy(head, 0, nonce, 0, 16);
        nonce[16] = 1;
        nonce[23] = (byte) 0x80;
        XChaCha20Engine engine = new XChaCha20Engine();
        engine.initKeyAndNonce(key, nonce);
        int[] state = engine.engineState;
        int[] subkey = new int[8];
        System.arraycopy(state, 4, subkey, 0, 8);
        assertArrayEquals(new int[] {0x423b4182, 0xfe7bb227, 0x50420ed3, 0x737d878a,
                0xd5e4f9a0, 0x53a8748a, 0x13c42ec1, 0xdcecd326}, subkey);
        assertEquals(0x61707865, state[0]);
        assertEquals(0, state[13]);
        assertEquals(1, state[14]);
        assertEquals(0x80000000, state[15]);
    }

    @Test
    public void wotsChainerUnpacksBaseWDigitsAndChainsAtTheStepAddress() {
        List<Integer> steps = new ArrayList<>();
        WotsChainer chainer = new WotsChainer(new WotsParams(4) {
            @Override
            public byte[] hash(LmsContext context, byte[] publicSeed, byte[] input) {
                byte[] address = (byte[]) context.seed;
                steps.add(((address[28] & 0xff) << 24) | ((address[29] & 0xff) << 16) | ((address[30] & 0xff) << 8) | (address[31] & 0xff));
                return new byte[] {(byte) (input[0] + 1)};
            }
        });
        int[] digits = new int[5];
        chainer.unpackNibbles(new byte[] {0, (byte) 0xab, 0x3c}, 1, digits, 1, 4);
        assertArrayEquals(new int[] {0, 10, 11, 3, 12}, digits);

        LmsContext context = new LmsContext(new byte[32]);
        assertArrayEquals(new byte[] {7}, chainer.chain(new byte[] {5}, 3, 2, new byte[32], context));
        assertEquals(List.of(3, 4), steps);
        byte[] start = {5};
        byte[] same = chainer.chain(start, 3, 0, null, context);
        assertArrayEquals(start, same);
        assertNotSame(start, same);
        assertNull(chainer.chain(start, 14, 2, null, context));
    }

    @Test
    public void byteTransformerChecksBothBuffersBeforeWriting() {
        ByteTransformer xor = new ByteTransformer(null) {
            @Override
            public byte transform(byte b) {
                return (byte) (b ^ 0x55);
            }
        };
        byte[] out = new byte[3];
        assertEquals(2, xor.processBytes(new byte[] {0, 1, 2}, 1, 2, out, 1));
        assertArrayEquals(new byte[] {0, 0x54, 0x57}, out);
        byte[] shortOut = new byte[2];
        assertThrows(IllegalArgumentException.class, () -> xor.processBytes(new byte[] {1, 2}, 0, 2, shortOut, 1));
        assertArrayEquals(new byte[2], shortOut);
        assertThrows(IllegalArgumentException.class, () -> xor.processBytes(new byte[] {1, 2}, 1, 2, out, 0));
    }

    @Test
    public void lmOtsEncodingReadsTypeThenNThenPTimesNBytesAndWritesTheSame() throws Exception {
        // Type 4 is LMOTS_SHA256_N32_W8: n = 32, p = 34.
        byte[] encoded = new byte[4 + 32 + 34 * 32];
        encoded[3] = 4;
        for (int i = 4; i < encoded.length; i++) {
            encoded[i] = (byte) i;
        }
        LmsPublicKey key = LmsPublicKey.parse(new ByteArrayInputStream(encoded));
        assertEquals(32, key.identifier.length);
        assertEquals(34 * 32, key.key.length);
        assertArrayEquals(encoded, key.getEncoded());
        assertEquals(key, LmsPublicKey.parse(encoded));
        encoded[3] = 99;
        assertThrows(IllegalArgumentException.class, () -> LmsPublicKey.parse(encoded));
    }

    @Test
    public void dilithiumPrivateKeySplitsByMode() {
        byte[] encoded = new byte[4032];
        for (int i = 0; i < encoded.length; i++) {
            encoded[i] = (byte) (i / 16);
        }
        // Mode 3: s1 is 5 polys of 128 bytes, s2 6 of 128, t0 6 of 416.
        DilithiumPrivateKeyData key = new DilithiumPrivateKeyData(new Parameters(3), encoded, new KeySource(new byte[] {9}));
        assertEquals(640, key.s1.length);
        assertEquals(768, key.s2.length);
        assertEquals(2496, key.t0.length);
        assertEquals(encoded[768], key.s2[0]);
        assertEquals(encoded[4031], key.t0[2495]);
        assertArrayEquals(new byte[] {9}, key.t1);
        // Mode 2: 4 and 4 polys of 96 bytes.
        assertEquals(384, new DilithiumPrivateKeyData(new Parameters(2), encoded, null).s2.length);
        assertThrows(IllegalArgumentException.class, () -> new DilithiumPrivateKeyData(new Parameters(4), encoded, null));
    }

    @Test
    public void dhKeyPairIsGToTheXModPWithXBelowTheOrder() {
        BigInteger p = BigInteger.ONE.shiftLeft(521).subtract(BigInteger.ONE);
        BigInteger g = BigInteger.valueOf(3);
        SeededSecureRandom params = new SeededSecureRandom(256, new SecureRandom());
        params.state = new DhParams(p, g, p.subtract(BigInteger.ONE));
        KeyPairGenerator generator = new KeyPairGenerator();
        generator.init(params);
        KeyPairHolder pair = generator.generateKeyPair();
        BigInteger x = ((PrivateKeySpec) pair.privateKey).x;
        assertTrue(x.signum() > 0 && x.bitLength() >= 64 && x.bitLength() <= 256);
        assertEquals(g.modPow(x, p), ((PublicKeySpec) pair.publicKey).y);

        params.state = new DhParams(p.add(BigInteger.ONE), g, p);
        assertThrows(IllegalArgumentException.class, () -> generator.init(params));
    }

    @Test
    public void printableStringEncodesAsTag19WithDerLength() {
        PrintableText text = new PrintableText("AB".getBytes());
        Asn1OutputWriter out = new Asn1OutputWriter();
        text.encode(out, true);
        assertArrayEquals(new byte[] {19, 2, 'A', 'B'}, out.out.toByteArray());
        assertEquals(4, text.encodedLength(true));
        assertEquals(text, new PrintableText("AB".getBytes()));

        PrintableText longText = new PrintableText(new byte[200]);
        Asn1OutputWriter longOut = new Asn1OutputWriter();
        longText.encode(longOut, false);
        byte[] encoded = longOut.out.toByteArray();
        assertArrayEquals(new byte[] {(byte) 0x81, (byte) 200}, Arrays.copyOf(encoded, 2));
        assertEquals(encoded.length, longText.encodedLength(false));
    }

    @Test
    public void bnCurvePointEncodesAsXThenYAfterNormalizing() {
        BigInteger q = CurveFieldValue.Q;
        BigInteger gx = CurveParams.generator.x.toBigInteger();
        BigInteger gy = CurveParams.generator.getYCoord().toBigInteger();
        // The generator lies on y^2 = x^3 + 5 over the field of q.
        assertEquals(gy.pow(2).mod(q), gx.pow(3).add(BigInteger.valueOf(5)).mod(q));
        assertEquals(256, CurveParams.curve.getFieldSize());

        byte[] encoded = CurveParams.encodePoint(CurveParams.generator);
        assertEquals(64, encoded.length);
        assertEquals((byte) 0x93, encoded[0]);
        assertEquals((byte) 0x21, encoded[32]);
        assertArrayEquals(encoded, CurveParams.encodePoint(CurveParams.decodePoint(encoded)));

        // The same point in Jacobian coordinates (x z^2, y z^3, z) encodes the same.
        BigInteger z = BigInteger.valueOf(7);
        FpCurve curve = CurveParams.curve;
        CurvePoint jacobian = curve.createPointWithZs(curve.fromBigInteger(gx.multiply(z.pow(2)).mod(q)),
                curve.fromBigInteger(gy.multiply(z.pow(3)).mod(q)), new FieldValue[] {curve.fromBigInteger(z)});
        assertArrayEquals(encoded, CurveParams.encodePoint(jacobian));
    }

    @Test
    public void sm9MasterKeyPairIsARandomScalarAndItsMultipleOfP1() {
        KeyPairHolder pair = new RandomKeyPairGenerator().generateKeyPair();
        BigInteger ke = ((PrivateKeyParams) pair.privateKey).scalar;
        assertTrue(ke.signum() > 0 && ke.compareTo(CurveParams.modulus) < 0);
        byte[] expected = org.bouncycastle.math.ec.sm9.SM9Curve.g1ToBytes(
                org.bouncycastle.math.ec.sm9.SM9Curve.multiplySecure(org.bouncycastle.math.ec.sm9.SM9Curve.P1, ke));
        assertArrayEquals(expected, CurveParams.encodePoint(((PublicKeyParams) pair.publicKey).point));
    }

    @Test
    public void gmacAndKgmacMatchBouncyCastle() throws Exception {
        byte[] message = new byte[45];
        for (int i = 0; i < message.length; i++) {
            message[i] = (byte) (i * 7);
        }
        byte[] key = Arrays.copyOf(message, 32);
        byte[] nonce = Arrays.copyOf(message, 12);

        // GMAC, bytes fed one at a time and in a run.
        GmacMac gmac = new GmacMac(new GcmCipher(engine(new org.bouncycastle.crypto.engines.AESEngine())));
        gmac.init(new IvParams(new KeyParams(key), nonce));
        gmac.update(message[0]);
        gmac.update(message, 1, message.length - 1);
        byte[] tag = new byte[gmac.getMacSize()];
        gmac.doFinal(tag, 0);
        org.bouncycastle.crypto.macs.GMac gmacReference = new org.bouncycastle.crypto.macs.GMac(
                new org.bouncycastle.crypto.modes.GCMBlockCipher(new org.bouncycastle.crypto.engines.AESEngine()));
        assertArrayEquals(mac(gmacReference, key, nonce, message), tag);

        // KGMAC over Kalyna with 128-bit blocks.
        byte[] kalyna = Arrays.copyOf(message, 16);
        GmacMac kgmac = new GmacMac(new KgcmCipher(engine(new org.bouncycastle.crypto.engines.DSTU7624Engine(128))), 128);
        kgmac.init(new IvParams(new KeyParams(kalyna), kalyna));
        kgmac.update(message, 0, message.length);
        byte[] kTag = new byte[kgmac.getMacSize()];
        kgmac.doFinal(kTag, 0);
        org.bouncycastle.crypto.macs.KGMac kgmacReference = new org.bouncycastle.crypto.macs.KGMac(
                new org.bouncycastle.crypto.modes.KGCMBlockCipher(new org.bouncycastle.crypto.engines.DSTU7624Engine(128)), 128);
        assertArrayEquals(mac(kgmacReference, kalyna, kalyna, message), kTag);

        GmacMac withoutNonce = new GmacMac(new GcmCipher(engine(new org.bouncycastle.crypto.engines.AESEngine())));
        assertThrows(IllegalArgumentException.class, () -> withoutNonce.init(new KeyParams(key)));
    }

    private static byte[] mac(org.bouncycastle.crypto.Mac reference, byte[] key, byte[] nonce, byte[] message) {
        reference.init(new org.bouncycastle.crypto.params.ParametersWithIV(new org.bouncycastle.crypto.params.KeyParameter(key), nonce));
        reference.update(message, 0, message.length);
        byte[] tag = new byte[reference.getMacSize()];
        reference.doFinal(tag, 0);
        return tag;
    }

    /** The reference library's block cipher behind the BlockEngine interface. */
    private static BlockEngine engine(org.bouncycastle.crypto.BlockCipher cipher) {
        return new BlockEngine() {
            @Override
            public void init(boolean forEncryption, CipherParams params) {
                cipher.init(forEncryption, new org.bouncycastle.crypto.params.KeyParameter(((KeyParams) params).key));
            }

            @Override
            public int getBlockSize() {
                return cipher.getBlockSize();
            }

            @Override
            public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
                return cipher.processBlock(in, inOff, out, outOff);
            }

            @Override
            public String getAlgorithmName() {
                return cipher.getAlgorithmName();
            }
        };
    }

    private static byte[] der(Encodable value) {
        Asn1OutputWriter out = new Asn1OutputWriter();
        value.toPrimitive().encode(out, true);
        assertEquals(out.out.size(), value.toPrimitive().encodedLength(true));
        return out.out.toByteArray();
    }

    @Test
    public void asn1OidsEncodeInBase128AndSequencesKeepTheirSourceForm() {
        assertArrayEquals(new byte[] {6, 6, 0x2b, 6, 1, 5, 5, 2}, der(OidConstants.kerberosOid));
        assertArrayEquals(new byte[] {0x30, 0}, der(new ResultFactory()));

        Attribute item = Attribute.fromObject(new DlSequence(new Encodable[] {OidConstants.kerberosOid}));
        byte[] inner = der(item);
        byte[] ber = der(AttributeSequence.fromObject(new BerSequence(new Encodable[] {item})));
        assertArrayEquals(new byte[] {0x30, (byte) 0x80}, Arrays.copyOf(ber, 2));
        assertArrayEquals(inner, Arrays.copyOfRange(ber, 2, 2 + inner.length));
        assertArrayEquals(new byte[] {0, 0}, Arrays.copyOfRange(ber, ber.length - 2, ber.length));
        byte[] dl = der(AttributeSequence.fromObject(new DlSequence(new Encodable[] {item})));
        assertArrayEquals(new byte[] {0x30, (byte) inner.length}, Arrays.copyOf(dl, 2));
        assertEquals(2 + inner.length, dl.length);
    }

    private static Asn1Set rdn(String oid, String text) {
        return new Asn1Set(new Encodable[] {new AttributeTypeAndValue(new ObjectIdentifier(oid),
                new PrintableText(text.getBytes(java.nio.charset.StandardCharsets.US_ASCII)))});
    }

    @Test
    public void x500NamesReadInOrderAndCompareRdnsInAnyOrderIgnoringCase() {
        RdnSequenceHolder name = RdnSequenceHolder.getInstance(
                new DlSequence(new Encodable[] {rdn("2.5.4.3", "Ann, B"), rdn("2.5.4.10", "Shop")}));
        assertEquals("CN=Ann\\, B,O=Shop", name.toString());
        RdnSequenceHolder swapped = RdnSequenceHolder.getInstance(
                new DlSequence(new Encodable[] {rdn("2.5.4.10", "SHOP"), rdn("2.5.4.3", "ann,  b")}));
        assertTrue(name.equals(swapped));
        assertFalse(name.equals(RdnSequenceHolder.getInstance(new DlSequence(new Encodable[] {rdn("2.5.4.3", "Ann, B")}))));
        assertEquals(name.hashCode(), RdnSequenceHolder.getInstance(
                new DlSequence(new Encodable[] {rdn("2.5.4.10", "Shop"), rdn("2.5.4.3", "Ann, B")})).hashCode());
    }

    @Test
    public void berConstructedOctetStringReadsAsItsSegmentsJoined() throws Exception {
        // 04 02 0102 | 24 80 (04 01 03) 00 00 | 24 03 (04 01 04) | 04 00 | end-of-contents
        byte[] contents = {4, 2, 1, 2, 0x24, (byte) 0x80, 4, 1, 3, 0, 0, 0x24, 3, 4, 1, 4, 4, 0, 0, 0, 9};
        ByteArrayInputStream in = new ByteArrayInputStream(contents);
        SegmentedInputStream joined = new SegmentedInputStream(new Asn1StreamParser(in));
        byte[] buf = new byte[6];
        assertEquals(4, joined.read(buf, 1, 5));
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 0}, buf);
        assertEquals(-1, joined.read());
        assertEquals(9, in.read());
    }
}
