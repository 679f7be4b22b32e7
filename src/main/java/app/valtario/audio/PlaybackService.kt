package app.valtario.audio

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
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
import unnamed.AudioFocusHolder
import unnamed.AudioFocusMode2
import unnamed.AudioFocusRules
import unnamed.AudioState
import unnamed.CompressorAudioProcessor
import unnamed.FocusCallbacks
import unnamed.PlaybackItem
import unnamed.PlaybackServiceListener
import unnamed.RenderParams
import unnamed.ServiceUpdateReason
import unnamed.SourceStates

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
  @JvmField var pausedAt: Long? = null

  override fun onCreate() {
    super.onCreate()
    // The sound processing runs in the audio sink, before the output.
    val renderers = object : DefaultRenderersFactory(this) {
      override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink =
        DefaultAudioSink.Builder(context).setAudioProcessors(arrayOf(CompressorAudioProcessor(renderParams, null, null))).build()
    }
    player = ExoPlayer.Builder(this, renderers).build()
    startFocus()
    // Skips move by the steps of the settings, not by the player's fixed increments.
    val sessionPlayer = object : ForwardingPlayer(player) {
      override fun seekBack() = seekRelative(-skipBackMs)
      override fun seekForward() = seekRelative(skipForwardMs)
      override fun seekTo(mediaItemIndex: Int, positionMs: Long) = seekCarried(mediaItemIndex, positionMs)
    }
    session = MediaLibrarySession.Builder(this, sessionPlayer, LibraryCallback()).build()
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

  /** Where a resumed part goes: back by the skip-back step when the settings ask for it, else null. */
  fun resumePosition(index: Int, positionMs: Long): Long? {
    val since = pausedAt ?: return null
    pausedAt = null
    return if (rewindOnResume && System.currentTimeMillis() > since) (positionMs - skipBackMs).coerceAtLeast(0L) else null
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
    // The output's attributes; what an interruption does is the focus rules' choice (rules.mode).
    val attributes = AudioAttributes.Builder()
      .setUsage(C.USAGE_MEDIA)
      .setContentType(if (duckOnInterruption) C.AUDIO_CONTENT_TYPE_MUSIC else C.AUDIO_CONTENT_TYPE_SPEECH)
      .build()
    // The service owns audio focus (PlaybackServiceListener, AudioFocusRules), not ExoPlayer.
    player.setAudioAttributes(attributes, false)
    rules.mode = if (duckOnInterruption) AudioFocusMode2.DUCK else AudioFocusMode2.PAUSE
    player.skipSilenceEnabled = flags["skipSilence"] == true
    renderParams.downmixEnabled = flags["mono"] == true
    renderParams.compressorEnabled = flags["voiceEq"] == true
    renderParams.levelerEnabled = flags["evenLoudness"] == true
    renderParams.boostEnabled = flags["volumeBoost"] == true
    updateState()
  }

  /** Publishes what the player does not hold to the controllers. */
  fun updateState() {
    session?.setSessionExtras(Bundle().apply { putBoolean("duckOnInterruption", duckOnInterruption); putBoolean("waitingForFocus", rules.resumeOnGain); putBoolean("preparingGaveUp", preparingError != null) })
  }

  private fun onCommand(action: String, args: Bundle): Boolean {
    when (action) {
      "load" -> {
        val url = args.getString("url") ?: return false
        player.setMediaItem(toMediaItem(null, null, url, null))
        currentItem = PlaybackItem(null, null, player.playbackParameters.speed)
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
        currentItem = PlaybackItem(bookId, items[0].mediaMetadata.albumTitle?.toString(), player.playbackParameters.speed)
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

  // Audio focus and the player listener (PlaybackServiceListener): the service, not ExoPlayer,
  // holds focus; the duck-or-pause choice follows duckOnInterruption.
  lateinit var rules: AudioFocusRules
  lateinit var focus: AudioFocusHolder
  /** A seek as (part index, ms) waiting for the part's duration; a position past its end carries into the next parts. */
  @JvmField var pendingSeek: Pair<Int, Long>? = null
  /** The cast session while playback is remote; null plays here. */
  @JvmField var remoteSession: Any? = null
  @JvmField var currentItem: PlaybackItem? = null
  @JvmField var streamTitle: String? = null
  @JvmField var itemChangedAt: Long? = null
  @JvmField var notificationPending = false
  @JvmField var updateJob: Runnable? = null
  @JvmField val sources = SourceStates()
  private var preparingError: String? = null
  private val stateHandler = Handler(Looper.getMainLooper())
  private lateinit var playerListener: PlaybackServiceListener

  private fun startFocus() {
    rules = AudioFocusRules(FocusCallbacks(this))
    val request = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
      .setAudioAttributes(AudioAttributesCompat.Builder().setUsage(AudioAttributesCompat.USAGE_MEDIA).setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH).build())
      // Ducking is the service's own (by volume), so the system tells it of every duck.
      .setWillPauseWhenDucked(true)
      .setOnAudioFocusChangeListener({ onFocusChange(it) }, stateHandler)
      .build()
    focus = AudioFocusHolder(getSystemService(AUDIO_SERVICE) as AudioManager, request)
    playerListener = PlaybackServiceListener(this)
    player.addListener(playerListener)
  }

  /**
   * A focus change from the system, as PlaybackActionHandler's focus case (still pending) takes it:
   * a loss pauses for good, a brief one pauses until focus returns, a duck lowers the volume, or
   * pauses like a brief loss when ducking is off.
   */
  private fun onFocusChange(change: Int) {
    val duck = change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && rules.mode == AudioFocusMode2.DUCK
    when (change) {
      AudioManager.AUDIOFOCUS_LOSS -> {
        logEvent("focus-lost", null, null)
        rules.resumeOnGain = false; rules.setDucked(false); rules.pause(); rules.abandonFocus()
      }
      AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
        logEvent(if (duck) "focus-ducked" else "focus-lost-briefly", null, null)
        rules.interrupted = true
        if (duck) rules.setDucked(true) else if (player.isPlaying) { rules.resumeOnGain = true; rules.pause() }
      }
      AudioManager.AUDIOFOCUS_GAIN -> {
        focus.state = AudioState.HELD
        rules.interrupted = false
        rules.setDucked(false)
        if (rules.resumeOnGain) { rules.resumeOnGain = false; if (remoteSession == null) player.playWhenReady = true }
      }
    }
    updateState()
  }

  /** The volume that the focus rules leave: low while ducked. */
  fun applyFocusRules() {
    player.volume = if (rules.ducked) 0.2f else 1f
    updateState()
  }

  private fun seekCarried(index: Int, positionMs: Long) {
    pendingSeek = index to positionMs
    player.seekTo(index, positionMs)
    playerListener.onTimelineChanged(player.currentTimeline, Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE)
  }

  fun onTimelineChanged() = scheduleUpdate()

  /** Each part's duration in ms, C.TIME_UNSET where not known yet. */
  fun itemDurations(): ArrayList<Long> {
    val timeline = player.currentTimeline
    val window = Timeline.Window()
    return ArrayList((0 until timeline.windowCount).map { Util.usToMs(timeline.getWindow(it, window).durationUs) })
  }

  /** The carried seek's target becomes the saved place before the player gets there. */
  fun onSeekResolved(index: Int, positionMs: Long) = saveJournal(index, positionMs)

  fun requirePlayer(): ExoPlayer = player

  fun isLiveStream() = player.currentMediaItem?.mediaMetadata?.extras?.getBoolean("live", false) == true

  /** Adds an event to the diagnostics log while diagnostics are on. */
  fun logEvent(what: String, code: Int?, status: Int?) {
    val preferences = getSharedPreferences("valtario_audio", MODE_PRIVATE)
    if (!preferences.getBoolean("diagnostics", false)) return
    val log = try { JSONArray(preferences.getString("diagnosticLog", null) ?: "[]") } catch (e: Exception) { JSONArray() }
    log.put(JSONObject().put("at", System.currentTimeMillis()).put("what", what).put("code", code ?: JSONObject.NULL).put("status", status ?: JSONObject.NULL)
      .put("bookId", currentItem?.bookId ?: JSONObject.NULL).put("part", player.currentMediaItemIndex))
    preferences.edit().putString("diagnosticLog", log.toString()).apply()
  }

  /** Publishes the state once the current main-thread work is done. */
  fun scheduleUpdate() {
    val job = updateJob ?: Runnable { updateState() }.also { updateJob = it }
    stateHandler.removeCallbacks(job)
    stateHandler.post(job)
  }

  fun refreshState(notify: Boolean) {
    scheduleUpdate()
    if (notify) updateNotification()
  }

  /** Refreshes the notification once the current main-thread work is done; an idle player's waits until it leaves idle. */
  fun updateNotification() {
    if (player.playbackState == Player.STATE_IDLE) notificationPending = true
    else { stateHandler.removeCallbacks(notificationUpdate); stateHandler.post(notificationUpdate) }
  }
  private val notificationUpdate = Runnable { session?.let { onUpdateNotification(it, player.playWhenReady) } }

  /** A play after an error prepares the player again. */
  fun onPlayRequested() {
    if (player.playbackState == Player.STATE_IDLE && player.mediaItemCount > 0) player.prepare()
  }

  fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
    if (reason == Player.DISCONTINUITY_REASON_SEEK) reportProgress(ServiceUpdateReason.SEEK)
  }

  fun onIsPlayingChanged(playing: Boolean) {
    if (!playing) reportProgress(ServiceUpdateReason.PAUSE)
  }

  fun onPlaybackEnded() = reportProgress(ServiceUpdateReason.PAUSE)

  /** Saves the place (journal) where playback is now. */
  fun reportProgress(reason: ServiceUpdateReason) = saveJournal(player.currentMediaItemIndex, player.currentPosition)

  private fun saveJournal(index: Int, positionMs: Long) {
    val bookId = currentItem?.bookId ?: return
    if (index !in 0 until player.mediaItemCount) return
    val entry = JSONObject().put("bookId", bookId).put("fileLocation", player.getMediaItemAt(index).mediaId)
      .put("filePositionMs", positionMs).put("savedAt", System.currentTimeMillis())
    getSharedPreferences("valtario_journal", MODE_PRIVATE).edit().putString("journal", entry.toString()).apply()
  }

  /** The service's own preparing error (a source given up), or null once playing again. */
  fun updateError(error: String?) {
    preparingError = error
    scheduleUpdate()
  }

  /** A live stream's title, under the station's. */
  fun applyMetadata(builder: MediaMetadata.Builder, item: PlaybackItem, title: String?) {
    builder.setTitle(title).setAlbumTitle(item.title)
  }

  fun setCurrentItem(item: PlaybackItem) {
    currentItem = item
  }

  /** The player plays at the item's speed, which is kept within 0.5 to 3. */
  fun syncSpeed() {
    val speed = currentItem?.speed ?: return
    if (player.playbackParameters.speed != speed) player.setPlaybackSpeed(speed)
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
