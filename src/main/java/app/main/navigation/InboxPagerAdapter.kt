package app.main.navigation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.account.InboxFragment
import app.lorlaza.LorlazaFragment

/**
 * View pager adapter for Inbox fragments.
 */
class InboxPagerAdapter(parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {

    /**
     * Must equal the number of positions createFragment handles. Position 0 is Lorlaza and 1 is
     * conversations, and the tab code relies on that order.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> LorlazaFragment()
            1 -> InboxFragment()
            else -> throw IllegalStateException()
        }
    }
}
