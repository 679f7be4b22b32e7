/*
 * Receives a time value together with a TimedPayload.
 */
package unnamed;

public interface TimedCallback {

    void onTimed(long time, TimedPayload payload);
}
