/*
 * Shared base for thread detail screens that keeps the thread id, type id and tracking value, and
 * runs an inline comment box with submit and expand buttons. Ids come from the launching intent on
 * a fresh start, or from the saved state after recreation, and onNewIntent can swap them in place.
 * Inline replies go through the post-comment loader; handleCommentResult clears the input, issues
 * a new form id and unlocks the controls through updateCommentControls. The presenter of type T
 * does the thread work: reloading comments, handling error statuses, refreshing and scrolling. The
 * static factories pick the concrete screen from the thread type id.
 */
package app.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker;
import com.tippingcanoe.mydealz.R;

import app.di.AppProviders;
import app.tasks.runner.Loader;
import app.sync.task.ThreadReplyTask;
import app.header.CallbackLoaderActivity;
import app.ui.account.InboxListFragment;
import app.postthread.ui.follow.MentionSuggestionsFragment;
import app.ixdetix.Analytics;
import app.ixdetix.DestinationIntents;
import app.ixdetix.ErrorHandler;
import app.ixdetix.emptystate.EmptyStateActions;
import app.ixdetix.thread.ThreadInfoProvider;
import app.work.schedule.WorkManagerWrapper;
import app.CoroutineUtilsKt;
import app.feed.model.JsonContext;
import app.ui.popover.AutoDismissPopover;

import java.util.HashMap;
import javax.inject.Inject;
import java.util.concurrent.TimeUnit;

public abstract class BaseThreadActivity<T extends InboxListFragment> extends CallbackLoaderActivity implements ThreadInfoProvider, MentionSuggestionsFragment.Host, EmptyStateActions {
   public static final int flags = 0;
   public AppBarLayout appBarLayout;
   public EditText commentInput;
   /**
    * Identifies the current comment form; renewed after each finished submission and on a new
    * thread, and saved across recreation.
    */
   public String formId;
   /**
    * While true, updateCommentControls disables the input and both buttons; it is saved in the
    * instance state so a recreated screen stays locked.
    */
   public boolean isPostingMessage = false;
   public MentionSuggestionsFragment mentionHelper;
   /**
    * Read without a null check by handleCommentResult, onNewIntent, onOptionsItemSelected and the
    * bottom bar click, but checked in onCreateOptionsMenu and the error-status path of
    * onActivityResult.
    */
   public T presenter;
   public View postCommentContainer;
   public ImageButton submitButton;
   /**
    * -1 means no thread; onCreate queues the visit report only when the id is above -1.
    */
   public long threadId = -1L;
   public ImageButton threadMoreButton;
   public String threadUtm;
   public long threadTypeId = -1L;
   /**
    * Set by the inject call that opens onCreate; read only when the visit report is queued.
    */
   @Inject public WorkManagerWrapper workScheduler;

   public BaseThreadActivity() {
      super();
   }

   /**
    * Turns moderation off; the next overload also turns goToBottom off.
    */
   public static Intent createIntent(Context context, JsonContext ocularContext, boolean clearTop, long threadId, long threadTypeId, long commentId, String utm) {
      return createIntentWithModeration(context, ocularContext, clearTop, threadId, threadTypeId, commentId, false, utm);
   }

   public static Intent createIntentWithModeration(Context context, JsonContext ocularContext, boolean clearTop, long threadId, long threadTypeId, long commentId, boolean moderation, String utm) {
      return createThreadIntent(context, ocularContext, clearTop, threadId, threadTypeId, commentId, moderation, false, utm);
   }

   /**
    * Types 1 and 2 go to the deal screen with the given utm, 3 to the discussion screen, 4 to the
    * feedback screen, and any other value to the deal screen with a null utm. For example type 4
    * yields a feedback intent, which takes neither utm nor type id, while type 7 yields a deal
    * intent without the utm.
    */
   public static Intent createThreadIntent(Context context, JsonContext ocularContext, boolean clearTop, long threadId, long threadTypeId, long commentId, boolean moderation, boolean goToBottom, String utm) {
      return threadTypeId != 1L && threadTypeId != 2L ? (threadTypeId == 3L ? DiscussionThreadActivity.createIntent(context, ocularContext, clearTop, threadId, commentId, goToBottom, moderation) : (threadTypeId == 4L ? FeedbackThreadActivity.createIntent(context, ocularContext, clearTop, threadId, commentId, goToBottom, moderation) : DealThreadActivity.createThreadIntent(context, ocularContext, clearTop, threadId, threadTypeId, commentId, goToBottom, moderation, (String)null))) : DealThreadActivity.createThreadIntent(context, ocularContext, clearTop, threadId, threadTypeId, commentId, goToBottom, moderation, utm);
   }

