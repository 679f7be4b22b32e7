/*
 * Holds the parts of a Dilithium private key as separate byte arrays. They are either sliced from
 * one encoded buffer at offsets that depend on the parameter mode, or copied from arrays given one
 * by one. In the slicing constructor, t1 is copied from the public key when one is supplied and is
 * null otherwise.
 */
package unnamed;

public final class DilithiumPrivateKeyData extends KeyBase {
   public final byte[] rho;
   public final byte[] key;
   public final byte[] tr;
   public final byte[] s1;
   public final byte[] s2;
   public final byte[] t0;
   public final byte[] t1;

   public DilithiumPrivateKeyData(Parameters params, byte[] encoded, KeySource publicKey) {
      super(params, true);
      int mode = params.mode;
      new Digest2(256);
      int etaPolyBytes = 96;
      int s1Polys;
      int s2Polys;
      int gamma1;
      // The mode picks the two polynomial counts and the bytes per polynomial. Mode 2 uses 4 and 4
      // at 96 bytes, mode 3 uses 5 and 6 at 128 bytes, and mode 5 uses 7 and 8 at 96 bytes. Any
      // other mode fails.
      if (mode != 2) {
         s1Polys = 5;
         if (mode != 3) {
            if (mode != 5) {
               ErrorReporter.fail(KmFormatter.format("The mode ", mode, "is not supported by Crystals Dilithium!"));
               throw null;
            }

            s2Polys = 8;
            s1Polys = 7;
         } else {
            s2Polys = 6;
            etaPolyBytes = 128;
         }

         gamma1 = 524288;
      } else {
         s1Polys = 4;
         gamma1 = 131072;
         s2Polys = 4;
      }

      new Digest2(128);
      new Digest2(256);
      if (gamma1 != 131072 && gamma1 != 524288) {
         ErrorHelper.fail("Wrong Dilithium Gamma1!");
         throw null;
      }

      this.rho = ByteArrays.copyOfRange(encoded, 0, 32);
      this.key = ByteArrays.copyOfRange(encoded, 32, 64);
      this.tr = ByteArrays.copyOfRange(encoded, 64, 128);
      // Each offset follows on from the one before, starting at 128. For mode 2, s1 ends at
      // 4*96+128 = 512, s2 ends at 512+384 = 896, and t0 ends at 896+4*416 = 2560.
      int s1End = s1Polys * etaPolyBytes + 128;
      this.s1 = ByteArrays.copyOfRange(encoded, 128, s1End);
      int s2End = etaPolyBytes * s2Polys + s1End;
      this.s2 = ByteArrays.copyOfRange(encoded, s1End, s2End);
      this.t0 = ByteArrays.copyOfRange(encoded, s2End, s2Polys * 416 + s2End);
      if (publicKey != null) {
         this.t1 = ByteArrays.copy(publicKey.t1);
      } else {
         this.t1 = null;
      }
   }

   public DilithiumPrivateKeyData(Parameters params, byte[] rho, byte[] key, byte[] tr, byte[] s1, byte[] s2, byte[] t0, byte[] t1) {
      super(params, true);
      this.rho = ByteArrays.copy(rho);
      this.key = ByteArrays.copy(key);
      this.tr = ByteArrays.copy(tr);
      this.s1 = ByteArrays.copy(s1);
      this.s2 = ByteArrays.copy(s2);
      this.t0 = ByteArrays.copy(t0);
      this.t1 = ByteArrays.copy(t1);
   }
}
