package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The CREATOR of the view saved states, picked by kind: 7 ParcelableBundle, 9 ParcelableSavedState.
 * Reading without a class loader passes null, so each state falls back to its default loader.
 */
public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (kind) {
            case 7:
                return new ParcelableBundle(parcel, loader);
            case 9:
                return new ParcelableSavedState(parcel, loader);
            default:
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 7:
                return new ParcelableBundle[size];
            case 9:
                return new ParcelableSavedState[size];
            default:
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }
}
