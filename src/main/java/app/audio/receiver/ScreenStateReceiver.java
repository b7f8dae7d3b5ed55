package app.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tracks whether the user is present based on the user-present and
 * screen-off broadcast actions.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {
  public final PresenceHolder owner;

  public ScreenStateReceiver(PresenceHolder owner) {
    this.owner = owner;
  }

  @Override // BroadcastReceiver
  public final void onReceive(Context context, Intent intent) {
    // Presence turns true only on user-present, not on screen-on; any other action leaves the flag
    // as it was.
    if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
      owner.userPresent = true;
    } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
      owner.userPresent = false;
    }
  }
}
