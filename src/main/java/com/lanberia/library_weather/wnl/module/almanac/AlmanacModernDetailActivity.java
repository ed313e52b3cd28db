/*
 * Shows one day's almanac as a list of ten titled sections, plus a side index that jumps to a
 * section. onCreate fills targetPosition through ARouter and binds both RecyclerViews. It builds
 * one ApiModernModel from the database record for the current almanac's calendar and from its
 * Lunar day, then wraps that model in ten ModernItems with types 0 to 9. The same list goes to
 * both adapters, so an index position equals a list position, and the list then scrolls to
 * targetPosition.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBDivineModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAlmanacModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiModernModel;

import app.sdkinit.StateSavingActivity;
import weather.data.AlmanacData;
import calendar.almanac.AlmanacRepository;
import weather.almanac.AlmanacDataManager;
import com.app.weather.wnl.module.almanac.BackClickListener;
import com.app.weather.wnl.module.almanac.ScrollListener;
import app.almanac.hour.IndexAdapter;
import app.almanac.hour.ModernAlmanacAdapter;
import app.support.util.text.StringUtils;
import com.nlf.calendar.Lunar;
import calendar.lunar.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：黄历现代神煞页面
 */
@Route(path = "/wnl/almanacModern")
public class AlmanacModernDetailActivity extends StateSavingActivity {

    public ImageView backImage;

    public RecyclerView almanacRecycler;
    /**
     * layoutManager is kept as a field so that index clicks and the first jump can call
     * scrollToPositionWithOffset.
     */
    public LinearLayoutManager layoutManager;
    public ModernAlmanacAdapter modernAdapter;

    public RecyclerView indexRecycler;
    public IndexAdapter indexAdapter;

