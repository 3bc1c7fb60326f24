/*
 * Shows a dialog describing one event taken from its fragment arguments and routes its buttons to
 * a listener the caller provides. newInstance stores the event as a Serializable argument.
 * onCreateView inflates the layout and binds the views through ButterKnife, and onActivityCreated
 * then fills them via configure, so the bound fields exist before configure reads them. Every
 * click reads the event again through getEvent. The chat, address and two share buttons dismiss
 * the dialog before notifying the listener set by setListener, while the call button dials the
 * owner and leaves the dialog open.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.features.base.BaseDialogFragment;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public class MarkerEventDialog extends BaseDialogFragment {

    /**
     * Callbacks for the dialog's buttons; the dialog has already dismissed itself by the time any
     * of them runs.
     */
    public interface MarkerEventDialogListener {
        void onClickChat( Event event, User owner );
        void onClickAddress( Event event, Address address );
        void onClickShare( Event event );
        void onClickShareFacebook( Event event );
    }

    /**
     * Key under which newInstance stores the event and getEvent reads it back.
     */
    private static final String ARGUMENT_EVENT = "ARGUMENT_EVENT";

    @BindView( R.id.image_photo )
    ImageView mImagePhoto;
    @BindView( R.id.text_title )
    TextView mTextTitle;
    @BindView( R.id.text_info )
    TextView mTextInfo;
    @BindView( R.id.image_avatar )
    ImageView mImageAvatar;
    @BindView( R.id.text_name )
    TextView mTextName;
    @BindView( R.id.button_address )
    Button mButtonAddress;

    /**
     * Stays null until setListener is called; with no listener, the chat, address and share clicks
     * only close the dialog.
     */
    private MarkerEventDialogListener mListener;

    /**
     * Passes the event through arguments rather than a constructor, so the framework can recreate
     * the fragment from its saved arguments.
     */
    public static MarkerEventDialog newInstance( Event event ) {
        Bundle arguments = new Bundle();
        arguments.putSerializable( ARGUMENT_EVENT, event );

        MarkerEventDialog fragment = new MarkerEventDialog();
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
        View view = inflater.inflate( R.layout.dialog_marker_event, container, false );
        ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // Runs after onCreateView has bound the views, so configure can write into the bound
        // fields.
        configure();
    }

    /**
     * Menu actions ------------------------------------------------------------------------------------------------------------------------------------
     */

    @OnClick( { R.id.button_chat, R.id.button_address, R.id.button_call, R.id.button_share, R.id.button_share_facebook } )
    public void onClick( View view ) {
        // The event is read again on each click rather than cached; a null event makes every
        // button do nothing, not even dismiss.
        Event event = getEvent();

        if ( event == null ) return;

        switch ( view.getId() ) {
            case R.id.button_chat:
                dismiss();
                // Chat needs an owner; with a null owner the dialog still closes but no callback
                // fires.
                if ( mListener != null && event.owner != null ) mListener.onClickChat( event, event.owner );
                break;
            case R.id.button_address:
                dismiss();
                // Same pattern for the address: the dialog closes even when there is no address to
                // report.
                if ( mListener != null && event.address != null ) mListener.onClickAddress( event, event.address );
                break;
            case R.id.button_call:
                // Calling does not dismiss, so the dialog stays visible after the dial request; it
                // is skipped when the event has no owner.
                if ( event.owner != null ) Helpers.makePhoneCall( getContext(), event.owner.phone );
                break;
            case R.id.button_share:
                dismiss();
                if ( mListener != null ) mListener.onClickShare( event );
                break;
            case R.id.button_share_facebook:
                dismiss();
                if ( mListener != null ) mListener.onClickShareFacebook( event );
                break;
        }

    }

    /**
     * Public methods ----------------------------------------------------------------------------------------------------------------------------------
     */

    public void setListener( MarkerEventDialogListener listener ) {
        this.mListener = listener;
    }

    /**
     * Private methods ---------------------------------------------------------------------------------------------------------------------------------
     */

    private void configure() {
        Event event = getEvent();

        if ( event == null ) return;

        // Title and info are set unconditionally; the address button keeps its layout text when
        // the event has no address.
        mTextTitle.setText( event.title );
        mTextInfo.setText( event.info );
        if ( event.address != null ) mButtonAddress.setText( event.address.text );

        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with( this ).load( event.photoUrl ).into( mImagePhoto );

        User user = event.owner;

        // Without an owner, the avatar and name views keep their layout defaults; the event photo
        // above has already been requested.
        if ( user == null ) return;

        Glide.with( this ).load( user.avatarUrl ).apply( ViewUtil.getImageRequestOptionsCircle() ).into( mImageAvatar );
        mTextName.setText( user.fullName );
    }

    private Event getEvent() {
        // Casts the stored argument back to Event; the result is null if nothing was stored under
        // the key.
        return ( Event ) getArguments().getSerializable( ARGUMENT_EVENT );
    }

}
