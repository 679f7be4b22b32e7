package unnamed;

/** A module's view as the Expo runtime's view managers take it: its definition. */
public final class ViewConfig {
    public final ViewDefinition definition;

    public ViewConfig(ViewDefinition definition) {
        this.definition = definition;
    }
}
