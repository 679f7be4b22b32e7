/*
 * StructuredElement whose parsePrimitive yields a new NestedSequence on the same writer while the
 * state's length is nonzero, and null once it is zero.
 */
package unnamed;

public final class NestedSequence extends StructuredElement {

   public NestedSequence(AtomWriter output) throws DecodeException {
      super(output);
   }

   public NestedSequence(byte[] bytes) throws DecodeException {
      super(bytes);
   }

   @Override
   public final StructuredElement parsePrimitive() throws DecodeException {
      if (((LeaseState) (ConnectionState2) this.state).length != 0) {
         return new NestedSequence((AtomWriter) this.writer);
      } else {
         return null;
      }
   }
}
