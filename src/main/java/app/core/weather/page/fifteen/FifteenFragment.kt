/*
 * Shows one day of the fifteen-day forecast as a list. The day travels in the fragment arguments
 * under ARG_DATA. onViewCreated turns it into list models through FifteenPageAdapter.buildModels.
 * update stores a newer day in the same place and redraws only while a view exists. The adapter
 * lives as long as the fragment, so a re-created view reuses it.
 */
package app.core.weather.page.fifteen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter
import com.lanberia.library_weather.weather.fifteen.dto.DTOFifteen

/**
 * 15日中的一天（参数 arg_data：这一天的 DTOFifteenWeather）
 */
class FifteenFragment : Fragment() {

    val adapter = FifteenPageAdapter()

    var recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fifteen, container, false)
        recyclerView = view.findViewById(R.id.recycler_fifteen)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key give a null day, which goes to buildModels as it is.
        adapter.setData(FifteenPageAdapter.buildModels(arguments?.getSerializable(ARG_DATA) as DTOFifteen.DTOFifteenWeather?))
    }

    /** Shows a newer answer for the same day. */
    fun update(day: DTOFifteen.DTOFifteenWeather?) {
        (arguments ?: Bundle().also { arguments = it }).putSerializable(ARG_DATA, day)
        // Without a view the list is left alone. The next onViewCreated reads the day just stored
        // in the arguments.
        if (view != null) adapter.setData(FifteenPageAdapter.buildModels(day))
    }

    companion object {
        const val ARG_DATA = "arg_data"

        @JvmStatic
        fun newInstance(day: DTOFifteen.DTOFifteenWeather?): FifteenFragment = FifteenFragment().apply {
            // The system re-creates fragments through the no-argument constructor and restores
            // their arguments, so the day is kept there rather than in a field.
            arguments = Bundle().apply { putSerializable(ARG_DATA, day) }
        }
    }
}
