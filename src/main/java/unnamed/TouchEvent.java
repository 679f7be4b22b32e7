/*
 * Immutable record of one pointer's press state and event time, identified by its pointer id.
 */
package unnamed;

public final class TouchEvent {
    public final long eventTime;
    public final boolean pressed;
    public final int pointerId;

    public TouchEvent(int pointerId, long eventTime, boolean pressed) {
        this.eventTime = eventTime;
        this.pressed = pressed;
        this.pointerId = pointerId;
    }

}
