/*
 * Room row for the "festival" table that holds a festival's name, date, type and remark on top of
 * the inherited key and status fields. UserFestivalCreateActivity fills these fields from its form
 * and passes the object to FestivalRepository for insert or update.
 */
package com.lanberia.notepad.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "festival")
public class FestivalEntity extends BaseNotepadEntity {
    /**
     * Values for festivalType. The create screen shows any other value with the memory-day label
     * and radio button, but saves it unchanged.
     */
    public static final int TYPE_BIRTHDAY = 0; // 生日
    public static final int TYPE_MEMORY = 1; // 纪念日
    public static final int TYPE_COUNTDOWN = 2; // 倒数日


    @ColumnInfo(name = "festival_name")
    @SerializedName(value = "festival_name")
    public String festivalName;

    /**
     * Epoch milliseconds: the create screen seeds it from System.currentTimeMillis and formats it
     * with new Date(festivalDate).
     */
    @ColumnInfo(name = "festival_date")
    @SerializedName(value = "festival_date")
    public long festivalDate;

    @ColumnInfo(name = "festival_type")
    @SerializedName(value = "festival_type")
    public int festivalType;

    @ColumnInfo(name = "festival_remark")
    @SerializedName(value = "festival_remark")
    public String festivalRemark;

    public long getFestivalDate() {
        return festivalDate;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public String getFestivalRemark() {
        return festivalRemark;
    }

    public int getFestivalType() {
        return festivalType;
    }

    public void setFestivalDate(long festivalDate) {
        this.festivalDate = festivalDate;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public void setFestivalRemark(String festivalRemark) {
        this.festivalRemark = festivalRemark;
    }

    public void setFestivalType(int festivalType) {
        this.festivalType = festivalType;
    }
}
