/*
 * Shows one guide object as a detail card with a photo pager, contact widgets, rating and reviews,
 * services grouped by type, favourites, map and walking routes, and a paid audio guide with a
 * player and download. The object comes from intent extras or the statics of ListActivity, or is
 * loaded through CardPresenter by id. onInitObject fills CardViewModel and the widgets, then asks
 * the presenter for favourite state and the category; the answers come back through the
 * CardActivityView callbacks, such as onLoadCategory, which builds the service list. Play and
 * download first pass getPaymentID, which checks purchased ids stored in shared preferences.
 * Otherwise billing starts and continues through successPayment, paymentVerifySuccess and
 * saveProfile, which stores the ids and starts playback.
 */
package today.traveler.guide.app.ui.activity.card;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.objects.Coordinates;
import today.traveler.guide.app.objects.EventConfig;
import today.traveler.guide.app.objects.Image;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Setting;
import today.traveler.guide.app.objects.Type;
import today.traveler.guide.app.provider.net.mapper.ActionTemplateMapper;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.activity.BaseDrawerActivity;
import today.traveler.guide.app.ui.activity.card.ServiceFragment.DialogServiceFragment;
import today.traveler.guide.app.ui.activity.card.ServiceFragment.ServiceFragment;
import today.traveler.guide.app.ui.activity.card.dowloaded_files.DownloadedGuidesBottomSheetFragment;
import today.traveler.guide.app.ui.activity.card.payment.Payment;
import today.traveler.guide.app.ui.activity.list.ListActivity;
import today.traveler.guide.app.ui.activity.map.MapActivity;
import today.traveler.guide.app.ui.activity.photogallery.PhotoActivity;
import today.traveler.guide.app.ui.activity.reviews.ReviewCreateActivity;
import today.traveler.guide.app.ui.activity.reviews.ReviewListActivity;
import today.traveler.guide.app.ui.adapter.ListToPagerAdapter;
import today.traveler.guide.app.ui.adapter.card.ServicesAdapter;
import today.traveler.guide.app.ui.adapter.card.ServicesListAdapter;
import today.traveler.guide.app.ui.adapter.photogallery.PhotoGalleryAdapter;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;
import today.traveler.guide.app.ui.utils.TimeFormatUtils;
import today.traveler.guide.app.ui.video.activity.VideoYoutubePlayerActivity;
import today.traveler.guide.app.ui.viewModel.CardViewModel;
import today.traveler.guide.app.ui.widget.CardBlockTextView;
import today.traveler.guide.databinding.AppActivityCardBindingImpl;

/**
 * The activity passes itself as the listener to its widgets, adapters, fragments, Payment and the
 * presenter, so most of the methods below are callbacks from those parts.
 */
