/*
 * Static helpers that each make exactly one call into newer Android platform APIs for
 * accessibility timeouts, audio attributes, audio tracks, views and TLS sockets.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.net.ssl.SSLSockets;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import javax.net.ssl.SSLSocket;

public abstract class ApiCompat {
    public static int getRecommendedTimeout(AccessibilityManager manager, int originalTimeout) {
        // Passes the caller's timeout together with a fixed content flag of 4, and returns the
        // manager's recommended value, which can be longer than the input.
        return manager.getRecommendedTimeoutMillis(originalTimeout, 4);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }

    public static void setHapticChannelsMuted(AudioAttributes.Builder builder, boolean muted) {
        builder.setHapticChannelsMuted(muted);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean offload) {
        builder.setOffloadedPlayback(offload);
    }

    public static void clearAnimationMatrix(View view) {
        // Passing null clears any animation matrix set on the view.
        view.setAnimationMatrix(null);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Always turns session tickets on; nothing here turns them off.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
