/*
 * Turns a destination (a type plus ids, tabs, settings keys and campaign data) into Android
 * intents and starts them, and also holds small URL, text and drawable helpers used by thread and
 * deal views. startActivityFromDestination is the main entry: it may open a custom tab directly,
 * otherwise it asks createDestinationIntents for an intent array and falls back to openUrl when
 * none is produced. createDestinationIntents switches on the destination type's ordinal to build
 * one target intent, then may prepend its parent back stack and put a campaign screen on top;
 * createIntentsFromItem feeds it from a stored destination record. External links go through
 * createBrowserIntent, which builds a browser chooser that leaves out the app's own package. The
 * class has no fields; every method works only on its arguments and on the context, resources and
 * shared preferences reached through them.
 */
package app.ixdetix;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;

import com.batch.android.Batch;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.api.exception.DestinationNotHandledException;
import com.pelnono.apps.android.api.exception.NullContextException;
import com.pelnono.apps.android.api.exception.ThreadWithoutTemperatureLevelException;
import com.pelnono.apps.android.app.activity.AboutPreferenceActivity;
import com.pelnono.apps.android.app.activity.AccountActivationActivity;
import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity;
import com.pelnono.apps.android.app.activity.ConversationActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity;
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity;
import com.pelnono.apps.android.app.activity.EventActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.GroupDiscussionsActivity;
import com.pelnono.apps.android.app.activity.KeywordsActivity;
import com.pelnono.apps.android.app.activity.BririniaActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.app.activity.ResetUserPasswordActivity;
import com.pelnono.apps.android.app.activity.SearchResultsActivity;
import com.pelnono.apps.android.app.activity.SubscriptionsActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.presentation.BottomItem;
import com.pelnono.apps.android.presentation.MainActivity;
import com.pelnono.presentation.model.Criteria;
import com.pelnono.presentation.model.ExplorationDefinition;
import com.pelnono.presentation.model.PreFilledFields;
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.thread.hottest.TimeFrame;
import com.tippingcanoe.mydealz.R;

import app.feed.model.JsonContext;
import app.deeplink.ThreadType;
import app.deeplink.DestinationRecord.DestinationType;
import app.deeplink.DestinationRecord.FeedTab;
import app.deeplink.DestinationRecord.PreferenceKey;
import app.deeplink.DestinationRecord.SettingsPage;
import app.deeplink.DestinationRecord.SettingsSection;
import app.criteria.model.Destination2;
import app.database.details.DestinationDetails;
import app.database.details.ExplorationDetails;
import app.di.AppProviders;
import app.presentation.activity.BaseThreadActivity;
import app.helpers.CommonHelpers;
import app.CoroutineUtilsKt;
import app.feed.model.ExplorationDefinition2;
import app.ui.display.DestinationMappersKt;

