package com.pelnono.apps.android.api.exception;

/**
 * Logged when a dialog or sheet could not be shown because its FragmentManager had already saved
 * its state.
 */
public class FragmentManagerStateSavedException extends IllegalStateException {
}
