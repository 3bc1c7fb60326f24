package bhv.and.test.bonbon.features.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import bhv.and.test.bonbon.app.BonbonApplication;
import bhv.and.test.bonbon.injection.component.ConfigPersistentComponent;
import bhv.and.test.bonbon.injection.component.DaggerConfigPersistentComponent;
import bhv.and.test.bonbon.injection.component.FragmentComponent;
import bhv.and.test.bonbon.injection.module.FragmentModule;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

/**
 * Abstract Fragment that every other Fragment in this application must extend. It is injected in
 * onCreate, inflates and binds getLayout() in onCreateView and is attached to its presenter once
 * the view exists (before onActivityCreated); it is detached again in onDestroyView.
 *
 * The ConfigPersistentComponent is kept across configuration changes (keyed by an id saved in the
 * instance state), so a recreated fragment gets the same presenters it had before.
 */
public abstract class BaseFragment extends Fragment {

    private static final String KEY_FRAGMENT_ID = "KEY_FRAGMENT_ID";
    private static final AtomicLong NEXT_ID = new AtomicLong(0);
    private static final Map<Long, ConfigPersistentComponent> sComponents = new HashMap<>();

    private long mFragmentId;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the ConfigPersistentComponent and reuse the cached one if the fragment is being
        // recreated after a configuration change.
        mFragmentId = savedInstanceState != null
                ? savedInstanceState.getLong(KEY_FRAGMENT_ID) : NEXT_ID.getAndIncrement();
        ConfigPersistentComponent configPersistentComponent = sComponents.get(mFragmentId);
        if (configPersistentComponent == null) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", mFragmentId);
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .appComponent(BonbonApplication.get(getActivity()).getComponent())
                    .build();
            sComponents.put(mFragmentId, configPersistentComponent);
        }
        inject(configPersistentComponent.fragmentComponent(new FragmentModule(this)));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_FRAGMENT_ID, mFragmentId);
    }

    @Override
    public void onDestroyView() {
        detachPresenter();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (!getActivity().isChangingConfigurations()) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", mFragmentId);
            sComponents.remove(mFragmentId);
        }
        super.onDestroy();
    }

    protected abstract int getLayout();

    protected abstract void inject(FragmentComponent fragmentComponent);

    protected abstract void attachView();

    protected abstract void detachPresenter();

    /**
     * Loading and errors are shown by the hosting BaseActivity, so a screen has one indicator.
     */
    protected void handleLoading(boolean show) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleLoading(show);
        }
    }

    protected void handleError(Throwable throwable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleError(throwable);
        }
    }

    protected void showMessage(@StringRes int messageId) {
        Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
    }
}
