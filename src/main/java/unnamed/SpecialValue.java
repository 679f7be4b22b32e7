package unnamed;

/** A value that ValueMapper's IS_SPECIAL_VALUE tells apart from plain values. */
public interface SpecialValue {
}
