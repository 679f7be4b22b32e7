// One subscriber of a ListenerList.
package unnamed;

public interface Subscriber {
}
