// The code of a StatusSnapshot.
package unnamed;

public enum StateCode {
    NONE
}
