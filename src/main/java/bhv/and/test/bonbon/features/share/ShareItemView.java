/*
 * Lets a data source draw one inbox entry and turn its send button on or off.
 */
package bhv.and.test.bonbon.features.share;

import bhv.and.test.bonbon.data.model.response.WSInbox;

public interface ShareItemView {

  void showItem(WSInbox inbox);

  void enableButtonShare(boolean enable);
}
