/*
 * Fetches the list of groups for a thread type or section and stores the parsed result in the
 * shared database. For type 0, a per-section timestamp kept in preferences skips the request when
 * the last sync is under a day old, unless force is set. performSync picks a list key from type,
 * threadType and section, builds the group URL and a JSON-format header in the shared api.buffer,
 * and fetches through a GroupListParser. It then records the new timestamp for type 0 and writes
 * the FeedData only when items came back. Builder supplies default preferences when none were set.
 */
package app.sync.action;

import android.content.Context;
import android.text.TextUtils;

import app.model.group.GroupSection;
import app.model.group.ThreadDisplayMode;
import app.deeplink.ThreadType;
import app.ixdetix.AppHelpers;
import app.main.data.net.helpers.FeedDataSync;
import app.api.parser.FeedData;
import app.api.parser.GroupListParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.deeplink.ThreadTypeLabelsKt;
import app.group.GroupKeys;
import app.account.prefs.AppPreferences;
import app.account.prefs.AppPreferences.PreferencesEditor;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class GroupListSync extends Syncable {

    /**
     * Builder fields start at -1 or false; threadType and force have no setters, so build() passes
     * them as stored, which stays -1 and false unless the public fields are assigned directly.
     */
    public static class Builder {

        public final Context context;

        public AppPreferences preferences;
        public int type = -1;
        public long section = -1;
        public long threadType = -1;
        public boolean force = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPreferences(AppPreferences preferences) {
            this.preferences = preferences;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setSection(long section) {
            this.section = section;
            return this;
        }

        /**
         * When no preferences were supplied, a new AppPreferences is made from the builder's
         * context; the trailing false fills the last constructor parameter, which the constructor
         * does not keep.
         */
        public GroupListSync build() {
            if (preferences == null) {
                preferences = new AppPreferences(context);
            }
            return new GroupListSync(context, type, threadType, section, preferences, force, false);
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public final int type;
    public final long section;
    public final long threadType;
    public final AppPreferences preferences;
    public final boolean force;

    public GroupListSync(Context context, int type, long threadType, long section, AppPreferences preferences, boolean force, boolean ignored) {
        super(context);
        this.type = type;
        this.threadType = threadType;
        this.section = section;
        this.force = force;
        this.preferences = preferences;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int performSync(PepperApiService api) throws ErrorSyncableException {
        // Only type 0 is throttled; every other type goes straight to the request.
        if (type == 0) {
            long sectionSyncTimestamp = 0;

            // threadType 3 takes precedence over section when choosing the stored timestamp. For
            // example, type 0 with threadType -1 and section 2 reads
            // last_date_sync_section_discussion_groups, while section 0 or -1 with threadType not
            // 3 leaves the timestamp at 0.
            if (threadType == 3) {
                sectionSyncTimestamp = preferences.getPreferences().getLong("last_date_sync_discussion_groups", 0L);
            }
            else {
                if (section == 1) {
                    sectionSyncTimestamp = preferences.getPreferences().getLong("last_date_sync_section_deal_groups", 0L);
                }
                else if (section == 2) {
                    sectionSyncTimestamp = preferences.getPreferences().getLong("last_date_sync_section_discussion_groups", 0L);
                }
            }

            // Returns 1 without any request when the stored time is within a day and force is
            // false.
            if (!force && !AppHelpers.isOlderThanOneDay(sectionSyncTimestamp)) {
                return 1;
            }
        }

        GroupListParser parser;
        FeedData feedData = new FeedData();

        String key;
        // The key names the list that GroupListParser fills; a threadType of 0 or more takes
        // precedence over section.
        if (threadType > -1) {
            ThreadDisplayMode list = (type == 1) ? ThreadDisplayMode.POPULAR : ThreadDisplayMode.DEFAULT;
            ThreadType threadTypeName = null;

            // Type 1 selects the popular display mode and every other type the default one; type 2
            // skips this and uses the plain thread-type label instead.
            if (type != 2) {
                if (threadType == 0) {
                    // threadType 0 is refused with an exception, so callers must pass a section
                    // instead; a threadType above 3 leaves threadTypeName null when the key is
                    // built.
                    throw new UnsupportedOperationException("Use `PepperThreadType.SECTION_DEALS` instead of `PepperThreadType.ALL_DEALS`");
                }
                else if (threadType == 1) {
                    threadTypeName = ThreadType.DEAL;
                }
                else if (threadType == 2) {
                    threadTypeName = ThreadType.VOUCHER;
                }
                else if (threadType == 3) {
                    threadTypeName = ThreadType.DISCUSSION;
                }
                key = GroupKeys.INSTANCE.forThread(list, threadTypeName);
            }
            else {
                key = ThreadTypeLabelsKt.getThreadTypeLabel(threadType);
            }
        }
        else {
            if (type == 1) {
                // The local GroupSection shadows the section field, which is why the field is read
                // through this.section in this block; section values other than 1 and 2 leave it
                // null.
                GroupSection section = null;

                if (this.section == 1) {
                    section = GroupSection.DEALS;
                }
                else if (this.section == 2) {
                    section = GroupSection.DISCUSSIONS;
                }
                key = GroupKeys.INSTANCE.forSection(ThreadDisplayMode.POPULAR, section);
            }
            else {
                key = ThreadTypeLabelsKt.getSectionLabel(section);
            }
        }

        // The parser writes into feedData and counts parsed items in itemCount, and both are read
        // after the fetch.
        parser = new GroupListParser(context, feedData, key, 0, false);

        api.buffer.setLength(0);
        api.buffer.append(app.network.ApiHost.url + "rest_api/v2/").append("group");
        // Example: type 2 with threadType 3 gives ".../group?thread_type=3". Type 1 with
        // threadType -1 and section 2 gives ".../group?list=popular&section=discussions".
        if (type == 2) {
            // Type 2 sends only thread_type and ignores both section and the list parameter.
            api.buffer.append('?').append("thread_type").append('=').append(threadType);
        }
        else {
            api.buffer.append('?').append("list").append('=').append(type == 1 ? "popular" : "default");
            if (threadType > -1) {
                api.buffer.append('&').append("thread_type").append('=').append(threadType);
            }
            else if (section > -1) {
                String sectionName;
                // section 0 maps to "all"; values above 2 give null, which the isEmpty check below
                // drops so no section parameter is sent.
                if (section == 0) {
                    sectionName = "all";
                }
                else if (section == 1) {
                    sectionName = "deals";
                }
                else if (section == 2) {
                    sectionName = "discussions";
                }
                else {
                    sectionName = null;
                }
                if (!TextUtils.isEmpty(sectionName)) {
                    api.buffer.append('&').append("section").append('=').append(sectionName);
                }
            }
        }
        String url = api.buffer.toString();

        ArrayList<HttpHeader> headers = new ArrayList<>(2);
        StringBuilder headerBuilder = api.buffer;
        // The URL string is already captured, so the shared buffer can be cleared and reused. The
        // first comma check is then false and the second true, giving exactly
        // "group=full,message=with_code".
        headerBuilder.setLength(0);
        if (headerBuilder.length() > 0) {
            headerBuilder.append(",");
        }
        headerBuilder.append("group");
        headerBuilder.append("=");
        headerBuilder.append("full");
        if (headerBuilder.length() > 0) {
            headerBuilder.append(",");
        }
        StringBuilder jsonFormat = headerBuilder.append("message").append("=").append("with_code");
        headers.add(new HttpHeader("Pepper-JSON-Format", jsonFormat.toString()));
        try {
            // Wrapping MalformedURLException keeps performSync to its declared
            // ErrorSyncableException.
            api.fetch(new URL(url), parser, headers.toArray(new HttpHeader[headers.size()]));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        /*
            Persist last timestamp when groups were synced for each thread section.
         */
        if (type == 0) {
            // The timestamp is written after the fetch returns but before the item-count check, so
            // an empty response still resets the one-day window. The conditions mirror the read
            // above: threadType 3 wins over section, and section 0 or -1 writes nothing.
            if (section == 1 && threadType != 3) {
                PreferencesEditor editor = preferences.edit();
                editor.editor.putLong("last_date_sync_section_deal_groups", System.currentTimeMillis());
                editor.editor.apply();
            }
            else if (section == 2 && threadType != 3) {
                PreferencesEditor editor = preferences.edit();
                editor.editor.putLong("last_date_sync_section_discussion_groups", System.currentTimeMillis());
                editor.editor.apply();
            }
            else if (threadType == 3) {
                PreferencesEditor editor = preferences.edit();
                editor.editor.putLong("last_date_sync_discussion_groups", System.currentTimeMillis());
                editor.editor.apply();
            }
        }

        // the response held no items
        if (parser.itemCount == 0) {
            // Returning 2 leaves the database untouched.
            return 2;
        }

        // This write is reached only when the parser counted at least one item.
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

        return 1;
    }
}
