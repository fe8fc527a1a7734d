/*
 * Shows one section per Type, each with a title and a nested vertical list of that type's services
 * looked up by type id in a map. setItems only stores the types list and the map, and getItemCount
 * reads the types list, so setItems must run before the list is laid out. setProfile stores the
 * profile and rebinds every section, and each bind builds a new ServiceItemAdapter, so the inner
 * lists pick up the latest profile and data.
 */
package today.traveler.guide.app.ui.adapter.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.objects.Type;
import today.traveler.guide.app.rest.response.profile.ProfileModel;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceHolder> {

    /**
     * Keyed by Type.getId(); every type in the list needs an entry, because a missing key passes a
     * null list to the inner adapter, whose getItemCount calls size() on it.
     */
    private Map<String, ? extends List<Service>> items;
    List<Type> types;
    private Context activityContext;
    private ProfileModel profileModel;

    public ServicesAdapter(Context context) {
        this.activityContext = context;
    }

    /**
     * Rebinding all sections is what delivers the profile, since it reaches the inner adapters
     * only when they are recreated in bind.
     */
    public void setProfile(ProfileModel profile){
        profileModel = profile;
        notifyDataSetChanged();
    }
    /**
     * Does not notify; the stored data appears on the next rebind, for example after setProfile.
     */
    public void setItems(List<Type> types, Map<String, ? extends List<Service>> items) {
        this.items = items;
        this.types = types;
    }

    @NonNull
    @Override
    public ServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_container, parent, false);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceHolder holder, int position) {
        Type key = types.get(position);
        List<Service> item_list = items.get(key.getId());
        holder.bind(key, item_list, profileModel);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    class ServiceHolder extends RecyclerView.ViewHolder {

        private RecyclerView serviceView;
        private TextView titleText;

        public ServiceHolder(View view) {
            super(view);
            serviceView = view.findViewById(R.id.rv_services);
            // The layout manager is set once per holder; only the inner adapter is swapped on
            // rebind.
            serviceView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            titleText = view.findViewById(R.id.text_service_title);
        }

        void bind(Type key, List<Service> item_list, ProfileModel model) {
            titleText.setText(key.getTitle());
            // A new inner adapter replaces the previous one each time a recycled holder is rebound
            // to a section.
            ServiceItemAdapter adapter = new ServiceItemAdapter(activityContext, item_list, key, model);
            serviceView.setAdapter(adapter);

        }
    }
}
