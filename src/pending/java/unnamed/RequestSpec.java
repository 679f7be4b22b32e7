// The image request a producer's task serves, as its request context holds it.
package unnamed;

public class RequestSpec {
}
