/*
 * Shows a list of notifications in a RecyclerView and reports taps as a stream. setNoties replaces
 * the whole list and redraws every row. Each row's holder keeps the notification last bound to it.
 * Its click listener pushes that notification into one shared subject, which getNotiClick exposes
 * to subscribers.
 */
package bhv.and.test.bonbon.features.inbox.noti;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Noti;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.ViewHolder> {

  private List<Noti> mNoties;
  private Subject<Noti> mNotiClickSubject;

  @Inject
  NotiAdapter() {
    // Starts empty, so getItemCount returns 0 until the first setNoties call.
    mNoties = Collections.emptyList();
    // A PublishSubject delivers only the taps that happen after a subscriber attaches, so taps
    // made before that are lost.
    mNotiClickSubject = PublishSubject.create();
  }

  public void setNoties(List<Noti> noties) {
    // The caller's list reference is stored as is. A null list would make getItemCount throw.
    mNoties = noties;
    notifyDataSetChanged();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_inbox, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.onBind(mNoties.get(position));
  }

  @Override
  public int getItemCount() {
    return mNoties.size();
  }

  public Observable<Noti> getNotiClick() {
    return mNotiClickSubject;
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_date)
    TextView textDate;

    /**
     * Set in onBind and read by the click listener, so a recycled row reports the notification it
     * currently shows.
     */
    private Noti noti;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // The lambda reads the noti field when the tap happens, not when the holder is created, so
      // it follows every rebind.
      itemView.setOnClickListener(v -> mNotiClickSubject.onNext(noti));
    }

    void onBind(Noti noti) {
      this.noti = noti;

      imageIcon.setImageResource(noti.getDrawableRes());
      textTitle.setText(noti.getTitle(itemView.getContext()));
      textDate.setText(noti.getRelativeCreatedDateAsString());
    }
  }
}
