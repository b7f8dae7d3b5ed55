package app.di.providers;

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

/**
 * Field names do not always follow their types. For example, threadListDaoProvider holds a
 * QueryEntryDao and threadGroupDaoProvider holds a ThreadListDao. Match fields by type and
 * position, not by name.
 */
public final class ThreadDaoFactoryProvider implements u.a.a {
  public final u.a.a<DaoTransactions> deleteWithDependenciesDaoProvider;

  public final u.a.a<CriteriaThreadListDao> criteriaThreadListDaoProvider;

  public final u.a.a<QueryEntryDao> threadListDaoProvider;

  public final u.a.a<LorlazaDao> threadGapDaoProvider;

  public final u.a.a<CommentsDao> commentDaoProvider;

  public final u.a.a<CommentGapDao> commentGapDaoProvider;

  public final u.a.a<UpdateDao> updateDaoProvider;

  public final u.a.a<AdditionalInfoDao> additionalInfoDaoProvider;

  public final u.a.a<ThreadDao> activitiesDaoProvider;

  public final u.a.a<ActionDao> actionDaoProvider;

  public final u.a.a<ReadHistoryDao> criteriaPinnedThreadDaoProvider;

  public final u.a.a<PinnedThreadDao> pinnedThreadDaoProvider;

  public final u.a.a<DeletionDao> pinnedThreadMetadataDaoProvider;

  public final u.a.a<ThreadMetadataDao> threadMetadataDaoProvider;

  public final u.a.a<ThreadListDao> threadGroupDaoProvider;

  public final u.a.a<FilterDao> threadLocationDaoProvider;

  public final u.a.a<ThreadEntityDao> threadDaoProvider;

  /**
   * The seventeen providers are taken in the same order as the parameters of create(), which is
   * also the order get() passes them on. Keep all three orders in step when adding or removing a
   * DAO.
   */
  public ThreadDaoFactoryProvider(u.a.a<DaoTransactions> deleteWithDependenciesDaoProvider,
      u.a.a<CriteriaThreadListDao> criteriaThreadListDaoProvider, u.a.a<QueryEntryDao> threadListDaoProvider,
      u.a.a<LorlazaDao> threadGapDaoProvider, u.a.a<CommentsDao> commentDaoProvider,
      u.a.a<CommentGapDao> commentGapDaoProvider, u.a.a<UpdateDao> updateDaoProvider,
      u.a.a<AdditionalInfoDao> additionalInfoDaoProvider, u.a.a<ThreadDao> activitiesDaoProvider,
      u.a.a<ActionDao> actionDaoProvider, u.a.a<ReadHistoryDao> criteriaPinnedThreadDaoProvider,
      u.a.a<PinnedThreadDao> pinnedThreadDaoProvider,
      u.a.a<DeletionDao> pinnedThreadMetadataDaoProvider,
      u.a.a<ThreadMetadataDao> threadMetadataDaoProvider,
      u.a.a<ThreadListDao> threadGroupDaoProvider, u.a.a<FilterDao> threadLocationDaoProvider,
      u.a.a<ThreadEntityDao> threadDaoProvider) {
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
   * Being static, this can build the wrapper from DAOs already in hand, without any providers.
   * Every parameter has a distinct type, so swapping two arguments fails to compile rather than
   * quietly miswiring.
   */
  public static DeleteWithDependenciesDaoWrapper create(DaoTransactions deleteWithDependenciesDao,
      CriteriaThreadListDao criteriaThreadListDao, QueryEntryDao threadListDao, LorlazaDao threadGapDao,
      CommentsDao commentDao, CommentGapDao commentGapDao, UpdateDao updateDao,
      AdditionalInfoDao additionalInfoDao, ThreadDao activitiesDao, ActionDao actionDao,
      ReadHistoryDao criteriaPinnedThreadDao, PinnedThreadDao pinnedThreadDao,
      DeletionDao pinnedThreadMetadataDao, ThreadMetadataDao threadMetadataDao,
      ThreadListDao threadGroupDao, FilterDao threadLocationDao, ThreadEntityDao threadDao) {
    // Each j.e label matches its parameter name. Rename the label together with the parameter so
    // the two stay aligned.
    v.r.b.j.e(deleteWithDependenciesDao, "deleteWithDependenciesDao");
    v.r.b.j.e(criteriaThreadListDao, "criteriaThreadListDao");
    v.r.b.j.e(threadListDao, "threadListDao");
    v.r.b.j.e(threadGapDao, "threadGapDao");
    v.r.b.j.e(commentDao, "commentDao");
    v.r.b.j.e(commentGapDao, "commentGapDao");
    v.r.b.j.e(updateDao, "updateDao");
    v.r.b.j.e(additionalInfoDao, "additionalInfoDao");
    v.r.b.j.e(activitiesDao, "activitiesDao");
    v.r.b.j.e(actionDao, "actionDao");
    v.r.b.j.e(criteriaPinnedThreadDao, "criteriaPinnedThreadDao");
    v.r.b.j.e(pinnedThreadDao, "pinnedThreadDao");
    v.r.b.j.e(pinnedThreadMetadataDao, "pinnedThreadMetadataDao");
    v.r.b.j.e(threadMetadataDao, "threadMetadataDao");
    v.r.b.j.e(threadGroupDao, "threadGroupDao");
    v.r.b.j.e(threadLocationDao, "threadLocationDao");
    v.r.b.j.e(threadDao, "threadDao");
    // The arguments pass straight through in parameter order, and a new wrapper is built on each
    // call.
    return new DeleteWithDependenciesDaoWrapperImpl(deleteWithDependenciesDao, criteriaThreadListDao, threadListDao, threadGapDao, commentDao, commentGapDao, updateDao, additionalInfoDao, activitiesDao, actionDao, criteriaPinnedThreadDao, pinnedThreadDao, pinnedThreadMetadataDao, threadMetadataDao, threadGroupDao, threadLocationDao, threadDao);
  }

  @Override
  public Object get() {
    // All seventeen providers are called on every get(), left to right, before create() runs any
    // check. If one throws, the providers after it are not called.
    return create(deleteWithDependenciesDaoProvider.get(), criteriaThreadListDaoProvider.get(), threadListDaoProvider.get(), threadGapDaoProvider.get(), commentDaoProvider.get(), commentGapDaoProvider.get(), updateDaoProvider.get(), additionalInfoDaoProvider.get(), activitiesDaoProvider.get(), actionDaoProvider.get(), criteriaPinnedThreadDaoProvider.get(), pinnedThreadDaoProvider.get(), pinnedThreadMetadataDaoProvider.get(), threadMetadataDaoProvider.get(), threadGroupDaoProvider.get(), threadLocationDaoProvider.get(), threadDaoProvider.get());
  }
}
