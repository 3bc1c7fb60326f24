/*
 * Feeds the route form list: each row inflates item_route_form, and the presenter both counts the
 * rows and fills each holder through RouteFormItemView. The presenter must therefore be set before
 * the list is laid out. Each holder keeps its bound RoutePoint and listener, writes typed feeling
 * text into that point, and turns button clicks into listener calls that carry the point.
 */
package bhv.and.test.bonbon.features.route.form;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.features.common.button.BBButtonCamera;
import bhv.and.test.bonbon.util.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

public class RouteFormAdapter extends RecyclerView.Adapter<RouteFormAdapter.ViewHolder> {

    /**
     * Source of the item count and row content; null until setPresenter is called.
     */
    private RouteFormPresenter mRouteFormPresenter;

    @Inject
    public RouteFormAdapter() {
    }

    public void setPresenter(RouteFormPresenter routeFormPresenter) {
        mRouteFormPresenter = routeFormPresenter;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_form, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        mRouteFormPresenter.onBindRouteFormItemViewAtPosition(holder, position);
    }

    @Override public int getItemCount() {
        return mRouteFormPresenter.getRoutePointsSize();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements RouteFormItemView {

        @BindView(R.id.button_from_location) Button buttonFromLocation;

        @BindView(R.id.button_to_location) Button buttonToLocation;

        @BindView(R.id.edit_feeling) EditText editFeeling;

        @BindView(R.id.button_camera) BBButtonCamera buttonCamera;

        @BindView(R.id.view_top) View viewTop;

        @BindView(R.id.view_bottom) View viewBottom;

        /**
         * Point currently shown; it is replaced on every bind because holders are recycled across
         * positions.
         */
        private RoutePoint routePoint;

        private RouteFormItemViewListener listener;

        /**
         * Last value passed to showEdit; it decides what a camera click does.
         */
        private boolean canEdit;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Registered once per holder, so it always acts on whichever point is bound when the
            // text changes.
            editFeeling.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (routePoint != null && listener != null) {
                        // Trims and writes into the bound point in place, so typing " hi " stores
                        // "hi" while the field keeps the spaces. The setText in setupRoutePoint
                        // also lands here, so a null feeling becomes "" and is reported.
                        routePoint.feeling = charSequence.toString().trim();
                        listener.onRoutePointFeelingChange(routePoint);
                    }
                }

                @Override public void afterTextChanged(Editable editable) {
                }
            });
        }

        /**
         * The listener is stored before setupRoutePoint so that the text change caused by binding
         * is reported to it.
         */
        @Override public void showRoutePoint(RoutePoint routePoint, RouteFormItemViewListener listener) {
            this.listener = listener;
            setupRoutePoint(routePoint);
        }

        @Override public void updateRoutePoint(RoutePoint routePoint) {
            setupRoutePoint(routePoint);
        }

        @Override public void showViewTop(boolean visible) {
            viewTop.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override public void showViewBottom(boolean visible) {
            viewBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
            // With the bottom view visible the button text is blank; with it hidden, the button
            // shows text_route_to_location.
            buttonToLocation.setText(visible ? "" : itemView.getContext().getString(R.string.text_route_to_location));
        }

        /**
         * showEdit(true) enables the feeling field, shows the to-location button and hides
         * viewTop; showEdit(false) does the reverse.
         */
        @Override public void showEdit(boolean editable) {
            canEdit = editable;
            editFeeling.setEnabled(canEdit);
            buttonToLocation.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            showViewTop(!canEdit);
        }

        @OnClick({ R.id.button_first_location, R.id.button_from_location, R.id.button_to_location, R.id.button_camera })
        public void onClick(View view) {
            // Clicks are ignored until both a point and a listener are bound.
            if (routePoint != null && listener != null) {
                switch (view.getId()) {
                case R.id.button_first_location:
                    listener.onRoutePointFirstLocationClick(routePoint);
                    break;
                case R.id.button_from_location:
                    listener.onRoutePointFromLocationClick(routePoint);
                    break;
                case R.id.button_to_location:
                    listener.onRoutePointToLocationClick(routePoint);
                    break;
                case R.id.button_camera:
                    // In edit mode this is a camera click. Otherwise it is a photo click, but only
                    // when StringUtil.isEmpty says photoUrl is not empty.
                    if (canEdit) {
                        listener.onRoutePointPhotoCameraClick(routePoint);
                    } else if (!StringUtil.isEmpty(routePoint.photoUrl)) {
                        listener.onRoutePointPhotoClick(routePoint);
                    }
                    break;
                default:
                    break;
                }
            }
        }

        private void setupRoutePoint(RoutePoint routePoint) {
            this.routePoint = routePoint;
            // Reset to ic_area first, since a recycled holder may still show the red icon from a
            // previous point.
            buttonFromLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_area, 0, 0, 0);
            // photoUri takes priority over photoUrl; with neither set, the default image is shown.
            if (routePoint.photoUri != null) {
                buttonCamera.setPhotoUri(routePoint.photoUri);
            } else if (routePoint.photoUrl != null) {
                buttonCamera.setPhotoUrl(routePoint.photoUrl);
            } else {
                buttonCamera.setDefaultImage();
            }
            if (routePoint.address != null) {
                buttonFromLocation.setText(routePoint.address.text);
                // Only points that have an address and are not first get the red icon.
                if (!routePoint.isFirst()) {
                    buttonFromLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_red, 0, 0, 0);
                }
            } else {
                buttonFromLocation.setText(R.string.label_address);
            }
            editFeeling.setText(routePoint.feeling);
        }
    }
}
