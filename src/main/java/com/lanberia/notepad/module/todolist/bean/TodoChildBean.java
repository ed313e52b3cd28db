/*
 * One sub-item of a to-do, carrying its description text and done flag under the Gson names desc
 * and child_status, plus a local item type that the create screen uses to mark its trailing add
 * row.
 */
package com.lanberia.notepad.module.todolist.bean;

import com.lanberia.library_base.http.data.BaseDTO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TodoChildBean extends BaseDTO {
    /**
     * Item type value that marks the placeholder add row appended after the real sub-items; plain
     * sub-items keep the int default of 0.
     */
    public static final int ITEM_TYPE_ADD = 1000;
    /**
     * 子条目描述
     */
    @SerializedName("desc")
    public String desc;
    /**
     * 子条目状态, 是否完成
     */
    @SerializedName("child_status")
    public boolean childStatus;
    /**
     * 数据类型
     */
    @Expose(deserialize = false, serialize = false)
    public int itemType;

    public String getDesc() {
        return desc;
    }

    public boolean isChildStatus() {
        return childStatus;
    }

    public void setChildStatus(boolean childStatus) {
        this.childStatus = childStatus;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
