package unnamed;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The calls of the legacy android.support.v4 IMediaSession Binder interface that the app makes;
 * {@link MediaSessionProxy} sends them to the remote session.
 */
public interface MediaSessionInterface extends IInterface {
    void unregisterCallbackListener(PlaybackCallback playbackCallback) throws RemoteException;

    void registerCallbackListener(PlaybackCallback playbackCallback) throws RemoteException;

    PlaybackStateCompat getPlaybackState() throws RemoteException;

    boolean isCaptioningEnabled() throws RemoteException;

    int getFlags() throws RemoteException;

    int getRatingType() throws RemoteException;
}
