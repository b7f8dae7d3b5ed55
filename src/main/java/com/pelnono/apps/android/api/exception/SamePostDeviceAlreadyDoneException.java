package com.pelnono.apps.android.api.exception;

/**
 * Reported when the same device registration is asked for again within five minutes of the last one
 * in the same run of the app; the tokens are named only as present or absent.
 */
public class SamePostDeviceAlreadyDoneException extends Exception {

  public SamePostDeviceAlreadyDoneException(String deviceInfo, String oauthToken, String oauthTokenSecret, long timeSinceLastRequest, String deviceId,
      String pushToken, String firebaseInstanceId) {
    super("same post device already done " + timeSinceLastRequest + " ms ago: device=" + deviceInfo + ", device_id=" + deviceId
        + ", oauth_token=" + (oauthToken != null) + ", oauth_token_secret=" + (oauthTokenSecret != null) + ", push_token=" + (pushToken != null)
        + ", firebase_instance_id=" + firebaseInstanceId);
  }
}
