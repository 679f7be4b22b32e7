package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list view of an alert dialog's items (AppCompat AlertController's RecycleListView). */
public class RecycleListView extends ListView {

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
