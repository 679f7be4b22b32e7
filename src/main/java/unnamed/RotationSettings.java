package unnamed;

/** Fresco's RotationOptions: a fixed rotation in degrees, or -1 to follow the image's own orientation. */
public final class RotationSettings {
    public final int rotation;

    public RotationSettings(int rotation) {
        this.rotation = rotation;
    }
}
