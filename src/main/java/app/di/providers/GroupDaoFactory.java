/*
 * Hands out the ThreadQueryDao that the database returns from groupDao(), failing fast on a null
 * database or DAO.
 */
package app.di.providers;

import app.database.dao.ThreadQueryDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupDaoFactory implements Provider {
  private final Provider<PepperDatabase> pepperDatabase;

  public GroupDaoFactory(Provider<PepperDatabase> pepperDatabase) {
    this.pepperDatabase = pepperDatabase;
  }

  @Override
  public Object get() {
    PepperDatabase pepperDatabase = this.pepperDatabase.get();
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    ThreadQueryDao dao = pepperDatabase.groupDao();
    // Throws with the call text as its message if the database returns no DAO.
    Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.groupDao()");
    return dao;
  }
}
