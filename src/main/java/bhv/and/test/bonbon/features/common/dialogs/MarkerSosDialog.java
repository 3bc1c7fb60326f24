/*
 * Shows a dialog for a user who has raised a help request. It displays the announcement text and
 * address from helpStatus, the avatar and name, and a call button that is enabled only when
 * isPublicPhone is true. newInstance stores the user as an argument; views are bound in
 * onCreateView and filled by configure in onActivityCreated. Each click reads the user again and,
 * apart from call, dismisses the dialog and forwards to the listener from setListener. Both share
 * buttons first stamp the help status with the user's id.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.features.base.BaseDialogFragment;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public class MarkerSosDialog extends BaseDialogFragment {

    /**
     * Callbacks fire after dismissal; the share callbacks also receive the user's help status with
     * ownerId already set.
     */
    public interface MarkerSosDialogListener {
        void onClickChat( User driver );
        void onClickAddress( User driver );
        void onClickShare( User driver, UserStatus status );
        void onClickShareFacebook( User driver, UserStatus status );
    }

    /**
     * Key shared by newInstance and getDriver.
     */
    private static final String ARGUMENT_DRIVER = "ARGUMENT_DRIVER";

    @BindView( R.id.text_announce )
    TextView mTextAnnounce;
    @BindView( R.id.image_avatar )
    ImageView mImageAvatar;
    @BindView( R.id.text_name )
    TextView mTextName;
    @BindView( R.id.button_call )
    ImageButton mButtonCall;
    @BindView( R.id.button_address )
    Button mButtonAddress;

    /**
     * May be null; clicks then only dismiss the dialog.
     */
    private MarkerSosDialogListener mListener;

    /**
     * Passes the user through arguments so a recreated fragment still has it.
     */
    public static MarkerSosDialog newInstance( User user ) {
        Bundle arguments = new Bundle();
        arguments.putSerializable( ARGUMENT_DRIVER, user );

        MarkerSosDialog fragment = new MarkerSosDialog();
        fragment.setArguments( arguments );

        return fragment;
    }
    
    /**
     * Lifecycle ---------------------------------------------------------------------------------------------------------------------------------------
     */

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.dialog_marker_sos, container, false );
        ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        configure();
    }

    /**
     * Menu actions ------------------------------------------------------------------------------------------------------------------------------------
     */

    @OnClick( { R.id.button_chat, R.id.button_address, R.id.button_call, R.id.button_share, R.id.button_share_facebook } )
    public void onClick( View view ) {
        User driver = getDriver();

        // A missing user makes every button a no-op, including dismissal.
        if ( driver == null ) return;

        switch ( view.getId() ) {
            case R.id.button_chat:
                dismiss();
                if ( mListener != null ) mListener.onClickChat( driver );
                break;
            case R.id.button_address:
                dismiss();
                if ( mListener != null ) mListener.onClickAddress( driver );
                break;
            case R.id.button_call:
                // Call keeps the dialog open and dials driver.phone.
                Helpers.makePhoneCall( getContext(), driver.phone );
                break;
            case R.id.button_share:
                dismiss();
                // Share requires a help status; with none, the dialog closes without a callback.
                // ownerId is written before the status is handed out, so a user with id 7 passes a
                // status whose ownerId is 7.
                if ( mListener != null && driver.helpStatus != null ) {
                    driver.helpStatus.ownerId = driver.id;
                    mListener.onClickShare( driver, driver.helpStatus );
                }
                break;
            case R.id.button_share_facebook:
                dismiss();
                if ( mListener != null && driver.helpStatus != null ) {
                    // The same stamping as plain share, repeated here because either share button
                    // may be the first one tapped.
                    driver.helpStatus.ownerId = driver.id;
                    mListener.onClickShareFacebook( driver, driver.helpStatus );
                }
                break;
        }

    }

    /**
     * Public methods ----------------------------------------------------------------------------------------------------------------------------------
     */

    public void setListener( MarkerSosDialogListener listener ) {
        this.mListener = listener;
    }

    /**
     * Private methods ---------------------------------------------------------------------------------------------------------------------------------
     */

    private void configure() {
        User driver = getDriver();

        if ( driver == null ) return;

        // Without a help status, the announce text and the address button keep their layout text.
        if ( driver.helpStatus != null ) {
            mTextAnnounce.setText( driver.helpStatus.content );
            mButtonAddress.setText( driver.helpStatus.address.text );
        }

        Glide.with( this ).load( driver.avatarUrl ).apply( ViewUtil.getImageRequestOptionsCircle() ).into( mImageAvatar );
        mTextName.setText( driver.fullName );
        // A disabled button delivers no clicks, so the call case in onClick is reached only for
        // users with isPublicPhone true.
        mButtonCall.setEnabled( driver.isPublicPhone );
    }

    private User getDriver() {
        // Casts the stored argument back to User; the result is null if the key holds nothing.
        return ( User ) getArguments().getSerializable( ARGUMENT_DRIVER );
    }

}
