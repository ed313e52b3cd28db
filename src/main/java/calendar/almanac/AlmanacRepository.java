/*
 * Builds Chinese almanac data for a calendar date. Almost every field comes from table lookups in
 * AlmanacConstants, indexed by the day's cyclical number from LunarUtil taken modulo 10, 12, 28 or
 * 60. Database lookups add the divination entry, the appropriate and avoided activities, the
 * festivals and the dictionary words. buildAllCalendar combines buildAlmanac, buildLunarDate, the
 * taboo query and the festival list. getCalendarModel caches that result per date and current
 * two-hour period. The state shared by all calls is the singleton instance, its database and the
 * concurrent cache.
 */
package calendar.almanac;

import android.text.TextUtils;
import android.text.format.Time;

import androidx.annotation.NonNull;

import com.lanberia.library_weather.wnl.core.db.CalendarDatabase;
import com.lanberia.library_weather.wnl.core.db.CalendarDatabase_Impl;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBFestivalModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBModern2Model;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBModernModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBTabooModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAllCalendarModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAlmanacModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiLunarDateModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiModernModel;

import app.sdkinit.SdkInitApplication;

import app.weather.calendar.lunar.core.almanac.dao.DivineDao;
import app.weather.calendar.lunar.core.almanac.dao.DivineDaoImpl;
import app.weather.calendar.lunar.core.almanac.dao.TabooDao;
import app.weather.calendar.lunar.core.almanac.dao.TabooDaoImpl;

import app.weather.calendar.lunar.core.util.AlmanacConstants;
import app.weather.calendar.lunar.core.util.ConstellationData;
import app.weather.calendar.lunar.core.util.LunarFormatter;
import app.weather.calendar.lunar.core.util.LunarUtil;
import app.weather.calendar.lunar.core.util.SolarTermUtil;

import app.util.ArrayUtil;
import app.base.utils.date.WeatherIcons;
import calendar.lunar.LunarCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc：黄历数据配置
 */
public class AlmanacRepository {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile AlmanacRepository instance;
    /**
     * Taken from the application's CalendarDatabase in the constructor; buildAlmanac and
     * buildAllCalendar cast it to CalendarDatabase_Impl so they can keep lazily created DAOs on
     * it.
     */
    @NonNull
    public CalendarDatabase database;
    /**
     * Keyed by "yyyyMMdd-period" and filled only by getCalendarModel, so it gains one entry for
     * each distinct date and two-hour period requested.
     */
    private final Map<String, ApiAllCalendarModel> calendarCache = new ConcurrentHashMap<>();

    /**
     * Lazy singleton: the unlocked check skips the lock once the instance exists.
     */
    public static AlmanacRepository getInstance() {
        if (instance == null) {
            synchronized (AlmanacRepository.class) {
                // Second check under the lock, so two threads that both saw null do not each
                // construct an instance.
                if (instance == null) {
                    instance = new AlmanacRepository();
                }
            }
        }
        return instance;
    }

    public AlmanacRepository() {
        // The database comes from the static application field of SdkInitApplication.
        database = CalendarDatabase.getInstance(SdkInitApplication.application);
    }

