/*
 * Shows a list of services in a pager and forwards taps on a service to the host. getInstance
 * stores the list in the arguments. initContentView builds a list adapter wrapped by a pager
 * adapter, fills it from those arguments and notifies the pager. Taps arrive through
 * ServicesListAdapter's callback and go on to the ServiceListener taken from the host at attach
 * time.
 */
package today.traveler.guide.app.ui.activity.card.ServiceFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import java.util.ArrayList;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.ui.adapter.ListToPagerAdapter;
import today.traveler.guide.app.ui.adapter.card.ServicesListAdapter;
import today.traveler.guide.app.ui.fragment.Fragment;
import today.traveler.guide.app.ui.widget.ViewPager;

public class ServiceFragment extends Fragment implements ServicesListAdapter.ListServicesListener {


    private static final String PARAM_LIST_SERVICE = "app.param.list.service";

    @BindView(R.id.view_pager_services)
    ViewPager mPagerServices;

    private ServiceListener mListener;
    private ServicesListAdapter mServicesListAdapter;
    private ListToPagerAdapter mServicePagerAdapter;


    public static ServiceFragment getInstance(ArrayList<Service> serviceList) {
        ServiceFragment serviceFragment = new ServiceFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(PARAM_LIST_SERVICE, serviceList);
        serviceFragment.setArguments(args);
        return serviceFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ServiceListener, or this cast throws ClassCastException at
        // attach.
        mListener = (ServiceListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The older Activity overload performs the same cast.
        mListener = (ServiceListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.initContentView(inflater, container, savedInstanceState);
        mServicesListAdapter = new ServicesListAdapter(this);
        // The list adapter must exist before it is wrapped, and the pager adapter must exist
        // before it is set on the pager.
        mServicePagerAdapter = new ListToPagerAdapter(mServicesListAdapter, 0.6f);
        mPagerServices.setAdapter(mServicePagerAdapter);
        // Items are added after the adapter is set on the pager, and the pager adapter is then
        // notified so it picks them up. getItems returns null when no list was stored, and that
        // null reaches addAll as is.
        mServicesListAdapter.addAll(getItems());
        mServicePagerAdapter.notifyDataSetChanged();
        return view;
    }

    private ArrayList<Service> getItems() {
        if (getArguments() != null && getArguments().containsKey(PARAM_LIST_SERVICE))
            return getArguments().getParcelableArrayList(PARAM_LIST_SERVICE);
        else return null;
    }

    @Override
    public void onClickService(Service item) {
        // A tap is dropped while no listener is set.
        if (mListener != null) mListener.onClickService(item);
    }


    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.app_fragment_service;
    }

    /**
     * Implemented by the host to receive the tapped service.
     */
    public interface ServiceListener {
        void onClickService(Service service);
    }
}
