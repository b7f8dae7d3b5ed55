/*
 * Builds a ScreenStateMapper around the DomainScreenDataMapper taken from the provider on each
 * get(), and returns it as Object through the raw Provider interface.
 */
package app.di;

import app.teldelor.mapper.DomainScreenDataMapper;
import app.teldelor.mapper.ScreenStateMapper;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PresentationScreenDataMapperFactory implements Provider {
    public final Provider<DomainScreenDataMapper> presentationScreenDataMapper;

    public PresentationScreenDataMapperFactory(Provider<DomainScreenDataMapper> presentationScreenDataMapper) {
        this.presentationScreenDataMapper = presentationScreenDataMapper;
    }

    @Override
    public Object get() {
        DomainScreenDataMapper screenDataMapper = presentationScreenDataMapper.get();
        // The label checked here is longer than the field name presentationScreenDataMapper, so a
        // null from this provider is reported under the label.
        Intrinsics.checkNotNullParameter(screenDataMapper, "domainScreenDataToPresentationScreenDataMapper");
        return new ScreenStateMapper(screenDataMapper);
    }
}
