/*
 * Builds a compass entirely in code: a rotating dial holding a background image and five full-size
 * overlay layers, each with one round marker pinned at its top centre. Orientation events rotate
 * the whole dial against the heading, so it stays aligned with north. setData rotates each layer
 * by the bearing of its god's direction, which carries that layer's marker around the dial. The
 * view reacts to events only once something registers it as a listener with sensorManager; it does
 * not register itself.
 */
package com.lanberia.library_weather.wnl.module.almanac.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import calendar.lunar.LunarCalendar;

import weather.data.AlmanacData;

/**
 * The compass of lucky directions: a dial that turns with the orientation sensor, and one layer a god (财神, 喜神,
 * 福神, 阳贵, 阴贵) whose marker points to that god's direction on the dial. The activity registers this view
 * with {@link #sensorManager}.
 */
public class CompassView extends FrameLayout implements SensorEventListener {

    /**
     * Fetched from the context in the constructor; registering and unregistering this view are
     * left to the host.
     */
    public SensorManager sensorManager;

    public TextView caiShenMarker;
    public TextView xiShenMarker;
    public TextView fuShenMarker;
    public TextView yangGuiMarker;
    public TextView yinGuiMarker;

    public FrameLayout caiShenLayer;
    public FrameLayout xiShenLayer;
    public FrameLayout fuShenLayer;
    public FrameLayout yangGuiLayer;
    public FrameLayout yinGuiLayer;

    /**
     * Parent of the image and all five layers, so rotating the dial turns them all together. Each
     * layer's own rotation is added on top of the dial's.
     */
    private final FrameLayout dial;
    private final ImageView compassImage;

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        dial = new FrameLayout(context);
        // The dial is the only direct child and fills the view.
        addView(dial, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        compassImage = new ImageView(context);
        compassImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is added before the layers, so it draws beneath them.
        dial.addView(compassImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Layers are stacked in creation order. Where markers overlap because they share a
        // direction, later ones draw over earlier ones, with 阴 on top.
        caiShenLayer = layer();
        caiShenMarker = marker(caiShenLayer, "财");
        xiShenLayer = layer();
        xiShenMarker = marker(xiShenLayer, "喜");
        fuShenLayer = layer();
        fuShenMarker = marker(fuShenLayer, "福");
        yangGuiLayer = layer();
        yangGuiMarker = marker(yangGuiLayer, "阳");
        yinGuiLayer = layer();
        yinGuiMarker = marker(yinGuiLayer, "阴");
    }

    /**
     * Each layer fills the dial, so its default rotation pivot, its own centre, is also the dial's
     * centre.
     */
    private FrameLayout layer() {
        FrameLayout layer = new FrameLayout(getContext());
        dial.addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layer;
    }

    private TextView marker(FrameLayout layer, String text) {
        TextView marker = new TextView(getContext());
        marker.setText(text);
        marker.setGravity(Gravity.CENTER);
        marker.setTextColor(Color.WHITE);
        StateListDrawable background = new StateListDrawable();
        // The selected state shows red and any other state shows gray. The empty state set matches
        // every state, so it must be added after the selected one, because StateListDrawable uses
        // the first match.
        background.addState(new int[]{android.R.attr.state_selected}, circle(Color.rgb(217, 66, 58)));
        background.addState(new int[]{}, circle(Color.GRAY));
        marker.setBackground(background);
        // Converts 28 dp to pixels; for example, density 3.0 gives 84 px.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        // At rotation 0, a marker at the top centre points north. The layer's rotation then swings
        // it clockwise by its direction's angle.
        layer.addView(marker, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return marker;
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** Points each layer at its god's direction: the day's positions, or (day false) those of the hour. */
    public void setData(AlmanacData data, boolean day) {
        // Null data leaves every layer at its previous rotation.
        if (data == null) {
            return;
        }
        // The Lunar object is derived from the date in data; only its direction strings are used
        // here.
        Lunar lunar = LunarCalendar.lunarOf(data.getDate());
        // When day is true, the day-position getters are used; when false, the time-position
        // getters. Each returned string is converted to degrees by angle.
        caiShenLayer.setRotation(angle(day ? lunar.getDayPositionCaiDesc() : lunar.getTimePositionCaiDesc()));
        xiShenLayer.setRotation(angle(day ? lunar.getDayPositionXiDesc() : lunar.getTimePositionXiDesc()));
        fuShenLayer.setRotation(angle(day ? lunar.getDayPositionFuDesc() : lunar.getTimePositionFuDesc()));
        yangGuiLayer.setRotation(angle(day ? lunar.getDayPositionYangGuiDesc() : lunar.getTimePositionYangGuiDesc()));
        yinGuiLayer.setRotation(angle(day ? lunar.getDayPositionYinGuiDesc() : lunar.getTimePositionYinGuiDesc()));
    }

    /** Degrees clockwise from north of a direction word ("正北", "东南", ...). */
    static float angle(String direction) {
        // Null, and any word not listed below, including 正北, gives 0, which leaves the marker at
        // the top.
        if (direction == null) {
            return 0;
        }
        switch (direction) {
            // The eight compass points lie 45° apart, clockwise from north. For example, 西南 gives
            // 225, which rotates a layer so its marker sits at the lower left.
            case "东北":
                return 45;
            case "正东":
                return 90;
            case "东南":
                return 135;
            case "正南":
                return 180;
            case "西南":
                return 225;
            case "正西":
                return 270;
            case "西北":
                return 315;
            default:
                return 0;
        }
    }

    public void setCompassImage(int res) {
        compassImage.setImageResource(res);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_ORIENTATION, values[0] is the azimuth in degrees. Events from any other sensor
        // type are ignored.
        if (event.sensor != null && event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // The azimuth is negated so the dial turns against the device. Facing east (90)
            // rotates the dial by -90, which brings its north mark to the left edge.
            dial.setRotation(-event.values[0]);
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
