/*
 * Shows a dialog for one route point passed in the fragment arguments: its photo with rounded
 * corners, a scrollable feeling text, and its address on a button. Views are bound in onCreateView
 * and filled by configure from onActivityCreated, in that order. A click on the address button or
 * the photo dismisses the dialog and notifies the listener set through setListener. The photo
 * responds only when the route point has a photo URL.
 */
package bhv.and.test.bonbon.features.common.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.RoutePoint;
import bhv.and.test.bonbon.features.base.BaseDialogFragment;
import bhv.and.test.bonbon.util.StringUtil;
import bhv.and.test.bonbon.util.ViewUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public class MarkerRoutePointDialog extends BaseDialogFragment {

    /**
     * Called after the dialog has dismissed itself.
     */
    public interface MarkerRoutePointDialogListener {
        void onClickAddress( RoutePoint routePoint );
        void onClickImage( RoutePoint routePoint );
    }

    /**
     * Key shared by newInstance and getRoutePoint.
     */
    private static final String ARGUMENT_ROUTE_POINT = "ARGUMENT_ROUTE_POINT";

    @BindView( R.id.image_photo )
    ImageView mImagePhoto;
    @BindView( R.id.text_feeling )
    TextView mTextFeeling;
    @BindView( R.id.button_address )
    Button mButtonAddress;

    /**
     * May be null; clicks then only close the dialog.
     */
    private MarkerRoutePointDialogListener mListener;

    /**
     * The route point travels in the arguments, so a recreated fragment still finds it.
     */
    public static MarkerRoutePointDialog newInstance( RoutePoint routePoint ) {
        Bundle arguments = new Bundle();
        arguments.putSerializable( ARGUMENT_ROUTE_POINT, routePoint );

        MarkerRoutePointDialog fragment = new MarkerRoutePointDialog();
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
        View view = inflater.inflate( R.layout.dialog_marker_route_point, container, false );
        ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // configure needs the views bound in onCreateView, which runs before this callback.
        configure();
    }

    /**
     * Menu actions ------------------------------------------------------------------------------------------------------------------------------------
     */

    @OnClick( { R.id.button_address, R.id.image_photo } )
    public void onClick( View view ) {
        RoutePoint routePoint = getRoutePoint();

        // A missing route point turns both clicks into no-ops.
        if ( routePoint == null ) return;

        switch ( view.getId() ) {
            case R.id.button_address:
                dismiss();
                if ( mListener != null ) mListener.onClickAddress( routePoint );
                break;
            case R.id.image_photo:
                // With an empty photo URL, as judged by StringUtil.isEmpty, a tap neither closes
                // the dialog nor reaches the listener.
                if ( StringUtil.isEmpty( routePoint.photoUrl ) ) break;

                dismiss();
                if ( mListener != null ) mListener.onClickImage( routePoint );
                break;
        }
    }

    /**
     * Public methods ----------------------------------------------------------------------------------------------------------------------------------
     */

    public void setListener( MarkerRoutePointDialogListener listener ) {
        this.mListener = listener;
    }

    /**
     * Private methods ---------------------------------------------------------------------------------------------------------------------------------
     */

    private void configure() {
        RoutePoint routePoint = getRoutePoint();

        if ( routePoint == null ) return;

        // The radius 16 goes into ViewUtil's request options; the same image view is the tap
        // target for onClickImage.
        Glide.with( this ).load( routePoint.photoUrl ).apply( ViewUtil.getImageRequestOptionsWithCornerRadius( 16 ) ).into( mImagePhoto );
        // ScrollingMovementMethod lets a long feeling text scroll within the TextView's bounds.
        mTextFeeling.setMovementMethod( new ScrollingMovementMethod() );
        mTextFeeling.setText( routePoint.feeling );
        mButtonAddress.setText( routePoint.address.text );
    }

    private RoutePoint getRoutePoint() {
        // Casts the stored argument back to RoutePoint; the result is null if the key holds
        // nothing.
        return ( RoutePoint ) getArguments().getSerializable( ARGUMENT_ROUTE_POINT );
    }

}
