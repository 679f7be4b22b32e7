package unnamed;

/** The uid of the one period of a placeholder timeline, before the real timeline is known. */
public final class DummyIds {

    public static final Object UID = new Object();

    private DummyIds() {
    }
}
