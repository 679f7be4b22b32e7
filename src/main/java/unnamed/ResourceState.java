package unnamed;

/** The state a ResourceHolder keeps in its volatile {@code state} field; no caller uses a member of it. */
public interface ResourceState {
}
