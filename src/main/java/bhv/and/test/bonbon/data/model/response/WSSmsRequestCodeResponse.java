/*
 * Maps the SMS code-request reply: the inherited SMS code and message, plus the SMS id and secret
 * key.
 */
package bhv.and.test.bonbon.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WSSmsRequestCodeResponse extends WSResponse implements Serializable {
    @SerializedName("SMS_Id")
    public String smsId;
    @SerializedName("SMS_SecretKey")
    public String smsSecretKey;
}
