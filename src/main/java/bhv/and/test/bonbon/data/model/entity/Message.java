/*
 * Models one chat message as stored in the Firebase Realtime Database and shown through the
 * ChatKit message interfaces. The type code decides which payload fields mean something: text
 * content, a route reference, a status or event with its coordinates, or a vehicle. Constructors
 * and factories come in two forms. One-to-one forms take a receiver and derive groupId from both
 * user ids; group forms take groupId as given and leave receiverId empty. Members marked @Exclude
 * stay local and are not written to the database; the ChatKit getters read content, timestamp,
 * sender and photoUrl.
 */
package bhv.and.test.bonbon.data.model.entity;

import android.content.Context;
import android.support.annotation.Nullable;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.util.Helpers;
import bhv.and.test.bonbon.util.StringUtil;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.io.Serializable;
import java.util.Date;

@IgnoreExtraProperties
public class Message extends BaseModel implements Serializable, IMessage, MessageContentType.Image, MessageContentType {

    /**
     * Codes stored in type; getTextAsHtml switches on some of them to decide whether styled text
     * is kept.
     */
    public static final int NORMAL = 0;
    public static final int SOS = 1;
    public static final int POLICE = 2;
    public static final int SPEED = 3;
    public static final int POLE = 4;
    public static final int PICTURE = 5;
    public static final int LOCATION = 7;
    public static final int VEHICLE = 8;
    public static final int ROUTE = 9;
    public static final int TEXT_LOCATION = 10;
    public static final int SOS_LOCATION = 11;
    public static final int USER_STATUS_LOCATION = 12;
    public static final int HELP_STATUS_LOCATION = 13;

    public static final int EVENT_STATUS_LOCATION = 14;

    /**
     * Defaults to NORMAL, so a message read back without a stored type is treated as plain text.
     */
    public int type = NORMAL;

    /**
     * Stored under the key "text"; getText and getTextAsHtml both pass it through Helpers.toHtml
     * rather than returning it raw.
     */
    @PropertyName("text")
    public String content = "";

    /**
     * Stored as "groupKey"; for one-to-one messages it is built by generateGroupIdBy so both
     * participants address the same chat.
     */
    @PropertyName("groupKey")
    public String groupId = "";

    @PropertyName("uid")
    public String sendBy = "";

    public double latitude = 0d;

    /**
     * Stored under the key spelled exactly as in the annotation; renaming that key would stop
     * existing records from filling this field.
     */
    @PropertyName("longtitude")
    public double longitude = 0d;

    public String photoUrl = "";

    public String routeId = "";

    public String routeName = "";

    public UserStatus sosStatus;

    public UserStatus userStatus;

    public UserStatus helpStatus;

    public Event event;

    public Vehicle vehicle;

    /**
     * Defaults to the creation time in milliseconds; when a record is read back, the stored value
     * overwrites it.
     */
    @PropertyName("timeStamp")
    public long timestamp = new Date().getTime();

    /**
     * Kept only in memory; group constructors and factories leave it as "".
     */
    @Exclude
    public String receiverId = "";

    /**
     * Not stored; it is set outside this class, and getUser substitutes an unknown user while it
     * is null.
     */
    @Exclude
    public User sender;

    /**
     * The database mapper needs a public no-argument constructor to rebuild messages from stored
     * data.
     */
    @SuppressWarnings("unused")
    public Message() {
    }

    /**
     * Base for every one-to-one constructor and Single factory, which chain here to get the
     * derived groupId.
     */
    public Message(String sendBy, String receiverId) {
        this.sendBy = sendBy;
        this.receiverId = receiverId;
        this.groupId = generateGroupIdBy(sendBy, receiverId);
    }

    public Message(String sendBy, String receiverId, String content) {
        this(sendBy, receiverId);
        this.content = content;
        type = NORMAL;
    }

    /**
     * route must be non-null; only its id and name are copied, and Route(Message) can rebuild a
     * partial route from them.
     */
    public Message(String sendBy, String receiverId, Route route) {
        this(sendBy, receiverId);
        type = ROUTE;
        this.routeId = route.id;
        this.routeName = route.name;
    }

    /**
     * sosStatus and its address must be non-null; the coordinates are copied so getLocation and
     * the photo URL helpers work without reading the status.
     */
    public Message(String sendBy, String receiverId, UserStatus sosStatus) {
        this(sendBy, receiverId);
        type = SOS_LOCATION;
        this.sosStatus = sosStatus;
        latitude = sosStatus.address.lat;
        longitude = sosStatus.address.lng;
    }

    public Message(String sendBy, String receiverId, Vehicle vehicle) {
        this(sendBy, receiverId);
        type = VEHICLE;
        this.vehicle = vehicle;
    }

    /**
     * The group constructors skip generateGroupIdBy and keep receiverId empty, because the group
     * key is already known.
     */
    public Message(Route route, String sendBy, String groupId) {
        type = ROUTE;
        this.sendBy = sendBy;
        this.routeId = route.id;
        this.routeName = route.name;
        this.groupId = groupId;
    }

    public Message(UserStatus sosStatus, String sendBy, String groupId) {
        type = SOS_LOCATION;
        this.sendBy = sendBy;
        this.groupId = groupId;
        this.sosStatus = sosStatus;
        latitude = sosStatus.address.lat;
        longitude = sosStatus.address.lng;
    }

    public Message(Vehicle vehicle, String sendBy, String groupId) {
        type = VEHICLE;
        this.sendBy = sendBy;
        this.vehicle = vehicle;
        this.groupId = groupId;
    }

