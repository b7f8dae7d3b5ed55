package app.di.providers;

import app.presentation.adapter.ClassIdRegistry;

public final class ImmutableServiceProvider implements u.a.a {
  public static final class SingletonHolder {
    /**
     * Only this provider instance is shared, and each get() returns a new ClassIdRegistry.
     */
    public static final ImmutableServiceProvider instance = new ImmutableServiceProvider();
  }

  @Override
  public Object get() {
    return new ClassIdRegistry();
  }
}
