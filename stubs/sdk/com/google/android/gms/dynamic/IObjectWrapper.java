// Stand-in for Google Play services' dynamic IObjectWrapper (not served by the registry here): only the members the app calls.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    abstract class Stub {
        /** Wraps the binder; null stays null, as in the real library. */
        public static IObjectWrapper asInterface(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
