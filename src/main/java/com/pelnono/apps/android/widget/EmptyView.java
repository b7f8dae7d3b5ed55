/*
 * Shows a placeholder state in a LinearLayout: an image, a title, a subtitle and an optional
 * action button, chosen from the Type enum. The constructor inflates the child layout, and
 * onFinishInflate looks up the four child views and switches to LOADING. setType then maps each
 * Type to a drawable, title and subtitle, hides the button, stores the type and notifies the type
 * listener. Callers that want a button call setButton after setType, because each type change
 * makes it invisible again. SavedState carries the current type and visibility across state save
 * and restore, and changes to this view's visibility are forwarded to an optional listener.
 */
package com.pelnono.apps.android.widget;

import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

import app.CoroutineUtilsKt;
import app.ui.listeners.SetDrawableRunnable;

/**
 * The current Type sits in a public field next to the four child views. The view fields are filled
 * only when inflation finishes, so they are null before that.
 */
public class EmptyView extends LinearLayout {

    /**
     * Assigned in onFinishInflate. setType and setTypeToUnknownWithMessage use this and the other
     * three view fields without checks, so they may only run after that point.
     */
    public ImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    public Button actionButton;
    /**
     * Both listeners are optional, and null means no callback. They are replaced through their
     * setters.
     */
    public OnVisibilityChangedListener visibilityChangedListener;
    public OnTypeChangeListener typeChangeListener;
    /**
     * Starts as EMPTY_NONE so that the setType(LOADING) call in onFinishInflate sees a different
     * type and runs fully. If it started as LOADING, that first call would return at once and keep
     * whatever texts the layout file holds.
     */
    public Type type = Type.EMPTY_NONE;

    /**
     * Takes the XML attribute set but passes 0 as defStyleAttr, so no default style attribute is
     * applied to this layout.
     */
    public EmptyView(Context context, AttributeSet root) {
        super(context, root, 0);
        // Wraps the context in a fixed theme style before inflating, so the child views resolve
        // theme attributes from that style whatever theme the caller's context has. attachToRoot
        // true adds the inflated children directly to this layout.
        LayoutInflater.from(new ContextThemeWrapper(context, R.style.Theme_Pepper)).inflate(R.layout.item_empty_view, this, true);
    }

    /**
     * Sets the button text from a string resource, sets the click listener and makes the button
     * visible. While actionButton is still null, before onFinishInflate, it does nothing. The next
     * setType with a different type makes the button invisible again, so the order is
     * setType(ERROR_COULD_NOT_FETCH_DATA) first, then setButton.
     */
    public void setButton(int textId, OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setText(textId);
            actionButton.setOnClickListener(listener);
            actionButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns EMPTY_NONE before inflation finishes, LOADING right after it, and afterwards the
     * last type passed to setType.
     */
    public Type getType() {
        return type;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here and not in the constructor because onFinishInflate runs once
        // inflation from XML has completed. An EmptyView built in code never reaches this method,
        // so its view fields stay null.
        imageView = (ImageView) findViewById(R.id.item_empty_view_image);
        titleView = (TextView) findViewById(R.id.item_empty_view_title);
        subtitleView = (TextView) findViewById(R.id.item_empty_view_subtitle);
        actionButton = (Button) findViewById(R.id.item_empty_view_button_action);
        // Since type starts as EMPTY_NONE, this always takes the full path. The button goes
        // invisible, the loading title is shown, the subtitle is cleared, and the type listener is
        // called if one is already set.
        setType(Type.LOADING);
    }

    /**
     * Adds the current Type and the view's visibility on top of the parent state kept by
     * BaseSavedState.
     */
    public static class SavedState extends BaseSavedState {
        public int visibility;
        public Type type;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // writeParcelable records the Type class, and Type.writeToParcel then writes only the
            // constant name.
            out.writeParcelable(type, flags);
            out.writeInt(visibility);
        }

        /**
         * Parcelable needs this static CREATOR so the system can rebuild a SavedState. Both
         * methods go through the private Parcel constructor or a plain array.
         */
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * The parent state is read first, matching writeToParcel. Passing Type's class loader lets
         * readParcelable find Type.CREATOR.
         */
        private SavedState(Parcel in) {
            super(in);
            // Type.CREATOR rebuilds the constant from its stored name with valueOf, so the
            // restored value is the same enum instance that was saved.
            this.type = in.readParcelable(Type.class.getClassLoader());
            this.visibility = in.readInt();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        // Unwraps the nested parent state before passing it up, because the parent expects its own
        // state object, not this subclass.
        super.onRestoreInstanceState(savedState.getSuperState());
        // setType does nothing when the saved type equals the current one. Right after inflation
        // the current type is LOADING, so a restored LOADING leaves the view as it is and does not
        // call the type listener, while any other saved type is redrawn and reported. The button
        // stays invisible until setButton is called again.
        setType(savedState.type);
        // Visibility is applied after the type. If it differs from the current value,
        // setVisibility leads to onVisibilityChanged and so to the visibility listener.
        setVisibility(savedState.visibility);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.type = this.type;
        // Saves the raw View visibility constant, VISIBLE, INVISIBLE or GONE, which
        // onRestoreInstanceState hands back to setVisibility.
        savedState.visibility = getVisibility();
        return savedState;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reads the field once, so the null check and the call use the same listener even if the
        // field is reassigned from inside the callback.
        OnVisibilityChangedListener listener = visibilityChangedListener;
        if (listener != null && changedView instanceof EmptyView) {
            listener.onVisibilityChanged((EmptyView) changedView, visibility);
        }
    }

    /**
     * Replaces any earlier listener, and null stops notifications. Setting it does not report the
     * current type; the listener only hears about later changes.
     */
    public void setOnTypeChangeListener(OnTypeChangeListener listener) {
        typeChangeListener = listener;
    }

    /**
     * Replaces any earlier listener, and null stops notifications. The current visibility is not
     * reported when the listener is set.
     */
    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityChangedListener = listener;
    }

