package unnamed;

/** A text direction algorithm (androidx's TextDirectionAlgorithm): MultiTypeHolder2 reads the first strong character for one, and falls back to its default without one. */
public interface DirectionAlgorithm {
}
