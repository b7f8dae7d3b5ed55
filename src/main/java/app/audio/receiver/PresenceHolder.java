package app.audio.receiver;

/**
 * Holds whether the user is present, as last reported by {@link ScreenStateReceiver}.
 */
public class PresenceHolder {
  public volatile boolean userPresent;
}
