package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

/** Shows a MenuModel as a list: the menu and the inflater that a MenuAdapter makes its rows with. */
public class MenuListPresenter {
    public final MenuModel menu;
    public final LayoutInflater inflater;

    public MenuListPresenter(Context context, MenuModel menu) {
        this.menu = menu;
        this.inflater = LayoutInflater.from(context);
    }
}
