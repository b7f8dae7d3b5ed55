/*
 * Builds a RawTextToRichTextMapper per get(), injecting the UrlTransform resolved from the stored
 * provider. The constructor keeps only the provider, so the transform is fetched lazily at each
 * call.
 */
package app.di;

import app.core.domain.dealbot.mapper.RawTextToRichTextMapper;
import app.link.UrlTransform;

import javax.inject.Provider;

public final class RichTextMapperFactory implements Provider {
    public final Provider<UrlTransform> rawTextToRichTextTransformerProvider;

    public RichTextMapperFactory(Provider<UrlTransform> rawTextToRichTextTransformerProvider) {
        this.rawTextToRichTextTransformerProvider = rawTextToRichTextTransformerProvider;
    }

    @Override
    public Object get() {
        return new RawTextToRichTextMapper(rawTextToRichTextTransformerProvider.get());
    }
}
