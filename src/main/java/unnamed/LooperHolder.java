// A looper thread with a one-time result: quitting marks the first quit, finish stores the result once ready.
package unnamed;

import android.os.HandlerThread;

public final class LooperHolder {
    public final HandlerThread looperThread;
    public boolean ready;
    public boolean quitting;
    public boolean finished;
    public Object result;

    public LooperHolder(HandlerThread looperThread) {
        this.looperThread = looperThread;
    }

    /** Stores the result and wakes the threads waiting on this holder. */
    public synchronized void finish(Object result) {
        this.result = result;
        this.finished = true;
        notifyAll();
    }
}
