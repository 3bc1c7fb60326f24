package bhv.and.test.bonbon.features.common.chat.holders.route;

import android.view.View;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class BindViewHolder {
    @BindView(R.id.text_name)
    TextView mTextName;

    public BindViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Only type ROUTE sets the name; any other type leaves the text as it was.
     */
    public void bind(Message message) {
        switch (message.type) {
            // route message
            case Message.ROUTE:
                if (mTextName != null) {
                    mTextName.setText(message.routeName);
                }
                break;
        }
    }
}
