/*
 * Saved view state that carries one Bundle after the state written by AbsSavedState, read back
 * through the parcel constructor and CREATOR.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ParcelableBundle extends AbsSavedState {
  public Bundle bundle;

  public ParcelableBundle(final Parcel parcel, final ClassLoader loader) {
    super(parcel, loader);

    // With no loader given, this class's own loader is used to read the bundle.
    bundle = parcel.readBundle(loader == null ? ParcelableBundle.class.getClassLoader() : loader);
  }

  public ParcelableBundle(final Parcelable parcelable) {
    super(parcelable);
  }

  @Override public final void writeToParcel(final Parcel parcel, final int flags) {
    super.writeToParcel(parcel, flags);

    // Written after the superclass state, matching the order in which the parcel constructor reads
    // it back.
    parcel.writeBundle(bundle);
  }

  public static final Parcelable.Creator<ParcelableBundle> CREATOR
      = new ParcelableCreator(7);
}
