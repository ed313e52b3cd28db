/*
 * Screen that creates or edits one festival record from a name field, a remark field, a date and a
 * type. ARouter injects the mode (pageType: 0 for create, 1 for edit), the type and an optional
 * entity. onCreate then binds the views, checks the matching radio button, attaches listeners, and
 * calls updateUi for the label and hint before fillFields sets festivalDate once. refreshUi and
 * showDatePicker are static entries that take the activity, and festivalDate is the state shared
 * by the picker seed, the date text and saveFestival. saveFestival checks the name, hands an
 * entity to FestivalRepository's insert or update, and closes the screen.
 */
package com.lanberia.notepad.module.festival.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.notepad.R;
import com.lanberia.notepad.db.entity.FestivalEntity;

import app.sdkinit.StateSavingActivity;
import app.notes.notepad.module.base.BaseListRepository;
import app.festival.FestivalRepository;
import app.festival.user.CreateClickListener;
import app.festival.user.DatePickListener;
import app.festival.user.FestivalTypeListener;
import common.calendar.CalendarKind;
import app.support.util.text.StringUtils;

import java.util.Calendar;
import java.util.Date;

@Route(path = "/notepad/festivalCreate")
public class UserFestivalCreateActivity extends StateSavingActivity {

    // 0：新建，1：编辑
    @Autowired(name = "arg_page_type")
    public int pageType;

    /**
     * Chooses the radio button and the date label; saveFestival stores it as the entity's type.
     */
    @Autowired(name = "arg_festival_type")
    public int festivalType;

    /**
     * Read only when pageType is 1. If it is null there, saveFestival builds a fresh entity and
     * passes that to update.
     */
    @Autowired(name = "arg_festival_entity")
    public FestivalEntity festivalEntity;

    public TitleBar titleBar;
    public EditText nameEdit;
    public TextView dateLabel;
    public TextView dateText;
    public EditText remarkEdit;
    public RelativeLayout dateLayout;
    public RadioGroup typeGroup;

    /**
     * The chosen date in epoch milliseconds, set once by fillFields and then by the date picker.
     */
    public long festivalDate;

    /**
     * Static entry for callers that hold the activity. It only redraws the label and hint, not the
     * date text or the input fields.
     */
    public static void refreshUi(UserFestivalCreateActivity activity) {
        activity.updateUi();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before festivalType, pageType and festivalEntity are read below.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.notepad_activity_festival_create);

