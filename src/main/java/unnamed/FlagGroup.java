package unnamed;

/** A group of mutable flags, as {@link BooleanFlags} holds; it declares no members of its own. */
public interface FlagGroup {
}
