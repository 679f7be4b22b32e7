package unnamed;

/** Makes ids one after another (ViewportRangeTracker's int constructors). */
public interface IdGenerator {
    void generateNewId2();
}
