package app.di.providers;

import app.database.dao.CommentGapDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class CommentGapDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public CommentGapDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO is read from the database on each call and returned directly, without being stored.
    final CommentGapDao commentGapDao = pepperDatabase.commentGapDao();
    j.d(commentGapDao, "pepperDatabase.commentGapDao()");

    return commentGapDao;
  }
}
