/*
 * A Kotlin Function0 whose invoke takes no arguments and returns Object.
 */
package unnamed;

public interface Thunk extends kotlin.jvm.functions.Function0 {
    Object invoke();
}
