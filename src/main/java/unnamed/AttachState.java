/*
 * A state with two values: attached or detached.
 */
package unnamed;

public enum AttachState {
  DETACHED,
  ATTACHED;

  private AttachState() {}
}
