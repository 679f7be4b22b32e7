/*
 * Holds the fixed parameters of one elliptic curve over a prime field and converts its points to
 * and from 64-byte arrays. The static block builds everything once at class load: the modulus, a
 * loop count, the curve, a base point on it, a twist point made from two Fp2 coordinate pairs, and
 * a zero scalar. decodePoint reads two 32-byte unsigned big-endian coordinates. encodePoint writes
 * a normalized point in the same layout, so the two methods round-trip.
 */
package unnamed;

import java.math.BigInteger;

public abstract class CurveParams
{
    public static final BigInteger modulus;
    public static final BigInteger loopCount;
    public static final FpCurve curve;

    public static final CurvePoint generator;

    public static final TwistCurve twistGenerator;

    public static final ZeroScalar zero;

    static
    {
        modulus = new BigInteger("B640000002A3A6F1D603AB4FF58EC74449F2934B18EA8BEEE56EE19CD69ECF25", 16);
        // The loop count is derived here as the hex constant times 6 plus 2.
        loopCount = new BigInteger("600000000058F98A", 16).multiply(BigInteger.valueOf(6L)).add(BigInteger.valueOf(2L));
        curve = new FpCurve();
        generator = curve.createPoint(new BigInteger("93DE051D62BF718FF5ED0704487D01D6E1E4086909DC3280E8C4E4817C66DDDD", 16), new BigInteger("21FE8DDA4F21E607631065125C395BBC1C1C00CBFA6024350C464CD70A3EA616", 16));
        twistGenerator = new TwistCurve(
                new Fp2Point(
                    new BigInteger("3722755292130B08D2AAB97FD34EC120EE265948D19C17ABF9B7213BAF82D65B", 16),
                    new BigInteger("85AEF3D078640C98597B6027B441A01FF1DD2C190F5E93C454806C11D8806141", 16)
                ),
                new Fp2Point(
                    new BigInteger("A7CF28D519BE3DA65F3170153D278FF247EFBA98A71A08116215BBA5C999A7C7", 16),
                    new BigInteger("17509B092E845C1266BA0D262CBEE6ED0736A96FA347C8BD856DC76B84EBEB96", 16)
                )
        );
        zero = new ZeroScalar(0);
    }

    // 64 bytes: unsigned x in the first 32, unsigned y in the last 32
    public static CurvePoint decodePoint(byte[] bytes)
    {
        // Sign argument 1 reads each half as a non-negative magnitude, so a first byte above 0x7F
        // does not make the coordinate negative.
        BigInteger x = new BigInteger(1, ByteArrays.copyOfRange(bytes, 0, 32));
        BigInteger y = new BigInteger(1, ByteArrays.copyOfRange(bytes, 32, 64));

        return curve.createPoint(x, y);
    }

    public static byte[] encodePoint(CurvePoint point)
    {
        // Normalizing first means the bytes are written from the affine x and y.
        CurvePoint normalized = point.normalize();
        normalized.checkNormalized();
        return ByteArrays.concatenate(
                BigIntegerUtil.asUnsignedBytes(32, normalized.x.toBigInteger()),
                BigIntegerUtil.asUnsignedBytes(32, normalized.getYCoord().toBigInteger())
        );
    }
}
