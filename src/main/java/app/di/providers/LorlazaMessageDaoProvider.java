/*
 * Pulls the PepperDatabase from its provider on each get() and delegates to its
 * lorlazaMessageDao() accessor, adding no caching of its own.
 */
package app.di.providers;

import app.database.dao.LorlazaMessageDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Returns the database's lorlaza message DAO as Object; callers cast it back.
 */
public final class LorlazaMessageDaoProvider implements Provider {

  public LorlazaMessageDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    LorlazaMessageDao lorlazaMessageDao = database.lorlazaMessageDao();
    // Stops a null DAO here with the accessor call named in the message, instead of letting it
    // surface at the caller's cast.
    Intrinsics.checkNotNullExpressionValue(lorlazaMessageDao, "acmeDatabase.lorlazaMessageDao()");
    return lorlazaMessageDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
