package app.audio.receiver;

import android.content.Context;
import android.media.AudioManager;

/** Holds an audio volume level and an enabled flag. */
public final class AudioVolume {
  /** The synchronized enabled flag of this holder. */
  public boolean enabled = false;

  /** The synchronized volume of this holder. */
  public float volume = 1.0f;

  /** Gets the music stream volume as a fraction of its maximum. */
  public static float getStreamVolumeRatio(Context context) {
    AudioManager audioManager =
        (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (audioManager == null)
      return 0f;

    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    // Without this check 0 / 0f would give NaN rather than a ratio, so a zero maximum reports
    // silence.
    if (maxVolume == 0)
      return 0f;

    // Float division keeps the fraction, e.g. 5 of 15 gives 0.333, where integer division would
    // give 0.
    return volume / (float) maxVolume;
  }

  /** Returns the stored volume, or full volume if it is negative. */
  public final synchronized float getVolume() {
    return (volume >= 0)  ? volume : 1.0f;
  }

  public final synchronized boolean isEnabled() {
    return this.enabled;
  }
}
