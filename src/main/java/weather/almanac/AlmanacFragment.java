/*
 * Hosts the almanac home screen, a RecyclerView backed by AlmanacAdapter whose rows are rebuilt by
 * refreshData. initView finds the views and reads whether a back bar is wanted, and onViewCreated
 * attaches the adapter and fills the first list. The list is rebuilt whenever the fragment is
 * shown again after being hidden, while later resumes only rebind the existing rows. Destroying
 * the view resets the shared AlmanacDataManager data to a fresh AlmanacData.
 */
package weather.almanac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_weather.R;

import app.ad.config.AdConfigManager;
import app.sdkinit.BaseFragment;
import weather.data.AlmanacData;
import app.almanac.hour.AlmanacAdapter;
import app.support.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/*
  万年历主页
 */
public class AlmanacFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public RelativeLayout titleBar;
    public ImageView backButton, titleAdView;
    public AlmanacAdapter adapter;
    // 是否为第一次走
    public boolean firstResume = true;
    // 是否有返回 icon
    public boolean hasBack = false;

    /** The almanac tab of the main screen (no back button). */
    public static AlmanacFragment newInstance() {
        return new AlmanacFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_almanac;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_almanac);
        titleBar = view.findViewById(R.id.rel_title_bar);
        backButton = view.findViewById(R.id.img_back);
        titleAdView = view.findViewById(R.id.img_title_ad);
        // 是否需要返回
        if (getArguments() != null) {
            hasBack = getArguments().getBoolean("arg_has_back", false);
            if (hasBack) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * 刷新数据
     */
    public final void refreshData() {
        // The order is fixed: the info row, then the single ad, then the optional operation row;
        // with no ad place configured the list has two rows.
        List<AlmanacAdapter.AlmanacItem> list = new ArrayList<>();

        AlmanacAdapter.AlmanacItem item;

        item = new AlmanacAdapter.AlmanacItem();
        item.type = AlmanacAdapter.AlmanacItem.TYPE_ALMANAC_INFO;
        list.add(item);

        item = new AlmanacAdapter.AlmanacItem();
        item.type = AlmanacAdapter.AlmanacItem.TYPE_AD_SINGLE;
        list.add(item);

        // 有广告位配置时才显示运营位
        if (AdConfigManager.INSTANCE.getAdPlace("") != null
                || AdConfigManager.INSTANCE.getAdPlace("") != null) {
            item = new AlmanacAdapter.AlmanacItem();
            item.type = AlmanacAdapter.AlmanacItem.TYPE_AD_OPERATION_BIG;
            list.add(item);
        }

        // The adapter is only created in onViewCreated, so a call before then builds the list and
        // drops it.
        if (adapter != null) {
            adapter.setList(list);
        }
        
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AlmanacDataManager manager = AlmanacDataManager.getInstance();
        // The same new AlmanacData object is both stored in currentData and passed to setData.
        manager.setData(manager.currentData = new AlmanacData());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 显示
        if (!hidden) {
            refreshData();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 非第一次进入，刷新列表
        if (!firstResume) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // 第一次
            firstResume = false;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置状态栏
        if (hasBack && getView() != null) {
            View statusBarView = getView().findViewById(R.id.wnl_status_bar_view);
            StringUtils.initStatusBar(ImmersionBar.with(getActivity())
                    .statusBarView(statusBarView), R.color.transparent, false, 0.0F);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AlmanacAdapter();
        recyclerView.setAdapter(adapter);

        refreshData();
    }
}
