// React Native's DialogModule.FragmentManagerHelper under the name BackgroundTask's kind 7 uses: shows the module's alerts over an activity.
package unnamed;

import android.app.Activity;

import com.facebook.react.modules.dialog.DialogModule;

public class ModuleHost extends DialogModule.FragmentManagerHelper {
    public ModuleHost(Activity activity) {
        super(activity);
    }
}
