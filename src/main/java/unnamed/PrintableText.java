/*
 * ASN.1 primitive with tag 19 that holds raw text bytes. Equality and hashing compare the bytes,
 * and encode writes them under tag 19 with or without the tag header. getString and toString both
 * decode the bytes through TextCodec.
 */
package unnamed;

import java.util.Arrays;

public final class PrintableText extends Primitive implements TextValue {
   public static final Asn1Type TYPE = new Asn1Type(19, PrintableText.class);
   /**
    * The array is kept as passed in, so later changes made by the caller show through.
    */
   public final byte[] contents;

   public PrintableText(byte[] contents) {
      this.contents = contents;
   }

   @Override
   public final String getString() {
      return TextCodec.toText(this.contents);
   }

   @Override
   public final int hashCode() {
      return ByteArrays.hash(this.contents);
   }

   @Override
   public final boolean asn1Equals(Primitive other) {
      // A primitive of any other class is unequal, even when it holds the same bytes.
      if(!(other instanceof PrintableText))
      {
         return false;
      }
      else
      {
         PrintableText otherText = (PrintableText)other;

         return Arrays.equals(this.contents, otherText.contents);
      }
   }

   @Override
   public final void encode(Asn1OutputWriter out, boolean withTag) {
      out.writeEncoded(19, withTag, this.contents);
   }

   @Override
   public final boolean isConstructed() {
      return false;
   }

   @Override
   public final int encodedLength(boolean withTag) {
      return Asn1OutputWriter.lengthOf(this.contents.length, withTag);
   }

   @Override
   public final String toString() {
      return TextCodec.toText(this.contents);
   }
}
