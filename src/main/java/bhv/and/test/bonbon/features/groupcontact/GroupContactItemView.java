/*
 * Lets the presenter push one WSGroupContact into a list row.
 */
package bhv.and.test.bonbon.features.groupcontact;

import bhv.and.test.bonbon.data.model.response.WSGroupContact;

public interface GroupContactItemView {

  void showGroupContact(WSGroupContact groupContact);
}
