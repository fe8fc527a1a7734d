/*
 * Presents four mutually exclusive sort choices for a list and hands the chosen one to
 * ListPresenter as an order code plus an SQL-style ordering string. Tapping the choice that is
 * already active sends -1 and null instead. onCreate starts a last-known-location lookup that
 * stores its result in the presenter's mCurrentLocation field, which the distance choice requires
 * and reads. onViewCreated highlights the presenter's current order, hides the options that do not
 * apply, then wires the click handlers; every click closes the sheet.
 */
package today.traveler.guide.app.ui.filter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.list.ListPresenter;

public class BottomSheetSort extends BottomSheetDialogFragment {

    private final ListPresenter mPresenter;
    private TextView tvByAlphabet,tvByDistance,tvByRating,tvByDate;
    private final boolean mIsEvents;
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * These codes are compared with getOrder() and passed to setOrder, and -1 means no order.
     * Being final with constant values lets them serve as switch case labels.
     */
    private final int ALPHABET = 0;
    private final int DISTANCE = 1;
    private final int RATING = 2;
    private final int DATE = 3;

    public BottomSheetSort(ListPresenter mPresenter, boolean isEvents) {
        this.mPresenter = mPresenter;
        this.mIsEvents  = isEvents;
    }

    /**
     * Needed so the framework can recreate the fragment. Recreated so, the sheet has no presenter
     * and closes.
     */
    public BottomSheetSort() {
        this(null, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
        // Without a presenter the sheet closes before the location client is created, so
        // getLocation never runs.
        if (mPresenter == null) {
            dismiss();
            return;
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        // Started here, ahead of the view, so a location may already be stored by the time the
        // distance option is tapped.
        getLocation();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.bottom_sheet_sort, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a presenter the option views stay unset and no listeners are attached.
        if (mPresenter == null) {
            return;
        }

        tvByAlphabet = view.findViewById(R.id.tv_by_alphabet);
        tvByDistance = view.findViewById(R.id.tv_by_distance);
        tvByRating   = view.findViewById(R.id.tv_by_rating);
        tvByDate     = view.findViewById(R.id.tv_by_date);

        // An order of -1, or any code outside 0 to 3, matches no case, so no option is
        // highlighted.
        switch (mPresenter.getOrder()){
            case ALPHABET:{
                setActiveFilter(tvByAlphabet);
                break;
            }
            case DISTANCE:{
                setActiveFilter(tvByDistance);
                break;
            }
            case RATING:{
                setActiveFilter(tvByRating);
                break;
            }
            case DATE:{
                setActiveFilter(tvByDate);
                break;
            }
        }
        
        // For events the view layout_line1 is hidden and the date option is kept; for other lists
        // only the date option is hidden.
        if (mIsEvents){
            view.findViewById(R.id.layout_line1).setVisibility(View.GONE);
        }else {
            tvByDate.setVisibility(View.GONE);
        }

        initListener();
    }

    public void initListener(){

        tvByAlphabet.setOnClickListener( view -> {
            // Tapping the active option clears the ordering with -1 and null; any other option is
            // highlighted and sent with its ordering string.
            if (mPresenter.getOrder() == ALPHABET){
                mPresenter.setOrder(-1,null);
            }else {
                setActiveFilter(view);
                mPresenter.setOrder(ALPHABET,getNameSort());
            }
            dismiss();
        });


        tvByDistance.setOnClickListener(view -> {
            // Distance needs both an enabled location setting and a stored location. Without them
            // a message is shown and the sheet closes with the order unchanged.
            if(!isLocationEnabled() || mPresenter.mCurrentLocation == null){
                Toast.makeText(requireActivity(),R.string.gps_dialog_text,Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }

            if (mPresenter.getOrder() == DISTANCE){
                mPresenter.setOrder(-1,null);
            }else {
                setActiveFilter(view);
                mPresenter.setOrder(DISTANCE,getDistanceSort());
            }
            dismiss();
        });

        tvByRating.setOnClickListener(view -> {
            if (mPresenter.getOrder() == RATING){
                mPresenter.setOrder(-1,null);
            }else {
                setActiveFilter(view);
                mPresenter.setOrder(RATING,getRatingSort());
            }
            dismiss();
        });

        tvByDate.setOnClickListener(view -> {
            if (mPresenter.getOrder() == DATE){
                mPresenter.setOrder(-1,null);
            }else {
                setActiveFilter(view);
                mPresenter.setOrder(DATE,getDateSort());
            }
            dismiss();
        });
    }

    public String getDistanceSort(){
        if (mPresenter.mCurrentLocation != null){
            // Ranks rows by the sum of the absolute latitude and longitude differences from the
            // current location. Rows with null coordinates use 1000.00, which places them far away
            // and so last. Example: at 48.0, 16.0, a row at 48.2, 16.4 scores 0.2 + 0.4 = 0.6,
            // while a row without coordinates scores 952 + 984 = 1936.
            return "ABS("+ mPresenter.mCurrentLocation.getLatitude()+" - IFNULL(mLat, '1000.00'))"+
                    " + ABS("+mPresenter.mCurrentLocation.getLongitude() +" - IFNULL(mLng, '1000.00')) ASC";
        }

        // Falls back to alphabetical ordering when no location is stored.
        return getNameSort();
    }

    public String getDateSort(){
        // The first term is 1 for rows whose start is 0 and 0 otherwise. Dated rows therefore come
        // first in ascending date order and rows with 0 come last: starts 0, 5, 3 sort as 3, 5, 0.
        return "mEventDateStart = 0, mEventDateStart";
    }

    public String getNameSort(){
        return "mName ASC";
    }

    public String getRatingSort(){
        return "mIndex DESC";
    }

    public void setActiveFilter(View view){

        // All four options are reset to the unselected background and black text before the given
        // view is marked selected with white text. The view must be one of the four TextViews,
        // because it is cast.
        tvByAlphabet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.background_filter_button_unselected));
        // Context.getColor exists only from API 23, so text colors are left unchanged below that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvByAlphabet.setTextColor(requireContext().getColor(R.color.black));
        }

        tvByDistance.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.background_filter_button_unselected));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvByDistance.setTextColor(requireContext().getColor(R.color.black));
        }

        tvByRating.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.background_filter_button_unselected));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvByRating.setTextColor(requireContext().getColor(R.color.black));
        }

        tvByDate.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.background_filter_button_unselected));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvByDate.setTextColor(requireContext().getColor(R.color.black));
        }

        view.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.background_filter_button_selected));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((TextView) view).setTextColor(requireContext().getColor(R.color.white));
        }
    }

    private void getLocation() {
        // Either fine or coarse permission is enough to read the last known location. With
        // neither, fine permission is requested and the result handler calls back here.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission();
        } else {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(requireActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                // Stored on the presenter, where the distance option and
                                // getDistanceSort read it; a null result keeps any earlier value.
                                mPresenter.mCurrentLocation = location;
                            }
                        }
                    });
        }
    }


    private Boolean checkLocationPermission(){
        // Returns true below API 23 or when fine permission is held. Otherwise it starts the
        // runtime request and returns false.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return  true;
        } else if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return  true;
        } else {
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return false;
        }
    }

    /**
     * If LOCATION_MODE cannot be read, locationMode stays LOCATION_MODE_OFF, so location is
     * reported as disabled.
     */
    public boolean isLocationEnabled() {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(requireContext().getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        }else{
            // Before KitKat, location counts as enabled when any provider is listed as allowed.
            locationProviders = Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Retries the lookup after any permission answer; the grant check inside getLocation
        // decides whether the location is read.
        getLocation();
    }
}
