package unnamed;

/** The native view a React Native layout event is sent for: its view id and its surface's id. */
public interface LayoutHost {
    int getId();

    int getSurfaceId();
}
