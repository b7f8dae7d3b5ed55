/*
 * Parses one user JSON object into a UserEntity plus loose fields such as credentials and
 * permissions. It can also collect top badges and a UserStatisticsEntity, and it passes profile
 * and thread banners to a CardBannerParser. commit adds the user's id and entity to the session
 * and stores statistics read for that same id. When the user is the signed-in one, commit also
 * writes name, title, icon, image, description and the banner flag to account preferences. reset
 * clears the per-user fields so the instance can parse the next user, while the badge holder,
 * statistics object, auth token and banner parser are kept.
 */
package app.api.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.JsonReader;

import androidx.collection.ArrayMap;

import app.account.prefs.AccountSharedPreferencesWrapper;
import app.api.parser.base.SessionParser;
import app.criteria.model.UserEntity;
import app.criteria.model.UserStatisticsEntity;
import app.criteria.model.UserTopBadge;
import app.db.dao.AuthenticatedUserDao;
import app.db.model.AccountField;
import app.db.entity.AuthenticatedUserEntity;
import app.di.AppProviders;
import app.feed.model.TitleStyle;

import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.apps.android.tools.AccountUtils;

import java.io.IOException;
import java.util.ArrayList;

public class UserProfileParser extends SessionParser {

    /**
     * Null unless built with withTopBadges; when set, top_badges arrays are collected into the
     * session.
     */
    public final TopBadgesHolder topBadgesHolder;
    public UserEntity userInfo;
    /**
     * -1 until user_id is read; badges, statistics and banners all need it, so user_id must come
     * before them in the JSON.
     */
    public long userId = -1;

    /**
     * A non-null value is the switch for reading statistics. parseField replaces it with a fresh
     * object for each statistics block, and reset does not clear it.
     */
    public UserStatisticsEntity statistics;

    public UserProfileParser(
            Context context,
            FeedData session,
            boolean withTopBadges,
            boolean withStatistics
    ) {
        super(context, session);
        if (withTopBadges) {
            // The holder is bound to the session FeedData, so badges from every user parsed by
            // this instance go into the same session lists.
            topBadgesHolder = new TopBadgesHolder(session);
        } else {
            topBadgesHolder = null;
        }
        if (withStatistics) {
            statistics = new UserStatisticsEntity();
        } else {
            statistics = null;
        }
        userInfo = new UserEntity();
        // If no auth account exists, the exception is swallowed and authToken stays null, so
        // commit finds no token match.
        try {
            authToken = AppProviders.getAuthToken(this.context);
        } catch (AccountUtils.NoAuthAccountFoundException ex) {

        }
    }

    public String username;
    public String description;

    public boolean canAccessInbox;
    public boolean canChangeEmail;
    public boolean canChangePassword;
    public boolean canMessage;
    public boolean messagable;
    public boolean shouldSendGoogleToken;
    public String title;
    public boolean hasProfileBanner;
    /**
     * Token from AppProviders; commit compares it with username to recognise the signed-in user
     * when no credentials were parsed.
     */
    public String authToken;

    public CardBannerParser bannerParser;

    //Auth credentials
    public String accessToken;
    public String accessSecret;

    public String userTypeIconUrl;

    public String email;
    public String iconDetailUrl;

