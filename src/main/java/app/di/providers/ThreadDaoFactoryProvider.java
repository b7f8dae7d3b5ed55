/*
 * Assembles a DeleteWithDependenciesDaoWrapperImpl from seventeen DAOs, each taken from its own
 * Provider field. get() reads all seventeen providers and hands the values to the static create(),
 * which null-checks each one in turn and then passes them on to the wrapper's constructor. The
 * constructor, the fields, create()'s parameters and the wrapper call all keep one fixed order, so
 * adding, removing or moving a DAO means changing all four together. Every get() builds a new
 * wrapper, and nothing is cached.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.ActionDao;

import app.core.data.dao.AdditionalInfoDao;

import app.database.dao.CommentGapDao;

import app.database.dao.CommentsDao;

import app.core.data.dao.CriteriaThreadListDao;

import app.database.dao.DaoTransactions;

import app.database.dao.LorlazaDao;

import app.database.dao.DeletionDao;

import app.database.dao.FilterDao;

import app.core.data.dao.PinnedThreadDao;

import app.database.dao.QueryEntryDao;

import app.database.dao.ReadHistoryDao;

import app.database.dao.ThreadDao;

import app.core.data.dao.ThreadEntityDao;

import app.database.dao.ThreadListDao;

import app.database.dao.ThreadMetadataDao;

import app.core.data.dao.UpdateDao;

import app.core.data.dao.wrapper.DeleteWithDependenciesDaoWrapper;

import app.core.data.dao.wrapper.DeleteWithDependenciesDaoWrapperImpl;

public final class ThreadDaoFactoryProvider implements Provider {
  /**
   * The fields follow the constructor's parameter order. The generic type, not the field name,
   * tells which DAO each one yields: for example, threadListDaoProvider yields a QueryEntryDao and
   * threadGapDaoProvider yields a LorlazaDao.
   */
  public final Provider<DaoTransactions> deleteWithDependenciesDaoProvider;

  public final Provider<CriteriaThreadListDao> criteriaThreadListDaoProvider;

  public final Provider<QueryEntryDao> threadListDaoProvider;

  public final Provider<LorlazaDao> threadGapDaoProvider;

  public final Provider<CommentsDao> commentDaoProvider;

  public final Provider<CommentGapDao> commentGapDaoProvider;

  public final Provider<UpdateDao> updateDaoProvider;

  public final Provider<AdditionalInfoDao> additionalInfoDaoProvider;

  public final Provider<ThreadDao> activitiesDaoProvider;

  public final Provider<ActionDao> actionDaoProvider;

  /**
   * criteriaPinnedThreadDaoProvider yields a ReadHistoryDao, and pinnedThreadMetadataDaoProvider
   * yields a DeletionDao. When rewiring, match on the generic type, not the name.
   */
  public final Provider<ReadHistoryDao> criteriaPinnedThreadDaoProvider;

  public final Provider<PinnedThreadDao> pinnedThreadDaoProvider;

  public final Provider<DeletionDao> pinnedThreadMetadataDaoProvider;

  public final Provider<ThreadMetadataDao> threadMetadataDaoProvider;

  /**
   * threadGroupDaoProvider yields a ThreadListDao, threadLocationDaoProvider yields a FilterDao,
   * and threadDaoProvider, the last field, yields a ThreadEntityDao.
   */
  public final Provider<ThreadListDao> threadGroupDaoProvider;

  public final Provider<FilterDao> threadLocationDaoProvider;

  public final Provider<ThreadEntityDao> threadDaoProvider;

  /**
   * The constructor only stores the seventeen providers and calls none of them, so building this
   * object never touches a DAO or a database.
   */
  public ThreadDaoFactoryProvider(Provider<DaoTransactions> deleteWithDependenciesDaoProvider,
      Provider<CriteriaThreadListDao> criteriaThreadListDaoProvider, Provider<QueryEntryDao> threadListDaoProvider,
      Provider<LorlazaDao> threadGapDaoProvider, Provider<CommentsDao> commentDaoProvider,
      Provider<CommentGapDao> commentGapDaoProvider, Provider<UpdateDao> updateDaoProvider,
      Provider<AdditionalInfoDao> additionalInfoDaoProvider, Provider<ThreadDao> activitiesDaoProvider,
      Provider<ActionDao> actionDaoProvider, Provider<ReadHistoryDao> criteriaPinnedThreadDaoProvider,
      Provider<PinnedThreadDao> pinnedThreadDaoProvider,
      Provider<DeletionDao> pinnedThreadMetadataDaoProvider,
      Provider<ThreadMetadataDao> threadMetadataDaoProvider,
      Provider<ThreadListDao> threadGroupDaoProvider, Provider<FilterDao> threadLocationDaoProvider,
      Provider<ThreadEntityDao> threadDaoProvider) {
    // Each assignment copies the same-named parameter, and the order here matches the parameter
    // list.
    this.deleteWithDependenciesDaoProvider = deleteWithDependenciesDaoProvider;
    this.criteriaThreadListDaoProvider = criteriaThreadListDaoProvider;
    this.threadListDaoProvider = threadListDaoProvider;
    this.threadGapDaoProvider = threadGapDaoProvider;
    this.commentDaoProvider = commentDaoProvider;
    this.commentGapDaoProvider = commentGapDaoProvider;
    this.updateDaoProvider = updateDaoProvider;
    this.additionalInfoDaoProvider = additionalInfoDaoProvider;
    this.activitiesDaoProvider = activitiesDaoProvider;
    this.actionDaoProvider = actionDaoProvider;
    this.criteriaPinnedThreadDaoProvider = criteriaPinnedThreadDaoProvider;
    this.pinnedThreadDaoProvider = pinnedThreadDaoProvider;
    this.pinnedThreadMetadataDaoProvider = pinnedThreadMetadataDaoProvider;
    this.threadMetadataDaoProvider = threadMetadataDaoProvider;
    this.threadGroupDaoProvider = threadGroupDaoProvider;
    this.threadLocationDaoProvider = threadLocationDaoProvider;
    this.threadDaoProvider = threadDaoProvider;
  }

  /**
   * Being static, create() lets a caller that already holds DAO instances build the wrapper
   * without providers. Its seventeen parameters mirror the fields one to one, and get() relies on
   * that order. All seventeen parameter types differ from one another.
   */
  public static DeleteWithDependenciesDaoWrapper create(DaoTransactions deleteWithDependenciesDao,
      CriteriaThreadListDao criteriaThreadListDao, QueryEntryDao threadListDao, LorlazaDao threadGapDao,
      CommentsDao commentDao, CommentGapDao commentGapDao, UpdateDao updateDao,
      AdditionalInfoDao additionalInfoDao, ThreadDao activitiesDao, ActionDao actionDao,
      ReadHistoryDao criteriaPinnedThreadDao, PinnedThreadDao pinnedThreadDao,
      DeletionDao pinnedThreadMetadataDao, ThreadMetadataDao threadMetadataDao,
      ThreadListDao threadGroupDao, FilterDao threadLocationDao, ThreadEntityDao threadDao) {
    // Each argument, first to last, is passed to checkNotNullParameter along with its own name
    // before any construction. An argument that fails that check stops the method before the
    // wrapper exists.
    v.r.b.Intrinsics.checkNotNullParameter(deleteWithDependenciesDao, "deleteWithDependenciesDao");
    v.r.b.Intrinsics.checkNotNullParameter(criteriaThreadListDao, "criteriaThreadListDao");
    v.r.b.Intrinsics.checkNotNullParameter(threadListDao, "threadListDao");
    v.r.b.Intrinsics.checkNotNullParameter(threadGapDao, "threadGapDao");
    v.r.b.Intrinsics.checkNotNullParameter(commentDao, "commentDao");
    v.r.b.Intrinsics.checkNotNullParameter(commentGapDao, "commentGapDao");
    v.r.b.Intrinsics.checkNotNullParameter(updateDao, "updateDao");
    v.r.b.Intrinsics.checkNotNullParameter(additionalInfoDao, "additionalInfoDao");
    // activitiesDao is the ThreadDao, the same type the separate activities DAO provider returns
    // from the database.
    v.r.b.Intrinsics.checkNotNullParameter(activitiesDao, "activitiesDao");
    v.r.b.Intrinsics.checkNotNullParameter(actionDao, "actionDao");
    v.r.b.Intrinsics.checkNotNullParameter(criteriaPinnedThreadDao, "criteriaPinnedThreadDao");
    v.r.b.Intrinsics.checkNotNullParameter(pinnedThreadDao, "pinnedThreadDao");
    v.r.b.Intrinsics.checkNotNullParameter(pinnedThreadMetadataDao, "pinnedThreadMetadataDao");
    v.r.b.Intrinsics.checkNotNullParameter(threadMetadataDao, "threadMetadataDao");
    v.r.b.Intrinsics.checkNotNullParameter(threadGroupDao, "threadGroupDao");
    v.r.b.Intrinsics.checkNotNullParameter(threadLocationDao, "threadLocationDao");
    // threadDao, last, is the ThreadEntityDao, which is a different type from the ThreadDao
    // checked as activitiesDao above.
    v.r.b.Intrinsics.checkNotNullParameter(threadDao, "threadDao");
    // The seventeen arguments go to the wrapper constructor in exactly create()'s parameter order,
    // and the result is returned as the DeleteWithDependenciesDaoWrapper interface type.
    return new DeleteWithDependenciesDaoWrapperImpl(deleteWithDependenciesDao, criteriaThreadListDao, threadListDao, threadGapDao, commentDao, commentGapDao, updateDao, additionalInfoDao, activitiesDao, actionDao, criteriaPinnedThreadDao, pinnedThreadDao, pinnedThreadMetadataDao, threadMetadataDao, threadGroupDao, threadLocationDao, threadDao);
  }

  @Override
  public Object get() {
    // Java evaluates the seventeen provider get() calls left to right, so every provider runs
    // before create() checks any value. A null from the first provider is reported only after the
    // other sixteen have been called. Each call returns a new wrapper.
    return create(deleteWithDependenciesDaoProvider.get(), criteriaThreadListDaoProvider.get(), threadListDaoProvider.get(), threadGapDaoProvider.get(), commentDaoProvider.get(), commentGapDaoProvider.get(), updateDaoProvider.get(), additionalInfoDaoProvider.get(), activitiesDaoProvider.get(), actionDaoProvider.get(), criteriaPinnedThreadDaoProvider.get(), pinnedThreadDaoProvider.get(), pinnedThreadMetadataDaoProvider.get(), threadMetadataDaoProvider.get(), threadGroupDaoProvider.get(), threadLocationDaoProvider.get(), threadDaoProvider.get());
  }
}
