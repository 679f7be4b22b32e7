package app.valtario.audio

import android.app.SearchManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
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
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AddonHelper
import unnamed.AudioFocusHolder
import unnamed.AudioFocusMode2
import unnamed.AudioFocusRules
import unnamed.AudioState
import unnamed.Bedtime
import unnamed.BedtimeAlarms
import unnamed.CatalogItem
import unnamed.CompressorAudioProcessor
import unnamed.CoverResolver
import unnamed.DiagnosticEvent
import unnamed.FinishedBook
import unnamed.FocusCallbacks
import unnamed.FocusChange
import unnamed.HistoryEvent
import unnamed.HomeCatalog
import unnamed.HomeData
import unnamed.HomeItem
import unnamed.Journal
import unnamed.JournalEntry
import unnamed.JournalParser
import unnamed.ListeningRecorder
import unnamed.Localizer
import unnamed.ModuleFunctionRouter
import unnamed.NumberEventAction
import unnamed.PlaybackItem
import unnamed.PlaybackLogJson
import unnamed.PlaybackMediaResolver
import unnamed.PlaybackServiceListener
import unnamed.PlayedFile
import unnamed.PlayerWidgetUpdater
import unnamed.RenderParams
import unnamed.SearchHit
import unnamed.SearchQuery
import unnamed.SearchResultCallback
import unnamed.SystemHelper
import unnamed.VoiceSearchTask
import unnamed.ServiceUpdateReason
import unnamed.ShakeListener
import unnamed.ShakeState
import unnamed.SilenceFiles
import unnamed.SilenceMapParser
import unnamed.SleepController
import unnamed.SleepTimer
import unnamed.PlaybackServiceSupplier
import unnamed.VolumeMixer
import unnamed.SourceStates
import unnamed.WidgetState

/**
 * The app's player: a media3 library service around ExoPlayer. ValtarioAudioModule drives it
 * through a MediaController, with the custom commands named in [COMMANDS]; the state that the
 * player itself does not hold travels in the session extras.
 */
