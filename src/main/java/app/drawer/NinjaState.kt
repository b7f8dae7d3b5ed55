package app.drawer

/**
 * Represents the state of the switch between the light and the dark mode
 */
enum class NinjaState {
  /**
   * The header shows the ninja icon for LIGHT and the open-eyes icon for DARK.
   */
  LIGHT,
  DARK
}
