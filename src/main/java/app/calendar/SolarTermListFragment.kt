/*
 * Shows the solar-term list for the year and term passed through newInstance's arguments. It hands
 * the year to SolarTermAdapter and marks the named term as the selected row.
 */
package app.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.almanac.lunar.LunarCache
import app.calendar.home.adapter.SolarTermAdapter
import com.lanberia.library_weather.R

/**
 * The 24 solar terms of one solar year, 小寒 to 冬至, the one named in arg_solar highlighted and scrolled to.
 */
class SolarTermListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_festival_list, container, false)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_festival_list)
        // Without arguments, the year is 0.
        val year = arguments?.getInt("arg_year") ?: 0
        // JIE_QI starts at 冬至, so moving that name to the end gives calendar order: 小寒 at 0
        // through 冬至 at 23.
        val names = LunarCache.JIE_QI.drop(1) + LunarCache.JIE_QI[0]
        val adapter = SolarTermAdapter(year)
        // indexOf gives -1 for a null or unknown name, which leaves every row unselected.
        adapter.selectedPosition = names.indexOf(arguments?.getString("arg_solar"))
        adapter.setData(names)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // Row 0 is already at the top and -1 means no selection, so only later rows need a scroll.
        if (adapter.selectedPosition > 0) {
            recyclerView.scrollToPosition(adapter.selectedPosition)
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(year: Int, solar: String?): SolarTermListFragment {
            val fragment = SolarTermListFragment()
            fragment.arguments = Bundle().apply {
                putInt("arg_year", year)
                putString("arg_solar", solar)
            }
            return fragment
        }
    }
}
