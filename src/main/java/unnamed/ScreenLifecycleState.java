// Where a react-native-screens screen stands in its stack (rnscreens' Screen.ActivityState), in that order.
package unnamed;

public enum ScreenLifecycleState {
    INACTIVE,
    TRANSITIONING_OR_BELOW_TOP,
    ON_TOP
}
