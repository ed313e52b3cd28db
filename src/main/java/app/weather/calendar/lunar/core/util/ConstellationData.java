package app.weather.calendar.lunar.core.util;

/**
 * The sign that starts in each month (0 = January) and the day it starts on.
 */
public final class ConstellationData {

    public static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static final String[] NAMES = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    private ConstellationData() {
    }
}
