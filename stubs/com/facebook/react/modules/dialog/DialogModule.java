// Stand-in for React Native's DialogModule (host runtime): its fragment manager helper shows one alert at a time over the activity and answers the action callback once; a() is the body that showAlert runs on the UI thread.
package com.facebook.react.modules.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.UiThreadUtil;

public class DialogModule {
    public static final String ACTION_BUTTON_CLICKED = "buttonClicked";
    public static final String ACTION_DISMISSED = "dismissed";

    public static void a(FragmentManagerHelper helper, Bundle arguments, Callback actionCallback) {
        helper.showNewAlert(arguments, actionCallback);
    }

    public static class FragmentManagerHelper {
        private final Activity activity;
        private AlertDialog shown;

        public FragmentManagerHelper(Activity activity) {
            this.activity = activity;
        }

        /** Dismisses the alert on screen, then shows one of the arguments' title, message or items, and buttons. */
        public void showNewAlert(Bundle arguments, Callback actionCallback) {
            UiThreadUtil.assertOnUiThread();
            if (shown != null && shown.isShowing()) {
                shown.dismiss();
            }
            Listener listener = new Listener(actionCallback);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(arguments.getString("title"));
            if (arguments.containsKey("items")) {
                builder.setItems(arguments.getCharSequenceArray("items"), listener);
            } else {
                builder.setMessage(arguments.getString("message"));
            }
            if (arguments.containsKey("button_positive")) {
                builder.setPositiveButton(arguments.getString("button_positive"), listener);
            }
            if (arguments.containsKey("button_negative")) {
                builder.setNegativeButton(arguments.getString("button_negative"), listener);
            }
            if (arguments.containsKey("button_neutral")) {
                builder.setNeutralButton(arguments.getString("button_neutral"), listener);
            }
            builder.setCancelable(arguments.getBoolean("cancelable", true)).setOnDismissListener(listener);
            shown = builder.show();
        }
    }

    /** Answers the callback with the first of a click (the button or item) and a dismissal. */
    private static final class Listener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        private final Callback callback;
        private boolean consumed;

        Listener(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            answer(ACTION_BUTTON_CLICKED, which);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            answer(ACTION_DISMISSED);
        }

        private void answer(Object... args) {
            if (callback != null && !consumed) {
                consumed = true;
                callback.invoke(args);
            }
        }
    }
}
