/*
 * Click listener that finishes the AlmanacModernDetailActivity it was built with, so a tap on the
 * view it is set on closes that screen.
 */
package com.app.weather.wnl.module.almanac;

import android.view.View;

import com.lanberia.library_weather.wnl.module.almanac.AlmanacModernDetailActivity;

/**
 * Closes the term explanations page.
 */
public class BackClickListener implements View.OnClickListener {
    public final AlmanacModernDetailActivity activity;

    public BackClickListener(AlmanacModernDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
