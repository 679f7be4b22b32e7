package unnamed;

import android.database.Observable;

/** The observers of a ListItemAdapter's data (RecyclerView's AdapterDataObservable role). */
public final class AdapterObservable extends Observable<Object> {
}
