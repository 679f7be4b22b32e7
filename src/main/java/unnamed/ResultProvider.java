/*
 * A Kotlin function type taking input, three arguments and a callback.
 */
package unnamed;

public interface ResultProvider extends kotlin.Function {
   Object provide(ProviderInput input, ProviderArgument first, ProviderArgument second, ProviderArgument third, ProviderCallback callback);
}
