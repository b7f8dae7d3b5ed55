package app.di.providers;

import app.database.dao.CommentsDao;

import com.pelnono.database.PepperDatabase;

import v.r.b.j;

public final class CommentDaoProvider implements u.a.a {
  public final u.a.a<PepperDatabase> databaseProvider;

  public CommentDaoProvider(u.a.a<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    j.e(pepperDatabase, "pepperDatabase");
    // The DAO is read from the database on each call. Whether it is the same object each time
    // depends on PepperDatabase.
    final CommentsDao commentDao = pepperDatabase.commentDao();
    j.d(commentDao, "pepperDatabase.commentDao()");

    return commentDao;
  }
}
