package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import app.valtario.audio.PlaybackService
import org.json.JSONArray
import org.json.JSONObject

/**
 * What PlaybackService records while it plays: the journal (the saved place, and the places of
 * books left as "earlier"), the history that the service's player (ServicePlayer) writes, the files played, finished
 * books, diagnostics when they are on, and the listening accounted in the accounting log.
 */
class ListeningRecorder(private val service: PlaybackService) : Player.Listener {
  /** The running listening of the accounting log. */
  val tracker = TrackerType()
  private val player get() = service.player
  private val handler = Handler(Looper.getMainLooper())
  /** While it plays, the place is saved every so often. */
  private val tick = object : Runnable {
    override fun run() {
      saveState()
      handler.postDelayed(this, SAVE_EVERY_MS)
    }
  }
  private var lastPlayedFile: String? = null
  /** A queue was set and has not played yet. */
  private var listPending = false

  private fun prefs(name: String) = service.getSharedPreferences(name, Context.MODE_PRIVATE)

  private fun bookIdOf(item: MediaItem?): String? = item?.mediaMetadata?.extras?.getString("bookId")

  fun bookId(): String? = bookIdOf(player.currentMediaItem)

  /** A place of a book's part, as the accounting log keeps it; null for an item of no book. */
  private fun place(item: MediaItem?, positionMs: Long): SessionRef? {
    val bookId = bookIdOf(item) ?: return null
    return SessionRef(bookId, item!!.mediaMetadata.albumTitle?.toString() ?: "", item.mediaId, positionMs)
  }

  private fun here() = place(player.currentMediaItem, player.currentPosition)

  /** A position in the whole book: the known lengths of the parts before this one, plus the position in it. */
  fun bookPositionMs(index: Int, positionMs: Long): Long {
    val timeline = player.currentTimeline
    val window = Timeline.Window()
    var before = 0L
    for (i in 0 until minOf(index, timeline.windowCount)) {
      timeline.getWindow(i, window).durationMs.takeIf { it != C.TIME_UNSET }?.let { before += it }
    }
    return before + positionMs
  }

  private fun account(commit: Boolean = false, block: (ListeningLog) -> Any?) =
    PlaybackService.ACCOUNTING.updateAccountingLog(service, commit, block)

  /** A new queue: its book's playlist is saved with the journal, and its first play is told once. */
  fun onQueue(bookId: String?, parts: JSONArray) {
    lastPlayedFile = null
    listPending = bookId != null
    if (bookId != null) {
      prefs("valtario_journal").edit().putString("journalPlaylist", JSONObject().put("bookId", bookId).put("parts", parts).toString()).apply()
    }
  }

  override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    val bookId = bookId() ?: return
    if (playWhenReady) {
      if (listPending) prefs("valtario_audio").edit().putString("listStarted", bookId).apply()
      listPending = false
      account { tracker.start(it, here(), SystemClock.elapsedRealtime(), System.currentTimeMillis()) }
      notePlayedFile()
      handler.removeCallbacks(tick)
      handler.postDelayed(tick, SAVE_EVERY_MS)
    } else {
      stop()
    }
  }

  override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
    val bookId = bookIdOf(oldPosition.mediaItem) ?: return
    if (reason == Player.DISCONTINUITY_REASON_SEEK || reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
      // The journal's place is saved by the service's player listener (PlaybackServiceListener: a seek, a new part).
      account { tracker.move(it, place(oldPosition.mediaItem, oldPosition.positionMs), place(newPosition.mediaItem, newPosition.positionMs), SystemClock.elapsedRealtime(), System.currentTimeMillis()) }
    }
  }

  override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = notePlayedFile()

  override fun onPlaybackStateChanged(playbackState: Int) {
    if (playbackState != Player.STATE_ENDED) return
    val bookId = bookId() ?: return
    // The finished book names where its listening started: the start of the open session.
    val session = account { tracker.record(it, here(), SystemClock.elapsedRealtime(), System.currentTimeMillis()); it.session } as ListeningSession?
    val finished = FinishedBook(bookId, System.currentTimeMillis(), session?.startLocation, session?.startPositionMs, player.currentMediaItem?.mediaId)
    PlaybackLogJson.append(prefs("valtario_audio"), "finished", finished.toJson())
    stop()
  }


  /** Ends the running listening at the current place and saves it. */
  fun stop() {
    handler.removeCallbacks(tick)
    account { tracker.record(it, here(), SystemClock.elapsedRealtime(), System.currentTimeMillis()); tracker.pending = null }
    saveState()
  }

  /** A file of the book that begins to play is recorded once in a row. */
  private fun notePlayedFile() {
    val bookId = bookId() ?: return
    val location = player.currentMediaItem!!.mediaId
    if (!player.playWhenReady || location == lastPlayedFile) return
    lastPlayedFile = location
    PlaybackLogJson.append(prefs("valtario_audio"), "playedFiles", PlayedFile(bookId, location, System.currentTimeMillis()).toJson())
  }

  /** Saves the current place as the journal; the place of another book saved before goes to "earlier". */
  fun saveState(index: Int = player.currentMediaItemIndex, positionMs: Long = player.currentPosition) {
    val bookId = bookId() ?: return
    if (index !in 0 until player.mediaItemCount) return
    val preferences = prefs("valtario_journal")
    val entry = JournalEntry(bookId, player.getMediaItemAt(index).mediaId, positionMs, System.currentTimeMillis(), service.pausedAt)
    val before = JournalParser.parseEntry(preferences.getString("journal", null))
    if (before != null && before.bookId != bookId) PlaybackLogJson.append(preferences, "earlier", before.toJson())
    preferences.edit().putString("journal", entry.toJson().toString()).apply()
  }

  fun history(fromMs: Long, toMs: Long, bookId: String, action: String, source: String) =
    PlaybackLogJson.append(prefs("valtario_audio"), "history", HistoryEvent(bookId, action, source, System.currentTimeMillis(), fromMs, toMs).toJson())

  /** A diagnostic event of the current book and part, logged only while diagnostics are on. */
  fun recordEvent(what: String, code: Int?, status: String?) {
    val preferences = prefs("valtario_audio")
    if (!preferences.getBoolean("diagnostics", false)) return
    val part = player.currentMediaItemIndex.takeIf { player.currentMediaItem != null }
    PlaybackLogJson.append(preferences, "diagnosticLog", DiagnosticEvent(System.currentTimeMillis(), what, code, status, bookId(), part).toJson())
  }

  /** Seals the accounting log's open session: PlaybackActionHandler's sealing case, handed to the log's keeper. */
  private val sealCase = PlaybackActionHandler(service, 7)

  /** Closes the open session: the listening up to now is recorded and sealed; playing goes on in a new one. */
  fun settle() {
    val now = SystemClock.elapsedRealtime()
    account { tracker.record(it, here(), now, System.currentTimeMillis()) }
    account(true, sealCase::invoke)
    if (player.playWhenReady) tracker.pending = here()?.let { ref -> Pending(ref, now) }
  }

  companion object {
    const val SAVE_EVERY_MS = 10_000L
  }
}
