/*
 * Base reply holding the SMS response code and message read from JSON; getErrorMessage maps that
 * code to a string resource.
 */
package bhv.and.test.bonbon.data.model.response;

import android.content.Context;

import bhv.and.test.bonbon.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WSResponse implements Serializable {
    @SerializedName("SMS_ResponseCode")
    public int responseCode;
    @SerializedName("SMS_ResponseMsg")
    public String responseMessage;

    /**
     * Code 100 gives an empty string, code 98 its own string resource, and every other code the
     * common error text.
     */
    public String getErrorMessage(Context context) {
        switch (responseCode) {
            case 100:
                return "";
            case 98:
                return context.getString(R.string.error_ws_sms_98);
            default:
                return context.getString(R.string.error_ws_sms_common);
        }
    }
}
