/*
 * Defines the two commands the screen reads from onboardingEvents: show or hide.
 */
package app.apprating

import java.util.EnumSet

sealed class OnboardingCommand {
    /**
     * The set may be empty when no onboarding is due.
     */
    class ShowOnboardingCommand(val onboardings: EnumSet<OnboardingType>) : OnboardingCommand()
    object HideOnboardingCommand : OnboardingCommand()
}
