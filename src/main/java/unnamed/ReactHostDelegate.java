package unnamed;

/** Holds the React host an owner runs. */
public interface ReactHostDelegate {
    ReactHostApi getReactHost();
}
