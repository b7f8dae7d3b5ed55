package com.pelnono.apps.android.api.exception;

/**
 * Reported when a shared preference change arrives while the settings screen has no context.
 */
public class OnSharedPreferenceChangedNullContextException extends Exception {

  public OnSharedPreferenceChangedNullContextException(String key) {
    super("null context on shared preference change: " + key);
  }
}
