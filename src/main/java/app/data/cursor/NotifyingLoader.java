package app.data.cursor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.loader.content.AsyncTaskLoader;

public abstract class NotifyingLoader<D> extends AsyncTaskLoader<D> implements Handler.Callback {

     /**
      * Handler(Callback) binds to the constructing thread's Looper, so table change messages are
      * handled on that thread.
      */
     public final Handler handler = new Handler(this);

    public NotifyingLoader(Context context) {
        super(context);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Sent by TableObserver when one of the observed tables changed
        if (msg.what == 43981) {
             if (isStarted()) {
                forceLoad();
            } else {
                // takeContentChanged() reads and clears this flag.
                onContentChanged();
            }
            return true;
        }
        return false;
    }
}
