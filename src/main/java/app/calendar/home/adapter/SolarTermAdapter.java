/*
 * Lists the solar terms of one year in a RecyclerView, and each row shows the term's icon, name,
 * Gregorian moment and lunar date, with the row at selectedPosition highlighted. The adapter
 * creates only SolarTermViewHolder rows. Before each bind it copies its year and selectedPosition
 * into the holder, and bind() then looks up the term's moment through LunarCache and derives the
 * lunar fields from it. onItemClick opens WebpageActivity on a festival page for the term's name.
 * A change to year or selectedPosition appears only after the rows are bound again.
 */
package app.calendar.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_base.web.WebpageActivity;
import com.lanberia.library_weather.R;

import app.sdkinit.SdkInitApplication;
import app.support.util.text.StringUtils;
import com.app.common.image.ImageLoader;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.almanac.lunar.LunarCache;
import calendar.lunar.LunarCalendar;
import lunar.tables.AlmanacTables;

import java.util.Calendar;
import java.util.Date;

/**
 * 类描述：
 * 节气适配器
 */
public class SolarTermAdapter extends BaseListAdapter {

    /**
     * Year whose solar term moments are looked up. Each holder copies it when it is bound, so
     * changing it takes effect when the rows are bound again.
     */
    public int year;
    /**
     * Adapter position drawn with the highlight background. It is copied into each holder before
     * that holder binds, so a change needs a rebind (for example notifyItemChanged) before it
     * shows.
     */
    public int selectedPosition;

    public SolarTermAdapter(int year) {
        this.year = year;
    }



    /**
     * 类描述：
     * 节气item的holder
     */
    public static class SolarTermViewHolder extends BaseViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView dateView;
        public TextView lunarDateView;
        public RelativeLayout rootLayout;
        /**
         * Copy of the adapter's selection, which bind() compares with the bound position to choose
         * the background.
         */
        public int selectedPosition;

        /**
         * Set by the constructor and then overwritten by the adapter on every bind.
         */
        public int year;

        public SolarTermViewHolder(@NonNull View itemView, int year) {
            super(itemView);
            this.year = year;
            iconView = itemView.findViewById(R.id.img_solar_icon);
            nameView = itemView.findViewById(R.id.tv_solar_name);
            dateView = itemView.findViewById(R.id.tv_solar_date);
            lunarDateView = itemView.findViewById(R.id.tv_lunar_date);
            rootLayout = itemView.findViewById(R.id.rel_root);
        }

