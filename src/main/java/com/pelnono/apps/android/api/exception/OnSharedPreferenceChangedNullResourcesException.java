package com.pelnono.apps.android.api.exception;

/**
 * Reported when a shared preference change arrives while the settings screen has no resources.
 */
public class OnSharedPreferenceChangedNullResourcesException extends Exception {

  public OnSharedPreferenceChangedNullResourcesException(String key) {
    super("null resources on shared preference change: " + key);
  }
}
