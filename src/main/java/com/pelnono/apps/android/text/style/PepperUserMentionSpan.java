/*
 * A clickable user mention drawn in the paint's link color; a click opens UserProfileActivity for
 * userId with the tab extra set to 0. Besides the id it holds a label and a username, and all
 * three are parceled in that order.
 */
package com.pelnono.apps.android.text.style;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelnono.apps.android.app.activity.UserProfileActivity;

public class PepperUserMentionSpan extends ClickableSpan implements Parcelable {

    public final long userId;

    public final String label;
    public final String username;

    public PepperUserMentionSpan(long id) {
        this.userId = id;
        // Both label and username are null with this constructor.
        this.label = null;
        this.username = null;
    }

    /**
     * The two-argument form stores its string as label, not username, leaving username null.
     */
    public PepperUserMentionSpan(long id, String username) {
        this.userId = id;
        this.label = username;
        this.username = null;
    }

    public PepperUserMentionSpan(long id, String label, String username) {
        this.userId = id;
        this.label = label;
        this.username = username;
    }

    /**
     * Reads id, label and username in the order writeToParcel writes them.
     */
    public PepperUserMentionSpan(Parcel in) {
        this.userId = in.readLong();
        this.label = in.readString();
        this.username = in.readString();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Without calling super, only the color changes, so the ClickableSpan default underline is
        // not applied.
        ds.setColor(ds.linkColor);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:user_id", userId);
        // Tab 0 selects the first tab of the profile screen.
        intent.putExtra("com.tippingcanoe.mydealz.extra:tab", 0);
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        // writeString and readString carry null values through, so a null label or username
        // survives the round trip.
        dest.writeString(this.label);
        dest.writeString(this.username);
    }

    public static final Creator<PepperUserMentionSpan> CREATOR = new Creator<PepperUserMentionSpan>() {
        @Override
        public PepperUserMentionSpan createFromParcel(Parcel source) {
            return new PepperUserMentionSpan(source);
        }

        @Override
        public PepperUserMentionSpan[] newArray(int size) {
            return new PepperUserMentionSpan[size];
        }
    };
}
