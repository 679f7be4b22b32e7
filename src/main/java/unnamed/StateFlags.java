// The flags of a StatusSnapshot.
package unnamed;

public enum StateFlags {
    NONE
}
