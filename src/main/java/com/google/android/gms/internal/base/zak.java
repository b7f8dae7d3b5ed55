/*
 * An LruCache of Drawables under any key, holding at most 10 entries because each entry counts as
 * size 1.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class zak extends LruCache<Object, Drawable>
{
    public zak() {
        super(10);
    }
}
