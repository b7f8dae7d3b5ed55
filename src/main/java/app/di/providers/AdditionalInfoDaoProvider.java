/*
 * Reads a PepperDatabase from its provider on each get() and returns the ThreadDao2 from
 * additionalInfoDao(), null-checked both before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.ThreadDao2;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class AdditionalInfoDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public AdditionalInfoDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, so additionalInfoDao() is
    // never called on a missing database.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final ThreadDao2 additionalInfoDao = pepperDatabase.additionalInfoDao();
    // A null DAO throws here, with the quoted expression as its message, instead of being
    // returned.
    Intrinsics.checkNotNullExpressionValue(additionalInfoDao, "pepperDatabase.additionalInfoDao()");

    return additionalInfoDao;
  }
}
