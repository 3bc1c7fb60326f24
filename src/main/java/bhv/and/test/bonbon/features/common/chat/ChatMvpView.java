/*
 * Lists what the chat screen must offer to the code driving it: reading, clearing and setting the
 * input text, adding, removing and loading messages at either end of the list, opening media,
 * location, vehicle, sos, status, help, event, route and share screens, and showing dialogs, place
 * results and a per-message popup menu. It declares behavior only; the implementing view decides
 * how each call is rendered.
 */
package bhv.and.test.bonbon.features.common.chat;

import android.content.DialogInterface;
import android.location.Location;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Route;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.UserStatus;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.menu.MenuBar;
import bhv.and.test.bonbon.features.base.MvpView;
import bhv.and.test.bonbon.features.share.ShareObject;

import com.facebook.share.model.ShareContent;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface ChatMvpView extends MvpView {

    String getInputText();

    void clearInputText();

    /**
     * final on an interface parameter binds no implementer; each implementing method chooses for
     * itself whether its parameter is final.
     */
    void onSendMessage(final Message sentMessage);

    void onMessageReceived(final Message receivedMessage);

    void removeMessage(Message message);

    void openMediaActivity(final String mediaUrl);

    /**
     * Overload of the URL form that takes a map coordinate; Java picks the variant from the
     * argument's static type.
     */
    void openMediaActivity(LatLng latLng);

    void openLocationPickerActivity(Location location);

    void openVehicleRentActivity(Vehicle vehicle, int rentType);

    void openVehiclePickerActivity();

    void openVehicleFormPickerActivity(Vehicle vehicle);

    void openVehicleFormActivity(Vehicle vehicle);

    void openSingleSosActivity(User user, UserStatus status);

    void openSingleEventActivity(Event event);

    void openSingleStatusActivity(User user, UserStatus status);

    void openSingleHelpActivity(User user, UserStatus status);

    void openRouteDetailActivity(Route route);

    void openShareActivity(ShareObject shareObject);

    void openRouteShareActivity();

    void showFacebookShareDialog(ShareContent shareContent);

    void showSingleSosDialog(Address address);

    void showPlaces(List<Address> addresses);

    void showPlaceLoading(boolean show);

    void showInputText(final String inputText);

    void showConfirmDialog(@StringRes int resMessageId, final DialogInterface.OnClickListener onClickListener);

    void showPopupMenuForMessage(Message message, List<MenuBar> menuBarList);

    void showMessagesAtEnd(final List<Message> messagesListAtEnd);

    void showMessagesAtStart(final List<Message> messagesListAtStart);
}
