/*
 * Maps the code-verification reply: the verification result and auth token, plus username and
 * isPhone, which Gson fills by field name.
 */
package bhv.and.test.bonbon.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WSVerifyCodeResponse extends WSResponse implements Serializable {
    @SerializedName("verifiedResult")
    public boolean isVerify;
    @SerializedName("authToken")
    public String authToken;
    public String username;
    /**
     * Stays true unless the JSON or a caller sets it otherwise.
     */
    public boolean isPhone = true;
}
