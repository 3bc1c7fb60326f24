/*
 * Shows every vehicle type as a list row with an icon and a name, and reports taps on rows as a
 * stream of type ids. The adapter reads its fixed list of type ids from VehicleType once and
 * inflates one row layout per holder. onBindViewHolder hands the id at a position to the holder,
 * which looks up that id's picture and text. Each holder's click listener pushes the id it last
 * bound into one shared subject, which getVehicleTypeItemClick returns to callers.
 */
package bhv.and.test.bonbon.features.vehicle.form;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.type.VehicleType;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import javax.inject.Inject;

public class VehicleTypeAdapter extends RecyclerView.Adapter<VehicleTypeAdapter.ViewHolder> {

    /**
     * Read once when the adapter is made; both the row count and each row's id come from this
     * list.
     */
    private final List<Integer> mVehicleTypes = VehicleType.getTypes();
    /**
     * A PublishSubject passes a subscriber only the taps made after it subscribes, so taps made
     * before that are not replayed.
     */
    private final Subject<Integer> mVehicleTypeItemClickSubject = PublishSubject.create();

    @Inject
    VehicleTypeAdapter() {
    }

    @Override
    public VehicleTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle_type, parent, false);
        return new VehicleTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VehicleTypeAdapter.ViewHolder holder, int position) {
        holder.onBind(mVehicleTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return mVehicleTypes.size();
    }

    /**
     * Callers get the subject typed as an Observable, which has no onNext, so they can listen to
     * taps but not emit them.
     */
    Observable<Integer> getVehicleTypeItemClick() {
        return mVehicleTypeItemClickSubject;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_icon)
        ImageView imageView;
        @BindView(R.id.text_name)
        TextView textView;

        /**
         * Holds the id from the latest onBind and stays zero until the first bind.
         */
        private int type;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder and reads the type field at tap time. A recycled
            // holder therefore reports the id it was last bound to, not the id it had when it was
            // created.
            itemView.setOnClickListener(view -> mVehicleTypeItemClickSubject.onNext(type));

        }

        void onBind(int type) {
            this.type = type;
            imageView.setImageResource(VehicleType.getDrawableResource(type));
            textView.setText(VehicleType.getStringResource(type));
        }
    }
}
