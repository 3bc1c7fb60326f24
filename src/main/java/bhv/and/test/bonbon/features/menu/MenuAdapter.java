/*
 * Grid adapter that holds the menu items, an inbox badge count and one click listener, and redraws
 * the whole grid with notifyDataSetChanged from each data setter. Each ViewHolder remembers the
 * MenuItem it shows and reports clicks through the adapter's current listener.
 */
package bhv.and.test.bonbon.features.menu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.menu.MenuItem;
import bhv.and.test.bonbon.data.model.menu.MenuType;
import bhv.and.test.bonbon.features.common.others.BadgeView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Grid of menu items. The inbox badge count shows on inbox items only.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

  public interface OnMenuItemClickListener {
    void onClick(MenuItem menuItem);
  }

  /**
   * Starts at zero with an empty list, so before setMenuItems the grid reports a count of zero
   * instead of failing.
   */
  private int mInboxBadge = 0;
  private List<MenuItem> mMenuItems = Collections.emptyList();
  private MenuAdapter.OnMenuItemClickListener mOnMenuItemClickListener;

  @Inject
  MenuAdapter() {
  }

  public void setMenuItems(List<MenuItem> menuItems) {
    // The caller's list is kept as given, and changes made to it later show up only after the next
    // notify.
    mMenuItems = menuItems;
    notifyDataSetChanged();
  }

  public void setInboxBadge(int badge) {
    mInboxBadge = badge;
    notifyDataSetChanged();
  }

  @Override
  public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(MenuAdapter.ViewHolder holder, int position) {
    MenuItem menuItem = mMenuItems.get(position);
    holder.onBind(menuItem);
  }

  @Override
  public int getItemCount() {
    return mMenuItems.size();
  }

  public void setOnMenuItemClickListener(MenuAdapter.OnMenuItemClickListener onMenuItemClickListener) {
    mOnMenuItemClickListener = onMenuItemClickListener;
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image) ImageView imageView;
    @BindView(R.id.text) TextView textView;
    @BindView(R.id.badge) BadgeView badgeView;

    private MenuItem menuItem;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The listener is read when a click happens, so one set after the holders are built still
      // takes effect; when none is set, clicks do nothing.
      itemView.setOnClickListener(view -> {
        if (getMenuAdapter().mOnMenuItemClickListener != null) {
          getMenuAdapter().mOnMenuItemClickListener.onClick(menuItem);
        }
      });
    }

    void onBind(MenuItem menuItem) {
      this.menuItem = menuItem;
      imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(menuItem.iconRes));
      textView.setText(textView.getContext().getString(menuItem.stringRes));

      // Reset first because holders are reused; without it, a recycled inbox cell would carry its
      // count over to another item.
      badgeView.setBadge(0);
      // only inbox items show the inbox badge
      if (menuItem.type == MenuType.INBOX) {
        badgeView.setBadge(mInboxBadge);
      }
      // Disabled items ignore clicks and are drawn at 20% opacity.
      itemView.setEnabled(!menuItem.isDisabled);
      itemView.setAlpha(menuItem.isDisabled ? 0.2f: 1.0f);
    }

    private MenuAdapter getMenuAdapter () {
      return MenuAdapter.this;
    }
  }
}
