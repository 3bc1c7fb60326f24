/*
 * Notification payload that is either filled from incoming JSON or database data, or built locally
 * for a sender, a group and an event type. The constructors copy the sender's id, name and avatar
 * and set the type and group. Only after that do they call buildTitle and buildContent, because
 * both read those fields. buildContent switches on type to choose resource text or a formatted
 * line naming the sender and group. getRequestCode turns the group id into a non-negative number.
 */
package bhv.and.test.bonbon.data.model.request;

import android.content.Context;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Group;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Noti;
import bhv.and.test.bonbon.data.model.entity.User;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Unknown keys in database data are ignored when mapping into this class.
 */
@IgnoreExtraProperties
public class WSNoti extends WSParams implements Serializable {

    /**
     * Holds one of the TYPE codes or Noti.ROUTE; 0 means unset, matches no case in buildContent,
     * and so yields an empty content string.
     */
    @Expose
    @SerializedName("notiType")
    public int type = 0;

    /**
     * Mapped from the dotted gcm.message_id key rather than from a plain field name.
     */
    @Expose
    @SerializedName("gcm.message_id")
    public String messageId;

    /**
     * Sender avatar, name and id.
     */
    @Expose
    @SerializedName("selUserUid")
    public String senderId;
    @Expose
    @SerializedName("userName")
    public String senderName;
    @Expose
    @SerializedName("urlAvatar")
    public String senderAvatarUrl;

    /**
     * Title and content of noti.
     */
    @Expose
    public String title;
    @Expose
    public String content;

    @Expose
    public String groupId;
    /**
     * With both flags false, a Gson instance set to honour Expose skips this field. It is set only
     * by the group constructor and read by buildContent for the request and removal texts.
     */
    @Expose(serialize = false, deserialize = false)
    public Group group;

    @Expose
    public String routeId;

    @Expose
    public String vehicleId;

    // region Constructor assistants

    public WSNoti() {
    }

    /**
     * Sets type to MESSAGE and copies the sender's details; title, content and group stay null.
     */
    public WSNoti(User sender) {
        this.type = TYPE.MESSAGE;
        this.senderId = sender.id;
        this.senderName = sender.fullName;
        this.senderAvatarUrl = sender.avatarUrl;
    }

    /**
     * type is set to MESSAGE again after this(sender), and groupId is assigned before the title
     * and content are built from these fields.
     */
    public WSNoti(Context context, User sender, Message message) {
        this(sender);
        this.type = TYPE.MESSAGE;
        this.groupId = message.groupId;

        this.title = buildTitle();
        this.content = buildContent(context);
    }

    /**
     * group must be assigned before buildContent, since the JOIN_REQUEST, ACCEPTED_REQUEST,
     * REJECTED_REQUEST and REMOVE_MEMBER texts read group.name.
     */
    public WSNoti(Context context, User sender, Group group, int type) {
        this(sender);
        this.type = type;
        this.groupId = group.id;
        this.group = group;

        this.title = buildTitle();
        this.content = buildContent(context);
    }
    // endregion

    // region Assistants to aggregate data from param's.
    public static class TYPE {
        public static final int MESSAGE = 1;
        public static final int GROUP = 2;
        public static final int JOIN_REQUEST = 3;
        public static final int ACCEPTED_REQUEST = 4;
        public static final int REJECTED_REQUEST = 5;
        public static final int REMOVE_MEMBER = 6;

        /**
         * Ads notification type.
         */
        public static final int ADS = 9999;
    }

    public boolean isMessage() {
        return type == TYPE.MESSAGE;
    }

    public boolean isGroup() {
        return type == TYPE.GROUP;
    }

    /**
     * Uses a fixed format string rather than a string resource and ignores type; a null senderName
     * is printed as the text null.
     */
    public String buildTitle() {
        return String.format("Tin nhắn từ %s", senderName);
    }

    /**
     * MESSAGE, GROUP and Noti.ROUTE share one resource text with the sender name. ADS uses a
     * resource with no arguments, and the four request cases format the sender and group names.
     * Any other type leaves the empty string. Noti.ROUTE must differ from every TYPE constant, or
     * the switch would not compile.
     */
    public String buildContent(Context context) {
        String content = "";
        switch(type) {
            case TYPE.MESSAGE:
                content = context.getString(R.string.text_noti_message, senderName);
                break;
            case TYPE.JOIN_REQUEST:
                content = String.format("%s vừa gửi yêu cầu gia nhập nhóm %s", senderName, group.name);
                break;
            case TYPE.ACCEPTED_REQUEST:
                content = String.format("%s vừa chấp nhận yêu cầu gia nhập nhóm %s", senderName, group.name);
                break;
            case TYPE.REJECTED_REQUEST:
                content = String.format("%s vừa từ chối yêu cầu gia nhập nhóm %s", senderName, group.name);
                break;
            case TYPE.REMOVE_MEMBER:
                content = String.format("%s vừa xoá bạn khỏi nhóm %s", senderName, group.name);
                break;
            case TYPE.GROUP:
                content = context.getString(R.string.text_noti_message, senderName);
                break;
            // Noti.ROUTE has no TYPE constant but reuses the message text.
            case Noti.ROUTE:
                content = context.getString(R.string.text_noti_message, senderName);
                break;
            case TYPE.ADS:
                content = context.getString(R.string.text_noti_ads);
                break;
        }
        return content;
    }

    /**
     * A group has only one request code.
     */
    public int getRequestCode() {
        // Dividing before Math.abs keeps the result non-negative even for a hash of
        // Integer.MIN_VALUE, since the quotient can never equal it. For example, a hash of
        // -123456789 gives -123456 and then 123456. groupId must be non-null.
        return Math.abs(groupId.hashCode()/1000);
    }
    // endregion
}
