package unnamed;

/** The view-holder base (RecyclerView.ViewHolder's role) that ItemHolder extends. */
public abstract class ItemBase {
}
