// Turns a constant read from a compiled annotation into its argument value.
package unnamed;

public final class ArgumentValues {
    private ArgumentValues() {
    }

    /**
     * The argument for a boxed primitive, a string, a primitive array or null; null for any other
     * value, which the caller reports as unsupported.
     */
    public static ArgumentValue create(ModuleRef module, Object value) {
        if (value == null || value instanceof Number || value instanceof Character || value instanceof Boolean
                || value instanceof String || (value.getClass().isArray() && value.getClass().getComponentType().isPrimitive())) {
            return new ConstantArgument(value);
        }
        return null;
    }
}
