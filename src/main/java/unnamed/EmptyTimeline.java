package unnamed;

import androidx.media3.common.Timeline;

/**
 * Timeline with no windows or periods. Both counts are 0, getIndexOfPeriod returns -1 for any object, and every
 * index lookup throws.
 */
public final class EmptyTimeline extends Timeline {
    @Override
    public final int getIndexOfPeriod(Object target) {
        return -1;
    }

    @Override
    public final Period getPeriod(int index, Period out, boolean flag) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final Object getUidOfPeriod(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final Window getWindow(int index, Window out, long position) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }
}
