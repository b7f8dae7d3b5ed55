package com.pelnono.apps.android.api.exception;

/**
 * Reported when a thread's temperature is drawn but the thread has no temperature level.
 */
public class ThreadWithoutTemperatureLevelException extends Exception {

  public ThreadWithoutTemperatureLevelException(long threadId) {
    super("thread without temperature level: thread_id=" + threadId);
  }
}
