/*
 * Factory that returns a new ExtensionHandler on each create call, registered under a fixed dotted
 * name.
 */
package unnamed;

public class ExtensionHandlerFactory implements NamedFactory {
    @Override
    public final Object create() {
        return new ExtensionHandler();
    }

    @Override
    public final String getName() {
        return "1.3.6.1.4.1.311.2.2.30";
    }
}
