package unnamed;

/** recyclerview's ChildHelper callback: the RecyclerView's own child operations. */
public interface ChildHelperCallback {
    void removeChildAt(int index);
}
