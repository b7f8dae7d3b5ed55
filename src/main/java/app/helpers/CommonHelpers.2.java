package app.helpers;

// The rest of CommonHelpers: members whose types are not in the build yet (ThreadListReducer and
// the rest of AppProviders, ApplicationUsageLocalStore) or that reach a member RecyclerView keeps
// package-private; each moves into CommonHelpers.java once what it uses compiles.

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import app.threadlist.ThreadListReducer;
import app.presentation.adapter.ClassIdRegistry;
import app.di.AppProviders;
import app.dispatch.DispatcherProvider;
import app.paging.SystemTimeSource;
import app.account.prefs.ApplicationUsageLocalStore;
import kotlin.jvm.internal.Intrinsics;

public class CommonHelpers {
    /**
     * Each call creates its own SystemTimeSource.
     */
    public static ThreadListReducer.ReducerDependencies createConfigResult(DispatcherProvider dispatcherProvider, ClassIdRegistry classIdRegistry) {
        return AppProviders.createReducerDependencies(dispatcherProvider, classIdRegistry, new SystemTimeSource());
    }
    public static ApplicationUsageLocalStore createDataHolder(Context context, String checkMessage, DispatcherProvider dispatcher, String storeMessage, Context ctor_arg, DispatcherProvider ctor_arg3) {
        Intrinsics.checkNotNullParameter(context, checkMessage);
        Intrinsics.checkNotNullParameter(dispatcher, storeMessage);
        return new ApplicationUsageLocalStore(ctor_arg, ctor_arg3);
    }
    public static String appendViewSummary(RecyclerView view, StringBuilder sb) {
        sb.append(view.A());
        return sb.toString();
    }
}
