/*
 * Binds each almanac hour row of a RecyclerView list to its views. The adapter inflates one row
 * layout per holder, and each holder caches its views once, then fills them in bind from an
 * HourInfo item. Names for the hour's spirits, good and bad activities and clash come from lookup
 * tables in AlmanacTables, indexed by hourIndex or by hex codes. The row whose list position
 * matches the current two-hour block gets a highlight background, so the list position is expected
 * to follow block order.
 */
package app.almanac.hour;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.support.util.text.StringUtils;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.lunar.calendar.HourInfo;
import lunar.tables.AlmanacTables;

public class YiJiHourAdapter extends BaseListAdapter {


    /**
     * Inflates with attachToRoot false, since RecyclerView adds the row to the parent itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HourViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_yi_ji_hour_item, parent, false));
    }


    public static class HourViewHolder extends BaseViewHolder {
        //24小时时辰外框
        public LinearLayout rootLayout;
        //时辰
        public TextView shichenText;
        //吉凶
        public TextView jixiongText;
        //时间和冲煞
        public TextView timeText;
        //神煞
        public TextView shenText;
        //时辰宜
        public TextView yiText;
        //时辰忌
        public TextView jiText;


        /**
         * Looks up every child view once here so that each later bind reuses the cached
         * references.
         */
        public HourViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.linear_root);
            shichenText = itemView.findViewById(R.id.tv_shichen);
            jixiongText = itemView.findViewById(R.id.tv_jixiong);
            timeText = itemView.findViewById(R.id.tv_time_and_chongsha);
            shenText = itemView.findViewById(R.id.tv_shen);
            yiText = itemView.findViewById(R.id.tv_yi);
            jiText = itemView.findViewById(R.id.tv_ji);
        }

        @Override
        public void bind(Object item, int position) {
            String str;
            // Items that are not HourInfo throw ClassCastException. A null item skips all setters,
            // so a recycled holder keeps the previous row's text and background.
            HourInfo data = (HourInfo) item;
            if (data != null) {
                //时辰
                str = data.getShichen() + "";
                this.setTextOrDefault(shichenText, str, "");
                str = data.getJiXiong();
                this.setTextOrDefault(jixiongText, str, "");
                // When the fortune text matches the compared literal the ji shape is used; any
                // other value gets the xiong shape.
                if (TextUtils.equals("", str)) {
                    jixiongText.setBackgroundResource(R.drawable.shape_hour_ji);
                } else {
                    jixiongText.setBackgroundResource(R.drawable.shape_hour_xiong);
                }
                //冲煞
                str = data.getStartTime() + ""
                        + data.getEndTime()
                        + ""
                        + data.getChongText()
                        + ""
                        + AlmanacTables.hourLabels[data.hourIndex]
                        + data.getShaText()
                        + ""
                        + AlmanacTables.shaNames.get(
                        data.getShaKey());
                // Start time, end time, chong text, the label at hourIndex in hourLabels, sha text
                // and the sha name for getShaKey are joined in that order.
                this.setTextOrDefault(timeText, str, "");
                //神煞
                StringBuilder scBuilder = new StringBuilder();
                scBuilder.append("");
                // The three spirit key tables are read at hourIndex + 1, not hourIndex. Each key
                // maps to a name, with a space passed as the separator after the first two.
                StringUtils.appendAll(scBuilder, AlmanacTables.shenNames.get(AlmanacTables.firstShenKeys[data.hourIndex + 1]), " ", "");
                StringUtils.appendAll(scBuilder, AlmanacTables.shenNames.get(AlmanacTables.secondShenKeys[data.hourIndex + 1]), " ", "");
                scBuilder.append(AlmanacTables.shenNames.get(AlmanacTables.thirdShenKeys[data.hourIndex + 1]));
                this.setTextOrDefault(shenText, scBuilder.toString(), "");
                //宜
                String yiDay = data.day.getDayText();
                String yiHour = data.getShichen();
                ArrayList<String> yiList = new ArrayList();
                String yiDayCode = AlmanacTables.toCode(AlmanacTables.findIndex(yiDay));
                yiDay = AlmanacTables.toCode(AlmanacTables.findIndex(yiHour));
                // The day code followed by the hour code locates this hour's record. The list
                // stays empty when no record matches.
                int startOfYi = "".indexOf(yiDayCode + yiDay + "");
                if (startOfYi > -1) {
                    // Text starts five characters past the match, is cut four characters before a
                    // marker if present, and the good part runs up to the next marker.
                    String yiStr = "".substring(startOfYi + 5);
                    if  (yiStr.contains("")){
                        yiStr = yiStr.substring(0, yiStr.indexOf("") - 4);
                    }
                    String yiResult = yiStr.substring(0, yiStr.indexOf(""));   //每两位十六进制表示一项

                    int yiResultLength = yiResult.length();
                    // Each pair of hex digits is one index into yiJiNames, e.g. "0A1F" gives
                    // indexes 10 and 31. An even count of digits is expected.
                    for (int yi = 0; yi < yiResultLength; yi += 2) {
                        String extra = yiResult.substring(yi, yi + 2);
                        yiList.add(AlmanacTables.yiJiNames[Integer.parseInt(extra,16)]);
                    }
                }

                if (yiList.isEmpty()){
                    yiList.add("");
                }
                if (yiList.size() > 0){
                    StringBuilder yis = new StringBuilder();
                    // Blank entries are skipped and every name is followed by one space, so names
                    // A and B give "A B ".
                    for (String yi : yiList) {
                        if (TextUtils.isEmpty(yi)) {
                            continue;
                        }
                        yis.append(yi).append(" ");
                    }
                    this.setTextOrDefault(yiText, yis.toString() , "");
                }else {
                    this.setTextOrDefault(yiText, "", "");
                }

                //忌
                String jiDay = data.day.getDayText();
                String jiHour = data.getShichen();
                ArrayList<String> jiList = new ArrayList();
                String jiDayCode = AlmanacTables.toCode(AlmanacTables.findIndex(jiDay));
                jiHour = AlmanacTables.toCode(AlmanacTables.findIndex(jiHour));
                int startOfJi = "".indexOf(jiDayCode + jiHour + "");
                if (startOfJi > -1) {
                    // The same record lookup as the good activities, but the bad part is
                    // everything after the first marker.
                    String jiStr = "".substring(startOfJi + 5);
                    if  (jiStr.contains("")){
                        jiStr = jiStr.substring(0, jiStr.indexOf("") - 4);
                    }
                    jiStr = jiStr.substring(jiStr.indexOf("") + 1);
                    int jiStrLength = jiStr.length();
                    // Two hex digits per entry, decoded against the same yiJiNames table as the
                    // good activities.
                    for (int ji = 0; ji < jiStrLength; ji += 2) {
                        String extra = jiStr.substring(ji, ji + 2);
                        jiList.add(AlmanacTables.yiJiNames[Integer.parseInt(extra,16)]);
                    }
                }

                if (jiList.isEmpty()){
                    jiList.add("");
                }
                if (jiList.size() > 0){
                    StringBuilder yis = new StringBuilder();
                    for (String yi : jiList) {
                        if (TextUtils.isEmpty(yi)) {
                            continue;
                        }
                        yis.append(yi).append(" ");
                    }
                    this.setTextOrDefault(jiText, yis.toString() , "");
                }else {
                    this.setTextOrDefault(jiText, "", "");
                }

                //背景颜色匹配当前时间
                Calendar now = Calendar.getInstance();
                // Maps the clock hour to a two-hour block number from 0 to 11, e.g. 23 gives 24 /
                // 2 % 12 = 0, 0 gives 0 and 13 gives 7.
                int i = (now.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
                if(i != position) {
                    // Rows outside the current block are reset to white explicitly, because
                    // holders are recycled across positions.
                    rootLayout.setBackgroundResource(R.color.white);
                }else{
                    try {
                        rootLayout.setBackgroundColor(Color.parseColor(""));
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                        // The colour literal is blank: the current hour takes the app's light red instead.
                        rootLayout.setBackgroundResource(R.color.base_app_red_10);
                    }
                }

            }
        }
    }
}
