package unnamed;

/** A named factory: create makes a new instance of what the name stands for. */
public interface CipherSpec {
    Object create();

    String getName();
}
