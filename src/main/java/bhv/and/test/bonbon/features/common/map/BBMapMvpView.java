/*
 * Lists what a map presenter can ask of its screen: the map itself, a prompt to enable location,
 * an external navigation intent with a fallback URI, and the location settings screen.
 */
package bhv.and.test.bonbon.features.common.map;

import android.content.DialogInterface;
import android.net.Uri;

import bhv.and.test.bonbon.features.base.MvpView;

import com.google.android.gms.maps.GoogleMap;

public interface BBMapMvpView extends MvpView {

    GoogleMap getGoogleMap();

    void showGPSEnableDialog(DialogInterface.OnClickListener onClickListener);

    void openGoogleMapNavigation(Uri navigationUri, Uri fallbackGooglePlayUri);

    void openLocationSettings();
}