    // Orders the two ids so both users of a chat get the same group id
    @Exclude
    public static String generateGroupIdBy(String uid1, String uid2) {
        // Ordering makes the result independent of argument order, for example ("b", "a") and
        // ("a", "b") both give "a_b". uid1 must be non-null for compareTo.
        if (uid1.compareTo(uid2) < 0)
            return uid1 + "_" + uid2;
        else
            return uid2 + "_" + uid1;
    }

    @Override
    @Exclude
    public Date getCreatedDate() {
        return new Date(timestamp);
    }

    @Exclude
    public boolean isNormal() {
        return type == NORMAL;
    }

    @Exclude
    public String getRouteDisplayText(Context context) {
        return context.getString(R.string.text_route) + ": " + routeName;
    }

    @Exclude
    public LatLng getLocation() {
        return new LatLng(latitude, longitude);
    }

    @Override
    @Exclude
    public String getId() {
        // Overridden only to carry @Exclude, so the id getter is not mapped as a stored property.
        return super.getId();
    }

    @Override
    @Exclude
    public String getText() {
        // Converts the toHtml result to a String, so any styling spans it carried are dropped.
        return Helpers.toHtml(content).toString();
    }

    @Exclude
    public CharSequence getTextAsHtml() {
        // Alert-style types keep the styled CharSequence; every other type falls back to the plain
        // String from getText.
        switch (type) {
            case SOS:
            case SPEED:
            case POLICE:
            case POLE:
            case TEXT_LOCATION:
                return Helpers.toHtml(content);
            default:
                return getText();
        }
    }

    @Override
    @Exclude
    public User getUser() {
        // Never returns null, so ChatKit always has a user to render even before sender is filled.
        return sender != null ? sender : User.unknownUser();
    }

    @Override
    @Exclude
    public Date getCreatedAt() {
        return getCreatedDate();
    }

    @Nullable
    @Override
    public String getImageUrl() {
        // Null or empty photoUrl becomes null, which is how the image content type reports that
        // there is no picture.
        return StringUtil.isEmpty(photoUrl) ? null : photoUrl;
    }

    @Exclude
    public String getLocationPhotoUrl() {
        return Helpers.getLocationPhotoUrl(latitude, longitude);
    }

    @Exclude
    public String getSosLocationPhotoUrl() {
        return Helpers.getSosLocationPhotoUrl(latitude, longitude);
    }

    @Exclude
    public String getHelpLocationPhotoUrl() {
        return Helpers.getHelpLocationPhotoUrl(latitude, longitude);
    }

    @Exclude
    public String getEventLocationPhotoUrl() {
        // Without an event marker icon, it falls back to the plain location picture.
        if (event == null || event.markerIconUrl == null || event.markerIconUrl.isEmpty())
            return getLocationPhotoUrl();

        return Helpers.getEventLocationPhotoUrl(latitude, longitude, event.markerIconUrl);
    }

    /**
     * The Single factories chain through the one-to-one constructor; the status or event and its
     * address must be non-null, as their coordinates are copied.
     */
    public static Message fromUserStatusLocationForSingle(String sendBy, String receiverId, UserStatus userStatus){
        Message message = new Message(sendBy, receiverId);
        message.type = Message.USER_STATUS_LOCATION;
        message.userStatus = userStatus;
        message.latitude = userStatus.address.lat;
        message.longitude = userStatus.address.lng;
        return message;
    }

    public static Message fromUserStatusLocationForGroup(String sendBy, String groupId, UserStatus userStatus){
        // Starts from the no-argument constructor, so receiverId stays "" and the caller's groupId
        // is used unchanged.
        Message message = new Message();
        message.type = Message.USER_STATUS_LOCATION;
        message.sendBy = sendBy;
        message.groupId = groupId;
        message.userStatus = userStatus;
        message.latitude = userStatus.address.lat;
        message.longitude = userStatus.address.lng;
        return message;
    }

    public static Message fromHelpStatusLocationForSingle(String sendBy, String receiverId, UserStatus helpStatus){
        Message message = new Message(sendBy, receiverId);
        message.type = Message.HELP_STATUS_LOCATION;
        message.helpStatus = helpStatus;
        message.latitude = helpStatus.address.lat;
        message.longitude = helpStatus.address.lng;
        return message;
    }

    public static Message fromHelpStatusLocationForGroup(String sendBy, String groupId, UserStatus helpStatus){
        Message message = new Message();
        message.type = Message.HELP_STATUS_LOCATION;
        message.sendBy = sendBy;
        message.groupId = groupId;
        message.helpStatus = helpStatus;
        message.latitude = helpStatus.address.lat;
        message.longitude = helpStatus.address.lng;
        return message;
    }

    public static Message fromEventStatusLocationForSingle(String sendBy, String receiverId, Event event){
        Message message = new Message(sendBy, receiverId);
        message.type = Message.EVENT_STATUS_LOCATION;
        message.event = event;
        message.latitude = event.address.lat;
        message.longitude = event.address.lng;
        return message;
    }

    public static Message fromEventStatusLocationForGroup(String sendBy, String groupId, Event event){
        Message message = new Message();
        message.type = Message.EVENT_STATUS_LOCATION;
        message.sendBy = sendBy;
        message.groupId = groupId;
        message.event = event;
        message.latitude = event.address.lat;
        message.longitude = event.address.lng;
        return message;
    }
}
