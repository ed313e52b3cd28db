package app.core.base.user.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user, as the server sends it (sign-in and user-data answers).
 */
public class UserInfo implements Serializable {

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "avatar_url")
    public String avatarUrl;

    /**
     * 1 = VIP until expireTime.
     */
    @SerializedName(value = "is_vip")
    public int isVip;

    /**
     * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; shown as it is.
     */
    @SerializedName(value = "expire_time")
    public String expireTime;
}
