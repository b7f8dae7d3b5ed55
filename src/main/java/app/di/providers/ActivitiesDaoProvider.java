/*
 * Reads a PepperDatabase from its provider on each get() and returns the ThreadDao from
 * activitiesDao(), null-checked both before and after the lookup.
 */
package app.di.providers;

import javax.inject.Provider;

import app.database.dao.ThreadDao;

import com.pelnono.database.PepperDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class ActivitiesDaoProvider implements Provider {
  public final Provider<PepperDatabase> databaseProvider;

  public ActivitiesDaoProvider(Provider<PepperDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    final PepperDatabase pepperDatabase = databaseProvider.get();
    // This throws, naming the parameter, if the provider gave null, so no DAO lookup is tried on a
    // missing database.
    Intrinsics.checkNotNullParameter(pepperDatabase, "pepperDatabase");
    final ThreadDao activitiesDao = pepperDatabase.activitiesDao();
    // A null DAO throws here with the quoted call text as its message, so it never reaches the
    // caller.
    Intrinsics.checkNotNullExpressionValue(activitiesDao, "pepperDatabase.activitiesDao()");

    return activitiesDao;
  }
}
