/*
 * Base for thread screens that shows a styled title above the content. For expired threads it
 * recolors the title, the toolbar and the status bar. It uses the discussion feedback thread
 * layout and reports its app bar as the bottom bar view.
 */
package app.presentation.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.tippingcanoe.mydealz.R;

import app.ui.account.BaseThreadListFragment;

public abstract class ThreadTitleActivity extends BaseThreadActivity<BaseThreadListFragment> {
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = (TextView) findViewById(R.id.thread_title);
        // getBottomBarView returns this field, so it yields null until this assignment has run.
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_discussion_feedback_thread;
    }

    @Override
    public View getBottomBarView() {
        return appBarLayout;
    }

    public void setTitleText(SpannableStringBuilder content) {
        titleView.setText(content, TextView.BufferType.SPANNABLE);
        // A null or empty title hides the view, so no blank title strip is left.
        titleView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setTitleExpired(boolean expired) {
        titleView.setBackgroundResource(
                expired ? R.color.discussion_thread_detail_title_prefix_expired_toolbar : R.color.colorPrimary
        );
        // The condition is negated, but it picks the same as the title: the expired color when
        // expired, and colorPrimary otherwise.
        toolbar.setBackgroundResource(
                !expired ? R.color.colorPrimary : R.color.discussion_thread_detail_title_prefix_expired_toolbar
        );
        Window window = getWindow();
        // The status bar follows the same expired flag, using its own expired color or
        // colorPrimaryDark.
        window.setStatusBarColor(
                getColor(
                        expired ? R.color.discussion_thread_detail_title_prefix_expired_status_bar : R.color.colorPrimaryDark
                )
        );
    }
}
