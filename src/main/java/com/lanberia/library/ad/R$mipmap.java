/*
 * Maps each mipmap image used by the ad library to its integer resource id, one public static
 * final int per image, so code can pass a name rather than a literal to resource lookups. Every
 * value is a compile-time constant, so Java copies it into any class that reads it when that class
 * is compiled; changing a value here has no effect on those callers until they are recompiled too.
 */
package com.lanberia.library.ad;

public final class R$mipmap {
    public static final int ad_daemon_task_icon = 2131623936;
    public static final int ad_ic_back = 2131623937;
    public static final int ad_ic_back_white = 2131623938;
    public static final int ad_ic_browser_text_ad_icon = 2131623939;
    public static final int ad_ic_clean_close = 2131623940;
    public static final int ad_ic_custom_table_close = 2131623941;
    public static final int ad_ic_custom_template_close = 2131623942;
    public static final int ad_ic_ks_default_img = 2131623943;
    public static final int ad_ic_ks_dislike_gray = 2131623944;
    public static final int ad_ic_ks_logo_gray = 2131623945;
    public static final int ad_ic_news_refresh = 2131623946;
    public static final int ad_ic_splash_shake = 2131623947;
    public static final int ad_ic_template_close = 2131623948;
    public static final int ad_ic_text_ad_close = 2131623949;
    public static final int ad_ic_video_play = 2131623950;
    public static final int ad_template_splash_bg_1 = 2131623951;
    /**
     * Names sort as strings, so ids 2131623951 to 2131623963 run _1, _10, _11, _12, _13, then _2
     * to _9; adding 1 to the id of _1 gives 2131623952, which is _10, not _2, so pick a numbered
     * background by its field, never by offset.
     */
    public static final int ad_template_splash_bg_10 = 2131623952;
    public static final int ad_template_splash_bg_11 = 2131623953;
    public static final int ad_template_splash_bg_12 = 2131623954;
    public static final int ad_template_splash_bg_13 = 2131623955;
    public static final int ad_template_splash_bg_2 = 2131623956;
    public static final int ad_template_splash_bg_3 = 2131623957;
    public static final int ad_template_splash_bg_4 = 2131623958;
    public static final int ad_template_splash_bg_5 = 2131623959;
    public static final int ad_template_splash_bg_6 = 2131623960;
    public static final int ad_template_splash_bg_7 = 2131623961;
    public static final int ad_template_splash_bg_8 = 2131623962;
    public static final int ad_template_splash_bg_9 = 2131623963;
    public static final int ad_template_splash_star = 2131623964;
    /**
     * Ids jump here from 2131623964 to 2131624025, so the values are not contiguous and no id can
     * be derived from another across the list.
     */
    public static final int btn_default_disabled_emui = 2131624025;
    public static final int btn_default_normal_emui = 2131624026;
    public static final int btn_default_pressed_emui = 2131624027;
    public static final int daemon_weather_wallpaper = 2131624041;
    public static final int daemon_wnl_wallpaper = 2131624042;
    public static final int dialog_close_icon = 2131624043;
    public static final int ic_adlogo_fe = 2131624056;
    public static final int ic_mine_blood_character = 2131624125;
    public static final int ic_mine_blood_compare = 2131624126;
    public static final int ic_mine_consellation_zodiac = 2131624127;
    public static final int ic_mine_constellation_character = 2131624128;
    public static final int ic_mine_constellation_compare = 2131624129;
    public static final int ic_mine_constellation_query = 2131624130;
    /**
     * The value 2131624131 is skipped between ic_mine_constellation_query and this field, another
     * gap in the numbering.
     */
    public static final int ic_mine_notepad_festival = 2131624132;
    public static final int ic_mine_notepad_menstruation = 2131624133;
    public static final int ic_mine_notepad_notepad = 2131624134;
    public static final int ic_mine_notepad_todo = 2131624135;
    public static final int ic_mine_tool_appwidget = 2131624141;
    public static final int ic_mine_tool_compass = 2131624142;
    public static final int ic_mine_tool_constellation = 2131624143;
    public static final int ic_mine_tool_date = 2131624144;
    public static final int ic_mine_tool_dream = 2131624145;
    public static final int ic_mine_tool_feedback = 2131624146;
    public static final int ic_mine_tool_festival = 2131624147;
    public static final int ic_mine_tool_notepad = 2131624148;
    public static final int ic_mine_tool_style = 2131624149;
    public static final int ic_mine_tool_yiji = 2131624150;
    public static final int ic_mine_zodiac_character = 2131624151;
    public static final int ic_mine_zodiac_compare = 2131624152;
    /**
     * This is the highest id in the class, 2131624301, and the only field not prefixed ad_, btn_,
     * daemon_, dialog_ or ic_.
     */
    public static final int news_empty = 2131624301;
}
