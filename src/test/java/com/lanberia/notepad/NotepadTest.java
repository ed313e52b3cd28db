/*
 * Robolectric tests that drive the to-do, note and user festival screens through ARouter routes.
 * They check the rows shown in RecyclerViews against the rows kept in NotepadDatabase. freshState
 * clears the static database and repository instances so no singleton carries over between tests,
 * and closeDatabase closes the database and clears the network base URL property. Screens are
 * reached with open(), which navigates and then calls startNext to build the activity from the
 * intent just started. Some tests close and null the database in the middle, so that a second
 * screen has to read back what was persisted.
 */
package com.lanberia.notepad;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.lanberia.notepad.db.NotepadDatabase;
import com.lanberia.notepad.db.entity.BaseNotepadEntity;
import com.lanberia.notepad.db.entity.FestivalEntity;
import com.lanberia.notepad.db.entity.ToDoListEntity;
import com.lanberia.notepad.module.festival.ui.UserFestivalCreateActivity;
import com.lanberia.notepad.module.festival.ui.UserFestivalListActivity;
import com.lanberia.notepad.module.notepad.ui.NotepadListActivity;
import com.lanberia.notepad.module.todolist.bean.TodoChildBean;
import com.lanberia.notepad.module.todolist.ui.ToDoCreateActivity;
import com.lanberia.notepad.module.todolist.ui.ToDoListActivity;

import app.festival.FestivalRepository;
import app.festival.user.UserFestivalFragment;
import app.network.RetrofitFactory;
import app.todolist.data.TodoRepository;
import app.weather.WeatherTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The notepad: to-dos, notes and the user's own festivals, kept in the notepad database. */
@RunWith(RobolectricTestRunner.class)
public class NotepadTest {
  /**
   * One day in milliseconds, 86,400,000, used for date offsets and day counts.
   */
  private static final long DAY = 24L * 60 * 60 * 1000;
  private Application app;

  @Before
  public void freshState() {
    app = RuntimeEnvironment.getApplication();
    // Gives the blankj utility library the application, for its toasts and helpers.
    Utils.init(app);
    // The static instances are set to null so an object built for an earlier test's application is
    // not reused.
    NotepadDatabase.instance = null;
    TodoRepository.instance = null;
    FestivalRepository.instance = null;
  }

  @After
  public void closeDatabase() {
    System.clearProperty(RetrofitFactory.BASE_URL_PROPERTY); // the other tests' to-do syncs reach no server
    // The database is closed only if this test opened it, and then nulled so the next test opens
    // it again.
    if (NotepadDatabase.instance != null) {
      NotepadDatabase.instance.close();
      NotepadDatabase.instance = null;
    }
  }

  /** Opens a route as the Mine tab's tools do and starts the activity it asks for. */
  private <T extends Activity> ActivityController<T> open(String path, Class<T> type) {
    ARouter.getInstance().build(path).navigation();
    return startNext(type);
  }

  private <T extends Activity> ActivityController<T> startNext(Class<T> type) {
    // The looper is drained first so a start posted by a click or navigation has happened. The
    // intent is then popped, its target checked and the activity set up.
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertNotNull(intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    // The controller is returned so callers can either take the activity or drive its lifecycle.
    return Robolectric.buildActivity(type, intent).setup();
  }

  private static ToDoListEntity todo(String title, String... children) {
    List<TodoChildBean> items = new ArrayList<>();
    for (String desc : children) {
      TodoChildBean child = new TodoChildBean();
      child.setDesc(desc);
      items.add(child);
    }
    return new ToDoListEntity.ToDoListEntityBuilder().withTitle(title).withTodoItems(items).build();
  }

  private static List<ToDoListEntity> stored() {
    // The DAO is read directly, not through the repository, so assertions see what is stored.
    return NotepadDatabase.getInstance().todoDao().findAll();
  }

  private static FestivalEntity festival(String name, int type, long date) {
    FestivalEntity entity = new FestivalEntity();
    entity.setFestivalName(name);
    entity.setFestivalType(type);
    entity.setFestivalDate(date);
    return entity;
  }

  private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
    // Measuring exactly at 1080×1920 and laying out binds the visible holders. It is repeated on
    // every call so changes to the adapter since the last call show up. A position outside the
    // laid-out area gives null.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position);
  }

