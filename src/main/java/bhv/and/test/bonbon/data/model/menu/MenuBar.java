/*
 * Pairs a menu type and title with the action to run, and dispatches a type code to the matching
 * entry in a list.
 */
package bhv.and.test.bonbon.data.model.menu;

import java.util.List;

public class MenuBar {

    public int type;
    public String title;
    public Runnable action;

    public MenuBar(int type, String title, Runnable action) {
        this.type = type;
        this.title = title;
        this.action = action;
    }

    /**
     * Runs only the first entry whose type matches, then returns true; a null list or no match
     * returns false with nothing run.
     */
    public static boolean execute(List<MenuBar> menuBars, int type) {
        if (menuBars == null) return false;
        for (MenuBar menuBar : menuBars) {
            if (menuBar.type == type) {
                menuBar.action.run();
                return true;
            }
        }
        return false;
    }

}
