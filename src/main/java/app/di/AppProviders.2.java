package app.di;

// The rest of AppProviders: members whose types are not in the build yet (the thread-list factories,
// the empty-view buttons, push registration, the database cleanups and logout); each moves into
// AppProviders.java once what it uses compiles.

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import androidx.core.app.NotificationManagerCompat;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.database.PepperDatabase;
import com.tippingcanoe.mydealz.R;
import app.analytics.FirebaseAnalyticsUtilsBridge;
import app.api.request.PepperApiService;
import app.sync.action.PushDeviceRegistrationTask;
import startup.task.base.Task;
import app.banner.GetListBannerListUseCase;
import app.banner.HideListBannerUseCase;
import app.banner.ListBannerFetcherImpl;
import app.banner.ListBannerRepository;
import app.paging.TimeSource;
import app.country.CountryConfigurationStore;
import app.database.dao.ActionDao;
import app.database.dao.ConversationListDao;
import app.database.dao.LorlazaDao;
import app.database.dao.MerchantListDao;
import app.database.dao.HistoryDao;
import app.database.dao.ThreadDao;
import app.database.dao.TemplateNotificationDao;
import app.database.dao.QueryEntryDao;
import app.criteria.model.LorlazaRecord;
import app.criteria.model.MerchantListRecord;
import app.criteria.model.SavedThreadUpdate;
import app.criteria.model.TemplateNotification;
import app.dispatch.DispatcherProvider;
import app.exploration.ExplorationUseCase;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.ixdetix.MssuClickListener;
import app.ixdetix.FinishActivityListener;
import app.ixdetix.DismissActivityListener;
import app.ixdetix.TrackedFinishListener;
import app.ixdetix.MarkReadTypeOneClickListener;
import app.ixdetix.MarkReadTypeTwoClickListener;
import app.ixdetix.ResultOkFinishListener;
import app.ixdetix.TrackedFinishAltListener;
import app.ixdetix.RefreshClickListener;
import app.ixdetix.RefreshClickAltListener;
import app.batch.EmptyStateHost;
import app.presentation.adapter.IdProvider;
import app.presentation.adapter.BoundaryTracker;
import app.lists.UserListIds;
import app.logging.LogDispatcher;
import app.account.prefs.AccountSharedPreferencesWrapper;
import app.account.prefs.AppPreferences;
import domain.userprivacychoices.GetUserZalleTorValuesUseCase;
import app.rating.AppRatingCardVisibilityConfigurationRepository;
import app.apprating.MarkAppRatingCardInteractedUseCase;
import app.rating.MarkAppRatingCardInteractedUseCaseImpl;
import app.common.DefaultPreferencesWrapper;
import app.thread.ThreadRepository;
import app.thread.bookmark.RemoveThreadBookmarkUseCase;
import app.thread.bookmark.ThreadBookmarkUseCase;
import app.thread.list.CriteriaPreprocessor;
import app.thread.list.CriteriaPreprocessorImpl;
import app.thread.list.ThreadListFilter;
import app.thread.list.ThreadListPaginatorImpl;
import app.thread.list.ThreadListRepository;
import app.thread.list.ThreadListSource;
import app.thread.list.pinned.HidePinnedThreadUseCase;
import app.thread.list.pinned.UnhidePinnedThreadUseCase;
import app.thread.list.sponsored.GetSponsoredItemListUseCase;
import app.thread.list.sponsored.SponsoredItemRepository;
import app.thread.list.sponsored.SponsoredThreadDeleter;
import app.thread.list.sponsored.SponsoredThreadFetcher;
import app.thread.list.sponsored.SponsoredThreadFetcherImpl;
import app.thread.list.sponsored.SponsoredThreadPaginatorImpl;
import app.thread.list.sponsored.SponsoredThreadUpdater;
import app.thread.vote.VoteOnThreadUseCase;
import app.threadlist.ThreadAnalyticsDelegate;
import app.threadlist.ThreadListViewModelFactory;
import app.threadlist.ThreadListReducer;
import app.dealcard.SponsoredThreadTrafficker;
import app.analytics.dispatch.AnalyticsEventSender;
import app.batch.RefreshListener;
import app.ui.account.ContinuableScreen;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class AppProviders implements DependencyProvider {
    static void cleanDatabaseAfterLogoutRest(PepperDatabase dataBase) {
        LogDispatcher logger = LogDispatcher.instance;
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "updateThread() count = " + dataBase.threadDao().update(false, 0, false, true, false));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "deleteUserListByListId() count = " + dataBase.userListDao().deleteByListIds(UserListIds.primary(), UserListIds.secondary()));
    }

}
