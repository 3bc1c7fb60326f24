/*
 * Shows contacts as rows of avatar and name and turns row taps into a stream of Contact values.
 * setContacts swaps in the list from the activity. Each holder remembers the contact it last
 * bound, and a tap emits that contact on the subject returned by getContactClick.
 */
package bhv.and.test.bonbon.features.contact;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ContactPickerAdapter extends RecyclerView.Adapter<ContactPickerAdapter.ViewHolder> {

    /**
     * Starts as an empty list so the count is 0 before the first load; it must not become null,
     * since getItemCount calls size on it.
     */
    private List<Contact> mContacts = Collections.emptyList();

    /**
     * A PublishSubject only reaches current subscribers, so taps made while nothing is subscribed
     * are dropped.
     */
    private Subject<Contact> mContactClickSubject = PublishSubject.create();

    @Inject ContactPickerAdapter() { }

    public void setContacts(List<Contact> contacts) {
        // The given list is kept as is, not copied, and notifyDataSetChanged rebinds every row.
        mContacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_picker, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBind(mContacts.get(position));
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    Observable<Contact> getContactClick() {
        return mContactClickSubject;
    }

    //==============================================================================================
    // View Holder

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_avatar) ImageView imageView;
        @BindView(R.id.text_name) TextView textView;

        private Contact contact;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener reads the field at tap time, so a recycled holder emits whichever
            // contact it was most recently bound to.
            itemView.setOnClickListener(v -> mContactClickSubject.onNext(contact));
        }

        void onBind(Contact contact) {
            this.contact = contact;
            // Loading into the image view replaces any earlier Glide load on that view when the
            // holder is reused.
            Glide.with(itemView)
                    .load(contact.avatarUrl)
                    .apply(ViewUtil.getImageRequestOptionsCircle())
                    .into(imageView);
            textView.setText(contact.name);
        }
    }
}
