/*
 * Shows a list of tool entries, each with an icon and a label, and opens a different screen when
 * one is tapped. The adapter inflates one row layout for every position, and its ToolViewHolder
 * reads a ToolItem from each list element to fill that row. On a click, the holder reads the
 * item's integer type and either starts an Activity through an explicit Intent or navigates to an
 * ARouter path string. A null item, or a type with no matching branch, leaves the row unfilled or
 * the click doing nothing.
 */
package app.mine.tools

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.lanberia.library_base.feedback.FeedbackActivity
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.AppWidgetCourseActivity
import com.lanberia.library_weather.appwidget.AppWidgetListActivity
import com.lanberia.library_weather.weather.style.AppStyleActivity
import com.lanberia.library_weather.wnl.module.blood.BloodCharacterActivity
import com.lanberia.library_weather.wnl.module.blood.BloodSelectActivity
import com.lanberia.library_weather.wnl.module.calendar.FestivalActivity
import com.lanberia.library_weather.wnl.module.constellation.ConstellationCharacterActivity
import com.lanberia.library_weather.wnl.module.constellation.ConstellationCompareActivity
import com.lanberia.library_weather.wnl.module.constellation.ConstellationQueryActivity
import com.lanberia.library_weather.wnl.module.datecalculate.CalculateDateActivity
import com.lanberia.library_weather.wnl.module.dream.DreamActivity
import com.lanberia.library_weather.wnl.module.menstruation.ui.MenstruationActivity
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodHistoryActivity
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCharacterActivity
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCompareActivity
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacConstellationActivity

/**
 * The element type is Any?, but both holder methods cast each element to ToolItem?, so every
 * element must be a ToolItem or null; any other object makes the cast throw ClassCastException.
 */
class MineToolsAdapter : BaseListAdapter<Any?>() {
    /**
     * Every position uses the same layout and holder regardless of viewType; attachToRoot is false
     * because RecyclerView adds the returned view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_mine_tools, parent, false)
        return ToolViewHolder(view)
    }

    /**
     * Tool ViewHolder class
     */
    class ToolViewHolder(itemView: View) : BaseViewHolder<Any?>(itemView){
        /**
         * Both views are nullable because findViewById returns null when the layout lacks the id;
         * the safe calls in bind then skip that view instead of crashing.
         */
        var imageIcon: ImageView? = itemView.findViewById(R.id.img_tools_icon)
        var labelText: TextView? = itemView.findViewById(R.id.tv_tools_label)

        /**
         * A null item skips both setters, so a recycled row keeps whatever icon and label it
         * showed for its previous position.
         */
        override fun bind(data: Any?, position: Int) {
            val model = data as ToolItem?
            model?.let {
                // iconRes is passed straight to setImageResource, so it must be a drawable
                // resource id; a label of null sets empty text.
                imageIcon?.setImageResource(model.iconRes)
                labelText?.text = model.label
            }
        }

        /**
         * The item type alone picks the destination; position is not read. Codes fall in four
         * blocks, 1000 to 1003, 2000 to 2003, 3000 to 3007 and 4000 to 4007, and any other value,
         * or a null item, matches no branch and nothing happens.
         */
        override fun handleClick(data: Any?, position: Int) {
            when((data as ToolItem?)?.type){

                3000 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, FeedbackActivity::class.java)
                        // Starting an Activity from a context that is not itself an Activity, such
                        // as the application context, fails unless FLAG_ACTIVITY_NEW_TASK is set;
                        // an Activity context needs no flag and keeps the new screen in the
                        // current task.
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                3001 -> {
                    // ARouter resolves the path string to a target registered elsewhere; no
                    // context is passed, and a path nothing is registered for opens no screen.
                    ARouter.getInstance().build("/wnl/almanacCompass").navigation()
                }
                3002 -> {
                    itemView.context?.let { context ->
                    val intent = Intent(context, FestivalActivity::class.java)
                    if (context !is Activity) {
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                    }
                    // These three extras are fixed values for every tap; their keys and types must
                    // match what FestivalActivity reads, since changing one here changes that
                    // screen's input.
                    intent.putExtra("arg_from", 1)
                    intent.putExtra("arg_year", 0)
                    intent.putExtra("arg_solar", "")
                    context.startActivity(intent)
                }
                }
                3003 -> {
                    ARouter.getInstance().build("/wnl/yiJiDetail").navigation()
                }
                3004 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, CalculateDateActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                3005 -> {
                    // API 26+ 且支持固定小部件时打开列表，否则打开教程页
                    val appWidgetManager: AppWidgetManager? = AppWidgetManager.getInstance(itemView.context)
                    // The SDK check must come first: isRequestPinAppWidgetSupported exists only
                    // from API 26, and && stops evaluation early. On API 25 the first clause is
                    // false and the else branch opens AppWidgetCourseActivity; on API 26 with
                    // pinning supported, AppWidgetListActivity opens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                        // 打开列表页面
                        itemView.context?.let { context ->
                            val intent2 = Intent(context, AppWidgetListActivity::class.java)
                            if (context !is Activity) {
                                intent2.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                            }
                            // Both branches build their Intent the same way and differ only in the
                            // target class.
                            context.startActivity(intent2)
                        }
                    } else {
                        // 打开教程页面
                        itemView.context?.let { context ->
                            val intent1 = Intent(context, AppWidgetCourseActivity::class.java)
                            if (context !is Activity) {
                                intent1.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                            }
                            context.startActivity(intent1)
                        }
                    }
                }
                3006 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, DreamActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                3007 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, AppStyleActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                // Codes 4000 to 4007 each open one Activity with no extras; only the target class
                // differs between these branches.
                4000 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, ZodiacConstellationActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                4001 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, ConstellationCompareActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                4002 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, ConstellationQueryActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                4003 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, ConstellationCharacterActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                4004 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, ZodiacCharacterActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                4005 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, ZodiacCompareActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                // 4006 and 4007 both open blood screens, the first BloodSelectActivity and the
                // second BloodCharacterActivity.
                4006 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, BloodSelectActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                4007 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, BloodCharacterActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                // Code 1000 is the only code in the 1000 block that uses an explicit Intent; 1001
                // to 1003 go through ARouter paths.
                1000 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, PrayGodHistoryActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
                1001 -> {
                    // withInt adds light_mode with value 1 to the route's arguments before
                    // navigation; the target screen reads it under that key.
                    ARouter.getInstance().build("/pray/lightList")
                        .withInt("light_mode", 1).navigation()
                }
                1002 -> {
                    ARouter.getInstance().build("/pray/rankingHistory").navigation()
                }
                1003 -> {
                    ARouter.getInstance().build("/pray/orderHistory").navigation()
                }
                // Codes 2000 to 2002 navigate by path with no arguments, while 2003 opens
                // MenstruationActivity directly.
                2000 -> {
                    ARouter.getInstance().build("/notepad/notepadList").navigation()
                }
                2001 -> {
                    ARouter.getInstance().build("/notepad/festivalList").navigation()
                }
                2002 -> {
                    ARouter.getInstance().build("/notepad/toDoList").navigation()
                }
                2003 -> {
                    itemView.context?.let { context ->
                        val intent = Intent(context, MenstruationActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK) // 非 Activity 上下文添加新任务标志
                        }
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * A plain class rather than a data class, so two items with equal fields are still not equal.
     * type selects the click branch in handleClick, label is shown as text, and iconRes is the
     * drawable id; all three are var, so a change shows only after the row is bound again.
     */
    class ToolItem(var type: Int, var label: String?, var iconRes: Int)
}
