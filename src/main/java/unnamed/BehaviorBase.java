package unnamed;

/** The base of behaviours such as {@link ScrollBehavior2}; it declares no members of its own. */
public abstract class BehaviorBase {
}
