/*
 * Wraps a source iterator in one of three read-only behaviours chosen by the constructor. Mode 0
 * skips the first count elements and then yields the rest. Mode 1 pairs each element with a
 * running index from 0. Mode 2 yields at most eight elements. The position field serves every
 * mode: it holds the elements left to skip, the next index, or the remaining quota.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ModeIterator implements Iterator, KMappedMarker {
	public final int mode;
	public final Iterator source;
	public int position;

	public ModeIterator(SequenceHolder value) {
		this.mode = 2;
		// Eight is the element cap for mode 2; the ninth call to next fails even if the source has
		// more.
		this.position = 8;
		this.source = value.sequence.iterator();
	}

	@Override
	public final boolean hasNext() {
		switch (mode) {
			case 0:
				// Skipping is lazy and happens on the first hasNext or next. For example, with
				// count 3 over a,b,c,d, the first call consumes a, b and c and next returns d.
				// Position stays 0 afterwards, so later calls pass straight through.
				while (position > 0 && source.hasNext()) {
					source.next();
					position--;
				}
				return source.hasNext();
			case 1:
				return source.hasNext();
			default:
				return position > 0 && source.hasNext();
		}
	}

	@Override
	public final Object next() {
		switch (mode) {
			case 0:
				while (position > 0 && source.hasNext()) {
					source.next();
					position--;
				}
				return source.next();
			case 1: {
				int i = this.position;
				this.position = i + 1;
				// The index goes negative only after it wraps past Integer.MAX_VALUE; that case
				// goes to IndexChecks.overflow instead of producing a negative index.
				if (i < 0) {
					IndexChecks.overflow();
					throw null;
				}
				Object obj = source.next();
				return new kotlin.collections.IndexedValue(i, obj);
			}
			default:
				if (position != 0) {
					this.position--;
					return source.next();
				}
				IterationErrors.noSuchElement();
				return null;
		}
	}

	@Override
	public final void remove() {
		switch (mode) {
			case 0:
				throw new UnsupportedOperationException(
						"Operation is not supported for read-only collection");
			case 1:
				throw new UnsupportedOperationException(
						"Operation is not supported for read-only collection");
			default:
				throw new UnsupportedOperationException(
						"Operation is not supported for read-only collection");
		}
	}

	public ModeIterator(Iterator sequence) {
		// Position keeps its default 0, so the first pair has index 0.
		this.mode = 1;
		// getClass rejects a null iterator with NullPointerException.
		sequence.getClass();
		this.source = sequence;
	}

	public ModeIterator(DropSequence n) {
		this.mode = 0;
		this.source = n.sequence.iterator();
		this.position = n.count;
	}
}
