package com.lanberia.notepad.module.todolist.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.notepad.R;
import com.lanberia.notepad.db.entity.ToDoListEntity;
import com.lanberia.notepad.module.todolist.bean.TodoChildBean;

import app.support.util.text.StringUtils;
import app.sdkinit.StateSavingActivity;
import app.todolist.data.TodoRepository;
import app.todolist.ui.listener.ChildAddListener;
import app.todolist.ui.listener.ChildItemListener;
import app.todolist.ui.adapter.TodoCreateAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/notepad/toDoListCreate")
public class ToDoCreateActivity extends StateSavingActivity {
    public TitleBar titleBar;
    public EditText contentEditText;
    public RecyclerView childRecyclerView;
    public TodoCreateAdapter childAdapter;

    @Autowired(name = "entity")
    public ToDoListEntity todoEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.notepad_activity_todo_create);
        StringUtils.setStatusBarStyle(ImmersionBar.with(this)
                        .statusBarView(findViewById(R.id.status_bar_view)),
                R.color.transparent, true, 0);
        titleBar = findViewById(R.id.title_bar_todo_create);
        contentEditText = findViewById(R.id.et_todo_name);
        childRecyclerView = findViewById(R.id.recycler_todo_add_child_list);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        childAdapter = new TodoCreateAdapter();
        childRecyclerView.setAdapter(childAdapter);
        childAdapter.setChildAddListener(new ChildAddListener(this));
        childAdapter.itemActionListener = new ChildItemListener(this);
        // Starts empty, so a new to-do shows only the add row; an entity with two sub-items gives
        // three rows.
        List<TodoChildBean> items = new ArrayList<>();
        if (todoEntity != null) {
            List<TodoChildBean> childs = todoEntity.getTodoListObject();
            if (childs != null) {
                items.addAll(childs);
            }
            if (todoEntity.getTitle() != null) {
                contentEditText.setText(todoEntity.getTitle());
            }
        }
        // Appended last, so the save handler can drop it by removing the final item.
        TodoChildBean bean = new TodoChildBean();
        bean.setItemType(TodoChildBean.ITEM_TYPE_ADD);
        items.add(bean);
        childAdapter.setData(items);

        titleBar.setLeftButtonClickListener(this::finish);
        titleBar.setRightButtonClickListener(() -> {
            String contentString = contentEditText.getText().toString().trim();
            // A blank or whitespace-only title shows a toast and keeps the screen open without
            // saving.
            if (TextUtils.isEmpty(contentString)) {
                ToastUtils.showShort("待办名称不能为空");
                return;
            }
            ArrayList<TodoChildBean> listItems = new ArrayList<>();
            if (childAdapter != null) {
                if (childAdapter.getItemCount() > 0) {
                    listItems.addAll(childAdapter.getItems());
                    if (listItems.size() > 0) {
                        // Removes the add row and relies on it still being last: three adapter
                        // items become two stored sub-items.
                        listItems.remove(listItems.size() - 1);
                    }
                }
            }
            // When editing, the passed entity is changed in place, so its other fields stay as
            // they were; a new entity gets only a title and sub-items.
            if (todoEntity != null) {
                todoEntity.setTitle(contentString);
                todoEntity.setTodoListObject(listItems);
                TodoRepository.getInstance().update(todoEntity);
            } else {
                ToDoListEntity entity = new ToDoListEntity.ToDoListEntityBuilder()
                        .withTitle(contentString)
                        .withTodoItems(listItems)
                        .build();
                TodoRepository.getInstance().insert(entity);
            }

            finish();
        });
    }
}
