/*
 * Base fragment that inflates the layout id a subclass returns from getLayoutResId and binds that
 * subclass's ButterKnife fields to the inflated view. The saved state and the arguments bundle go
 * to restoreState during onCreate. Fragments run onCreate before onCreateView, so restoreState
 * cannot touch bound views yet.
 */
package today.traveler.guide.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public abstract class Fragment extends androidx.fragment.app.Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return initContentView(inflater, container, savedInstanceState);
    }

    @Nullable
    protected View initContentView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container. Passing the container still lets the layout root resolve its layout params.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // An override of initContentView that skips this call leaves the subclass's @BindView
        // fields unset.
        ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayoutResId();

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restoreState(savedInstanceState, getArguments());
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract void restoreState(@Nullable final Bundle savedInstanceState,
                                         @Nullable final Bundle arguments);

}
