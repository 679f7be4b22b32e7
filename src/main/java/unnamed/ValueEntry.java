package unnamed;

/** An entry that stands for a value and gives it. */
public interface ValueEntry {
    Object toValue();
}
