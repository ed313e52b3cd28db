package app.tools.common.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.notepad.db.entity.FestivalEntity;
import com.lanberia.notepad.db.entity.ToDoListEntity;

/**
 * Opens the notepad's editors.
 */
public final class WeatherIcons {

    private WeatherIcons() {
    }

    /** Opens the to-do editor for entity, or for a new to-do when it is null. */
    public static void openEditor(ToDoListEntity entity) {
        ARouter.getInstance().build("/notepad/toDoListCreate")
                .withSerializable("entity", entity)
                .navigation();
    }

    /**
     * Opens the festival editor: pageType 0 new, 1 edit; festivalType 0 birthday, 1 memorial day,
     * 2 countdown; entity the festival to edit, or null.
     */
    public static void openFestival(int pageType, int festivalType, FestivalEntity entity) {
        ARouter.getInstance().build("/notepad/festivalCreate")
                .withInt("arg_page_type", pageType)
                .withInt("arg_festival_type", festivalType)
                .withSerializable("arg_festival_entity", entity)
                .navigation();
    }

    /** The calendar tab's name for opening the editor of a new to-do. */
    public static void clearPopupFlag() {
        openEditor(null);
    }

    /** The calendar tab's name for openFestival. */
    public static void setPopupType(int pageType, int festivalType, FestivalEntity entity) {
        openFestival(pageType, festivalType, entity);
    }
}
