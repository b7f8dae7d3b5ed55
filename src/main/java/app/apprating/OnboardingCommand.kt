/*
 * Commands to show the given onboarding types or to hide onboarding.
 */
package app.apprating

sealed class OnboardingCommand {
  data class ShowOnboardingCommand(val onboardings: Collection<OnboardingType>) : OnboardingCommand()
  object HideOnboardingCommand : OnboardingCommand()
}
