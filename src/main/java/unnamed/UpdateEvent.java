// One update handed to UpdateListeners; its listeners read nothing from it but its arrival.
package unnamed;

public final class UpdateEvent {
}
