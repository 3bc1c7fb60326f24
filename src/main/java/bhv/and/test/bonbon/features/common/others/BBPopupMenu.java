package bhv.and.test.bonbon.features.common.others;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;

import bhv.and.test.bonbon.data.model.menu.MenuBar;

import java.util.List;

/**
 * A popup menu anchored to a view, filled from MenuBar entries.
 */
public class BBPopupMenu extends PopupMenu {

    public BBPopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public BBPopupMenu(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
    }

    /**
     * One item per entry, in list order, with the entry's type as the item id. A click runs the
     * action of the entry of that type.
     */
    public void showMenuBars(List<MenuBar> menuBars) {
        Menu menu = getMenu();
        menu.clear();
        for (int i = 0; i < menuBars.size(); i++) {
            MenuBar menuBar = menuBars.get(i);
            menu.add(Menu.NONE, menuBar.type, i, menuBar.title);
        }
        setOnMenuItemClickListener(item -> MenuBar.execute(menuBars, item.getItemId()));
        show();
    }
}
