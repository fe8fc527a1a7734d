/*
 * Base fragment that inflates the layout from getLayoutResId and binds its views with ButterKnife.
 * It calls the subclass hooks in a fixed order: restoreState during onCreate, then
 * injectDependencies in onActivityCreated, once the view exists.
 */
package today.traveler.guide.app.ui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import today.traveler.guide.app.ui.common.activity.HasComponent;

public abstract class BaseFragment extends Fragment {

    protected abstract void injectDependencies(Bundle savedInstanceState, Bundle arguments);

    protected abstract void restoreState(Bundle savedInstanceState, Bundle arguments);

    protected abstract @LayoutRes
    int getLayoutResId();

    /**
     * Casts the host activity to HasComponent and its component to cls. A host or component of
     * another type throws ClassCastException.
     */
    protected <ComponentT> ComponentT getComponent(Class<ComponentT> cls) {
        return cls.cast(((HasComponent) getActivity()).getComponent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState, getArguments());
    }

    protected View initContentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        injectDependencies(savedInstanceState, getArguments());
    }
}
