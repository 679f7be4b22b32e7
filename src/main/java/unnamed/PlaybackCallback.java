/*
 * IInterface callback that reports playback state codes, error codes and track metadata, each call
 * able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.support.v4.media.MediaMetadataCompat;
import android.os.RemoteException;

public interface PlaybackCallback extends IInterface {
  void onState(int state) throws RemoteException;
  void onError(int err) throws RemoteException;
  void onTrack(MediaMetadataCompat pb) throws RemoteException;
}