    @Override
    public void parseField(JsonReader jr, String name) throws IOException {
        if ("user_id".equals(name)) {
            userId = jr.nextLong();
            userInfo.id = userId;
        } else if ("username".equals(name)) {
            username = jr.nextString();
            userInfo.username = username;
        } else if ("followable".equals(name)) {
            userInfo.followable = jr.nextBoolean();
        } else if ("followed".equals(name)) {
            userInfo.followed = jr.nextBoolean();
        } else if ("likes_received".equals(name)) {
            userInfo.likesReceived = jr.nextInt();
        } else if ("comment_count".equals(name)) {
            userInfo.commentCount = jr.nextInt();
        } else if ("threads".equals(name)) {
            userInfo.threadCount = jr.nextInt();
        } else if ("active_threads".equals(name)) {
            userInfo.activeThreadCount = jr.nextInt();
        } else if ("description".equals(name)) {
            description = jr.nextString();
            userInfo.description = description;
        } else if ("title".equals(name)) {
            title = jr.nextString();
            userInfo.title = title;
        } else if("title_style".equals(name)) {
            userInfo.titleStyle = TitleStyle.Companion.fromLabel(jr.nextString());
        } else if ("user_type_icon_url".equals(name)) {
            userInfo.userTypeIconUrl = jr.nextString();
            userTypeIconUrl = userInfo.userTypeIconUrl;
        } else if ("user_type_expired_icon_url".equals(name)) {
            userInfo.userTypeExpiredIconUrl = jr.nextString();
        } else if ("status".equals(name)) {
            userInfo.status = jr.nextString();
        } else if ("comments_per_day".equals(name)) {
            userInfo.commentsPerDay = jr.nextDouble();
        } else if ("joined".equals(name)) {
            // joined is scaled by 1000, so 1600000000 is stored as 1600000000000.
            userInfo.joined = jr.nextLong() * 1000;
        } else if ("ignored".equals(name)) {
            userInfo.ignored = jr.nextBoolean();
        } else if ("pepper_url".equals(name)) {
            userInfo.pepperUrl = jr.nextString();
        } else if ("icon_detail_url".equals(name)) {
            userInfo.iconDetailUrl = jr.nextString();
            iconDetailUrl = userInfo.iconDetailUrl;
        } else if ("icon_list_url".equals(name)) {
            userInfo.iconListUrl = jr.nextString();
        } else if ("email".equals(name)) {
            email = jr.nextString();
        } else if("access_token".equals(name)) {
            // Only token and secret are kept from the access_token object; hasCredentials needs
            // both to be non-empty.
            jr.beginObject();
            String key;
            while (jr.hasNext()) {
                key = jr.nextName();
                if(key.equals("token")) {
                    accessToken = jr.nextString();
                } else if(key.equals("secret")) {
                    accessSecret = jr.nextString();
                } else {
                    jr.skipValue();
                }
            }
            jr.endObject();
        } else if ("top_badges".equals(name)) {
            if (topBadgesHolder != null && userId > -1) {
                UserTopBadge badge;
                // badgeIndex restarts at 0 for each user, so a list of three badges gets orders 0,
                // 1 and 2.
                topBadgesHolder.badgeIndex = 0;
                // The session lists are created on first use, so they stay null when no user
                // carried top badges.
                if (topBadgesHolder.user.badgeIds == null) {
                    topBadgesHolder.user.badgeIds = new ArrayList<>();
                }
                // The user id is appended once per top_badges array, before any badge is read,
                // even when the array is empty.
                topBadgesHolder.user.badgeIds.add(userId);
                jr.beginArray();
                while (jr.hasNext()) {
                    // Each array element gets a new UserTopBadge, which also becomes the holder's
                    // current badge.
                    badge = topBadgesHolder.badge = new UserTopBadge();
                    jr.beginObject();
                    while (jr.hasNext()) {
                        if ("badge_id".equals(jr.nextName())) {
                            badge.userId = userId;
                            badge.badgeId = jr.nextLong();
                            // The database is queried only until one badge id has a count below 1.
                            // After that, hasActiveBadge stays true for the rest of this holder's
                            // life, since nothing here resets it.
                            if (!topBadgesHolder.hasActiveBadge && badge.badgeId > -1) {
                                topBadgesHolder.hasActiveBadge = PepperApplication
                                        .sharedDatabase.badgeDao()
                                        .countById(badge.badgeId) < 1;
                            }
                        } else {
                            jr.skipValue();
                        }
                    }
                    jr.endObject();
                    // order is assigned even when the element had no badge_id; in that case userId
                    // and badgeId keep their defaults.
                    badge.order = topBadgesHolder.badgeIndex++;
                    if (topBadgesHolder.user.userTopBadges == null) {
                        topBadgesHolder.user.userTopBadges = new ArrayList<>();
                    }
                    topBadgesHolder.user.userTopBadges.add(badge);
                }
                jr.endArray();
            } else {
                jr.skipValue();
            }
        } else if ("statistics".equals(name)) {
            if (statistics != null && userId > -1) {
                // A fresh entity for each block, stamped with this user's id, lets commit tell it
                // apart from one left over from an earlier user.
                statistics = new UserStatisticsEntity();
                statistics.id = userId;
                jr.beginObject();
                while (jr.hasNext()) {
                    String key = jr.nextName();
                    if ("comment_count".equals(key)) {
                        statistics.commentCount = jr.nextInt();
                    } else if ("like_count".equals(key)) {
                        statistics.likeCount = jr.nextInt();
                    } else if ("deal_count".equals(key)) {
                        statistics.dealCount = jr.nextInt();
                    } else if ("follower_count".equals(key)) {
                        statistics.followerCount = jr.nextInt();
                    } else if ("hottest_deal_temp".equals(key)) {
                        statistics.hottestDealTemp = jr.nextInt();
                    } else if ("average_deal_temp".equals(key)) {
                        statistics.averageDealTemp = jr.nextDouble();
                    } else if ("number_of_discussions".equals(key)) {
                        statistics.discussionCount = jr.nextInt();
                    } else if ("totalDealComments".equals(key)) {
                        statistics.dealCommentCount = jr.nextInt();
                    } else if ("comments_on_discussions".equals(key)) {
                        statistics.discussionCommentCount = jr.nextInt();
                    } else if ("percentage_of_hot_deals".equals(key)) {
                        statistics.percentageOfHotDeals = jr.nextDouble();
                    } else {
                        jr.skipValue();
                    }
                }
                jr.endObject();

            } else {
                jr.skipValue();
            }
        } else if ("messagable".equals(name)) {
            // messagable is kept both as a loose field and on the entity, unlike can_message,
            // which only the loose field holds.
            messagable = jr.nextBoolean();
            userInfo.messageable = messagable;
        } else if ("can_message".equals(name)) {
            canMessage = jr.nextBoolean();
        } else if ("can_access_inbox".equals(name)) {
            canAccessInbox = jr.nextBoolean();
        } else if ("can_ignore".equals(name)) {
            userInfo.canIgnore = jr.nextBoolean();
        } else if ("allow_to_be_followed".equals(name)) {
            // The value is consumed and dropped so the reader moves on to the next key.
            jr.nextBoolean();
        } else if ("invisible".equals(name)) {
            jr.nextBoolean();
        } else if ("can_change_email".equals(name)) {
            canChangeEmail = jr.nextBoolean();
        } else if ("can_change_password".equals(name)) {
            canChangePassword = jr.nextBoolean();
        } else if ("should_send_google_token_when_updating_password_or_email".equals(name)) {
            shouldSendGoogleToken = jr.nextBoolean();
        } else if ("best_badge".equals(name)) {
            // Only badge_id is kept from best_badge; other keys are skipped.
            jr.beginObject();
            while (jr.hasNext()) {
                if ("badge_id".equals(jr.nextName())) {
                    userInfo.bestBadge = jr.nextLong();
                } else {
                    jr.skipValue();
                }
            }
            jr.endObject();
        } else if ("user_type_profile_banner".equals(name)) {
            // Both banner keys need user_id first; the last argument to readBanner is 1 for the
            // profile banner and 0 for the threads banner.
            if (userId > -1) {
                if (bannerParser == null) {
                    // Created once with the sequence current at that moment; later banners reuse
                    // it with that same sequence.
                    bannerParser = new CardBannerParser(context, session, sequence, null);
                }
                bannerParser.readBanner(jr, userId, 1);
                userInfo.hasProfileUserTypeBanner = true;
                hasProfileBanner = true;
            } else {
                jr.skipValue();
            }
        } else if ("user_type_threads_banner".equals(name)) {
            if (userId > -1) {
                if (bannerParser == null) {
                    bannerParser = new CardBannerParser(context, session, sequence, null);
                }
                bannerParser.readBanner(jr, userId, 0);
                userInfo.hasThreadUserTypeBanner = true;
            } else {
                jr.skipValue();
            }
        } else {
            jr.skipValue();
        }
    }