  private static String text(View root, int id) {
    // The view with this id must be a TextView, or the cast throws.
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void todoListShowsRowsAndDeletesInEditMode() {
    TodoRepository.getInstance().insert(todo("买菜", "鸡蛋", "牛奶"));
    ToDoListActivity list = open("/notepad/toDoList", ToDoListActivity.class).get();
    waitFor(() -> list.todoAdapter.getItemCount() == 1);
    View row = row(list.todoRecyclerView, 0).itemView;
    assertEquals("买菜", text(row, R.id.tv_todo_title));
    assertEquals("0/2", text(row, R.id.tv_todo_expand));

    // The title bar's right text toggles edit mode, and its label becomes "取消编辑".
    list.titleBar.getMTvRight().performClick();
    assertEquals("取消编辑", list.titleBar.getMTvRight().getText().toString());
    assertEquals(View.VISIBLE, list.editLayout.getVisibility());
    // With one row, select-all selects it and the label flips to "取消全选".
    list.selectAllText.performClick();
    assertEquals("取消全选", list.selectAllText.getText().toString());
    list.deleteText.performClick();
    // After delete, edit mode ends: the label returns to "编辑", the edit bar hides and the table is
    // empty.
    waitFor(() -> list.todoAdapter.getItemCount() == 0);
    assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    assertEquals("编辑", list.titleBar.getMTvRight().getText().toString());
    assertEquals(View.GONE, list.editLayout.getVisibility());
    assertTrue(stored().isEmpty());
  }

  @Test
  public void todoCreatedInTheEditorIsListedAfterARestart() {
    ToDoListActivity list = open("/notepad/toDoList", ToDoListActivity.class).get();
    waitFor(() -> list.emptyLayout.getVisibility() == View.VISIBLE);
    // Clicking the create area in the empty list starts the editor.
    list.createLayout.performClick();
    ToDoCreateActivity editor = startNext(ToDoCreateActivity.class).get();

    editor.contentEditText.setText("周末");
    row(editor.childRecyclerView, 0).itemView.performClick(); // the add row
    // After the add row is clicked, position 0 holds an item with an et_todo_add_todo field, and
    // that field receives the child's text.
    EditText child = row(editor.childRecyclerView, 0).itemView.findViewById(R.id.et_todo_add_todo);
    child.setText("洗车");
    // Saving finishes the editor, and the list still open beneath it picks up the new row without
    // being reopened.
    editor.titleBar.getMTvRight().performClick();
    assertTrue(editor.isFinishing());
    waitFor(() -> list.todoAdapter.getItemCount() == 1);

    // a fresh screen reads the same database
    NotepadDatabase.instance.close();
    NotepadDatabase.instance = null;
    ToDoListActivity again = open("/notepad/toDoList", ToDoListActivity.class).get();
    waitFor(() -> again.todoAdapter.getItemCount() == 1);
    View row = row(again.todoRecyclerView, 0).itemView;
    assertEquals("周末", text(row, R.id.tv_todo_title));
    assertEquals("0/1", text(row, R.id.tv_todo_expand));
    RecyclerView children = row.findViewById(R.id.recycler_todo_child_list);
    assertEquals("洗车", text(row(children, 0).itemView, R.id.tv_todo_child_desc));
  }

  @Test
  public void todoWithAnEmptyTitleIsRefused() {
    ToDoCreateActivity editor = open("/notepad/toDoListCreate", ToDoCreateActivity.class).get();
    // A title of spaces only counts as empty, so the save is refused.
    editor.contentEditText.setText("   ");
    editor.titleBar.getMTvRight().performClick();
    // The looper is drained so the toast is shown before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    // utilcodex shows its toasts in a view of its own
    assertEquals("待办名称不能为空", text(ShadowToast.getLatestToast().getView(), android.R.id.message));
    assertFalse(editor.isFinishing());
    assertTrue(stored().isEmpty());
  }

  @Test
  public void parentCheckSetsChildrenAndAllChildrenCompleteTheParent() {
    TodoRepository.getInstance().insert(todo("搬家", "打包", "叫车"));
    ToDoListActivity list = open("/notepad/toDoList", ToDoListActivity.class).get();
    waitFor(() -> list.todoAdapter.getItemCount() == 1);

    RecyclerView children = row(list.todoRecyclerView, 0).itemView.findViewById(R.id.recycler_todo_child_list);
    // Ticking one of two children gives "1/2" but leaves the parent incomplete.
    row(children, 0).itemView.findViewById(R.id.img_todo_child_check).performClick();
    waitFor(() -> "1/2".equals(text(row(list.todoRecyclerView, 0).itemView, R.id.tv_todo_expand)));
    assertFalse(stored().get(0).isTodoStatus());

    // The child list is looked up again because the row may be rebound after the update.
    children = row(list.todoRecyclerView, 0).itemView.findViewById(R.id.recycler_todo_child_list);
    row(children, 1).itemView.findViewById(R.id.img_todo_child_check).performClick();
    // Ticking the last child marks the parent complete in storage and shows the row's mask.
    waitFor(() -> stored().get(0).isTodoStatus());
    waitFor(() -> row(list.todoRecyclerView, 0).itemView.findViewById(R.id.linear_mask).getVisibility() == View.VISIBLE);

    // unchecking the parent unchecks every child
    row(list.todoRecyclerView, 0).itemView.findViewById(R.id.img_todo_check).performClick();
    // The row is read right after the click with no waiting, so the uncheck must be stored within
    // the click.
    ToDoListEntity stored = stored().get(0);
    assertFalse(stored.isTodoStatus());
    for (TodoChildBean child : stored.getTodoListObject()) {
      assertFalse(child.isChildStatus());
    }
    waitFor(() -> "0/2".equals(text(row(list.todoRecyclerView, 0).itemView, R.id.tv_todo_expand)));
  }

  @Test
  public void festivalListShowsEachTabsTypeAndDeletesInEditMode() {
    // Dates are placed relative to now: a birthday 30 days back, a memory 400 days back and a
    // countdown 5 days ahead.
    long now = System.currentTimeMillis();
    FestivalRepository.getInstance().insert(festival("妈妈生日", FestivalEntity.TYPE_BIRTHDAY, now - 30 * DAY));
    FestivalRepository.getInstance().insert(festival("结婚纪念日", FestivalEntity.TYPE_MEMORY, now - 400 * DAY));
    FestivalRepository.getInstance().insert(festival("考试", FestivalEntity.TYPE_COUNTDOWN, now + 5 * DAY));
    UserFestivalListActivity list = open("/notepad/festivalList", UserFestivalListActivity.class).get();
    assertEquals(4, list.tabLayout.getTabCount());
    String[] titles = {"全部", "生日", "纪念日", "倒数日"};
    // The expected names per tab, in row order. The "全部" tab lists all three, and each typed tab
    // lists only its own.
    String[][] names = {{"考试", "妈妈生日", "结婚纪念日"}, {"妈妈生日"}, {"结婚纪念日"}, {"考试"}};
    for (int tab = 0; tab < 4; tab++) {
      assertEquals(titles[tab], list.tabLayout.getTabAt(tab).getText().toString());
      // smoothScroll false switches the page at once, so getCurrentFragment returns the new page.
      list.viewPager.setCurrentItem(tab, false);
      UserFestivalFragment page = list.getCurrentFragment();
      // count is copied into a local so the waitFor lambda can capture it.
      int count = names[tab].length;
      // The adapter may still be null until the page has loaded, hence the null check.
      waitFor(() -> page.adapter != null && page.adapter.getItemCount() == count);
      for (int i = 0; i < count; i++) {
        assertEquals(names[tab][i], text(row(page.recyclerView, i).itemView, R.id.tv_festival_name));
      }
    }

    // edit mode on the 倒数日 tab: pick the row and delete it
    list.titleBar.getMTvRight().performClick();
    assertEquals("取消编辑", list.titleBar.getMTvRight().getText().toString());
    UserFestivalFragment countdowns = list.getCurrentFragment();
    // The loop ends on tab 3, so edit mode acts on the countdowns. Clicking its only row selects
    // it, which flips select-all to "取消全选".
    row(countdowns.recyclerView, 0).itemView.performClick();
    assertEquals("取消全选", countdowns.selectAllText.getText().toString());
    countdowns.deleteText.performClick();
    waitFor(() -> countdowns.adapter.getItemCount() == 0);
    assertEquals(View.VISIBLE, countdowns.emptyLayout.getVisibility());
    // Only the countdown is deleted; the birthday and the memory remain.
    assertEquals(2, FestivalRepository.getAllFestivals().size());
  }

  @Test
  public void rowsCountDaysUntilTheNextDateOrSinceAPastCountdown() {
    Calendar today = Calendar.getInstance();
    // Noon keeps the stored times away from midnight, and Math.round on the division absorbs an
    // hour's shift, so whole-day counts do not depend on when the test runs.
    today.set(Calendar.HOUR_OF_DAY, 12);
    long noon = today.getTimeInMillis();
    Calendar birthday = (Calendar) today.clone();
    birthday.add(Calendar.YEAR, -20);
    birthday.add(Calendar.DAY_OF_MONTH, -1); // yesterday's month and day: the next one is a year away
    // The next birthday falls on yesterday's date one year on. In a year without 29 February that
    // is 364 days from noon today.
    Calendar nextYear = (Calendar) today.clone();
    nextYear.add(Calendar.DAY_OF_MONTH, -1);
    nextYear.add(Calendar.YEAR, 1);
    long daysToBirthday = Math.round((nextYear.getTimeInMillis() - noon) / (double) DAY);
    FestivalRepository.getInstance().insert(festival("生日", FestivalEntity.TYPE_BIRTHDAY, birthday.getTimeInMillis()));
    Calendar wedding = (Calendar) today.clone();
    // Exactly three years back, so the anniversary falls today and the row shows "今天".
    wedding.add(Calendar.YEAR, -3);
    FestivalRepository.getInstance().insert(festival("婚礼", FestivalEntity.TYPE_MEMORY, wedding.getTimeInMillis()));
    FestivalRepository.getInstance().insert(festival("放假", FestivalEntity.TYPE_COUNTDOWN, noon + 5 * DAY));
    FestivalRepository.getInstance().insert(festival("开学", FestivalEntity.TYPE_COUNTDOWN, noon - 3 * DAY));

    UserFestivalListActivity list = open("/notepad/festivalList", UserFestivalListActivity.class).get();
    UserFestivalFragment all = list.getCurrentFragment();
    waitFor(() -> all.adapter != null && all.adapter.getItemCount() == 4);
    // Distances are keyed by name because this test does not rely on row order.
    java.util.Map<String, String> distance = new java.util.HashMap<>();
    for (int i = 0; i < 4; i++) {
      View row = row(all.recyclerView, i).itemView;
      distance.put(text(row, R.id.tv_festival_name), text(row, R.id.tv_festival_distance));
    }
    // A future countdown counts days ahead ("5天"); a past one counts days since ("已过3天").
    assertEquals("5天", distance.get("放假"));
    assertEquals("已过3天", distance.get("开学"));
    assertEquals(daysToBirthday + "天", distance.get("生日"));
    assertEquals("今天", distance.get("婚礼"));
  }

  @Test
  public void festivalCreatedFromItsTabIsSavedWithThePickedDate() {
    UserFestivalListActivity list = open("/notepad/festivalList", UserFestivalListActivity.class).get();
    // Index 1 is the "生日" tab.
    list.viewPager.setCurrentItem(1, false); // 生日
    UserFestivalFragment birthdays = list.getCurrentFragment();
    // emptyLayout stays null until the fragment's view exists, so it is checked before its
    // visibility.
    waitFor(() -> birthdays.emptyLayout != null && birthdays.emptyLayout.getVisibility() == View.VISIBLE);
    birthdays.createLayout.performClick();
    UserFestivalCreateActivity editor = startNext(UserFestivalCreateActivity.class).get();
    // Creating from the birthday tab presets the type: the label reads "生日" and the name hint asks
    // for the birthday person.
    assertEquals("生日", editor.dateLabel.getText().toString());
    assertEquals("请输入寿星名字", editor.nameEdit.getHint().toString());

    editor.nameEdit.setText("爸爸");
    editor.dateLayout.performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // Calendar months count from zero, so MAY is the fifth month, shown as "05".
    picker.updateDate(1960, Calendar.MAY, 4);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("1960年05月04日", editor.dateText.getText().toString());
    editor.titleBar.getMTvRight().performClick();
    assertTrue(editor.isFinishing());

    // The birthday tab's list, still open, shows the new row after the editor finishes.
    waitFor(() -> birthdays.adapter.getItemCount() == 1);
    View row = row(birthdays.recyclerView, 0).itemView;
    assertEquals("爸爸", text(row, R.id.tv_festival_name));
    assertEquals("1960年05月04日", text(row, R.id.tv_festival_date));
    assertEquals(1, FestivalRepository.getBirthdays().size());
  }

  @Test
  public void todoListBringsTheServersTodosAfterItsTokenOnly() {
    // The stub server must be running before the list opens, because opening it starts the sync.
    StubServer.start();
    TodoRepository.getInstance().insert(todo("买菜", "鸡蛋"));
    ToDoListActivity list = open("/notepad/toDoList", ToDoListActivity.class).get();
    waitFor(() -> list.todoAdapter.getItemCount() == 3); // the server's first two beside the user's own
    // Ticks the server's "年度体检" row locally before the second sync.
    WeatherTestSupport.INSTANCE.row(list.todoRecyclerView, "年度体检").findViewById(R.id.img_todo_check).performClick();

    ToDoListActivity again = open("/notepad/toDoList", ToDoListActivity.class).get();
    waitFor(() -> again.todoAdapter.getItemCount() == 4); // only the next one: 续办护照
    WeatherTestSupport.INSTANCE.row(again.todoRecyclerView, "续办护照");
    for (ToDoListEntity todo : stored()) { // 年度体检 was not sent again over the user's tick
      assertEquals(todo.getTitle().equals("年度体检"), todo.isTodoStatus());
      // the server's rows are kept as synced: only the user's own to-do and tick are to be sent
      int toSend = todo.getTitle().equals("买菜") ? BaseNotepadEntity.STATUS_ADD
          : todo.getTitle().equals("年度体检") ? BaseNotepadEntity.STATUS_UPDATE : BaseNotepadEntity.STATUS_DEFAULT;
      // The title is passed as the assertion message so a failure names the row.
      assertEquals(todo.getTitle(), toSend, todo.getDataStatus());
    }
  }

  @Test
  public void notesAreListedNewestFirstAndKeptAndAnEmptyTitleIsRefused() {
    NotepadListActivity notes = open("/notepad/notepadList", NotepadListActivity.class).get();
    // A title of a single space is refused with a toast.
    notes.titleEdit.setText(" ");
    notes.titleBar.getMTvRight().performClick();
    assertEquals("记事标题不能为空", WeatherTestSupport.INSTANCE.latestToast());
    // Each save adds a note and keeps the same screen open for the next one.
    for (String title : new String[] {"周一", "周二"}) {
      notes.titleEdit.setText(title);
      notes.descEdit.setText(title + "开会");
      notes.titleBar.getMTvRight().performClick();
    }
    // The screen is finished and the database closed and nulled, so the second screen must read
    // the notes from storage.
    notes.finish();

    NotepadDatabase.instance.close();
    NotepadDatabase.instance = null;
    NotepadListActivity again = open("/notepad/notepadList", NotepadListActivity.class).get();
    waitFor(() -> again.notesAdapter.getItemCount() == 2);
    // Newest first: "周二", saved last, is at position 0, and the "周一" note's description is at
    // position 1.
    assertEquals("周二", text(row(again.notesRecyclerView, 0).itemView, R.id.tv_notepad_title));
    assertEquals("周一开会", text(row(again.notesRecyclerView, 1).itemView, R.id.tv_notepad_desc));
  }

  @Test
  public void festivalTypeChangeKeepsThePickedDate() {
    UserFestivalCreateActivity editor = open("/notepad/festivalCreate", UserFestivalCreateActivity.class).get();
    editor.nameEdit.setText("春节回家");
    editor.dateLayout.performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // FEBRUARY is month 1 counted from zero, so the date saved is the 5th of February 2027.
    picker.updateDate(2027, Calendar.FEBRUARY, 5);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The type is changed only after the date is picked; the hint follows the new type.
    editor.typeGroup.check(R.id.rb_countdown);
    assertEquals("请输入倒数日名字", editor.nameEdit.getHint().toString());
    editor.titleBar.getMTvRight().performClick();

    // This countdown is the only one saved in this test, so get(0) returns it.
    FestivalEntity saved = FestivalRepository.getCountdowns().get(0);
    assertEquals("春节回家", saved.getFestivalName());
    // Both SimpleDateFormat and the picker use the default time zone, so the stored millis format
    // back to the picked day.
    assertEquals("2027-02-05", new SimpleDateFormat("yyyy-MM-dd").format(saved.getFestivalDate()));
  }
}
