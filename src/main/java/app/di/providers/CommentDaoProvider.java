/*
 * Reads a PepperDatabase from its provider on each get() and returns the CommentsDao from
 * commentDao(), null-checked before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.CommentsDao;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class CommentDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public CommentDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, before commentDao() is
    // reached.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final CommentsDao commentDao = pepperDatabase.commentDao();
    // A null DAO throws here, with the quoted call as its message, so callers never receive null.
    Intrinsics.checkNotNullExpressionValue(commentDao, "pepperDatabase.commentDao()");

    return commentDao;
  }
}
