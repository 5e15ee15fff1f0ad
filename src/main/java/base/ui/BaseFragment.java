/*
 * Unlike BasePagerFragment, it builds no presenter, tracks no visibility and registers nothing
 * with EventBus, so subclasses set up any presenter themselves in initPresenter.
 */
package base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of plain fragments: inflates {@link #getLayoutId()} into {@code mView}, then calls
 * {@link #initPresenter()} and {@link #loadData()} once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        loadData();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void loadData() {
    }

    public void startActivity(Class<?> cls) {
        // Call this only while the fragment is attached, since getActivity() is null otherwise.
        startActivity(new Intent(getActivity(), cls));
    }
}
