// A size asked for (width and height in pixels); a ByteController completes each one asked for.
package unnamed;

import java.util.Objects;

public final class DesiredSize {
    public final int width;
    public final int height;

    public DesiredSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DesiredSize && ((DesiredSize) other).width == width && ((DesiredSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height);
    }
}
