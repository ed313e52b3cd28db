// Stand-in for ARouter's Postcard (com.alibaba.android.arouter.facade.Postcard): a route path plus the extras
// to pass; navigation() hands it to the stand-in ARouter.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

import java.io.Serializable;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    /** Starts the activity routed at this path; returns null (also when no route matches). */
    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}
