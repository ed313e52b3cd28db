package uikit.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A pager of the given fragments, each with its tab title (paired by index).
 */
class ConstellationPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Each given fragment is its own item, so a new adapter of new fragments on the same pager (the constellation
     * tab on each sign) shows them rather than the fragments the last adapter left under the same position.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
