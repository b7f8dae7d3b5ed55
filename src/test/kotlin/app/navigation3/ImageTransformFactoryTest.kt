/*
 * Runs the transformation that BitmapProvider returns on a solid red 40 by 40 bitmap, once grayed
 * out and once not, and compares pixels of the two results. Native graphics mode makes Robolectric
 * draw real pixels, so getPixel reads the transformed colours.
 */
package app.navigation3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.di.AppGraph
import app.navigation2.BitmapProvider
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// The user avatars of lists (UserListAvatar) go through the app's BitmapProvider: round, without colour, and under the
// expired-user filter when the code asks for the grayed-out state.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageTransformFactoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Both calls start from the same red square and target size, so any difference comes only from
     * grayedOut.
     */
    private fun avatar(grayedOut: Boolean): Bitmap {
        val red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val transformation = AppGraph.get(BitmapProvider::class.java).getDefaultBitmap(context, grayedOut)
        // The input is wrapped with a pool of 1 shl 20 = 1,048,576 bytes, which the transformation
        // can take its output bitmaps from.
        return transformation.transform(context, BitmapResource(red, LruBitmapPool(1L shl 20)), 40, 40).get()
    }

    @Test
    fun grayedOutAvatarsAreRoundDesaturatedAndFiltered() {
        val grayed = avatar(true)
        val plain = avatar(false)
        val centre = grayed.getPixel(20, 20)
        // Equal red, green and blue at the centre (20, 20) mean gray. A red input that kept its
        // colour would show red above green and blue.
        assertEquals(Color.red(centre), Color.green(centre))
        assertEquals(Color.green(centre), Color.blue(centre))
        // The corner (0, 0) lies outside a circle inscribed in 40 by 40, so an alpha of 0 there
        // shows the round crop.
        assertEquals(0, Color.alpha(grayed.getPixel(0, 0)))
        // The two results differ at the centre, so the flag changes the output.
        assertNotEquals(centre, plain.getPixel(20, 20))
    }
}
