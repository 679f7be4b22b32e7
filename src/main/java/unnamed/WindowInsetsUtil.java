/*
 * Wraps Window and WindowInsetsController calls that fit the decor to system windows and set or
 * clear system bar appearance bits.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public abstract class WindowInsetsUtil {
    public static void fitSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(true);
    }

    public static void setLightStatusBars(WindowInsetsController controller) {
        // setSystemBarsAppearance changes only the bits in its second argument, the mask: 8 and 8
        // sets that bit, 0 with mask 8 clears it, and other bits stay as they are.
        controller.setSystemBarsAppearance(8, 8);
    }

    public static void unfitSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void clearLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBarsAppearance(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, 16);
    }

    public static void setStatusBarsAppearance(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, 8);
    }
}
