// A Chromecast's MEDIA_STATUS for the loaded media: its session, player state, position and duration (ms), and rate.
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaStatus {
    public final Integer mediaSessionId;
    public final String playerState;
    public final long currentTime;
    public final Long duration;
    public final float playbackRate;

    public MediaStatus(Integer mediaSessionId, String playerState, long currentTime, Long duration, float playbackRate) {
        this.mediaSessionId = mediaSessionId;
        this.playerState = playerState;
        this.currentTime = currentTime;
        this.duration = duration;
        this.playbackRate = playbackRate;
    }

    /** The first entry of the message's status array, or null when it holds none. */
    public static MediaStatus parse(String payload) {
        try {
            // optJSONArray gives null when "status" is absent or not an array, and
            // optJSONObject(0) gives null for an empty array, so both cases end in the null return
            // below.
            JSONArray statuses = new JSONObject(payload).optJSONArray("status");
            JSONObject status = statuses != null ? statuses.optJSONObject(0) : null;
            if (status == null) {
                return null;
            }
            JSONObject media = status.optJSONObject("media");
            // The receiver reports seconds; they are scaled to milliseconds and truncated, so
            // 12.3456 becomes 12345. An absent media object or a missing or JSON-null duration
            // leaves it null.
            Long duration = media != null && media.has("duration") && !media.isNull("duration") ? (long) (media.getDouble("duration") * 1000.0) : null;
            Integer sessionId = status.has("mediaSessionId") ? status.getInt("mediaSessionId") : null;
            // Missing fields fall back to IDLE, position 0 and rate 1.0; a currentTime of 61.5
            // gives 61500 ms.
            return new MediaStatus(sessionId, status.optString("playerState", "IDLE"), (long) (status.optDouble("currentTime", 0.0) * 1000.0), duration, (float) status.optDouble("playbackRate", 1.0));
        } catch (Exception e) {
            return null;
        }
    }

    /** The receiver's player state; IDLE without a status. */
    public static PlaybackState2 stateOf(MediaStatus status) {
        if (status == null) {
            return PlaybackState2.IDLE;
        }
        switch (status.playerState) {
            case "PLAYING":
                return PlaybackState2.PLAYING;
            case "PAUSED":
                return PlaybackState2.PAUSED;
            case "BUFFERING":
            case "LOADING":
                return PlaybackState2.BUFFERING;
            // Any other state, including IDLE itself, maps to IDLE.
            default:
                return PlaybackState2.IDLE;
        }
    }
}
