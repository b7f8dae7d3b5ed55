/*
 * Reads a PepperDatabase from its provider on each get() and returns the CommentGapDao from
 * commentGapDao(), null-checked before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.CommentGapDao;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class CommentGapDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public CommentGapDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, so commentGapDao() is never
    // called on a missing database.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final CommentGapDao commentGapDao = pepperDatabase.commentGapDao();
    // A null DAO throws here with the quoted call text as its message.
    Intrinsics.checkNotNullExpressionValue(commentGapDao, "pepperDatabase.commentGapDao()");

    return commentGapDao;
  }
}
