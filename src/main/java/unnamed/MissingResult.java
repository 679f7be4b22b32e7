// A key change outside the watched keys: one shared answer for every registration.
package unnamed;

public enum MissingResult implements LookupResult {
    INSTANCE
}
