/*
 * Gson maps the JSON keys "token" and "user" onto these two public fields, extending BaseDTO; the
 * getters and setters read and write those fields directly.
 */
package com.lanberia.library_base.user.dto;

import com.lanberia.library_base.http.data.BaseDTO;

import app.core.base.user.model.UserInfo;
import com.google.gson.annotations.SerializedName;

public class LoginSmsBean extends BaseDTO {

    @SerializedName("token")
    public String token;
    @SerializedName("user")
    public UserInfo user;

    public String getToken() {
        return token;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
