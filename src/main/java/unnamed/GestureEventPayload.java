// The handler-specific part of a gesture event (react-native-gesture-handler), carried by a PooledEvent.
package unnamed;

public interface GestureEventPayload {
}
