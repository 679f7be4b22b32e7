/*
 * Saved view state that carries active, muted and repeat flags, a position and a volume through a
 * Parcel on top of the parent's state. The reading constructor must read fields in the order
 * writeToParcel writes them: active, muted, position, volume, repeat.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(1);
    public boolean active;
    public boolean muted;
    public int position;
    public boolean repeat;
    public float volume;

    public SavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        // Booleans are stored as one byte each; any nonzero byte reads as true.
        this.active = parcel.readByte() != 0;
        this.muted = parcel.readByte() != 0;
        this.position = parcel.readInt();
        this.volume = parcel.readFloat();
        this.repeat = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte((byte) (this.active ? 1 : 0));
        parcel.writeByte((byte) (this.muted ? 1 : 0));
        parcel.writeInt(this.position);
        parcel.writeFloat(this.volume);
        parcel.writeByte((byte) (this.repeat ? 1 : 0));
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }
}
