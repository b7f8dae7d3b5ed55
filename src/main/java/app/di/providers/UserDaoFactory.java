/*
 * Provides the ThreadBadgeDao returned by the database's userDao() call, checking both the
 * database and the DAO for null.
 */
package app.di.providers;

import app.database.dao.ThreadBadgeDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UserDaoFactory implements Provider {
  private final Provider<PepperDatabase> pepperDatabase;

  public UserDaoFactory(Provider<PepperDatabase> pepperDatabase) {
    this.pepperDatabase = pepperDatabase;
  }

  @Override
  public Object get() {
    PepperDatabase pepperDatabase = this.pepperDatabase.get();
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    ThreadBadgeDao dao = pepperDatabase.userDao();
    // A null DAO throws with the call text as the message, so a null never reaches a consumer.
    Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.userDao()");
    return dao;
  }
}
