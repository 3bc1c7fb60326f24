/*
 * Maps the email code-request reply: its own code and message under EMAIL_ keys, plus an email id
 * and secret key.
 */
package bhv.and.test.bonbon.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WSEmailRequestCodeResponse extends WSResponse implements Serializable {
    /**
     * These two fields hide the inherited responseCode and responseMessage, so the inherited
     * getErrorMessage still reads the value from SMS_ResponseCode, not this one.
     */
    @SerializedName("EMAIL_ResponseCode")
    public int responseCode;
    @SerializedName("EMAIL_ResponseMsg")
    public String responseMessage;
    @SerializedName("EMAIL_Id")
    public String emailId;
    @SerializedName("EMAIL_SecretKey")
    public String emailSecretKey;
}
