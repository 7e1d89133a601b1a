package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model.Product
import resources.ResourceListFragment

/**
 * Pager adapter whose page count follows tabs. fragmentInfos must hold at least as many entries as
 * tabs, in the same order.
 */
class FragmentTabAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    val tabs = mutableListOf<Product>()

    val fragmentInfos = mutableListOf<ResourceListFragment>()

    override fun getItemCount(): Int {
        return tabs.size
    }

    /**
     * This returns an existing instance instead of building a new one. Position n always gets
     * fragmentInfos[n].
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentInfos[position]
    }
}
