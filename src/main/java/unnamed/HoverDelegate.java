package unnamed;

/** Receives the hover events that a MenuPopupWindow forwards from its list. */
public interface HoverDelegate extends MenuHoverListener {
}
