// A UI-thread binding whose flags mark it for redraw (TaskRunnable2 case 4 sets dirty).
package unnamed;

public final class UiBinding {
    public final Flags flags = new Flags();

    public static final class Flags {
        public boolean dirty;
    }
}
