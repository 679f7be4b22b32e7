package unnamed;

/** A finished task of a React host: its result, or the error it failed with. */
public interface TaskResult {
    boolean isFaulted();

    Object getResult();

    Exception getError();
}
