/*
 * Advertisement record read from Firebase. It holds integer codes for layout and on/off status,
 * and a string that says where its link opens. Instances sort by status alone.
 */
package bhv.and.test.bonbon.data.model.entity;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class Ads extends BaseModel implements Serializable, Comparable<Ads> {

    public final static int LAYOUT_IMAGE_LEFT_TEXT_RIGHT = 1;
    public final static int LAYOUT_IMAGE_RIGHT_TEXT_LEFT = 2;
    public final static int LAYOUT_TEXT_ONLY = 3;
    public final static int LAYOUT_IMAGE_ONLY = 4;

    public final static int STATUS_OFF = 0;
    public final static int STATUS_ON = 1;

    public final static String TARGET_WEB_VIEW = "webview";
    public final static String TARGET_BROWSER = "browser";

    public String brandName = "";
    public String photoUrl = "";
    public String content = "";
    public String hrefUrl = "";
    /**
     * New ads default to opening in a web view, switched on, with the image on the left and the
     * text on the right.
     */
    public String hrefTarget = TARGET_WEB_VIEW;
    public int status = STATUS_ON;
    public int layout = LAYOUT_IMAGE_LEFT_TEXT_RIGHT;

    @Override
    public int compareTo(Ads o) {
        // Sorts ascending by status, so STATUS_OFF (0) ads come before STATUS_ON (1). Ads with
        // equal status compare as 0, whatever their other fields are.
        if (status < o.status) {
            return -1;
        } else if (o.status < status) {
            return 1;
        } else {
            return 0;
        }
    }
}
