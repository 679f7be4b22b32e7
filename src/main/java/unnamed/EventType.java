// The kind of a react-native-screens event that carries a text (MultiActionHandler's default case): the name JS knows it by.
package unnamed;

public final class EventType {
    public final String eventName;

    public EventType(String eventName) {
        this.eventName = eventName;
    }
}
