package unnamed;

/** Key material handed to a cipher or key generator when it is set up. */
public interface KeyMaterial {
}
