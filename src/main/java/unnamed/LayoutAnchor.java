// One side or the baseline of a LayoutWidget (ConstraintLayout's ConstraintAnchor): its margin and its solver variable.
package unnamed;

public final class LayoutAnchor {
    public int margin;
    public LinearEquationSystem.Variable solverVariable;
}
