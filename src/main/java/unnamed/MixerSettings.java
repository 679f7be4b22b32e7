/*
 * Mutable holder of eleven public fields with no behavior, and each field starts at its Java
 * default of zero, false or null.
 */
package unnamed;

import androidx.media3.common.AudioAttributes;

public final class MixerSettings {
   public int volumeLevel;
   public int mode;
   public int startIndex;
   public boolean enabled;
   public boolean paused;
   public int endIndex;
   public AudioAttributes listener;
   public int bufferSize;
   public int maxRetries;
   public boolean shuffled;
   public boolean repeating;
}
