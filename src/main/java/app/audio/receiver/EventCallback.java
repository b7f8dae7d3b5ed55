package app.audio.receiver;

import android.os.IInterface;
import app.wrapper.ObjectHandle;

/**
 * A binder interface taking wrapped objects.
 */
public interface EventCallback extends IInterface {

  void bindContext(ObjectHandle bridgeObj);

  boolean reportEvent(ObjectHandle context, String messageJson, String extra);
}
