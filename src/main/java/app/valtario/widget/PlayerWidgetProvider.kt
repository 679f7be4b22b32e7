package app.valtario.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import unnamed.PlayerWidgetUpdater

/** The home-screen player widget: draws the widgets from the saved widget state when they are added, updated or resized. */
class PlayerWidgetProvider : AppWidgetProvider() {

  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    update(context, appWidgetIds)
  }

  // A new size may pick the other layout.
  override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
    update(context, intArrayOf(appWidgetId))
  }

  // The broadcast stays open until the queued update has run; outside a broadcast there is none to hold.
  private fun update(context: Context, appWidgetIds: IntArray) {
    val pending = goAsync()
    PlayerWidgetUpdater.updateWidgetsAsync(context, appWidgetIds) { pending?.finish() }
  }
}
