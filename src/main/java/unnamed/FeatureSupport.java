package unnamed;

/** Whether an optional feature, known by its flag, is supported. */
public interface FeatureSupport {
    boolean supportsFeature(int flag);
}
