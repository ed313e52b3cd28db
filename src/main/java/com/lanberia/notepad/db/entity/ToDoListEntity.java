package com.lanberia.notepad.db.entity;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lanberia.notepad.module.todolist.bean.TodoChildBean;

import base.util.JsonUtil;

import java.util.Iterator;
import java.util.List;

@Entity(tableName = "to_do_list")
public class ToDoListEntity extends BaseNotepadEntity {

    @ColumnInfo(name = "title")
    @SerializedName(value = "title")
    public String title;

    @ColumnInfo(name = "todo_list")
    @SerializedName(value = "todo_list")
    public String todoList;

    @ColumnInfo(name = "todo_status")
    @SerializedName(value = "todo_status")
    public boolean todoStatus;

    public String getTitle() {
        return title;
    }

    public String getTodoList() {
        return todoList;
    }

    public List<TodoChildBean> getTodoListObject() {
        List<TodoChildBean> childBeanList = null;
        if (todoList != null) {
            childBeanList = JsonUtil.fromJson(todoList, new TypeToken<List<TodoChildBean>>() {

            });
        }
        return childBeanList;
    }

    public boolean isTodoStatus() {
        return todoStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodoList(String todoList) {
        this.todoList = todoList;
    }

    /**
     * Edits the caller's list in place. For items with desc "a", "" and null, the last two are
     * removed, the caller's list keeps one item, and only that item is stored. Removal goes
     * through the iterator, which avoids ConcurrentModificationException. The list must therefore
     * support remove and hold no null elements.
     */
    public void setTodoListObject(List<TodoChildBean> childBeanList) {
        if (childBeanList != null) {
            Iterator<TodoChildBean> iterator = childBeanList.iterator();
            while (iterator.hasNext()) {
                TodoChildBean childBean = iterator.next();
                if (TextUtils.isEmpty(childBean.desc)) {
                    iterator.remove();
                }
            }
            this.todoList = JsonUtil.toJson(childBeanList);
        } else {
            todoList = null;
        }
    }

    public void setTodoStatus(boolean todoStatus) {
        this.todoStatus = todoStatus;
    }

    public static class ToDoListEntityBuilder {

        public String title;

        public List<TodoChildBean> todoItems;

        public ToDoListEntityBuilder() {

        }

        public ToDoListEntityBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public ToDoListEntityBuilder withTodoItems(List<TodoChildBean> todoItems) {
            this.todoItems = todoItems;
            return this;
        }

        public ToDoListEntity build() {
            ToDoListEntity toDoListEntity = new ToDoListEntity();
            toDoListEntity.setTitle(title);
            toDoListEntity.setTodoList(null);
            toDoListEntity.setTodoStatus(false);
            toDoListEntity.setTodoListObject(todoItems);
            return toDoListEntity;
        }

    }

}
