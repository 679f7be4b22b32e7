package unnamed;

/** Makes the handle through which a crypto engine draws its randomness. */
public interface RandomWrapperFactory {
    RandomHandle createRandomWrapper();
}
