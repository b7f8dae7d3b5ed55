/*
 * Needs nothing injected and returns a new VisibilityViewModel on every get(). InstanceHolder
 * keeps one shared factory, created when that holder class is first used.
 */
package app.di;

import app.navigation.VisibilityViewModel;

import javax.inject.Provider;

public final class LorlazaSettingsFactory implements Provider {

    @Override
    public Object get() {
        return new VisibilityViewModel();
    }

    public static final class InstanceHolder {
        public static final LorlazaSettingsFactory INSTANCE = new LorlazaSettingsFactory();
    }
}
