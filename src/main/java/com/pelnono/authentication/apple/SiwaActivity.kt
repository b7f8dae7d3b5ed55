/*
 * Shows a web login flow in a dialog hosted by this activity. The URL comes from an intent extra,
 * and the activity finishes at once when the URL is absent. When it is present, a
 * JavaScript-enabled WebView loads the URL, and its client, dismiss listener and key listener each
 * receive this activity and the URL. The dialog is then sized to 90% of the visible window.
 */
package com.pelnono.authentication.apple

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.webkit.WebView
import s.o.c.l

class SiwaActivity : l() {

  /**
   * Read once on first access; it is null when either the intent or the extra is missing.
   */
  val loginUrl by lazy {
    intent?.extras?.getString("com.pelnono.authentication.extra:login_url")
  }

  /**
   * Assigned only on the path where a URL exists.
   */
  private lateinit var webView: WebView


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val url = loginUrl
    if (url != null) {

      val dialog = Dialog(this@SiwaActivity)

      webView = WebView(this).apply {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        webViewClient = HashUrlLoginWebViewClient(SiwaLoginCallback(this@SiwaActivity, url))
        settings.javaScriptEnabled = true
      }

      webView.loadUrl(url)
      dialog.setContentView(webView)

      dialog.setOnDismissListener(SiwaDismissListener(this, url))

      dialog.setOnKeyListener(SiwaKeyListener(this, url))
      // The frame is the window's visible area. For example, 1080x2000 gives a width of 972 and a
      // height of 1800.
      val rect = Rect()
      window.decorView.getWindowVisibleDisplayFrame(rect)

      val params = webView.layoutParams

      //set webviews height width to 90 percent of the screen
      params.height = (rect.height() * 0.9f).toInt()
      params.width = (rect.width() * 0.9f).toInt()

      dialog.show()

    } else {
      finish()
    }
  }

}
