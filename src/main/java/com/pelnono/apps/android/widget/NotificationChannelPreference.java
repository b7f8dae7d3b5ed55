package com.pelnono.apps.android.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.MultiSelectListPreference;

import com.tippingcanoe.mydealz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One activity type's notification channels as a multi-select list. The first entry, "bell", is
 * the in-app notification center that switches the activity type on at all; the screen fills the
 * other entries (e.g. e-mail, mobile push) one by one through entryIndex, so the last one makes
 * entryIndex reach channelCount. The summary names the selected channels.
 */
public class NotificationChannelPreference extends MultiSelectListPreference {

    public final int channelCount;
    public int entryIndex;
    public boolean activityEnabled;
    public boolean emailAvailable;
    public boolean emailChecked;
    public boolean pushAvailable;
    public boolean pushChecked;

    public NotificationChannelPreference(Context context, int fieldCount) {
        super(context, null);
        this.channelCount = fieldCount + 1;
        CharSequence[] entries = new CharSequence[channelCount];
        CharSequence[] entryValues = new CharSequence[channelCount];
        entries[0] = context.getString(R.string.preferences_pepper_notifications_channel_bell);
        entryValues[0] = "bell";
        setEntries(entries);
        setEntryValues(entryValues);
        entryIndex = 1;
        setIconSpaceReserved(false);
    }

    /** Open to the screens that fill this preference in code and then refresh its row. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    public CharSequence getSummary() {
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();
        Set<String> values = getValues();
        List<CharSequence> selected = new ArrayList<>();
        for (int i = 0; i < entryIndex; i++) {
            if (entryValues[i] != null && values.contains(entryValues[i].toString())) {
                selected.add(entries[i]);
            }
        }
        return selected.isEmpty() ? super.getSummary() : TextUtils.join(", ", selected);
    }
}
