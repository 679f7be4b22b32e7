/*
 * Renders the playback home-screen widgets from the saved WidgetState. updateWidgetsAsync queues a
 * DispatchRunnable on one shared background thread, while updateWidgets does the work inline. It
 * loads the state and builds the localized texts and the cover bitmap once. It then picks the
 * large or small layout for each widget id by the widget's minimum height and fills RemoteViews
 * with texts, images, content descriptions and click targets. Play, back and forward send
 * broadcasts to WidgetActionReceiver through createActionIntent, while the root view opens the
 * player screen.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import app.valtario.R;
import app.valtario.widget.PlayerWidgetProvider;
import app.valtario.widget.WidgetActionReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class PlayerWidgetUpdater {

    /**
     * A single thread runs queued updates one after another in submission order, so two updates
     * never overlap on it.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void updateWidgetsAsync(
        final Context context,
        final int[] widgetIds, 
        final Thunk endListener
    ) {
        // Only the application context is handed to the queued task, so the task does not keep the
        // caller's possibly shorter-lived context reachable.
        final Context applicationContext = context.getApplicationContext();

        executor.execute(new DispatchRunnable(3, applicationContext, widgetIds, endListener));
    }
    
    public static void updateWidgets(
        final Context context, 
        final int[] appWidgetIds
    ) {
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // A null id array means every widget of PlayerWidgetProvider is updated.
        final int[] updateIds = appWidgetIds == null ? widgetManager.getAppWidgetIds(
            new ComponentName(
                context,
                PlayerWidgetProvider.class
            )
        ) : appWidgetIds;
        
        // Returning here also skips loading the state and the cover.
        if (updateIds.length == 0) {
            return;
        }

        final WidgetState currentBook = WidgetState.load(context);

        final LocalizedStrings localizer = Localizer.forContext(context);

        // The skip interval in milliseconds, turned into whole seconds by integer division: 30000
        // ms, used when no state is saved, gives 30, and 1500 gives 1.
        final long forwardBackTime = (currentBook != null ? currentBook.skipIntervalMs : 30000L) / 1000L;
        final String primaryText;
        final String secondaryText;

        final boolean isPlaying = currentBook != null && currentBook.playing;

        if (currentBook != null) {
            final String bookTitle = currentBook.title;
            // A null or blank title falls back to the nothing-playing text.
            primaryText = bookTitle == null || StringsKt.isBlank(bookTitle) ? localizer.translate("Nothing playing") : bookTitle;
        } else {
            primaryText = localizer.translate("Nothing playing");
        }

        if (currentBook == null) {
            secondaryText = localizer.translate("Open Valtario to pick a book");
        } else {
            final String bookAuthor = currentBook.subtitle;
            // The subtitle is preferred; extraInfo takes its place when there is no subtitle.
            secondaryText = bookAuthor == null ? currentBook.extraInfo : bookAuthor;
        }

        final String middleText;

        // When the item comes from a list, the detail line shows list progress: the next title if
        // known, and the list name otherwise. Without a list, extraInfo appears here only when the
        // subtitle took the second line; otherwise extraInfo is already on the second line and the
        // detail stays empty.
        if (currentBook == null) {
            middleText = null;
        } else if (currentBook.listName != null) {
            middleText = currentBook.nextTitle != null 
                ? localizer.translate("Next in list: {title}", new Pair<>("title", currentBook.nextTitle))
                : localizer.translate("From the list “{name}”", new Pair<>("name", currentBook.listName));
        } else if (currentBook.subtitle != null) {
            middleText = currentBook.extraInfo;
        } else {
            middleText = null;
        }

        final String bookCoverUrl = currentBook != null ? currentBook.coverUrl : null;

        final String playPauseDescription = isPlaying ? localizer.translate("Pause") : localizer.translate("Play");

        final String backDescription = localizer.translate("Back {n} seconds", new Pair<>("n", forwardBackTime));
        final String forwardDescription = localizer.translate("Forward {n} seconds", new Pair<>("n", forwardBackTime));
        // Joins the non-null first two lines with ", " and no length limit, giving for example
        // "Title, Author. Opens the player." when both exist.
        final String rootDescription = localizer.translate("{what}. Opens the player.", new Pair<>(
            "what",
            CollectionsKt.joinToString(
                ArraysKt.filterNotNull(new String[]{primaryText, secondaryText}),
                ", ",
                "",
                "",
                -1,
                "...",
                null
            )
        ));

        // A cover that fails to load falls back to the placeholder image
        Object coverResult;
        try {
            coverResult = ImageUtils.loadBitmap(context, bookCoverUrl);
        } catch (Throwable e) {
            coverResult = null;
        }
        // The bitmap is loaded once and shared by every widget in the loop.
        final Bitmap cover = (Bitmap) coverResult;

        for (final int widgetId : updateIds) {
            final Bundle options = widgetManager.getAppWidgetOptions(widgetId);
            // OPTION_APPWIDGET_MIN_HEIGHT is in dp, and 100 or more selects the large layout: a
            // widget 110 dp tall gets the detail line and one 72 dp tall does not. A missing
            // option counts as 0.
            final boolean showSecondaryText = options.getInt(
                AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,
                0
            ) >= 100;

            final RemoteViews view = new RemoteViews(
                context.getPackageName(),
                showSecondaryText ? R.layout.valtario_widget_large : R.layout.valtario_widget_small
            );

            view.setTextViewText(R.id.valtario_widget_title, primaryText);

            view.setTextViewText(R.id.valtario_widget_subtitle, secondaryText == null ? "" : secondaryText);
            // A null second line is hidden with GONE, so it takes no space.
            view.setViewVisibility(R.id.valtario_widget_subtitle, secondaryText == null ? View.GONE : View.VISIBLE);

            // Only the large layout gets the detail line set.
            if (showSecondaryText) {
                view.setTextViewText(R.id.valtario_widget_detail, middleText == null ? "" : middleText);
                view.setViewVisibility(R.id.valtario_widget_detail, middleText == null ? View.GONE : View.VISIBLE);
            }
            
            if (cover != null) {
                view.setImageViewBitmap(
                    R.id.valtario_widget_cover, 
                    cover
                );
            } else {
                view.setImageViewResource(
                    R.id.valtario_widget_cover, 
                    R.drawable.valtario_widget_cover_placeholder
                );
            }

            view.setImageViewResource(R.id.valtario_widget_play, isPlaying ? R.drawable.valtario_widget_pause : R.drawable.valtario_widget_play);

            view.setContentDescription(R.id.valtario_widget_play, playPauseDescription);
            view.setContentDescription(R.id.valtario_widget_back, backDescription);
            view.setContentDescription(R.id.valtario_widget_forward, forwardDescription);
            view.setContentDescription(R.id.valtario_widget_root, rootDescription);

            // Without a saved state, the skip buttons become INVISIBLE rather than GONE, so they
            // keep their space and the layout does not shift.
            view.setViewVisibility(
                R.id.valtario_widget_back,
                currentBook != null ? View.VISIBLE : View.INVISIBLE 
            );
            view.setViewVisibility(
                R.id.valtario_widget_forward,
                currentBook != null ? View.VISIBLE : View.INVISIBLE 
            );

            view.setTextViewText(R.id.valtario_widget_back_seconds, String.valueOf(forwardBackTime));
            view.setTextViewText(R.id.valtario_widget_forward_seconds, String.valueOf(forwardBackTime));

            // Targets the player deep link inside this package; with SINGLE_TOP, an instance
            // already at the top of its task receives the intent instead of a new one being
            // created.
            final Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("valtario://player"))
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            view.setOnClickPendingIntent(
                R.id.valtario_widget_root, 
                PendingIntent.getActivity(
                    context, 
                    0, 
                    openIntent, 
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                )
            );

            view.setOnClickPendingIntent(
                R.id.valtario_widget_play, 
                createActionIntent(context, WidgetAction.PLAY_PAUSE)
            );
            view.setOnClickPendingIntent(
                R.id.valtario_widget_back, 
                createActionIntent(context, WidgetAction.BACK)
            );
            view.setOnClickPendingIntent(
                R.id.valtario_widget_forward, 
                createActionIntent(context, WidgetAction.FORWARD)
            );

            // Each call replaces the widget's whole view set, so every field is filled on every
            // update.
            widgetManager.updateAppWidget(widgetId, view);
        }
    }

    /**
     * Each WidgetAction gets its own action string and uses its ordinal as the request code, so
     * the three buttons hold distinct PendingIntents. FLAG_UPDATE_CURRENT updates an existing one
     * in place rather than creating another, and FLAG_IMMUTABLE keeps holders from filling in its
     * intent.
     */
    public static PendingIntent createActionIntent(
        final Context context, 
        final WidgetAction action
    ) {
        final Intent intent = new Intent(context, WidgetActionReceiver.class)
            .setAction("app.valtario.widget.action." + action.name());

        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
            context, 
            action.ordinal(), 
            intent, 
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        return pendingIntent;
    }
}
