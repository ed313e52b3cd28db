/*
 * Runs after an item's checked state changes in the adapter and relabels the fragment's select-all
 * text: "取消全选" when every item is selected, "全选" otherwise.
 */
package app.festival.user;

import com.lanberia.notepad.db.entity.FestivalEntity;

import app.base.adapter.BaseSelectAdapter;

public class SelectionListener implements BaseSelectAdapter.ItemCheckListener {
    public final UserFestivalFragment fragment;

    public SelectionListener(UserFestivalFragment userFestivalFragment) {
        this.fragment = userFestivalFragment;
    }

    @Override
    public void onItemCheckedChanged(Object entityObj, boolean isAll) {
        FestivalEntity entity = (FestivalEntity) entityObj;
        // The label comes only from the adapter's overall selection state, not from the single
        // item that changed.
        if (fragment.adapter.isAllSelected()) {
            fragment.selectAllText.setText("取消全选");
        } else {
            fragment.selectAllText.setText("全选");
        }
    }
}