    /**
     * 生成黄历
     *
     * @param calendar calendar
     * @return ApiAlmanacModel
     */
    public final ApiAlmanacModel buildAlmanac(Calendar calendar) {
        // Uses only the year, month and day of the argument, plus its millis for the Julian day,
        // and derives the fields from the day's cyclical number. The hour position comes from the
        // device clock. If the divination lookup fails, the exception is printed and the model is
        // returned without that field.
        ApiAlmanacModel model = new ApiAlmanacModel();
        String wuXing;// 干支五行（黄历天干地支五行纳音）
        String zhiShen;// 值神
        String caiShen;// 财神
        String fuShen;// 福神
        String xiShen;// 喜神
        String yangGui;// 阳贵
        String yinGui;// 阴贵
        String xingXiu;// 二十八星宿
        String chongSha;// 冲煞生肖
        String jc12Shen;// 十二神（建除十二神）
        String taiShen;// 胎神占方
        String pengZu;// 彭祖百忌
        String[] celestialStem;// 时辰天干
        String[] branches;// 时辰地支
        String[] hourFate;// 时辰吉凶
        int mHourPosition;// 当前时辰的位置

        // Calendar.MONTH is zero-based here and goes to LunarUtil unchanged.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int[] lunar = LunarUtil.solarToLunar(year, month, day);
        // Despite its name, lunarYear holds getMonthCyclical's result; it later keys the value-god
        // and twelve-officer tables and the divination key.
        int lunarYear = LunarUtil.getMonthCyclical(year, month, day);
        int lunarDay = LunarUtil.getDayCyclical(year, month, day);
        int lMonthForCal = lunar[1] + 1;

        //干支
        int ganIndex = lunarDay % 10;
        // Maps each stem index to a group from 1 to 5, two stems per group; for lunarDay 23,
        // ganIndex is 3 and index1 is 2.
        int[] wuXingInfo = new int[]{1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        int index1 = wuXingInfo[ganIndex];

        //地支
        int zhiIndex = lunarDay % 12;
        // Branch grouping into 1 to 3; for lunarDay 23, zhiIndex is 11 and index2 is 3.
        int[] branchesWuXingInfo = new int[]{1, 1, 2, 2, 3, 3, 1, 1, 2, 2, 3, 3};
        int index2 = branchesWuXingInfo[zhiIndex];
        int monthOffset = (lunarDay - (lMonthForCal - 2) % 12) % 12;

        //纳音
        int sixty = lunarDay % 60;
        // Consecutive days of the 60-day cycle share one NA_YIN entry, so NA_YIN needs 30 entries;
        // lunarDay 23 gives sixty 23 and index3 11. These modulo indexes assume lunarDay is not
        // negative.
        int index3 = sixty / 2;
        String headInfo = AlmanacConstants.NA_YIN[index3];
        // index1 + index2 lies between 2 and 8, so the modulo keeps the WU_XING index in 0 to 4;
        // lunarDay 23 gives (2 + 3) % 5 = 0.
        String tailInfo = AlmanacConstants.WU_XING[(index1 + index2) % 5];
        wuXing = headInfo + tailInfo;
        model.setWuXing(wuXing);

        //值神
        zhiShen = "";
        String yearS = LunarUtil.getBranch(lunarYear);
        String dayS = LunarUtil.getBranch(lunarDay);

        // Finds the position of the year branch among ZHI_SHEN_KEYS; positions are paired, so 0
        // and 1 share a day table, as do 2 and 3, and so on. The position of the day branch in
        // that table selects the ZHI_SHEN_NAMES entry. With no match zhiShen stays empty.
        for (int i = 0; i < AlmanacConstants.ZHI_SHEN_KEYS.length; i++) {
            if (yearS.equals(AlmanacConstants.ZHI_SHEN_KEYS[i])) {
                String[] lunarDayS = null;
                switch (i) {
                    case 0:
                    case 1:
                        lunarDayS = AlmanacConstants.ZHI_SHEN_DAYS_0_1;
                        break;
                    case 2:
                    case 3:
                        lunarDayS = AlmanacConstants.ZHI_SHEN_DAYS_2_3;
                        break;
                    case 4:
                    case 5:
                        lunarDayS = AlmanacConstants.ZHI_SHEN_DAYS_4_5;
                        break;
                    case 6:
                    case 7:
                        lunarDayS = AlmanacConstants.ZHI_SHEN_DAYS_6_7;
                        break;
                    case 8:
                    case 9:
                        lunarDayS = AlmanacConstants.ZHI_SHEN_DAYS_8_9;
                        break;
                    case 10:
                    case 11:
                        lunarDayS = AlmanacConstants.ZHI_SHEN_DAYS_10_11;
                        break;
                    default:
                }

                if (lunarDayS != null) {
                    for (int j = 0; j < lunarDayS.length; j++) {
                        if (dayS.equals(lunarDayS[j])) {
                            zhiShen = AlmanacConstants.ZHI_SHEN_NAMES[j];
                            break;
                        }
                    }
                }

                // Stops after the first matching key, whether or not the day branch was found.
                break;
            }

        }

        model.setZhiShen(zhiShen);

        //财神
        caiShen = AlmanacConstants.CAI_SHEN[ganIndex / 2];
        // CAI_SHEN is indexed by ganIndex / 2, from 0 to 4, so each pair of consecutive stems
        // shares one entry.
        model.setCaiShen(caiShen);

        //福神
        fuShen = AlmanacConstants.FU_SHEN[ganIndex];
        // FU_SHEN takes the full stem index from 0 to 9, so it needs ten entries.
        model.setFuShen(fuShen);

        //喜神
        xiShen = AlmanacConstants.XI_SHEN[ganIndex % 5];
        // ganIndex % 5 makes stems five apart, such as 0 and 5, share one XI_SHEN entry.
        model.setXiShen(xiShen);

        //阳贵
        yangGui = AlmanacConstants.YANG_GUI[ganIndex];
        // YANG_GUI and YIN_GUI are both indexed by the stem alone, like FU_SHEN.
        model.setYangGui(yangGui);

        //阴贵
        yinGui = AlmanacConstants.YIN_GUI[ganIndex];
        model.setYinGui(yinGui);

        // Time and gmtoff turn the millis into the local Julian day number; adding 11 and taking
        // the result modulo 28 picks the mansion, which advances by one each day.
        Time time = new Time();
        time.set(calendar.getTimeInMillis());
        int julianDay = Time.getJulianDay(calendar.getTimeInMillis(), time.gmtoff);
        int index = 11 + julianDay;
        index %= 28;
        xingXiu = AlmanacConstants.XING_XIU[index];
        // Entries shorter than five characters become empty; otherwise only the characters at
        // positions 2 to 4 are kept.
        if (!TextUtils.isEmpty(xingXiu) && xingXiu.length() >= 5) {
            xingXiu = xingXiu.substring(2, 5);
        } else {
            xingXiu = "";
        }
        model.setXingXiu(xingXiu);

        //冲煞
        String s1 = String.format(Locale.getDefault(), "冲%s", AlmanacConstants.CHONG_ZODIACS[zhiIndex]);
        // Both tables are indexed by the day branch zhiIndex, and the two phrases are joined with
        // one space.
        String s2 = String.format(Locale.getDefault(), "煞%s", AlmanacConstants.SHA_DIRECTIONS[zhiIndex]);
        chongSha = s1 + " " + s2;
        model.setChongSha(chongSha);

        //十二神
        StringBuilder sb = new StringBuilder();
        // The same branches as for the value god; this repeats that lookup pattern with one table
        // per key position.
        yearS = LunarUtil.getBranch(lunarYear);
        dayS = LunarUtil.getBranch(lunarDay);
        String[] jc12s = null;
        String jc12Ext = "";
        for (int i = 0; i < AlmanacConstants.JIAN_CHU_KEYS.length; i++) {
            String year12S = AlmanacConstants.JIAN_CHU_KEYS[i];
            if (year12S.equals(yearS)) {
                switch (i) {
                    case 0:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_0;
                        break;
                    case 1:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_1;
                        break;
                    case 2:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_2;
                        break;
                    case 3:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_3;
                        break;
                    case 4:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_4;
                        break;
                    case 5:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_5;
                        break;
                    case 6:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_6;
                        break;
                    case 7:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_7;
                        break;
                    case 8:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_8;
                        break;
                    case 9:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_9;
                        break;
                    case 10:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_10;
                        break;
                    case 11:
                        jc12s = AlmanacConstants.JIAN_CHU_DAYS_11;
                        break;
                    default:
                }

                // If the day branch is not in the selected table, jc12Ext stays empty and the
                // result is just the suffix 日.
                if (jc12s != null) {
                    for (int j = 0; j < jc12s.length; j++) {
                        if (jc12s[j].equals(dayS)) {
                            jc12Ext = AlmanacConstants.JIAN_CHU_NAMES[j];
                            break;
                        }
                    }

                }
                break;
            }

        }

        jc12Shen = sb.append(jc12Ext).append("日").toString();
        model.setJc12Shen(jc12Shen);

        //胎神
        taiShen = AlmanacConstants.TAI_SHEN_STEMS[lunarDay % 5] + AlmanacConstants.TAI_SHEN_BRANCHES[lunarDay % 6];
        // The stem part cycles every 5 days and the branch part every 6; four specific
        // concatenations are replaced with fixed text.
        if (taiShen.equals("占门门")) {
            taiShen = "占大门";
        } else if (taiShen.equals("碓磨碓")) {
            taiShen = "占碓磨";
        } else if (taiShen.equals("房床床")) {
            taiShen = "占房床";
        } else if (taiShen.equals("占门栖")) {
            taiShen = "门鸡栖";
        }

        // The location is chosen by the range the day's 60-cycle number falls in, and every branch
        // overwrites the default; sixty 23 is at least 18 and below 24, so it yields 外西北.
        String taiShenExt = "外正南";
        if (sixty < 2) {
            taiShenExt = "外东南";
        } else if (sixty < 7) {
            taiShenExt = "外正南";
        } else if (sixty < 14) {
            taiShenExt = "外西南";
        } else if (sixty < 16) {
            taiShenExt = "外正南";
        } else if (sixty < 18) {
            taiShenExt = "外正西";
        } else if (sixty < 24) {
            taiShenExt = "外西北";
        } else if (sixty < 29) {
            taiShenExt = "外正北";
        } else if (sixty < 34) {
            taiShenExt = "房内北";
        } else if (sixty < 40) {
            taiShenExt = "房内南";
        } else if (sixty < 45) {
            taiShenExt = "房内东";
        } else if (sixty < 51) {
            taiShenExt = "外东北";
        } else if (sixty < 56 || sixty >= 60) {
            taiShenExt = "外正东";
        } else {
            taiShenExt = "外东南";
        }
        taiShen = taiShen + taiShenExt;
        model.setTaiShen(taiShen);

        //彭祖百忌
        pengZu = String.format(Locale.getDefault(), "%s %s", AlmanacConstants.PENG_ZU_STEMS[ganIndex],
                AlmanacConstants.PENG_ZU_BRANCHES[zhiIndex]);
        // Stem phrase and branch phrase separated by a space, indexed like the other stem and
        // branch tables.
        model.setPengZu(pengZu);

        // One slot per two-hour period, with index 0 being the first period of the day.
        celestialStem = new String[12];
        branches = new String[12];
        hourFate = new String[12];

        // hourName ranges 0 to 5 and hourName2 ranges 0 to 9, so hourName3 covers 0 to 59 and
        // HOUR_LUCKS needs 60 strings of at least 12 characters. For lunarDay 23: 29 % 12 / 2 = 2,
        // 27 % 10 = 7, and 7 * 6 + 2 = 44.
        int hourName = (lunarDay + 6) % 12 / 2;
        int hourName2 = (lunarDay + 4) % 10;
        int hourName3 = hourName2 * 6 + hourName;
        String hours = AlmanacConstants.HOUR_LUCKS[hourName3];
        for (int i = 0; i < 12; i++) {
            int hourDouble = 2 * i;
            // stemGroup maps (lunarDay + 1) % 5 from 0 to 4 with 0 treated as 5, then lowered by
            // one, giving 0 to 4; it is the same in every iteration. hourCyclical then equals i +
            // stemGroup * 12. For lunarDay 23, stemGroup is 3, so period 0 gives 36 and STEMS[6].
            int stemGroup = (lunarDay + 1) % 5;
            stemGroup = stemGroup <= 0 ? 5 : stemGroup;
            stemGroup--;
            int hourCyclical = (hourDouble + 1) / 2 + stemGroup * 12;
            index = hourCyclical < 0 ? 0 : hourCyclical;
            celestialStem[i] = LunarUtil.STEMS[index % 10];
            branches[i] = LunarUtil.getBranch(hourCyclical);
            // Each period's mark is one character of the day's HOUR_LUCKS string.
            hourFate[i] = String.valueOf(hours.charAt(i));
        }

        model.setCelestialStem(celestialStem);
        model.setEarthlyBranches(branches);
        model.setHourFate(hourFate);

        // Taken from the device clock, not from the calendar argument, so the model depends on
        // when it is built; getCalendarModel puts the period in its cache key for this reason.
        mHourPosition = currentHourPosition();
        model.setCurHourPosition(mHourPosition);

        // 易占
        try {
            if (database != null) {
                // day12S ranges 1 to 12; lunarYear 5 gives 15 % 12 + 1 = 4, so the key is 4, a
                // dash, then the day's stem-branch name.
                int day12S = (lunarYear + 10) % 12 + 1;
                String dayC = LunarUtil.getGanZhi(lunarDay);
                // 延迟创建易占 DAO
                CalendarDatabase_Impl databaseImpl = (CalendarDatabase_Impl) database;
                DivineDao divineDao;
                // The DAO is created once per database and guarded by the same lock on the
                // database object that buildAllCalendar uses for tabooDao.
                if (databaseImpl.divineDao != null) {
                    divineDao = databaseImpl.divineDao;
                } else {
                    synchronized (databaseImpl) {
                        if (databaseImpl.divineDao == null) {
                            databaseImpl.divineDao = new DivineDaoImpl(databaseImpl);
                        }
                        divineDao = databaseImpl.divineDao;
                    }
                }
                model.setDivine(divineDao.queryDivine(day12S + "-" + dayC));
            }
        } catch (Exception e) {
            // Any failure in the lookup only prints the stack trace; the rest of the model is
            // still returned.
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 农历数据
     *
     * @param calendar calendar
     * @return ApiLunarDateModel
     */
    public final ApiLunarDateModel buildLunarDate(Calendar calendar) {
        // Returns null for a null calendar. Unlike buildAlmanac, it names the year, month and day
        // pillars and adds the week and the star sign.
        ApiLunarDateModel model = null;
        // 日历信息
        String lunarDate;// 农历日期，例【腊月二十五】
        String lunarYear;// 农历年，例【壬午年】
        String zodiac;// 生肖
        String lunarMonth;// 农历月，例【五月】
        String lunarDay;// 农历日，例【十二】
        String week;// 星期
        String constellation;// 星座
        int weekIndex;// 公历第几周
        int zodiacIndex;//属相索引

        if (calendar == null) {
            return null;
        }

        model = new ApiLunarDateModel();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int[] lunar = LunarUtil.solarToLunar(year, month, day);
        // Turns the lunar year into an index for getGanZhi; lunar year 2024 gives 2024 - 1900 + 36
        // = 160.
        int lunarYearRealForCal = LunarUtil.solarToLunar(year, month, day)[0] - 1900 + 36;
        // The month pillar from getMonthCyclical fills lunarMonth, and the day pillar fills
        // lunarDay.
        int lunarYearForCal = LunarUtil.getMonthCyclical(year, month, day);
        int lunarDayForCal = LunarUtil.getDayCyclical(year, month, day);

        lunarDate = LunarUtil.formatLunarDate(lunar);
        model.setLunarDate(lunarDate);

        lunarYear = LunarUtil.getGanZhi(lunarYearRealForCal);
        model.setLunarYear(lunarYear);

        int startYear = 4;
        // Lunar years below 4 are raised to 4, so the zodiac index is never negative; 2024 gives
        // 2020 % 12 = 4.
        if (lunar[0] < startYear) {
            startYear = 4;
        } else {
            startYear = lunar[0];
        }
        zodiac = LunarUtil.ZODIACS[(startYear - 4) % 12];
        model.setZodiac(zodiac);

        zodiacIndex = (startYear - 4) % 12;
        model.setZodiacIndex(zodiacIndex);

        lunarMonth = LunarUtil.getGanZhi(lunarYearForCal);
        model.setLunarMonth(lunarMonth);

        lunarDay = LunarUtil.getGanZhi(lunarDayForCal);
        model.setLunarDay(lunarDay);

        week = LunarFormatter.getWeekName(calendar);
        model.setWeek(week);

        // WEEK_OF_YEAR follows the calendar's own first-day-of-week and minimal-days settings.
        weekIndex = calendar.get(Calendar.WEEK_OF_YEAR);
        model.setWeekIndex(weekIndex);

        int month2 = calendar.get(Calendar.MONTH);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        // A day before the month's START_DAYS entry belongs to the previous month's sign; for a
        // January day before START_DAYS[0], month2 becomes -1 and wraps to NAMES[11].
        if (day2 < ConstellationData.START_DAYS[month2]) {
            month2 = month2 - 1;
        }
        if (month2 >= 0) {
            constellation = ConstellationData.NAMES[month2];
        } else {
            constellation = ConstellationData.NAMES[11];
        }

        model.setConstellation(constellation);
        return model;
    }

    /**
     * 生成全部黄历
     *
     * @param calendar calendar
     * @return ApiAllCalendarModel
     */
    public ApiAllCalendarModel buildAllCalendar(Calendar calendar) {
        // Returns null for a null calendar. The solar term, almanac and lunar date are always
        // filled. The taboo and festival list are filled only when database is not null; otherwise
        // both stay null.
        List<DBFestivalModel> festivalList = null;
        if (calendar == null) {
            return null;
        }
        ApiAllCalendarModel model = new ApiAllCalendarModel();

        model.setSolarTerm(SolarTermUtil.getSolarTerm(calendar));
        ApiAlmanacModel almanacModel = buildAlmanac(calendar);
        model.setAlmanac(almanacModel);
        model.setLunar(buildLunarDate(calendar));
        DBTabooModel tabooModel = null;

        if (database != null) {
            //从数据库中查找当前时刻的宜忌及吉凶事情
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int yearPillar = LunarUtil.getMonthCyclical(year, month, day);
            int dayPillar = LunarUtil.getDayCyclical(year, month, day);
            // The outer + 12 and % 12 keep monthPillar in 0 to 11 even when the inner difference
            // is negative. With yearPillar 5 and dayPillar 23: (5 - 2) % 12 = 3, and (23 - 3) % 12
            // = 8, so the taboo row is queried with 8 and 23.
            int monthPillar = ((dayPillar - ((yearPillar - 2) % 12)) % 12 + 12) % 12;
            int sixty = dayPillar % 60;

            // 延迟创建宜忌 DAO
            CalendarDatabase_Impl databaseImpl = (CalendarDatabase_Impl) database;
            TabooDao tabooDao;
            if (databaseImpl.tabooDao != null) {
                tabooDao = databaseImpl.tabooDao;
            } else {
                synchronized (databaseImpl) {
                    if (databaseImpl.tabooDao == null) {
                        databaseImpl.tabooDao = new TabooDaoImpl(databaseImpl);
                    }
                    tabooDao = databaseImpl.tabooDao;
                }
            }
            tabooModel = tabooDao.queryTaboo(monthPillar, sixty);
            if (tabooModel != null) {
                tabooModel.setAppropriate(tabooModel.getAppropriate());
                tabooModel.setTaboo(tabooModel.getTaboo());
            }
        }
        model.setTaboo(tabooModel);
        if (database != null) {
            //生成当前时间的农历信息
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int[] lunar = SolarTermUtil.getLunarDate(calendar);
            int lunarMonth = 0;
            int lunarDay = 0;
            // If getLunarDate returns fewer than four values, the lunar month and day stay 0 for
            // the festival query.
            if (lunar.length >= 4) {
                lunarMonth = lunar[1];
                lunarDay = lunar[2];
            }

            // 查询节日表
            festivalList = new ArrayList<>();
            // Database festivals are matched on both the solar and the lunar month and day, and
            // they come first in the list before sorting.
            List<DBFestivalModel> festivalList1 = database.festivalDao()
                    .queryFestivals(month, day, lunarMonth, lunarDay);
            if (festivalList1 != null && !festivalList1.isEmpty()) {
                festivalList.addAll(festivalList1);
            }

            // 人工渲染节日
            List<DBFestivalModel> festivalList2 = new ArrayList<>();
            int[] lunarFestival = SolarTermUtil.getLunarDate(calendar);

            // 母亲节
            if (WeatherIcons.isNthSundayOfMonth(calendar, 4, 2)) {
                int yearFestival = calendar.get(Calendar.YEAR);
                int monthFestival = calendar.get(Calendar.MONTH) + 1;
                int dayFestival = calendar.get(Calendar.DAY_OF_MONTH);

                DBFestivalModel festivalModel = new DBFestivalModel();
                festivalModel.setFestivalId(57);
                festivalModel.setMonth(monthFestival);
                festivalModel.setDay(dayFestival);
                festivalModel.setLunar(0);
                festivalModel.setName("母亲节");
                festivalModel.setShortName("母亲节");
                festivalModel.setStartYear(yearFestival);
                festivalModel.setEndYear(yearFestival);
                festivalModel.setLevel(2);
                festivalModel.setFromWhere("cn");
                festivalModel.setDescription("");

                festivalList2.add(festivalModel);
            }

            // 父亲节
            if (WeatherIcons.isNthSundayOfMonth(calendar, 5, 3)) {
                int yearFestival = calendar.get(Calendar.YEAR);
                int monthFestival = calendar.get(Calendar.MONTH) + 1;
                int dayFestival = calendar.get(Calendar.DAY_OF_MONTH);

                DBFestivalModel festivalModel = new DBFestivalModel();
                festivalModel.setFestivalId(58);
                festivalModel.setMonth(monthFestival);
                festivalModel.setDay(dayFestival);
                festivalModel.setLunar(0);
                festivalModel.setName("父亲节");
                festivalModel.setShortName("父亲节");
                festivalModel.setStartYear(yearFestival);
                festivalModel.setEndYear(yearFestival);
                festivalModel.setLevel(2);
                festivalModel.setFromWhere("cn");
                festivalModel.setDescription("");

                festivalList2.add(festivalModel);
            }

            // 除夕夜
            boolean isChuxi = lunarFestival.length == 4
                    && (((lunarFestival[1] == 12) && ((lunarFestival[2] == 29) || (lunarFestival[2] == 30)) && LunarUtil
                    .getLunarMonthDays(lunarFestival[0], lunarFestival[1]) == lunarFestival[2]));

            if (isChuxi) {
                int yearFestival = calendar.get(Calendar.YEAR);
                int monthFestival = calendar.get(Calendar.MONTH) + 1;
                int dayFestival = calendar.get(Calendar.DAY_OF_MONTH);

                DBFestivalModel festivalModel = new DBFestivalModel();
                festivalModel.setFestivalId(102);
                festivalModel.setMonth(monthFestival);
                festivalModel.setDay(dayFestival);
                festivalModel.setLunar(1);
                festivalModel.setName("除夕夜");
                festivalModel.setShortName("除夕夜");
                festivalModel.setStartYear(yearFestival);
                festivalModel.setEndYear(yearFestival);
                festivalModel.setLevel(1);
                festivalModel.setFromWhere("cn");
                festivalModel.setDescription("");

                festivalList2.add(festivalModel);
            }

            // 感恩节
            int year = calendar.get(Calendar.YEAR);
            // Only days in November (MONTH 10) of 1941 or later are checked.
            boolean isGgj = calendar.get(Calendar.MONTH) == 10 && year >= 1941;

            if (isGgj) {
                // Starts from November 1 of the same year, keeping the current time of day. With
                // Sunday-first weeks, a November 1 falling on Friday or Saturday leaves week 1
                // without a Thursday, so week 5 holds the fourth Thursday.
                Calendar ggjCal = Calendar.getInstance();
                ggjCal.set(Calendar.YEAR, year);
                ggjCal.set(Calendar.MONTH, 10);
                ggjCal.set(Calendar.DATE, 1);

                int iMonth = 4;
                if (ggjCal.get(Calendar.DAY_OF_WEEK) > Calendar.THURSDAY) {
                    iMonth = 5;
                }
                ggjCal.set(Calendar.WEEK_OF_MONTH, iMonth);
                ggjCal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);

                // Compares the computed Thursday with the requested date through
                // LunarFormatter.isSameDay.
                boolean isSameDay = LunarFormatter.isSameDay(ggjCal, calendar);
                if (isSameDay) {
                    int yearFestival = calendar.get(Calendar.YEAR);
                    int monthFestival = calendar.get(Calendar.MONTH) + 1;
                    int dayFestival = calendar.get(Calendar.DAY_OF_MONTH);

                    DBFestivalModel festivalModel = new DBFestivalModel();
                    festivalModel.setFestivalId(59);
                    festivalModel.setMonth(monthFestival);
                    festivalModel.setDay(dayFestival);
                    festivalModel.setLunar(0);
                    festivalModel.setName("感恩节");
                    festivalModel.setShortName("感恩节");
                    festivalModel.setStartYear(yearFestival);
                    festivalModel.setEndYear(yearFestival);
                    festivalModel.setLevel(3);
                    festivalModel.setFromWhere("cn");
                    festivalModel.setDescription("");

                    festivalList2.add(festivalModel);
                }

            }

            if (!festivalList2.isEmpty()) {
                festivalList.addAll(festivalList2);
            }

            if (!festivalList.isEmpty()) {
                // The merged list is sorted by DBFestivalModel's own natural ordering, so database
                // and computed festivals interleave.
                Collections.sort(festivalList);
            }
        }

        model.setFestivalList(festivalList);
        return model;
    }

    /**
     * 黄历字典词
     *
     * @param key key
     * @return List<ApiModernModel.ModernItem>
     */
    public final List<ApiModernModel.ModernItem> queryModern(String key) {
        // Returns an empty list for an empty key, and at most one item otherwise; a database error
        // is printed and also yields an empty list.
        List<ApiModernModel.ModernItem> wordsList = new ArrayList<>();

        if (TextUtils.isEmpty(key)) {
            return wordsList;
        }

        try {
            //试试汉字表
            DBModernModel word = database.modernDao().queryByName(key);
            if (word != null && !TextUtils.isEmpty(word.getDesc())) {
                ApiModernModel.ModernItem modernItem = new ApiModernModel.ModernItem();
                modernItem.key = key;
                modernItem.value = word.getDesc();
                wordsList.add(modernItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return wordsList;
    }

    /**
     * 黄历字典词
     *
     * @param keys keys
     * @return List<ApiModernModel.ModernItem>
     */
    public final List<ApiModernModel.ModernItem> queryModernByNames(String[] keys) {
        // Keeps input order. Empty keys and keys without a description are skipped, and a failing
        // key is printed without stopping the rest.
        List<ApiModernModel.ModernItem> wordsList = new ArrayList<>();

        if (ArrayUtil.isEmpty(keys)) {
            return wordsList;
        }

        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            try {
                //试试汉字表
                DBModernModel word = database.modernDao().queryByName(key);
                if (word != null && !TextUtils.isEmpty(word.getDesc())) {
                    ApiModernModel.ModernItem modernItem = new ApiModernModel.ModernItem();
                    modernItem.key = key;
                    modernItem.value = word.getDesc();
                    wordsList.add(modernItem);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return wordsList;
    }

    /**
     * 查询关键字的描述（有顺序）
     *
     * @param keyList keyList
     * @return List<ApiModernModel.ModernItem>
     */
    public final List<ApiModernModel.ModernItem> queryModern2(List<String> keyList) {
        // Reads descriptions from the second dictionary table. keyList must not be null, since it
        // is iterated without a check.
        List<ApiModernModel.ModernItem> nameList = new ArrayList<>();

        for (String key : keyList) {

            if (TextUtils.isEmpty(key)) {
                continue;
            }
            try {

                DBModern2Model description = database.modern2Dao().queryByKey(key);
                if (description != null && !TextUtils.isEmpty(description.getValue())) {
                    ApiModernModel.ModernItem modernItem = new ApiModernModel.ModernItem();
                    modernItem.key = key;
                    modernItem.value = description.getValue();
                    nameList.add(modernItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return nameList;
    }

    /**
     * 查找宜忌
     *
     * @param dateStart  dateStart
     * @param dateEnd    dateEnd
     * @param searchWord searchWord
     * @param hasYi      hasYi
     * @return List<AlmanacDayInfo>
     */
    public List<AlmanacDayInfo> findTabooDays(Calendar dateStart, Calendar dateEnd,
                                              String searchWord,
                                              boolean hasYi) {
        // Null arguments give an empty list.
        ArrayList<AlmanacDayInfo> mItems = new ArrayList<>();
        if (dateStart == null || dateEnd == null || searchWord == null) {
            return mItems;
        }
        long st = dateStart.getTimeInMillis();
        long et = dateEnd.getTimeInMillis();
        Calendar mCurrentDate = Calendar.getInstance();
        Calendar temp = (Calendar) dateStart.clone();
        // The day count is the absolute difference in whole UTC epoch days, capped at 200. The
        // loop is inclusive, so up to 201 days are visited, always moving forward from dateStart.
        // A start of Jan 1 and an end of Jan 3 give 2, so three days are checked.
        long mDayCount = Math.min(Math.abs(et / 86400000L - st / 86400000L), 200L);
        for (int i = 0; i <= mDayCount; i++) {
            Date date = temp.getTime();
            LunarCalendar lc = new LunarCalendar(date);
            DBTabooModel taboo = new DBTabooModel();
            // 宜
            StringBuilder builderYi = new StringBuilder();
            List<String> appropriates = lc.getAppropriates();
            int appropriatesCount = appropriates == null ? 0 : appropriates.size();
            int i2 = 0;
            if (appropriates != null) {
                for (String appropriate : appropriates) {
                    if (null != appropriate) {
                        builderYi.append(appropriate);
                    }
                    if (i2 != appropriatesCount - 1) {
                        builderYi.append(" ");
                    }
                    i2++;
                }
            }
            taboo.setAppropriate(builderYi.toString());

            // 忌
            StringBuilder builderJi = new StringBuilder();
            List<String> taboos = lc.getTaboos();
            int tabooCount = taboos == null ? 0 : taboos.size();
            i2 = 0;
            if (taboos != null) {
                for (String t : taboos) {
                    if (null != t) {
                        builderJi.append(t);
                    }
                    if (i2 != tabooCount - 1) {
                        builderJi.append(" ");
                    }
                    i2++;
                }
            }
            taboo.setTaboo(builderJi.toString());

            boolean isExist = false;
            // A match needs a list element exactly equal to searchWord, not a substring.
            if (hasYi) {
                isExist = lc.getAppropriates().contains(searchWord);
            } else {
                isExist = lc.getTaboos().contains(searchWord);
            }

            if (isExist) {
                AlmanacDayInfo item = new AlmanacDayInfo();
                long delt = (temp.getTimeInMillis() - mCurrentDate.getTimeInMillis()) / 1000;
                // A matching day gets full almanac and lunar models plus its own clone of temp,
                // because temp keeps advancing.
                item.almanac = buildAlmanac(temp);
                item.lunar = buildLunarDate(temp);
                item.calendar = (Calendar) temp.clone();
                mItems.add(item);
            }

            // Advances the working copy by one day; dateStart itself is never changed.
            temp.add(Calendar.DAY_OF_YEAR, 1);
        }
        return mItems;
    }
    
    /**
     * 某天的全部黄历（按日期键 "yyyyMMdd" 及当前时辰缓存）
     *
     * @param dateKey dateKey
     * @return ApiAllCalendarModel
     */
    public ApiAllCalendarModel getCalendarModel(String dateKey) {
        // The key includes the current period because buildAlmanac stores it in the model;
        // "20240210" requested at 14:30 uses "20240210-7". On a parse failure the method returns
        // null and caches nothing. Two threads missing together both build, and the later put
        // wins.
        String cacheKey = dateKey + "-" + currentHourPosition();
        ApiAllCalendarModel model = calendarCache.get(cacheKey);
        if (model == null) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKey));
                model = buildAllCalendar(calendar);
                calendarCache.put(cacheKey, model);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public ApiAlmanacModel queryAlmanac(Calendar calendar) {
        // Delegates without using the cache.
        return buildAlmanac(calendar);
    }

    public List<ApiModernModel.ModernEntry> convertText(String key) {
        // The three convert methods run the matching query and map the items to entries in the
        // same order.
        return toEntries(queryModern(key));
    }

    public List<ApiModernModel.ModernEntry> convertArray(String[] keys) {
        return toEntries(queryModernByNames(keys));
    }

    public List<ApiModernModel.ModernEntry> convertList(List<String> keys) {
        return toEntries(queryModern2(keys));
    }

    /** The device clock's two-hour period, 0 (子, hours 23 and 0) to 11. */
    private static int currentHourPosition() {
        // Hour 23 gives 24 / 2 = 12, then 0; hour 0 gives 0, hour 1 gives 1, and hour 14 gives 7.
        return ((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2) % 12;
    }

    private static List<ApiModernModel.ModernEntry> toEntries(List<ApiModernModel.ModernItem> items) {
        // Copies key to label and value to desc, one entry for each item.
        List<ApiModernModel.ModernEntry> entries = new ArrayList<>();
        for (ApiModernModel.ModernItem item : items) {
            ApiModernModel.ModernEntry entry = new ApiModernModel.ModernEntry();
            entry.label = item.key;
            entry.desc = item.value;
            entries.add(entry);
        }
        return entries;
    }

    /**
     * 黄历字符串
     *
     * @param calendar calendar
     * @return String
     */
    public String getLunarDateText(Calendar calendar) {
        // A null calendar gives an empty string; otherwise it returns the same formatted lunar
        // date that buildLunarDate stores.
        if (calendar == null) {
            return "";
        }
        String lunarDate = "";// 农历日期，例【腊月二十五】
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int[] lunar = LunarUtil.solarToLunar(year, month, day);
        lunarDate = LunarUtil.formatLunarDate(lunar);
        return lunarDate;
    }
}
