package app.valtario.audio

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import unnamed.Bedtime
import unnamed.BedtimeAlarms
import unnamed.CompressorAudioProcessor
import unnamed.RenderParams
import unnamed.ShakeState
import unnamed.SilenceFiles
import unnamed.SleepTimer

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
    player.addListener(sleepListener)
    player.addListener(silenceListener)
    session = MediaLibrarySession.Builder(this, sessionPlayer, LibraryCallback()).build()
    applySettings(getSharedPreferences("valtario_audio", MODE_PRIVATE).getString("settings", null)?.let { JSONObject(it) })
  }

  override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? = session

  override fun onDestroy() {
    releaseSleepTimer()
    silenceHandler.removeCallbacks(silenceCheck)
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
    renderParams.downmixEnabled = flags["mono"] == true
    renderParams.compressorEnabled = flags["voiceEq"] == true
    renderParams.levelerEnabled = flags["evenLoudness"] == true
    renderParams.boostEnabled = flags["volumeBoost"] == true
    scheduleSilenceSkips()
    updateState()
  }

  /** Publishes what the player does not hold to the controllers. */
  fun updateState() {
    session?.setSessionExtras(Bundle().apply { putBoolean("duckOnInterruption", duckOnInterruption); sleepTimer.publishState(this) })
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
        player.setMediaItems(items, args.getInt("startIndex"), 0L)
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
      "startSleepTimer", "startSleepTimerAtEnd", "cancelSleepTimer" -> return onSleepCommand(action, args)
      else -> return false
    }
    return true
  }

  // The sleep timer: a countdown or the end of a part; paused playback freezes it, a shake near
  // its end extends it, and the bedtime alarm starts it.
  val sleepTimer = SleepTimer { timeLeftToTarget() }
  val shakeState = ShakeState()
  /** The part that an at-end timer ends with. */
  var targetIndex = C.INDEX_UNSET
  private val sleepHandler = Handler(Looper.getMainLooper())
  private val sleepTimerRunnable = Runnable { onSleepTimerTick() }
  private var shakeRegistered = false

  private val sleepListener = object : Player.Listener {
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
      if (!sleepTimer.isSet()) return
      if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM && sleepTimer.endTarget != null) {
        stopForSleep()
        return
      }
      if (playWhenReady) sleepTimer.resume() else sleepTimer.pause()
      updateSleepTimerState()
    }
  }

  private val shakeListener = object : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
      // Shakes count while the timer runs with at most five minutes left.
      if (flags["shakeToExtend"] == false || !sleepTimer.isRunning() || (sleepTimer.remainingMillis ?: Long.MAX_VALUE) > 300_000L) return
      if (!shakeState.isShake(event.values[0], event.values[1], event.values[2], event.timestamp / 1_000_000)) return
      // Ten more minutes, from no less than zero left.
      sleepTimer.setRemainingMillis((sleepTimer.remainingMillis ?: 0L).coerceAtLeast(0L) + 600_000L)
      player.pauseAtEndOfMediaItems = false
      player.volume = 1f
      updateSleepTimerState()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
  }

  private fun onSleepCommand(action: String, args: Bundle): Boolean {
    when (action) {
      "startSleepTimer" -> {
        val minutes = args.getDouble("minutes", 0.0)
        if (!(minutes > 0.0)) return false
        startSleepTimer((minutes * 60000.0).toLong())
        return true
      }
      "startSleepTimerAtEnd" -> {
        val mode = args.getString("mode")
        // The parts carry no chapter marks, so a chapter ends with its part.
        if (mode !in listOf("part", "chapter") || player.mediaItemCount == 0) return false
        cancelSleepTimer()
        targetIndex = player.currentMediaItemIndex
        sleepTimer.startAtEnd(mode!!)
        if (!player.playWhenReady) sleepTimer.pause()
        player.pauseAtEndOfMediaItems = true
      }
      else -> cancelSleepTimer()
    }
    updateSleepTimerState()
    return true
  }

  /** A countdown; while playback is paused it waits, frozen, for play. */
  fun startSleepTimer(durationMs: Long) {
    cancelSleepTimer()
    sleepTimer.start(durationMs)
    if (!player.playWhenReady) sleepTimer.pause()
    updateSleepTimerState()
  }

  /**
   * Milliseconds left to the end of the target part at the current speed, clamped to 0.5..3.0:
   * 10000 ms of part ahead at 2x is 5000 ms. Negative once past the target part; null while its
   * length is unknown.
   */
  fun timeLeftToTarget(): Long? {
    if (player.currentMediaItemIndex != targetIndex) return -1L
    val target = player.duration.takeIf { it != C.TIME_UNSET } ?: return null
    return ((target - player.currentPosition) / player.playbackParameters.speed.coerceIn(0.5f, 3.0f).toDouble()).toLong()
  }

  /** Fades the volume out over the last [SLEEP_FADE_MS] and pauses when the time is up. */
  private fun onSleepTimerTick() {
    if (!sleepTimer.isRunning()) return
    val remaining = sleepTimer.remainingMillis
    if (remaining != null && remaining <= 0L) {
      stopForSleep()
      return
    }
    player.volume = if (remaining != null && remaining < SLEEP_FADE_MS) remaining.toFloat() / SLEEP_FADE_MS else 1f
    // An end target moves with seeks and speed: its state is published on each tick.
    if (sleepTimer.endTarget != null) updateState()
    val delay = when {
      remaining == null -> 1000L
      remaining < SLEEP_FADE_MS -> remaining.coerceAtMost(200L)
      sleepTimer.endTarget != null -> 1000L
      else -> remaining - SLEEP_FADE_MS
    }
    sleepHandler.postDelayed(sleepTimerRunnable, delay)
  }

  /** The time is up: playback pauses, the timer is cleared and the volume is full again. */
  fun stopForSleep() {
    player.pause()
    cancelSleepTimer()
  }

  fun cancelSleepTimer() {
    sleepTimer.clear()
    targetIndex = C.INDEX_UNSET
    player.pauseAtEndOfMediaItems = false
    player.volume = 1f
    updateSleepTimerState()
  }

  /** Ticks and listens for shakes while the timer runs, and publishes it. */
  private fun updateSleepTimerState() {
    sleepHandler.removeCallbacks(sleepTimerRunnable)
    if (sleepTimer.isRunning()) sleepHandler.post(sleepTimerRunnable)
    val sensors = getSystemService(SENSOR_SERVICE) as SensorManager
    if (sleepTimer.isRunning() != shakeRegistered) {
      if (shakeRegistered) {
        sensors.unregisterListener(shakeListener)
        shakeRegistered = false
      } else {
        sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
          shakeRegistered = sensors.registerListener(shakeListener, it, SensorManager.SENSOR_DELAY_GAME)
        }
      }
    }
    updateState()
  }

  private fun releaseSleepTimer() {
    sleepHandler.removeCallbacks(sleepTimerRunnable)
    if (shakeRegistered) (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(shakeListener)
    shakeRegistered = false
  }

  /** The bedtime alarm starts the stored bedtime's timer on playing audio and sets the next alarm. */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent?.action != BedtimeAlarms.ACTION) return super.onStartCommand(intent, flags, startId)
    val bedtime = Bedtime.parse(getSharedPreferences("valtario_audio", MODE_PRIVATE).getString("bedtime", null))
    if (bedtime != null && player.playWhenReady) startSleepTimer((bedtime.minutes * 60000.0).toLong())
    BedtimeAlarms.reschedule(this)
    return START_NOT_STICKY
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

  // Silence removal: while skipSilence is on, the playing part's found silences (SilenceWorker's)
  // are skipped, and the time skipped adds up per book in "valtario_silence"/"saved".
  private var silences = emptyList<LongArray>()
  private val silenceHandler = Handler(Looper.getMainLooper())
  private val silenceCheck = Runnable { skipSilence() }
  private val silenceListener = object : Player.Listener {
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) = scheduleSilenceSkips()
    override fun onEvents(player: Player, events: Player.Events) = skipSilence()
  }

  fun scheduleSilenceSkips() {
    val item = player.currentMediaItem
    silences = if (flags["skipSilence"] != true || item == null) emptyList() else SilenceFiles.silencesOf(this, item.mediaId)
    skipSilence()
  }

  /** In a silence, seeks to its end; before one, checks again when playback reaches it. */
  private fun skipSilence() {
    silenceHandler.removeCallbacks(silenceCheck)
    if (!player.isPlaying) return
    val position = player.currentPosition
    val (start, end) = silences.firstOrNull { it[1] > position } ?: return
    if (start > position) {
      silenceHandler.postDelayed(silenceCheck, ((start - position) / player.playbackParameters.speed).toLong())
      return
    }
    player.seekTo(end)
    val bookId = player.currentMediaItem?.mediaMetadata?.extras?.getString("bookId") ?: return
    val preferences = prefs(this, "valtario_silence")
    val saved = JSONObject(preferences.getString("saved", null) ?: "{}")
    preferences.edit().putString("saved", saved.put(bookId, saved.optLong(bookId) + end - position).toString()).apply()
  }

  companion object {
    /** The custom commands that the service answers. */
    val COMMANDS = listOf("load", "setQueue", "setSettings", "startSleepTimer", "startSleepTimerAtEnd", "cancelSleepTimer")
    const val SLEEP_FADE_MS = 10_000L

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

    /** Stores a valid bedtime and sets its alarm; null or invalid JSON clears it and its alarm. */
    @JvmStatic
    fun setBedtime(context: Context, bedtime: String?) {
      val valid = Bedtime.parse(bedtime)
      val editor = prefs(context, "valtario_audio").edit()
      if (valid == null) editor.remove("bedtime") else editor.putString("bedtime", valid.toJson())
      editor.commit()
      BedtimeAlarms.reschedule(context)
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
