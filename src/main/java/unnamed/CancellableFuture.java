/*
 * Wraps a delegate future so that cancel runs a supplied action, while both get methods still wait
 * on the delegate. A read-write lock orders the state: cancel holds the write lock across the done
 * check, the flag flip and the action, and isCancelled and isDone read under the read lock, so
 * they never see a cancel half done. Once the flag is set, isDone reports true whatever the
 * delegate's state.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Future that delegates to another future and runs a cancel action when cancelled.
 */
public final class CancellableFuture implements Future {
  public final AtomicBoolean cancelled = new AtomicBoolean(false);
  public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  public final Runnable cancelAction;
  public final Future future;

  public CancellableFuture(final Future future, final Runnable cancelAction) {
    this.future = future;
    this.cancelAction = cancelAction;
  }

  @Override public Object get() throws InterruptedException, ExecutionException {
    return future.get();
  }

  @Override public Object get(final long timeout, final TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return future.get(timeout, unit);
  }

  /*
   * Runs the cancel action once, unless the future is already done or cancelled.
   * If the action fails, the cancelled flag is cleared again.
   */
  @Override public boolean cancel(final boolean mayInterruptIfRunning) {
    final AtomicBoolean cancelled = this.cancelled;
    final ReentrantReadWriteLock
        lock = this.lock;

    // isDone below takes the read lock while this thread holds the write lock, which
    // ReentrantReadWriteLock allows for the writer, so the call does not deadlock.
    lock.writeLock().lock();

    try {
      if (isDone() || cancelled.getAndSet(true)) {
        return false;
      }

      cancelAction.run();

      return true;
    }
    catch (final Throwable throwable) {
      // Clearing the flag lets a later cancel try again; wrapping in BaseException lets the error
      // leave cancel, which declares no checked exceptions.
      cancelled.set(false);
      throw throwable instanceof BaseException i ? i : new BaseException(throwable);
    }
    finally {
      lock.writeLock().unlock();
    }
  }

  @Override public boolean isCancelled() {
    final ReentrantReadWriteLock
        lock = this.lock;

    lock.readLock().lock();

    try {
      return cancelled.get();
    }

    finally {
      lock.readLock().unlock();
    }
  }

  @Override public boolean isDone() {
    final ReentrantReadWriteLock
        lock = this.lock;

    lock.readLock().lock();

    try {
      return cancelled.get() || future.isDone();
    }

    finally {
      lock.readLock().unlock();
    }
  }
}
