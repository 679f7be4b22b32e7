package unnamed;

public final class ResumeContinuation extends Continuation3 {
  public final AsyncSource owner;
  public Object result;
  public int label;

  public ResumeContinuation(AsyncSource cancellableContinuationImpl, Continuation3 continuation) {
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
