/*
 * Shows the group-and-contact list in a swipeable RecyclerView and leaves every data decision to
 * GroupContactPresenter. setPresenter must be called before the list is laid out, because both the
 * item count and row binding read the presenter. Each row holds a group view and a contact view
 * and shows only the one that matches its WSGroupContact. Swiping reveals a delete button, enabled
 * only where the presenter's canEdit allows. Taps on the row go to the visible item view, and taps
 * on delete go to the presenter.
 */
package bhv.and.test.bonbon.features.groupcontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.response.WSGroupContact;
import bhv.and.test.bonbon.features.common.contactitem.ContactItemDataSource;
import bhv.and.test.bonbon.features.common.contactitem.ContactItemView;
import bhv.and.test.bonbon.features.common.groupitem.GroupItemDataSource;
import bhv.and.test.bonbon.features.common.groupitem.GroupItemView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

import javax.inject.Inject;

public class GroupContactAdapter extends BaseSwipeAdapter<GroupContactAdapter.ViewHolder> {

  private GroupContactPresenter mPresenter;

  @Inject
  GroupContactAdapter() { }

  public void setPresenter(GroupContactPresenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_group_contact, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    mPresenter.onBindGroupContactItemViewAtPosition(holder, position);
  }

  @Override public int getItemCount() {
    return mPresenter.getGroupContactsSize();
  }

  class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder implements GroupContactItemView {

    @BindView(R.id.group_item_view) GroupItemView groupItemView;
    @BindView(R.id.contact_item_view) ContactItemView contactItemView;

    /**
     * Set by showGroupContact; the row-click and delete handlers read it, so they rely on the row
     * having been bound first.
     */
    private WSGroupContact groupContact;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // A row tap is forwarded to whichever item view matches the bound entry; the two checks are
      // independent, so both run if an entry reports both kinds.
      itemView.setOnClickListener((View view) -> {
        if (groupContact.isGroup()) {
          groupItemView.onClickItem();
        }
        if (groupContact.isContact()) {
          contactItemView.onClickItem();
        }
      });
      // The row is dragged from its right edge, and the delete button is pulled out beside it.
      swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
      swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
    }

    @Override public void showGroupContact(WSGroupContact groupContact) {
      this.groupContact = groupContact;

      // Swiping, and so access to delete, is on only when the presenter allows editing; for
      // example, a group the current user does not own stays fixed.
      swipeLayout.setSwipeEnabled(mPresenter.canEdit(groupContact));
      onBindGroup();
      onBindContact();
    }

    @OnClick(R.id.button_delete)
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.button_delete:
          // The swipe closes at once, and the presenter then asks for confirmation and removes the
          // entry only after the delete succeeds.
          swipeLayout.close();
          if (groupContact.isGroup()) {
            mPresenter.onGroupItemDelete(this, groupContact.group);
          }
          if (groupContact.isContact()) {
            mPresenter.onContactItemDelete(this, groupContact.contact);
          }
          break;
        default:
          break;
      }
    }

    private void onBindGroup() {
      // Visibility is set before the early return so that a recycled holder that last showed a
      // group hides that view when it is reused for a contact.
      groupItemView.setVisibility(groupContact.isGroup() ? View.VISIBLE : View.GONE);
      if (!groupContact.isGroup()) {
        return;
      }

      GroupItemDataSource.bind(mPresenter.getDataManager(),
          mPresenter.getDisposable(),
          groupItemView,
          groupContact.group,
          mPresenter.getIsFromPicker(),
          mPresenter);
    }

    private void onBindContact() {
      contactItemView.setVisibility(groupContact.isContact() ? View.VISIBLE : View.GONE);
      if (!groupContact.isContact()) {
        return;
      }

      ContactItemDataSource.bind(mPresenter.getDataManager(),
          mPresenter.getDisposable(),
          contactItemView,
          groupContact.contact,
          mPresenter.getIsFromPicker(),
          mPresenter);
    }
  }
}