    /**
     * Applies a Type to the child views. When type is the same as the current one nothing happens,
     * so repeated calls neither redraw nor notify. type must not be null, because the switch below
     * would throw on it. The child views are used without checks, so onFinishInflate must already
     * have run.
     */
    public void setType(Type type) {
        if (this.type != type) {
            // Each real change hides the button with INVISIBLE, which keeps its space in the
            // layout. setButton has to be called again after every type change to show it.
            actionButton.setVisibility(INVISIBLE);
            Resources res = getContext().getResources();
            // These stay null for types that assign nothing. TextView.setText treats null as empty
            // text, so such types clear the title or subtitle.
            String title = null;
            String subtitle = null;
            Drawable drawable = null;
            // LOADING is handled before the switch and sets only the title. Its subtitle stays
            // null and is therefore cleared below.
            if (type == Type.LOADING) {
                // The loading state clears the image but leaves its visibility as it is.
                title = res.getString(R.string.empty_title_loading);
                CoroutineUtilsKt.loadImage(imageView, null);
            } else {
                // Each case picks a drawable, a title string and a subtitle string. Many error
                // types share the same error title and differ only in their subtitle.
                switch (type) {
                    case ACCOUNT_DELETED:
                        // getDrawable takes a resource id, so a numeric literal here must match an
                        // id present in the app's resources, or Resources.NotFoundException is
                        // thrown. Passing null as the theme loads the drawable without resolving
                        // theme attributes.
                        drawable = res.getDrawable(2131231097, null);

                        title = res.getString(R.string.empty_title_delete_account_bye);
                        subtitle = res.getString(R.string.empty_view_delete_account_bye);
                        break;

                    case ACTIVATION_FAILED:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_activation_failed);
                        subtitle = res.getString(R.string.empty_description_activation_failed);
                        break;

                    case ACTIVATION_TOKEN_INVALID:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_activation_failed);
                        subtitle = res.getString(R.string.empty_description_activation_token_invalid);
                        break;

                    case CANNOT_REPORT_COMMENT:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_cannot_report_comment);
                        break;

                    case CANNOT_SEND_MESSAGES:
                        drawable = res.getDrawable(R.drawable.emptyview_messages, null);

                        title = res.getString(R.string.empty_title_cannot_send_messages);
                        subtitle = res.getString(R.string.empty_description_cannot_send_messages);
                        break;

                    case COMMENT_NOT_FOUND:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_comment_not_found);
                        break;

