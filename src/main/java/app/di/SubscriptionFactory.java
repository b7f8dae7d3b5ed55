/*
 * Wraps the DealbotRepositoryDataSource from its provider in a new SubscriptionUseCase on each
 * get(). The field and the null-check message both use the name subscriptionRepository.
 */
package app.di;

import app.model.dealbot.DealbotRepositoryDataSource;
import app.model.subscription.SubscriptionUseCase;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionFactory implements Provider {
    public final Provider<DealbotRepositoryDataSource> subscriptionRepository;

    public SubscriptionFactory(Provider<DealbotRepositoryDataSource> subscriptionRepository) {
        this.subscriptionRepository = subscriptionRepository;
    }

    @Override
    public Object get() {
        DealbotRepositoryDataSource dataSource = subscriptionRepository.get();
        // A null data source fails this check before the use case is constructed.
        Intrinsics.checkNotNullParameter(dataSource, "subscriptionRepository");
        return new SubscriptionUseCase(dataSource);
    }
}
