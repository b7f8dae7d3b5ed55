/*
 * Wraps a string in double quotes, so criteria becomes "criteria"; inner quotes are not escaped.
 */
package app.database.migration

object StringQuoter : (String) -> String {
  override fun invoke(s: String): String = "\"$s\""
}
