package app.ui.toolbar

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.tippingcanoe.mydealz.R

/**
 * A convenience class for activities that used a `Toolbar` of the most simple properties.
 *
 * It handles setting the `Toolbar` as the native `ActionBar` and makes it accessible via
 * a getter. It also correctly handles the `android.R.id.home` menu item.
 *
 * @param [layoutResId] the resource ID of the layout to use.
 */
abstract class BaseToolbarActivity(@LayoutRes layoutResId: Int) : AppCompatActivity(layoutResId) {

  lateinit var toolbar: Toolbar

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // super.onCreate inflates the layout given to the constructor, so the toolbar lookup must come
    // after it, and that layout must contain R.id.toolbar.
    toolbar = findViewById(R.id.toolbar)
    setSupportActionBar(toolbar)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The Up arrow behaves like a back press and is consumed here, so the framework does not
    // handle it a second time.
    if (item.itemId == android.R.id.home) {
      onBackPressed()
      return true
    }

    return super.onOptionsItemSelected(item)
  }
}
