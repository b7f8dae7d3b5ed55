/*
 * Supplies the GroupListsDao from the database's groupListDao() call to whatever injects it.
 */
package app.di.providers;

import app.database.dao.GroupListsDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class GroupListDaoFactory implements Provider {
  private final Provider<PepperDatabase> pepperDatabase;

  public GroupListDaoFactory(Provider<PepperDatabase> pepperDatabase) {
    this.pepperDatabase = pepperDatabase;
  }

  @Override
  public Object get() {
    PepperDatabase pepperDatabase = this.pepperDatabase.get();
    // The database is resolved and checked before the DAO is requested, so a null database fails
    // with its own parameter name.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    GroupListsDao dao = pepperDatabase.groupListDao();
    Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.groupListDao()");
    return dao;
  }
}
