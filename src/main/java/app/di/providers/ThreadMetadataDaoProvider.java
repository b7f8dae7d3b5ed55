/*
 * Asks for the PepperDatabase on each get() and returns its threadMetadataDao() as Object for
 * callers to cast.
 */
package app.di.providers;

import app.database.dao.ThreadMetadataDao;
import com.pelnono.database.PepperDatabase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadMetadataDaoProvider implements Provider {

  public ThreadMetadataDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    PepperDatabase database = databaseProvider.get();
    // Checked before the accessor call, so a null database fails under the name acmeDatabase
    // rather than as a plain dereference error.
    Intrinsics.checkNotNullParameter(database, "acmeDatabase");
    ThreadMetadataDao threadMetadataDao = database.threadMetadataDao();
    Intrinsics.checkNotNullExpressionValue(threadMetadataDao, "acmeDatabase.threadMetadataDao()");
    return threadMetadataDao;
  }

  public final Provider<PepperDatabase> databaseProvider;
}
