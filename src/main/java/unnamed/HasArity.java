/*
 * A Kotlin function that reports how many parameters it takes.
 */
package unnamed;

public interface HasArity extends kotlin.Function {
    int getArity();

}
