package com.lanberia.notepad.module.todolist.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.notepad.R;
import com.lanberia.notepad.module.todolist.bean.TodoChildBean;

import app.support.util.text.StringUtils;
import app.sdkinit.StateSavingActivity;
import app.todolist.data.DataChangeListener;
import app.todolist.data.TodoRepository;
import app.todolist.ui.adapter.TodoListAdapter;
import app.todolist.ui.listener.TodoItemClickListener;
import app.todolist.ui.listener.TodoCheckListener;
import app.todolist.ui.listener.TodoBackClickListener;
import app.todolist.ui.listener.ToggleModeListener;
import app.todolist.ui.listener.ClearFilterClickListener;
import app.todolist.ui.listener.ClearFilterClickListenerCopy;
import app.todolist.ui.listener.SelectAllClickListener;
import app.todolist.ui.listener.DeleteSelectedClickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/notepad/toDoList")
public class ToDoListActivity extends StateSavingActivity implements DataChangeListener {
    public TitleBar titleBar;

    public RecyclerView todoRecyclerView;

    public LinearLayout emptyLayout;

    public RelativeLayout createLayout;

    public LinearLayout editLayout;

    public TextView selectAllText;

    public TextView deleteText;
    public TodoListAdapter todoAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notepad_activity_todo_list);
        StringUtils.setStatusBarStyle(ImmersionBar.with(this)
                        .statusBarView(findViewById(R.id.status_bar_view)),
                R.color.transparent, false, 0);
        titleBar = findViewById(R.id.title_bar_todo_list);
        todoRecyclerView = findViewById(R.id.recycler_todo_list);
        emptyLayout = findViewById(R.id.linear_todo_list_empty);
        createLayout = findViewById(R.id.rel_create);
        editLayout = findViewById(R.id.linear_edit);
        selectAllText = findViewById(R.id.tv_all);
        deleteText = findViewById(R.id.tv_del);
        todoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        todoAdapter = new TodoListAdapter();
        todoRecyclerView.setAdapter(todoAdapter);
        todoAdapter.itemClickListener = new TodoItemClickListener(this);
        // Handles row actions by view id; an unmatched id does nothing.
        todoAdapter.itemActionListener = (v, entity, position) -> {
            if (v == null) {
                return;
            }
            // 选择按钮
            if (v.getId() == R.id.img_todo_check) {
                // Checking a to-do flips its status and copies the new value to every sub-item, so
                // checking marks all sub-items done and unchecking clears them all; the entity is
                // then saved.
                entity.setTodoStatus(!entity.isTodoStatus());
                List<TodoChildBean> todoChildBeans = entity.getTodoListObject();
                if (todoChildBeans != null) {
                    for (TodoChildBean item : todoChildBeans) {
                        item.setChildStatus(entity.isTodoStatus());
                    }
                }
                entity.setTodoListObject(todoChildBeans);
                TodoRepository.getInstance().update(entity);
            } else if (v.getId() == R.id.img_todo_child_check) {
                // Saves the entity as the adapter passed it; no status is changed here.
                TodoRepository.getInstance().update(entity);
            } else if (v.getId() == R.id.tv_todo_expand || v.getId() == R.id.img_todo_expand) {
                // Only the adapter's display state changes; nothing is saved.
                todoAdapter.toggleExpand(position);
            }
        };

        todoAdapter.checkListener = new TodoCheckListener(this);

        loadTodoList();

        titleBar.setLeftButtonClickListener(new TodoBackClickListener(this));

        titleBar.setRightButtonClickListener(new ToggleModeListener(this));

        createLayout.setOnClickListener(new ClearFilterClickListener(this));

        emptyLayout.setOnClickListener(new ClearFilterClickListenerCopy(this));

        selectAllText.setOnClickListener(new SelectAllClickListener(this));

        deleteText.setOnClickListener(new DeleteSelectedClickListener(this));

        TodoRepository repository = TodoRepository.getInstance();
        // The listener list is created lazily, so this check keeps the add below from failing on a
        // null list.
        if (repository.dataChangeListeners == null) {
            repository.dataChangeListeners = new ArrayList<>();
        }
        repository.dataChangeListeners.add(this);
        // Brings the server's to-dos after the stored next token; the list hears of them as inserts.
        repository.fetchRemote(repository.getNextToken());
    }

    /**
     * Reads the adapter's editMode after notifying it. While editing it shows the edit bar and the
     * title text 取消编辑, and otherwise it shows the create bar and 编辑; with no adapter nothing
     * changes.
     */
    public static void updateEditMode(ToDoListActivity activity) {
        if (activity.todoAdapter != null) {
            activity.todoAdapter.notifyEditModeChanged();
            if (activity.todoAdapter.editMode) {
                activity.editLayout.setVisibility(View.VISIBLE);
                activity.createLayout.setVisibility(View.GONE);
                activity.titleBar.setRightTxt("取消编辑");
            } else {
                activity.editLayout.setVisibility(View.GONE);
                activity.createLayout.setVisibility(View.VISIBLE);
                activity.titleBar.setRightTxt("编辑");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TodoRepository repository = TodoRepository.getInstance();
        List<DataChangeListener> listeners = repository.dataChangeListeners;
        // Removal keeps the repository from calling back into a destroyed activity.
        if (listeners != null && listeners.contains(this)) {
            repository.dataChangeListeners.remove(this);
        }
    }

    @Override
    public void onDataChanged() {
        // Reloads the full list rather than applying the single change.
        loadTodoList();
    }

    /***
     * 请注意参数类型
     * @param todoList todoList
     * @throws Throwable throwable
     */
    public void onDataLoaded(List todoList) throws Throwable {
        // The adapter's entities field and its data are set from the same list; the empty state is
        // refreshed even when there is no adapter.
        if (todoAdapter != null) {
            todoAdapter.entities = todoList;
            todoAdapter.setData(todoList);
        }
        updateEmptyState();
    }

    public final void updateEmptyState() {
        // Returns early if the views are not yet bound.
        if (todoRecyclerView == null || emptyLayout == null) {
            return;
        }
        // An adapter with zero items, or no adapter, shows the empty layout instead of the list.
        if (todoAdapter != null && todoAdapter.getItemCount() > 0) {
            todoRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            todoRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void loadTodoList() {
        // loadAll runs on an io thread and the result is delivered on the main thread, where the
        // views are touched; a failure only refreshes the empty state and leaves the previous data
        // in the adapter.
        Observable.fromCallable(TodoRepository::loadAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, throwable -> updateEmptyState());
    }
}
