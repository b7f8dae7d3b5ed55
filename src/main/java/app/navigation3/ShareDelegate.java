/*
 * Routes external links and deal sharing: openUrl hands the URL straight to DestinationIntents,
 * while shareDeal builds an email-style share intent whose body comes from
 * DestinationIntents.buildEmailUserInfo and shows it in a system chooser.
 */
package app.navigation3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ixdetix.DestinationIntents;
import app.navigation2.ExternalLinkNavigator;

import androidx.core.app.ShareCompat;

/**
 * Implements {@link ExternalLinkNavigator}.
 */
public class ShareDelegate implements ExternalLinkNavigator
{
    @Override
    public void openUrl(final Context context, final String url)
    {
        DestinationIntents.openPlayStoreChooser(context, url);
    }

    @Override
    public void shareDeal(final Activity activityContext, final String title, final String url, final String postUrl)
    {
        // Set the body content
        final String body = DestinationIntents.buildEmailUserInfo(activityContext, activityContext.getResources());

        // Proceed if the link is not empty
        if (!TextUtils.isEmpty(url)) {
            // Nothing is built or started when url is null or empty, so no chooser appears in that
            // case, though the body has already been computed.
            final ShareCompat.IntentBuilder shareCompat = new ShareCompat.IntentBuilder(activityContext);
            shareCompat.setType("plain/text");
            shareCompat.addEmailTo(url);
            shareCompat.setChooserTitle(title);

            shareCompat.setSubject(postUrl);
            shareCompat.setText(body);
            // The built intent is wrapped by Intent.createChooser, which shows title as the
            // chooser heading.
            activityContext.startActivity(Intent.createChooser(shareCompat.getIntent(), title));
        }
    }
}
