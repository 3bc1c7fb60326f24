/*
 * Screen-side calls the share presenter makes: the list loading state, a confirm dialog, the row
 * data source and a redraw of one row by position.
 */
package bhv.and.test.bonbon.features.share;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import bhv.and.test.bonbon.features.base.MvpView;

public interface ShareMvpView extends MvpView {

  void showInboxLoading(boolean show);

  void showConfirmDialog(@StringRes int messageRes, DialogInterface.OnClickListener onClickListener);

  void showDataSource(ShareDataSource dataSource);

  void refreshAdapterAtPosition(int position);
}
