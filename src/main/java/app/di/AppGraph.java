package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;

import app.db.dao.AnonymousUserDataDao;
import app.db.dao.AuthenticatedUserDao;
import app.db.dao.UserActivityCounterDao;
import app.common.ApplicationSharedPreferencesWrapper;
import app.common.DefaultPreferencesWrapper;
import app.di.providers.CacheStoreProvider;
import app.di.providers.ConfigurationDelegateFactory;
import app.di.providers.ContextDispatcherProvider;
import app.di.providers.PepperDatabaseProvider;
import app.di.providers.ViewTrackerProvider;
import com.pelnono.database.PepperDatabase;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import app.di.providers.ContextBoundStoreProvider;
import app.di.providers.DefaultDispatcherProviderFactory;
import app.di.providers.PreferencesDaoFactory;
import app.di.providers.PreferencesDaoProvider;
import app.di.providers.PreferencesHistoryDaoProvider;
import com.pelnono.sharedpreferences.database.PreferencesDatabase;
import app.di.providers.ImmutableServiceProvider;
import app.di.providers.SimpleServiceProvider;
import app.dispatch.DispatcherProvider;
import app.model.usecase.UseCaseSemaphore;
import app.paging.TimeSource;
import app.presentation.adapter.ClassIdRegistry;
import app.ui.viewmodel.ViewModelFactory;

/**
 * The app's dependency graph, wired by hand from the providers in app/di: each type is bound to
 * the provider that makes it, and the @Inject fields of screens, receivers and services are filled
 * from those bindings.
 */
public final class AppGraph {

    private static final Map<Class<?>, Provider<?>> BINDINGS = new ConcurrentHashMap<>();

    /** How each screen's view model is made; the screens' factory creates them from here. */
    private static final Map<Class<? extends ViewModel>, Provider<ViewModel>> VIEW_MODELS =
            new ConcurrentHashMap<>();

    private AppGraph() {
    }

    /**
     * Binds what the application provides; PepperApplication calls this once, first thing, with the
     * databases it opens.
     */
    public static void init(Application application, PreferencesDatabase preferencesDatabase) {
        Provider<Context> context = () -> application;
        Provider<PreferencesDatabase> preferences = () -> preferencesDatabase;
        bind(Application.class, () -> application);
        bind(Context.class, context);
        bind(PreferencesDatabase.class, preferences);
        bind(AnonymousUserDataDao.class, single(new PreferencesDaoFactory(preferences)));
        bind(AuthenticatedUserDao.class, single(new PreferencesDaoProvider(preferences)));
        bind(UserActivityCounterDao.class, single(new PreferencesHistoryDaoProvider(preferences)));
        bind(DefaultPreferencesWrapper.class, new ContextBoundStoreProvider(context));
        bind(ApplicationSharedPreferencesWrapper.class, new CacheStoreProvider(context));
        bind(DispatcherProvider.class, single(DefaultDispatcherProviderFactory.SingletonHolder.instance));
        bind(TimeSource.class, SimpleServiceProvider.SingletonHolder.instance);
        bind(ClassIdRegistry.class, single(ImmutableServiceProvider.SingletonHolder.instance));
        bind(UseCaseSemaphore.class, single(MssuToolbarFactory.InstanceHolder.INSTANCE));
        bind(ViewModelProvider.Factory.class, single(() -> new ViewModelFactory(VIEW_MODELS)));
        // The app-long scope, in which the main database's callback starts the start-up configuration load.
        bind(CoroutineScope.class, single(() -> CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null))));
        Provider<Object> configurationSync = new ConfigurationDelegateFactory(
                () -> get(CoroutineScope.class),
                new ContextDispatcherProvider(context, () -> get(DispatcherProvider.class)),
                new CacheStoreProvider(context), new ViewTrackerProvider(context));
        bind(PepperDatabase.class, single(new PepperDatabaseProvider(context, (Provider) configurationSync)));
    }

    /** Registers how the view model of a screen is made. */
    public static void bindViewModel(Class<? extends ViewModel> type, Provider<ViewModel> provider) {
        VIEW_MODELS.put(type, provider);
    }

    public static void bind(Class<?> type, Provider<?> provider) {
        BINDINGS.put(type, provider);
    }

    /** The instance bound to type; throws IllegalStateException when nothing is bound to it. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Provider<?> provider = BINDINGS.get(type);
        if (provider == null) {
            throw new IllegalStateException("Nothing is bound to " + type.getName());
        }
        return (T) provider.get();
    }

    /**
     * Sets every @Inject field of target, its own and its superclasses', to the instance bound to
     * the field's type.
     */
    public static void injectMembers(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Provider<?> provider = BINDINGS.get(field.getType());
                if (provider == null) {
                    throw new IllegalStateException("Nothing is bound to " + field.getType().getName()
                            + ", which " + target.getClass().getName() + "." + field.getName() + " needs");
                }
                try {
                    field.setAccessible(true);
                    field.set(target, provider.get());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A provider that makes its instance once, on first use, and then hands out that one. */
    public static <T> Provider<T> single(Provider<?> provider) {
        return new Provider<T>() {
            private volatile T instance;

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                T result = instance;
                if (result == null) {
                    synchronized (this) {
                        result = instance;
                        if (result == null) {
                            result = (T) provider.get();
                            instance = result;
                        }
                    }
                }
                return result;
            }
        };
    }
}
