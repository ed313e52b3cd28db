package app.todolist.data;

/**
 * TodoList 数据变化监听器
 */
public interface DataChangeListener {

    void onDataChanged();
}
