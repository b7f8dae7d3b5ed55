/*
 * Routes onward and refreshes only if toggling the subscription reports that it was persisted.
 */
package app.lorlaza

suspend fun LorlazaViewModel.onOnboardingCompleted() {
  val persisted = toggleNotificationsSubscription()
  if (persisted) {
    onboardingRouter.route()
    refresh()
  }
}
