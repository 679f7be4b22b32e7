package unnamed;

/** The key of a value that a callable keeps beside its description. */
public interface UserDataKey {
}
