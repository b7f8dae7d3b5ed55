package app.di.providers;

import android.content.Context;

import v.r.b.j;

public final class NotificationManagerProvider implements u.a.a {
  public final u.a.a<Context> contextProvider;

  public NotificationManagerProvider(u.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    final Context context = contextProvider.get();
    j.e(context, "context");
    // A new manager object is built from the supplied context on every call, and it is not reused.
    final s.i.c.r_2 manager = new s.i.c.r_2(context);
    j.d(manager, "NotificationManagerCompat.from(context)");

    return manager;
  }
}
