/*
 * Builds the rows of the festival list. Each row shows the name, the full date, the month and day
 * of the festival date, and a distance in days from now, plus a delete check mark that is visible
 * only in edit mode. Selection and edit state come from the base selection classes. Clicking a row
 * in edit mode toggles its check and redraws the mark immediately.
 */
package app.festival.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanberia.notepad.R;
import com.lanberia.notepad.db.entity.FestivalEntity;

import app.tools.common.helper.DateUtils;
import app.base.adapter.BaseSelectAdapter;
import app.base.adapter.BaseViewHolder;
import app.support.util.text.StringUtils;
import app.base.adapter.SelectViewHolder;

import java.util.Calendar;
import java.util.Date;

/**
 * 用户节日列表适配器。
 */
public class FestivalListAdapter extends BaseSelectAdapter {

    @NonNull
    @Override
    public BaseViewHolder onCreateItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, as RecyclerView expects for holder
        // views.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notepad_view_holder_user_festival_list, parent, false);

        return new FestivalViewHolder(view);
    }

    /**
     * As a static nested class, it reaches editMode, isChecked and toggleChecked through
     * SelectViewHolder.
     */
    public static class FestivalViewHolder extends SelectViewHolder {

        public ImageView checkImage;
        public TextView dayText;
        public TextView monthText;
        public TextView nameText;
        public TextView dateText;
        public TextView distanceText;

        public FestivalViewHolder(@NonNull View itemView) {
            super(itemView);
            checkImage = itemView.findViewById(R.id.img_festival_del_check);
            dayText = itemView.findViewById(R.id.tv_festival_day_of_month);
            monthText = itemView.findViewById(R.id.tv_festival_month);
            nameText = itemView.findViewById(R.id.tv_festival_name);
            dateText = itemView.findViewById(R.id.tv_festival_date);
            distanceText = itemView.findViewById(R.id.tv_festival_distance);
        }

        @Override
        public void bindItem(Object itemObj, int position) {
            FestivalEntity item = (FestivalEntity) itemObj;
            // A null item leaves the row showing whatever was bound last.
            if (item == null) {
                return;
            }

            // Type 2, which FestivalTypeListener sets for countdowns, uses signed days between now
            // and the date, so past dates can be shown; every other type uses getDaysUntil from
            // the festival date.
            if (item.getFestivalType() != 2) {
                long diffDays = DateUtils.getDaysUntil(
                        item.getFestivalDate(),
                        System.currentTimeMillis()
                );
                // Zero shows "今天"; otherwise the count is shown with "天", so 5 gives "5天".
                if (diffDays == 0) {
                    bindText(distanceText, "今天", "");
                } else {
                    bindText(distanceText, diffDays + "天", "");
                }
            } else {
                // 倒数日可能已过，已过时显示已过天数
                long diffDays = DateUtils.getDaysBetween(
                        System.currentTimeMillis(),
                        item.getFestivalDate()
                );
                // A negative count shows its absolute value after "已过", so -3 gives "已过3天".
                if (diffDays == 0) {
                    bindText(distanceText, "今天", "");
                } else if (diffDays > 0) {
                    bindText(distanceText, diffDays + "天", "");
                } else if (diffDays < 0) {
                    bindText(
                            distanceText,
                            StringUtils.startBuilder("已过")
                                    .append(Math.abs(diffDays))
                                    .append("天")
                                    .toString(),
                            ""
                    );
                }
            }

            bindText(nameText, item.getFestivalName(), "");

            // The pattern gives a four-digit year with two-digit month and day, each followed by
            // its Chinese unit.
            String dateText = StringUtils.formatDate(
                    "yyyy年MM月dd日",
                    new Date(item.getFestivalDate())
            );
            bindText(this.dateText, dateText, "");

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(item.getFestivalDate()));
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from zero, hence the +1, so January shows as "1月".
            int month = calendar.get(Calendar.MONTH) + 1;
            bindText(monthText, month + "月", "");
            bindText(dayText, String.valueOf(dayOfMonth), "");

            // Visibility is reset on every bind, so rows rebound after a mode change show or hide
            // the mark correctly.
            if (editMode) {
                checkImage.setVisibility(View.VISIBLE);
            } else {
                checkImage.setVisibility(View.GONE);
            }

            // The image is set from the stored selection on every bind, so a recycled row never
            // keeps a previous item's mark.
            checkImage.setImageResource(isChecked(item)
                    ? R.mipmap.notepad_ic_notepad_del_checked
                    : R.mipmap.notepad_ic_notepad_del_unchecked);
        }

        @Override
        public void onItemClicked(Object itemObj, int position) {
            FestivalEntity item = (FestivalEntity) itemObj;
            // Outside edit mode this method does nothing.
            if (editMode) {
                // The mark is updated right away instead of waiting for a rebind.
                toggleChecked(item);
                checkImage.setImageResource(isChecked(item)
                        ? R.mipmap.notepad_ic_notepad_del_checked
                        : R.mipmap.notepad_ic_notepad_del_unchecked);
            }
        }
    }
}
