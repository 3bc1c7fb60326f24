/*
 * Screen that lists the user's contacts, lets the user search and pick one, and returns the choice
 * to its caller as a ContactPicker in the result Intent. Contact taps flow from the adapter's
 * click stream into the presenter, which resolves and checks the contact and then calls back
 * onPickContact. Picking through the group contact screen goes to a second activity, whose result
 * is relayed the same way. Any share object passed in the start Intent is read in setup and
 * attached to every returned pick.
 */
package bhv.and.test.bonbon.features.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;

import bhv.and.test.bonbon.R;
import bhv.and.test.bonbon.data.model.entity.Contact;
import bhv.and.test.bonbon.features.base.BaseActivity;
import bhv.and.test.bonbon.features.common.others.SuperRecyclerView;
import bhv.and.test.bonbon.features.groupcontact.GroupContactActivity;
import bhv.and.test.bonbon.injection.component.ActivityComponent;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class ContactPickerActivity extends BaseActivity implements ContactPickerMvpView {

    private static final String EXTRA_SHARE_OBJECT = "EXTRA_SHARE_OBJECT";

    private static final int REQUEST_GROUP_CONTACT_PICKER = 1;

    @Inject ContactPickerPresenter mPresenter;
    @Inject ContactPickerAdapter mAdapter;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.search_view) SearchView mSearchView;
    @BindView(R.id.recycler_view) SuperRecyclerView mRecyclerView;

    /**
     * Read from the start Intent in setup; null when the screen was started through the
     * one-argument getStartIntent.
     */
    private Serializable mShareObject;

    public static Intent getStartIntent(Context context) {
        return getStartIntent(context, null);
    }

    public static Intent getStartIntent(Context context, Serializable shareObject) {
        Intent intent = new Intent(context, ContactPickerActivity.class);
        intent.putExtra(EXTRA_SHARE_OBJECT, shareObject);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup runs first so the list has its adapter and the click stream is subscribed before
        // the initial load starts.
        setup();

        mPresenter.fetchContacts();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_contact_picker;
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
    public void showLoading(boolean isShow) {
        handleLoading(isShow);
    }

    @Override
    public void showError(Throwable e) {
        handleError(e);
    }

    @Override
    public void showContacts(List<Contact> contacts) {
        mAdapter.setContacts(contacts);
    }

    @Override
    public void onPickContact(ContactPicker contactPicker) {
        // Attaching the share object here covers both paths, a direct contact pick and a pick
        // relayed from the group contact screen.
        contactPicker.shareObject = mShareObject;
        Intent intent = new Intent();
        intent.putExtra(ContactPicker.KEY, contactPicker);
        // The caller reads RESULT_OK and the ContactPicker under ContactPicker.KEY; finishing
        // right away ends this screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.button_cancel, R.id.button_group_contact}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                finish();
                break;

            case R.id.button_group_contact:
                Intent intent = GroupContactActivity.getStartIntent(this, true);
                // The pick made there comes back through onActivityResult with this request code.
                startActivityForResult(intent, REQUEST_GROUP_CONTACT_PICKER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves this screen open so the user can pick
        // again.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_GROUP_CONTACT_PICKER:
                // The extra is relayed through onPickContact, which returns it to this screen's
                // caller and finishes.
                ContactPicker contactPicker = (ContactPicker) data.getSerializableExtra(ContactPicker.KEY);
                onPickContact(contactPicker);
                break;
        }
    }

    //==============================================================================================
    // For Internal

    private void setup() {
        mShareObject = getIntent().getSerializableExtra(EXTRA_SHARE_OBJECT);

        setSupportActionBar(mToolbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.enableDivider();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mPresenter.search(query);
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        mSearchView.setOnCloseListener(() -> {
            // Closing the search sends an empty query to the presenter; returning false keeps
            // SearchView's default close behaviour.
            mPresenter.search("");
            return false;
        });

        // The click subscription goes through the presenter's addDisposable, alongside its request
        // subscriptions; errors on the click stream are only printed.
        mPresenter.addDisposable(mAdapter.getContactClick()
                .subscribe(mPresenter::onContactItemClick, Throwable::printStackTrace));
    }

}
