// ConstraintLayout's LinearSystem as the direct resolution uses it: one variable per anchor, fixed by equalities.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class LinearEquationSystem {
    private final Map<Object, Variable> variables = new HashMap<>();

    /** The variable of the object, made on first request. */
    public Variable createObjectVariable(Object anchor) {
        Variable variable = variables.get(anchor);
        if (variable == null) {
            variable = new Variable();
            variables.put(anchor, variable);
        }
        return variable;
    }

    /** variable = value. */
    public void addEquality(Variable variable, int value) {
        variable.computedValue = value;
        variable.fixed = true;
    }

    /** A solver variable and the value it was fixed at. */
    public static final class Variable {
        public float computedValue;
        public boolean fixed;
    }
}
