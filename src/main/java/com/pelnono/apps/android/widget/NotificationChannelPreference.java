package com.pelnono.apps.android.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.MultiSelectListPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One activity type's notification channels (e.g. e-mail, mobile push) as a multi-select list. It
 * is made with room for channelCount entries, which the screen fills one by one through
 * entryIndex; the summary names the selected channels.
 */
public class NotificationChannelPreference extends MultiSelectListPreference {

    public final int channelCount;
    public int entryIndex;
    public boolean activityEnabled;
    public boolean emailAvailable;
    public boolean emailChecked;
    public boolean pushAvailable;
    public boolean pushChecked;

    public NotificationChannelPreference(Context context, int channelCount) {
        super(context, null);
        this.channelCount = channelCount;
        setEntries(new CharSequence[channelCount]);
        setEntryValues(new CharSequence[channelCount]);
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
