/*
 * Passes entries through, giving null for null entries and, when bit 11 of owner.flags is set, for
 * entries whose tag is hidden; timed callbacks go to BedtimeParser with owner.timeline.
 */
package unnamed;

public final class FilterAdapter implements Filter, TimedCallback {
  public final FilterOwner owner;

  public FilterAdapter(final FilterOwner owner) {
    this.owner = owner;
  }

  @Override public Object apply(final Object value) {
    final Entry entry = (Entry) value;
    return entry == null || (owner.flags & 0b100000000000) != 0 && Visibility.isHidden(entry.tag)
        ? null
        : entry;
  }

  @Override public void onTimed(final long handlerId, final TaskHandle handler) {
    BedtimeParser.schedule(handlerId, handler, owner.timeline);
  }
}
