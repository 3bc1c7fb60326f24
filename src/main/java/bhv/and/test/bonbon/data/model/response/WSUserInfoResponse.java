/*
 * Adds the returned User to the inherited SMS response code and message.
 */
package bhv.and.test.bonbon.data.model.response;

import bhv.and.test.bonbon.data.model.entity.User;

import java.io.Serializable;

public class WSUserInfoResponse extends WSResponse implements Serializable {
    public User user;
}
