package app.weather.calendar.lunar.core.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The almanac's tables, built from 6tail's lunar library (its name tables, and for the hour lucks and the
 * 28 lunar mansions, its day-by-day results). Indexes follow AlmanacRepository: a sixty-cycle day d has
 * stem d % 10 and branch d % 12 (甲 = 0, 子 = 0).
 */
public final class AlmanacConstants {

    /** 纳音 without its element, one for each pair of the sixty cycle (甲子乙丑 = "海中"). */
    public static final String[] NA_YIN = new String[30];

    /** Na-yin element by (stem group + branch group) % 5. */
    public static final String[] WU_XING = {"土", "木", "金", "水", "火"};

    /** Month branches; months i and i + 1 (i even) share a day table. */
    public static final String[] ZHI_SHEN_KEYS = {"子", "午", "丑", "未", "寅", "申", "卯", "酉", "辰", "戌", "巳", "亥"};
    public static final String[] ZHI_SHEN_DAYS_0_1 = branchesFrom(8);
    public static final String[] ZHI_SHEN_DAYS_2_3 = branchesFrom(10);
    public static final String[] ZHI_SHEN_DAYS_4_5 = branchesFrom(0);
    public static final String[] ZHI_SHEN_DAYS_6_7 = branchesFrom(2);
    public static final String[] ZHI_SHEN_DAYS_8_9 = branchesFrom(4);
    public static final String[] ZHI_SHEN_DAYS_10_11 = branchesFrom(6);
    /** 青龙 … 勾陈. */
    public static final String[] ZHI_SHEN_NAMES = tail(LunarUtil.TIAN_SHEN);

    /** 财神 by stem / 2. */
    public static final String[] CAI_SHEN = new String[5];
    /** 福神 by stem. */
    public static final String[] FU_SHEN = new String[10];
    /** 喜神 by stem % 5. */
    public static final String[] XI_SHEN = new String[5];
    /** 阳贵 by stem. */
    public static final String[] YANG_GUI = new String[10];
    /** 阴贵 by stem. */
    public static final String[] YIN_GUI = new String[10];

    /** The 28 mansions, "东方角木蛟", at (11 + Julian day) % 28. */
    public static final String[] XING_XIU = new String[28];

    /** Zodiac a day branch clashes with. */
    public static final String[] CHONG_ZODIACS = new String[12];
    /** 煞 direction by day branch. */
    public static final String[] SHA_DIRECTIONS = new String[12];

    /** Month branches, each with the day table of the same index. */
    public static final String[] JIAN_CHU_KEYS = tail(LunarUtil.ZHI);
    public static final String[] JIAN_CHU_DAYS_0 = branchesFrom(0);
    public static final String[] JIAN_CHU_DAYS_1 = branchesFrom(1);
    public static final String[] JIAN_CHU_DAYS_2 = branchesFrom(2);
    public static final String[] JIAN_CHU_DAYS_3 = branchesFrom(3);
    public static final String[] JIAN_CHU_DAYS_4 = branchesFrom(4);
    public static final String[] JIAN_CHU_DAYS_5 = branchesFrom(5);
    public static final String[] JIAN_CHU_DAYS_6 = branchesFrom(6);
    public static final String[] JIAN_CHU_DAYS_7 = branchesFrom(7);
    public static final String[] JIAN_CHU_DAYS_8 = branchesFrom(8);
    public static final String[] JIAN_CHU_DAYS_9 = branchesFrom(9);
    public static final String[] JIAN_CHU_DAYS_10 = branchesFrom(10);
    public static final String[] JIAN_CHU_DAYS_11 = branchesFrom(11);
    /** 建 除 满 平 定 执 破 危 成 收 开 闭. */
    public static final String[] JIAN_CHU_NAMES = tail(LunarUtil.ZHI_XING);