    @Override
    public void parseCursors(JsonReader jr) throws IOException {
        jr.beginObject();
        while (jr.hasNext()) {
            jr.nextName();
            jr.skipValue();
        }
        jr.endObject();
    }

    @Override
    public void commit() {
        // A user counts as signed in when token and secret were both parsed, or, failing that,
        // when the stored auth token equals the parsed username.
        boolean isLoggedInUser = hasCredentials();
        if (!isLoggedInUser) {
            if (!TextUtils.isEmpty(authToken)) {
                isLoggedInUser = authToken.equals(username);
            }
        }
        if (isLoggedInUser) {
            userInfo.flags = 1;
            AuthenticatedUserDao authenticatedUserDao =
                    PepperApplication.sharedPreferencesDatabase.getSettingsDao();
            SharedPreferences sharedPreferences = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
            // Each value is written twice, to the SharedPreferences editor and as an
            // AuthenticatedUserEntity change, before saveChanges is called once at the end.
            AccountSharedPreferencesWrapper.Editor accountEditor =
                    new AccountSharedPreferencesWrapper.Editor(sharedPreferences, authenticatedUserDao);
            accountEditor.setUserId(userId);
            accountEditor.editor.putString("name", username);
            accountEditor.changes.add(new AuthenticatedUserEntity(AccountField.NAME, username));
            accountEditor.editor.putString("account_title", title);
            accountEditor.changes.add(new AuthenticatedUserEntity(AccountField.TITLE, title));
            accountEditor.setHasProfileUserTypeBanner(hasProfileBanner);
            accountEditor.editor.putString("user_type_icon_url", userTypeIconUrl);
            accountEditor.changes.add(new AuthenticatedUserEntity(AccountField.USER_TYPE_ICON_URL, userTypeIconUrl));
            accountEditor.setImage(iconDetailUrl);
            accountEditor.setDescription(description);
            accountEditor.saveChanges();
        }
        // Session collections are created lazily on the first commit that needs them.
        if (session.userIds == null) {
            session.userIds = new ArrayList<>();
        }
        // userIds is a list, so a user parsed twice appears twice, while userEntities keeps only
        // the last entity for that id.
        session.userIds.add(userInfo.id);
        if (session.userEntities == null) {
            session.userEntities = new ArrayMap<>();
        }
        session.userEntities.put(userInfo.id, userInfo);
        // Statistics are stored only when they were read for this user's id.
        if (statistics != null && userId > -1 && statistics.id == userId) {
            if (session.userStatistics == null) {
                session.userStatistics = new ArrayMap<>();
            }
            session.userStatistics.put(statistics.id, statistics);
        }
    }

    @Override
    public void reset() {
        userInfo = new UserEntity();
        userId = -1;
        // The chained assignment nulls every per-user string, including both credentials, so
        // hasCredentials is false for the next user until new ones arrive.
        description
            = username
            = email
            = title
            = iconDetailUrl
            = userTypeIconUrl
            = accessToken
            = accessSecret
                = null;
        canChangeEmail
            = canChangePassword
            = canAccessInbox
            = canMessage
            = messagable
            = shouldSendGoogleToken
            = hasProfileBanner
                = false;
    }

    public boolean hasCredentials() {
        // TextUtils.isEmpty treats null and the empty string alike, so either missing value fails
        // the check.
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessSecret);
    }
}
