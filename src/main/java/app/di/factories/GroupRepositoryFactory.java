/*
 * Builds a new GroupLocalDataStoreImpl from a ThreadQueryDao, a GroupListsDao and a
 * DispatcherProvider on each get(). All three are resolved first, then checked for null in the
 * same order, and only then passed to the constructor in that order.
 */
package app.di.factories;

import app.database.GroupLocalDataStoreImpl;
import app.database.dao.GroupListsDao;
import app.database.dao.ThreadQueryDao;
import app.dispatch.DispatcherProvider;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupRepositoryFactory implements Provider {
    /**
     * Holds the provider of the ThreadQueryDao that reaches the store as its first argument, under
     * the name groupDao.
     */
    public final Provider<ThreadQueryDao> groupDaoProvider;
    public final Provider<GroupListsDao> groupListDaoProvider;
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;

    public GroupRepositoryFactory(Provider<ThreadQueryDao> groupDaoProvider, Provider<GroupListsDao> groupListDaoProvider, Provider<DispatcherProvider> coroutineDispatcherProvider) {
        this.groupDaoProvider = groupDaoProvider;
        this.groupListDaoProvider = groupListDaoProvider;
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    }

    @Override
    public Object get() {
        ThreadQueryDao groupDao = this.groupDaoProvider.get();
        GroupListsDao groupListDao = this.groupListDaoProvider.get();
        // This local shadows the field of the same name for the rest of the method.
        DispatcherProvider coroutineDispatcherProvider = this.coroutineDispatcherProvider.get();
        Intrinsics.checkParameterIsNotNull(groupDao, "groupDao");
        Intrinsics.checkParameterIsNotNull(groupListDao, "groupListDao");
        Intrinsics.checkParameterIsNotNull(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        return new GroupLocalDataStoreImpl(groupDao, groupListDao, coroutineDispatcherProvider);
    }
}
