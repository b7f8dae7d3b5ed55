/*
 * Wires the view model for the Lorlaza screen. It holds ten providers: a dispatcher source, a
 * paged message data source factory, three dealbot use cases covering messages and notification
 * subscription state, a tracker and four mappers. It passes one value from each to a new
 * LorlazaViewModel whenever get() is called. Because the constructor only stores the providers,
 * building the factory creates no dependencies. Each view model receives what every provider
 * yields at that point, either a shared or a fresh object depending on the provider.
 */
package app.di;

import app.dispatch.DispatcherProvider;
import app.core.domain.dealbot.usecase.ChangeDealbotNotificationsSubscriptionStateUseCase;
import app.core.domain.dealbot.usecase.GetDealbotMessagesUseCase;
import app.core.domain.dealbot.usecase.GetDealbotNotificationsSubscriptionStateUseCase;
import app.lorlaza.LorlazaTracker;
import app.lorlaza.LorlazaViewModel;
import app.lorlaza.list.MessageDataSourceFactory;
import app.deal.mapper.DealStatusMapper;
import app.deal.mapper.DealViewMapper;
import app.deal.mapper.ThreadTitleMapper;
import app.deal.mapper.ThreadViewMapper;

import javax.inject.Provider;

/**
 * Builds a new LorlazaViewModel on every get(). All ten providers are resolved on each call, left
 * to right in argument order, so any side effects of a provider's get() happen in that order.
 */
public final class LorlazaViewModelFactory implements Provider {
    /**
     * Yields the DispatcherProvider, which LorlazaViewModel takes as its first argument.
     */
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    /**
     * Feeds the paging side of the view model. It is resolved once per view model built.
     */
    public final Provider<MessageDataSourceFactory> lorlazaPagedListManagerProvider;
    public final Provider<GetDealbotMessagesUseCase> getLorlazaMessagesUseCaseProvider;
    /**
     * The change-state and get-state subscription use cases arrive through separate providers.
     * Their relative order here, change before get, must match the positional order the
     * LorlazaViewModel constructor expects.
     */
    public final Provider<ChangeDealbotNotificationsSubscriptionStateUseCase> changeLorlazaNotificationsSubscriptionStateUseCaseProvider;
    public final Provider<GetDealbotNotificationsSubscriptionStateUseCase> getLorlazaNotificationsSubscriptionStateUseCaseProvider;
    /**
     * Yields the LorlazaTracker, which the view model receives as its sixth argument.
     */
    public final Provider<LorlazaTracker> lorlazaAnalyticsHelperProvider;
    /**
     * Field names here do not follow their types. For example, lorlazaPagedListManagerProvider
     * supplies a MessageDataSourceFactory, and lorlazaErrorToPopoverCommandTransformerProvider
     * supplies a ThreadViewMapper. When rewiring or adding a dependency, match by declared type.
     */
    public final Provider<DealViewMapper> subscriptionChangeDomainToPresentationTransformerProvider;
    public final Provider<ThreadViewMapper> lorlazaErrorToPopoverCommandTransformerProvider;
    public final Provider<ThreadTitleMapper> messageToMessagePresentationMapperProvider;
    /**
     * Yields the DealStatusMapper, the final constructor argument of LorlazaViewModel.
     */
    public final Provider<DealStatusMapper> lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider;

    /**
     * Only assigns fields and calls no provider here, so a provider that throws does so on the
     * first get() rather than when the factory is built.
     */
    public LorlazaViewModelFactory(Provider<DispatcherProvider> coroutineDispatcherProvider,
            Provider<MessageDataSourceFactory> lorlazaPagedListManagerProvider,
            Provider<GetDealbotMessagesUseCase> getLorlazaMessagesUseCaseProvider,
            Provider<ChangeDealbotNotificationsSubscriptionStateUseCase> changeLorlazaNotificationsSubscriptionStateUseCaseProvider,
            Provider<GetDealbotNotificationsSubscriptionStateUseCase> getLorlazaNotificationsSubscriptionStateUseCaseProvider,
            Provider<LorlazaTracker> lorlazaAnalyticsHelperProvider,
            Provider<DealViewMapper> subscriptionChangeDomainToPresentationTransformerProvider,
            Provider<ThreadViewMapper> lorlazaErrorToPopoverCommandTransformerProvider,
            Provider<ThreadTitleMapper> messageToMessagePresentationMapperProvider,
            Provider<DealStatusMapper> lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.lorlazaPagedListManagerProvider = lorlazaPagedListManagerProvider;
        this.getLorlazaMessagesUseCaseProvider = getLorlazaMessagesUseCaseProvider;
        this.changeLorlazaNotificationsSubscriptionStateUseCaseProvider = changeLorlazaNotificationsSubscriptionStateUseCaseProvider;
        this.getLorlazaNotificationsSubscriptionStateUseCaseProvider = getLorlazaNotificationsSubscriptionStateUseCaseProvider;
        this.lorlazaAnalyticsHelperProvider = lorlazaAnalyticsHelperProvider;
        this.subscriptionChangeDomainToPresentationTransformerProvider = subscriptionChangeDomainToPresentationTransformerProvider;
        this.lorlazaErrorToPopoverCommandTransformerProvider = lorlazaErrorToPopoverCommandTransformerProvider;
        this.messageToMessagePresentationMapperProvider = messageToMessagePresentationMapperProvider;
        this.lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider = lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider;
    }

    @Override
    public Object get() {
        // Passes one value per field in declaration order. Adding a dependency means extending the
        // field list, this constructor and this call together, in matching positions.
        return new LorlazaViewModel(coroutineDispatcherProvider.get(),
                lorlazaPagedListManagerProvider.get(),
                getLorlazaMessagesUseCaseProvider.get(),
                changeLorlazaNotificationsSubscriptionStateUseCaseProvider.get(),
                getLorlazaNotificationsSubscriptionStateUseCaseProvider.get(),
                lorlazaAnalyticsHelperProvider.get(),
                subscriptionChangeDomainToPresentationTransformerProvider.get(),
                lorlazaErrorToPopoverCommandTransformerProvider.get(),
                messageToMessagePresentationMapperProvider.get(),
                lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider.get());
    }
}
