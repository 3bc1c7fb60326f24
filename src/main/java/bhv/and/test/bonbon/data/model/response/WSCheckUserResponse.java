/*
 * Adds one boolean, isExisted, to the inherited SMS response code and message.
 */
package bhv.and.test.bonbon.data.model.response;

import java.io.Serializable;

public class WSCheckUserResponse extends WSResponse implements Serializable {
    public boolean isExisted;
}
