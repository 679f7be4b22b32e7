/*
 * Declares the calls one side of a Binder connection makes on the other, each addressed with a
 * WindowToken as its first argument. All methods except notifyDetached also take an int as their
 * second argument. The interface extends IInterface and every method throws RemoteException, so an
 * implementation can live in another process. Any call can fail when that side is gone, and
 * callers must handle it. Arguments are limited to primitives and types Binder can carry across
 * processes: Bundle, IBinder and Surface.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

public interface IWindowCallbacks extends IInterface {
    /**
     * Every method returns void, so no result flows back, and a caller learns of failure only
     * through RemoteException.
     */
    void notifyReleased(WindowToken windowToken, int i) throws RemoteException;

    /**
     * The IBinder passed here, and in attachLease, attachSurfaceToken, attachToken and bindToken,
     * is a binder reference the receiver can call back through.
     */
    void attachInput(WindowToken windowToken, int i, int i2, IBinder iBinder) throws RemoteException;

    void attachLease(WindowToken windowToken, int i, IBinder iBinder, int i2, long j) throws RemoteException;

    void attachSurfaceToken(WindowToken windowToken, int i, int i2, int i3, IBinder iBinder) throws RemoteException;

    void attachToken(WindowToken windowToken, int i, IBinder iBinder, boolean z) throws RemoteException;

    void bindToken(WindowToken windowToken, int i, IBinder iBinder) throws RemoteException;

    void notifyAppState(WindowToken windowToken, int i, int i2, Bundle bundle) throws RemoteException;

    void notifyAttached(WindowToken windowToken, int i) throws RemoteException;

    void notifyBegin(WindowToken windowToken, int i) throws RemoteException;

    void notifyBundleFlag(WindowToken windowToken, int i, Bundle bundle, boolean z) throws RemoteException;

    void notifyCancelled(WindowToken windowToken, int i) throws RemoteException;

    void notifyCustom(WindowToken windowToken, int i, Bundle bundle) throws RemoteException;

    /**
     * Takes only the token, unlike every other method here.
     */
    void notifyDetached(WindowToken windowToken) throws RemoteException;

    void notifyEnd(WindowToken windowToken, int i) throws RemoteException;

    void notifyExtras(WindowToken windowToken, int i, int i2, Bundle bundle) throws RemoteException;

    void notifyFinished(WindowToken windowToken, int i) throws RemoteException;

    void notifyHidden(WindowToken windowToken, int i) throws RemoteException;

    void notifyMargins(WindowToken windowToken, int i, int i2, int i3) throws RemoteException;

    void notifyOrientation(WindowToken windowToken, int i, int i2) throws RemoteException;

    void notifyPaused(WindowToken windowToken, int i) throws RemoteException;

    void notifyPending(WindowToken windowToken, int i) throws RemoteException;

    void notifyPrepared(WindowToken windowToken, int i) throws RemoteException;

    void notifyPreview(WindowToken windowToken, int i) throws RemoteException;

    void notifyReady(WindowToken windowToken, int i) throws RemoteException;

    void notifyRecovered(WindowToken windowToken, int i) throws RemoteException;

    void notifyRectChanged(WindowToken windowToken, int i, int i2, int i3, int i4) throws RemoteException;

    void notifyResumed(WindowToken windowToken, int i) throws RemoteException;

    void notifyRestored(WindowToken windowToken, int i) throws RemoteException;

    void notifySizeChanged(WindowToken windowToken, int i, int i2) throws RemoteException;

    void notifyStart(WindowToken windowToken, int i) throws RemoteException;

    void notifyStatus(WindowToken windowToken, int i, int i2) throws RemoteException;

    void notifyStopped(WindowToken windowToken, int i) throws RemoteException;

    void notifyWithBundle(WindowToken windowToken, int i, Bundle bundle) throws RemoteException;

    void sendBundle(WindowToken windowToken, int i, Bundle bundle) throws RemoteException;

    void sendBundleDefault(WindowToken windowToken, int i, Bundle bundle) throws RemoteException;

    void sendBundleDone(WindowToken windowToken, int i, Bundle bundle) throws RemoteException;

    void sendBundleFlag(WindowToken windowToken, int i, Bundle bundle, boolean z) throws RemoteException;

    /**
     * The long parameters here and in attachLease, setDelay and setTimestamp carry 64-bit values
     * that an int could not hold.
     */
    void sendBundleTime(WindowToken windowToken, int i, Bundle bundle, long j) throws RemoteException;

    void sendBundleTo(WindowToken windowToken, int i, Bundle bundle) throws RemoteException;

    /**
     * The two Bundles are told apart only by position, so implementations must keep the argument
     * order.
     */
    void sendDualBundle(WindowToken windowToken, int i, Bundle bundle, Bundle bundle2, boolean z) throws RemoteException;

    void sendDualBundleX(WindowToken windowToken, int i, Bundle bundle, Bundle bundle2) throws RemoteException;

    void setAlpha(WindowToken windowToken, int i, float f) throws RemoteException;

    void setCursor(WindowToken windowToken, int i, boolean z, int i2) throws RemoteException;

    void setDelay(WindowToken windowToken, int i, long j) throws RemoteException;

    void setEnabled(WindowToken windowToken, int i, boolean z) throws RemoteException;

    void setFocusable(WindowToken windowToken, int i, boolean z) throws RemoteException;

    void setHidden(WindowToken windowToken, int i, boolean z) throws RemoteException;

    void setLayout(WindowToken windowToken, int i, int i2, int i3) throws RemoteException;

    void setMode(WindowToken windowToken, int i, int i2) throws RemoteException;

    void setPadding(WindowToken windowToken, int i, int i2, int i3) throws RemoteException;

    void setPosition(WindowToken windowToken, int i, int i2, int i3) throws RemoteException;

    void setScale(WindowToken windowToken, int i, int i2) throws RemoteException;

    void setScaleFloat(WindowToken windowToken, int i, float f) throws RemoteException;

    /**
     * Surface is Parcelable, so it can cross the process boundary with the token; setSurfaceSize
     * adds two ints after it.
     */
    void setSurface(WindowToken windowToken, int i, Surface surface) throws RemoteException;

    void setSurfaceSize(WindowToken windowToken, int i, Surface surface, int i2, int i3) throws RemoteException;

    void setTimestamp(WindowToken windowToken, int i, int i2, long j) throws RemoteException;

    void setVisibility(WindowToken windowToken, int i, int i2) throws RemoteException;
}
