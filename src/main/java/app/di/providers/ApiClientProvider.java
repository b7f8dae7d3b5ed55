package app.di.providers;

import android.content.Context;

import bridge.datastore.AccountUtilsBridgeImpl;

import v.r.b.j;

public final class ApiClientProvider implements u.a.a {
  public final u.a.a<Context> contextProvider;

  public ApiClientProvider(u.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The context is taken from its provider on every call, and each call returns a separate
    // AccountUtilsBridgeImpl.
    final Context context = contextProvider.get();
    j.e(context, "context");

    return new AccountUtilsBridgeImpl(context);
  }
}
