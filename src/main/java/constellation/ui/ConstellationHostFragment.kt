/*
 * Hosts the constellation tab under a red status bar with light text and nests a
 * ConstellationTabFragment in its frame. onCreateView binds the layout by hand and fails fast when
 * a required view is absent. onViewCreated applies the status bar and adds the child, passing the
 * stored selected tag as arg_tag. onHiddenChanged applies the status bar again on show and
 * forwards the hidden state to the child.
 */
package constellation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.suite.weather.binding.ConstellationTabBinding
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_weather.R

/**
 * 承载 constellation tab 的 fragment
 */
class ConstellationHostFragment : Fragment() {
    private var binding: ConstellationTabBinding? = null

    private var tabFragment: ConstellationTabFragment? = null

    /**
     * 初始化沉浸式状态栏
     */
    private fun initStatusBar() {
        activity?.apply {
            val secIm = ImmersionBar.with(this)
            secIm.statusBarView(binding?.wnlStatusBarView)
                .statusBarColor(R.color.base_app_red)
                .statusBarDarkFont(false)
                .init()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tab_constellation, container, false)
        // 手动绑定视图，缺少必需的 view 时抛出异常
        var missingId = R.id.frame_constellation
        val frameConstellation = view.findViewById<FrameLayout>(missingId)
        if (frameConstellation != null) {
            missingId = R.id.wnl_status_bar_view
            val statusBarView = view.findViewById<View>(missingId)
            if (statusBarView != null) {
                binding = ConstellationTabBinding(view as LinearLayout, frameConstellation, statusBarView)
                return binding?.root
            }
        }
        // missingId still holds the id whose lookup failed, so the message names the first absent
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Status bar styling applies to the whole window, so it is set again each time this
        // fragment becomes visible.
        if (!hidden) {
            initStatusBar()
        }
        // tabFragment is null until onViewCreated runs, so earlier hidden changes are not
        // forwarded.
        tabFragment?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initStatusBar()

        // 判断加载的 Tag
        val tag = ConstellationTagStore.getSelectedTag()
        val params = Bundle()
        tag?.let {
            params.putString("arg_tag", tag)
        }

        tabFragment = ConstellationTabFragment().apply {
            arguments = params
        }

        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost of losing the transaction if that state is restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_constellation, tabFragment!!)
            .commitAllowingStateLoss()
    }
}
