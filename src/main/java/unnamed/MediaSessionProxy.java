/*
 * Client-side Binder proxy for the support-library media session interface. Each method writes the
 * interface token and any arguments into a pooled request Parcel. It sends a synchronous
 * transaction with a method-specific code to the remote binder, rethrows any exception written
 * into the reply, then decodes the result. Both Parcels are recycled in finally blocks, so they
 * return to the pool even when the call throws. The remote field must be set before any method
 * other than asBinder is called.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

public final class MediaSessionProxy implements MediaSessionInterface {
    /**
     * Every call transacts on this binder, and asBinder returns it as is.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void unregisterCallbackListener(PlaybackCallback playbackCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The token lets the receiving side check which interface the request targets; every
            // method writes the same one first.
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // The cast requires the callback to be a BinderHolder; any other implementation fails
            // with ClassCastException before anything is sent.
            obtain.writeStrongBinder((BinderHolder) playbackCallback);
            // Flag 0 makes this a two-way call that blocks until the remote side replies.
            if (!this.remote.transact(4, obtain, obtain2, 0)) {
                int errorCode = ErrorCodes.UNKNOWN;
            }
            // Must come before any reply data is read, because the reply begins with the exception
            // header.
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void registerCallbackListener(PlaybackCallback playbackCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            obtain.writeStrongBinder((BinderHolder) playbackCallback);
            // Same request layout as unregistering; only the transaction code differs.
            if (!this.remote.transact(3, obtain, obtain2, 0)) {
                int errorCode = ErrorCodes.UNKNOWN;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final PlaybackStateCompat getPlaybackState() throws RemoteException {
        PlaybackStateCompat playbackState = null;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!this.remote.transact(28, obtain, obtain2, 0)) {
                int errorCode = ErrorCodes.UNKNOWN;
            }
            obtain2.readException();
            // The reply starts with a presence int. 0 means no state was sent and null is
            // returned; otherwise a PlaybackStateCompat follows.
            if (obtain2.readInt() != 0) {
                playbackState = PlaybackStateCompat.CREATOR.createFromParcel(obtain2);
            }
            return playbackState;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final boolean isCaptioningEnabled() throws RemoteException {
        boolean z = false;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!this.remote.transact(45, obtain, obtain2, 0)) {
                int errorCode = ErrorCodes.UNKNOWN;
            }
            obtain2.readException();
            // The boolean travels as an int, and any non-zero value counts as true.
            if (obtain2.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final int getFlags() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!this.remote.transact(9, obtain, obtain2, 0)) {
                int errorCode = ErrorCodes.UNKNOWN;
            }
            obtain2.readException();
            // The raw int is returned without decoding its bits.
            return obtain2.readInt();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final int getRatingType() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            if (!this.remote.transact(32, obtain, obtain2, 0)) {
                int errorCode = ErrorCodes.UNKNOWN;
            }
            obtain2.readException();
            return obtain2.readInt();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
