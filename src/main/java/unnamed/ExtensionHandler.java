package unnamed;

/** The handler of the SPNEGO mechanism 1.3.6.1.4.1.311.2.2.30 (NEGOEX), made by ExtensionHandlerFactory. */
public final class ExtensionHandler {
}
