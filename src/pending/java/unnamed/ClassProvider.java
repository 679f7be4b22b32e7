package unnamed;

public interface ClassProvider extends DeclarationContainer {
    /**
     * Exposes the Class object behind this declaration container.
     */
    Class getType();
}
