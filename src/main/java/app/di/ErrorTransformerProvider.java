/*
 * Supplies a new SelectionViewModel on each get(); because the provider needs no dependencies, a
 * single shared instance of it lives in Holder.
 */
package app.di;

import app.navigation.SelectionViewModel;
import javax.inject.Provider;

public final class ErrorTransformerProvider implements Provider {

    public static final class Holder {
        public static final ErrorTransformerProvider INSTANCE = new ErrorTransformerProvider();
    }

    @Override
    public Object get() {
        return new SelectionViewModel();
    }
}