   public static void startThread(Activity activity, JsonContext ocularContext, long threadId, long threadTypeId, String utm) {
      // Always clears the top of the back stack and passes -1 as the comment id.
      activity.startActivity(createIntent(activity, ocularContext, true, threadId, threadTypeId, -1L, utm));
   }

   @Override
   public final JsonContext getOcularContext() {
      // Builds a new context from the tracking builder on each call.
      return this.getTrackingParams().build();
   }

   public abstract String getScreenName();

   public abstract View getBottomBarView();

   /**
    * Returns count + 1 slots and fills only the last with the post-comment loader id, leaving the
    * rest at 0. With count 2 the result is {0, 0, post-comment id}.
    */
   @Override
   public int[] getLoaderIds(int count) {
      int[] ids = new int[count + 1];
      ids[count] = R.id.loader_post_comment;
      return ids;
   }

   @Override
   public void onLoadFinished(int id, Loader loader, int status, Bundle result) {
      if (id == R.id.loader_post_comment) {
         loader = (ThreadReplyTask)loader;
         this.handleCommentResult(status, result);
      } else {
         StringBuilder message = new StringBuilder("Unknown loader id = ");
         message.append(id);
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public void onLoaderReset(int id, Loader loader) {
      if (id == R.id.loader_post_comment) {
         loader = (ThreadReplyTask)loader;
         this.resetPosting();
      } else {
         StringBuilder message = new StringBuilder("Unknown loader id = ");
         message.append(id);
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public Loader onCreateLoader(int id, Bundle args) {
      if (id == R.id.loader_post_comment) {
         // The args bundle goes straight into the reply task.
         return new ThreadReplyTask(this.getBaseContext(), args);
      } else {
         StringBuilder message = new StringBuilder("Unknown loader id = ");
         message.append(id);
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public long getThreadId() {
      return this.threadId;
   }

   @Override
   public long getThreadTypeId() {
      return this.threadTypeId;
   }

   /**
    * No-op while appBarLayout is unset; the change is not animated.
    */
   public void setAppBarExpanded(boolean expanded) {
      AppBarLayout appBar = this.appBarLayout;
      if (appBar != null) {
         appBar.setExpanded(expanded, false);
      }

   }

   /**
    * Statuses 1, 2 and 4 clear the input, renew the form id, reload comments and show a moderation
    * popover if the result asks for one. Statuses 20480 to 20484 also clear the input and renew
    * the form id, but reload only when the presenter reports it handled the status. Any other
    * status goes to the shared error handler.
    */
   public final void handleCommentResult(int status, Bundle result) {
      switch(status) {
      case 1:
      case 2:
      case 4:
         this.commentInput.setText((CharSequence)null);
         this.formId = AppProviders.newFormId();
         this.presenter.reloadComments(2);
         // result is read without a check on these statuses, so it must be non-null here.
         if (result.getBoolean("arg:display_moderation")) {
            AutoDismissPopover popover = new AutoDismissPopover(this.getLayoutInflater(), AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top), AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top));
            ViewGroup content = (ViewGroup)this.findViewById(android.R.id.content);
            popover.createAutoDismissPopover(content, 2131231181, R.string.onboarding_moderation_comment_title, R.string.onboarding_moderation_comment_description, this.getColor(R.color.thread_detail_comment_moderation_onboarding_background), Gravity.TOP);
         }
         break;
      case 20480:
      case 20481:
      case 20482:
      case 20483:
      case 20484:
         this.commentInput.setText((CharSequence)null);
         this.formId = AppProviders.newFormId();
         if (this.presenter.handleErrorStatus(status)) {
            this.presenter.reloadComments(2);
         }
         break;
      default:
         JsonContext.Builder builder = this.getTrackingParams();
         // Tags the error report with the comment submission action.
         builder.put("action", "comment_submission");
         ErrorHandler.handleError(this, status, result, builder.build());
         break;
      }

      // Every branch reaches this, so the controls are unlocked after any result, errors included.
      this.isPostingMessage = false;
      this.updateCommentControls();
   }

   public final void resetPosting() {
      this.isPostingMessage = false;
      this.updateCommentControls();
   }

   /**
    * GONE removes the container from layout as well as hiding it; nothing happens before bindViews
    * has run.
    */
   public void setCommentVisible(boolean visible) {
      View container = this.postCommentContainer;
      if (container != null) {
         byte visibility;
         if (visible) {
            visibility = View.VISIBLE;
         } else {
            visibility = View.GONE;
         }

         container.setVisibility(visibility);
      }

   }

   /**
    * Looks views up by id, so the content view must already be set. The expand button opens the
    * full compose screen, and submit starts disabled until updateCommentControls finds non-blank
    * text.
    */
   public final void bindViews() {
      this.postCommentContainer = this.findViewById(R.id.post_comment_container);
      this.threadMoreButton = (ImageButton)this.findViewById(R.id.expand);
      this.commentInput = (EditText)this.findViewById(com.tippingcanoe.mydealz.R.id.text);
      this.submitButton = (ImageButton)this.findViewById(R.id.submit);
      Drawable icon = DestinationIntents.getDrawable(this, R.drawable.ic_send_24dp);
      // If the icon can't be loaded, no tint is applied and a null drawable is set on the button.
      if (icon != null) {
         icon.setTintList(this.getColorStateList(R.color.ic_send));
      }

      this.submitButton.setImageDrawable(icon);
      this.threadMoreButton.setOnClickListener(new PostCommentClickListener(this));
      this.commentInput.addTextChangedListener(new CommentTextWatcher(this));
      this.submitButton.setEnabled(false);
      this.submitButton.setOnClickListener(new PostCommentClickListener2(this));
   }

   /**
    * Shown when the screen for request 22149 returns OK with an update pending.
    */
   public void showPendingEditOnboarding() {
      AutoDismissPopover popover = new AutoDismissPopover(LayoutInflater.from(this), AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top), AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top));
      ViewGroup content = (ViewGroup)this.findViewById(android.R.id.content);
      popover.createAutoDismissPopover(content, 2131231491, R.string.onboarding_update_pending_edition_title, R.string.onboarding_update_pending_edition_description, this.getColor(R.color.thread_detail_update_pending_onboarding_background), Gravity.TOP);
   }

   /**
    * While posting, the expand button, input and submit are all disabled. Otherwise the expand
    * button and input are enabled, and submit is enabled only if the trimmed text is non-empty: "
    * " leaves it disabled, " hi " enables it.
    */
   public final void updateCommentControls() {
      boolean posting = this.isPostingMessage;
      boolean enabled = false;
      this.threadMoreButton.setEnabled(posting ^ true);
      this.commentInput.setEnabled(posting ^ true);
      ImageButton submit = this.submitButton;
      if (!posting) {
         if (!TextUtils.isEmpty(this.commentInput.getText().toString().trim())) {
            enabled = true;
         }

         if (enabled) {
            enabled = true;
            submit.setEnabled(enabled);
            return;
         }
      }

      enabled = false;
      submit.setEnabled(enabled);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      boolean isCommentRequest;
      if (requestCode == 22136) {
         isCommentRequest = true;
      } else {
         isCommentRequest = false;
      }

      if (!isCommentRequest && requestCode != 22145) {
         if (requestCode == 22149) {
            boolean updatePending;
            if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("key:update_pending", false)) {
               updatePending = true;
            } else {
               updatePending = false;
            }

            if (updatePending) {
               this.showPendingEditOnboarding();
            }
         } else if (requestCode == 49749) {
            if (resultCode == Activity.RESULT_OK) {
               // After 49749 returns OK the controls are re-evaluated and the thread is refreshed.
               this.updateCommentControls();
               this.presenter.onRefreshRequested();
            }
         } else {
            super.onActivityResult(requestCode, resultCode, data);
         }
      } else if (isCommentRequest && resultCode == Activity.RESULT_OK) {
         this.commentInput.setText((CharSequence)null);
         this.presenter.reloadComments(2);
         // data is read without a check here, so an OK result for 22136 must carry an intent.
         if (data.getBooleanExtra("com.tippingcanoe.mydealz.extra:display_moderation", false)) {
            AutoDismissPopover popover = new AutoDismissPopover(LayoutInflater.from(this), AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top), AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top));
            ViewGroup content = (ViewGroup)this.findViewById(android.R.id.content);
            popover.createAutoDismissPopover(content, 2131231181, R.string.onboarding_moderation_comment_title, R.string.onboarding_moderation_comment_description, this.getColor(R.color.thread_detail_comment_moderation_onboarding_background), Gravity.TOP);
         }
      } else if (isCommentRequest && resultCode == Activity.RESULT_CANCELED) {
         this.commentInput.setText((CharSequence)null);
      } else if (data != null) {
         Bundle extras = data.getExtras();
         if (extras != null) {
            if (extras.containsKey("com.tippingcanoe.mydealz.extra:error_status")) {
               // With no presenter, the error status is dropped.
               if (this.presenter != null) {
                  int status = extras.getInt("com.tippingcanoe.mydealz.extra:error_status", 0);
                  // Same status split as handleCommentResult, but nothing is cleared or reloaded.
                  switch(status) {
                  case 20480:
                  case 20481:
                  case 20482:
                  case 20483:
                  case 20484:
                     this.presenter.handleErrorStatus(status);
                     break;
                  default:
                     ErrorHandler.handleError(this, status, (Bundle)null, this.getOcularContext());
                  }
               }
            } else if (extras.containsKey("com.tippingcanoe.mydealz.extra:rich_content_holder")) {
               // Puts the returned draft text back into the inline input.
               this.commentInput.setText(extras.getString("com.tippingcanoe.mydealz.extra:rich_content_holder"));
            }
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      CoroutineUtilsKt.inject(this);
      super.onCreate(savedInstanceState);
      if (savedInstanceState == null) {
         Bundle extras = this.getIntent().getExtras();
         if (extras == null) {
            this.finish();
         } else {
            // Missing ids fall back to -1.
            this.threadId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1L);
            this.threadUtm = extras.getString("com.tippingcanoe.mydealz.extra:thread_utm");
            this.threadTypeId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1L);
            this.formId = AppProviders.newFormId();
            if (extras.getBoolean("com.tippingcanoe.mydealz.extra:firebase_send_event_open_push_manual_thread", false)) {
               Analytics.logItemEvent(this, "open_push_manual_thread", this);
            }

            if (extras.getBoolean("com.tippingcanoe.mydealz.extra:firebase_send_event_open_push_keyword_thread", false)) {
               Analytics.logItemEvent(this, "open_push_keyword_thread", this);
            }

            // Unlike the comment popovers, this one is placed in the coordinator layout.
            if (extras.getBoolean("com.tippingcanoe.mydealz.extra:moderation")) {
               AutoDismissPopover popover = new AutoDismissPopover(LayoutInflater.from(this), AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top), AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top));
               ViewGroup coordinator = (ViewGroup)this.findViewById(R.id.coordinator_layout);
               popover.createAutoDismissPopover(coordinator, 2131231181, R.string.onboarding_moderation_thread_title, R.string.onboarding_moderation_thread_description, this.getColor(R.color.thread_detail_update_pending_onboarding_background), Gravity.TOP);
            }

