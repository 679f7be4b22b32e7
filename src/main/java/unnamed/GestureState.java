package unnamed;

/** Where the last double tap landed; tapState 1 marks one recorded by {@link SheetGestureListener}. */
public final class GestureState {
    public float tapX;
    public float tapY;
    public int tapState;
}
