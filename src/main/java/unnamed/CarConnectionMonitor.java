package unnamed;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;

/**
 * The car connection type (the car app library's connection-type live data): 0 not connected,
 * otherwise the CarConnectionState that the car host's provider reports. refresh() asks the
 * provider again; ConnectionReceiver does so on each CAR_CONNECTION_UPDATED broadcast.
 */
public final class CarConnectionMonitor extends LiveData<Integer> {
    public static final Uri uri = new Uri.Builder().scheme("content").authority("androidx.car.app.connection").build();
    static final String STATE_COLUMN = "CarConnectionState";
    static final int QUERY_TOKEN = 42;

    public final Context context;
    public final ConnectionReceiver connectionReceiver;
    private final AsyncQueryHandler queryHandler;

    public CarConnectionMonitor(Context context) {
        this.context = context;
        this.connectionReceiver = new ConnectionReceiver(this);
        this.queryHandler = new AsyncQueryHandler(context.getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                postValue(stateOf(cursor));
            }
        };
    }

    /** While observed: listens for connection broadcasts and asks for the current type. */
    @Override
    protected void onActive() {
        new CarConnectionTask(this, 1).run();
    }

    @Override
    protected void onInactive() {
        new CarConnectionTask(this, 0).run();
    }

    /** Queries the car host's provider; the answer arrives as this live data's value. */
    public void refresh() {
        queryHandler.startQuery(QUERY_TOKEN, null, uri, new String[]{STATE_COLUMN}, null, null, null);
    }

    /** The state in the cursor's first row, or 0 (not connected) when there is none. */
    static int stateOf(Cursor cursor) {
        if (cursor == null) {
            return 0;
        }
        try {
            int column = cursor.getColumnIndex(STATE_COLUMN);
            if (column < 0 || !cursor.moveToNext()) {
                return 0;
            }
            return cursor.getInt(column);
        } finally {
            cursor.close();
        }
    }
}
