/*
 * Marker interface that makes a service handle a Kotlin Function.
 */
package unnamed;

public interface ServiceHandle extends kotlin.Function {}
