/*
 * Collects what an alert dialog shows and how it is laid out: title, message, icon, a list or
 * custom view, and three buttons whose texts and click Messages setButton stores. The constructor
 * reads layout resource ids and the title flag from the alertDialogStyle theme attributes and
 * removes the window's standard title. Button clicks travel as Messages from the
 * DialogMessageHandler, which reaches the dialog only through a weak reference. The static helpers
 * search a view tree for a text editor and choose between a custom view and a fallback view or
 * stub.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import app.valtario.R;

import java.lang.ref.WeakReference;

public final class AlertDialogController
{
    public CharSequence title;
    public String message;
    public RecycleListView listView;
    public View view;
    public Button buttonPositive;
    public CharSequence buttonPositiveText;
    public Message buttonPositiveMessage;
    public Button buttonNegative;
    public CharSequence buttonNegativeText;
    public Message buttonNegativeMessage;
    public Button buttonNeutral;
    public CharSequence buttonNeutralText;
    public Message buttonNeutralMessage;
    public NestedScrollView scrollView;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customTitleView;
    public ListAdapter adapter;
    public boolean viewSpacingSet = false;
    /**
     * Starts at -1, which no list position can equal, so nothing counts as checked until a
     * position is stored.
     */
    public int checkedItem = -1;
    public final IndexedClickListener buttonClickListener = new IndexedClickListener(1, this);

    public final Context context;
    public final AppCompatDialog dialog;
    public final Window window;
    public final DialogMessageHandler handler;
    public final int layout;
    public final int listItemLayout;
    public final int buttonPanelLayout;
    public final int itemLayout;
    public final boolean showTitle;
    
    /**
     * Wraps a non-null listener in a Message from the handler, with what set to the position and
     * obj set to the listener; a null listener stores a null Message. The position then selects
     * which button's text and Message are replaced, so a later call for the same position
     * overwrites the earlier one.
     */
    public final void setButton(
        final int position,
        final CharSequence text,
        final DialogInterface.OnClickListener listener
    ) {
        final Message clickMessage;
        if (listener != null) {
            clickMessage = handler.obtainMessage(position, listener);
        } else {
            clickMessage = null;
        }
        // -1, -2 and -3 are the positive, negative and neutral buttons
        switch (position) {
        // Any position other than -1, -2 or -3 is passed to Errors.illegalArgument and sets
        // nothing.
        default: {
            Errors.illegalArgument("Button does not exist");
            break;
        }
            case -3: {
                buttonNeutralText = text;
                buttonNeutralMessage = clickMessage;
                break;
            }
            case -2: {
                buttonNegativeText = text;
                buttonNegativeMessage = clickMessage;
                break;
            }
            case -1: {
                buttonPositiveText = text;
                buttonPositiveMessage = clickMessage;
                break;
            }
        }

    }

    public AlertDialogController(
        final Context context,
        final AppCompatDialog dialog,
        final Window window
    ) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        final DialogMessageHandler messageHandler = new DialogMessageHandler();
        // The handler holds the dialog through a WeakReference, so pending messages do not keep
        // the dialog reachable on their own.
        messageHandler.dialogReference = new WeakReference<>(dialog);
        this.handler = messageHandler;
        // The indexes read below are positions in StyleableAttrs.ALERT_DIALOG; a missing resource
        // id falls back to 0.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, StyleableAttrs.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
        this.layout = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.getResourceId(2, 0);
        this.listItemLayout = obtainStyledAttributes.getResourceId(4, 0);
        obtainStyledAttributes.getResourceId(5, 0);
        this.buttonPanelLayout = obtainStyledAttributes.getResourceId(7, 0);
        this.itemLayout = obtainStyledAttributes.getResourceId(3, 0);
        // When the style does not set this attribute, the title is shown.
        this.showTitle = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // The TypedArray is recycled only after every read; reading from it afterwards is not
        // allowed.
        obtainStyledAttributes.recycle();
        // Feature 1 is Window.FEATURE_NO_TITLE; Android accepts feature requests only before
        // content is added, which is why the request is made in the constructor.
        dialog.getDelegate().requestWindowFeature(1);
    }
    
    /**
     * Depth-first search that returns true as soon as the view or any descendant reports
     * onCheckIsTextEditor; children are visited from the last index down to 0. For a layout
     * holding a TextView and then an EditText, the EditText answers true and the search stops
     * without asking the TextView.
     */
    public static boolean containsTextEditor(final View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup)view;
            int n = group.getChildCount();
            while (n > 0) {
                --n;
                if (containsTextEditor(group.getChildAt(n))) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * With no custom view, the fallback view2 is used, inflated first when it is a ViewStub. With
     * a custom view, view2 is detached from its parent so it cannot also show, and the custom
     * view, inflated if it is a stub, is returned. The result is cast to ViewGroup, so a view that
     * is not a group fails with ClassCastException; two nulls return null.
     */
    public static ViewGroup prepareCustomView(final View view, View view2) {
        ViewGroup group;
        if (view == null) {
            if (view2 instanceof ViewStub) {
                view2 = ((ViewStub) view2).inflate();
            }
            group = (ViewGroup)view2;
        }
        else {
            if (view2 != null) {
                final ViewParent parent = view2.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(view2);
                }
            }
            group = (ViewGroup)(view instanceof ViewStub ? ((ViewStub) view).inflate() : view);
        }
        return group;
    }
}
