package unnamed;

/** A lifecycle configuration, that an {@link ObjectCollector} constructor accepts and ignores. */
public interface LifecycleConfig {
}
