/*
 * Callback that takes a group id and a title and switches DiscussionThreadsActivity to that group.
 * It tells the pager fragment, updates the title, stores the id and saves the group as the list
 * filter.
 */
package app.presentation.activity;

import android.text.TextUtils;

import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity;

import app.threadlist.DiscussionListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThreadTitleCallback implements Function2 {
    public final DiscussionThreadsActivity activity;

    public ThreadTitleCallback(DiscussionThreadsActivity p) {
        this.activity = p;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Long groupId = (Long) p1;
        String title = (String) p2;
        this.activity.viewPagerFragment.onItemSelected(groupId, false);
        // An empty or null title keeps the current screen title but is still passed to
        // saveGroupFilter.
        if (!TextUtils.isEmpty(title)) {
            this.activity.setTitle(title);
        }
        this.activity.groupId = groupId;
        DiscussionListViewModel viewModel = this.activity.viewModel;
        if (viewModel != null) {
            long longValue = groupId;
            viewModel.saveGroupFilter(longValue, title);
        }
        return Unit.INSTANCE;
    }
}
