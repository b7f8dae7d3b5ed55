package app.zalletor

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.display.StringLiteral
import com.tippingcanoe.mydealz.R
import domain.userprivacychoices.UserPrivacyChoice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ChoicesAdapterDelegateTest {

    @Test
    fun switchingARowReportsItsChoiceAndEssentialsStayLocked() {
        val changes = mutableMapOf<UserPrivacyChoice, Boolean>()
        val delegate = ChoicesAdapterDelegate { choice, allowed -> changes[choice] = allowed }
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val holder = delegate.onCreateViewHolder(FrameLayout(context))

        fun bind(choice: UserPrivacyChoice, checked: Boolean) = delegate.bindViewHolder(
            holder,
            UserPrivacyChoiceDisplayModel(
                choice.ordinal.toLong(), choice, StringLiteral(choice.key), StringLiteral("about ${choice.key}"),
                isChecked = checked, isEnabled = choice.isRequired
            )
        )

        bind(UserPrivacyChoice.FUNCTIONAL, checked = false)
        assertEquals("functional", holder.titleView.text.toString())
        holder.consentSwitch.performClick()
        assertEquals(mapOf(UserPrivacyChoice.FUNCTIONAL to true), changes)

        // A recycled row reports the choice it shows now.
        bind(UserPrivacyChoice.ERROR_REPORTS, checked = true)
        holder.consentSwitch.performClick()
        assertEquals(false, changes[UserPrivacyChoice.ERROR_REPORTS])

        // Showing another row sets its switch without reporting anything.
        bind(UserPrivacyChoice.ESSENTIALS, checked = true)
        assertEquals(false, changes[UserPrivacyChoice.ERROR_REPORTS])
        assertEquals(null, changes[UserPrivacyChoice.ESSENTIALS])
        assertFalse(holder.consentSwitch.isEnabled)
    }
}
