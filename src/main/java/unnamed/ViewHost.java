package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

/** React Native's ReactEditText: the view of a text input, whose selection ViewportRangeTracker reports. */
public class ViewHost extends AppCompatEditText {
    public ViewHost(Context context) {
        super(context);
    }
}
