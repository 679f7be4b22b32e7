package app.valtario.audio

import android.content.Context
import android.os.Bundle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CompressorAudioProcessor
import unnamed.PlayerWidgetUpdater
import unnamed.RenderParams
import unnamed.WidgetState

/**
 * The app's player: a media3 library service around ExoPlayer. ValtarioAudioModule drives it
 * through a MediaController, with the custom commands named in [COMMANDS]; the state that the
 * player itself does not hold travels in the session extras.
 */
class PlaybackService : MediaLibraryService() {
  lateinit var player: ExoPlayer
  private var session: MediaLibrarySession? = null

  var skipBackMs = 15_000L
  var skipForwardMs = 30_000L
  var rewindOnResume = false
  var duckOnInterruption = true
  val flags = HashMap<String, Boolean>()
  /** The stages of the sound processing that the flags switch. */
  val renderParams = RenderParams()
  /** Wall-clock time of the last pause, so a resume can rewind. */
  var pausedAt: Long? = null

  override fun onCreate() {
    super.onCreate()
    // The sound processing runs in the audio sink, before the output.
    val renderers = object : DefaultRenderersFactory(this) {
      override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink =
        DefaultAudioSink.Builder(context).setAudioProcessors(arrayOf(CompressorAudioProcessor(renderParams, null, null))).build()
    }
    player = ExoPlayer.Builder(this, renderers).build()
    player.addListener(object : Player.Listener {
      override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (playWhenReady) onResumed() else pausedAt = System.currentTimeMillis()
      }
    })
    // Skips move by the steps of the settings, not by the player's fixed increments.
    val sessionPlayer = object : ForwardingPlayer(player) {
      override fun seekBack() = seekRelative(-skipBackMs)
      override fun seekForward() = seekRelative(skipForwardMs)
    }
    session = MediaLibrarySession.Builder(this, sessionPlayer, LibraryCallback()).build()
    player.addListener(widgetListener)
    applySettings(getSharedPreferences("valtario_audio", MODE_PRIVATE).getString("settings", null)?.let { JSONObject(it) })
  }

  override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? = session

  override fun onDestroy() {
    session?.release()
    session = null
    player.release()
    super.onDestroy()
  }

  fun getCurrentMediaId(): String? = player.currentMediaItem?.mediaId

  /** Seeks by deltaMs within the current part, kept between its start and its end. */
  fun seekRelative(deltaMs: Long) {
    var target = (player.currentPosition + deltaMs).coerceAtLeast(0L)
    if (player.duration != C.TIME_UNSET) target = target.coerceAtMost(player.duration)
    player.seekTo(target)
  }

  /** Rewinds a resumed part by the skip-back step when the settings ask for it. */
  private fun onResumed() {
    val since = pausedAt ?: return
    pausedAt = null
    if (rewindOnResume && System.currentTimeMillis() > since) seekRelative(-skipBackMs)
  }

  fun toMediaItem(bookId: String?, bookTitle: String?, location: String, title: String?): MediaItem {
    val extras = Bundle().apply { if (bookId != null) putString("bookId", bookId) }
    return MediaItem.Builder()
      .setMediaId(location)
      .setUri(location)
      .setMediaMetadata(
        MediaMetadata.Builder().setAlbumTitle(bookTitle).setTitle(title).setExtras(extras).build()
      )
      .build()
  }

  /** The settings of `setSettings`; null keeps the defaults. */
  private fun applySettings(settings: JSONObject?) {
    if (settings == null) return
    duckOnInterruption = settings.optBoolean("duckOnInterruption", true)
    skipBackMs = settings.optLong("skipBackMs", skipBackMs)
    skipForwardMs = settings.optLong("skipForwardMs", skipForwardMs)
    rewindOnResume = settings.optBoolean("rewindOnResume", false)
    val given = settings.optJSONObject("flags") ?: JSONObject()
    flags.clear()
    given.keys().forEach { flags[it] = given.getBoolean(it) }
    // A ducked interruption keeps speech playing quietly; without ducking the player pauses.
    val attributes = AudioAttributes.Builder()
      .setUsage(C.USAGE_MEDIA)
      .setContentType(if (duckOnInterruption) C.AUDIO_CONTENT_TYPE_MUSIC else C.AUDIO_CONTENT_TYPE_SPEECH)
      .build()
    player.setAudioAttributes(attributes, true)
    player.skipSilenceEnabled = flags["skipSilence"] == true
    renderParams.downmixEnabled = flags["mono"] == true
    renderParams.compressorEnabled = flags["voiceEq"] == true
    renderParams.levelerEnabled = flags["evenLoudness"] == true
    renderParams.boostEnabled = flags["volumeBoost"] == true
    updateState()
  }

  /** Publishes what the player does not hold to the controllers. */
  fun updateState() {
    session?.setSessionExtras(Bundle().apply { putBoolean("duckOnInterruption", duckOnInterruption) })
    updateWidget()
  }

  private fun onCommand(action: String, args: Bundle): Boolean {
    when (action) {
      "load" -> {
        val url = args.getString("url") ?: return false
        player.setMediaItem(toMediaItem(null, null, url, null))
        player.prepare()
        player.playWhenReady = args.getBoolean("autoplay")
      }
      "setQueue" -> {
        val bookId = args.getString("bookId")
        val parts = JSONArray(args.getString("parts") ?: return false)
        val items = (0 until parts.length()).map {
          val part = parts.getJSONObject(it)
          toMediaItem(bookId, part.optString("bookTitle").ifEmpty { null }, part.getString("fileLocation"), part.optString("title").ifEmpty { null })
        }
        if (items.isEmpty()) return false
        player.setMediaItems(items, args.getInt("startIndex").coerceIn(0, items.size - 1), 0L)
        player.prepare()
      }
      "setSettings" -> {
        val given = args.getBundle("flags") ?: Bundle.EMPTY
        val settings = JSONObject()
          .put("duckOnInterruption", args.getBoolean("duckOnInterruption", true))
          .put("skipBackMs", args.getDouble("skipBackMs", skipBackMs.toDouble()).toLong())
          .put("skipForwardMs", args.getDouble("skipForwardMs", skipForwardMs.toDouble()).toLong())
          .put("rewindOnResume", args.getBoolean("rewindOnResume"))
          .put("flags", JSONObject().apply { given.keySet().forEach { put(it, given.getBoolean(it)) } })
        getSharedPreferences("valtario_audio", MODE_PRIVATE).edit().putString("settings", settings.toString()).apply()
        applySettings(settings)
      }
      else -> return false
    }
    return true
  }

  private inner class LibraryCallback : MediaLibrarySession.Callback {
    override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
      val commands = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
      COMMANDS.forEach { commands.add(SessionCommand(it, Bundle.EMPTY)) }
      return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
        .setAvailableSessionCommands(commands.build())
        .build()
    }

    override fun onCustomCommand(
      session: MediaSession,
      controller: MediaSession.ControllerInfo,
      customCommand: SessionCommand,
      args: Bundle,
    ): ListenableFuture<SessionResult> {
      val done = try {
        onCommand(customCommand.customAction, args)
      } catch (e: Exception) {
        false
      }
      return Futures.immediateFuture(SessionResult(if (done) SessionResult.RESULT_SUCCESS else SessionResult.RESULT_ERROR_BAD_VALUE))
    }
  }

  // Home-screen widget: saves what it shows of the book and the player, and redraws the widgets.
  private val widgetListener = object : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
      if (events.containsAny(Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED,
          Player.EVENT_MEDIA_METADATA_CHANGED, Player.EVENT_TIMELINE_CHANGED)) updateWidget()
    }
  }

  /** The book title, author and part title; the icon follows what play/pause would do; the skip shown is the forward step. */
  private fun updateWidget() {
    val metadata = player.mediaMetadata
    WidgetState.save(this, if (player.mediaItemCount == 0) null else WidgetState(
      metadata.albumTitle?.toString(), metadata.artist?.toString(), metadata.title?.toString(), null, null,
      metadata.artworkUri?.toString(), !Util.shouldShowPlayButton(player), skipForwardMs))
    PlayerWidgetUpdater.updateWidgetsAsync(this, null, null)
  }

  companion object {
    /** The custom commands that the service answers. */
    val COMMANDS = listOf("load", "setQueue", "setSettings")

    private fun prefs(context: Context, name: String) = context.getSharedPreferences(name, MODE_PRIVATE)

    /** Hands out a stored JSON array of records once, each as a map of the given fields. */
    private fun drain(context: Context, file: String, key: String, vararg fields: String): List<Map<String, Any?>> {
      val preferences = prefs(context, file)
      val stored = preferences.getString(key, null)
      preferences.edit().remove(key).apply()
      val array = try { JSONArray(stored ?: "[]") } catch (e: Exception) { JSONArray() }
      return (0 until array.length()).map { i ->
        val record = array.getJSONObject(i)
        fields.associateWith { field ->
          if (record.isNull(field)) null else record.get(field).let { if (it is Number) it.toDouble() else it }
        }
      }
    }

    @JvmStatic
    fun silenceSavedMs(context: Context, bookId: String): Double {
      val saved = prefs(context, "valtario_silence").getString("saved", null) ?: return 0.0
      return JSONObject(saved).optLong(bookId, 0L).toDouble()
    }

    @JvmStatic
    fun takeJournal(context: Context): Map<String, Any?>? {
      val journal = prefs(context, "valtario_journal").getString("journal", null) ?: return null
      val entry = JSONObject(journal)
      return listOf("bookId", "fileLocation", "filePositionMs", "savedAt").associateWith {
        entry.get(it).let { value -> if (value is Number) value.toDouble() else value }
      }
    }

    @JvmStatic
    fun takeListStarted(context: Context): String? {
      val preferences = prefs(context, "valtario_audio")
      val listStarted = preferences.getString("listStarted", null)
      preferences.edit().remove("listStarted").apply()
      return listStarted
    }

    @JvmStatic
    fun takeEarlierPlaces(context: Context) =
      drain(context, "valtario_journal", "earlier", "bookId", "fileLocation", "filePositionMs", "savedAt")

    @JvmStatic
    fun takeAccounting(context: Context): String? = prefs(context, "valtario_accounting").getString("log", null)

    /** Drops the accounting records of the log's epoch id through the sequence number amount. */
    @JvmStatic
    fun ackAccounting(context: Context, id: String, amount: Double) {
      val preferences = prefs(context, "valtario_accounting")
      val log = JSONObject(preferences.getString("log", null) ?: return)
      if (log.optString("epoch") != id) return
      val records = log.optJSONArray("records") ?: JSONArray()
      val kept = JSONArray()
      (0 until records.length()).map { records.getJSONObject(it) }.filter { it.optLong("seq") > amount.toLong() }.forEach { kept.put(it) }
      preferences.edit().putString("log", log.put("records", kept).toString()).apply()
    }

    @JvmStatic
    fun setCarLibrary(context: Context, library: String) {
      JSONObject(library)
      prefs(context, "valtario_audio").edit().putString("carLibrary", library).apply()
    }

    /** Stores a valid bedtime; null or invalid JSON clears it. */
    @JvmStatic
    fun setBedtime(context: Context, bedtime: String?) {
      val valid = bedtime?.let { try { JSONObject(it).toString() } catch (e: Exception) { null } }
      val editor = prefs(context, "valtario_audio").edit()
      if (valid == null) editor.remove("bedtime") else editor.putString("bedtime", valid)
      editor.commit()
    }

    @JvmStatic
    fun takeHistory(context: Context) =
      drain(context, "valtario_audio", "history", "bookId", "action", "source", "at", "fromMs", "toMs")

    @JvmStatic
    fun takeFinished(context: Context) =
      drain(context, "valtario_audio", "finished", "bookId", "at", "startLocation", "startPositionMs", "fileLocation")

    @JvmStatic
    fun takePlayedFiles(context: Context) =
      drain(context, "valtario_audio", "playedFiles", "bookId", "fileLocation", "at")

    /** Turning diagnostics off also drops the collected log. */
    @JvmStatic
    fun setDiagnostics(context: Context, enabled: Boolean) {
      val editor = prefs(context, "valtario_audio").edit().putBoolean("diagnostics", enabled)
      if (!enabled) editor.remove("diagnosticLog")
      editor.apply()
    }

    @JvmStatic
    fun takeDiagnostics(context: Context) =
      drain(context, "valtario_audio", "diagnosticLog", "at", "what", "code", "status", "bookId", "part")
  }
}
