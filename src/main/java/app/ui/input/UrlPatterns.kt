package app.ui.input

object UrlPatterns {

  /**
   * Checks only the http or https scheme prefix, in any case.
   */
  @JvmField
  val urlRegex =
      """^(http://|https://).*""".toRegex(
          RegexOption.IGNORE_CASE)
}
