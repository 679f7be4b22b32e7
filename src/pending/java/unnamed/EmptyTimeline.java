package unnamed;

/**
 * Timeline with no windows or periods. Both counts are 0, b returns -1 for any object, and every
 * index lookup throws.
 */
public final class EmptyTimeline extends pn6 {
    @Override // unnamed.pn6
    public final int b(Object target) {
        return -1;
    }

    @Override // unnamed.pn6
    public final mn6 f(int index, mn6 out, boolean flag) {
        throw new IndexOutOfBoundsException();
    }

    @Override // unnamed.pn6
    public final int h() {
        return 0;
    }

    @Override // unnamed.pn6
    public final Object l(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override // unnamed.pn6
    public final on6 m(int index, on6 out, long position) {
        throw new IndexOutOfBoundsException();
    }

    @Override // unnamed.pn6
    public final int o() {
        return 0;
    }
}
