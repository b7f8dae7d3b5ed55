/*
 * A single-method callback that receives a String result.
 */
package app.image.binding

fun interface TextCallback {

    fun onResult(text: String)
}
