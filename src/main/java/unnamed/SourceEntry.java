package unnamed;

/** An entry that carries a payload, which DispatchAdapter's mode 2 hands on. */
public class SourceEntry {
    public Object payload;
}
