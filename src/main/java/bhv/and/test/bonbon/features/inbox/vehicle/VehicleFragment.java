/*
 * Shows the inbox list of vehicles that other users shared and forwards row taps to the injected
 * presenter, which answers through the VehicleMvpView methods here. onActivityCreated wires a
 * linear layout and the single adapter to the bound recycler view, and each onResume asks the
 * presenter to fetch again. showVehicles hands the fetched list to the adapter. A row click goes
 * back to the presenter, which then calls showLoading and one of the open methods to start the
 * form screen or the rent screen.
 */
package bhv.and.test.bonbon.features.inbox.vehicle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.features.base.BaseFragment;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.vehicle.form.VehicleFormActivity;
import bhv.and.test.bonbon.features.vehicle.rent.VehicleRentActivity;
import bhv.and.test.bonbon.injection.component.FragmentComponent;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The inbox tab listing the vehicles other users shared with the current user. Not the vehicle
 * list screen.
 */
public class VehicleFragment extends BaseFragment implements VehicleMvpView {

  @Inject VehiclePresenter mPresenter;

  @BindView(R.id.recycler_view) SuperRecyclerView mRecyclerView;

  /**
   * Exists from construction, so the recycler view can take it in onActivityCreated before any
   * list has arrived.
   */
  private final VehicleAdapter mAdapter = new VehicleAdapter();

  public static VehicleFragment newInstance() {
    return new VehicleFragment();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Views are bound by this point, so the recycler view and adapter can be wired.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refetches on every resume, so shares that arrived meanwhile show up.
    mPresenter.onResume();
  }

  @Override
  protected int getLayout() {
    // This layout must contain recycler_view, which the view binding requires.
    return R.layout.fragment_inbox_message;
  }

  @Override
  protected void inject(FragmentComponent fragmentComponent) {
    fragmentComponent.inject(this);
  }

  @Override
  protected void attachView() {
    mPresenter.attachView(this);
  }

  @Override
  protected void detachPresenter() {
    mPresenter.detachView();
  }

  @Override
  public void showLoading(boolean isShow) {
    handleLoading(isShow);
  }

  @Override
  public void showError(Throwable throwable) {
    handleError(throwable);
  }

  @Override
  public void showVehicleLoading(boolean isShow) {
    // Drives only the list's own spinner, separate from showLoading, which goes through the base
    // fragment's handleLoading.
    mRecyclerView.showLoading(isShow);
  }

  @Override
  public void showVehicles(List<Message> vehicleMessages) {
    mAdapter.setVehicleMessages(vehicleMessages);
  }

  @Override
  public void openVehicleFormActivity(Vehicle vehicle) {
    startActivity(VehicleFormActivity.getStartIntent(getContext(), vehicle));
  }

  @Override
  public void openVehicleRentActivity(Vehicle vehicle, int rentType) {
    startActivity(VehicleRentActivity.getStartIntent(getContext(), vehicle, rentType, false));
  }

  /**
   * Rows use item_inbox: the vehicle's photo and name, and who shared it when.
   */
  class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 and no rows show before the first fetch completes.
     */
    private List<Message> mVehicleMessages = new ArrayList<>();

    /**
     * Keeps the given list itself and redraws every row.
     */
    void setVehicleMessages(List<Message> vehicleMessages) {
      mVehicleMessages = vehicleMessages;
      // Every row is rebound, because the new list may differ from the old one at any position.
      notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
      // only so the row's layout params resolve.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      holder.onBind(mVehicleMessages.get(position));
    }

    @Override
    public int getItemCount() {
      return mVehicleMessages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.image_icon) ImageView imageIcon;
      @BindView(R.id.text_title) TextView textTitle;
      @BindView(R.id.text_date) TextView textDate;

      /**
       * Set on every bind; the click listener reads it at click time.
       */
      private Message message;

      ViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // One listener per holder rather than per bind. It reads the message field when the tap
        // happens, so a recycled holder reports the message it currently shows.
        itemView.setOnClickListener(view -> mPresenter.onVehicleItemClick(message));
      }

      void onBind(Message message) {
        this.message = message;

        // Glide ties the load to the lifecycle of the screen holding this row, and into(imageIcon)
        // replaces any load still pending on the recycled view. The 8 is the corner radius handed
        // to ViewUtil.
        Glide.with(itemView)
            .load(message.vehicle.getPhotoUrl())
            .apply(ViewUtil.getImageRequestOptionsWithCornerRadius(8))
            .into(imageIcon);
        textTitle.setText(message.vehicle.getDisplayName());
        // timestamp is used as epoch milliseconds, the same unit as new Date().getTime(). A
        // minResolution of 0 lets even seconds show. For example, a share made 5 minutes earlier
        // reads as an abbreviated form of 5 minutes ago.
        String date = DateUtils.getRelativeTimeSpanString(message.timestamp, new Date().getTime(), 0,
            DateUtils.FORMAT_ABBREV_ALL).toString();
        // With a sender the line reads as the sender's full name, a dash and then the relative
        // time. Without a sender, only the time shows.
        textDate.setText(message.sender != null
            ? String.format("%s - %s", message.sender.fullName, date) : date);
      }
    }
  }
}
