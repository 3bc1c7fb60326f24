/*
 * Shows a form for posting an SOS with a message, an address button and a spinner of lifetimes
 * from 1 to 10 hours. newInstance puts the address in the fragment arguments, and configure copies
 * it into a UserStatus once the activity exists. A location picker result can replace that
 * address. Submit fills the same UserStatus from the inputs and hands it to the listener, which
 * setListener must supply before submit is clicked.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.base.BaseDialogFragment;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleSosDialog extends BaseDialogFragment {

    /**
     * Request code matched in onActivityResult to recognise the location picker's reply.
     */
    private static final int REQUEST_LOCATION_PICKER = 1;
    private static final String ARGUMENT_ADDRESS = "ARGUMENT_ADDRESS";
    @BindView(R.id.edit_message) EditText mEditMessage;
    @BindView(R.id.button_address) Button mButtonAddress;
    @BindView(R.id.spinner_time) Spinner mSpinnerTime;
    private Listener mListener;
    /**
     * Created in configure and reused by submit and the picker result, so a picked address and the
     * typed message end up in one object.
     */
    private UserStatus mSosStatus;
    private List<Integer> mTimes;

    public static SingleSosDialog newInstance(@NonNull Address address) {
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_ADDRESS, address);
        SingleSosDialog singleSosDialog = new SingleSosDialog();
        singleSosDialog.setArguments(args);
        return singleSosDialog;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_single_sos, container, false);
        // Binding here, before onActivityCreated runs configure, makes the bound views available
        // when configure writes to them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configure();
    }

    @OnClick({R.id.button_cancel, R.id.button_submit, R.id.button_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_submit:
                // Message and lifetime are written into mSosStatus before the length check, so a
                // rejected submit leaves them stored until the next submit overwrites them.
                mSosStatus.content = mEditMessage.getText().toString();
                // The spinner position indexes mTimes, whose order matches the adapter rows:
                // position 2 gives 3 hours.
                mSosStatus.setTimeToLive(mTimes.get(mSpinnerTime.getSelectedItemPosition()));
                // Only length is checked, with 50 as the limit: 51 characters show the error with
                // "50" filled in and keep the dialog open.
                if (mSosStatus.content.length() > 50) {
                    DialogFactory.createGenericErrorDialog(requireContext(),
                            getString(R.string.error_sos_invalid, "50"))
                            .show();
                } else {
                    // The dialog is dismissed before the listener receives the status.
                    dismiss();
                    mListener.onSubmitSingleSos(mSosStatus);
                }
                break;
            case R.id.button_address:
                // The picker opens at the location of the current address, which is the one picked
                // last if a pick already came back.
                Intent intent = Helpers.getLocationPickerIntent(getContext(),
                        mSosStatus.address.getLocation());
                startActivityForResult(intent, REQUEST_LOCATION_PICKER);
                break;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override public void onActivityResult(int requestCode, int resultCode,
            @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves the address unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOCATION_PICKER:
                    mSosStatus.address = Helpers.getAddressFromLocationPickerData(
                            data);
                    mButtonAddress.setText(mSosStatus.address.text);
                    break;
            }
        }
    }

    private void configure() {
        mSosStatus = new UserStatus();
        // Arguments are kept when the fragment is recreated, so the address is read from them here
        // rather than passed in directly.
        mSosStatus.address = (Address) getArguments().getSerializable(ARGUMENT_ADDRESS);
        mButtonAddress.setText(mSosStatus.address.text);
        // Values are hours, and the labels below are built from this same list, so row i always
        // maps to mTimes.get(i); 3 becomes "3 " followed by the hour string.
        mTimes = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        List<String> timeItems = new ArrayList<>();
        for (Integer time : mTimes) {
            timeItems.add(String.format("%d %s", time, getString(R.string.hour)));
        }
        mSpinnerTime.setAdapter(ViewUtil.getSimpleAdapter(getContext(), timeItems));
    }

    public interface Listener {
        void onSubmitSingleSos(UserStatus sosStatus);
    }
}
