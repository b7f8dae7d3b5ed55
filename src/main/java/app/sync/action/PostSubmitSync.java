/*
 * Uploads a post through apiService.submitThread and stores the parsed result locally. An image
 * given as a file path or a Uri is first resized into the cache, passed on only if that copy still
 * exists, and deleted in a finally block on every exit. After the call, result fields such as
 * postId and isModerated are read from the ThreadParser. The FeedData is saved and analytics are
 * logged only when the parser counted items. An ErrorSyncableException gets the submitted values
 * attached before it is rethrown, and mapHttpError turns known 400 and 413 errors into app result
 * codes.
 */
package app.sync.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import app.api.parser.FeedData;
import app.api.parser.ThreadParser;
import app.api.request.PepperApiService;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.ixdetix.ImageFileUtils;
import app.main.data.net.helpers.FeedDataSync;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Submits a post: a new thread when dealId is -1, else an edit of thread dealId. The response is
 * parsed as the single thread posted.
 */
public class PostSubmitSync extends Syncable {

    public final String threadKey;

    public final long dealId;
    public final long postType;
    public final long parentId;

    public final String title;
    public final String body;
    /**
     * Not final, unlike the other inputs, and copied onto any ErrorSyncableException that
     * performSync rethrows.
     */
    public String draftBody;
    public final String link;
    public final String linkTitle;
    public final String imageUrl;
    public final String category;
    public final String subject;
    public final long userId;
    public final String authorName;
    public final boolean isAnonymous;
    public final Uri imageUri;
    public final File imageFile;
    public final String tags;
    public final long createdTime;
    public final long price;
    public final boolean isDraft;
    public final long[] attachmentIds;
    public final boolean notifyOnReply;
    public final boolean notifyOnMention;
    public final String source;
    public final List<String> recipients;
    public final boolean isSilent;

    /**
     * These result fields keep their defaults until submitThread returns, so they still hold them
     * whenever performSync throws. After that they are set from the parser even when it counted no
     * items.
     */
    public boolean isModerated = false;
    public boolean isFlagged = false;
    public long postId = -1L;
    public long replyId = -1L;
    public long createdId = -1L;

    public PostSubmitSync(final Context context, final String threadKey, final long dealId, final long postType, final long parentId,
                          final String title, final String body, final String draftBody, final String link, final String linkTitle, final String imageUrl,
                          final String category, final String subject, final long userId,
                          final String authorName, final boolean isAnonymous, final Uri imageUri, final String imagePath,
                          final String tags, final long createdTime, final long price, final boolean isDraft, final long[] attachmentIds,
                          boolean notifyOnReply, boolean notifyOnMention, String source, List<String> recipients, boolean isSilent) {

        super(context);

        this.threadKey = threadKey;

        this.dealId = dealId;
        this.postType = postType;
        this.parentId = parentId;

        this.title = title;
        this.body = body;
        this.draftBody = draftBody;
        this.link = link;
        this.linkTitle = linkTitle;
        this.imageUrl = imageUrl;
        this.category = category;
        this.subject = subject;
        this.userId = userId;
        this.authorName = authorName;
        this.isAnonymous = isAnonymous;
        this.imageUri = imageUri;
        // A null or empty imagePath leaves imageFile null. When both a path and imageUri are
        // given, performSync uses the file.
        this.imageFile = !TextUtils.isEmpty(imagePath) ? new File(imagePath) : null;
        this.tags = tags;
        this.createdTime = createdTime;
        this.price = price;
        this.isDraft = isDraft;
        this.attachmentIds = attachmentIds;
        this.notifyOnReply = notifyOnReply;
        this.notifyOnMention = notifyOnMention;
        this.source = source;
        this.recipients = recipients;
        this.isSilent = isSilent;
    }