class PlaybackService : MediaLibraryService() {
  lateinit var player: ExoPlayer
  var session: MediaLibrarySession? = null
    private set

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
    player.addListener(records)
    startFocus()
    // The session's calls must come from the player's thread; its outer player (ServicePlayer) skips by the settings' steps and writes the history.
    val sessionPlayer = object : ForwardingPlayer(unnamed.ThreadCheckedPlayer(player)) {
      override fun seekTo(mediaItemIndex: Int, positionMs: Long) = seekCarried(mediaItemIndex, positionMs)
    }
    player.addListener(sleepListener)
    player.addListener(silenceListener)
    session = MediaLibrarySession.Builder(this, unnamed.ServicePlayer(this, sessionPlayer), LibraryCallback()).build()
    player.addListener(widgetListener)
    applySettings(audioPrefs.value.getString("settings", null)?.let { JSONObject(it) })
  }

  override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? = session

  override fun onDestroy() {
    stopCasting(false)
    releaseSleepTimer()
    records.stop()
    uiHandler.removeCallbacks(silenceCheck)
    session?.release()
    session = null
    player.release()
    super.onDestroy()
  }

  fun getCurrentMediaId(): String? = player.currentMediaItem?.mediaId

  /** Seeks by deltaMs within the current part, kept between its start and its end; the history has it as a seek. */
  fun seekRelative(deltaMs: Long) {
    val player: Player = castPlayer ?: this.player
    val before = getCurrentTrackPosition(player)
    var target = (player.currentPosition + deltaMs).coerceAtLeast(0L)
    if (player.duration != C.TIME_UNSET) target = target.coerceAtMost(player.duration)
    player.seekTo(target)
    sendEvent(before, "seek", getCurrentMediaId(), player.currentMediaItemIndex to target)
  }

  /** Where a resumed part goes: back by the skip-back step when the settings ask for it, else null. */
  fun resumePosition(index: Int, positionMs: Long): Long? {
    val since = pausedAt ?: return null
    pausedAt = null
    return if (rewindOnResume && System.currentTimeMillis() > since) (positionMs - skipBackMs).coerceAtLeast(0L) else null
  }

  /** The queue's items of a parts array (`{fileLocation, title, bookTitle}`); a part without a book title takes bookTitle. */
  fun toMediaItems(bookId: String?, bookTitle: String?, parts: JSONArray): List<MediaItem> = (0 until parts.length()).map {
    val part = parts.getJSONObject(it)
    toMediaItem(bookId, part.optString("bookTitle").ifEmpty { bookTitle }, part.getString("fileLocation"), part.optString("title").ifEmpty { null })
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
    renderParams.downmixEnabled = flags["mono"] == true
    renderParams.compressorEnabled = flags["voiceEq"] == true
    renderParams.levelerEnabled = flags["evenLoudness"] == true
    renderParams.boostEnabled = flags["volumeBoost"] == true
    scheduleSilenceSkips()
    updateSleepTimerState()
    // The widget shows the skip step; the player's events redraw it otherwise.
    updateWidget()
  }

  /** Publishes what the player does not hold to the controllers. */
  fun updateState() {
    session?.setSessionExtras(Bundle().apply {
      putBoolean("duckOnInterruption", duckOnInterruption)
      putBoolean("waitingForFocus", rules.resumeOnGain)
      putBoolean("preparingGaveUp", preparingError != null)
      sleepTimer.publishState(this)
    })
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
        val items = toMediaItems(bookId, null, parts)
        if (items.isEmpty()) return false
        castPlayer?.queueUpdate?.invoke(items, args.getInt("startIndex"), 0L) ?: player.setMediaItems(items, args.getInt("startIndex"), 0L)
        currentItem = PlaybackItem(bookId, items[0].mediaMetadata.albumTitle?.toString(), player.playbackParameters.speed)
        player.prepare()
        records.onQueue(bookId, parts)
        startedList = null
      }
      "setSettings" -> {
        val given = args.getBundle("flags") ?: Bundle.EMPTY
        val settings = JSONObject()
          .put("duckOnInterruption", args.getBoolean("duckOnInterruption", true))
          .put("skipBackMs", args.getDouble("skipBackMs", skipBackMs.toDouble()).toLong())
          .put("skipForwardMs", args.getDouble("skipForwardMs", skipForwardMs.toDouble()).toLong())
          .put("rewindOnResume", args.getBoolean("rewindOnResume"))
          .put("flags", JSONObject().apply { given.keySet().forEach { put(it, given.getBoolean(it)) } })
        audioPrefs.value.edit().putString("settings", settings.toString()).apply()
        applySettings(settings)
      }
      "startSleepTimer", "startSleepTimerAtEnd", "cancelSleepTimer" -> return onSleepCommand(action, args)
      "settleAccounting" -> records.settle()
      "castTo" -> return castTo()
      "stopCasting" -> return stopCasting(if (args.containsKey("resume")) args.getBoolean("resume") else null)
      else -> return false
    }
    return true
  }

  // The sleep timer: a countdown or the end of a part; paused playback freezes it, a shake near
  // its end extends it (ShakeListener), the bedtime alarm starts it, and PlaybackServiceSupplier
  // stops it; the mixer owns the volume that its fade lowers.
  @Suppress("UNCHECKED_CAST")
  @JvmField val sleepTimer = SleepTimer(unnamed.ActionFunction(0, this, PlaybackService::class.java, "timeLeftToTarget", "timeLeftToTarget()Ljava/lang/Long;", 0, 5) as () -> Long?, { updateState() })
  @JvmField val shakeState = ShakeState()
  /** The remote player's while casting; null stops the player here. */
  @JvmField var sleepController: SleepController? = null
  @JvmField val mixer = VolumeMixer(this)
  @Suppress("UNCHECKED_CAST") private fun <T> supplied(kind: Int) = lazy(PlaybackServiceSupplier(this, kind) as () -> T)
  @JvmField val silencePrefs = supplied<SharedPreferences>(0)
  @JvmField val audioPrefs = supplied<SharedPreferences>(2)
  @JvmField val journalPrefs = supplied<SharedPreferences>(3)
  private val sensors by supplied<SensorManager>(6)
  private val savedSilence = PlaybackServiceSupplier(this, 1)
  private val sleepStop = PlaybackServiceSupplier(this, 5)
  /** The part that an at-end timer ends with. */
  var targetIndex = C.INDEX_UNSET
  @JvmField val uiHandler = Handler(Looper.getMainLooper())
  @JvmField val sleepTimerRunnable = Runnable { onSleepTimerTick() }
  private val shakeListener = ShakeListener(this)
  private var shakeRegistered = false

  private val sleepListener = object : Player.Listener {
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
      if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM && sleepTimer.endTarget != null) {
        stopForSleep()
        return
      }
      // Play resumes a set timer, pause freezes a running one (ListenerSet's sleep-timer cases).
      if (playWhenReady) port.resetSleepTimer() else port.cancelSleepTimer()
    }
  }

  /** After a shake: a pending duration starts while playing, and the part's end no longer pauses for the timer. */
  fun onSleepTimerChanged() {
    if (player.playWhenReady) sleepTimer.resume()
    player.pauseAtEndOfMediaItems = sleepTimer.endTarget != null
    updateSleepTimerState()
  }

  /** The book and position in it that a stop is recorded at; null with no book. */
  @JvmOverloads fun getCurrentTrackPosition(player: Player = this.player): Pair<String, Long>? = records.bookId()?.let { it to records.bookPositionMs(player.currentMediaItemIndex, player.currentPosition) }

  /** A short buzz tells that the shake extended the timer. */
  fun playShakeFeedback() {
    (getSystemService(VIBRATOR_SERVICE) as Vibrator?)?.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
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
    mixer.setVolume(if (remaining != null && remaining < SLEEP_FADE_MS) remaining.toFloat() / SLEEP_FADE_MS else 1f)
    // An end target moves with seeks and speed: its state is published on each tick.
    if (sleepTimer.endTarget != null) updateState()
    val delay = when {
      remaining == null -> 1000L
      remaining <= SLEEP_FADE_MS -> remaining.coerceAtMost(200L)
      sleepTimer.endTarget != null -> 1000L
      else -> remaining - SLEEP_FADE_MS
    }
    uiHandler.postDelayed(sleepTimerRunnable, delay)
  }

  /** The time is up: playback pauses, the timer is cleared and the volume is full again. */
  fun stopForSleep() = sleepStop.invoke()

  fun cancelSleepTimer() {
    sleepTimer.clear()
    targetIndex = C.INDEX_UNSET
    player.pauseAtEndOfMediaItems = false
    mixer.setVolume(1f)
    updateSleepTimerState()
  }

  /** Ticks and listens for shakes while the timer runs, and publishes it. */
  fun updateSleepTimerState() {
    uiHandler.removeCallbacks(sleepTimerRunnable)
    if (sleepTimer.isRunning()) uiHandler.post(sleepTimerRunnable)
    // Shakes are heard while the timer runs, unless shakeToExtend is off.
    if ((sleepTimer.isRunning() && flags["shakeToExtend"] != false) != shakeRegistered) {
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
    uiHandler.removeCallbacks(sleepTimerRunnable)
    if (shakeRegistered) sensors.unregisterListener(shakeListener)
    shakeRegistered = false
  }

  /** The bedtime alarm starts the stored bedtime's timer on playing audio and sets the next alarm. */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent?.action == ACTION_PLAY_FROM_SEARCH) return playFromSearch(intent)
    if (intent?.action != BedtimeAlarms.ACTION) return super.onStartCommand(intent, flags, startId)
    val bedtime = Bedtime.parse(audioPrefs.value.getString("bedtime", null))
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

    // The car's browse tree, search and playing of browsed items.
    override fun onGetLibraryRoot(session: MediaLibrarySession, browser: MediaSession.ControllerInfo, params: LibraryParams?): ListenableFuture<LibraryResult<MediaItem>> =
      @Suppress("UNCHECKED_CAST") (resolver.resolveById(session, browser, "root") as ListenableFuture<LibraryResult<MediaItem>>)

    override fun onGetItem(session: MediaLibrarySession, browser: MediaSession.ControllerInfo, mediaId: String): ListenableFuture<LibraryResult<MediaItem>> =
      @Suppress("UNCHECKED_CAST") (resolver.resolveById(session, browser, mediaId) as ListenableFuture<LibraryResult<MediaItem>>)

    override fun onGetChildren(session: MediaLibrarySession, browser: MediaSession.ControllerInfo, parentId: String, page: Int, pageSize: Int, params: LibraryParams?): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
      val children = HomeCatalog.buildCatalog(parentId, catalog(), responseCache(), Localizer.forContext(this@PlaybackService), coversAuthority())?.map { it as CatalogItem }
        ?: return Futures.immediateFuture(LibraryResult.ofError(SessionError.ERROR_BAD_VALUE))
      rememberItems(browser, children)
      return Futures.immediateFuture(LibraryResult.ofItemList(page(children, page, pageSize).map { toMediaItem(it) }, params))
    }

    override fun onSearch(session: MediaLibrarySession, browser: MediaSession.ControllerInfo, query: String, params: LibraryParams?): ListenableFuture<LibraryResult<Void>> {
      search(query).addListener({ session.notifySearchResultChanged(browser, query, searchResults[query]?.size ?: 0, params) }, ContextCompat.getMainExecutor(this@PlaybackService))
      return Futures.immediateFuture(LibraryResult.ofVoid())
    }

    override fun onGetSearchResult(session: MediaLibrarySession, browser: MediaSession.ControllerInfo, query: String, page: Int, pageSize: Int, params: LibraryParams?): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
      val hits = searchResults[query] ?: return Futures.immediateFuture(LibraryResult.ofError(SessionError.ERROR_BAD_VALUE))
      return Futures.immediateFuture(LibraryResult.ofItemList(page(hits, page, pageSize).map { toMediaItem(it.item) }, params))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAddMediaItems(mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<MediaItem>): ListenableFuture<MutableList<MediaItem>> =
      resolver.mapQueueItems(mediaSession, controller, mediaItems) as ListenableFuture<MutableList<MediaItem>>

    /** A search query plays its best hit, a browsed book plays from where the journal left it. */
    override fun onSetMediaItems(mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<MediaItem>, startIndex: Int, startPositionMs: Long): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
      val first = mediaItems.singleOrNull()
      startedList = first?.mediaId?.substringBefore('/')?.replaceFirst(Regex("^listplay:"), "list:")
      first?.requestMetadata?.searchQuery?.let { return Futures.transform(search(it), { hit -> queued(hit) }, ContextCompat.getMainExecutor(this@PlaybackService)) }
      val book = first?.let { bookFor(controller, it.mediaId) } ?: return super.onSetMediaItems(mediaSession, controller, mediaItems, startIndex, startPositionMs)
      return Futures.immediateFuture(queued(toResult(book)))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPlaybackResumption(mediaSession: MediaSession, controller: MediaSession.ControllerInfo): ListenableFuture<MediaSession.MediaItemsWithStartPosition> =
      resolver.resumeJournal(mediaSession, controller, true) as ListenableFuture<MediaSession.MediaItemsWithStartPosition>
  }

  // Listening records: the recorder hears the player; the members that the decompiled code calls.
  val records = ListeningRecorder(this)
  fun recordEvent(what: String, code: Int? = null, status: String? = null) = records.recordEvent(what, code, status)
  fun recordStop(fromMs: Long, toMs: Long, bookId: String, action: String, source: String) = records.history(fromMs, toMs, bookId, action, source)
  fun saveState() = records.saveState()

  // Home-screen widget: saves what it shows of the book and the player, and redraws the widgets.
  private val widgetListener = object : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
      if (events.containsAny(Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED,
          Player.EVENT_MEDIA_METADATA_CHANGED, Player.EVENT_TIMELINE_CHANGED)) updateWidget()
    }
  }

  /**
   * The book title, author and part title, its cover, and the car's list that it was started from with the list's next book
   * (author and cover from the car library's entry, the cover through CoverProvider); the icon follows what play/pause would do;
   * the skip shown is the forward step.
   */
  private fun updateWidget() {
    val metadata = player.mediaMetadata
    val book = responseCache()?.entry
    val list = startedList?.let { HomeCatalog.findList(it, catalog()) }
    val at = list?.items?.indexOfFirst { (it as HomeItem).entry.id == book?.id } ?: -1
    val next = if (at >= 0) list!!.items.getOrNull(at + 1) as HomeItem? else null
    WidgetState.save(this, if (player.mediaItemCount == 0) null else WidgetState(
      metadata.albumTitle?.toString(), book?.subtitle ?: metadata.artist?.toString(), metadata.title?.toString(),
      list?.title?.takeIf { at >= 0 }, next?.entry?.title,
      book?.let { unnamed.ArtworkUris.resolve(it, coversAuthority()) } ?: metadata.artworkUri?.toString(), !Util.shouldShowPlayButton(player), skipForwardMs))
    PlayerWidgetUpdater.updateWidgetsAsync(this, null, null)
  }

  // Android Auto: the car library, its browse items, voice search and playing a book.
  private val resolver = PlaybackMediaResolver(this)
  /** What each controller was shown, by id. */
  private val browsed = HashMap<MediaSession.ControllerInfo, HashMap<String, CatalogItem>>()
  /** The car's browse row or list ("list:<id>") that the playing book was started from; null for a queue set by setQueue or voice. */
  private var startedList: String? = null
  /** The hits of each query searched, best first. */
  @JvmField val searchResults = HashMap<String, List<SearchHit>>()

  fun preferences(): SharedPreferences = journalPrefs.value
  fun catalog(): HomeData = HomeCatalog.parseHome(audioPrefs.value.getString("carLibrary", null))
  fun coversAuthority() = "$packageName.covers"
  fun libraryItems(): List<HomeItem> = catalog().library as List<HomeItem>
  fun localItems(): List<HomeItem> = CoverResolver.books(catalog())

  /** The car library's book with this id, if any. */
  private fun book(id: String?): HomeItem? = localItems().firstOrNull { it.entry.id == id }

  /** The car library's book that is playing, if any. */
  fun responseCache(): HomeItem? = records.bookId()?.let(::book)

  fun rememberItems(controller: MediaSession.ControllerInfo, items: List<CatalogItem>) {
    val shown = browsed.getOrPut(controller) { HashMap() }
    items.forEach { shown[it.id] = it }
  }

  fun toMediaItem(item: CatalogItem): MediaItem = MediaItem.Builder()
    .setMediaId(item.id)
    .setMediaMetadata(
      MediaMetadata.Builder().setTitle(item.title).setSubtitle(item.subtitle).setArtworkUri(item.artwork?.let { Uri.parse(it) })
        .setIsBrowsable(item.browsable).setIsPlayable(item.playable).build()
    )
    .build()

  /** The journal's book as a queue, with the book's title from its car library entry, as toResult's items have. */
  fun buildQueue(book: Journal): List<MediaItem> {
    val title = book(book.bookId)?.entry?.title
    return book.fileLocations.map { toMediaItem(book.bookId, title, it, null) }
  }

  private fun <T> page(items: List<T>, page: Int, pageSize: Int): List<T> =
    items.drop((page.toLong() * pageSize).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()).take(pageSize)

  /** The book of a browse or search id ("<row>/<entryId>"); null for an id shown as not playable or not in the library. */
  private fun bookFor(controller: MediaSession.ControllerInfo, mediaId: String): HomeItem? {
    if (browsed[controller]?.get(mediaId)?.playable == false) return null
    return book(HomeCatalog.splitPair(mediaId)?.second as String? ?: mediaId)
  }

  /** The book's parts, from the journal's place when it is this book's. */
  fun toResult(book: HomeItem): MediaSession.MediaItemsWithStartPosition {
    val items = toMediaItems(book.entry.id, book.entry.title, book.parts)
    val place = JournalParser.parseEntry(preferences().getString("journal", null))?.takeIf { it.bookId == book.entry.id }
    val index = place?.let { entry -> items.indexOfFirst { it.mediaId == entry.fileLocation } } ?: -1
    return MediaSession.MediaItemsWithStartPosition(items, index.coerceAtLeast(0), if (index >= 0) place!!.filePositionMs else 0L)
  }

  /** A queue set to play (not a search's hit that only lists) is recorded as setQueue's is: its car library book's. */
  private fun queued(hit: MediaSession.MediaItemsWithStartPosition) = hit.also {
    book(it.mediaItems.firstOrNull()?.mediaMetadata?.extras?.getString("bookId"))?.let { book -> records.onQueue(book.entry.id, book.parts) }
  }

  /** Add-on items are not played here: their remote loading is not in the build. */
  fun loadRemote(id: String): ListenableFuture<MediaSession.MediaItemsWithStartPosition> =
    Futures.immediateFailedFuture(UnsupportedOperationException("Remote item $id unavailable"))

  /** The library's books whose title or subtitle match the query (SearchQuery's scores), best first. */
  private fun searchLocal(query: SearchQuery): List<SearchHit> =
    localItems().distinctBy { it.entry.id }.mapNotNull { book ->
      query.score(book.entry.title, book.entry.subtitle)?.let { SearchHit(HomeCatalog.buildItem("search", book.entry, coversAuthority()), it) }
    }.sortedByDescending { it.score }

  /** The queue of the query's best hit, once the add-on catalogs' search (VoiceSearchTask) has joined its hits to the library's. */
  fun search(query: String): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
    val result = SettableFuture.create<MediaSession.MediaItemsWithStartPosition>()
    val q = SearchQuery(query)
    val task = VoiceSearchTask(q, catalog(), query, this, SearchResultCallback(this, query, result), searchLocal(q))
    AddonHelper.executor.execute { task.invoke() }
    return result
  }

  /** VoiceSearchActivity's query: its best hit plays; with none, nothing plays. */
  private fun playFromSearch(intent: Intent): Int {
    val found = search(intent.getStringExtra(SearchManager.QUERY).orEmpty())
    found.addListener({
      val hit = try { found.get() } catch (e: Exception) { null } ?: return@addListener
      startedList = null
      queued(hit)
      player.setMediaItems(hit.mediaItems, hit.startIndex, hit.startPositionMs)
      player.prepare()
      player.play()
    }, ContextCompat.getMainExecutor(this))
    return START_NOT_STICKY
  }

  // Audio focus and the player listener (PlaybackServiceListener): the service, not ExoPlayer,
  // holds focus; the duck-or-pause choice follows duckOnInterruption.
  lateinit var rules: AudioFocusRules
  lateinit var focus: AudioFocusHolder
  /** A seek as (part index, ms) waiting for the part's duration; a position past its end carries into the next parts. */
  @JvmField var pendingSeek: Pair<Int, Long>? = null
  /** The cast session while playback is remote (castTo's, a CastPlayer's remoteSession); null plays here. Its wake lock follows the cast player's play and pause (PlaybackListener). */
  @JvmField var remoteSession: unnamed.CastController? = null
  @JvmField var currentItem: PlaybackItem? = null
  @JvmField var streamTitle: String? = null
  @JvmField var itemChangedAt: Long? = null
  @JvmField var notificationPending = false
  @JvmField var updateJob: Runnable? = null
  @JvmField val sources = SourceStates()
  private var preparingError: String? = null
  private lateinit var playerListener: PlaybackServiceListener

  private fun startFocus() {
    rules = AudioFocusRules(FocusCallbacks(this))
    val request = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
      .setAudioAttributes(AudioAttributesCompat.Builder().setUsage(AudioAttributesCompat.USAGE_MEDIA).setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH).build())
      // Ducking is the service's own (by volume), so the system tells it of every duck.
      .setWillPauseWhenDucked(true)
      .setOnAudioFocusChangeListener({ onFocusChange(it) }, uiHandler)
      .build()
    focus = AudioFocusHolder(getSystemService(AUDIO_SERVICE) as AudioManager, request)
    playerListener = PlaybackServiceListener(this)
    player.addListener(playerListener)
  }

  /**
   * A focus change from the system, which PlaybackActionHandler's focus case takes: a loss pauses
   * for good, a brief one pauses until focus returns, a duck lowers the volume, or pauses like a
   * brief loss when ducking is off.
   */
  private fun onFocusChange(change: Int) {
    val duck = change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && rules.mode == AudioFocusMode2.DUCK
    focusCase.invoke(when (change) {
      AudioManager.AUDIOFOCUS_LOSS -> FocusChange.LOST
      AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (duck) FocusChange.DUCKED else FocusChange.LOST_TRANSIENT
      AudioManager.AUDIOFOCUS_GAIN -> FocusChange.GAINED.also { focus.state = AudioState.HELD }
      else -> return
    })
  }

  /** The volume that the focus rules leave: low while ducked. */
  fun applyFocusRules() {
    mixer.apply()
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
  fun onSeekResolved(index: Int, positionMs: Long) = records.saveState(index, positionMs)

  fun requirePlayer(): ExoPlayer = player

  fun isLiveStream() = player.currentMediaItem?.mediaMetadata?.extras?.getBoolean("live", false) == true

  /** Adds an event to the diagnostics log while diagnostics are on. */
  fun logEvent(what: String, code: Int?, status: Int?) = records.recordEvent(what, code, status?.toString())

  /** Publishes the state once the current main-thread work is done. */
  fun scheduleUpdate() {
    val job = updateJob ?: Runnable { updateState() }.also { updateJob = it }
    uiHandler.removeCallbacks(job)
    uiHandler.post(job)
  }

  fun refreshState(notify: Boolean) {
    scheduleUpdate()
    if (notify) updateNotification()
  }

  /** Refreshes the notification once the current main-thread work is done; an idle player's waits until it leaves idle. */
  fun updateNotification() {
    if (player.playbackState == Player.STATE_IDLE) notificationPending = true
    else { uiHandler.removeCallbacks(notificationUpdate); uiHandler.post(notificationUpdate) }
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
  fun reportProgress(reason: ServiceUpdateReason) = records.saveState()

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

  // Silence removal: while skipSilence is on, the playing part's found silences (SilenceWorker's)
  // are skipped, and the time skipped adds up per book in "valtario_silence"/"saved".
  private var silences = emptyList<LongArray>()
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
    uiHandler.removeCallbacks(silenceCheck)
    if (!player.isPlaying) return
    val position = player.currentPosition
    val (start, end) = silences.firstOrNull { it[1] > position } ?: return
    if (start > position) {
      uiHandler.postDelayed(silenceCheck, ((start - position) / player.playbackParameters.speed).toLong())
      return
    }
    player.seekTo(end)
    val bookId = records.bookId() ?: return
    val saved = (savedSilence.invoke() as SilenceMapParser).entries
    saved[bookId] = (saved[bookId] ?: 0L) + end - position
    silencePrefs.value.edit().putString("saved", JSONObject(saved as Map<*, *>).toString()).apply()
  }

  // ListenerSet's sleep-timer cases and ServicePlayer's seek record (lsx).
  /** A duration that waits for play becomes the countdown (ListenerSet.resetSleepTimer). */
  fun prepareSleepTimer() {
    sleepTimer.pendingDurationMillis?.let { sleepTimer.start(it) }
  }

  /** A seek's history record: the book and place before it, to the target (part index, ms) in the book, or else to where the player is. */
  fun sendEvent(before: Pair<String, Long>?, action: String, mediaId: String?, target: Pair<Int, Long>?) {
    val (bookId, fromMs) = before ?: return
    if (mediaId == null) return
    val (index, toMs) = target ?: (player.currentMediaItemIndex to player.currentPosition)
    records.history(fromMs, records.bookPositionMs(index, toMs), bookId, action, "user")
  }

  // Casting: castTo hands playback to a CastPlayer on the cast controller; stopCasting, or the cast ending, hands it back.
  /** The session's player while casting: the local queue and place, played by the cast's receivers. */
  @JvmField var castPlayer: unnamed.CastPlayer? = null
  /** The cast's receiver (a speaker or a group) while casting: a volume set here goes to it (PlaybackActionHandler). */
  @JvmField var remotePlayer: unnamed.CastReceiver? = null
  /** Each queued part's titles, cover and length by media id, as the cast is sent them; rebuilt for each queue given to it. */
  @JvmField val trackMetadata = HashMap<String, Map<String, Any?>>()
  /** The sleep timer's play and pause cases (ListenerSet): play resumes a set timer, pause freezes a running one. */
  @JvmField val port = unnamed.ListenerSet(this)
  private val castListener by lazy { unnamed.PlaybackListener(this) }
  private val castSink = unnamed.EventSink2(1, this)
  /** The session's own player, given back when casting stops. */
  private var localSessionPlayer: Player? = null

  /** Playback resumed: the service goes to the foreground with its notification at once. */
  fun onResumed() = updateForeground(true)

  /** Redraws the notification of the session's player; required asks for the foreground even when not playing. */
  fun updateForeground(required: Boolean) {
    session?.let { onUpdateNotification(it, required || it.player.playWhenReady) }
  }

  /** The local queue's parts as the cast is sent them: titles, cover and the lengths known so far. */
  fun prepareQueueUpdate() {
    trackMetadata.clear()
    val durations = itemDurations()
    for (i in 0 until player.mediaItemCount) {
      val item = player.getMediaItemAt(i)
      val metadata = item.mediaMetadata
      trackMetadata[item.mediaId] = mapOf("title" to (metadata.title ?: metadata.albumTitle)?.toString(), "album" to metadata.albumTitle?.toString(),
        "artist" to metadata.artist?.toString(), "artwork" to metadata.artworkUri?.toString(), "durationMs" to durations.getOrNull(i)?.takeIf { it != C.TIME_UNSET })
    }
  }

  /** The request that the cast loads for the queue's part at index: its file (a path as a file URL) or URL, with trackMetadata's titles; null for no such part. */
  fun castRequest(index: Int?): unnamed.CastRequest? {
    if (index == null || index !in 0 until player.mediaItemCount) return null
    val item = player.getMediaItemAt(index)
    val uri = item.localConfiguration?.uri ?: return null
    val location = if (uri.scheme == null || uri.scheme == "file") Uri.fromFile(java.io.File(uri.path ?: uri.toString())).toString() else uri.toString()
    val metadata = trackMetadata[item.mediaId].orEmpty()
    return unnamed.CastRequest(location, metadata["title"] as String? ?: uri.lastPathSegment ?: location, metadata["artist"] as String?, metadata["album"] as String? ?: "",
      metadata["artwork"] as String?, metadata["durationMs"] as Long? ?: 0L, emptyMap<String, String>(), item.localConfiguration?.mimeType, false, uri.lastPathSegment, null,
      item.mediaMetadata.extras?.getBoolean("live", false) == true)
  }

  /** The place of the queue's item at index as the listening log keeps it: its reading session's book, else the item's, at the player's position when it is the playing part, else at its start. */
  fun resolve(index: Int, item: MediaItem?, sessionId: String?): unnamed.SessionRef? {
    if (item == null) return null
    val bookId = sessionId ?: item.mediaMetadata.extras?.getString("bookId") ?: return null
    val positionMs = if (index == player.currentMediaItemIndex) player.currentPosition else 0L
    return unnamed.SessionRef(bookId, item.mediaMetadata.albumTitle?.toString() ?: "", item.mediaId, positionMs)
  }

  /** Hands playback to the connected cast (the ValtarioCast module's): the queue and place go to a CastPlayer that becomes the session's player; the phone pauses. False with no cast or nothing loaded. */
  fun castTo(): Boolean {
    val controller = unnamed.CastController.instance ?: return false
    if (controller.closed || player.mediaItemCount == 0) return false
    if (controller === remoteSession) return true
    stopCasting(false)
    val playing = player.playWhenReady
    player.pause()
    val cast = unnamed.CastPlayer(Looper.getMainLooper(), controller,
      unnamed.MethodReference(1, this, PlaybackService::class.java, "castRequest", "castRequest(Ljava/lang/Integer;)Lunnamed/CastRequest;", 0, 15),
      unnamed.QueueUpdateFunction(3, this, PlaybackService::class.java, "setCastQueue", "setCastQueue(Ljava/util/List;IJ)V", 0, 0),
      unnamed.MethodReference(1, this, PlaybackService::class.java, "updateError", "updateError(Ljava/lang/String;)V", 0, 16),
      { android.os.SystemClock.elapsedRealtime() },
      unnamed.QueueUpdateFunction(3, this, PlaybackService::class.java, "castRenderer", "castRenderer(Lunnamed/CastRequest;JF)Lunnamed/CastRenderer;", 0, 1),
      { System.currentTimeMillis() })
    remoteSession = controller
    castPlayer = cast
    remotePlayer = controller.device
    sleepController = unnamed.SleepController { cast.playWhenReady = it }
    controller.listeners.add(castSink)
    cast.addListener(castListener)
    prepareQueueUpdate()
    cast.setPlaylist((0 until player.mediaItemCount).map { player.getMediaItemAt(it) }, itemDurations(), player.currentMediaItemIndex, player.currentPosition,
      player.playbackParameters.speed.coerceIn(0.5f, 3.0f), playing)
    // The session plays the cast itself; its skips move by the settings' steps, as ServicePlayer's do on the phone.
    session?.let { localSessionPlayer = it.player; it.player = object : ForwardingPlayer(cast) {
      override fun seekBack() = seekRelative(-skipBackMs)
      override fun seekForward() = seekRelative(skipForwardMs)
    } }
    updateState()
    return true
  }

  /** Hands playback back to the phone at the cast's place; the phone plays when resume is true, or, not given, when the cast was playing. False when not casting. */
  fun stopCasting(resume: Boolean?): Boolean {
    val cast = castPlayer ?: return false
    val index = cast.currentMediaItemIndex
    val positionMs = cast.currentPosition
    val playing = cast.playWhenReady
    cast.pause()
    cast.removeListener(castListener)
    remoteSession?.let { it.listeners.remove(castSink); it.post(unnamed.WakeLockAction(false, it)) }
    // Cleared first: the phone's ServicePlayer offers its local commands as the session takes it back.
    remoteSession = null
    localSessionPlayer?.let { session?.player = it }
    cast.release()
    castPlayer = null
    remotePlayer = null
    sleepController = null
    if (index in 0 until player.mediaItemCount) player.seekTo(index, positionMs)
    player.playWhenReady = resume ?: playing
    updateState()
    return true
  }

  /** The cast ended (the controller stopped, with its error or null): playback comes back to the phone, paused, and the error shows. */
  fun onCastEnded(error: String?) {
    stopCasting(false)
    updateError(error)
  }

  // What the session's player and the focus handler call: ServicePlayer's play/pause record, PlaybackActionHandler's focus case.
  /** A play or pause of the session's player (ServicePlayer), asked by a user through a controller, for the part of mediaId. */
  fun reportState(fromMs: Long, toMs: Long, bookId: String, action: String, mediaId: String) = recordStop(fromMs, toMs, bookId, action, "user")
  /** Takes each focus change (onFocusChange). */
  private val focusCase = unnamed.PlaybackActionHandler(this, 6)

  companion object {
    /** The accounting log's keeper: SystemHelper's updateAccountingLog, which locks on its class. */
    @JvmField val ACCOUNTING = SystemHelper(SystemHelper.NONE)

    const val ACTION_PLAY_FROM_SEARCH = "app.valtario.audio.PLAY_FROM_SEARCH"
    /** The custom commands that the service answers. */
    val COMMANDS = listOf("load", "setQueue", "setSettings", "startSleepTimer", "startSleepTimerAtEnd", "cancelSleepTimer", "settleAccounting", "castTo", "stopCasting")
    const val SLEEP_FADE_MS = 10_000L

    private fun prefs(context: Context, name: String) = context.getSharedPreferences(name, MODE_PRIVATE)

    private fun JournalEntry.toMap() =
      mapOf("bookId" to bookId, "fileLocation" to fileLocation, "filePositionMs" to filePositionMs.toDouble(), "savedAt" to savedAt.toDouble())

    /** The time that skipping silence saved for the book, in ms. */
    @JvmStatic
    fun silenceSavedMs(context: Context, bookId: String): Double {
      return SilenceMapParser.parse(prefs(context, "valtario_silence").getString("saved", null)).entries[bookId]?.toDouble() ?: 0.0
    }

    /** The saved place, left in place; null when none. */
    @JvmStatic
    fun takeJournal(context: Context): Map<String, Any?>? =
      JournalParser.parseEntry(prefs(context, "valtario_journal").getString("journal", null))?.toMap()

    @JvmStatic
    fun takeListStarted(context: Context): String? {
      val preferences = prefs(context, "valtario_audio")
      val listStarted = preferences.getString("listStarted", null)
      preferences.edit().remove("listStarted").apply()
      return listStarted
    }

    @JvmStatic
    fun takeEarlierPlaces(context: Context) =
      PlaybackLogJson.take(prefs(context, "valtario_journal"), "earlier", JournalEntry::parse).map { it.toMap() }

    /** Seals what the accounting log holds and hands it out: its epoch and records. */
    @JvmStatic
    fun takeAccounting(context: Context): Any? = ACCOUNTING.updateAccountingLog(context as ContextWrapper, true, ModuleFunctionRouter(2))

    /** Drops the records of the log's epoch id through the sequence number amount. */
    @JvmStatic
    fun ackAccounting(context: Context, id: String, amount: Double) {
      ACCOUNTING.updateAccountingLog(context as ContextWrapper, true, NumberEventAction(id, amount))
    }

    @JvmStatic
    fun setCarLibrary(context: Context, library: String) {
      // Stored as HomeCatalog reads and writes it back, so only what it keeps is stored.
      val library = HomeCatalog.serializeHome(HomeCatalog.parseHome(library))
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
    fun takeHistory(context: Context) = PlaybackLogJson.take(prefs(context, "valtario_audio"), "history", HistoryEvent::parse).map {
      mapOf("bookId" to it.bookId, "action" to it.action, "source" to it.source, "at" to it.at.toDouble(), "fromMs" to it.fromMs.toDouble(), "toMs" to it.toMs.toDouble())
    }

    @JvmStatic
    fun takeFinished(context: Context) = PlaybackLogJson.take(prefs(context, "valtario_audio"), "finished", FinishedBook::parse).map {
      mapOf("bookId" to it.bookId, "at" to it.at.toDouble(), "startLocation" to it.startLocation, "startPositionMs" to it.startPositionMs?.toDouble(), "fileLocation" to it.fileLocation)
    }

    @JvmStatic
    fun takePlayedFiles(context: Context) = PlaybackLogJson.take(prefs(context, "valtario_audio"), "playedFiles", PlayedFile::parse).map {
      mapOf("bookId" to it.bookId, "fileLocation" to it.fileLocation, "at" to it.at.toDouble())
    }

    /** Turning diagnostics off also drops the collected log. */
    @JvmStatic
    fun setDiagnostics(context: Context, enabled: Boolean) {
      val editor = prefs(context, "valtario_audio").edit().putBoolean("diagnostics", enabled)
      if (!enabled) editor.remove("diagnosticLog")
      editor.apply()
    }

    @JvmStatic
    fun takeDiagnostics(context: Context) = PlaybackLogJson.take(prefs(context, "valtario_audio"), "diagnosticLog", DiagnosticEvent::parse).map {
      mapOf("at" to it.at.toDouble(), "what" to it.what, "code" to it.code, "status" to it.status, "bookId" to it.bookId, "part" to it.part)
    }
  }
}
