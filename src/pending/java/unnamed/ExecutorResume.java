/*
 * Forwards a result toward resultSink and next, either straight through Resume.dispatch in mode 0
 * or by queueing a ConvertTask on executor in any other mode. Both paths return Unit at once, and
 * on the executor path the work happens later on the executor.
 */
package unnamed;

import kotlin.Result.Failure;
import java.util.concurrent.Executor;

import kotlin.Unit;

public final class ExecutorResume implements ResultConverter {

   public final int mode;
   public final ResultSink resultSink;
   public final ResultConverter next;
   public final Executor executor;

   public ExecutorResume(ResultSink resultSink, ResultConverter next, Executor executor, int mode) {
      this.mode = mode;
      this.resultSink = resultSink;
      this.next = next;
      this.executor = executor;
   }

   private Object convertDirect(ResultValue result) {
      ResultValue defaultValue = ResultValue.DEFAULT;
      ResultSink sink = this.resultSink;
      ResultConverter next = this.next;
      Executor executor = this.executor;
      Resume.dispatch(sink, next, result, executor);
      return Unit.INSTANCE;
   }

   private Object convertOnExecutor(ResultValue result) {
      ResultValue defaultValue = ResultValue.DEFAULT;
      ResultSink sink = this.resultSink;
      ResultConverter next = this.next;
      Executor executor = this.executor;
      try {
         // Only Exception is caught, so an Error thrown by execute still propagates.
         executor.execute(new ConvertTask(next, result, sink, 1));
      } catch (Exception e) {
         // A rejected task is reported to the sink instead of being thrown.
         sink.resumeWith(new Failure(e));
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object convert(ResultValue result) {
      // Any mode other than 0, negatives included, uses the executor.
      return switch (this.mode) {
         case 0 -> this.convertDirect(result);
         default -> this.convertOnExecutor(result);
      };
   }
}
