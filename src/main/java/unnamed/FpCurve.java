/*
 * Describes one fixed curve over the field given by CurveFieldValue.Q, with coefficient A from
 * CurveParams2, B equal to 5, a fixed group order and cofactor 1. Coordinate system 2 is the only
 * one it supports. Points are FpPoint instances made through createPoint or createPointWithZs, and
 * batchEncode packs many points into one PointTable.
 */
package unnamed;

import java.math.BigInteger;

public final class FpCurve extends PrimeCurveBase {
   public static final BigInteger order = CurveFieldValue.Q;
   public static final FieldValue[] precompTable = new FieldValue[]{new CurveFieldValue(CurveParams2.PRECOMP_VALUE)};
   /**
    * Each curve instance, including every copy, gets its own infinity point with null coordinates.
    */
   public final FpPoint infinity = new FpPoint(this, null, null, 3);

   public FpCurve() {
      // The static named order is the field value Q handed to the base class, and the group order
      // is set separately below.
      super(order);
      FieldValue coeffA = new CurveFieldValue(CurveParams2.A_VALUE);
      this.coefficientA = coeffA;
      CurveFieldValue coeffB = new CurveFieldValue(BigInteger.valueOf(5L));
      this.coefficientB = coeffB;
      this.groupOrder = new BigInteger(1, HexCodec.decode("B640000002A3A6F1D603AB4FF58EC74449F2934B18EA8BEEE56EE19CD69ECF25"));
      this.cofactor = BigInteger.valueOf(1L);
      this.coordinateSystem = 2;
   }

   @Override
   public final CurveBase copy() {
      return new FpCurve();
   }

   // Packs the x and y limbs of each point into one flat array, 16 ints per point.
   @Override
   public final LookupTableBase batchEncode(CurvePoint[] points, int length) {
      // Only the first length entries of points are read, so the array may be longer than length.
      int[] table = new int[length * 16];
      int offset = 0;

      for (int i = 0; i < length; i++) {
         CurvePoint point = points[i];
         // x starts at offset and y at offset + 8, so point 2 has x starting at 32 and y at 40.
         ResultUtils.copyInto(offset, ((CurveFieldValue) point.x).limbs, table);
         ResultUtils.copyInto(offset + 8, ((CurveFieldValue) point.y).limbs, table);
         offset += 16;
      }

      return new PointTable(this, length, table, 2);
   }

   @Override
   public final CurvePoint createPoint(FieldValue x, FieldValue y) {
      return new FpPoint(this, x, y, 3);
   }

   @Override
   public final CurvePoint createPointWithZs(FieldValue x, FieldValue y, FieldValue[] zs) {
      return new FpPoint(this, x, y, zs, 3);
   }

   @Override
   public final FieldValue fromBigInteger(BigInteger x) {
      return new CurveFieldValue(x);
   }

   @Override
   public final int getFieldSize() {
      // Field size is the bit length of Q, not of the group order.
      return order.bitLength();
   }

   @Override
   public final CurvePoint getInfinity() {
      return this.infinity;
   }

   @Override
   public final BigInteger getOrder() {
      return order;
   }

   @Override
   public final boolean supportsCoordinateSystem(int coord) {
      return coord == 2;
   }
}
