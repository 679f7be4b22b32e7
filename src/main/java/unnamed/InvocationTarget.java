/*
 * Holds a reflective Method with the receiver and single argument to invoke it with, fixed at
 * construction.
 */
package unnamed;

import java.lang.reflect.Method;

public final class InvocationTarget {

  public final Method method;
  public final Object receiver;
  public final Object argument;

  public InvocationTarget(Method method, Object receiver, Object argument) {
    this.method = method;
    this.receiver = receiver;
    this.argument = argument;
  }
}