    /**
     * This is the section to open on: 0 is 宜忌 and 9 is 星宿, in the order built below.
     */
    @Autowired(name = "targetPosition")
    public int targetPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_almanac_modern_detail);

        // 设置状态栏
        StringUtils.setStatusBar(
                ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)),
                R.color.transparent,
                false,
                0);

        almanacRecycler = findViewById(R.id.recycler_almanac_modern);
        indexRecycler = findViewById(R.id.recycler_almanac_modern_index);
        backImage = findViewById(R.id.img_back);

        backImage.setOnClickListener(new BackClickListener(this));

        layoutManager = new LinearLayoutManager(this);
        almanacRecycler.setLayoutManager(layoutManager);

        modernAdapter = new ModernAlmanacAdapter();
        almanacRecycler.setAdapter(modernAdapter);

        indexRecycler.setLayoutManager(new LinearLayoutManager(this));
        indexAdapter = new IndexAdapter();
        indexRecycler.setAdapter(indexAdapter);
        // The clicked position maps straight to the list because both adapters hold the same
        // items.
        indexAdapter.setOnItemClickListener((view, position) -> {
            if (almanacRecycler != null) {
                almanacRecycler.scrollToPosition(position);
            }
            if (layoutManager != null) {
                // scrollToPosition only brings the item into view, while an offset of 0 here also
                // aligns its top with the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        // 添加滑动监听
        almanacRecycler.addOnScrollListener(new ScrollListener(this));

        // 当前日期的黄历数据
        AlmanacData almanacData = AlmanacDataManager.getInstance().getCurrentAlmanac();

        // With no current almanac, neither adapter gets data, so both lists stay empty and no
        // scroll happens.
        if (almanacData != null) {
            AlmanacRepository repository = AlmanacRepository.getInstance();

            Calendar calendar = almanacData.getCalendar();
            // The model stays null unless both the calendar and repository.database exist, yet the
            // ten items are still built, each holding null.
            ApiModernModel apiModernModel = null;
            // 查询当日黄历并转换为展示数据
            if (calendar != null && repository.database != null) {
                apiModernModel = new ApiModernModel();
                // When there is no record for the day, only yi and ji are filled, from the Lunar
                // date below.
                ApiAlmanacModel almanacModel = repository.queryAlmanac(calendar);
                if (almanacModel != null) {
                    apiModernModel.setChongSha(repository.convertText(almanacModel.getChongSha()));
                    apiModernModel.setZhiShen(repository.convertText(almanacModel.getZhiShen()));
                    apiModernModel.setWuXing(repository.convertText(almanacModel.getWuXing()));
                    apiModernModel.setTaiShen(repository.convertText(almanacModel.getTaiShen()));
                    apiModernModel.setJianChu(repository.convertText(almanacModel.getJc12Shen()));
                    apiModernModel.setXingXiu(repository.convertText(almanacModel.getXingXiu() + "宿星"));
                    DBDivineModel divine = almanacModel.getDivine();
                    if (divine != null) {
                        String jsyq = divine.getJsyq();
                        if (!TextUtils.isEmpty(jsyq)) {
                            // jsyq, xsyj and pengZu each hold space-separated entries that are
                            // split on single spaces, and each is left unset when null or empty.
                            apiModernModel.setJiShen(repository.convertArray(jsyq.split(" ")));
                        }
                        String xsyj = divine.getXsyj();
                        if (!TextUtils.isEmpty(xsyj)) {
                            apiModernModel.setXiongShen(repository.convertArray(xsyj.split(" ")));
                        }
                    }
                    String pengZu = almanacModel.getPengZu();
                    if (!TextUtils.isEmpty(pengZu)) {
                        apiModernModel.setPengZu(repository.convertArray(pengZu.split(" ")));
                    }
                }
                // yi and ji come from the Lunar day rather than the record, so they are set
                // whenever the calendar and database exist.
                Date time = calendar.getTime();
                Lunar lunar = LunarCalendar.lunarOf(time);
                apiModernModel.setYi(repository.convertList(lunar.getDayYi()));
                apiModernModel.setJi(repository.convertList(lunar.getDayJi()));
            }

            // The order is fixed: the item with type n sits at position n, which targetPosition
            // and the index clicks rely on.
            ArrayList<ModernAlmanacAdapter.ModernItem> modernItems = new ArrayList<>();
            ModernAlmanacAdapter.ModernItem modernItem0 = new ModernAlmanacAdapter.ModernItem();
            modernItem0.type = 0;
            modernItem0.model = apiModernModel;
            modernItem0.title = "宜忌";
            modernItems.add(modernItem0);
            ModernAlmanacAdapter.ModernItem modernItem1 = new ModernAlmanacAdapter.ModernItem();
            modernItem1.type = 1;
            modernItem1.model = apiModernModel;
            modernItem1.title = "冲煞";
            modernItems.add(modernItem1);
            ModernAlmanacAdapter.ModernItem modernItem2 = new ModernAlmanacAdapter.ModernItem();
            modernItem2.type = 2;
            modernItem2.model = apiModernModel;
            modernItem2.title = "值神";
            modernItems.add(modernItem2);
            ModernAlmanacAdapter.ModernItem modernItem3 = new ModernAlmanacAdapter.ModernItem();
            modernItem3.type = 3;
            modernItem3.model = apiModernModel;
            modernItem3.title = "五行";
            modernItems.add(modernItem3);
            ModernAlmanacAdapter.ModernItem modernItem4 = new ModernAlmanacAdapter.ModernItem();
            modernItem4.type = 4;
            modernItem4.model = apiModernModel;
            modernItem4.title = "吉神";
            modernItems.add(modernItem4);
            ModernAlmanacAdapter.ModernItem modernItem5 = new ModernAlmanacAdapter.ModernItem();
            modernItem5.type = 5;
            modernItem5.model = apiModernModel;
            modernItem5.title = "凶神";
            modernItems.add(modernItem5);
            ModernAlmanacAdapter.ModernItem modernItem6 = new ModernAlmanacAdapter.ModernItem();
            modernItem6.type = 6;
            modernItem6.model = apiModernModel;
            modernItem6.title = "胎神";
            modernItems.add(modernItem6);
            ModernAlmanacAdapter.ModernItem modernItem7 = new ModernAlmanacAdapter.ModernItem();
            modernItem7.type = 7;
            modernItem7.model = apiModernModel;
            modernItem7.title = "彭祖";
            modernItems.add(modernItem7);
            ModernAlmanacAdapter.ModernItem modernItem8 = new ModernAlmanacAdapter.ModernItem();
            modernItem8.type = 8;
            modernItem8.model = apiModernModel;
            modernItem8.title = "建除";
            modernItems.add(modernItem8);
            ModernAlmanacAdapter.ModernItem modernItem9 = new ModernAlmanacAdapter.ModernItem();
            modernItem9.type = 9;
            modernItem9.model = apiModernModel;
            modernItem9.title = "星宿";
            modernItems.add(modernItem9);

            modernAdapter.setData(modernItems);
            indexAdapter.setData(modernItems);
            // The scroll runs after setData, so targetPosition refers to the list just loaded.
            if (almanacRecycler != null) {
                almanacRecycler.scrollToPosition(targetPosition);
            }
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(targetPosition, 0);
            }
        }
    }
}
