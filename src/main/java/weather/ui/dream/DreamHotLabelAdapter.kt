/*
 * Supplies label views to a LaybelLayout. createView inflates one empty label, and bindView fills
 * it from a DTODream and wires its click.
 */
package weather.ui.dream

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lanberia.library_ui.labellayout.LaybelLayout
import com.lanberia.library_weather.R
import com.lanberia.library_weather.wnl.module.dream.dto.DTODream

/**
 * The hot dreams as labels; a tap opens the dream's interpretation.
 */
class DreamHotLabelAdapter(list: List<*>?, private val context: Context) : LaybelLayout.Adapter(list) {

    /**
     * With no parent given, the inflated root's layout_ attributes are not applied.
     */
    override fun createView(): View =
        LayoutInflater.from(context).inflate(R.layout.wnl_dream_hot_item, null, false)

    override fun bindView(view: View?, item: Any?) {
        val dream = item as DTODream?
        val textView: TextView? = view?.findViewById(R.id.tv_hot)
        textView?.text = dream?.name
        textView?.setOnClickListener {
            // A tap needs both a dream and an Activity context, because openDreamResult takes an
            // Activity; otherwise it does nothing.
            if (dream != null && context is Activity) {
                openDreamResult(context, dream.id, dream.name)
            }
        }
    }
}
