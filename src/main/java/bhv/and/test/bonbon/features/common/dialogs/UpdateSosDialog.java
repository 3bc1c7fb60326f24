/*
 * Edits an existing SOS. The message box starts with the old content and the address button with
 * the address, both read from the arguments that newInstance writes. The address is cached in
 * mAddress on first read and replaced when the location picker returns. Submit checks the
 * 50-character limit and passes the address and text to the listener, and cancel dismisses and
 * notifies it. setListener must be called before either button is clicked.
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

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.features.base.BaseDialogFragment;
import bhv.and.test.bonbon.util.DialogFactory;
import bhv.and.test.bonbon.util.Helpers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class UpdateSosDialog extends BaseDialogFragment {

    /**
     * Request code matched in onActivityResult to recognise the location picker's reply.
     */
    private static final int REQUEST_LOCATION_PICKER = 1;
    private static final String ARGUMENT_OLD_SOS_CONTENT = "ARGUMENT_OLD_SOS_CONTENT";
    private static final String ARGUMENT_ADDRESS = "ARGUMENT_ADDRESS";
    @BindView(R.id.edit_message) EditText mEditMessage;
    @BindView(R.id.button_address) Button mButtonAddress;
    private Listener mListener;
    /**
     * Null until getAddress first reads the argument or a picker result sets it; after that it
     * holds the address shown on the button.
     */
    private Address mAddress;

    public static UpdateSosDialog newInstance(@NonNull Address address,
            @NonNull String oldSosContent) {
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_ADDRESS, address);
        args.putString(ARGUMENT_OLD_SOS_CONTENT, oldSosContent);
        UpdateSosDialog updateSosDialog = new UpdateSosDialog();
        updateSosDialog.setArguments(args);
        return updateSosDialog;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_update_sos, container, false);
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
                // Unlike in SingleSosDialog, cancel also notifies the listener, after the dialog
                // is dismissed.
                mListener.onCancelSos();
                break;
            case R.id.button_submit:
                String sosContent = mEditMessage.getText().toString();
                // Empty text passes and only length above 50 is rejected: 51 characters show the
                // error with "50" filled in and keep the dialog open.
                if (sosContent.length() > 50) {
                    DialogFactory.createGenericErrorDialog(requireContext(),
                            getString(R.string.error_help_invalid, "50"))
                            .show();
                } else {
                    dismiss();
                    // getAddress yields the picked address if one came back, otherwise the one
                    // from the arguments.
                    mListener.onSubmitSos(getAddress(), sosContent);
                }
                break;
            case R.id.button_address:
                // The picker opens at the current address, so a second pick starts where the first
                // one ended.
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
                    // Assigning the field also makes every later getAddress return this address
                    // instead of the argument.
                    mAddress = Helpers.getAddressFromLocationPickerData(
                            data);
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
        // The old content is loaded here, so the user edits it instead of starting from an empty
        // box.
        mEditMessage.setText(getOldSosContent());
    }

    /**
     * The argument is read only while mAddress is null, so a picked address always takes
     * precedence over it.
     */
    private Address getAddress() {
        if (mAddress == null) {
            mAddress = (Address) getArguments().getSerializable(
                    ARGUMENT_ADDRESS);
        }
        return mAddress;
    }

    private String getOldSosContent() {
        return getArguments().getString(ARGUMENT_OLD_SOS_CONTENT);
    }

    public interface Listener {
        void onSubmitSos(Address address, String message);

        void onCancelSos();
    }
}
