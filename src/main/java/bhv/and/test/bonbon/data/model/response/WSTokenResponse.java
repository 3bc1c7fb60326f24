/*
 * Maps the token-request reply; it does not extend WSResponse, so success comes from the
 * successful flag rather than a response code.
 */
package bhv.and.test.bonbon.data.model.response;

import android.content.Context;

import bhv.and.test.bonbon.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WSTokenResponse implements Serializable {
    @SerializedName("successful")
    public boolean isSuccess = false;
    @SerializedName("authToken")
    public String authToken;
    @SerializedName("isNewDevice")
    public boolean isNewDevice = false;
    @SerializedName("publicKey")
    public String publicSecretKey;
    /**
     * deviceKey, emailKey and msg carry no annotation, so Gson matches them by field name.
     */
    public String deviceKey;
    public String emailKey;
    public String msg;

    /**
     * Success yields an empty string; otherwise the server's msg is returned, or the common token
     * error text when msg is null.
     */
    public String getErrorMessage(Context context) {
        if (isSuccess) {
            return "";
        }
        if (msg == null) {
            return context.getString(R.string.error_ws_token_request_common);
        }
        return msg;
    }
}
