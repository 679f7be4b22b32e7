package unnamed;

/** A React host as its owner hands it out. */
public interface ReactHostApi {
}
