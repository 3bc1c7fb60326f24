/*
 * Creates or edits a user status with text, an address and a lifetime of 1 to 10 hours.
 * newInstance stores the address and an optional existing status in the arguments. configure fills
 * the spinner and, when a status was given, loads its text and selects its lifetime. Submit builds
 * a new UserStatus, rejects blank text or text over 50 characters, and otherwise dismisses and
 * passes the status to the listener. The address is read lazily from the arguments and replaced by
 * a location picker result.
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

public class UpdateStatusDialog extends BaseDialogFragment {

    private static final String ARGUMENT_ADDRESS = "ARGUMENT_ADDRESS";
    private static final String ARGUMENT_STATUS = "ARGUMENT_STATUS";
    /**
     * Request code matched in onActivityResult to recognise the location picker's reply.
     */
    private static final int REQUEST_LOCATION_PICKER = 1;
    @BindView(R.id.edit_content) EditText mEditContent;
    @BindView(R.id.spinner_time) Spinner mSpinnerTime;
    @BindView(R.id.button_address) Button mButtonAddress;
    /**
     * Null until getAddress reads the argument or a picker result arrives; after that it is the
     * address shown on the button and used on submit.
     */
    private Address mAddress;
    private Listener mListener;
    /**
     * Hours offered in the spinner, in row order; configure sets it and submit reads it.
     */
    private List<Integer> mTimes;

    public static UpdateStatusDialog newInstance(@NonNull Address address,
            @Nullable UserStatus userStatus) {
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_ADDRESS, address);
        // A null status is stored as null; getStatus then returns null and configure leaves the
        // fields unfilled.
        args.putSerializable(ARGUMENT_STATUS, userStatus);
        UpdateStatusDialog newStatusDialog = new UpdateStatusDialog();
        newStatusDialog.setArguments(args);
        return newStatusDialog;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_update_status, container, false);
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
                // Cancel notifies the listener after the dialog is dismissed.
                mListener.onCancelStatus();
                break;
            case R.id.button_submit:
                // A new object is built on each submit, so nothing from a rejected attempt carries
                // into the next.
                UserStatus userStatus = new UserStatus();
                userStatus.content = mEditContent.getText().toString();
                userStatus.address = getAddress();
                userStatus.setTimeToLive(
                        mTimes.get(mSpinnerTime.getSelectedItemPosition()));
                // Trimming makes text of only spaces count as empty, so "   " gets the
                // empty-status message before the length check.
                if (userStatus.content.trim().isEmpty()) {
                    DialogFactory.createMessageDialog(getContext(), R.string.error_status_empty).show();
                } else if (userStatus.content.length() > 50) {
                    DialogFactory.createGenericErrorDialog(requireContext(),
                            getString(R.string.error_status_invalid, "50"))
                            .show();
                } else {
                    // Dismissal happens before the listener receives the status.
                    dismiss();
                    mListener.onSubmitStatus(userStatus);
                }
                break;
            case R.id.button_address:
                Intent intent = Helpers.getLocationPickerIntent(getContext(),
                        getAddress().getLocation());
                startActivityForResult(intent, REQUEST_LOCATION_PICKER);
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode,
            @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOCATION_PICKER:
                    mAddress = Helpers.getAddressFromLocationPickerData(
                            data);
                    // mAddress now also feeds getAddress, so the next submit uses the picked
                    // address.
                    mButtonAddress.setText(mAddress.text);
                    break;
            }
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void configure() {
        mButtonAddress.setText(getAddress().text);
        // Values are hours, and the labels are built from this same list, so row i matches
        // mTimes.get(i).
        mTimes = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        List<String> timeItems = new ArrayList<>();
        for (Integer time : mTimes) {
            timeItems.add(String.format("%d %s", time, getString(R.string.hour)));
        }
        // The adapter must be set before the setSelection call below, since selection needs rows
        // to exist.
        mSpinnerTime.setAdapter(ViewUtil.getSimpleAdapter(getContext(), timeItems));
        UserStatus userStatus = getStatus();
        if (userStatus != null) {
            mEditContent.setText(userStatus.content);
            // indexOf maps hours back to a row: a status lasting 4 hours selects position 3.
            mSpinnerTime.setSelection(mTimes.indexOf(userStatus.getTimeToLiveInHour()));
        }
    }

    /**
     * The argument is read only while mAddress is null, so a picked address takes precedence over
     * it.
     */
    private Address getAddress() {
        if (mAddress == null) {
            mAddress = (Address) getArguments().getSerializable(
                    ARGUMENT_ADDRESS);
        }
        return mAddress;
    }

    private UserStatus getStatus() {
        return (UserStatus) getArguments().getSerializable(ARGUMENT_STATUS);
    }

    public interface Listener {
        void onSubmitStatus(UserStatus userStatus);

        void onCancelStatus();
    }
}
