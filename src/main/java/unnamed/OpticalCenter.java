// Has a MaterialButton work out its optical-center shift again (what its private setOpticalCenterEnabled task does: shift, paddings, redraw).
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class OpticalCenter {
    private OpticalCenter() {
    }

    /**
     * Material reaches that work only through setOpticalCenterEnabled, which posts it on each
     * change: switching the setting over and back leaves it as it was and has the button post it.
     */
    public static void recenter(MaterialButton button) {
        button.setOpticalCenterEnabled(!button.isOpticalCenterEnabled());
        button.setOpticalCenterEnabled(!button.isOpticalCenterEnabled());
    }
}
