/*
 * Top-level Gson model of a directions response: the parsed routes plus the error_message text,
 * when present.
 */
package bhv.and.test.bonbon.data.model.gsroute;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GSDirection {

    @Expose
    public List<GSRoute> routes;

    @SerializedName("error_message")
    public String errorMessage;

}