    @Override
    public int performSync(final PepperApiService apiService)
            throws AuthTokenRequiredSyncableException, ErrorSyncableException {

        // Declared outside both try blocks so the finally clause can delete any copy made, even
        // when resizing or submitting throws.
        File resizedImage = null;

        try {
            try {
                //
                // Prepare response data containers
                //

                FeedData feedData = new FeedData();

                ThreadParser listParser = new ThreadParser(context, feedData, null, true,true, false);

                // Prepare cached image upload
                if (imageFile != null) {
                    // The resized copy goes to the cache and is uploaded only if it still exists
                    // when submitThread is called.
                    resizedImage = ImageFileUtils.resizeFileToCache(context, imageFile);
                } else if (imageUri != null) {
                    // Reached only when imageFile is null.
                    resizedImage = ImageFileUtils.resizeUriToCache(context, imageUri);
                }

                //
                // Make api request
                //

                apiService.submitThread(listParser, threadKey, dealId, postType, parentId, title, body, recipients, draftBody, link, linkTitle, imageUrl, category, subject, userId, authorName, isAnonymous, tags, (resizedImage != null && resizedImage.exists()) ? resizedImage : null, createdTime, price, isDraft, attachmentIds, notifyOnReply, notifyOnMention, source, isSilent);

                // postId, replyId and createdId are taken from the parser's threadId, threadType
                // and thread.mainGroupId.
                postId = listParser.threadId;
                replyId = listParser.threadType;
                createdId = listParser.thread.mainGroupId;
                isFlagged = listParser.thread.displayUpdatePending;
                // True only for the exact status moderated; calling equals on the literal means a
                // null status gives false.
                isModerated = "moderated".equals(listParser.thread.status);

                // With no parsed items, nothing is stored and no analytics event is logged, and
                // the method returns 2.
                if (listParser.itemCount != 0) {
                    FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);

                    if (dealId == -1L) {
                        // Only new posts (dealId -1) are logged. postType 1 or 2 logs deal_post,
                        // and any other type, for example 3, logs discussion_post. Both paths set
                        // the deal_poster user property.
                        if (postType != 1L && postType != 2L) {
                            Analytics.logEvent(context, "discussion_post", null);
                        } else {
                            Analytics.logEvent(context, "deal_post", null);
                        }
                        Analytics.setUserProperty(context, "deal_poster", true);
                    }

                    return 1;
                }

                return 2;

            } catch (ErrorSyncableException e) {
                // Attach the submitted post data to the error
                ErrorSyncableException exception = e;
                // The same exception object is rethrown, now carrying the submitted values.
                // imageUri and imagePath are stored as strings, and null stays null.
                exception.threadKey = threadKey;
                exception.dealId = dealId;
                exception.postType = postType;
                exception.parentId = parentId;
                exception.title = title;
                exception.draftBody = draftBody;
                exception.link = link;
                exception.imageUrl = imageUrl;
                exception.category = category;
                exception.subject = subject;
                exception.userId = userId;
                exception.isAnonymous = isAnonymous;
                exception.imageUri = imageUri != null ? imageUri.toString() : null;
                exception.imagePath = imageFile != null ? imageFile.toString() : null;
                exception.tags = tags;
                exception.price = price;
                exception.isDraft = isDraft;
                throw exception;
            } catch (IOException e) {
                // Any IOException from the try block is wrapped as an ErrorSyncableException
                // without the post values that the branch above attaches.
                throw new ErrorSyncableException(e);
            }
        } finally {
            // Make sure resized file gets removed again
            if (resizedImage != null) {
                // Runs on success, on the return 2 path and on every exception; the result of
                // delete is ignored.
                resizedImage.delete();
            }
        }
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        // The checks run in order, so the general 400 codes win over the edit-only ones below; for
        // example, 20013 returns 61508 whatever dealId is.
        if (statusCode == 400) {
            if (errorCode == ErrorCode.ERROR_CODE_20005) {
                return 61471;
            } else if (errorCode == ErrorCode.ERROR_CODE_20041) {
                return 61532;
            } else if (errorCode == ErrorCode.ERROR_CODE_40001) {
                return 61543;
            } else if (errorCode == ErrorCode.ERROR_CODE_20020) {
                return 61458;
            } else if (errorCode == ErrorCode.ERROR_CODE_20006) {
                return 61541;
            } else if (errorCode == ErrorCode.ERROR_CODE_20013) {
                return 61508;
            } else if (errorCode == ErrorCode.ERROR_CODE_20015) {
                return 61440;
            } else if (errorCode == ErrorCode.ERROR_CODE_20017) {
                return 61498;
            } else if (errorCode == ErrorCode.ERROR_CODE_20018) {
                return 61499;
            } else if (dealId > -1L) {
                // 20008, 20009 and 20010 get their own results only for edits, that is, dealId 0
                // or more. For a new post with dealId -1 they go to the base mapping. 20008 and
                // 20009 also refresh the deal entries first.
                if (errorCode == ErrorCode.ERROR_CODE_20008) {
                    AppHelpers.updateDealEntries(dealId);
                    return 61510;
                } else if (errorCode == ErrorCode.ERROR_CODE_20009) {
                    AppHelpers.updateDealEntries(dealId);
                    return 61506;
                } else if (errorCode == ErrorCode.ERROR_CODE_20010) {
                    return 61531;
                }
            }
        } else if (statusCode == 413) {
            // Any 413 maps to 61462, whatever the error code.
            return 61462;
        }

        // Other 400 codes and every other status go to the base mapping.
        return super.mapHttpError(e, statusCode, errorCode);
    }

}