        @Override
        public void bind(Object data,int position) {
            // Stays 0 when name is null or is not one of the 24 term names below.
            int drawableId = 0;
            String name = (String) data;
            if (name != null) {
                // Maps each of the 24 solar term names to its own mipmap icon.
                switch (name) {
                    case "立春":
                        drawableId = R.mipmap.ic_solar_lichun;
                        break;
                    case "雨水":
                        drawableId = R.mipmap.ic_solar_yushui;
                        break;
                    case "惊蛰":
                        drawableId = R.mipmap.ic_solar_jingzhe;
                        break;
                    case "春分":
                        drawableId = R.mipmap.ic_solar_chunfen;
                        break;
                    case "清明":
                        drawableId = R.mipmap.ic_solar_qingming;
                        break;
                    case "谷雨":
                        drawableId = R.mipmap.ic_solar_guyu;
                        break;
                    case "立夏":
                        drawableId = R.mipmap.ic_solar_lixia;
                        break;
                    case "小满":
                        drawableId = R.mipmap.ic_solar_xiaoman;
                        break;
                    case "芒种":
                        drawableId = R.mipmap.ic_solar_mangzhong;
                        break;
                    case "夏至":
                        drawableId = R.mipmap.ic_solar_xiazhi;
                        break;
                    case "小暑":
                        drawableId = R.mipmap.ic_solar_xiaoshu;
                        break;
                    case "大暑":
                        drawableId = R.mipmap.ic_solar_dashu;
                        break;
                    case "立秋":
                        drawableId = R.mipmap.ic_solar_liqiu;
                        break;
                    case "处暑":
                        drawableId = R.mipmap.ic_solar_chushu;
                        break;
                    case "白露":
                        drawableId = R.mipmap.ic_solar_bailu;
                        break;
                    case "秋分":
                        drawableId = R.mipmap.ic_solar_qiufen;
                        break;
                    case "寒露":
                        drawableId = R.mipmap.ic_solar_hanlu;
                        break;
                    case "霜降":
                        drawableId = R.mipmap.ic_solar_shuangjiang;
                        break;
                    case "立冬":
                        drawableId = R.mipmap.ic_solar_lidong;
                        break;
                    case "小雪":
                        drawableId = R.mipmap.ic_solar_xiaoxue;
                        break;
                    case "大雪":
                        drawableId = R.mipmap.ic_solar_daxue;
                        break;
                    case "冬至":
                        drawableId = R.mipmap.ic_solar_dongzhi;
                        break;
                    case "小寒":
                        drawableId = R.mipmap.ic_solar_xiaohan;
                        break;
                    case "大寒":
                        drawableId = R.mipmap.ic_solar_dahan;
                        break;
                    default:
                        break;
                }
            }
            ImageLoader.display(iconView, drawableId);
            bindText(nameView, name, "");
            // Uses the year copied from the adapter when the holder was last bound.
            Calendar solarTermCalendar = LunarCache.getSolarTermCalendar(year, name);
            // getTime() is called without a null check, so this relies on LunarCache returning a
            // Calendar for every name that reaches this row.
            Date time = solarTermCalendar.getTime();
            // Converting the term's exact moment gives the lunar hour as well as the date. Below,
            // the stem and branch tables are read at index + 1. The text is built as ganzhi + "年",
            // two spaces, month + "月" + day, two spaces, hour name + "时"; for example, month 3 and
            // day 5 give "…年  3月5  …时".
            LunarCalendar lunarCalendar = new LunarCalendar(time);
            //天干地支
            String ganzhi = "" + AlmanacTables.stems[ lunarCalendar.stemIndex + 1] +
                    AlmanacTables.branches[ lunarCalendar.branchIndex + 1];
            //农历时间
            String lunarDate = ganzhi + "年 " + " " + lunarCalendar.getMonth() + "月" + lunarCalendar.getDay()
                    + "  "  +  lunarCalendar.getHour().getName() +  "时";
            //显示农历时间
            bindText(lunarDateView, lunarDate,"");
            //格式化时间戳
            long timeInMillis = solarTermCalendar.getTimeInMillis();
            // A 24-hour, zero-padded pattern with seconds, so the Gregorian column shows the
            // term's moment to the second.
            String dateFmt = "yyyy-MM-dd HH:mm:ss";
            String formatTimeString = StringUtils.formatDate(dateFmt, new Date(timeInMillis));
            //显示公历时间
            bindText(dateView, formatTimeString,"");
            // Stays null when SdkInitApplication.instance is null, and the background then falls
            // back to 0, which is transparent.
            Integer backgroundColor = null;
            // Only the holder whose position equals the copied selection gets the light red
            // background. Every other row is reset to white, because a recycled holder would
            // otherwise keep an old highlight.
            if (selectedPosition == position) {
                SdkInitApplication application = SdkInitApplication.instance;
                if (application != null) {
                    backgroundColor = ContextCompat.getColor(application, R.color.base_app_red_10);
                }
                rootLayout.setBackgroundColor(backgroundColor != null ? backgroundColor : 0);
            } else {
                SdkInitApplication application = SdkInitApplication.instance;
                if (application != null) {
                    backgroundColor = ContextCompat.getColor(application, R.color.white);
                }
                rootLayout.setBackgroundColor(backgroundColor != null ? backgroundColor : 0);
            }
        }

        /**
         * Opens the same festival web page as FestivalLinkSpan, with the term name as the query
         * value; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start it.
         */
        @Override
        public void onItemClick(Object data, int position) {
            String name = (String) data;
            String url = StringUtils.concat("http://www.almanac.example/index/h5/festival.html?name=", name);
            Context context = itemView.getContext();
            if (context != null) {
                Intent intent = StringUtils.createIntent(context, WebpageActivity.class, "arg_url", url);
                intent.putExtra("arg_title", "");
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }

    }

    /**
     * Copies the current selection and year into the holder before the base bind runs, so bind() compares
     * against an up-to-date value. The cast relies on onCreateViewHolder creating only
     * SolarTermViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SolarTermViewHolder solarTermViewHolder = (SolarTermViewHolder) holder;
        // A wrong type would already have thrown at the cast, so this check only skips a null
        // holder.
        if (solarTermViewHolder != null) {
            solarTermViewHolder.selectedPosition = this.selectedPosition;
            solarTermViewHolder.year = this.year;
        }
        super.onBindViewHolder(solarTermViewHolder, position);
    }

    /**
     * Does the same copying as the BaseViewHolder overload, for calls that arrive through the
     * RecyclerView.ViewHolder signature; keep both overloads in step when adding fields the holder
     * reads.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SolarTermViewHolder solarTermViewHolder = (SolarTermViewHolder) holder;
        if (solarTermViewHolder != null) {
            solarTermViewHolder.selectedPosition = this.selectedPosition;
            solarTermViewHolder.year = this.year;
        }
        super.onBindViewHolder(solarTermViewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_solar_list, parent, false);
        // The holder starts with the adapter's current year, and the copy made at bind time keeps
        // it up to date after the year changes.
        return new SolarTermViewHolder(view, year);
    }
}
