/*
 * Immutable holder that bundles the callbacks, Glide request manager, date formatter and shared
 * string builder an adapter needs, so they can be passed around as one object.
 */
package app.list.adapter.base;

import time.DateFormatter;

public class AdapterDependencies {
    public final Callbacks callbacks;
    public final com.bumptech.glide.RequestManager imageLoader;
    public final DateFormatter dateFormatter;
    public final StringBuilder stringBuilder;

    public interface Callbacks {}

    public AdapterDependencies(Callbacks callbacks, com.bumptech.glide.RequestManager imageLoader, DateFormatter dateFormatter, StringBuilder stringBuilder) {
        this.callbacks = callbacks;
        this.imageLoader = imageLoader;
        this.dateFormatter = dateFormatter;
        this.stringBuilder = stringBuilder;
    }
}