            // The visit is reported only for an id above -1 when a tracking context came with the
            // intent. Failed attempts back off exponentially from 30 minutes.
            if (this.threadId > -1L) {
               JsonContext ocularContext = (JsonContext)extras.getSerializable("com.tippingcanoe.mydealz.extra:ocular_context");
               if (ocularContext != null) {
                  // Report the thread visit in the background once a network connection is available
                  WorkManagerWrapper scheduler = this.workScheduler;
                  // Captured at open, not when the worker eventually runs.
                  long eventDate = System.currentTimeMillis();
                  long visitedThreadId = this.threadId;
                  Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
                  HashMap<String, Object> values = new HashMap<>();
                  values.put("ocular_context", ocularContext.getJson());
                  values.put("event_date", eventDate);
                  values.put("thread_id", visitedThreadId);
                  Data inputData = new Data.Builder().putAll(values).build();
                  OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(PostVisitThreadWorker.class)
                          .setConstraints(constraints)
                          .setInputData(inputData)
                          .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.MINUTES)
                          .build();
                  scheduler.getWorkManager().enqueue(oneTimeRequest);
               }
            }
         }
      } else {
         this.formId = savedInstanceState.getString("state:form_id");
         if (TextUtils.isEmpty(this.formId)) {
            this.formId = AppProviders.newFormId();
         }

         this.threadId = savedInstanceState.getLong("state:thread_id", -1L);
         this.threadTypeId = savedInstanceState.getLong("state:thread_type_id", -1L);
         this.threadUtm = savedInstanceState.getString("state:thread_utm");
         this.isPostingMessage = savedInstanceState.getBoolean("state:is_posting_message", this.isPostingMessage);
      }

      this.mentionHelper = new MentionSuggestionsFragment(this, com.tippingcanoe.mydealz.R.id.text, R.id.user_mention_suggestions_container, R.id.user_mention_suggestions, R.id.user_mention_empty_textview, R.id.user_mention_suggestions_overlay, null);
      this.bindViews();
      // Must follow bindViews, since the helper binds from the root of postCommentContainer.
      this.mentionHelper.bindViews(this.postCommentContainer.getRootView());
      this.mentionHelper.restoreLoaders(savedInstanceState);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      T fragment = this.presenter;
      if (fragment == null || !fragment.hasEmptyState()) {
         this.getMenuInflater().inflate(R.menu.activity_thread, menu);
      } else {
         EmptyView.Type type = this.presenter.emptyView.getType();
         if (type != EmptyView.Type.THREAD_NOT_FOUND && type != EmptyView.Type.THREAD_DELETED && type != EmptyView.Type.EXPECTED_THREAD_TYPE_DEAL && type != EmptyView.Type.EXPECTED_THREAD_TYPE_VOUCHER && type != EmptyView.Type.EXPECTED_THREAD_TYPE_DISCUSSION && type != EmptyView.Type.EXPECTED_THREAD_TYPE_FEEDBACK) {
            this.getMenuInflater().inflate(R.menu.activity_thread, menu);
         }
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDestroy() {
      // Removes pending mention-change messages so none arrive after the screen is destroyed.
      Handler handler = this.mentionHelper.handler;
      if (handler != null) {
         handler.removeMessages(R.id.handler_mention_changed);
      }

      super.onDestroy();
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      intent.toString();
      Bundle extras = intent.getExtras();
      if (extras != null) {
         boolean hasThreadId = extras.containsKey("com.tippingcanoe.mydealz.extra:thread_id");
         boolean isValid = true;
         if (hasThreadId && extras.containsKey("com.tippingcanoe.mydealz.extra:thread_type_id")) {
            this.threadUtm = extras.getString("com.tippingcanoe.mydealz.extra:thread_utm");
            if (extras.getBoolean("com.tippingcanoe.mydealz.extra:firebase_send_event_open_push_manual_thread", false)) {
               Analytics.logItemEvent(this, "open_push_manual_thread", this);
            }

            if (extras.getBoolean("com.tippingcanoe.mydealz.extra:firebase_send_event_open_push_keyword_thread", false)) {
               Analytics.logItemEvent(this, "open_push_keyword_thread", this);
            }

            long newThreadId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1L);
            long newThreadTypeId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1L);
            if (newThreadId <= -1L || newThreadTypeId <= -1L) {
               isValid = false;
            }

            if (isValid) {
               this.formId = AppProviders.newFormId();
               this.threadId = newThreadId;
               this.threadTypeId = newThreadTypeId;
               this.presenter.loadThread(newThreadId, newThreadTypeId, this.threadUtm, extras.getLong("com.tippingcanoe.mydealz.extra:comment_id", -1L), extras.getBoolean("com.tippingcanoe.mydealz.extra:go_to_bottom", false));
            }
         }
      }

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Refresh is handled here; every other item goes to the superclass.
      if (item.getItemId() == R.id.menu_refresh) {
         this.presenter.onRefreshRequested();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      this.getBottomBarView().setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            AppBarLayout appBar = BaseThreadActivity.this.appBarLayout;
            if (appBar != null) {
               appBar.setExpanded(true, true);
               BaseThreadActivity.this.presenter.scrollToTop(true);
            }

         }
      });
   }

   @Override
   public void onResume() {
      super.onResume();
      // Logged on every resume, not only the first.
      Analytics.logScreenView(this, this.getScreenName());
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putStringArrayList("state:old_search", this.mentionHelper.recentSearches);
      outState.putString("state:form_id", this.formId);
      outState.putLong("state:thread_id", this.threadId);
      outState.putString("state:thread_utm", this.threadUtm);
      outState.putLong("state:thread_type_id", this.threadTypeId);
      outState.putBoolean("state:is_posting_message", this.isPostingMessage);
   }

   @Override
   public Context getContext() {
      return this;
   }
}
