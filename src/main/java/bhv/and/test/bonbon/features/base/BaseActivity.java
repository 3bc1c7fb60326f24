package bhv.and.test.bonbon.features.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import bhv.and.test.bonbon.app.BonbonApplication;
import bhv.and.test.bonbon.injection.component.ActivityComponent;
import bhv.and.test.bonbon.injection.component.ConfigPersistentComponent;
import bhv.and.test.bonbon.injection.component.DaggerConfigPersistentComponent;
import bhv.and.test.bonbon.injection.module.ActivityModule;
import bhv.and.test.bonbon.util.DialogFactory;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

/**
 * Abstract activity that every other Activity in this application must extend. It applies the
 * language the user chose, sets the layout, binds the views, injects the activity and attaches it
 * to its presenter, in that order, so a subclass can use all of them right after super.onCreate.
 *
 * The ConfigPersistentComponent is kept across configuration changes (keyed by an id saved in the
 * instance state), so a recreated activity gets the same presenters it had before.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";
    private static final AtomicLong NEXT_ID = new AtomicLong(0);
    private static final Map<Long, ConfigPersistentComponent> sComponents = new HashMap<>();

    private long mActivityId;
    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyLanguage();
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mUnbinder = ButterKnife.bind(this);

        // Create the ConfigPersistentComponent and reuse the cached one if the activity is being
        // recreated after a configuration change.
        mActivityId = savedInstanceState != null
                ? savedInstanceState.getLong(KEY_ACTIVITY_ID) : NEXT_ID.getAndIncrement();
        ConfigPersistentComponent configPersistentComponent = sComponents.get(mActivityId);
        if (configPersistentComponent == null) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", mActivityId);
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .appComponent(BonbonApplication.get(this).getComponent())
                    .build();
            sComponents.put(mActivityId, configPersistentComponent);
        }
        inject(configPersistentComponent.activityComponent(new ActivityModule(this)));
        attachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_ACTIVITY_ID, mActivityId);
    }

    @Override
    protected void onDestroy() {
        detachPresenter();
        if (!isChangingConfigurations()) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", mActivityId);
            sComponents.remove(mActivityId);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getLayout();

    protected abstract void inject(ActivityComponent activityComponent);

    protected abstract void attachView();

    protected abstract void detachPresenter();

    public void handleLoading(boolean show) {
        if (show) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new Dialog(this);
                mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mLoadingDialog.setContentView(new ProgressBar(this));
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mLoadingDialog.show();
        } else if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void handleError(Throwable throwable) {
        Timber.e(throwable);
        DialogFactory.createGenericErrorDialog(this, throwable.getMessage()).show();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(@StringRes int messageId) {
        showMessage(getString(messageId));
    }

    /**
     * Enables or disables every child of the group, nested groups included.
     */
    protected void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }

    /**
     * Puts the stored language (PreferencesHelper.getLang, the device language until one is
     * chosen) on this activity and on the application, whose context the presenters read their
     * strings from.
     */
    private void applyLanguage() {
        Locale locale = new Locale(BonbonApplication.get(this).getComponent().preferencesHelper().getLang());
        Locale.setDefault(locale);
        updateLocale(getResources(), locale);
        updateLocale(getApplicationContext().getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
