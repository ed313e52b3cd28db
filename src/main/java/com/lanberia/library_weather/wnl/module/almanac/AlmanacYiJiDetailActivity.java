/*
 * Shows the 宜忌 activity groups parsed from a JSON array built into the method, and lets a radio
 * group switch the adapter between its two modes. The parsed list may get extra entries at fixed
 * positions when ad places are configured. It then asks the shared ad manager for an ad and
 * records the page visit. Everything happens once, in onCreate.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.almanac.bean.YiJiBean;

import app.ad.AdManager;
import app.ad.AdViewState;
import app.ad.config.AdConfigManager;
import app.sdkinit.StateSavingActivity;
import base.util.JsonUtil;
import com.app.weather.ad.AdListener;
import com.app.weather.ad.AdHelper;
import com.app.weather.ad.PageTracker;
import app.module.weather.wnl.page.almanac.YiJiTypeToken;
import app.almanac.hour.YiJiDetailAdapter;
import app.support.util.text.StringUtils;

import java.util.List;

/**
 * 宜忌详情页面
 *
 */
@Route(path = "/wnl/yiJiDetail")
public class AlmanacYiJiDetailActivity extends StateSavingActivity {
  public ImageView imgBack;
  public RadioGroup typeGroup;
  public RecyclerView recyclerView;
  public YiJiDetailAdapter adapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout has to be set before any findViewById call below, or those calls return null.
    setContentView(R.layout.activity_yi_ji_detail);
    StringUtils.initStatusBar(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)),
        R.color.transparent, false, 0.0f);
    imgBack = findViewById(R.id.img_back);
    typeGroup = findViewById(R.id.rg_yi_ji);
    recyclerView = findViewById(R.id.recycler_yi_ji);

    imgBack.setOnClickListener(v -> finish());

    // 宜忌
    typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
      // Only the two known button ids change the adapter. The 宜 button passes true to setExpanded
      // and the 忌 button passes false. Any other checked id, including -1 when the group is
      // cleared, is ignored.
      if (checkedId == R.id.rb_yi) {
        if (null != adapter) adapter.setExpanded(true);
      } else if (checkedId == R.id.rb_ji) {
        if (null != adapter) adapter.setExpanded(false);
      }
    });
    adapter = new YiJiDetailAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    // Six groups, each with an id, a label and a list of item names. The same name can sit in more
    // than one group, for example 嫁娶 under ids 1 and 2, so the adapter must not treat names as
    // unique.
    String yijiSummaries = "[\n" +
        "    {\n" +
        "        \"id\":1,\n" +
        "        \"label\":\"热门\",\n" +
        "        \"list\":[\n" +
        "            \"嫁娶\",\n" +
        "            \"入宅\",\n" +
        "            \"会亲友\",\n" +
        "            \"开市\",\n" +
        "            \"出行\",\n" +
        "            \"订盟\",\n" +
        "            \"置产\",\n" +
        "            \"盖屋\",\n" +
        "            \"祈福\"\n" +
        "        ]\n" +
        "    },\n" +
        "    {\n" +
        "        \"id\":2,\n" +
        "        \"label\":\"婚姻\",\n" +
        "        \"list\":[\n" +
        "            \"嫁娶\",\n" +
        "            \"纳采\",\n" +
        "            \"纳婿\",\n" +
        "            \"安床\",\n" +
        "            \"问名\",\n" +
        "            \"合帐\"\n" +
        "        ]\n" +
        "    },\n" +
        "    {\n" +
        "        \"id\":3,\n" +
        "        \"label\":\"生活\",\n" +
        "        \"list\":[\n" +
        "            \"会亲友\",\n" +
        "            \"出行\",\n" +
        "            \"扫舍\",\n" +
        "            \"入学\",\n" +
        "            \"理发\",\n" +
        "            \"习艺\",\n" +
        "            \"伐木\",\n" +
        "            \"栽种\",\n" +
        "            \"求医\",\n" +
        "            \"探病\",\n" +
        "            \"针灸\",\n" +
        "            \"移徙\"\n" +
        "        ]\n" +
        "    },\n" +
        "    {\n" +
        "        \"id\":4,\n" +
        "        \"label\":\"工商\",\n" +
        "        \"list\":[\n" +
        "            \"开市\",\n" +
        "            \"开仓\",\n" +
        "            \"出货财\",\n" +
        "            \"赴任\",\n" +
        "            \"订盟\",\n" +
        "            \"纳财\",\n" +
        "            \"立券\",\n" +
        "            \"交易\",\n" +
        "            \"置产\"\n" +
        "        ]\n" +
        "    },\n" +
        "    {\n" +
        "        \"id\":5,\n" +
        "        \"label\":\"建筑\",\n" +
        "        \"list\":[\n" +
        "            \"入宅\",\n" +
        "            \"盖屋\",\n" +
        "            \"开渠\",\n" +
        "            \"动土\",\n" +
        "            \"作灶\",\n" +
        "            \"造仓\",\n" +
        "            \"作梁\",\n" +
        "            \"上梁\",\n" +
        "            \"掘井\"\n" +
        "        ]\n" +
        "    },\n" +
        "    {\n" +
        "        \"id\":6,\n" +
        "        \"label\":\"祭祀\",\n" +
        "        \"list\":[\n" +
        "            \"祭祀\",\n" +
        "            \"求嗣\",\n" +
        "            \"开光\",\n" +
        "            \"祈福\",\n" +
        "            \"入殓\",\n" +
        "            \"安葬\",\n" +
        "            \"安香\",\n" +
        "            \"修坟\",\n" +
        "            \"行丧\"\n" +
        "        ]\n" +
        "    }\n" +
        "]";
    final List<YiJiBean> summaries = JsonUtil.fromJson(yijiSummaries, new YiJiTypeToken(this).getType());

    // 有广告配置时插入广告条目
    if (summaries != null) {
      // The order of the two inserts matters. With all six groups and both places configured,
      // [g1..g6] becomes [g1, 1001, g2, ...] and then [1000, g1, 1001, g2, ...], so 1001 ends up
      // after the first real group. Reversing the inserts would put 1001 directly after 1000.
      if (summaries.size() > 1 && AdConfigManager.INSTANCE.getAdPlace("10015templateNM") != null) {
        // Entries built from an id alone (1000 and 1001) stand in the list beside the parsed
        // groups. How they are drawn is up to YiJiDetailAdapter.
        summaries.add(1, new YiJiBean(1001));
      }
      if (AdConfigManager.INSTANCE.getAdPlace("10015templateVBF5") != null) {
        summaries.add(0, new YiJiBean(1000));
      }
    }
    // May pass null when parsing failed. In that case no ad entries were inserted.
    adapter.setData(summaries);

    // adManager is a static field shared with other code. It is created here only when nothing has
    // set it yet, and is reused afterwards.
    if (AdHelper.adManager == null) {
      AdHelper.adManager = new AdManager();
    }
    // The title carries the ad place key for this request, separate from the two list-entry places
    // checked above.
    AdViewState request = new AdViewState();
    request.title = "10015tableCK";
    AdManager adManager = AdHelper.adManager;
    if (adManager != null) {
      adManager.loadAd(this, "page_auspicious_day", request, new AdListener());
    }
    PageTracker.track(this, "page_auspicious_day");
  }

}
