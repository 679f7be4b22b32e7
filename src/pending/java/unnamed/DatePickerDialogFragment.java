package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DatePickerDialogFragment<S> extends zk4 {
    public s50 calendarConstraints;
    public int themeResId;

    @Override // unnamed.zk4
    public final View B(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        layoutInflater.cloneInContext(new ContextThemeWrapper(m(), this.themeResId));
        throw null;
    }

    @Override // unnamed.zk4
    public final void J(Bundle bundle) {
        // The date selector is always saved as null. Restoring a non-null one reaches
        // Notifier.fail().
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", null);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }

    @Override // unnamed.zk4
    public final void y(Bundle bundle) {
        super.y(bundle);
        if (bundle == null) {
            // Without saved state, values are read from Y.
            bundle = Y;
        }
        this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
        if (bundle.getParcelable("DATE_SELECTOR_KEY") == null) {
            this.calendarConstraints = (s50) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
            return;
        }
        Notifier.fail();
    }
}
