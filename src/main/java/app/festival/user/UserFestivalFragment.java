/*
 * Shows one category of user festivals in a list, queried from FestivalRepository on an IO thread
 * and delivered on the main thread, with an empty placeholder when the list has nothing to show.
 * onCreateView reads the category from the arguments, binds the views and wires the listeners.
 * After that, onViewCreated builds the adapter and loads the data. While the view exists the
 * fragment sits in the repository's listener list, and it takes itself out in onDestroyView. Edit
 * mode lives in the adapter: in that mode the bottom bar offers select-all and delete in place of
 * the create button, and item clicks no longer open anything.
 */
package app.festival.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.notepad.R;
import com.lanberia.notepad.db.entity.FestivalEntity;
import com.lanberia.notepad.module.festival.ui.UserFestivalListActivity;

import app.base.adapter.BaseListAdapter;
import app.festival.FestivalDataListener;
import app.festival.FestivalRepository;
import app.festival.user.adapter.FestivalListAdapter;
import app.sdkinit.BaseFragment;
import app.tools.common.helper.WeatherIcons;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户节日列表 Fragment。
 */
public class UserFestivalFragment extends BaseFragment implements FestivalDataListener {
    /**
     * festivalType comes from this argument: 0 all, 1 birthdays, 2 memories, 3 countdowns.
     */
    private static final String ARG_TYPE = "arg_type";

    /**
     * These view references are filled by bindViews and stay null until onCreateView runs.
     */
    public RecyclerView recyclerView;
    public RelativeLayout createLayout;
    public LinearLayout emptyLayout;
    public LinearLayout editLayout;
    public TextView selectAllText;
    public TextView deleteText;

    /**
     * Created in onViewCreated and null before that, which is why isEditMode, refreshEditMode,
     * onDataLoaded and updateEmptyView check it.
     */
    public FestivalListAdapter adapter;
    /**
     * refreshEditMode casts this to UserFestivalListActivity, so a host of any other type fails
     * there.
     */
    public ListHost host;
    /**
     * With no arguments this stays 0, which loadData treats as the full list.
     */
    public int festivalType;