        StringUtils.applySystemFits(ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.status_bar_view)), R.color.transparent, true, 0.0F);

        titleBar = findViewById(R.id.title_bar_festival_create);
        nameEdit = findViewById(R.id.et_festival_name);
        dateLabel = findViewById(R.id.tv_festival_date_label);
        dateText = findViewById(R.id.tv_festival_date);
        remarkEdit = findViewById(R.id.et_festival_remark);
        dateLayout = findViewById(R.id.rel_festival_date);
        typeGroup = findViewById(R.id.rg_festival);

        // Checked before the change listener is attached, so this first check reaches no
        // FestivalTypeListener. A type of 1, or any unknown value, lands on the memory button.
        if (festivalType == FestivalEntity.TYPE_BIRTHDAY) {
            typeGroup.check(R.id.rb_birthday);
        } else if (festivalType == FestivalEntity.TYPE_COUNTDOWN) {
            typeGroup.check(R.id.rb_countdown);
        } else {
            typeGroup.check(R.id.rb_memory);
        }

        titleBar.setLeftButtonClickListener(this::finish);
        titleBar.setRightButtonClickListener(this::saveFestival);
        dateLayout.setOnClickListener(new CreateClickListener(this));

        typeGroup.setOnCheckedChangeListener(new FestivalTypeListener(this));
        // Fills the labels, then (once) the name and remark fields and festivalDate.
        updateUi();
        fillFields();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens a year-month-day solar calendar dialog seeded with festivalDate. A DatePickListener
     * built with the activity is its selection callback.
     */
    public static void showDatePicker(UserFestivalCreateActivity activity) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(activity.festivalDate);
        CalendarKind datePickDialog = new CalendarKind(activity,
                CalendarKind.DisplayMode.YEAR_MONTH_DAY,
                CalendarKind.CalendarKindType.SOLAR);
        datePickDialog.onDateSelectListener = new DatePickListener(activity);
        datePickDialog.setCalendar(calendar);
        datePickDialog.show();
    }

    public void saveFestival() {
        String name = nameEdit.getText().toString().trim();
        String remark = remarkEdit.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is rejected too, and the screen
        // stays open.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("名称不能为空");
            return;
        }

        // Create: a new entity with createTime and updateTime 0 goes to insert.
        if (pageType == 0) {
            BaseListRepository festivalRepository = FestivalRepository.getInstance();
            FestivalEntity entity = new FestivalEntity();
            entity.setFestivalName(name);
            entity.setFestivalDate(festivalDate);
            entity.setFestivalType(festivalType);
            entity.setCreateTime(0L);
            entity.setUpdateTime(0L);
            entity.setFestivalRemark(remark);
            festivalRepository.insert(entity);
        } else if (pageType == 1) {
            // Edit without an entity: the form is saved as a new object, which also becomes
            // festivalEntity, and it goes through update rather than insert.
            if (festivalEntity == null) {
                FestivalEntity entity = new FestivalEntity();
                entity.setFestivalName(name);
                entity.setFestivalDate(festivalDate);
                entity.setFestivalType(festivalType);
                entity.setCreateTime(0L);
                entity.setUpdateTime(0L);
                entity.setFestivalRemark(remark);
                festivalEntity = entity;
            } else {
                // Edit of a passed entity: only the form fields change. createTime, updateTime,
                // dataStatus and remoteId keep the values that came with the extra, so update
                // addresses the same primary key.
                festivalEntity.setFestivalDate(festivalDate);
                festivalEntity.setFestivalType(festivalType);
                festivalEntity.setFestivalName(name);
                festivalEntity.setFestivalRemark(remark);
            }
            FestivalRepository.getInstance().update(festivalEntity);
        }
        // Reached for any pageType once the name is non-empty; a pageType other than 0 or 1 saves
        // nothing.
        finish();
    }

    public final void updateDateText() {
        // Four-digit year with two-digit month and day, each followed by the Chinese year, month
        // or day character.
        String dateText = StringUtils.formatDate("yyyy年MM月dd日", new Date(festivalDate));
        this.dateText.setText(dateText);
    }

    /**
     * Called again through refreshUi on a type change: the type's label and hint only.
     */
    public final void updateUi() {
        // Birthday and countdown get their own label and hint; type 1 and any other value get the
        // memory-day text.
        if (festivalType == FestivalEntity.TYPE_BIRTHDAY) {
            dateLabel.setText("生日");
            nameEdit.setHint("请输入寿星名字");
        } else if (festivalType == FestivalEntity.TYPE_COUNTDOWN) {
            dateLabel.setText("倒数日");
            nameEdit.setHint("请输入倒数日名字");
        } else {
            dateLabel.setText("纪念日");
            nameEdit.setHint("请输入纪念日名字");
        }
    }

    /**
     * Runs once: in create mode festivalDate is now; in edit mode name, remark and date come from
     * festivalEntity.
     */
    public final void fillFields() {
        // Only the edit branch with an entity reads stored values, and a null name or remark there
        // leaves that field empty. A pageType other than 0 or 1 leaves festivalDate at 0.
        if (pageType == 0) {
            festivalDate = System.currentTimeMillis();
        } else if (pageType == 1) {
            if (festivalEntity != null) {
                if (festivalEntity.getFestivalName() != null) {
                    nameEdit.setText(festivalEntity.getFestivalName());
                }
                if (festivalEntity.getFestivalRemark() != null) {
                    remarkEdit.setText(festivalEntity.getFestivalRemark());
                }
                festivalDate = festivalEntity.getFestivalDate();
            } else {
                festivalDate = System.currentTimeMillis();
            }
        }
        updateDateText();
    }
}
