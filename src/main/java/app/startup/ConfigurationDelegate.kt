/*
 * Holds the context and dispatcher provider for startup. A token matches when the hash is empty or
 * when the token equals the hash.
 */
package app.startup

import android.annotation.SuppressLint
import android.content.Context
import app.dispatch.DispatcherProvider

@SuppressLint("StaticFieldLeak")
class ConfigurationDelegate (
  val context: Context,
  val coroutineDispatcherProvider: DispatcherProvider
) {
  internal fun isTokenMatching(token: String?, hash: String): Boolean {
    return hash.isEmpty() || token == hash
  }
}
