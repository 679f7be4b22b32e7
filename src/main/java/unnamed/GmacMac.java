/*
 * Produces a MAC by driving an authenticated cipher, GCM when variant is 0 or KGCM when 1, with
 * all input fed through the delegate's associated-data path. init turns the key and nonce into
 * AeadParams and initialises the delegate for encryption, update feeds bytes, and doFinal writes
 * the delegate's final output. The variant fixed by the constructor picks the cast in every
 * method.
 */
package unnamed;

public final class GmacMac implements MacFunction {
  /** 0 wraps a GCM cipher, 1 wraps a KGCM cipher. */
  public final int variant;

  public final AuthenticatedCipher delegate;

  /** Bit length of the resulting MAC. */
  public int macBits;

  public GmacMac(GcmCipher delegate) {
    super();
    this.variant = 0;
    this.delegate = delegate;

    // GCM defaults to 128 bits; init with AeadParams replaces this, while IvParams reuse it.
    macBits = 128;
  }

  public GmacMac(KgcmCipher delegate, int macSizeBits) {
    super();
    this.variant = 1;
    this.delegate = delegate;

    // KGCM has no default, so the caller's size is kept and used by init.
    this.macBits = macSizeBits;
  }

  @Override
  public final void init(CipherParams params) {
    switch (this.variant) {
      case 0:
        GcmCipher gcm = (GcmCipher) this.delegate;

          // The params' MAC size is copied into macBits first, so getMacSize reports the tag
          // length the cipher was given.
          if (params instanceof AeadParams) {
            AeadParams p = (AeadParams) params;

            macBits = p.macSize;
            gcm.init(true, p);
          } else if (params instanceof IvParams) {
            IvParams p = (IvParams) params;

            byte[] nonce = p.iv;

            KeyParams d = (KeyParams) p.parameters;
            // Only a key and nonce were supplied, so the stored macBits sets the tag length and no
            // initial associated text is passed.
            AeadParams param = new AeadParams(d, macBits, nonce, null);

            gcm.init(true, param);
          } else {
            ErrorReporter.report("GMAC requires ParametersWithIV or AEADParameters");
          }

          return;

      default:
        if (params instanceof IvParams) {
          KgcmCipher kgcm = (KgcmCipher) this.delegate;

          var p = (IvParams) params;

          byte[] nonce = p.iv;
          KeyParams keyParam = (KeyParams) p.parameters;

          AeadParams param = new AeadParams(keyParam, macBits, nonce, null);
          kgcm.init(true, param);
        } else {
          ErrorReporter.report("KGMAC requires ParametersWithIV");
        }

        return;
    }
  }

  @Override
  public final void update(byte in) {
    switch (this.variant) {
      case 0:
        GcmCipher gcm = (GcmCipher) this.delegate;

        gcm.checkInitialized();

        // Writes straight into the GCM cipher's buffer fields, so bufferPos, hashBlock and
        // totalLength must be kept in step here.
        byte[] tmp = gcm.buffer;
        int pos = gcm.bufferPos;

        tmp[pos] = in;

        gcm.bufferPos = pos + 1;
        // When the 16th byte fills the buffer, it is XORed into hashBlock, which is then
        // multiplied in place, and totalLength grows by 16; byte 17 starts again at position 0.
        if (gcm.bufferPos == 16) {
          byte[] block = gcm.hashBlock;

          Platform.xorBlock(block, tmp);
          gcm.multiplier.multiply(block);

          gcm.bufferPos = 0;
          gcm.totalLength += 16;
        }

        return;

      default:
        ((KgcmCipher) this.delegate).aadStream.write(in);

        return;
    }
  }

  @Override
  public final void update(byte[] in, int inOff, int len) {
    switch (this.variant) {
      case 0:
        ((GcmCipher) this.delegate).processAadBytes(in, inOff, len);

        return;

      default:
        ((KgcmCipher) this.delegate).processAadBytes(in, inOff, len);

        return;
    }
  }

  @Override
  public final int doFinal(byte[] out, int outOff) {
    switch (this.variant) {
      case 0:
        // A CipherTextError is logged, and 0 is returned as the byte count instead of the error
        // propagating.
        try {
          return ((GcmCipher) this.delegate).doFinal(out, outOff);
        } catch (CipherTextError exception) {
          Logger3.log(exception);

          return 0;
        }

      default:
        try {
          return ((KgcmCipher) this.delegate).doFinal(out, outOff);
        } catch (CipherTextError exception) {
          Logger3.log(exception);

          return 0;
        }
    }
  }

  @Override
  public final int getMacSize() {
    switch (this.variant) {
      case 0:
        // Converts bits to bytes; for example, 128 gives 16.
        return macBits / 8;

      default:
        return macBits / 8;
    }
  }

  @Override
  public final String getAlgorithmName() {
    switch (this.variant) {
      case 0:
        // Suffixes the inner cipher's name; for example, "AES" becomes "AES-GMAC".
        return (((GcmCipher) this.delegate).cipher).getAlgorithmName().concat("-GMAC");

      default:
        return (((KgcmCipher) this.delegate).cipher).getAlgorithmName().concat("-KGMAC");
    }
  }

  @Override
  public final void reset() {
    switch (this.variant) {
      case 0:
        ((GcmCipher) this.delegate).reset(true);

        return;

      default:
        ((KgcmCipher) this.delegate).reset();

        return;
    }
  }
}
