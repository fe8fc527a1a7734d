/*
 * Shows one service as a dialog card. The service, an is-search flag and a profile come from the
 * fragment arguments and are read again on each access. onCreateView binds the card and puts a
 * photo gallery adapter behind a pager adapter. onViewCreated then fills the gallery and hands the
 * service, flag and profile to the card. The card's callbacks close the dialog, open booking for a
 * chosen action, or open a photo viewer at a tapped index.
 */
package today.traveler.guide.app.ui.activity.card.ServiceFragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.ActionTemplate;
import today.traveler.guide.app.objects.Image;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.provider.net.mapper.ActionTemplateMapper;
import today.traveler.guide.app.rest.response.profile.ProfileModel;
import today.traveler.guide.app.ui.activity.photogallery.PhotoActivity;
import today.traveler.guide.app.ui.adapter.ListToPagerAdapter;
import today.traveler.guide.app.ui.adapter.photogallery.PhotoGalleryAdapter;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;
import today.traveler.guide.app.ui.widget.ServiceCardView;

public class DialogServiceFragment extends DialogFragment implements
        ServiceCardView.Listener,
        PhotoGalleryAdapter.Listener {

    /**
     * Argument keys read by the getters below: the service and profile are read as parcelables,
     * the flag as a boolean.
     */
    public static final String PARAM_SERVICE = "param.service";
    public static final String PARAM_IS_SEARCH = "param.is.search";
    public static final String PARAM_PROFILE = "param.profile";


    /**
     * ButterKnife fills this in onCreateView, and it must be bound before the listener and adapter
     * are set on it.
     */
    @BindView(R.id.widget_service_card) ServiceCardView mServiceCardView;

    /**
     * Images are added to mListAdapter, but the card shows them through mPagerAdapter, which wraps
     * it, so the pager adapter is the one notified after images change.
     */
    private PhotoGalleryAdapter mListAdapter;
    private ListToPagerAdapter mPagerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, then ButterKnife binds
        // mServiceCardView from it; the next lines depend on that binding.
        View v = inflater.inflate(R.layout.app_dialog_service_view, container, false);
        ButterKnife.bind(this, v);
        mListAdapter = new PhotoGalleryAdapter(this);
        mPagerAdapter = new ListToPagerAdapter(mListAdapter);
        mServiceCardView.setListener(this);
        mServiceCardView.setAdapter(mPagerAdapter);
        // A tap outside the card dismisses the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature has to be requested on the window before the dialog's content is
        // set, so it is done when the dialog is created rather than in onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClickClose() {
        this.dismiss();
    }

    @Override
    public void onClickAction(String category, String actionName, ActionTemplate action, ProfileModel profileModel) {
        // The card hands over the UI-level ActionTemplate, and the mapper converts it to the
        // domain type the booking screen takes. The raw fields, action name, category and profile
        // are passed along unchanged.
        ActionTemplateMapper mapper = new ActionTemplateMapper();
        today.traveler.guide.app.objects.domain.ActionTemplate domainAction = mapper.transform(action);
        startActivity(BookingActivity.getCallingIntent(getContext(), domainAction, action.getFields(), actionName, category, profileModel));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPhotos runs first, so the gallery already holds its images when the card receives
        // the service. With no service in the arguments, initPhotos does nothing and the card is
        // handed null.
        initPhotos();
        mServiceCardView.setService(getService(), isSearch());
        Log.e("ololo", "onViewCreated: " + getArguments());
        mServiceCardView.setProfile(getProfile());
    }


    private void initPhotos() {
        // Without a service no images are added and the counter keeps its layout visibility.
        if (getService() == null) {
            return;
        }
        // A null image list is treated as empty, so the counter is hidden and addItems gets an
        // empty list.
        List<Image> images = getService().getImages() != null ? getService().getImages() : new ArrayList<Image>();
        // The counter shows only for two or more images. For example, 3 images shows it with the
        // text "3", while 1 image hides it.
        getView().findViewById(R.id.image_counter).setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        if (images.size() > 1) {
            TextView count = getView().findViewById(R.id.text_image_count);
            count.setText(String.valueOf(images.size()));
        }
        mListAdapter.addItems(images);
        mPagerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClickImage(int idx) {
        // CLEAR_TOP brings an existing PhotoActivity in the task forward and clears the activities
        // above it, rather than stacking a new one. The tapped index travels under
        // "param.position".
        Intent photo = new Intent(getActivity(), PhotoActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("param.position", idx);
        if (getService() != null) {
            if (getService().getImages() != null && !getService().getImages().isEmpty()) {
                // putParcelableArrayListExtra needs an ArrayList, so the images are copied into
                // one. With no service or no images, only the index is sent.
                ArrayList<Image> images = new ArrayList<>();
                images.addAll(getService().getImages());
                photo.putParcelableArrayListExtra("param.images", images);
            }
        }
        startActivity(photo);
    }

    /**
     * Each getter reads the arguments on every call. With no arguments or no key, they return
     * null, null and false.
     */
    private Service getService() {
        if (getArguments() != null && getArguments().containsKey(PARAM_SERVICE)) {
            return getArguments().getParcelable(PARAM_SERVICE);
        }
        return null;
    }

    private ProfileModel getProfile() {
        if (getArguments() != null && getArguments().containsKey(PARAM_PROFILE)) {
            return getArguments().getParcelable(PARAM_PROFILE);
        }
        return null;
    }

    private boolean isSearch() {
        if (getArguments() != null && getArguments().containsKey(PARAM_IS_SEARCH)) {
            return getArguments().getBoolean(PARAM_IS_SEARCH, false);
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The window tweaks are skipped when there is no dialog or window.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // The width is the screen width minus 100 pixels; for example, a 1080 px screen gives a
        // 980 px dialog. The height keeps the window's existing value.
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels - 100;
        getDialog().getWindow().setAttributes(layoutParams);
    }
}
