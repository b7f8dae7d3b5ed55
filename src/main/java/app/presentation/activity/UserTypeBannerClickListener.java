/*
 * Handles the rightmost button of the user type banner on a profile screen. It builds a tracking
 * JSON context naming the profile screen, the viewed user's id and the banner as the source, and
 * adds the record's UTM values when they are present. It then opens the record's destination
 * through DestinationIntents, passing every field of the record through.
 */
package app.presentation.activity;

import android.view.View;

import app.deeplink.DestinationRecord;
import app.feed.model.JsonContext;
import app.ixdetix.DestinationIntents;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.UserTypeBanner;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserTypeBannerClickListener implements UserTypeBanner.RightmostButtonListener {
    public final UserProfileActivity activity;

    public UserTypeBannerClickListener(UserProfileActivity activity) { this.activity = activity; }

    @Override
    public final void onRightmostButtonClick(
            View view, DestinationRecord destinationRecord
    ) {
        UserProfileActivity activity = this.activity;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("screen_name", "user_profile");
            jsonObject.put("user_id", activity.userId);
            jsonObject.put("destination_source", "user_type_banner");
            // putOpt skips the key when the value is null, so a record without UTM values adds
            // neither key. For example, with only utmReferrer set, the JSON has four keys:
            // screen_name, user_id, destination_source and referrer_utm.
            jsonObject.putOpt("thread_list_utm", destinationRecord.utmThreadList);
            jsonObject.putOpt("referrer_utm", destinationRecord.utmReferrer);
        } catch (JSONException e) {
            throw rethrow(e);
        }
        JsonContext ocularContext = new JsonContext(jsonObject.toString(), null);

        // The arguments are positional, so any change to startDestinationActivity's parameter list
        // must keep this call aligned field by field. The two boolean flags are fixed for this
        // banner.
        DestinationIntents.startDestinationActivity(
                activity,
                ocularContext,
                false,
                true,
                destinationRecord.canonicalUrl,
                destinationRecord.destinationType,
                destinationRecord.tab,
                destinationRecord.section,
                destinationRecord.fieldType,
                destinationRecord.fieldName,
                destinationRecord.groupId,
                destinationRecord.groupName,
                destinationRecord.merchantId,
                destinationRecord.eventId,
                destinationRecord.query,
                destinationRecord.threadId,
                destinationRecord.commentId,
                destinationRecord.additionalInfoId,
                destinationRecord.updateId,
                destinationRecord.userId,
                destinationRecord.username,
                destinationRecord.threadType,
                destinationRecord.contentHash,
                destinationRecord.url,
                destinationRecord.bririniaCampaignId,
                destinationRecord.bririniaCampaignUrl,
                destinationRecord.recipient,
                destinationRecord.subject,
                destinationRecord.body,
                destinationRecord.appendDebugInfo,
                destinationRecord.utmThreadList,
                destinationRecord.utmReferrer,
                destinationRecord.explorationDefinition,
                destinationRecord.preFilledFields
        );
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred at the call site as an unchecked type, so the JSONException escapes
        // unwrapped. The RuntimeException return type only lets callers write throw rethrow(e), so
        // the compiler sees that branch end.
        throw (T) throwable;
    }
}
