package app.calendar.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.nlf.calendar.Solar;
import com.tencent.mmkv.MMKV;

/**
 * Draws one day of the calendar tab's month and week views: the day number, its festival, solar term or lunar
 * day, a round mark on the selected day and today, the 休/班 badge of its scheme and, when the yi/ji shortcut is
 * on, a dot on the days whose 宜 holds the chosen word.
 */
final class CalendarDayPainter {

    private static final int RED = Color.rgb(217, 66, 58);
    private static final int GREEN = Color.rgb(46, 155, 90);

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    CalendarDayPainter(float density) {
        this.density = density;
        text.setTextAlign(Paint.Align.CENTER);
    }

    void drawSelected(Canvas canvas, int x, int y, int width, int height, boolean today) {
        float radius = Math.min(width, height) / 2f - 3 * density;
        fill.setColor(today ? RED : Color.rgb(253, 237, 236));
        canvas.drawCircle(x + width / 2f, y + height / 2f, radius, fill);
    }

    void drawScheme(Canvas canvas, Calendar day, int x, int y, int width) {
        String mark = day.getScheme();
        if (TextUtils.isEmpty(mark)) {
            return;
        }
        float size = 14 * density;
        float left = x + width - size - 2 * density;
        float top = y + 2 * density;
        fill.setColor("班".equals(mark) ? RED : GREEN);
        canvas.drawRoundRect(new RectF(left, top, left + size, top + size), 3 * density, 3 * density, fill);
        text.setTextSize(10 * density);
        text.setColor(day.getSchemeColor() != 0 ? day.getSchemeColor() : Color.WHITE);
        canvas.drawText(mark, left + size / 2, top + size - 3 * density, text);
    }

    void drawText(Canvas canvas, Calendar day, int x, int y, int width, int height, boolean isSelected) {
        boolean onRed = isSelected && day.isCurrentDay();
        int main = onRed ? Color.WHITE : !day.isCurrentMonth() ? Color.rgb(190, 190, 190)
                : day.isCurrentDay() ? RED : Color.rgb(34, 34, 34);
        float centerX = x + width / 2f;
        text.setColor(main);
        text.setTextSize(17 * density);
        canvas.drawText(String.valueOf(day.getDay()), centerX, y + height / 2f, text);

        String sub = !TextUtils.isEmpty(day.getTraditionFestival()) ? day.getTraditionFestival()
                : !TextUtils.isEmpty(day.getGregorianFestival()) ? day.getGregorianFestival()
                : !TextUtils.isEmpty(day.getSolarTerm()) ? day.getSolarTerm() : day.getLunar();
        boolean special = !TextUtils.equals(sub, day.getLunar());
        text.setColor(onRed ? Color.WHITE : special && day.isCurrentMonth() ? RED : day.isCurrentMonth()
                ? Color.rgb(120, 120, 120) : Color.rgb(210, 210, 210));
        text.setTextSize(10 * density);
        canvas.drawText(sub, centerX, y + height / 2f + 14 * density, text);

        if (hasShortcutWord(day)) {
            fill.setColor(GREEN);
            canvas.drawCircle(centerX, y + height - 5 * density, 2.5f * density, fill);
        }
    }

    /** Whether the yi/ji shortcut row is on and the day's 宜 holds the word picked in it. */
    static boolean hasShortcutWord(Calendar day) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (!mmkv.decodeBool("cache_key_yiji_shortcut_switch", false)) {
            return false;
        }
        String word = mmkv.decodeString("cache_key_yiji_shortcut", "");
        return !TextUtils.isEmpty(word)
                && Solar.fromYmd(day.getYear(), day.getMonth(), day.getDay()).getLunar().getDayYi().contains(word);
    }
}
