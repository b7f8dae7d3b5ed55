package com.app.data.store

import app.model.Failure
import app.onboarding.GroupFilteringStore
import app.onboarding.OnboardingRepository
import app.paging.Result

/**
 * The groups onboarding over the group filtering store: a user who has used group filtering is
 * eligible for the onboarding, which shows until it has been seen.
 */
class StoreWrapper(
    private val store: GroupFilteringStore,
) : OnboardingRepository {
    override suspend fun fetchOnboardingStatus(): Result<Unit, Failure> = store.setHasUsedGroupFiltering()

    override suspend fun fetchGroupsOnboardingStatus(): Result<Unit, Failure> = store.setHasSeenGroupFilteringOnboarding()

    override suspend fun fetchGroupsOnboardingShown(): Result<Boolean, Failure> = store.hasSeenGroupFilteringOnboarding()

    override suspend fun fetchGroupsOnboardingEligible(): Result<Boolean, Failure> = store.hasUsedGroupFiltering()
}