public class CardActivity extends BaseDrawerActivity implements CardActivityView, CardBlockTextView.CardBlockListener,
        DialogInterface.OnShowListener, PhotoGalleryAdapter.Listener, ViewPager.OnPageChangeListener, ServicesListAdapter.ListServicesListener, ServiceFragment.ServiceListener, DownloadedGuidesBottomSheetFragment.OnCloseDownloadedFragment, Payment.IPaymentListener, RxRequestHandler.onProfile {
    /**
     * getObject reads this Objects parcelable first, before any other source.
     */
    public static final String PARAM_OBJECT = "param.object";
    /**
     * Read only by isSearch, whose value goes to the view model.
     */
    public static final String PARAM_IS_SEARCH = "param.is.search";
    /**
     * Search results are listed first in initServices, under a virtual type with id "find".
     */
    public static final String PARAM_OTHER_SERVICE = "param.other_service";
    public static final String PARAM_CATEGORY = "param.category";
    /**
     * A string id; when present, onCreate asks the presenter to load that object, and the result
     * arrives at onLoadObject.
     */
    public static final String PARAM_LINKED_OBJECT = "param.linked.object";
    /**
     * Also used as the argument key when onClickService hands a service to DialogServiceFragment.
     */
    public static final String PARAM_SERVICE = "param.service";
    /**
     * When this extra is present, initAction opens the booking form at the end of onCreate.
     */
    public static final String PARAM_ACTION_FORM = "param.action.form";
    /**
     * Passed to the view model and to the points sheet opened by the walk button.
     */
    public static final String PARAM_LOCATION = "param.location";

    /**
     * Key under which onSaveInstanceState stores the view model parcelable.
     */
    public static final String STATE_VIEWMODEL = "modelview";
    public static final String PARAM_OBJECT_PATH = "param.object.path";
    public static final String PARAM_SERVICE_PATH = "param.service.path";
    /**
     * Request code for the CALL_PHONE prompt. The storage prompt in startDownload uses the literal
     * 3, and onRequestPermissionsResult tells the two apart by these codes.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 13;
    /**
     * Holds the next speed step. setSpeed hands the current step to the presenter and wraps the
     * counter, so successive presses pass 1, 2, 3, then 1 again.
     */
    int speed = 1;
    private CardViewModel mViewModel;
    private CardPresenter mPresenter;
    private ListToPagerAdapter mPagerAdapter;
    private PhotoGalleryAdapter mListAdapter;
    private SharedPreferences mSharedPreferences;
    private ImageView mFavouriteButton;
    private String telephoneNumber;
    private today.traveler.guide.app.ui.widget.ViewPager mViewPager;
    private MaterialCardView imageMaterialView;
    private RecyclerView mServicesContainer;
    private TextView currentImageText, imageCountText;
    private TextView tvTimeLength, tvTimerDown;
    private LinearLayout imageCounter;
    private LinearLayout counterContainer, mDownloadOrDeleteButton, mLayoutReviews, mLayoutRatingReviews;
    private TextView mDownloadOrDeleteText;
    private ImageView mDownloadOrDeleteImage, mPlayOrPauseButton;
    private SeekBar seekBar;
    private ConstraintLayout contentContainer, player;
    private TextView speedBtn;
    private TextView giveFeedback, rating, reviewCount;
    /**
     * Duration of the loaded audio, in milliseconds. It stays 0 until playAudio reads it from the
     * presenter, and the seek bar turns its 0–99 progress into a time with it.
     */
    private int mediaFileLengthInMilliseconds = 0;
    private ImageView seekForward, seekBack;
    /**
     * Created on the main looper the first time seekBarUpdater runs, and cleared in onDestroy.
     */
    private Handler handler;

    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    /**
     * Step used by both rewind buttons: 30000 ms, which is 30 seconds.
     */
    private int rewindMillis = 30000;
    /**
     * Set once a result has already been put in place, so that onBackPressed does not replace it
     * with RESULT_CANCELED.
     */
    private boolean mHasActivityResult = false;
    /**
     * The last object passed to onInitObject. getObject falls back to it when the intent has no
     * object, and the review screens receive it.
     */
    private Objects linkedObject;
    /**
     * Billing wrapper. It is set up in onCreate, started by buyAudioGuide and closed in onDestroy.
     */
    private Payment payment;

    @Override
    protected int getContentLayout() {
        return R.layout.app_activity_card;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Inflates the card layout and makes it the content view in one step; the returned binding
        // is what receives the view model.
        AppActivityCardBindingImpl cardBinding = DataBindingUtil.setContentView(this, getContentLayout());
        if (savedInstanceState != null) {
            mViewModel = savedInstanceState.getParcelable(STATE_VIEWMODEL);
        } else {
            mViewModel = new CardViewModel(this);
        }
        mViewModel = new CardViewModel(this);
        // The layout's binding expressions read from this view model, so later calls such as
        // setObject and setSetting update the bound views.
        cardBinding.setViewModel(mViewModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_card, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sharing goes through the presenter, which calls back onClickShare with the title and
        // message built from the current object.
        if (id == R.id.menu_action_share) {
            mPresenter.onClickShare(mViewModel.objects);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onClickService(Service service) {

        // A service that has a redirect URL opens in the browser instead of the detail dialog, and
        // no analytics event is logged on that path.
        if (service.getRedirect() != null && service.getRedirect().getUrl() != null) {
            onStartWebActivity(service.getRedirect().getUrl());
        } else {
            DialogServiceFragment dialogService = new DialogServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(PARAM_SERVICE, service);
            dialogService.setArguments(bundle);
            dialogService.setCancelable(true);
            dialogService.show(getSupportFragmentManager(), "service");
            // The pair holds an analytics event name and its parameter bundle, built from the
            // service's statistic id and title.
            Pair<String, Bundle> pair = CityGuideApplication.getServiceEvent(service.getStatisticId(), service.getTitle());
            if (mFirebaseAnalytics != null)
                mFirebaseAnalytics.logEvent(pair.first, pair.second);
        }
    }

    @Override
    public void onClickImage(int pos) {
        // pos is the index of the tapped photo. The image list is attached only when the object
        // has at least one image.
        Intent intent = new Intent(this, PhotoActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("param.position", pos);
        if (mViewModel.objects != null && mViewModel.objects.getImages() != null && !mViewModel.objects.getImages().isEmpty()) {
            intent.putParcelableArrayListExtra("param.images", new ArrayList<>(mViewModel.objects.getImages()));
        }
        startActivity(intent);
    }

    /**
     * Collapses the audio player: the content container gets full width and a bottom margin of 21,
     * which setMargins takes in pixels, and the player is removed from the layout.
     */
    private void hidePlayer() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 21);
        contentContainer.setLayoutParams(params);
        player.setVisibility(View.GONE);
    }

    @Override
    public void onLoadSetting(Setting setting) {
        mViewModel.setSetting(setting);
    }

    @Override
    public void isFavorite(boolean isFavorite) {
        onInitFab(isFavorite);
    }

    @Override
    public void onSuccessUnsetFavorite() {
        onInitFab(false);
    }

    @Override
    public void onSuccessSetFavorite() {
        onInitFab(true);
    }

    /**
     * Called back by the presenter after the share menu or button is pressed; it opens the system
     * chooser flow for plain text.
     */
    @Override
    public void onClickShare(String title, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(intent);
    }

    /**
     * The button's selected state is where the favourite flag lives; addToFavourites reads it back
     * to decide which request to send.
     */
    private void onInitFab(boolean isFavorite) {
        mFavouriteButton.setSelected(isFavorite);
        mFavouriteButton.setImageResource(mFavouriteButton.isSelected() ? R.mipmap.ic_heart_white : R.mipmap.ic_heart_outline_white);
    }

    // fab click listeners
    public void addToFavourites() {
        // Requests the opposite of the current state. The icon changes only when the presenter
        // answers with onSuccessSetFavorite or onSuccessUnsetFavorite.
        mPresenter.onClickFab(!mFavouriteButton.isSelected(), mViewModel.objects.getIdItem());
    }

    /**
     * The zoom comes from the setting that the presenter delivers through onLoadSetting, so the
     * setting must be loaded before the map can open.
     */
    public void onClickMapView() {
        onStartActivity(new Intent(this, MapActivity.class)
                .putExtra("param.zoom", mViewModel.setting.getMapConfig().getStaticZoom())
                .putExtra("param.object", mViewModel.objects)
                .putExtra("param.title", mViewModel.objects.getTitle()));
    }

    private void onStartActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The drawer's favourites item returns RESULT_OK with category "favorite" to the caller and
     * closes the card.
     */
    @Override
    public void onClickFavoriteItem() {
        super.onClickFavoriteItem();
        Intent intent = new Intent();
        intent.putExtra(PARAM_CATEGORY, "favorite");
        setResult(RESULT_OK, intent);
        // The flag is set before onBackPressed runs, so the back handler keeps RESULT_OK instead
        // of cancelling.
        mHasActivityResult = true;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!mHasActivityResult) {
            setResult(RESULT_CANCELED);
        }
        // An IllegalStateException from the super call is swallowed instead of crashing the
        // screen.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
        }
    }

    // card block listeners
    @Override
    public void onItemClick(int id, String content) {
        // Only the handled ids log a contact event. Other widgets, such as work hours and
        // location, fall into default and log nothing.
        boolean isLogEvent = true;
        switch (id) {
            case R.id.widget_email:
                onStartEmailActivity(content);
                break;
            case R.id.widget_link:
            case R.id.widget_instagram:
            case R.id.widget_facebook:
            case R.id.widget_vk:
                onStartWebActivity(content);
                break;
            // View.NO_ID is handled as a phone number. The phone widgets built in initPhones are
            // added without a view id.
            case View.NO_ID:
                onStartPhoneActivity(content);
                break;
            default:
                isLogEvent = false;

        }
        Objects object = getObject();
        if (isLogEvent && object != null && mFirebaseAnalytics != null) {
            // The contact event records the tapped content together with the current object's id.
            Pair<String, Bundle> pair = CityGuideApplication.getContactEvent(content, getObject().getId());
            mFirebaseAnalytics.logEvent(pair.first, pair.second);
        }
    }

    /**
     * Without the permission, the number is kept in telephoneNumber and the call is placed later
     * by onRequestPermissionsResult; with it, the call is placed at once.
     */
    private void onStartPhoneActivity(String phone) {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                telephoneNumber = phone;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                makeCall(phone);
            }
        } catch (Exception e) {
            Log.e("log", e.getLocalizedMessage());
        }
    }

    private void makeCall(String phone) {
        try {
            // ACTION_CALL dials immediately instead of opening the dialer, which is why CALL_PHONE
            // is checked first.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("log", e.getLocalizedMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // grantResults can be empty when the prompt is interrupted. The kept number is
                // cleared whether the permission was granted or not.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall(telephoneNumber);
                }
                telephoneNumber = null;
                break;
            // Code 3 comes from the storage prompt in startDownload. The flow resumes here: a paid
            // or free guide goes to download, otherwise the purchase starts.
            case 3:
                if (getPaymentID()) {
                    // Takes the URL of the first image, so the object must have at least one
                    // image.
                    mPresenter.onClickDownloadOrDelete(getObject().getId(), getObject().getAudio().getDesc(), getObject().getTitle(),
                            getObject().getImagesItem().get(0).getUrl());
                } else {
                    buyAudioGuide();
                }
                break;
        }
    }

    private void onStartWebActivity(String url) {
        url = url.startsWith(HTTPS) || url.startsWith(HTTP) ? url : HTTPS + url;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e("log", e.getLocalizedMessage());
        }
    }

    private void onStartEmailActivity(String email) {
        try {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        } catch (Exception e) {
            Log.e("log", e.getLocalizedMessage());
        }
    }

    /**
     * Sources are tried in order: the intent's object extra, then linkedObject, then
     * ListActivity.listObject if the intent carries "isList". When none applies, the result is
     * null.
     */
    public Objects getObject() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_OBJECT)) {
            return getIntent().getParcelableExtra(PARAM_OBJECT);
        } else {

            if (linkedObject != null) {
                return linkedObject;
            }

            // Reached when the intent lacks the object extra and no object has been initialised
            // yet.
            if (getIntent().hasExtra("isList")) {
                return ListActivity.listObject;
            } else {
                return null;
            }
        }
    }

    public String getLinkedObject() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_LINKED_OBJECT)) {
            return getIntent().getStringExtra(PARAM_LINKED_OBJECT);
        }
        return null;
    }

    /**
     * Like getObject, but with no linkedObject step: the intent's service extra, then
     * ListActivity.listService when "isList" is present.
     */
    public Service getService() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_SERVICE)) {
            return getIntent().getParcelableExtra(PARAM_SERVICE);
        } else {
            if (getIntent().hasExtra("isList")) {
                return ListActivity.listService;
            } else {
                return null;
            }
        }
    }

    /**
     * onInitObject accepts the values "form" and "map" and opens the booking form or the map right
     * away.
     */
    public String getContentAction() {
        if (getIntent() != null && getIntent().hasExtra("param.action")) {
            return getIntent().getStringExtra("param.action");
        }
        return null;
    }

    /**
     * Runs last in onCreate, so the booking screen opens on top of a card that is already filled.
     */
    public void initAction() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_ACTION_FORM)) {
            onClickButtonAction(getIntent().getStringArrayListExtra(PARAM_ACTION_FORM));
        }
    }

    public List<Service> getSearchService() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_OTHER_SERVICE)) {
            return getIntent().getParcelableArrayListExtra(PARAM_OTHER_SERVICE);
        }
        return null;
    }

    @Deprecated
    private boolean isSearch() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_IS_SEARCH)) {
            return getIntent().getBooleanExtra(PARAM_IS_SEARCH, false);
        }
        return false;
    }

    public Location getLocation() {
        if (getIntent() != null && getIntent().hasExtra(PARAM_LOCATION)) {
            return getIntent().getParcelableExtra(PARAM_LOCATION);
        }
        return null;
    }

    /**
     * Falls back to an empty string, because the method is declared NonNull and the title may not
     * be known yet.
     */
    @NonNull
    @Override
    protected String getActionBarTitle() {
        if (mViewModel.objects != null && mViewModel.objects.getTitle() != null) {
            return mViewModel.objects.getTitle();
        }
        return "";
    }

    @Override
    protected boolean isHomeIconEnabled() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The view model is stored before super, so it is part of the saved state.
        outState.putParcelable(STATE_VIEWMODEL, mViewModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The pager index starts at 0 and the counter starts at 1, so page 0 shows "1".
        currentImageText.setText(String.valueOf(i + 1));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }

    @Override
    public void onClickProfileItem() {

    }

    /**
     * When the downloaded-guides sheet closes, the presenter rechecks the download state, because
     * guides may have been deleted there.
     */
    @Override
    public void closeDownloaded() {
        mPresenter.setDownload(getObject().getId());
    }

    /**
     * The billing result's purchase id is checked by the presenter against the guide's own payment
     * id. Success leads to paymentVerifySuccess, failure to paymentVerifyError.
     */
    @Override
    public void successPayment(@NotNull String paymentID) {
        mPresenter.checkPaymentVerify(paymentID, getObject().getAudio().getPaymentId());
    }

    /**
     * Opens booking only when the current object has an action template. The screen gets the
     * mapped template, its fields, the kind "object" and the object id.
     */
    public void onClickButtonAction(List<String> action) {
        if (getObject() != null && getObject().getActionTemplate() != null) {
            startActivity(BookingActivity.getCallingIntent(this, new ActionTemplateMapper().transform(getObject().getActionTemplate()), getObject().getActionTemplate().getFields(), "object", getObject().getId()));
        }
    }

    /**
     * The casts choose the Parcelable overload of putExtra. waypoints is null when the walk goes
     * to a single point.
     */
    public void onClickWalk(LatLng endLocation, ArrayList<LatLng> waypoints, Objects routeObject, Coordinates selectedPoint) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("endLocation", endLocation);
        intent.putExtra("key_route_type", (Parcelable) routeObject);
        intent.putExtra("selected_point", (Parcelable) selectedPoint);
        intent.putParcelableArrayListExtra("waypoints", waypoints);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Everything below uses mViewModel, which only initContentView assigns.
        super.onCreate(savedInstanceState);
        // The view is attached before any other presenter call, so callbacks always have a target.
        mPresenter = new CardPresenter(this);
        mPresenter.setView(this);
        mSharedPreferences = CityGuideApplication.getApplicationPreferences();
        mListAdapter = new PhotoGalleryAdapter(this);
        mPagerAdapter = new ListToPagerAdapter(mListAdapter);
        // The player exists before any play button can be pressed; onDestroy releases it.
        mPresenter.initPlayer();
        payment = new Payment(this, this);
        payment.setUpBillingClient();
        findViewById(R.id.widget_map_view).setOnClickListener((v) -> onClickMapView());
        ((ImageView) findViewById(R.id.button_back)).setOnClickListener((v) -> onBackPressed());
        ((MaterialCardView) findViewById(R.id.button_walk)).setOnClickListener(view -> {
            // An object with more than one point opens a sheet to choose among them. With a single
            // point, the walk starts directly to that point. With neither, nothing happens.
            if (getObject() != null && getObject().getPoints().size() > 1) {
                Log.e("ololo", "onCreate: " + getLocation());
                Log.e("ololo", "lll--- " + getObject().isRoute());
                new PointsBottomSheetFragment(getLocation(), getObject().getPoints(), getObject().isRoute(), getObject()).show(getSupportFragmentManager(), PointsBottomSheetFragment.class.getSimpleName());
            } else if (getObject() != null && getObject().getPoint() != null) {
                onClickWalk(getObject().getPoint(), null, getObject(), null);
            }
        });
        mFavouriteButton = ((ImageView) findViewById(R.id.button_favourite));
        mFavouriteButton.setOnClickListener((v) -> addToFavourites());
        ((ImageView) findViewById(R.id.button_share)).setOnClickListener((v) -> mPresenter.onClickShare(mViewModel.objects));
        ((Button) findViewById(R.id.button_reserve)).setOnClickListener(view -> onClickButtonAction(null));
        imageMaterialView = ((MaterialCardView) findViewById(R.id.widget_material_image));
        mViewPager = (today.traveler.guide.app.ui.widget.ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The setting arrives through onLoadSetting; the map button depends on it.
        mPresenter.onLoadSetting();
        mViewModel.setLocation(getLocation());
        mViewModel.setIsSearch(isSearch());
        mServicesContainer = (RecyclerView) findViewById(R.id.rv_services);
        mServicesContainer.setLayoutManager(new LinearLayoutManager(this));
        currentImageText = (TextView) findViewById(R.id.text_current_image);
        imageCountText = (TextView) findViewById(R.id.text_image_count);
        imageCounter = (LinearLayout) findViewById(R.id.image_counter);
        counterContainer = (LinearLayout) findViewById(R.id.counter_container);
        mDownloadOrDeleteButton = (LinearLayout) findViewById(R.id.download_guide);
        mDownloadOrDeleteText = (TextView) findViewById(R.id.download_or_delete_text);
        mDownloadOrDeleteImage = (ImageView) findViewById(R.id.iv_download_or_delete);
        tvTimeLength = (TextView) findViewById(R.id.tv_time_length);
        tvTimerDown = (TextView) findViewById(R.id.tv_time_down);
        seekBar = (SeekBar) findViewById(R.id.seekBar_player);
        seekForward = (ImageView) findViewById(R.id.seek_forward);
        player = (ConstraintLayout) findViewById(R.id.player_container);
        contentContainer = (ConstraintLayout) findViewById(R.id.content_container);
        seekBack = (ImageView) findViewById(R.id.seek_back);
        mPlayOrPauseButton = (ImageView) findViewById(R.id.play_or_pause);
        speedBtn = (TextView) findViewById(R.id.speed_btn);
        rating = (TextView) findViewById(R.id.rating);
        giveFeedback = (TextView) findViewById(R.id.give_feedback);
        reviewCount = (TextView) findViewById(R.id.tv_review_count);
        // Play first goes through the payment check in startPlayer.
        mPlayOrPauseButton.setOnClickListener(view -> startPlayer());
        initSeekBar();
        speedBtn.setOnClickListener(view -> setSpeed());
        seekForward.setOnClickListener(view -> rewindForward());
        seekBack.setOnClickListener(view -> rewindBack());
        mDownloadOrDeleteButton.setOnClickListener(view -> startDownload());
        setListener();
        // The object and service are initialised after every view lookup, because onInitObject and
        // the callbacks it triggers write to those views.
        onInitObject(getObject());
        onInitService(getService());
        // The object with this id is fetched by the presenter and arrives at onLoadObject, which
        // runs onInitObject again.
        if (getLinkedObject() != null) {
            mPresenter.onLoadObjectFromService(getLinkedObject());
        }
        initAction();
    }

    /**
     * A rating that is null or not above 0 hides the reviews block. Otherwise the block shows the
     * rounded rating, the stars and the review count, and tapping it opens the review list.
     */
    private void initRating(Objects obj) {
        mLayoutRatingReviews = findViewById(R.id.layout_rating_reviews);
        mLayoutReviews = findViewById(R.id.layout_reviews);

        Float rating = obj.getRatingItem();
        if (rating == null || rating <= 0) {
            mLayoutReviews.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_rating)).setText(TimeFormatUtils.roundDouble(rating));
            ((RatingBar) findViewById(R.id.rating_bar)).setRating(rating);
            ((TextView) findViewById(R.id.tv_review_count)).setText(getString(R.string.reviews_count_short,
                    obj.getReviewCountItem()));

            mLayoutReviews.setOnClickListener(v -> {
                Bundle args = new Bundle();
                // linkedObject was set by onInitObject just before this method ran, so the reviews
                // belong to the object being shown.
                args.putParcelable("param.object", linkedObject);
                startActivity(new Intent(this, ReviewListActivity.class).putExtras(args));
            });
        }

        if (obj.isReview()) {
            giveFeedback.setOnClickListener(v -> {
                // The review form opens only with a connection; offline, a toast appears instead.
                if (!mPresenter.isConnected(CardActivity.this)) {
                    Toast.makeText(CardActivity.this, getString(R.string.chat_error_message),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Bundle args = new Bundle();
                    args.putParcelable("param.object", linkedObject);
                    startActivity(new Intent(this, ReviewCreateActivity.class).putExtras(args));
                }
            });
        } else {
            // Objects that do not allow reviews hide the feedback link entirely.
            giveFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the counter container's layout with a bottom margin of 60 pixels and asks the presenter
     * for the download state. The answer arrives at onDownloadedAudio or onUnloadedAudio.
     */
    private void showPlayer() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 60);
        mPresenter.setDownload(getObject().getId());
        counterContainer.setLayoutParams(params);
    }

    /**
     * Moves 30 seconds back from the presenter's position; at 45000 ms it seeks to 15000 ms.
     */
    private void rewindBack() {
        seekTo((int) (mPresenter.getPlayerPosition() - rewindMillis));
    }

    private void rewindForward() {
        // At 45000 ms it seeks to 75000 ms.
        seekTo((int) (mPresenter.getPlayerPosition() + rewindMillis));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending updater post, so the one-second loop stops
            // touching views once the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        // The statics shared with ListActivity are cleared when the card closes, so a later card
        // does not pick up this card's object or service. A card recreated after rotation reads
        // them again.
        if (isFinishing()) {
            ListActivity.listObject = null;
            ListActivity.listService = null;
        }
        // Returns the seek bar to the start as the screen closes.
        seekBar.setProgress(0);
        // Closes the billing connection opened in onCreate.
        payment.endPaymentConnection();
        // Frees the player made in onCreate; playback ends with the screen.
        mPresenter.releasePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void seekTo(int time) {
        mPresenter.seekTo(time);
    }

    private void setSpeed() {
        // Post-increment: old is the step used on this press. After old reaches 3, speed resets to
        // 1, so the sequence of old values is 1, 2, 3, 1, and so on.
        int old = speed++;

        if (old > 2) {
            speed = 1;
        }

        // The presenter turns the step into a playback rate, and the same rate picks the button
        // label.
        mPresenter.setSpeedUp(mPresenter.getSpeed(mPresenter.speed(old)));
        updateSpeedBtn(mPresenter.getSpeed(mPresenter.speed(old)));
    }

    /**
     * 1f shows the first label and 1.5f the second; any other rate shows the third.
     */
    private void updateSpeedBtn(float speed) {
        if (speed == 1f) {
            speedBtn.setText(R.string.speed_first_value);
        } else if (speed == 1.5f) {
            speedBtn.setText(R.string.speed_second_value);
        } else {
            speedBtn.setText(R.string.speed_third_value);
        }
    }

    private void initSeekBar() {
        // A maximum of 99 lets progress act as a percentage of the track.
        seekBar.setMax(99);
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For a 600000 ms track at progress 50, this gives (600000 / 100) * 50 = 300000
                // ms. The division happens first, so a remainder below 100 ms is dropped.
                int newTime = ((mediaFileLengthInMilliseconds / 100) * seekBar.getProgress());
                seekTo(newTime);
                // Returning false lets the SeekBar handle the touch as usual, so the thumb still
                // moves.
                return false;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once more when the finger lifts, using the final progress.
                int newTime = ((mediaFileLengthInMilliseconds / 100) * seekBar.getProgress());
                seekTo(newTime);
            }
        });
    }

    private void checkPlaying() {
        // The icon follows the player's play-when-ready flag, not the isPlaying field.
        if (mPresenter.isPlayWhenReady()) {
            mPlayOrPauseButton.setImageResource(R.drawable.ic_pause_guide);
        } else {
            mPlayOrPauseButton.setImageResource(R.drawable.ic_guide_play);
        }
    }

    /**
     * Runs every second once started. While the player is set to play, it moves the seek bar and
     * updates the elapsed and remaining times, and it pauses when the position passes the stored
     * length.
     */
    private void seekBarUpdater() {

        if (mPresenter.isPlayWhenReady()) {
            float currentPos = mPresenter.getPlayerPosition();

            //Set seekbar progress.
            if (mediaFileLengthInMilliseconds == 1) {
                // A stored length of exactly 1 is replaced with the presenter's duration before
                // the ratio is taken.
                mediaFileLengthInMilliseconds = (int) mPresenter.getDuration();
            }
            // For 30000 ms played of a 120000 ms track, progress is (30000 / 120000) * 100 = 25.
            seekBar.setProgress((int) ((currentPos / mediaFileLengthInMilliseconds) * 100));

            //Set the time that the audio has been played.
            if (mediaFileLengthInMilliseconds > currentPos && currentPos > 0) {
                tvTimeLength.setText(TimeFormatUtils.milliSecondsToTimer((long) currentPos));
            }

            //Countdown duration of audio.
            float millisLeft = mediaFileLengthInMilliseconds - currentPos;

            // A position past the stored length pauses playback and resets the icon.
            if (millisLeft < 0) {
                pausePlayer();
                checkPlaying();
            }

            if (millisLeft > 0 && currentPos > 0) {
                // With a 120000 ms track at 30000 ms, 90000 ms is shown as remaining.
                tvTimerDown.setText(TimeFormatUtils.milliSecondsToTimer((long) millisLeft));
            }

        }

        // One handler serves every pass, so onDestroy clears the callbacks of every chain that a
        // press of play started.
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }

        // The repost is unconditional, so the loop keeps running while paused and stops only in
        // onDestroy.
        handler.postDelayed(new Runnable() {
            public void run() {
                seekBarUpdater();
            }
        }, 1000);
    }

    /**
     * Needs write access to external storage. Without it, the prompt uses request code 3 and the
     * flow continues in onRequestPermissionsResult.
     */
    private void startDownload() {
        if (ContextCompat.checkSelfPermission(CardActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            if (getPaymentID()) {
                // The presenter toggles between downloading and deleting. It reports progress
                // through downloadProgressStart, setDownloadProgress and downloadProgressEnd.
                mPresenter.onClickDownloadOrDelete(getObject().getId(), getObject().getAudio().getDesc(),
                        getObject().getTitle(), getObject().getImagesItem().get(0).getUrl());
            } else {
                buyAudioGuide();
            }
        } else {
            ActivityCompat.requestPermissions(CardActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 3);
        }
    }

    /**
     * Free or already bought guides play; any other guide starts the purchase.
     */
    private void startPlayer() {
        if (getPaymentID()) {
            playAudio();
        } else {
            buyAudioGuide();
        }
    }

    /**
     * Returns true when the audio has no payment id, which is the free case. Otherwise it returns
     * true only when that id is among the purchased ids saved by saveProfile.
     */
    private Boolean getPaymentID() {
        String paymentId = getObject().getAudio().getPaymentId();
        if (paymentId == null) {
            FirebaseCrashlytics.getInstance().log("getPaymentId null");
            return true;
        }


        // The purchased ids are kept as one string, such as "[a, b]". Splitting on commas gives
        // "[a" and " b]".
        String paymentIds = mSharedPreferences.getString("payment.google", "any");
        String[] items = paymentIds.split(",");

        ArrayList<String> list = new ArrayList<>(Arrays.asList(items));

        for (String curString : list) {
            // Square brackets and the space after each comma from List.toString() are stripped
            // before comparing each item.
            String c = curString.replace("[", "");
            c = c.replace("]", "").trim();


            // Each item that does not match adds a log entry to Crashlytics before the next item
            // is tried.
            if (c.equals(getObject().getAudio().getPaymentId())) {
                return true;
            } else {
                FirebaseCrashlytics.getInstance().log("getPaymentId failed");
            }
        }

        return false;
    }

    private void buyAudioGuide() {
        // Opens the billing flow for this guide's payment id. A completed purchase arrives at
        // successPayment and a failed one at paymentError.
        payment.startPaymentConnection(getObject().getAudio().getPaymentId());
    }

    /**
     * Handles three states. If the presenter has not started playback, it starts with the object
     * id. If playback is running, it pauses. If it is paused, it resumes. After that, the length
     * is refreshed and the updater loop starts when playback is on.
     */
    private void playAudio() {
        if (!mPresenter.isPlaying) {
            // The icon is switched before the presenter confirms; playerError switches it back if
            // playback fails.
            mPlayOrPauseButton.setImageResource(R.drawable.ic_pause_guide);
            startPlay(getObject().getId());
        } else {
            if (mPresenter.isPlayWhenReady()) {
                mPlayOrPauseButton.setImageResource(R.drawable.ic_guide_play);
                pausePlayer();
            } else {
                mPlayOrPauseButton.setImageResource(R.drawable.ic_pause_guide);
                play();
            }
        }

        if (mPresenter.isPlayWhenReady()) {
            mediaFileLengthInMilliseconds = (int) mPresenter.getDuration();
            seekBarUpdater();
        }

    }

    /**
     * Only the fixed widgets from the layout are wired here; initPhones attaches the phone
     * widgets, which are built at run time.
     */
    private void setListener() {
        ((CardBlockTextView) findViewById(R.id.widget_email)).setListener(this);
        ((CardBlockTextView) findViewById(R.id.widget_vk)).setListener(this);
        ((CardBlockTextView) findViewById(R.id.widget_instagram)).setListener(this);
        ((CardBlockTextView) findViewById(R.id.widget_facebook)).setListener(this);
        ((CardBlockTextView) findViewById(R.id.widget_link)).setListener(this);
        ((CardBlockTextView) findViewById(R.id.widget_work_hours)).setListener(this);
        ((CardBlockTextView) findViewById(R.id.widget_location)).setListener(this);
    }

    private void play() {
        mPresenter.play();
    }

    private void startPlay(String id) {
        mPresenter.startPlayer(id);
        // Each start logs an audio-play event for the object id; a resume does not.
        Pair<String, Bundle> pair = CityGuideApplication.getAudioPlayEvent(id);
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(pair.first, pair.second);
    }

    private void pausePlayer() {
        mPresenter.pausePlayer();
    }

    // onInit...
    private void onInitService(Service service) {
        // Cards opened for a service have no service when they are opened for an object, so this
        // returns at once in that case.
        if (service == null) {
            return;
        }
        // The service's object is loaded through the presenter and comes back to onLoadObject and
        // then onInitObject. The service view event is logged right away.
        mPresenter.onLoadObjectFromService(service.getObject());
        Pair<String, Bundle> pair = CityGuideApplication.getServiceEvent(service.getStatisticId(), service.getTitle());
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(pair.first, pair.second);
    }

    /**
     * Can run more than once: from the intent in onCreate and again when the presenter delivers an
     * object. Each run replaces linkedObject and the view model's object.
     */
    private void onInitObject(Objects objects) {
        if (objects == null) {
            return;
        }
        linkedObject = objects;
        // The view model must hold the object before initPhones, because the phone list is read
        // from the view model.
        mViewModel.setObject(objects);
        mPresenter.onIsFavorite(mViewModel.objects.getIdItem());
        initPhones();
        initPhotos(objects);
        initVideo(objects);
        initRating(objects);
        // The presenter answers with onLoadCategory, which builds the service list for this
        // object.
        mPresenter.onLoadServiceType(objects);

        String contentAction = getContentAction();
        if (contentAction != null) {
            switch (contentAction) {
                case "form":
                    onClickButtonAction(null);
                    break;
                case "map":
                    onClickMapView();
                    break;
            }
        }

        // Only objects with audio show the player and check the download state; all others
        // collapse the player.
        if (objects.getAudio() != null) {
            showPlayer();
        } else {
            hidePlayer();
        }

        Pair<String, Bundle> pair = CityGuideApplication.getObjectEvent(objects.getId(), objects.getTitle());
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(pair.first, pair.second);

    }

    /**
     * The button is made visible only when a video exists; otherwise it keeps the visibility the
     * layout gives it.
     */
    private void initVideo(Objects objects) {
        if (objects.getVideo() == null) {
            return;
        }
        final View videoButton = findViewById(R.id.button_video);
        videoButton.setVisibility(View.VISIBLE);
        videoButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, VideoYoutubePlayerActivity.class);
            // The player screen receives the video URL and its description under these two keys.
            intent.putExtra("YOUTUBE_VIDEO_PATH_KEY", objects.getVideo().getUrl());
            intent.putExtra("YOUTUBE_VIDEO_TITLE_KEY", objects.getVideo().getDescription());
            startActivity(intent);
        });
    }

    /**
     * Adds one phone widget for each non-empty number. The container is hidden when no widget was
     * added, for example when every number is null or empty.
     */
    private void initPhones() {
        if (mViewModel.getPhones() == null) {
            return;
        }
        final LinearLayout phones = ((LinearLayout) findViewById(R.id.widget_phones));
        for (String phone : mViewModel.getPhones()) {
            if (phone != null && !phone.isEmpty()) {
                CardBlockTextView widget = new CardBlockTextView(this);
                widget.setIcon(R.drawable.ic_phone);
                widget.setText(phone);
                widget.setVisibility(View.VISIBLE);
                widget.setListener(this);
                phones.addView(widget);
            }
        }
        phones.setVisibility(phones.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadCategory(Category category) {
        // The flag is set from whether the category has service types; initServices may later
        // reset it to false if no group survives.
        mViewModel.setHasServices(category != null && category.getServiceType() != null && !category.getServiceType().isEmpty());
        if (category != null) {
            initServices(category.getServiceType());
        }
    }

    @Override
    public void onLoadObject(Objects objects) {
        onInitObject(objects);
    }

    @Override
    public void onDownloadedAudio() {
        // A downloaded guide hides the download icon and shows the downloaded label.
        mDownloadOrDeleteImage.setVisibility(View.GONE);
        mDownloadOrDeleteText.setText(R.string.downloaded);
        checkPlaying();

    }

    @Override
    public void onUnloadedAudio() {
        showDownloadButtonStatus();
        checkPlaying();
    }

    private void showDownloadButtonStatus() {
        mDownloadOrDeleteImage.setVisibility(View.VISIBLE);
        mDownloadOrDeleteImage.setImageResource(R.drawable.ic_guide_download);
        mDownloadOrDeleteText.setText(R.string.guide_download);
        // Context.getColor(int) exists only from API 23, so on older devices the text keeps its
        // current color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDownloadOrDeleteText.setTextColor(getColor(R.color.blue));
        }
    }

    @Override
    public void downloadProgressStart() {
        String downloading = getString(R.string.downloading);
        mDownloadOrDeleteText.setText(downloading);
    }

    @Override
    public void downloadProgressEnd() {
        mPresenter.setDownload(getObject().getId());
    }

    @Override
    public void downloadError() {
        // runOnUiThread lets this callback be called from any thread; the toast and the button
        // reset run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardActivity.this, getString(R.string.download_error), Toast.LENGTH_LONG).show();
                showDownloadButtonStatus();
            }
        });
    }

    @Override
    public void paymentError() {
        // A payment failure reopens the purchase flow straight away.
        buyAudioGuide();
    }

    @Override
    public void playerError() {
        Toast.makeText(this, getString(R.string.player_error), Toast.LENGTH_LONG).show();
        mPlayOrPauseButton.setImageResource(R.drawable.ic_guide_play);
    }

    @Override
    public void showDownloadedGuide() {
        new DownloadedGuidesBottomSheetFragment(this).show(getSupportFragmentManager(), "tafbz");
    }

    @Override
    public void setDownloadProgress(int progress) {
        // For a progress of 42, the text is built from "42" and "%" through the format resource.
        mDownloadOrDeleteText.setText(getString(R.string.dialog_download, String.valueOf(progress), "%"));
    }

    @Override
    public void paymentVerifySuccess() {
        // Fetches the profile; its purchased ids arrive at saveProfile.
        mPresenter.getProfile(this);
    }

    @Override
    public void paymentVerifyError() {
        Toast.makeText(this, getString(R.string.payment_status_invalid), Toast.LENGTH_LONG).show();

    }

    @Override
    public void saveProfile(@NotNull ProfileModel profile) {
        // The list is saved in its toString form, and getPaymentID parses that form.
        mSharedPreferences.edit().putString("payment.google", profile.getGooglePayments().toString()).apply();
        // With the new ids saved, getPaymentID can now pass, and playback starts right after the
        // purchase.
        playAudio();
    }

    /**
     * The image list must not be null. With no images the whole image card is hidden; with one
     * image the counter is hidden; with more, the total is shown.
     */
    private void initPhotos(Objects objects) {
        List<Image> images = objects.getImages();

        mListAdapter.addItems(images);

        if (images.size() == 0) {
            imageMaterialView.setVisibility(View.GONE);
        } else if (images.size() == 1) {
            imageCounter.setVisibility(View.GONE);
        } else {
            imageCountText.setText(String.valueOf(images.size()));
        }

        // The pager wraps the list adapter, so it is notified after the items are added.
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a map from type id to the services of that type. Search results come first, under a
     * virtual "find" type placed at the front of types. The object's own services come next, and
     * types without services are then dropped. The types list it receives is changed in place.
     */
    private void initServices(List<Type> types) {
        Objects objects = mViewModel.objects;
        if (objects == null) {
            mViewModel.setHasServices(false);
            return;
        }
        List<Service> existServices = objects.getServices();
        Service defaultService = getService();

        // Stops early when no source of services exists: the type list or the object's own
        // services is missing or empty, there are no search results and there is no default
        // service.
        if (((types == null || existServices == null || existServices.isEmpty()) && (getSearchService() == null || getSearchService().isEmpty()) && defaultService == null)) {
            mViewModel.setHasServices(false);
            return;
        }

        HashMap<String, LinkedList<Service>> servicesMap = new HashMap<String, LinkedList<Service>>();

        List<Service> searchService = getSearchService();
        if (searchService != null && !searchService.isEmpty()) {
            if (types == null) {
                types = new ArrayList<>();
            }
            String virtualTypeId = "find";
            Type type = new Type(virtualTypeId, "Найдено", "popup");
            // The virtual type is inserted at index 0, so search results are listed above every
            // real type.
            types.add(0, type);
            for (Service service : searchService) {
                String idType;
                if (service.getType() != null) {
                    idType = service.getType().getId();
                } else {
                    idType = type.getId();
                }
                if (!servicesMap.containsKey(idType)) {
                    servicesMap.put(idType, new LinkedList<Service>());
                }
                // The default service, matched by id, is placed at the front of its group. The
                // others keep their search order.
                if (defaultService != null && service.getId() != null && defaultService.getId() != null && service.getId().equals(defaultService.getId())) {
                    servicesMap.get(idType).addFirst(service);
                } else {
                    servicesMap.get(idType).add(service);
                }
            }
        }

        // A snapshot of the types filled from search. The object's own services of those types are
        // skipped, while several own services of a new type still gather in one group.
        Set<String> searchKeys = new HashSet<>(servicesMap.keySet());
        if (existServices != null && !existServices.isEmpty()) {
            for (Service service : existServices) {
                // An own service is listed only if it is not archived, is inside its display
                // window and has a type.
                if (!isArchived(service) && isDisplayService(service) && service.getType() != null && !searchKeys.contains(service.getType().getId())) {
                    if (!servicesMap.containsKey(service.getType().getId())) {
                        servicesMap.put(service.getType().getId(), new LinkedList<Service>());
                    }
                    servicesMap.get(service.getType().getId()).add(service);
                }
            }
        }

        // Types with no services left are removed, so the adapter gets only groups that have
        // items. A category without service types (a card opened for a service) lists none.
        if (types == null) {
            types = new ArrayList<>();
        }
        // Example: types [A, B] with services only for A leaves types as [A].
        Iterator<Type> typeIterator = types.iterator();
        while (typeIterator.hasNext()) {
            if (!servicesMap.containsKey(typeIterator.next().getId())) {
                typeIterator.remove();
            }
        }
        if (servicesMap.isEmpty()) {
            mViewModel.setHasServices(false);
            return;
        }
        ServicesAdapter adapter = new ServicesAdapter(this);
        adapter.setItems(types, servicesMap);
        mServicesContainer.setAdapter(adapter);

        // Open the default service right away when it has no full type or its type is shown as a popup
        if (defaultService != null && (defaultService.getType() == null || defaultService.getType().getId() == null || defaultService.getType().getType() == null)) {
            onClickService(defaultService);
        } else if (defaultService != null) {
            // The default service also opens at once when its type remains in the list and that
            // type is shown as "popup".
            for (Type t : types) {
                if (t.getId().equals(defaultService.getType().getId()) && t.getType().equals("popup")) {
                    onClickService(defaultService);
                }
            }
        }
    }

    /**
     * Only the first event config counts. Dates are compared with the current time in epoch
     * milliseconds, and both ends are exclusive: with start 1000 and end 2000, a time of 1500 is
     * shown, while 1000 or 2000 is hidden.
     */
    private boolean isDisplayService(Service service) {
        long now = new Date().getTime();
        if (service.getEventConfig() == null || service.getEventConfig().isEmpty()) {
            return true;
        }
        EventConfig eventConfig = service.getEventConfig().get(0);
        return !((eventConfig.getDisplayStartDate() != null && eventConfig.getDisplayStartDate() >= now) || (eventConfig.getDisplayEndDate() != null && eventConfig.getDisplayEndDate() <= now));
    }


    private boolean isArchived(Service service) {
        // A missing archived flag counts as not archived.
        return service.getArchived() != null && service.getArchived();
    }
}
