/*
 * Models an in-app notification stored in the Firebase Realtime Database. Its type code picks the
 * title text and, together with isRead, the icon to show. Constructors build a notification from a
 * joined partner (marked read), from a one-to-one message, or from a group message, copying sender
 * details when the message's sender is loaded. getContent joins the sender, route, vehicle and
 * title into one line, and DateComparator orders notifications newest first.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.content.Context;
import android.support.annotation.DrawableRes;

import bhv.and.test.bonbon.R;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.Comparator;

@IgnoreExtraProperties
public class Noti extends BaseModel implements Serializable {
    /**
     * Type codes; getTitle and the icon switches send every code they do not list to their default
     * branch.
     */
    public static final int NONE = 0;
    public static final int MESSAGE = 1;
    public static final int GROUP = 2;
    public static final int GROUP_REQUEST_JOIN = 3;
    public static final int GROUP_REQUEST_ACCEPT = 4;
    public static final int GROUP_REQUEST_REJECT = 5;
    public static final int GROUP_REQUEST_REMOVE = 6;
    public static final int SOS = 7;
    public static final int POLICE = 8;
    public static final int SPEED = 9;
    public static final int NEWS = 10;
    public static final int VEHICLE_BOOK = 11;

    public static final int ROUTE = 20;

    public static final int VEHICLE_BOOK_REQUEST = 101;
    public static final int VEHICLE_BOOK_WAIT = 102;
    public static final int VEHICLE_BOOK_COMPLETE = 103;

    public static final int ADS_POPUP = 9998;
    public static final int ADS = 9999;

    public static final int ALL = 999999;

    /**
     * Defaults to MESSAGE, so a record read back without a type is handled as a message
     * notification.
     */
    public int type = MESSAGE;

    public String senderId = "";
    public String senderName = "";
    public String receiverId = "";
    public String groupId = "";

    public String routeId = "";
    public String routeName = "";

    public boolean isRead = false;

    public String title = "";
    public String url = "";

    /**
     * Compares r to l, giving descending createdTimestamp order: a notification at 200 sorts
     * before one at 100.
     */
    public static Comparator<Noti> DateComparator = (l, r) -> Long.compare(r.createdTimestamp, l.createdTimestamp);

    public Vehicle vehicle;

    @SuppressWarnings("unused")
    public Noti() {
    }

    /**
     * partner and its userPartner must be non-null; the result is already read and takes its time
     * from the partner's timestamp.
     */
    public Noti(JoinedPartner partner) {
        this.type = MESSAGE;
        this.isRead = true;
        this.receiverId = "";
        this.senderId = partner.partnerId;
        this.senderName = partner.userPartner.fullName;
        this.createdTimestamp = partner.timestamp;
    }

    /**
     * type stays MESSAGE even for route messages; only those also copy routeId and routeName.
     * senderName stays "" when the sender is not loaded.
     */
    public Noti(Message message, String receiverId) {
        this.receiverId = receiverId;
        this.senderId = message.sendBy;
        if (message.sender != null)
            this.senderName = message.sender.fullName;
        this.type = MESSAGE;
        if (message.type == Message.ROUTE) {
            this.routeId = message.routeId;
            this.routeName = message.routeName;
        }
    }

    /**
     * Group notifications copy no route fields, so getContent shows no route for them.
     */
    public Noti(Message message, String receiver, String groupId) {
        this.type = GROUP;
        this.receiverId = receiver;
        this.groupId = groupId;
        this.senderId = message.sendBy;
        if (message.sender != null)
            this.senderName = message.sender.fullName;
    }

    @Exclude
    public boolean isMessage() {
        return type == MESSAGE;
    }

    @Exclude
    public String getTitle(Context context) {
        switch (type) {
            case MESSAGE:
            case GROUP:
                // MESSAGE and GROUP share one format string filled with senderName, so an unloaded
                // sender gives a title with an empty name.
                return context.getString(R.string.text_noti_message, senderName);
            case ADS:
            case ADS_POPUP:
                // Ads carry their own stored title instead of a resource string.
                return this.title;
            case ROUTE:
                return context.getString(R.string.text_noti_route, senderName);
            default:
                return "";
        }
    }

    @Exclude
    public String getContent(Context context) {
        // Joins four parts with single spaces whether or not they are empty. For example, with
        // sender "An", empty route, no vehicle and title "T", the result is "An   T", with three
        // spaces.
        return String.format("%s %s %s %s", senderName,
                routeName != null ? routeName : "",
                vehicle != null ? vehicle.name : "",
                getTitle(context));
    }

    @Exclude
    @DrawableRes
    public int getDrawableRes() {
        // isRead only picks between the two icon sets; the type decides the icon within each set.
        return isRead ? getReadDrawableRes() : getUnreadDrawableRes();
    }

    @Exclude
    @DrawableRes
    private int getUnreadDrawableRes() {
        // Ads use the same icon whether read or unread; types not listed use the generic icon.
        switch (type) {
            case MESSAGE:
            case GROUP:
                return R.drawable.ic_noti_message_unread;
            case VEHICLE_BOOK_REQUEST:
                return R.drawable.ic_noti_vehicle_request_unread;
            case VEHICLE_BOOK_WAIT:
            case VEHICLE_BOOK_COMPLETE:
                return R.drawable.ic_noti_vehicle_book_unread;
            case ROUTE:
                return R.drawable.ic_noti_route_unread;
            case ADS_POPUP:
            case ADS:
                return R.drawable.ic_noti_ads;
            default:
                return R.drawable.ic_noti;
        }
    }

    @Exclude
    @DrawableRes
    private int getReadDrawableRes() {
        switch (type) {
            case MESSAGE:
            case GROUP:
                return R.drawable.ic_noti_message;
            case VEHICLE_BOOK_REQUEST:
                return R.drawable.ic_noti_vehicle_request;
            case VEHICLE_BOOK_WAIT:
            case VEHICLE_BOOK_COMPLETE:
                return R.drawable.ic_noti_vehicle_book;
            case ROUTE:
                return R.drawable.ic_noti_route;
            case ADS_POPUP:
            case ADS:
                return R.drawable.ic_noti_ads;
            default:
                return R.drawable.ic_noti;
        }
    }
}
