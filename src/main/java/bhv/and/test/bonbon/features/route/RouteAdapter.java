/*
 * Feeds route rows to a RecyclerView while leaving all data and decisions to RoutePresenter. The
 * adapter asks the presenter for the item count and hands each holder to the presenter for
 * binding. The presenter then calls back through RouteItemView to fill the row. Taps and
 * swipe-delete on a row go back to the same presenter. setPresenter must run before the list first
 * asks for items, because every adapter method reads mRoutePresenter.
 */
package bhv.and.test.bonbon.features.route;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.common.others.ImageNumberView;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

import javax.inject.Inject;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.ViewHolder> {

    /**
     * Inner, non-static holder, so its callbacks reach the enclosing adapter's mRoutePresenter. It
     * remembers the route last shown so that clicks can report it.
     */
    class ViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder implements RouteItemView  {

        private Route route;

        @BindView(R.id.image_number_view) ImageNumberView imageNumberView;
        @BindView(R.id.text_name) TextView textName;
        @BindView(R.id.button_address_from) Button buttonAddressFrom;
        @BindView(R.id.button_address_to) Button buttonAddressTo;
        @BindView(R.id.image_owner_avatar) ImageView imageOwnerAvatar;
        @BindView(R.id.text_owner_name) TextView textOwnerName;
        @BindView(R.id.check_box) CheckBox checkBox;

        /**
         * Only the delete button reacts. The swipe panel is closed first, and then the presenter
         * decides whether to delete after confirmation.
         */
        @OnClick (R.id.button_delete) public void onClick(View view) {
            if (view.getId() == R.id.button_delete) {
                swipeLayout.close();
                mRoutePresenter.onRouteItemDelete(this, route);
            }
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must happen before anything below touches the bound views.
            ButterKnife.bind(this, itemView);

            // A tap on the whole row sends the holder and its current route to the presenter,
            // which either opens details or toggles selection.
            itemView.setOnClickListener(view -> {
                mRoutePresenter.onRouteItemClick(ViewHolder.this, ViewHolder.this.route);
            });

            // Rows reveal their hidden actions by swiping from the right edge, with the panel
            // pulled out alongside the content.
            swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        }

        @Override
        public void showRoute(Route route) {
            // Stored for the click handlers; rebinding a recycled holder replaces it.
            this.route = route;

            // Only routes the presenter says the current user can edit are swipeable, so others
            // never reveal the delete button.
            swipeLayout.setSwipeEnabled(mRoutePresenter.canEdit(route));
            imageNumberView.setImageUrl(route.getPhotoUrl(), 150, 150);
            imageNumberView.setImageCount(route.getPhotoNumber());
            textName.setText(route.name);
            buttonAddressFrom.setText(route.from.getShortTitle());
            buttonAddressTo.setText(route.to.getShortTitle());
        }

        @Override
        public void showOwner(User user) {
            textOwnerName.setText(user.fullName);
            // The default avatar is set first, so the row shows it until Glide delivers the
            // owner's image.
            imageOwnerAvatar.setImageResource(R.drawable.bg_avatar);
            Glide.with(itemView)
                    .load(user.avatarUrl)
                    .apply(ViewUtil.getImageRequestOptionsCircle())
                    .into(imageOwnerAvatar);
        }

        @Override
        public void showPicker() {
            // Picker mode only ever shows the checkbox; nothing here hides it again.
            checkBox.setVisibility(View.VISIBLE);
        }

        @Override
        public void pickRoute(boolean isPicked) {
            checkBox.setChecked(isPicked);
        }
    }

    /**
     * Instance of the presenter associate with this adapter(MVP).
     */
    private RoutePresenter mRoutePresenter;

    @Inject public RouteAdapter() {
    }

    /**
     * Must be called before the RecyclerView binds or counts items, otherwise those calls
     * dereference a null presenter.
     */
    public void setPresenter(RoutePresenter routePresenter) {
        this.mRoutePresenter = routePresenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, as RecyclerView attaches the row itself.
        View listItem = inflater.inflate(R.layout.item_route, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The presenter picks the route for this position and drives the holder through
        // RouteItemView.
        mRoutePresenter.onBindRouteItemViewAtPosition(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the presenter's current list, so refreshAdapter on the view must
        // follow any change to it.
        return mRoutePresenter.getRoutesSize();
    }

}