    /** 胎神, the stem part by day % 5 and the branch part by day % 6. */
    public static final String[] TAI_SHEN_STEMS = {"占门", "碓磨", "厨灶", "仓库", "房床"};
    public static final String[] TAI_SHEN_BRANCHES = {"碓", "厕", "炉", "门", "栖", "床"};

    /** 彭祖百忌 by stem and by branch. */
    public static final String[] PENG_ZU_STEMS = tail(LunarUtil.PENGZU_GAN);
    public static final String[] PENG_ZU_BRANCHES = tail(LunarUtil.PENGZU_ZHI);

    /** Twelve 吉/凶 of the hours 子 … 亥, at ((d + 4) % 10) * 6 + ((d + 6) % 12) / 2 for day d. */
    public static final String[] HOUR_LUCKS = new String[60];

    static {
        for (int i = 0; i < 30; i++) {
            String naYin = LunarUtil.NAYIN.get(LunarUtil.JIA_ZI[2 * i]);
            NA_YIN[i] = naYin.substring(0, naYin.length() - 1);
        }
        for (int stem = 0; stem < 10; stem++) {
            FU_SHEN[stem] = LunarUtil.POSITION_DESC.get(LunarUtil.POSITION_FU_2[stem + 1]);
            YANG_GUI[stem] = LunarUtil.POSITION_DESC.get(LunarUtil.POSITION_YANG_GUI[stem + 1]);
            YIN_GUI[stem] = LunarUtil.POSITION_DESC.get(LunarUtil.POSITION_YIN_GUI[stem + 1]);
        }
        for (int i = 0; i < 5; i++) {
            CAI_SHEN[i] = LunarUtil.POSITION_DESC.get(LunarUtil.POSITION_CAI[2 * i + 1]);
            XI_SHEN[i] = LunarUtil.POSITION_DESC.get(LunarUtil.POSITION_XI[i + 1]);
        }
        for (int branch = 0; branch < 12; branch++) {
            CHONG_ZODIACS[branch] = LunarUtil.SHENGXIAO[(branch + 6) % 12 + 1];
            SHA_DIRECTIONS[branch] = LunarUtil.SHA.get(LunarUtil.ZHI[branch + 1]);
        }
        // Sixty days in a row give every day pillar once; 28 days give every mansion once.
        Solar solar = Solar.fromYmd(2000, 1, 1);
        for (int i = 0; i < 60; i++) {
            Lunar lunar = solar.getLunar();
            int d = LunarUtil.getJiaZiIndex(lunar.getDayInGanZhi());
            StringBuilder lucks = new StringBuilder();
            List<LunarTime> times = lunar.getTimes();
            for (int hour = 0; hour < 12; hour++) {
                lucks.append(times.get(hour).getTianShenLuck());
            }
            HOUR_LUCKS[((d + 4) % 10) * 6 + ((d + 6) % 12) / 2] = lucks.toString();
            if (i < 28) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
                long millis = calendar.getTimeInMillis();
                long julianDay = Math.floorDiv(millis + TimeZone.getDefault().getOffset(millis), 86400000L) + 2440588L;
                String xiu = lunar.getXiu();
                XING_XIU[(int) ((11 + julianDay) % 28)] = LunarUtil.GONG.get(xiu) + "方" + xiu
                        + LunarUtil.ZHENG.get(xiu) + LunarUtil.ANIMAL.get(xiu);
            }
            solar = solar.next(1);
        }
    }

    private AlmanacConstants() {
    }

    /** The twelve branches starting at index start. */
    private static String[] branchesFrom(int start) {
        String[] branches = new String[12];
        for (int i = 0; i < 12; i++) {
            branches[i] = LunarUtil.ZHI[(start + i) % 12 + 1];
        }
        return branches;
    }

    /** A 1-based table without its empty [0]. */
    private static String[] tail(String[] table) {
        String[] values = new String[table.length - 1];
        System.arraycopy(table, 1, values, 0, values.length);
        return values;
    }
}
