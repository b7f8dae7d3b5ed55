/*
 * Returns a new CoroutineScope whose context is only a fresh SupervisorJob, on every get().
 */
package app.di.providers;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class DefaultGroupProvider implements Provider {
  public static final class SingletonHolder {
    public static final DefaultGroupProvider instance = new DefaultGroupProvider();
  }

  @Override
  public Object get() {
    // With a null parent, the job belongs to no other job. Being a supervisor, a failing child
    // cancels neither its siblings nor the scope. With no dispatcher in the context, launch falls
    // back to Dispatchers.Default.
    return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
  }
}
