/*
 * Hosts the booking screen. Launch intents carry an action template, its fields, a type and a type
 * id. On first launch these become a Filter plus two strings; after recreation they come back from
 * saved state. The same values feed the BookingModule of the activity's Dagger component, which
 * then injects the presenter and view holders. On create, the presenter looks up the signed-in
 * user's profile, and only when that callback fires is a BookingFragment built from the filter,
 * type, type id and profile placed into the content container. The toolbar title is the filter's
 * action name.
 */
package today.traveler.guide.app.ui.booking.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.di.module.ActivityModule;
import today.traveler.guide.app.di.module.action.ActionModule;
import today.traveler.guide.app.di.scope.PerActivity;
import today.traveler.guide.app.objects.domain.ActionTemplate;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.booking.booking.fragment.BookingFragment;
import today.traveler.guide.app.ui.booking.di.component.BookingActivityComponent;
import today.traveler.guide.app.ui.booking.di.component.DaggerBookingActivityComponent;
import today.traveler.guide.app.ui.booking.di.module.BookingModule;
import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;
import today.traveler.guide.app.ui.common.activity.HasComponent;
import today.traveler.guide.app.ui.common.activity.ToolbarActivity;
import today.traveler.guide.app.ui.common.view_holder.content.FragmentFullPageViewHolder;
import today.traveler.guide.app.ui.utils.UtilsNavigation;

@PerActivity
public class BookingActivity extends ToolbarActivity
        implements BookingActivityView,
        HasComponent<BookingActivityComponent> {

    /**
     * Keys for the saved-instance bundle; they are kept apart from the PARAM_ keys below, which
     * are only read from the launch intent.
     */
    private static final String STATE_FILTER = "state.filter";
    private static final String STATE_TYPE = "state.type";
    private static final String STATE_TYPE_ID = "state.type.id";

    private static final String PARAM_ACTION = "param.action";
    private static final String PARAM_TYPE = "param.type";
    private static final String PARAM_TYPE_ID = "param.type.id";
    private static final String PARAM_FIELDS = "param.fields";
    private static final String PARAM_PROFILE = "param.profile";

    private static final String TAG_FRAGMENT = "tag.fragment";


    private BookingFragment mFragment;
    private BookingActivityComponent mComponent;
    private Filter mFilter;
    private String mType;
    private String mTypeId;

    /**
     * Each argument except the profile is put only when non-null, so a missing one reads back as
     * null in restoreState. The profile is put even when null. Fields are copied into an ArrayList
     * because putParcelableArrayListExtra accepts only ArrayList.
     */
    public static Intent getCallingIntent(Context context, ActionTemplate action, List<today.traveler.guide.app.objects.ActionTemplate.Field> fields, String type, String typeId,
                                          ProfileModel profile) {
        Intent intent = new Intent();
        if (action != null) intent.putExtra(PARAM_ACTION, action);
        if (type != null) intent.putExtra(PARAM_TYPE, type);
        if (typeId != null) intent.putExtra(PARAM_TYPE_ID, typeId);
        if (fields != null) intent.putParcelableArrayListExtra(PARAM_FIELDS, new ArrayList<>(fields));
        intent.putExtra(PARAM_PROFILE, profile);
        return intent.setClass(context, BookingActivity.class);
    }

    /**
     * Same as the overload above but puts no profile extra. The profile is not read back from the
     * intent anyway; onCreate always loads it through the presenter.
     */
    public static Intent getCallingIntent(Context context, ActionTemplate action, List<today.traveler.guide.app.objects.ActionTemplate.Field> fields, String type, String typeId) {
        Intent intent = new Intent();
        if (action != null) intent.putExtra(PARAM_ACTION, action);
        if (type != null) intent.putExtra(PARAM_TYPE, type);
        if (typeId != null) intent.putExtra(PARAM_TYPE_ID, typeId);
        if (fields != null) intent.putParcelableArrayListExtra(PARAM_FIELDS, new ArrayList<>(fields));
        return intent.setClass(context, BookingActivity.class);
    }

    @Override
    public BookingActivityComponent getComponent() {
        return mComponent;
    }

    @Inject
    BookingActivityPresenter mPresenter;

    @Inject
    FragmentFullPageViewHolder mFullPageViewHolder;

    @Inject
    UtilsNavigation mNavigation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view and the request handler must be set before getProfile, since the presenter's
        // getProfile calls mRxHandler directly and would fail on a null handler.
        mPresenter.setView(this);
        mPresenter.setmRxHandler(new RxRequestHandler(this));
        // The fragment is added only inside this callback. With no signed-in Firebase user the
        // presenter just logs, so the content container stays empty.
        mPresenter.getProfile(this::setupContent);
        setupHeader();
    }

    @Override
    protected Object getContentViewsContainer() {
        return mFullPageViewHolder;
    }

    @Override
    protected void injectDependencies() {
        // BookingModule is built from mFilter, mType and mTypeId as they are at this moment, so
        // those fields need to be restored before injection runs or the module gets nulls.
        mComponent = buildComponent();
        mComponent.inject(this);
    }

    @Override
    protected String getAppBarTitle() {
        // Dereferences mFilter.action, so it throws if no filter was restored from either source.
        return mFilter.action.getName();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The profile is not saved here; it is fetched again on every onCreate.
        outState.putParcelable(STATE_FILTER, mFilter);
        outState.putString(STATE_TYPE, mType);
        outState.putString(STATE_TYPE_ID, mTypeId);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Intent intent) {
        // Saved state takes priority over the intent. On a fresh launch a new Filter is built from
        // the action and fields extras, and either may be null when the caller passed none.
        if (savedInstanceState != null) {
            mFilter = (Filter) savedInstanceState.getParcelable(STATE_FILTER);
            mType = savedInstanceState.getString(STATE_TYPE);
            mTypeId = savedInstanceState.getString(STATE_TYPE_ID);
        } else if (intent != null) {
            mFilter = new Filter((ActionTemplate) intent.getParcelableExtra(PARAM_ACTION), intent.getParcelableArrayListExtra(PARAM_FIELDS));
            mType = intent.getStringExtra(PARAM_TYPE);
            mTypeId = intent.getStringExtra(PARAM_TYPE_ID);
        }
    }

    private void setupHeader() {
        mHeaderToolbarViewHolder.setup(this, getAppBarTitle());
        setAppbarColor(R.color.global_color_primary);
    }


    /**
     * replace rather than add, under a fixed tag, so that a later callback swaps out the fragment
     * in R.id.fragment instead of stacking a second one.
     */
    private void setupContent(ProfileModel profile) {
        mFragment = BookingFragment.createInstance(mFilter, mType, mTypeId, profile);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, mFragment, TAG_FRAGMENT)
                .commit();
    }

    private BookingActivityComponent buildComponent() {
        return DaggerBookingActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .actionModule(new ActionModule())
                .bookingModule(new BookingModule(mFilter, mType, mTypeId))
                .applicationComponent(getApplicationComponent())
                .build();
    }


    @Override
    protected int getFooterLayoutResId() {
        return 0;
    }

    @Override
    protected Object getFooterViewsContainer() {
        return null;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.include_content_fragment;
    }
}
