/*
 * Checks the calendar card's month grid under Robolectric. It saves a cached almanac entry and
 * turns the yi/ji shortcut switch on in MMKV, then opens the calendar tab and takes the card
 * holder and its October 2023 page. It reads the scheme text of three chosen days from the page's
 * items. It then taps the first word of the shortcut row and, for every cell, compares
 * CalendarDayPainter.hasShortcutWord with whether that day's Lunar 宜 list contains the word.
 * Finally it closes the row and checks that no cell keeps the marker.
 */
package app.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.BaseMonthView;
import com.haibin.calendarview.Calendar;
import com.lanberia.library_weather.R;
import com.nlf.calendar.Solar;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calendar.CalendarDateCache;
import app.calendar.CalendarTabFragment;
import app.calendar.CalendarTabTest;
import app.calendar.holder.CalendarCardHolder;
import weather.data.AlmanacData;

@RunWith(RobolectricTestRunner.class)
public class CalendarMarksTest {

    // 休/班 marks of the month grid and the yi/ji shortcut marker
    @Test
    public void monthGridMarksRestAndWorkDaysAndTheDaysGoodForTheChosenWord() {
        AlmanacData national = new AlmanacData();
        national.setDate(2023, 9, 2);
        CalendarDateCache.getInstance().save(national);
        // The switch is written before openTab, so the card is created with the shortcut row
        // already on; the VISIBLE check further down depends on it.
        MMKV.defaultMMKV().encode("cache_key_yiji_shortcut_switch", true);
        CalendarTabFragment fragment = CalendarTabTest.openTab();
        CalendarCardHolder card = (CalendarCardHolder) CalendarTabTest.holder(fragment, 1000);

        BaseMonthView october = CalendarTabTest.monthPage(card, 2023, 10);
        String rest = "", work = "", plain = "";
        // Both month and day are compared, so a cell of another month that has the same day number
        // cannot set these values.
        for (Calendar day : october.mItems) {
            if (day.getMonth() == 10 && day.getDay() == 1) rest = day.getScheme();
            if (day.getMonth() == 10 && day.getDay() == 7) work = day.getScheme();
            if (day.getMonth() == 10 && day.getDay() == 12) plain = day.getScheme();
        }
        assertEquals("休", rest);
        assertEquals("班", work);
        // An unmarked day may carry either a null or an empty scheme, so the check accepts both.
        assertTrue(plain == null || plain.isEmpty());

        // the shortcut row is on: pick 嫁娶 and the days whose 宜 holds it get the marker
        assertEquals(View.VISIBLE, card.yiJiLayout.getVisibility());
        RecyclerView words = card.yiJiRecycler;
        // The list is measured and laid out by hand because findViewHolderForAdapterPosition gives
        // null for a RecyclerView that has not been laid out.
        words.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        words.layout(0, 0, 1000, words.getMeasuredHeight());
        words.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("嫁娶", MMKV.defaultMMKV().decodeString("cache_key_yiji_shortcut", ""));
        int marked = 0, unmarked = 0;
        for (Calendar day : october.mItems) {
            // The expected value comes straight from Solar.fromYmd(...).getLunar().getDayYi(),
            // apart from the painter, so each cell checks the painter against the almanac library.
            boolean good = Solar.fromYmd(day.getYear(), day.getMonth(), day.getDay()).getLunar().getDayYi().contains("嫁娶");
            assertEquals(good, CalendarDayPainter.hasShortcutWord(day));
            if (good) marked++; else unmarked++;
        }
        // Requiring both counts above zero makes sure the month tested both outcomes, rather than
        // a month where every day or no day holds the word.
        assertTrue(marked > 0 && unmarked > 0);

        // closing the row turns the markers off
        card.itemView.findViewById(R.id.img_yi_ji_shortcut_close).performClick();
        assertEquals(View.GONE, card.yiJiLayout.getVisibility());
        // After the close tap, every cell must report no shortcut word, not just the ones marked
        // before.
        for (Calendar day : october.mItems) {
            assertTrue(!CalendarDayPainter.hasShortcutWord(day));
        }
    }
}