import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class DestinationIntents {
    /**
     * Starts an activity by destination or url.
     */
    public static boolean startDestinationActivity(Activity activity, JsonContext utm, boolean clearTask, boolean authenticated, String url, DestinationType destinationType, FeedTab feedTab, SettingsSection settingsSection, SettingsPage settingsPage, PreferenceKey preferenceKey, long groupId, String groupName, long merchantId, long userId, String query, long threadId, long commentId, long extraId, long relatedId, long entityId, String username, ThreadType threadType, String activationHash, String externalUrl, String campaignId, String campaignUrl, String emailRecipient, String emailSubject, String emailBody, boolean appendUserInfo, String threadSource, String utmReferrer, ExplorationDefinition explorationDefinition, PreFilledFields preFilledFields) {
        // Delegates with webViewUrl set to null and both trailing flags false, so the custom-tab
        // shortcut in startActivityFromDestination is skipped and no parent back stack is built;
        // external URLs still go through the browser chooser.
        return startActivityFromDestination(activity, utm, clearTask, authenticated, url, destinationType, feedTab, settingsSection, settingsPage, preferenceKey, groupId, groupName, merchantId, userId, query,
                threadId, commentId, extraId, relatedId, entityId, username, threadType, activationHash, externalUrl, null, campaignId, campaignUrl, emailRecipient, emailSubject, emailBody, appendUserInfo, threadSource, utmReferrer, explorationDefinition, preFilledFields, false, false);
    }

    public static Uri appendQuery(Uri uri, String query) {
        if (uri == null || query == null) {
            return uri;
        } else if (uri.getQuery() != null) {
            return Uri.parse(uri + "&" + query);
        } else {
            return uri.buildUpon().query(query).build();
        }
    }

    /**
     * Returns null when the URI has no scheme, when no activity handles an ordinary http link, or
     * when the only handler is the app's own package; otherwise it returns either a single
     * ACTION_VIEW intent or a chooser ready for startActivity.
     */
    public static Intent createBrowserIntent(Context context, Uri uri, int defaultChooserTitle) {
        String scheme;
        Intent chooserIntent;
        List<Intent> initialIntents;
        uri.toString();
        scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            AppProviders.logException(new Exception(CommonHelpers.concatUri("openUrlInBrowser() uri.getScheme() is NULL. uri = ", uri)));
            return null;
        }
        // Links that use the app's own scheme from the scheme_domain_name resource are rewritten
        // to https so a browser can load them; host, path and query are kept.
        if (scheme.equals(context.getString(R.string.scheme_domain_name))) {
            uri = uri.buildUpon().scheme("https").build();
            context.getString(R.string.scheme_domain_name);
            uri.toString();
        }
        chooserIntent = null;

        // A fixed http URL is used to ask which browsers are installed, so the candidate list is
        // the set of handlers of an ordinary web link and does not depend on the target URI.
        Intent sampleBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.org"));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList;

        // Only activities that accept an implicit
        // ACTION_VIEW are counted.
        resolveInfoList = packageManager.queryIntentActivities(sampleBrowserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        int infoListSize = resolveInfoList.size();

        if (resolveInfoList.isEmpty()) {
            uri.toString();

        } else if (infoListSize > 1) {
            // Capacity is one less than the handler count because the first built intent becomes
            // the chooser target and is removed from this list.
            initialIntents = new ArrayList<>(infoListSize - 1);
            // Each flag records that one of the browser's two dispatcher activities has already
            // been seen; whichever of the two comes second in the list is skipped by the continue
            // statements below, whatever order the package manager returns them in.
            boolean chromeIntentFound = false;
            boolean chromeVrIntentFound = false;

            for (ResolveInfo info : resolveInfoList) {
                info.toString();
                String packageName = info.activityInfo.packageName;

                // The app's own package is never added, so the chooser lists only other apps.
                if (!TextUtils.equals(packageName, "com.tippingcanoe.mydealz")) {
                    // Chrome registers two dispatchers for the same link; offer only one of them
                    if (TextUtils.equals(packageName, "com.android.chrome")) {
                        String className = info.activityInfo.name;
                        if (TextUtils.equals(className, "com.google.android.apps.chrome.IntentDispatcher")) {
                            if (chromeVrIntentFound) {
                                info.toString();
                                chromeIntentFound = true;
                                continue;
                            } else {
                                chromeIntentFound = true;
                            }

                        } else if (TextUtils.equals(className, "com.google.android.apps.chrome.VrIntentDispatcher")) {
                            if (chromeIntentFound) {
                                info.toString();
                                chromeVrIntentFound = true;
                                continue;
                            } else {
                                chromeVrIntentFound = true;
                            }
                        }
                    }

                    // Each candidate gets its own ACTION_VIEW intent pinned to its package; the
                    // application id and create_new_tab extras ask browsers that honor them to
                    // open a new tab tied to this app id.
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    intent2.putExtra("com.android.browser.application_id", "com.tippingcanoe.mydealz");
                    intent2.putExtra("create_new_tab", true);
                    intent2.setPackage(packageName);
                    initialIntents.add(intent2);
                }
            }

            // The first collected intent is the chooser's main target and the rest go into
            // EXTRA_INITIAL_INTENTS, so all collected packages are offered; with handlers [A, app,
            // B] the target is A and the initial intents are [B].
            Intent intent = initialIntents.remove(0);
            chooserIntent = Intent.createChooser(intent, context.getString(defaultChooserTitle));
            chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents.toArray(new Parcelable[initialIntents.size()]));

        } else if (infoListSize == 1) {
            // A single handler is launched directly without a chooser, unless it is the app's own
            // package, in which case chooserIntent stays null.
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            String packageName = resolveInfo.activityInfo.packageName;
            if (TextUtils.equals(packageName, "com.tippingcanoe.mydealz")) {
                uri.toString();
            } else {
                chooserIntent = new Intent(Intent.ACTION_VIEW, uri);
                chooserIntent.putExtra("com.android.browser.application_id", "com.tippingcanoe.mydealz");
                chooserIntent.putExtra("create_new_tab", true);
                chooserIntent.setPackage(packageName);
            }

        } else {
            uri.toString();
        }

        return chooserIntent;
    }

    /**
     * Turns a destination into the intents to pass to startActivities, or returns null when it
     * cannot be served. The result is either one intent, the target with its parent stack, or that
     * stack topped by the bririnia screen when a campaign is set.
     */
    public static Intent[] createDestinationIntents(Context context, JsonContext utm, boolean clearTask, boolean authenticated, DestinationType destinationType, FeedTab feedTab, SettingsSection settingsSection, SettingsPage settingsPage, PreferenceKey preferenceKey, long groupId, String groupName, long merchantId, long userId, String query, long threadId, long commentId, long extraId, long relatedId, long entityId, String username, ThreadType threadType, String activationHash, String externalUrl, String campaignId, String campaignUrl, String emailRecipient, String emailSubject, String emailBody, boolean appendUserInfo, ExplorationDefinition explorationDefinition, String threadSource, String utmReferrer, PreFilledFields preFilledFields, boolean analyticsTrackMerchantAnalytics, boolean analyticsTrackThreadAnalytics) {
        // intent is the single target built by the switch. noIntent is set false only in the
        // branch for ordinal 9, which produces nothing on purpose and so is kept out of the
        // not-handled log below.
        Intent intent;
        boolean noIntent;
        Intent[] destinationIntents = null;

        // Cases are enum ordinals, so reordering DestinationType constants changes which branch a
        // destination takes; a null destinationType throws a NullPointerException here.
        switch (destinationType.ordinal()) {
            case 0:
            case 1:
            case 14:
            case 15:
                // Thread destinations need an id above -1, so 0 is accepted. threadType picks the
                // screen: ordinals 0 and 1 share the moderated thread screen, 2 opens a
                // discussion, 3 opens feedback, and any other type gives null.
                if (threadId > -1L) {
                    // Among the four thread cases, only THREAD_LAST_COMMENT asks the screen to
                    // jump to the last comment.
                    boolean lastCommentExtra = DestinationType.THREAD_LAST_COMMENT.equals(destinationType);
                    int id = threadType.ordinal();
                    if (id != 0 && id != 1) {
                        if (id == 2) {
                            intent = DiscussionThreadActivity.createIntent(context, utm, authenticated, threadId, commentId, lastCommentExtra, false);
                            noIntent = true;

                        } else if (id != 3) {
                            intent = null;
                            noIntent = true;

                        } else {
                            intent = FeedbackThreadActivity.createIntent(context, utm, authenticated, threadId, commentId, lastCommentExtra, false);
                            noIntent = true;
                        }

                    } else {
                        // Only this path receives threadType.id and threadSource; the discussion
                        // and feedback screens are not given them.
                        intent = BaseThreadActivity.createIntentWithModeration(context, utm, authenticated, threadId, threadType.id, commentId, lastCommentExtra, threadSource);
                        noIntent = true;
                    }

                } else {
                    intent = null;
                    noIntent = true;
                }

                break;
            case 2:
                // Opens the main screen on the inbox item with argument 0; the conversation case
                // further down falls back to the same item with argument 1.
                intent = MainActivity.createIntentWithItem(context, new BottomItem.Inbox(0));
                noIntent = true;
                break;
            case 3:
                // Both recipient and subject are required; if either is empty the intent is null
                // and is logged as unhandled.
                if (!TextUtils.isEmpty(emailRecipient) && !TextUtils.isEmpty(emailSubject)) {
                    intent = new Intent("android.intent.action.SEND");
                    intent.setType("plain/text");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{emailRecipient});
                    intent.putExtra("android.intent.extra.SUBJECT", emailSubject);
                    String emailText;
                    // The text is the body alone, the body followed directly by the device info
                    // with no separator, the device info alone when the body is empty, or nothing;
                    // an empty result leaves EXTRA_TEXT out.
                    if (TextUtils.isEmpty(emailBody)) {
                        if (appendUserInfo) {
                            emailText = buildEmailUserInfo(context, context.getResources());
                        } else {
                            emailText = null;
                        }
                    } else if (appendUserInfo) {
                        emailText = CommonHelpers.newBuilder(emailBody).append(buildEmailUserInfo(context, context.getResources())).toString();
                    } else {
                        emailText = emailBody;
                    }
                    if (!TextUtils.isEmpty(emailText)) {
                        intent.putExtra("android.intent.extra.TEXT", emailText);
                    }
                    // The mail app runs in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = null;
                }
                noIntent = true;
                break;
            case 4:
                // The id here is userId and it is sent in the event_id extra. The tab extra is 1
                // when feedTab has ordinal 12, otherwise 0.
                if (userId > -1L) {
                    int tab = feedTab.ordinal() == 12 ? 1 : 0;
                    intent = CommonHelpers.createIntentWithLong(context, EventActivity.class, "com.tippingcanoe.mydealz.extra:event_id", userId);
                    intent.putExtra("com.tippingcanoe.mydealz.extra:tab", tab);
                    noIntent = true;
                } else {
                    intent = null;
                    noIntent = true;

                }
                break;
            case 5:
                // Criteria are tried in order: a non-empty query opens search, then a merchant id
                // above -1, then a group id above -1. A group opens its discussions only when
                // onlyDiscussions is TRUE, and its deals when it is null or false.
                if (explorationDefinition != null) {
                    final Criteria criteria = explorationDefinition.getCriteria();
                    final String query2 = criteria.getQuery();
                    final Long merchantId2 = criteria.getMerchantId();
                    final Long groupId2 = criteria.getGroupId();
                    if (!TextUtils.isEmpty(query2)) {
                        intent = SearchResultsActivity.createIntent(context, query2, 0L, 0, 0L, null, -1L, null, true, true, true);
                        noIntent = true;
                    } else if (merchantId2 != null && merchantId2 > -1L) {
                        intent = MerchantActivity.newIntent(context, merchantId2, 0, true);
                        noIntent = true;
                    } else if (groupId2 != null && groupId2 > -1L) {
                        final Boolean onlyDiscussions = criteria.getOnlyDiscussions();
                        if (onlyDiscussions == null || !onlyDiscussions) {
                            intent = GroupDealsActivity.newIntent(context, groupId2, 0, true);
                            noIntent = true;

                        } else {
                            intent = GroupDiscussionsActivity.newIntent(context, groupId2, 0, true);
                            noIntent = true;
                        }

                    } else {
                        intent = null;
                        noIntent = true;

                    }

                } else {
                    intent = null;
                    noIntent = true;

                }

                break;
            case 6:
                // External links become the browser intent built by createBrowserIntent, which can
                // itself be null (no scheme, no handler); that null is then logged as unhandled.
                if (!TextUtils.isEmpty(externalUrl)) {
                    intent = createBrowserIntent(context, Uri.parse(externalUrl), R.string.intent_chooser_open_with);
                    noIntent = true;

                } else {
                    intent = null;
                    noIntent = true;
                }

                break;
            case 7:
                // settingsSection ordinal 0 opens group deals (tab 0 when feedTab ordinal is 12,
                // else 1) and ordinal 1 opens group discussions (tab 2 when feedTab ordinal is 3,
                // else 0); other sections give null. analyticsTrackMerchantAnalytics is passed
                // through as the last argument.
                if (groupId > -1L) {
                    switch (settingsSection.ordinal()) {
                        case 0:
                            intent = GroupDealsActivity.newIntent(context, groupId, feedTab.ordinal() == 12 ? 0 : 1, analyticsTrackMerchantAnalytics);
                            break;
                        case 1:
                            intent = GroupDiscussionsActivity.newIntent(context, groupId, feedTab.ordinal() == 3 ? 2 : 0, analyticsTrackMerchantAnalytics);
                            break;
                        default:
                            intent = null;
                    }
                    noIntent = true;

                } else {
                    intent = null;
                    noIntent = true;

                }
                break;
            case 8:
                intent = KeywordsActivity.createIntent(context);
                noIntent = true;
                break;
            case 9:
                // This is the only branch where noIntent is false, so the null intent is not
                // reported as unhandled.
                intent = null;
                noIntent = false;
                break;
            case 10:
            case 11:
                // The merchant id must be above -1. The tab is 1 only when threadType has ordinal
                // 1, otherwise 0.
                if (merchantId <= -1L) {
                    intent = null;
                    noIntent = true;

                } else {
                    int threadTypeOrdinal = threadType.ordinal();
                    int tab = (threadTypeOrdinal != 0 && threadTypeOrdinal == 1) ? 1 : 0;
                    String tabKey = feedTab.key;
                    intent = MerchantActivity.newIntent(context, merchantId, tab, analyticsTrackMerchantAnalytics);
                    noIntent = true;
                }

                break;
            case 12: {
                // Settings pages: page 0 opens general settings, page 1 opens thread-list
                // settings, pages 2 and 4 open account settings for a user id other than -1, page
                // 3 opens push settings, and any other page opens the main preference screen.
                switch (settingsPage.ordinal()) {
                    case 0: {
                        // Page 0 compares preferenceKey with ==, so a null key still opens general
                        // settings, just without a scroll target.
                        if (preferenceKey == PreferenceKey.USE_DARK_MODE) {
                            intent = PreferenceActivity.createGeneralSettingsIntent(context);
                            intent.putExtra("com.tippingcanoe.mydealz.extra:scroll_to_preference", 44807);
                            noIntent = true;

                        } else {
                            intent = PreferenceActivity.createGeneralSettingsIntent(context);
                            noIntent = true;
                        }

                        break;
                    }
                    case 1: {
                        // preferenceKey ordinals 0 to 4 each add a different scroll_to_preference
                        // value, and any other key opens the thread-list screen without one.
                        // Unlike page 0, this switch dereferences preferenceKey, so a null key
                        // throws here.
                        switch (preferenceKey.ordinal()) {
                            case 0: {
                                intent = PreferenceActivity.createThreadListSettingsIntent(context);
                                intent.putExtra("com.tippingcanoe.mydealz.extra:scroll_to_preference", 44801);
                                noIntent = true;

                                break;
                            }
                            case 1: {
                                intent = PreferenceActivity.createThreadListSettingsIntent(context);
                                intent.putExtra("com.tippingcanoe.mydealz.extra:scroll_to_preference", 44803);
                                noIntent = true;

                                break;
                            }
                            case 2: {
                                intent = PreferenceActivity.createThreadListSettingsIntent(context);
                                intent.putExtra("com.tippingcanoe.mydealz.extra:scroll_to_preference", 44805);
                                noIntent = true;

                                break;
                            }
                            case 3: {
                                intent = PreferenceActivity.createThreadListSettingsIntent(context);
                                intent.putExtra("com.tippingcanoe.mydealz.extra:scroll_to_preference", 44804);
                                noIntent = true;

                                break;
                            }
                            case 4: {
                                intent = PreferenceActivity.createThreadListSettingsIntent(context);
                                intent.putExtra("com.tippingcanoe.mydealz.extra:scroll_to_preference", 44806);
                                noIntent = true;

                                break;
                            }
                            default:
                                intent = PreferenceActivity.createThreadListSettingsIntent(context);
                                noIntent = true;

                                break;
                        }
                        break;
                    }
                    case 2:
                    case 4: {
                        // A user id of -1 sends the user to the main preference screen instead of
                        // account settings.
                        long currentUserId = AppProviders.getUserIdOrDefault(context);
                        if (currentUserId != -1L) {
                            intent = EditAccountSettingsActivity.createIntent(context, currentUserId);
                            noIntent = true;

                        } else {
                            intent = PreferenceActivity.createIntent(context);
                            noIntent = true;
                        }

                        break;
                    }
                    case 3: {
                        intent = new Intent(context, PreferenceActivity.class);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:show_push_notifications_settings", true);
                        noIntent = true;
                        break;
                    }
                    default:
                        intent = PreferenceActivity.createIntent(context);
                        noIntent = true;

                        break;
                }
                break;
            }
            case 13: {
                // Sections: ordinals 4 and 10 open About, 5 opens general settings, 6 opens
                // thread-list settings, and 7, 8 and 9 open the preference screen with a flag for
                // push, notification or application-data settings. Ordinals 11 to 14 need a user
                // id other than -1 and otherwise fall back to the main preference screen, and 15
                // opens keywords. No branch here assigns null.
                switch (settingsSection.ordinal()) {
                    case 4:
                    case 10:
                        intent = new Intent(context, AboutPreferenceActivity.class);
                        noIntent = true;
                        break;

                    case 5:
                        intent = PreferenceActivity.createGeneralSettingsIntent(context);
                        noIntent = true;
                        break;

                    case 6:
                        intent = PreferenceActivity.createThreadListSettingsIntent(context);
                        noIntent = true;
                        break;

                    case 7:
                        intent = new Intent(context, PreferenceActivity.class);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:show_push_notifications_settings", true);
                        noIntent = true;
                        break;

                    case 8:
                        intent = new Intent(context, PreferenceActivity.class);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:show_notifications_settings", true);
                        noIntent = true;
                        break;

                    case 9:
                        intent = new Intent(context, PreferenceActivity.class);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:show_application_data_settings", true);
                        noIntent = true;
                        break;

                    case 11: {
                        long currentUserId = AppProviders.getUserIdOrDefault(context);
                        if (currentUserId != -1L) {
                            intent = CommonHelpers.createIntentWithLong(context, AdvancedUserProfileEditionActivity.class, "com.tippingcanoe.mydealz.extra:user_id", currentUserId);
                            noIntent = true;

                        } else {
                            intent = PreferenceActivity.createIntent(context);
                            noIntent = true;
                        }

                        break;
                    }
                    case 12: {
                        if (AppProviders.getUserIdOrDefault(context) != -1L) {
                            intent = new Intent(context, SubscriptionsActivity.class);
                            noIntent = true;

                        } else {
                            intent = PreferenceActivity.createIntent(context);
                            noIntent = true;
                        }

                        break;
                    }
                    case 13: {
                        if (AppProviders.getUserIdOrDefault(context) != -1L) {
                            intent = new Intent(context, MutedUsersActivity.class);
                            noIntent = true;

                        } else {
                            intent = PreferenceActivity.createIntent(context);
                            noIntent = true;
                        }

                        break;
                    }
                    case 14: {
                        long currentUserId = AppProviders.getUserIdOrDefault(context);
                        if (currentUserId != -1L) {
                            intent = EditAccountSettingsActivity.createIntent(context, currentUserId);
                            noIntent = true;

                        } else {
                            intent = PreferenceActivity.createIntent(context);
                            noIntent = true;
                        }
                        break;
                    }

                    case 15:
                        intent = KeywordsActivity.createIntent(context);
                        noIntent = true;
                        break;

                    default:
                        intent = PreferenceActivity.createIntent(context);
                        noIntent = true;
                        break;
                }
                break;
            }
            case 16: {
                switch (settingsSection.ordinal()) {
                    case 0: {
                        int bottomNavigationIndex;
                        TimeFrame timeFrame;

                        // feedTab picks the home item. Ordinal 3 gives index 4, ordinal 12 gives 3
                        // and ordinal 6 gives 2. Ordinals 7 to 10 give index 0 with a time frame
                        // (7 DAY, 8 MONTH, 9 OVERALL, 10 WEEK), and any other tab gives index 1
                        // with no time frame. For example, feedTab ordinal 8 yields
                        // BottomItem.Home(0, MONTH).
                        switch (feedTab.ordinal()) {
                            case 3:
                                bottomNavigationIndex = 4;
                                timeFrame = null;
                                break;
                            case 12:
                                bottomNavigationIndex = 3;
                                timeFrame = null;
                                break;
                            case 6:
                                bottomNavigationIndex = 2;
                                timeFrame = null;
                                break;
                            case 7:
                                bottomNavigationIndex = 0;
                                timeFrame = TimeFrame.DAY;
                                break;
                            case 8:
                                bottomNavigationIndex = 0;
                                timeFrame = TimeFrame.MONTH;
                                break;
                            case 9:
                                bottomNavigationIndex = 0;
                                timeFrame = TimeFrame.OVERALL;
                                break;
                            case 10:
                                bottomNavigationIndex = 0;
                                timeFrame = TimeFrame.WEEK;
                                break;
                            default:
                                bottomNavigationIndex = 1;
                                timeFrame = null;
                                break;
                        }

                        intent = MainActivity.createIntentWithItem(context, new BottomItem.Home(bottomNavigationIndex, timeFrame));
                        break;
                    }
                    case 1: {
                        // The discussion and feedback lists open tab 1 only when feedTab has
                        // ordinal 3, otherwise tab 0.
                        int tab = feedTab.ordinal() != 3 ? 0 : 1;
                        intent = new Intent(context, DiscussionThreadsActivity.class);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:tab", tab);
                        break;
                    }
                    case 2: {
                        int tab = feedTab.ordinal() != 3 ? 0 : 1;
                        intent = new Intent(context, FeedbackThreadsActivity.class);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:tab", tab);
                        break;
                    }
                    // Other sections give null, and because noIntent is set true after this
                    // switch, that null is logged as unhandled.
                    default:
                        intent = null;
                        break;
                }
                noIntent = true;
                break;
            }
            case 17:
                // A null or empty query yields null; otherwise search opens with the same fixed
                // arguments as the exploration case.
                if (TextUtils.isEmpty(query)) {
                    intent = null;
                } else {
                    intent = SearchResultsActivity.createIntent(context, query, 0L, 0, 0L, null, -1L, null, true, true, true);
                }
                noIntent = true;
                break;
            case 18: {
                int threadTypeOrdinal = threadType.ordinal();
                // threadType ordinals 0 and 1 both open the deal submission screen with
                // threadType.id as an extra. Without pre-filled fields the form opens empty; with
                // them, DEAL receives only the URL and the other type receives the URL and the
                // code.
                if (threadTypeOrdinal == 0 || threadTypeOrdinal == 1) {
                    if (preFilledFields == null) {
                        intent = CommonHelpers.createIntentWithLong(context, PostDealThreadActivity.class, "com.tippingcanoe.mydealz.extra:thread_type_id", threadType.id);
                        noIntent = true;

                    } else if (threadType == ThreadType.DEAL) {
                        ThreadSubmissionUserPreFilledFields.Deal deal = new ThreadSubmissionUserPreFilledFields.Deal(preFilledFields.getUrl());
                        intent = CommonHelpers.createIntentWithLong(context, PostDealThreadActivity.class, "com.tippingcanoe.mydealz.extra:thread_type_id", threadType.id);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:pre-filled_fields", deal);
                        noIntent = true;

                    } else {
                        ThreadSubmissionUserPreFilledFields.Voucher voucher = new ThreadSubmissionUserPreFilledFields.Voucher(preFilledFields.getUrl(), preFilledFields.getCode());
                        intent = CommonHelpers.createIntentWithLong(context, PostDealThreadActivity.class, "com.tippingcanoe.mydealz.extra:thread_type_id", threadType.id);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:pre-filled_fields", voucher);
                        noIntent = true;
                    }

                } else if (threadTypeOrdinal == 2) {
                    // Discussion submission clears any activities above an existing instance of
                    // that screen.
                    intent = new Intent(context, PostDiscussionThreadActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    noIntent = true;

                } else if (threadTypeOrdinal != 3) {
                    intent = null;
                    noIntent = true;

                } else {
                    intent = new Intent(context, PostFeedbackThreadActivity.class);
                    noIntent = true;
                }
                break;
            }
            case 19:
                // The activation hash is required; an empty one yields null.
                if (TextUtils.isEmpty(activationHash)) {
                    intent = null;
                    noIntent = true;
                } else {
                    intent = new Intent(context, AccountActivationActivity.class);
                    intent.putExtra("com.tippingcanoe.mydealz.extra:hash_code", activationHash);
                    noIntent = true;
                }
                break;
            case 21:
                intent = MainActivity.createIntentWithItem(context, new BottomItem.Profile(0));
                noIntent = true;
                break;
            case 22:
                // Ordinals 22 and 25 open the same screen and differ only in the boolean third
                // argument, false here and true below.
                intent = MssuActivity.createIntent(context, utm, false, null);
                noIntent = true;
                break;
            case 20:
                // A conversation needs both an id above -1 and a non-empty username; otherwise the
                // inbox opens with argument 1 instead of the destination being reported unhandled.
                if (entityId > -1L && !TextUtils.isEmpty(username)) {
                    intent = CommonHelpers.createIntentWithLong(context, ConversationActivity.class, "com.tippingcanoe.mydealz.extra:conversation_id", entityId);
                    intent.putExtra("com.tippingcanoe.mydealz.extra:username", username);
                    intent.putExtra("com.tippingcanoe.mydealz.extra:utm_referrer", utmReferrer);
                    intent.putExtra("com.tippingcanoe.mydealz.extra:insert_conversation", true);
                    noIntent = true;

                } else {
                    intent = MainActivity.createIntentWithItem(context, new BottomItem.Inbox(1));
                    noIntent = true;
                }
                break;
            case 23:
                intent = new Intent(context, ResetUserPasswordActivity.class);
                noIntent = true;
                break;
            case 24:
                // The profile id comes from entityId, not userId. The tab comes from the feedTab
                // ordinal: 1 gives tab 4, 2 gives tab 1, 4 gives tab 2, and 0 or any other ordinal
                // gives tab 0. For example, ordinal 2 opens tab 1.
                if (entityId <= -1L) {
                    intent = null;
                    noIntent = true;

                } else {
                    int tab = 0;
                    int feedTabOrdinal = feedTab.ordinal();
                    if (feedTabOrdinal != 0) {
                        if (feedTabOrdinal == 1) {
                            tab = 4;
                        } else if (feedTabOrdinal == 2) {
                            tab = 1;
                        } else if (feedTabOrdinal == 4) {
                            tab = 2;
                        }
                    }

                    intent = CommonHelpers.createIntentWithLong(context, UserProfileActivity.class, "com.tippingcanoe.mydealz.extra:user_id", entityId);
                    intent.putExtra("com.tippingcanoe.mydealz.extra:tab", tab);
                    noIntent = true;
                }
                break;
            case 25:
                intent = MssuActivity.createIntent(context, utm, true, null);
                noIntent = true;
                break;
            case 26:
                intent = MainActivity.createIntentWithItem(context, new BottomItem.Profile(1));
                noIntent = true;
                break;
            // Any ordinal without its own case ends here and is logged as unhandled.
            default:
                intent = null;
                noIntent = true;
        }

        // A null intent makes the method return null. Every input is logged in a
        // DestinationNotHandledException unless noIntent is false.
        if (intent == null) {
            if (noIntent) {
                AppProviders.logException(new DestinationNotHandledException(destinationType, feedTab, settingsSection, groupId, groupName, merchantId, userId, query, threadId, commentId, extraId, relatedId, entityId, username, threadType, activationHash, externalUrl, campaignId));
            }
        } else if (TextUtils.isEmpty(campaignId) || TextUtils.isEmpty(campaignUrl)) {
            // Only this branch reads clearTask; the campaign branch below never adds these flags.
            if (clearTask) {
                // An existing
                // instance of the target is brought forward instead of stacking a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // analyticsTrackThreadAnalytics decides whether the target's declared parent
            // activities are prepended. If resolving the parent chain throws, the error is logged
            // and the target alone is added instead. getIntents() marks the first intent of the
            // stack to start a new, cleared task.
            if (analyticsTrackThreadAnalytics) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

                try {
                    stackBuilder.addNextIntentWithParentStack(intent);
                } catch (Exception e) {
                    AppProviders.logException(e);
                    stackBuilder.addNextIntent(intent);
                }

                destinationIntents = stackBuilder.getIntents();
            } else {
                // Without a parent stack, the single intent is returned with only the flags set so
                // far.
                destinationIntents = new Intent[]{intent};
            }
        } else {
            // The bririnia intent is added last so it sits on top: it shows first, and Back
            // returns to the destination. A prize id of -1 is sent along with the campaign extras.
            Intent bririniaIntent = CommonHelpers.createIntentWithLong(context, BririniaActivity.class, "com.tippingcanoe.mydealz.extra:prize_id", -1L);
            bririniaIntent.putExtra("com.tippingcanoe.mydealz.extra:campaign_id", campaignId);
            bririniaIntent.putExtra("com.tippingcanoe.mydealz.extra:campaign_url", campaignUrl);

            // The target goes in first, with its parent chain when analyticsTrackThreadAnalytics
            // is set, and the campaign intent comes last.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            if (analyticsTrackThreadAnalytics) {
                try {
                    stackBuilder.addNextIntentWithParentStack(intent);
                } catch (Exception e2) {
                    AppProviders.logException(e2);
                    stackBuilder.addNextIntent(intent);
                }
            } else {
                stackBuilder.addNextIntent(intent);
            }

            stackBuilder.addNextIntent(bririniaIntent);
            Intent[] result = stackBuilder.getIntents();

            // Unlike the branch above, the first intent loses the task-reset flags, so the stack
            // is pushed onto the current task instead of replacing it.
            int flags = result[0].getFlags();
            // Clears NEW_TASK, CLEAR_TASK and TASK_ON_HOME added by getIntents()
            result[0].setFlags(flags & 0xefff3fff);
            destinationIntents = result;
        }
        return destinationIntents;
    }

    /**
     * Maps a stored destination record onto createDestinationIntents. Field names differ between
     * the two: eventId is passed as userId, userId as entityId, additionalInfoId as extraId,
     * updateId as relatedId, hashCode as activationHash and url as externalUrl. String keys become
     * enums through the fromKey and fromId lookups.
     */
    public static Intent[] createIntentsFromItem(Context context, JsonContext utm, DestinationDetails destinationDetails, boolean clearTask, boolean authenticated) {
        ExplorationDetails explorationDetails;
        Destination2 destination = destinationDetails.destination;
        explorationDetails = destinationDetails.exploration;
        ExplorationDefinition explorationDefinition;
        // An exploration is converted in two steps, first to the criteria model and then to the
        // presentation model; a null from the first step leaves explorationDefinition null.
        if (explorationDetails != null) {
            ExplorationDefinition2 definition = AppHelpers.toDestinationCriteria(explorationDetails);
            explorationDefinition = definition != null ? DestinationMappersKt.toPresentation(definition) : null;
        } else {
            explorationDefinition = null;
        }
        PreFilledFields preFilledFields;
        // Pre-filled fields are built when at least one of the four values is non-null. When all
        // four are null, null is passed, and the submission case then opens an empty form.
        if (destination.preFilledFieldsTitle != null || destination.preFilledFieldsDescription != null || destination.preFilledFieldsUrl != null || destination.preFilledFieldsCode != null) {
            preFilledFields = new PreFilledFields(destination.preFilledFieldsTitle, destination.preFilledFieldsDescription, destination.preFilledFieldsUrl, destination.preFilledFieldsCode);
        } else {
            preFilledFields = null;
        }

        // The fourth argument, authenticated, is always true. This method's own authenticated flag
        // goes into the last slot, which createDestinationIntents reads as
        // analyticsTrackThreadAnalytics and uses to add the parent back stack; the merchant flag
        // slot gets false.
        return createDestinationIntents(context, utm, clearTask, true, DestinationType.fromKey(destination.destinationType),
                FeedTab.fromKey(destination.tab), SettingsSection.fromKey(destination.section),
                SettingsPage.fromKey(destination.fieldType), PreferenceKey.fromKey(destination.fieldName), destination.groupId, destination.groupName, destination.merchantId,
                destination.eventId, destination.query, destination.threadId, destination.commentId, destination.additionalInfoId, destination.updateId, destination.userId, destination.username, ThreadType.fromId(destination.threadTypeId),
                destination.hashCode, destination.url, destination.bririniaCampaignId, destination.bririniaCampaignUrl, destination.recipient, destination.subject, destination.body,
                destination.appendDebugInfoToBody, explorationDefinition, destination.utmThreadList, destination.utmReferrer, preFilledFields,
                false, authenticated);
    }

    /**
     * The tier is nonzero only when isCold is set: then cold2 and cold3 give 2, hot3 gives 1, and
     * any other value gives 0. With isCold unset the result is 0 whatever the temperature.
     */
    public static int getTemperatureTier(String temperature, boolean isHot, boolean isWarm, boolean isCold) {
        int tier = 0;
        if (isCold && ("cold2".equals(temperature) || "cold3".equals(temperature))) {
            tier = 2;
        } else if (isCold && "hot3".equals(temperature)) {
            tier = 1;
        }
        return tier;
    }

    /**
     * showValue chooses between the degree formatted into the temperature string and the fixed
     * temperature_new string; in the second case temperatureDegree is ignored.
     */
    public static String getTemperatureText(Resources resources, String temperatureDegree, boolean showValue) {
        if (showValue) {
            return resources.getString(R.string.temperature, temperatureDegree);
        } else {
            return resources.getString(R.string.temperature_new);
        }
    }

    /**
     * An empty level is logged with the thread id and gets the default color. A level is mapped
     * only when isHot is set: for example, isHot with hot2 gives temperature_hot_2, while isHot
     * false always gives the default. cold2 and cold3 share one color, and unknown levels get the
     * default. The resource is resolved with Context.getColor, which requires API 23.
     */
    public static int getTemperatureColor(Context context, long threadId, boolean isHot, String temperatureLevel) {
        int color;
        if (TextUtils.isEmpty(temperatureLevel)) {
            AppProviders.logException(new ThreadWithoutTemperatureLevelException(threadId));
            color = R.color.temperature_default;
        } else if (isHot) {
            switch (temperatureLevel) {
                case "cold1":
                    color = R.color.temperature_cold_1;
                    break;
                case "cold2":
                case "cold3":
                    color = R.color.temperature_cold_2;
                    break;
                case "hot1":
                    color = R.color.temperature_hot_1;

                    break;
                case "hot2":
                    color = R.color.temperature_hot_2;
                    break;

                case "hot3":
                    color = R.color.temperature_hot_3;
                    break;
                default:
                    color = R.color.temperature_default;
            }
        } else {
            color = R.color.temperature_default;
        }

        return context.getColor(color);
    }

    /**
     * Collects device and account details and formats them into email_user_info_body; the argument
     * order below must match that format string's placeholders. Values that cannot be found are
     * passed as null.
     */
    public static String buildEmailUserInfo(Context context, Resources resources) {
        String emailAddress;
        try {
            // The email is read from index 4 of the account info array. Any failure, including an
            // array that is too short, is logged and leaves the email null.
            emailAddress = AppProviders.getAccountInfo(context)[4];
        } catch (Exception e) {
            AppProviders.logException(e);
            emailAddress = null;
        }
        String postDeviceToken = context.getSharedPreferences("post_device_preferences", Context.MODE_PRIVATE).getString("token", null);
        String batchUserInstallationId = Batch.User.getInstallationID();
        SharedPreferences preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);

        String bririniaToken;
        bririniaToken = preferences.getString("pepper_bririnia_configuration_token", null);

        // A missing or empty token is shown as NO_BRIRINIA so the field is never blank.
        bririniaToken = TextUtils.isEmpty(bririniaToken) ? "NO_BRIRINIA" : bririniaToken;

        String deviceModel = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // When MODEL already begins with MANUFACTURER, only the model is used, so the maker
        // appears once; the check is case-sensitive. For MANUFACTURER Acme and MODEL Acme X1 the
        // result is capitalize(Acme X1); for MODEL X1 it is capitalize(Acme) followed by a space
        // and X1.
        if (model.startsWith(deviceModel)) {
            deviceModel = AppProviders.capitalize(model);
        } else {
            deviceModel = AppProviders.capitalize(deviceModel) + " " + model;
        }

        return resources.getString(
                R.string.email_user_info_body,
                deviceModel,
                android.os.Build.VERSION.RELEASE,
                String.valueOf(60205),
                String.valueOf(AppProviders.getUserIdOrDefault(context)),
                emailAddress,
                postDeviceToken,
                batchUserInstallationId,
                bririniaToken);
    }

    /**
     * A null context is logged and returns null instead of throwing. Because it is checked before
     * the id, a null context with id 0 also returns null; an id of 0 with a valid context throws
     * IllegalArgumentException.
     */
    public static Drawable getDrawable(Context context, int id) {
        if (context == null) {
            AppProviders.logException(new NullContextException());
            return null;
        } else if (id != 0) {
            return context.getDrawable(id);
        } else {
            throw new IllegalArgumentException("You must pass a valid drawable resource id.");
        }
    }

    public static boolean openUri(Context context, Uri uri) {
        return openUriWithTitle(context, uri, R.string.intent_chooser_open_with);
    }

    /**
     * Returns true only when startActivity succeeds. A null intent from createBrowserIntent
     * returns false with no message. A failed start copies the URI to the clipboard when the
     * service is available and shows a long toast in either case.
     */
    public static boolean openUriWithTitle(Context context, Uri uri, int chooserTitle) {
        boolean startedActivity = false;
        Intent browserIntent = createBrowserIntent(context, uri, chooserTitle);
        if (browserIntent != null) {
            try {
                context.startActivity(browserIntent);
                startedActivity = true;
            } catch (Exception e) {
                AppProviders.logException(e);
                // The clipboard service is looked up by its string name; if it is unavailable,
                // only the plain failure message is shown.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
                int message;
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText((CharSequence) null, uri.toString()));
                    message = R.string.toast_could_not_start_target_activity_thread_uri_copied_to_clipboard;
                } else {
                    message = R.string.toast_could_not_start_target_activity;
                }
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
        return startedActivity;
    }

    /**
     * Parses the string and opens it with the default open-with chooser title, the same way
     * openUri does.
     */
    public static boolean openUrl(Context context, String url) {
        return openUriWithTitle(context, Uri.parse(url), R.string.intent_chooser_open_with);
    }

    /**
     * The store URL comes from the preferences_about_play_store_url resource and is parsed with
     * Intent.parseUri. Only a URISyntaxException is caught and logged, so a failure to start the
     * chooser propagates to the caller. NEW_TASK is added to the inner intent, not to the chooser.
     */
    public static void openPlayStoreChooser(Context context, String title) {
        try {
            context.startActivity(Intent.createChooser(Intent.parseUri(context.getResources().getString(R.string.preferences_about_play_store_url), 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), title));
        } catch (URISyntaxException e) {
            AppProviders.logException(e);
        }
    }

    /**
     * Rebuilds the query without key. Only the first value of each name is kept, because
     * getQueryParameter returns one value: ?a=1&a=2&b=3 with key b becomes ?a=1. Values are
     * decoded and then re-encoded by appendQueryParameter. Opaque URIs, whose
     * getQueryParameterNames throws, and a null key when parameters exist both reach the catch and
     * return the input unchanged.
     */
    public static Uri removeQueryParameter(Uri uri, String key) {
        Uri uri2;
        try {
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if (!key.equals(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
            uri2 = builder.build();
        } catch (Exception e) {
            AppProviders.logException(e);
            uri2 = uri;
        }
        return uri2;
    }

    public static String replaceUserId(Context context, String url) {
        // An id of -1 becomes 0, and String.replace substitutes every {{user_id}} occurrence; with
        // no user id, .../u/{{user_id}} becomes .../u/0.
        long userId = AppProviders.getUserIdOrDefault(context);
        if (userId == -1L) {
            userId = 0;
        }
        return url.replace("{{user_id}}", String.valueOf(userId));
    }

    public static void setCompoundDrawables(Context context, TextView target, int leftDrawableId, int topDrawableId, int endDrawableId, int bottomDrawableId) {
        // Passes 0 as the tint so no tint is applied. leftDrawableId becomes the start drawable,
        // which the relative setter places on the right in right-to-left layouts.
        setCompoundDrawablesWithTint(context, target, leftDrawableId, topDrawableId, endDrawableId, bottomDrawableId, 0, false);
    }

    public static void setCompoundDrawablesWithTint(Context context, TextView textView, int startDrawableId, int topDrawableId, int endDrawableId, int bottomDrawableId, int tintColorId, boolean mutate) {
        Drawable drawable;
        Drawable endDrawable;
        Drawable startDrawable;
        Drawable topDrawable;
        // A resource id of 0 means no drawable for that side; the same rule applies to each of the
        // four sides.
        if (startDrawableId == 0) {
            startDrawable = null;
        } else {
            startDrawable = context.getDrawable(startDrawableId);
        }
        if (topDrawableId == 0) {
            topDrawable = null;
        } else {
            topDrawable = context.getDrawable(topDrawableId);
        }
        if (endDrawableId == 0) {
            endDrawable = null;
        } else {
            endDrawable = context.getDrawable(endDrawableId);
        }
        if (bottomDrawableId == 0) {
            drawable = null;
        } else {
            drawable = context.getDrawable(bottomDrawableId);
        }
        // Tinting is skipped when tintColorId is 0. With mutate set, each drawable gets its own
        // mutable state first, so the tint does not spread to other drawables loaded from the same
        // resource.
        if (tintColorId != 0) {
            int color = context.getColor(tintColorId);
            if (startDrawable != null) {
                if (mutate) {
                    startDrawable = startDrawable.mutate();
                }
                startDrawable.setTint(color);
            }
            if (topDrawable != null) {
                if (mutate) {
                    topDrawable = topDrawable.mutate();
                }
                topDrawable.setTint(color);
            }
            if (endDrawable != null) {
                if (mutate) {
                    endDrawable = endDrawable.mutate();
                }
                endDrawable.setTint(color);
            }
            if (drawable != null) {
                if (mutate) {
                    drawable = drawable.mutate();
                }
                drawable.setTint(color);
            }
        }
        // The relative setter places start and end according to layout direction, not fixed left
        // and right.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, drawable);
    }

    /**
     * Reaches the error view through reflection: the private field g of TextInputLayout is read,
     * and the errorView field of IndicatorViewController is read from that object. An absent
     * field, class or access failure is logged and the padding stays unchanged. Padding is set
     * only when the value is a View, so a null error view is skipped.
     */
    public static void setErrorPadding(TextInputLayout textInputLayout, int start, int top, int end, int bottom) {
        try {
            Field field = TextInputLayout.class.getDeclaredField("g");
            if (field != null) {
                field.setAccessible(true);
                Object textInputLayoutInstance = field.get(textInputLayout);
                Class<?> indicatorViewControllerClass = Class.forName("com.google.android.material.textfield.IndicatorViewController");
                Field errorViewField = indicatorViewControllerClass.getDeclaredField("errorView");
                if (errorViewField != null) {
                    errorViewField.setAccessible(true);
                    Object errorView = errorViewField.get(textInputLayoutInstance);
                    if (errorView instanceof View) {
                        ((View) errorView).setPadding(start, top, end, bottom);
                    }
                }
            }
        } catch (Exception e) {
            AppProviders.logException(e);
        }
    }

    /**
     * Sets text and color but returns the visibility instead of applying it, so the caller must
     * set it. isFree wins over any price. An empty price on an item that is not free clears the
     * text and returns emptyVisibility, or emptyVisibilityWhenGone when referenceVisibility is
     * GONE. Compound drawables are always cleared.
     */
    public static int setPriceText(Context context, TextView textView, String price, int emptyVisibility, int emptyVisibilityWhenGone, int referenceVisibility, boolean highlighted, boolean isFree, int normalColor, int highlightedColor) {
        int visibility = View.VISIBLE;
        if (TextUtils.isEmpty(price) || isFree) {
            if (isFree) {
                textView.setText(R.string.thread_price_free);
            } else {
                textView.setText(null);
                visibility = (referenceVisibility != View.GONE) ? emptyVisibility : emptyVisibilityWhenGone;
            }
        } else {
            textView.setText(context.getString(R.string.thread_price, price));
        }

        int priceColor = highlighted ? highlightedColor : normalColor;

        textView.setTextColor(priceColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        return visibility;
    }

    public static int setShippingText(Context context, TextView textView, String shippingPrice, boolean freeShipping, boolean highlighted, int normalColor, int highlightedColor, Drawable normalDrawable, Drawable highlightedDrawable) {
        // Color and drawable follow highlighted and are applied first, even when GONE is returned
        // later.
        int priceColor = highlighted ? highlightedColor : normalColor;
        textView.setTextColor(priceColor);

        Drawable shippingDrawable = highlighted ? highlightedDrawable : normalDrawable;
        textView.setCompoundDrawablesWithIntrinsicBounds(shippingDrawable, null, null, null);

        // Free shipping wins over a price. With no price and no free shipping the text is left as
        // it was and GONE is returned.
        if (freeShipping) {
            textView.setText(R.string.deal_thread_free_shipping);
            return View.VISIBLE;
        } else if (!TextUtils.isEmpty(shippingPrice)) {
            textView.setText(context.getString(R.string.thread_price, shippingPrice));
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * Resolves the color resource to a color int, then tints the drawable the same way
     * tintDrawable does.
     */
    public static void tintDrawableFromResource(Context context, Drawable drawable, int tintColor, boolean mutate) {
        int color = context.getColor(tintColor);
        tintDrawable(drawable, color, mutate);
    }

    public static void tintDrawable(Drawable drawable, int color, boolean mutate) {
        // With mutate, the drawable gets its own state, so the tint does not affect other
        // drawables sharing the resource; without it, the shared state itself is tinted.
        Drawable t = mutate ? drawable.mutate() : drawable;
        t.setTint(color);
    }

    public static void tintDrawableWithList(Drawable drawable, ColorStateList tintList, boolean mutate) {
        Drawable t = mutate ? drawable.mutate() : drawable;
        t.setTintList(tintList);
    }

    /**
     * Priority is free shipping, then an amount off, then a percentage off, and the string 0
     * counts as empty for both amounts. For example, priceOff 0 with percentageOff 15 shows the
     * percentage string. When nothing applies, the text is cleared and the visibility argument is
     * returned unchanged. The drawable is shown only for free shipping.
     */
    public static int setVoucherText(Context context, TextView textView, String priceOff, String percentageOff, boolean freeShipping, int visibility, boolean highlighted, int normalColor, int highlightedColor, Drawable normalDrawable, Drawable highlightedDrawable) {
        if (freeShipping) {
            textView.setText(R.string.deal_thread_voucher_free_shipping);
            Drawable shippingDrawable = highlighted ? highlightedDrawable : normalDrawable;
            textView.setCompoundDrawablesWithIntrinsicBounds(shippingDrawable, null, null, null);
            visibility = View.VISIBLE;
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (!TextUtils.isEmpty(priceOff) && !TextUtils.equals(priceOff, "0")) {
                textView.setText(context.getString(R.string.thread_price_off, priceOff));
                visibility = View.VISIBLE;
            } else if (TextUtils.isEmpty(percentageOff) || TextUtils.equals(percentageOff, "0")) {
                textView.setText(null);
            } else {
                textView.setText(context.getString(R.string.thread_percentage_off, percentageOff));
                visibility = View.VISIBLE;
            }
        }
        int priceColor = highlighted ? highlightedColor : normalColor;
        textView.setTextColor(priceColor);
        return visibility;
    }

    /**
     * Each of dirty, isForced, emptyChecker and needsReload forces a refresh on its own; otherwise
     * only the age of the last load decides. A timeStamp of 0 always counts as stale, while a load
     * made 9 minutes ago does not trigger a refresh.
     */
    public static boolean isRefreshNeeded(boolean ignored, boolean dirty, boolean emptyChecker, boolean isForced, boolean needsReload, long timeStamp) {
        // Refresh when any flag is set or the last load is at least 10 minutes old
        boolean refresh = dirty || isForced || emptyChecker || needsReload || System.currentTimeMillis() - timeStamp >= 600000L;
        return refresh;
    }

    public static boolean startActivityFromDestination(Activity activity, JsonContext utm, boolean clearTask, boolean authenticated, String url, DestinationType destinationType, FeedTab feedTab, SettingsSection settingsSection, SettingsPage settingsPage, PreferenceKey preferenceKey, long groupId, String groupName, long merchantId, long userId, String query, long threadId, long commentId, long extraId, long relatedId, long entityId, String username, ThreadType threadType, String activationHash, String externalUrl, String webViewUrl, String campaignId, String campaignUrl, String emailRecipient, String emailSubject, String emailBody, boolean appendUserInfo, String threadSource, String utmReferrer, ExplorationDefinition explorationDefinition, PreFilledFields preFilledFields, boolean analyticsTrackThreadAnalytics, boolean analyticsTrackMerchantAnalytics) {
        // The last parameter gates the custom-tab shortcut, which also needs a non-empty
        // externalUrl for EXTERNAL_URL or webViewUrl for WEB_VIEW; in every other case the intent
        // path below is used.
        if (analyticsTrackMerchantAnalytics) {
            if (destinationType == DestinationType.EXTERNAL_URL && !TextUtils.isEmpty(externalUrl)) {
                CoroutineUtilsKt.openInCustomTab(activity, externalUrl);
                return true;
            } else if (destinationType == DestinationType.WEB_VIEW && !TextUtils.isEmpty(webViewUrl)) {
                CoroutineUtilsKt.openInCustomTab(activity, webViewUrl);
                return true;
            }
        }
        boolean created = false;
        // The caller's analyticsTrackThreadAnalytics goes into the slot that
        // createDestinationIntents reads as analyticsTrackMerchantAnalytics, and false fills its
        // last slot, so this path never builds a parent back stack.
        Intent[] intents = createDestinationIntents(activity, utm, clearTask, authenticated, destinationType, feedTab, settingsSection, settingsPage, preferenceKey, groupId, groupName, merchantId, userId, query, threadId, commentId, extraId, relatedId, entityId, username, threadType, activationHash, externalUrl, campaignId, campaignUrl, emailRecipient, emailSubject, emailBody, appendUserInfo, explorationDefinition, threadSource, utmReferrer, preFilledFields, analyticsTrackThreadAnalytics, false);
        if (intents == null || intents.length == 0) {
            // The fallback url is used only when no intents were produced; if it is empty too,
            // false is returned.
            if (!TextUtils.isEmpty(url)) {
                return openUrl(activity, url);
            }
        } else {
            // Only the first intent is checked for a handler. If none resolves, nothing is started
            // and false is returned without trying url.
            List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(intents[0], PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfoList == null || resolveInfoList.isEmpty()) {
                CommonHelpers.newBuilder("startActivityFromDestination() No activity matches this intent = ").append(intents[0]).toString();
            } else {
                // startActivities launches the whole array in order, so the last intent, such as
                // the campaign screen, ends up on top.
                activity.startActivities(intents);
                created = true;
            }
        }
        return created;
    }
}