                    case COMMENT_REPORT_SENT:
                        drawable = res.getDrawable(2131231109, null);

                        title = res.getString(R.string.empty_title_report_sent);
                        subtitle = res.getString(R.string.empty_description_report_sent_comment);
                        break;

                    case EMERGENCY_MODE_ENABLED:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_emergency_mode_enabled);
                        break;

                    case EMPTY_ADDITIONAL_INFO_LIKERS:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_whoops);
                        subtitle = res.getString(R.string.empty_description_additional_info_likers);
                        break;

                    case EMPTY_COMMENTS:
                        drawable = res.getDrawable(2131231106, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_no_content);
                        break;

                    case EMPTY_COMMENT_LIKERS:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_whoops);
                        subtitle = res.getString(R.string.empty_description_comment_likers);
                        break;

                    case EMPTY_MUTED_USERS:
                        drawable = res.getDrawable(2131231109, null);

                        title = res.getString(R.string.empty_title_no_muted_users);
                        subtitle = res.getString(R.string.empty_description_no_muted_users);
                        break;

                    case ERROR_COULD_NOT_FETCH_DATA:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_no_content_whoops);
                        subtitle = res.getString(R.string.empty_description_could_not_fetch_data);
                        break;

                    case EMPTY_DEAL_THREAD_POSTED:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_deal_thread_posted_no_content);
                        break;

                    case EMPTY_DISCUSSION_THREAD_POSTED:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_discussion_thread_posted_no_content);
                        break;

                    case EMPTY_FEEDBACK_THREAD_POSTED:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_feedback_thread_posted_no_content);
                        break;

                    case EMPTY_FEED_DEAL_THREADS:
                        drawable = res.getDrawable(2131231107, null);

                        title = res.getString(R.string.empty_title_feed_deal_threads);
                        subtitle = res.getString(R.string.empty_description_feed_deal_threads);
                        break;

                    case EMPTY_FOLLOWED_USERS:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_whoops);
                        subtitle = res.getString(R.string.empty_description_followed_users);
                        break;

                    case EMPTY_GROUPS:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_groups);
                        subtitle = res.getString(R.string.empty_description_groups);
                        break;

                    case EMPTY_INBOX_CONVERSATIONS:
                        drawable = res.getDrawable(R.drawable.emptyview_messages, null);

                        title = res.getString(R.string.empty_title_inbox);
                        subtitle = res.getString(R.string.empty_description_inbox_conversations);
                        break;

                    case EMPTY_PEPPER_ACTIVITIES:
                        drawable = res.getDrawable(R.drawable.emptyview_notifications, null);

                        title = res.getString(R.string.empty_title_pepper_activities);
                        subtitle = res.getString(R.string.empty_description_pepper_activities);
                        break;

                    case EMPTY_SAVED_THREADS:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_whoops);
                        subtitle = res.getString(R.string.empty_description_no_content);
                        break;

                    case EMPTY_THREAD_UPDATES:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_whoops);
                        subtitle = res.getString(R.string.empty_description_thread_updates);
                        break;

                    case EMPTY_UNREAD_CONVERSATIONS:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_unread_conversations);
                        break;

                    case EMPTY_USER_PEPPER_ACTIONS:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_pepper_actions);
                        break;

                    case EMPTY_USER_STATISTICS_BADGES:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_whoops);
                        subtitle = res.getString(R.string.empty_description_no_content);
                        break;

                    case EMPTY_USER_SUGGESTIONS:
                        // Assigns no drawable, so the image view is hidden with GONE after the
                        // switch and the texts take its place.
                        title = res.getString(R.string.empty_title_users_search);
                        subtitle = res.getString(R.string.empty_description_search);
                        break;

                    case ERROR_ALREADY_REPORTED_FOR_THIS_REASON:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_error_already_reported);
                        break;

                    case ERROR_ALREADY_REPORTED_THIS_COMMENT:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_error_already_reported_this_comment);
                        break;

                    case ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_error_not_allowed_to_report_this_thread);
                        break;

                    case ERROR_NOT_AUTHORIZED:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_error_not_authorized);
                        break;

                    case ERROR_THREAD_MUTEX:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_error_thread_mutex);
                        break;

                    case ERROR_COULD_NOT_LOAD_SETTINGS:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_view_settings_error);
                        break;

                    case EVENT_NOT_FOUND:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_event_not_found);
                        break;

                    case EXPECTED_THREAD_TYPE_DEAL:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_expected_thread_type_deal);
                        break;

                    case EXPECTED_THREAD_TYPE_DISCUSSION:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_expected_thread_type_discussion);
                        break;

                    case EXPECTED_THREAD_TYPE_FEEDBACK:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_expected_thread_type_feedback);
                        break;

                    case EXPECTED_THREAD_TYPE_UNKNOWN:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_expected_thread_type_unknown);
                        break;

                    case EXPECTED_THREAD_TYPE_VOUCHER:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_expected_thread_type_voucher);
                        break;

                    case GROUP_NOT_FOUND:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_group_not_found);
                        break;

                    case INTERNAL_ERROR:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_internal_error);
                        break;

                    case INVALID_THREAD_TYPE:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_invalid_thread_type);
                        break;

                    case MERCHANT_NOT_FOUND:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_merchant_not_found);
                        break;

                    // These three network-related types fall through to one shared result: the
                    // error image, the error title and the generic networking subtitle.
                    case NETWORK_OR_SERVER_UNKNOWN_ERROR:
                    case NETWORK_ERROR:
                    case UNKNOWN_HOST_ERROR:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.generic_networking_error);
                        break;

                    case NOT_ALLOWED_TO_EDIT_THIS_THREAD:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_error_not_allowed_to_edit_this_thread);
                        break;

                    case NOT_LOGGED_IN:
                        // The three not-logged-in types share this drawable and differ only in
                        // their title and subtitle strings.
                        drawable = res.getDrawable(R.drawable.emptyview_rocket, null);

                        title = res.getString(R.string.empty_title_not_logged_in);
                        subtitle = res.getString(R.string.empty_description_not_logged_in);
                        break;

                    case NOT_LOGGED_IN_ACTIVITIES:
                        drawable = res.getDrawable(R.drawable.emptyview_rocket, null);

                        title = res.getString(R.string.empty_title_not_logged_in_activities);
                        subtitle = res.getString(R.string.empty_description_not_logged_in_activities);
                        break;

                    case NOT_LOGGED_IN_INBOX:
                        drawable = res.getDrawable(R.drawable.emptyview_rocket, null);

                        title = res.getString(R.string.empty_title_not_logged_in_inbox);
                        subtitle = res.getString(R.string.empty_description_not_logged_in_inbox);
                        break;

                    case OAUTH_INVALID_TOKEN:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_oauth_invalid_token);
                        break;

                    case RESET_USER_PASSWORD_EMAIL_SENT:
                        drawable = res.getDrawable(2131231110, null);

                        title = res.getString(R.string.empty_title_reset_user_password_email_sent);
                        subtitle = res.getString(R.string.empty_description_reset_user_password_email_sent);
                        break;

                    case RESET_USER_PASSWORD_HASH_INVALID:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_reset_user_password_hash_invalid);
                        break;

                    case SERVER_ERROR:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_server_error);
                        break;

                    case SOCKET_TIMEOUT_ERROR:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_socket_timeout_error);
                        break;

                    case SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED:
                        drawable = res.getDrawable(2131231104, null);

                        title = res.getString(R.string.empty_title_subscribe_to_newsletter_subscribed);
                        subtitle = res.getString(R.string.empty_description_subscribe_to_newsletter_subscribed);
                        break;

                    case THREAD_DELETED:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_thread_deleted);
                        break;

                    case THREAD_GROUP_NOT_FOUND:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_thread_category_not_found);
                        break;

                    case THREAD_NOT_FOUND:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_thread_not_found);
                        break;

                    case THREAD_REPORT_SENT:
                        drawable = res.getDrawable(2131231109, null);

                        title = res.getString(R.string.empty_title_report_sent);
                        subtitle = res.getString(R.string.empty_description_report_sent_thread);
                        break;

                    case UNKNOWN_ERROR:
                        drawable = res.getDrawable(R.drawable.emptyview_error, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_unknown_error);
                        break;

                    case USER_BANNED:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_user_banned);
                        break;

                    case USER_DELETED:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_user_deleted);
                        break;

                    case USER_NOT_FOUND:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_user_not_found);
                        break;

                    case USER_SUSPENDED:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_error);
                        subtitle = res.getString(R.string.empty_description_user_suspended);
                        break;

                    // Like EMPTY_USER_SUGGESTIONS, this type has no drawable, so the image is
                    // hidden.
                    case WAITING_FOR_INPUT:
                        title = res.getString(R.string.empty_title_waiting_for_input);
                        subtitle = res.getString(R.string.empty_description_waiting_for_input);
                        break;

                    case WARNING_MERCHANT_MODERATION:
                        drawable = res.getDrawable(R.drawable.emptyview_generic, null);

                        title = res.getString(R.string.empty_title_no_content_hmm);
                        subtitle = res.getString(R.string.empty_description_warning_merchant_moderation);
                        break;

                    // Assigns nothing, so the image is hidden and both texts are cleared, which
                    // leaves the view blank.
                    case EMPTY_NONE:
                        break;

                    // Every Type constant except LOADING has a case above, and LOADING never
                    // reaches this switch. This branch is therefore reached only if a constant is
                    // added to Type without a matching case here.
                    default:
                        throw new IllegalArgumentException("Unknown type = " + type);
                }

                // GONE rather than INVISIBLE, so that a type without a drawable gives up the
                // image's space in the layout.
                if (drawable == null) {
                    imageView.setVisibility(GONE);
                } else {
                    // post queues the runnable on the view's message queue, and it runs on the UI
                    // thread after this method has returned. The visibility on the next line, by
                    // contrast, changes immediately.
                    imageView.post(new SetDrawableRunnable(this, drawable));
                    imageView.setVisibility(VISIBLE);
                }
            }

            // Applies to both the LOADING branch and the switch branch. A null value shows as
            // empty text.
            titleView.setText(title);
            subtitleView.setText(subtitle);

            // The type is stored after the views are updated and before the listener runs, so a
            // listener that calls getType sees the new value. Example: from LOADING,
            // setType(NETWORK_ERROR) hides the button, posts the error drawable, shows the image
            // and sets the error title and networking subtitle. It then stores NETWORK_ERROR and
            // calls the listener once. A second setType(NETWORK_ERROR) changes nothing.
            this.type = type;
            // Read once into a local, as in onVisibilityChanged, so the null check and the call
            // use the same listener.
            OnTypeChangeListener listener = this.typeChangeListener;
            if (listener != null) {
                listener.onTypeChanged(this, type);
            }
        }
    }

    /**
     * Shows the error image, the error title and a caller-supplied subtitle. It first switches the
     * type to UNKNOWN_ERROR through setType, which hides the button, shows the image and notifies
     * the type listener, then replaces the subtitle. A later setType with any other type replaces
     * this message.
     */
    public void setTypeToUnknownWithMessage(String message) {
        setType(Type.UNKNOWN_ERROR);
        // Unlike setType, this sets the image at once. The runnable queued by the setType call
        // above runs later on the UI thread.
        imageView.setImageResource(R.drawable.emptyview_error);
        titleView.setText(R.string.empty_title_error);
        // If the type was already UNKNOWN_ERROR, the setType call above returns early and the
        // listener is not called again. These lines still replace the image, the title and the
        // subtitle.
        subtitleView.setText(message);
    }

    /**
     * Parcelable by constant name, not by ordinal, so reordering or adding constants does not
     * break parcels that are already stored. Renaming or removing a constant makes valueOf throw
     * IllegalArgumentException when an older parcel with that name is read. The order of the
     * constants does not affect setType, which switches on each one by name.
     */
    public enum Type implements Parcelable {
        /**
         * Handled before the switch in setType. It is the only type that leaves the image view's
         * visibility as it was.
         */
        LOADING,
        ACCOUNT_DELETED,
        ACTIVATION_FAILED,
        ACTIVATION_TOKEN_INVALID,
        CANNOT_REPORT_COMMENT,
        CANNOT_SEND_MESSAGES,
        COMMENT_NOT_FOUND,
        COMMENT_REPORT_SENT,
        EMERGENCY_MODE_ENABLED,
        EMPTY_ADDITIONAL_INFO_LIKERS,
        EMPTY_COMMENTS,
        EMPTY_COMMENT_LIKERS,
        EMPTY_MUTED_USERS,
        ERROR_COULD_NOT_FETCH_DATA,
        EMPTY_DEAL_THREAD_POSTED,
        EMPTY_DISCUSSION_THREAD_POSTED,
        EMPTY_FEEDBACK_THREAD_POSTED,
        EMPTY_FEED_DEAL_THREADS,
        EMPTY_FOLLOWED_USERS,
        EMPTY_GROUPS,
        EMPTY_INBOX_CONVERSATIONS,
        /**
         * The initial value of EmptyView.type. When applied, it shows no image and empty texts.
         */
        EMPTY_NONE,
        EMPTY_PEPPER_ACTIVITIES,
        EMPTY_SAVED_THREADS,
        EMPTY_THREAD_UPDATES,
        EMPTY_UNREAD_CONVERSATIONS,
        EMPTY_USER_PEPPER_ACTIONS,
        EMPTY_USER_STATISTICS_BADGES,
        EMPTY_USER_SUGGESTIONS,
        ERROR_ALREADY_REPORTED_FOR_THIS_REASON,
        ERROR_ALREADY_REPORTED_THIS_COMMENT,
        ERROR_NOT_ALLOWED_TO_REPORT_THIS_THREAD,
        ERROR_NOT_AUTHORIZED,
        ERROR_THREAD_MUTEX,
        ERROR_COULD_NOT_LOAD_SETTINGS,
        EVENT_NOT_FOUND,
        EXPECTED_THREAD_TYPE_DEAL,
        EXPECTED_THREAD_TYPE_DISCUSSION,
        EXPECTED_THREAD_TYPE_FEEDBACK,
        EXPECTED_THREAD_TYPE_UNKNOWN,
        EXPECTED_THREAD_TYPE_VOUCHER,
        GROUP_NOT_FOUND,
        INTERNAL_ERROR,
        INVALID_THREAD_TYPE,
        MERCHANT_NOT_FOUND,
        NETWORK_ERROR,
        NETWORK_OR_SERVER_UNKNOWN_ERROR,
        NOT_ALLOWED_TO_EDIT_THIS_THREAD,
        NOT_LOGGED_IN,
        NOT_LOGGED_IN_ACTIVITIES,
        NOT_LOGGED_IN_INBOX,
        OAUTH_INVALID_TOKEN,
        RESET_USER_PASSWORD_EMAIL_SENT,
        RESET_USER_PASSWORD_HASH_INVALID,
        SERVER_ERROR,
        SOCKET_TIMEOUT_ERROR,
        SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED,
        THREAD_DELETED,
        THREAD_GROUP_NOT_FOUND,
        THREAD_NOT_FOUND,
        THREAD_REPORT_SENT,
        UNKNOWN_ERROR,
        UNKNOWN_HOST_ERROR,
        USER_BANNED,
        USER_DELETED,
        USER_NOT_FOUND,
        USER_SUSPENDED,
        WAITING_FOR_INPUT,
        WARNING_MERCHANT_MODERATION,
        ;

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only a string and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the name. The matching read is in CREATOR.createFromParcel.
            dest.writeString(name());
        }

        public static final Creator<Type> CREATOR = new Creator<Type>() {
            @Override
            public Type createFromParcel(Parcel in) {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // NullPointerException if the stored string is null.
                return Type.valueOf(in.readString());
            }

            @Override
            public Type[] newArray(int size) {
                return new Type[size];
            }
        };
    }

    /**
     * Called from onVisibilityChanged with the EmptyView whose visibility changed and its new
     * visibility as a View constant: VISIBLE, INVISIBLE or GONE.
     */
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(EmptyView view, int visibility);
    }

    /**
     * Called from setType after the type field has been updated, and only when the type actually
     * changes. setTypeToUnknownWithMessage reports UNKNOWN_ERROR through it when it switches to
     * that type.
     */
    public interface OnTypeChangeListener {
        void onTypeChanged(EmptyView view, Type type);
    }
}
