package unnamed;

/** What an ItemHolder is built on and keeps. */
public interface ItemSource {
}
