/*
 * Fills the yi/ji-by-category list from the fixed CATEGORIES table and switches the adapter
 * between 宜 and 忌 with the radio group. initView binds the views, shows the back button only when
 * the "arg_has_back" argument is true, and loads the data. initListener then wires the back button
 * and the radio group, so it must run after initView has set the fields.
 */
package weather.almanac;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.almanac.bean.YiJiBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.almanac.hour.YiJiDetailAdapter;
import app.module.weather.wnl.page.almanac.YiJiTypeToken;
import app.sdkinit.BaseFragment;

/**
 * 择日: the main screen's "choose_day" tab. The yi/ji words by category, shown as 宜 or 忌; a word
 * opens the search for the days good (or bad) for it. With "arg_has_back" the back button closes
 * the host screen.
 */
public class ChooseDayFragment extends BaseFragment {

    /** The categories of the yi/ji-by-category page (ids 1 to 6, each with its icon). */
    private static final String[][] CATEGORIES = {
            {"热门", "嫁娶", "入宅", "会亲友", "开市", "出行", "订盟", "置产", "盖屋", "祈福"},
            {"婚姻", "嫁娶", "纳采", "纳婿", "安床", "问名", "合帐"},
            {"生活", "会亲友", "出行", "扫舍", "入学", "理发", "习艺", "伐木", "栽种", "求医", "探病", "针灸", "移徙"},
            {"工商", "开市", "开仓", "出货财", "赴任", "订盟", "纳财", "立券", "交易", "置产"},
            {"建筑", "入宅", "盖屋", "开渠", "动土", "作灶", "造仓", "作梁", "上梁", "掘井"},
            {"祭祀", "祭祀", "求嗣", "开光", "祈福", "入殓", "安葬", "安香", "修坟", "行丧"},
    };

    public ImageView backButton;
    public RadioGroup typeGroup;
    public RecyclerView recyclerView;
    public YiJiDetailAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yi_ji_detail;
    }

    @Override
    public void initView(View view) {
        backButton = view.findViewById(R.id.img_back);
        typeGroup = view.findViewById(R.id.rg_yi_ji);
        recyclerView = view.findViewById(R.id.recycler_yi_ji);
        // A fragment with no arguments, or without the flag, hides the back button.
        boolean hasBack = getArguments() != null && getArguments().getBoolean("arg_has_back", false);
        backButton.setVisibility(hasBack ? View.VISIBLE : View.GONE);

        adapter = new YiJiDetailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setData(buildCategories());
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(v -> requireActivity().finish());
        // Checking rb_yi passes true, and any other checked id passes false.
        typeGroup.setOnCheckedChangeListener((group, checkedId) ->
                adapter.setExpanded(checkedId == R.id.rb_yi));
    }

    /**
     * In each CATEGORIES row, entry 0 is the label and the rest are the words. For example, row 1
     * becomes id 2, label 婚姻 and a list of six words.
     */
    private List<YiJiBean> buildCategories() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", i + 1);
            row.put("label", CATEGORIES[i][0]);
            List<String> words = new ArrayList<>();
            for (int j = 1; j < CATEGORIES[i].length; j++) {
                words.add(CATEGORIES[i][j]);
            }
            row.put("list", words);
            rows.add(row);
        }
        Gson gson = new Gson();
        // The maps are written to JSON and read back through the type token's type, which turns
        // the generic rows into YiJiBean objects by their field names.
        return gson.fromJson(gson.toJson(rows), new YiJiTypeToken(getActivity()).getType());
    }
}
