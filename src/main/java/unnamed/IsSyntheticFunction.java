/*
 * Exposes Member.isSynthetic as a one-argument Kotlin function object. The shared INSTANCE carries
 * the owner, name and JVM signature of the reference, and invoke casts its argument to Member and
 * returns the boxed boolean.
 */
package unnamed;

import java.lang.reflect.Member;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class IsSyntheticFunction extends AdaptedFunctionReference implements Function1 {
  public static final IsSyntheticFunction INSTANCE;

  static {
    INSTANCE = new IsSyntheticFunction(1, Member.class, "isSynthetic", "isSynthetic()Z", 0);
  }

  public IsSyntheticFunction(int arity, Class<?> owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }

  @Override
  public final Object invoke(Object m) {
    Member mb = (Member) m;
    return mb.isSynthetic();
  }
}