    /**
     * Keeps the category in the arguments bundle, so it is still available when the system
     * recreates the fragment.
     */
    public static UserFestivalFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        UserFestivalFragment fragment = new UserFestivalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycler_user_festival);
        createLayout = contentView.findViewById(R.id.rel_create);
        emptyLayout = contentView.findViewById(R.id.linear_festival_list_empty);
        editLayout = contentView.findViewById(R.id.linear_edit);
        selectAllText = contentView.findViewById(R.id.tv_all);
        deleteText = contentView.findViewById(R.id.tv_del);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notepad_fragment_user_festival_all;
    }

    @Override
    public void initData() {
        // Runs the same query that onViewCreated issues.
        loadData();
    }

    @Override
    public void initListeners() {
        // The listener list is created here if it is missing, and this fragment is appended to it;
        // onDestroyView takes it out again.
        FestivalRepository repository = FestivalRepository.getInstance();
        if (repository.listeners == null) {
            repository.listeners = new ArrayList<>();
        }
        repository.listeners.add(this);

        // Both the create button and the empty placeholder open the creation screen for this
        // fragment's category.
        createLayout.setOnClickListener(v -> openCreateFestival());
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateFestival();
            }
        });

        // Toggles the selection through the adapter, then relabels from the resulting state, the
        // same way SelectionListener does after single checks.
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    adapter.toggleSelectAll();
                    if (adapter.isAllSelected()) {
                        selectAllText.setText("取消全选");
                    } else {
                        selectAllText.setText("全选");
                    }
                }
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is copied into a separate list before the delete request, so the
                // repository's argument does not depend on the adapter list that resetSelection
                // acts on right after.
                List<FestivalEntity> selectedItems = adapter.selectedItems;
                List<FestivalEntity> removable = new ArrayList<>();
                if (selectedItems != null) {
                    removable.addAll(selectedItems);
                    FestivalRepository.getInstance().deleteFestivals(removable);
                }
                adapter.resetSelection();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The category is read before inflation and listener wiring, so everything afterwards sees
        // the right festivalType.
        Bundle arguments = getArguments();
        if (arguments != null) {
            festivalType = arguments.getInt(ARG_TYPE);
        }
        // Inflating, binding and wiring happen here directly, so every view reference is set
        // before onViewCreated builds the adapter.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        bindViews(contentView);
        initListeners();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checks membership first, then removes, so the repository's list no longer holds this
        // fragment once its views are gone.
        FestivalRepository repository = FestivalRepository.getInstance();
        List<FestivalDataListener> listeners = repository.listeners;
        if (listeners != null && listeners.contains(this)) {
            repository.listeners.remove(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FestivalListAdapter();
        // Keeps the select-all label in sync when single rows are checked.
        adapter.itemCheckListener = new SelectionListener(this);
        adapter.setItemClickListener(new BaseListAdapter.ItemClickListener<FestivalEntity>() {
            /**
             * 节日点击
             */
            @Override
            public void onItemClick(FestivalEntity festivalEntity, int pos) {
                //编辑模式不可点击
                if (isEditMode()) {
                    return;
                }
                // Passes 1 with the clicked entity, where openCreateFestival passes 0 and null.
                // For types 1 to 3 the second argument is festivalType minus one, so type 3 gives
                // openFestival(1, 2, entity); the full list (0) and any other value fall back to
                // 0.
                switch (festivalType) {
                    case 1:
                        WeatherIcons.openFestival(1, 0, festivalEntity);
                        break;
                    case 2:
                        WeatherIcons.openFestival(1, 1, festivalEntity);
                        break;
                    case 3:
                        WeatherIcons.openFestival(1, 2, festivalEntity);
                        break;
                    default:
                        WeatherIcons.openFestival(1, 0, festivalEntity);
                }
            }
        });
        // loadData runs only after the adapter exists, so onDataLoaded can fill it.
        recyclerView.setAdapter(adapter);
        loadData();
    }

    public interface ListHost {
    }

    /**
     * Refreshes the adapter state first and only then reads editMode from it, so the bottom bars
     * and the title text follow the refreshed value.
     */
    public void refreshEditMode() {
        if (adapter == null) {
            return;
        }
        adapter.refreshState();
        boolean editMode = adapter.editMode;

        if (editMode) {
            editLayout.setVisibility(View.VISIBLE);
            createLayout.setVisibility(View.GONE);
        } else {
            editLayout.setVisibility(View.GONE);
            createLayout.setVisibility(View.VISIBLE);
        }

        ListHost host = this.host;
        if (host == null) {
            return;
        }
        // The title-bar update applies only when a host has been set.
        UserFestivalListActivity activity = (UserFestivalListActivity) host;
        if (editMode) {
            activity.titleBar.setRightTxt("取消编辑");
        } else {
            activity.titleBar.setRightTxt("编辑");
        }
    }

    public final void openCreateFestival() {
        // Same second-argument mapping as item clicks, with no entity.
        switch (festivalType) {
            case 1:
                WeatherIcons.openFestival(0, 0, null);
                break;
            case 2:
                WeatherIcons.openFestival(0, 1, null);
                break;
            case 3:
                WeatherIcons.openFestival(0, 2, null);
                break;
            default:
                WeatherIcons.openFestival(0, 0, null);
                break;
        }
    }

    public boolean isEditMode() {
        // Returns false while no adapter exists yet.
        return adapter != null && adapter.editMode;
    }

    /**
     * 数据加载完成后刷新列表
     */
    public void onDataLoaded(List<FestivalEntity> data) throws Throwable {
        // The list is both stored in items and passed to setData. The empty view is refreshed even
        // when no adapter exists, and in that case it shows the placeholder.
        if (adapter != null) {
            adapter.items = data;
            adapter.setData(data);
        }
        updateEmptyView();
    }

    public final void updateEmptyView() {
        // Returns early if bindViews has not run yet.
        if (recyclerView == null || emptyLayout == null) {
            return;
        }
        // A missing adapter or a zero item count hides the list; for example, a query returning an
        // empty list shows the create placeholder.
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void loadData() {
        Observable<List<FestivalEntity>> observable = null;
        // Only codes 0 to 3 produce a query; any other value leaves observable null and returns,
        // keeping the current display.
        switch (festivalType) {
            case 0:
                observable = Observable.fromCallable(FestivalRepository::getAllFestivals);
                break;
            case 1:
                observable = Observable.fromCallable(FestivalRepository::getBirthdays);
                break;
            case 2:
                observable = Observable.fromCallable(FestivalRepository::getMemories);
                break;
            case 3:
                observable = Observable.fromCallable(FestivalRepository::getCountdowns);
                break;
            default:
                break;
        }

        if (observable == null) {
            return;
        }

        // The repository query runs on an IO scheduler and the result arrives on the main thread,
        // where the views can be touched. An error only refreshes the empty view from the
        // adapter's current contents.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, throwable -> updateEmptyView());
    }
}
