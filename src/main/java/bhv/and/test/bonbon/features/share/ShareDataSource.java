/*
 * The row count, row binding and per-row click and send callbacks that the share adapter calls
 * into.
 */
package bhv.and.test.bonbon.features.share;

public interface ShareDataSource {

  int getItemCount();

  void onItemBind(ShareItemView view, int position);

  void onItemClick(ShareItemView view, int position);

  void onItemSend(ShareItemView view, int position);
}
