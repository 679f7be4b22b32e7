package unnamed;

/** A status value, as {@link ErrorCode}; it declares no members of its own. */
public interface StatusValue {
}
