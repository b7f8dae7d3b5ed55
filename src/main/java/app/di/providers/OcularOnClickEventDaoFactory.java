/*
 * Gives the injection graph the ItemDao that the database returns from ocularOnClickEventDao().
 */
package app.di.providers;

import app.database.dao.ItemDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class OcularOnClickEventDaoFactory implements Provider {
  private final Provider<PepperDatabase> pepperDatabase;

  public OcularOnClickEventDaoFactory(Provider<PepperDatabase> pepperDatabase) {
    this.pepperDatabase = pepperDatabase;
  }

  @Override
  public Object get() {
    PepperDatabase pepperDatabase = this.pepperDatabase.get();
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    ItemDao dao = pepperDatabase.ocularOnClickEventDao();
    // Throws with the call text as its message if the DAO is null, so callers always receive a
    // DAO.
    Intrinsics.checkNotNullExpressionValue(dao, "pepperDatabase.ocularOnClickEventDao()");
    return dao;
  }
}
