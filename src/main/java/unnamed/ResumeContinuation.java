package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
  public final AsyncSource owner;
  public Object result;
  public int label;

  public ResumeContinuation(AsyncSource cancellableContinuationImpl, Continuation continuation) {
    super(continuation);
    this.owner = cancellableContinuationImpl;
  }

  /** Stores the result, flags the call as resumed and re-enters the owner's suspending call. */
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit flags a resumed call, and the lower bits keep the saved label.
    this.label |= Integer.MIN_VALUE;
    return owner.suspendCall(null, this);
  }
}
