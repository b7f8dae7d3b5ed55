/*
 * Declares a binder interface with two calls, each taking an object wrapped in IObjectWrapper;
 * reportEvent also takes two strings and returns a boolean.
 */
package app.audio.receiver;

import android.os.IInterface;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A binder interface taking wrapped objects.
 */
public interface EventCallback extends IInterface {

  void bindContext(IObjectWrapper bridgeObj);

  boolean reportEvent(IObjectWrapper context, String messageJson, String extra);
}
