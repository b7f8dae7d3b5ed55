/*
 * Dependencies for thread rows. The callbacks, image loader, date formatter and shared
 * StringBuilder go to AdapterDependencies, and only the TextCallback is kept here.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import app.image.binding.TextCallback;
import app.list.adapter.base.AdapterDependencies;
import time.DateFormatter;

public class ThreadBinder extends AdapterDependencies {
    public final TextCallback textCallback;

    public ThreadBinder(AdapterDependencies.Callbacks callbacks, RequestManager baseImageLoader, TextCallback textCallback, DateFormatter dateFormatter, StringBuilder stringBuilder) {
        super(callbacks, baseImageLoader, dateFormatter, stringBuilder);
        this.textCallback = textCallback;
    }
}
