/*
 * Declares the calls one side of a Binder connection makes on the other, each addressed with a
 * IMediaController as its first argument. All methods except notifyDetached also take an int as their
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

import androidx.media3.session.IMediaController;

public interface IWindowCallbacks extends IInterface {
    /**
     * Every method returns void, so no result flows back, and a caller learns of failure only
     * through RemoteException.
     */
    void notifyReleased(IMediaController windowToken, int i) throws RemoteException;

    /**
     * The IBinder passed here, and in attachLease, attachSurfaceToken, attachToken and bindToken,
     * is a binder reference the receiver can call back through.
     */
    void attachInput(IMediaController windowToken, int i, int i2, IBinder iBinder) throws RemoteException;

    void attachLease(IMediaController windowToken, int i, IBinder iBinder, int i2, long j) throws RemoteException;

    void attachSurfaceToken(IMediaController windowToken, int i, int i2, int i3, IBinder iBinder) throws RemoteException;

    void attachToken(IMediaController windowToken, int i, IBinder iBinder, boolean z) throws RemoteException;

    void bindToken(IMediaController windowToken, int i, IBinder iBinder) throws RemoteException;

    void notifyAppState(IMediaController windowToken, int i, int i2, Bundle bundle) throws RemoteException;

    void notifyAttached(IMediaController windowToken, int i) throws RemoteException;

    void notifyBegin(IMediaController windowToken, int i) throws RemoteException;

    void notifyBundleFlag(IMediaController windowToken, int i, Bundle bundle, boolean z) throws RemoteException;

    void notifyCancelled(IMediaController windowToken, int i) throws RemoteException;

    void notifyCustom(IMediaController windowToken, int i, Bundle bundle) throws RemoteException;

    /**
     * Takes only the token, unlike every other method here.
     */
    void notifyDetached(IMediaController windowToken) throws RemoteException;

    void notifyEnd(IMediaController windowToken, int i) throws RemoteException;

    void notifyExtras(IMediaController windowToken, int i, int i2, Bundle bundle) throws RemoteException;

    void notifyFinished(IMediaController windowToken, int i) throws RemoteException;

    void notifyHidden(IMediaController windowToken, int i) throws RemoteException;

    void notifyMargins(IMediaController windowToken, int i, int i2, int i3) throws RemoteException;

    void notifyOrientation(IMediaController windowToken, int i, int i2) throws RemoteException;

    void notifyPaused(IMediaController windowToken, int i) throws RemoteException;

    void notifyPending(IMediaController windowToken, int i) throws RemoteException;

    void notifyPrepared(IMediaController windowToken, int i) throws RemoteException;

    void notifyPreview(IMediaController windowToken, int i) throws RemoteException;

    void notifyReady(IMediaController windowToken, int i) throws RemoteException;

    void notifyRecovered(IMediaController windowToken, int i) throws RemoteException;

    void notifyRectChanged(IMediaController windowToken, int i, int i2, int i3, int i4) throws RemoteException;

    void notifyResumed(IMediaController windowToken, int i) throws RemoteException;

    void notifyRestored(IMediaController windowToken, int i) throws RemoteException;

    void notifySizeChanged(IMediaController windowToken, int i, int i2) throws RemoteException;

    void notifyStart(IMediaController windowToken, int i) throws RemoteException;

    void notifyStatus(IMediaController windowToken, int i, int i2) throws RemoteException;

    void notifyStopped(IMediaController windowToken, int i) throws RemoteException;

    void notifyWithBundle(IMediaController windowToken, int i, Bundle bundle) throws RemoteException;

    void sendBundle(IMediaController windowToken, int i, Bundle bundle) throws RemoteException;

    void sendBundleDefault(IMediaController windowToken, int i, Bundle bundle) throws RemoteException;

    void sendBundleDone(IMediaController windowToken, int i, Bundle bundle) throws RemoteException;

    void sendBundleFlag(IMediaController windowToken, int i, Bundle bundle, boolean z) throws RemoteException;

    /**
     * The long parameters here and in attachLease, setDelay and setTimestamp carry 64-bit values
     * that an int could not hold.
     */
    void sendBundleTime(IMediaController windowToken, int i, Bundle bundle, long j) throws RemoteException;

    void sendBundleTo(IMediaController windowToken, int i, Bundle bundle) throws RemoteException;

    /**
     * The two Bundles are told apart only by position, so implementations must keep the argument
     * order.
     */
    void sendDualBundle(IMediaController windowToken, int i, Bundle bundle, Bundle bundle2, boolean z) throws RemoteException;

    void sendDualBundleX(IMediaController windowToken, int i, Bundle bundle, Bundle bundle2) throws RemoteException;

    void setAlpha(IMediaController windowToken, int i, float f) throws RemoteException;

    void setCursor(IMediaController windowToken, int i, boolean z, int i2) throws RemoteException;

    void setDelay(IMediaController windowToken, int i, long j) throws RemoteException;

    void setEnabled(IMediaController windowToken, int i, boolean z) throws RemoteException;

    void setFocusable(IMediaController windowToken, int i, boolean z) throws RemoteException;

    void setHidden(IMediaController windowToken, int i, boolean z) throws RemoteException;

    void setLayout(IMediaController windowToken, int i, int i2, int i3) throws RemoteException;

    void setMode(IMediaController windowToken, int i, int i2) throws RemoteException;

    void setPadding(IMediaController windowToken, int i, int i2, int i3) throws RemoteException;

    void setPosition(IMediaController windowToken, int i, int i2, int i3) throws RemoteException;

    void setScale(IMediaController windowToken, int i, int i2) throws RemoteException;

    void setScaleFloat(IMediaController windowToken, int i, float f) throws RemoteException;

    /**
     * Surface is Parcelable, so it can cross the process boundary with the token; setSurfaceSize
     * adds two ints after it.
     */
    void setSurface(IMediaController windowToken, int i, Surface surface) throws RemoteException;

    void setSurfaceSize(IMediaController windowToken, int i, Surface surface, int i2, int i3) throws RemoteException;

    void setTimestamp(IMediaController windowToken, int i, int i2, long j) throws RemoteException;

    void setVisibility(IMediaController windowToken, int i, int i2) throws RemoteException;
}
