package unnamed;

/**
 * Two modes: the parallax effect is off or on.
 */
public enum ParallaxMode {
    OFF,
    PARALLAX
}
