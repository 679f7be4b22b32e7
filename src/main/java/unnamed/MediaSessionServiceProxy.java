/*
 * Client-side Binder proxy for IMediaSessionService. connect marshals the interface token, the
 * controller callback and the session bundle into a Parcel and sends it as transaction 3001 to the
 * remote binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.media3.session.IMediaController;
import androidx.media3.session.IMediaSessionService;

public final class MediaSessionServiceProxy
    implements IMediaSessionService {

  /**
   * connect dereferences this binder, so it must be set before any call.
   */
  public IBinder remote;

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  @Override
  public final void connect(IMediaController callback, Bundle sessionBundle) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken("androidx.media3.session.IMediaSessionService");
      data.writeStrongInterface(callback);
      // The 1 is written as a present marker ahead of the bundle and also passed as the transact
      // flags, which is FLAG_ONEWAY, so no reply Parcel is needed.
      int _int = 1;
      data.writeInt(_int);
      sessionBundle.writeToParcel(data, 0);
      remote.transact(3001, data, (Parcel) null, _int);
    } finally {
      // Recycled even when transact throws.
      data.recycle();
    }
  }
}
