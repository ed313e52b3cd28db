/*
 * Shared columns for the note, festival and to-do rows. Each subclass becomes its own Room table
 * and inherits these four fields. Every field uses the same name for its Room column and its Gson
 * JSON key, so one object serves both the database and the request and response beans.
 * Serializable lets a whole entity travel as an intent extra, as the festival editor does.
 */
package com.lanberia.notepad.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.lanberia.library_base.INoProguard;

import java.io.Serializable;

public class BaseNotepadEntity implements INoProguard, Serializable {

    /**
     * Values for dataStatus; NotepadEntityBuilder writes 0, which is STATUS_DEFAULT.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_ADD = 1;
    public static final int STATUS_UPDATE = 2;
    public static final int STATUS_DEL = 3;

    @ColumnInfo(name = "create_time")
    @SerializedName(value = "create_time")
    @PrimaryKey
    public long createTime;

    @ColumnInfo(name = "update_time")
    @SerializedName(value = "update_time")
    public long updateTime;

    // 数据状态 0：默认，1：新增，2：修改，3：删除
    @ColumnInfo(name = "data_status")
    @SerializedName(value = "data_status")
    public int dataStatus;

    @ColumnInfo(name = "remote_id")
    @SerializedName(value = "remote_id")
    public int remoteId;

    public long getCreateTime() {
        return createTime;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
