package app.valtario

import android.os.Build
import android.os.Bundle
import unnamed.ReactActivityBase

class MainActivity : ReactActivityBase() {

    // Up to API 30, back sends the task behind instead of finishing the activity.
    override fun invokeDefaultOnBackPressed() {
        if (Build.VERSION.SDK_INT <= 30) {
            // moveTaskToBack(false) only moves a task whose root is this activity. When it returns
            // false, the default back handling runs instead.
            if (!moveTaskToBack(false)) {
                super.invokeDefaultOnBackPressed()
            }
        } else {
            super.invokeDefaultOnBackPressed()
        }
    }

    // Saved state is not restored.
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(null)
     }
}
