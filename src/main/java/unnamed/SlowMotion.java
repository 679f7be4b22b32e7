/*
 * Holds a list of slow-motion segments as a PlaybackEffect and checks at construction that
 * neighbouring segments do not overlap. Equality, hash and text all come from the segment list.
 */
package unnamed;

import java.util.ArrayList;

/** Slow-motion data made of {@link SlowMotionSegment}s. */
public final class SlowMotion implements PlaybackEffect {

  /** The segments. */
  public final ArrayList segments;

  /**
   * Creates an instance.
   *
   * @param segments The {@link SlowMotionSegment}s, which must not overlap.
   */
  public SlowMotion(ArrayList segments) {
    // The list is stored by reference, not copied.
    this.segments = segments;
    boolean segmentsOverlap = false;
    if (!segments.isEmpty()) {
      long previousEnd = ((SlowMotionSegment) segments.get(0)).end;
      for (int i = 1; i < segments.size(); i++) {
        // Each segment is compared only with the one before it, so a start equal to the previous
        // end is allowed: [0,10] then [10,20] passes, while [0,10] then [5,20] sets the flag.
        if (((SlowMotionSegment) segments.get(i)).start < previousEnd) {
          segmentsOverlap = true;
          break;
        }
        previousEnd = ((SlowMotionSegment) segments.get(i)).end;
      }
    }
    Strings.checkArgument(!segmentsOverlap);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact class rather than accepting subclasses.
    if (o == null || SlowMotion.class != o.getClass()) {
      return false;
    }
    SlowMotion that = (SlowMotion) o;
    return segments.equals(that.segments);
  }

  @Override
  public final int hashCode() {
    return segments.hashCode();
  }

  @Override
  public final String toString() {
    return "SlowMotion: segments=" + segments;
  }
}
