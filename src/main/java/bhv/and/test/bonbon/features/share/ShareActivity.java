/*
 * Shows a searchable list of inbox entries that a ShareObject, read from the launch intent, can be
 * sent to. onCreate wires up the views and then hands the object to the injected SharePresenter,
 * which loads the list and calls back through the ShareMvpView methods. The adapter only draws
 * what the data source passed in by the presenter reports. Search view events feed searchInbox,
 * where an empty query goes back to the unfiltered fetch.
 */
package bhv.and.test.bonbon.features.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.util.DialogFactory;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

public class ShareActivity extends BaseActivity implements ShareMvpView {

  private static final String EXTRA_SHARE_OBJECT = "EXTRA_SHARE_OBJECT";

  @Inject SharePresenter mPresenter;
  @Inject ShareAdapter mAdapter;

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.search_view) SearchView mSearchView;
  @BindView(R.id.recycler_view) SuperRecyclerView mRecyclerView;

  /**
   * The object travels as a Serializable extra under EXTRA_SHARE_OBJECT, and onCreate reads it
   * back with the same key, so both must stay in step.
   */
  public static Intent getStartIntent(Context context, ShareObject object) {
    Intent intent = new Intent(context, ShareActivity.class);
    intent.putExtra(EXTRA_SHARE_OBJECT, object);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before mPresenter.onCreate so the recycler view already has its adapter when the
    // presenter's first showDataSource call lands.
    setup();
    // getSerializableExtra gives null when the activity is started without getStartIntent, and the
    // presenter then simply holds a null share object.
    ShareObject object = (ShareObject) getIntent().getSerializableExtra(EXTRA_SHARE_OBJECT);
    mPresenter.onCreate(object);
  }

  @Override
  protected void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override
  protected void attachView() {
    mPresenter.attachView(this);
  }

  @Override
  protected void detachPresenter() {
    mPresenter.detachView();
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_share;
  }

  /* ********** MvpView implementation ********** */

  @Override
  public void showLoading(boolean show) {
    handleLoading(show);
  }

  @Override
  public void showError(Throwable error) {
    handleError(error);
  }

  /* ********** ShareMvpView implementation ********** */

  @Override public void showInboxLoading(boolean show) {
    // The list is made INVISIBLE rather than GONE while loading, so it keeps its layout space; the
    // same flag then goes on to showLoading.
    mRecyclerView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    showLoading(show);
  }

  @Override
  public void showConfirmDialog(@StringRes int messageRes, DialogInterface.OnClickListener listener) {
    DialogFactory.createConfirmDialog(this, messageRes, listener).show();
  }

  /**
   * setDataSource notifies a full data set change, so every row is redrawn from the new source.
   */
  @Override public void showDataSource(ShareDataSource dataSource) {
    mAdapter.setDataSource(dataSource);
  }

  @Override
  public void refreshAdapterAtPosition(int position) {
    // Redraws one row, which re-reads sharedInboxList through onItemBind and so disables that
    // row's send button after a share.
    mAdapter.notifyItemChanged(position);
  }

  /* ********** Events ********** */

  @OnClick(R.id.button_close)
  public void onClick(View view) {
    // Only the close button is wired to this handler; any other id falls through and does nothing.
    switch (view.getId()) {
      case R.id.button_close:
        finish();
        break;
    }
  }

  /* ********** Helpers ********** */

  private void setup() {
    setSupportActionBar(mToolbar);
    setupRecyclerView();
    setupSearchView();
  }

  private void setupRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(mAdapter);
  }

  private void setupSearchView() {
    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        mPresenter.searchInbox(query);
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Clearing the text reloads the unfiltered inbox at once, while any other typing does
        // nothing, so filtered searches run only on submit.
        if (newText.isEmpty()) {
          mPresenter.searchInbox("");
          return true;
        }
        return false;
      }
    });
    // Closing the search view also resets to the unfiltered list; returning true tells the
    // SearchView the listener has handled the close instead of its default clearing and
    // collapsing.
    mSearchView.setOnCloseListener(() -> {
      mPresenter.searchInbox("");
      return true;
    });
  }
}
