/*
 * Wraps a subclass content layout in a shared frame that switches between progress, content, error
 * and message states through an injected LazyLoadViewHolder. The outer layout is inflated without
 * binding. In onActivityCreated, after injection, the holder is bound to that layout and the
 * fragment becomes its listener. The subclass layout is then inflated into the holder's content
 * area and bound to the getContentViewsContainer object.
 */
package today.traveler.guide.app.ui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.common.view.LazyLoadView;
import today.traveler.guide.app.ui.common.view_holder.content.LazyLoadViewHolder;

public abstract class LazyLoadFragment extends BaseFragment implements LazyLoadView,
        LazyLoadViewHolder.Listener {

    @Inject
    LazyLoadViewHolder mLazyLoadContentViewHolder;

    protected abstract @LayoutRes
    int getContentLayoutResId();

    protected abstract Object getContentViewsContainer();

    @Override
    protected @LayoutRes
    int getLayoutResId() {
        return R.layout.include_content_lazy_load;
    }

    //region LazyLoadView methods
    public void showProgress() {
        mLazyLoadContentViewHolder.showProgress();
    }

    public void showContent() {
        mLazyLoadContentViewHolder.showContent();
    }

    public void showError(@StringRes int messageResId) {
        mLazyLoadContentViewHolder.showError(messageResId);
    }

    public void showTopMessage(@StringRes int message) {
        mLazyLoadContentViewHolder.showMessage(message);
    }

    public void showError(@StringRes int messageResId, boolean enableRetry) {
        mLazyLoadContentViewHolder.showError(messageResId, enableRetry);
    }

    //endregion

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must follow super.onActivityCreated, which calls injectDependencies and so sets the
        // holder field; the field is null before that.
        ButterKnife.bind(mLazyLoadContentViewHolder, getView());
        mLazyLoadContentViewHolder.setListener(this);
        // With a non-null root, View.inflate attaches the content and returns the root, so the
        // next bind finds views inside the holder's content area.
        View contentView = View.inflate(getActivity(), getContentLayoutResId(),
                mLazyLoadContentViewHolder.contentView);
        ButterKnife.bind(getContentViewsContainer(), contentView);
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Unlike the base version, this does not bind the fragment itself, since its views are
        // bound through the holder and the content container.
        return inflater.inflate(getLayoutResId(), container, false);
    }
}
