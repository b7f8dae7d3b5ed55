package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import s.f.f_2;

public final class zak extends f_2<Object, Drawable>
{
    public zak() {
        // Always passes 10 to the superclass; no constructor accepts another value.
        super(10);
    }
}
