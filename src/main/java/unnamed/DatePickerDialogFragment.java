/*
 * Fragment that keeps a theme resource id and CalendarConstraints across recreation.
 * onSaveInstanceState writes them under fixed bundle keys, and onCreate reads them back from saved
 * state or, on first creation, from the fragment arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.CalendarConstraints;

public final class DatePickerDialogFragment<S> extends Fragment {
    public CalendarConstraints calendarConstraints;
    public int themeResId;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        layoutInflater.cloneInContext(new ContextThemeWrapper(requireContext(), this.themeResId));
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The date selector is always saved as null, so a restore from this saved state always
        // takes the constraints branch in onCreate.
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", null);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            // Without saved state, values are read from the arguments.
            bundle = getArguments();
        }
        // One of saved state or arguments must be non-null here; a missing theme key reads as 0.
        this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
        // A non-null date selector can only come from the arguments, since saved state stores
        // null, and it reaches Notifier.fail instead of reading the constraints.
        if (bundle.getParcelable("DATE_SELECTOR_KEY") == null) {
            this.calendarConstraints = (CalendarConstraints) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
            return;
        }
        Notifier.fail();
    }
}
