/*
 * Atom subclass that writes its header by preparing the writer and switching it to mode 2. It
 * writes its body by putting the inherited value and committing.
 */
package unnamed;

public final class TrackAtom extends BaseAtom {
   @Override
   public final void writeBody(AtomWriter writer) {
      writer.put(super.value);
      writer.commit();
   }

   @Override
   public final void writeHeaderFields(AtomWriter writer) throws AtomParseException {
      writer.prepare();
      writer.setMode(2);
   }

   public TrackAtom() {}

   public TrackAtom(int index, AtomSource source, AtomFormat format, long offset, long length) {
      super(index, source, format, offset, length);
   }
}
