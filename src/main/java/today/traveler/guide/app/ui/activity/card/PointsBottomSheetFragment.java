/*
 * Shows a bottom sheet listing an object's points, each with its title and, when the user's
 * location is known, the distance to it. Tapping a row asks CardActivity to start walking
 * directions and closes the sheet. In route mode the first row uses its own layout and the
 * destination is always the route's last point. The waypoints are then the tapped point and the
 * points after it, up to but not including the last; otherwise the tapped point is the destination
 * and there are no waypoints.
 */
package today.traveler.guide.app.ui.activity.card;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Coordinates;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.ui.utils.LocationUtil;

public class PointsBottomSheetFragment extends BottomSheetDialogFragment {
    List<Coordinates> points;
    boolean route;
    Objects objects;
    Location myLocation;

    PointsBottomSheetFragment(Location myLocation, List<Coordinates> points, boolean route, Objects objects) {
        this.points = points;
        this.route = route;
        this.objects = objects;
        this.myLocation = myLocation;
    }

    /**
     * Needed so the framework can recreate the fragment. Recreated so, the sheet has no points and
     * closes.
     */
    public PointsBottomSheetFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheet);
        // A sheet recreated without points closes itself at once, and onCreateView then skips the
        // list.
        if (points == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_points, container, false);
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        if (points != null) {
            LinearLayout pointsLayout = view.findViewById(R.id.points_layout);

            for (int i = 0; i < points.size(); i++) {
                LinearLayout linearLayout;
                if (route) {
                    if (i == 0) {
                        linearLayout = (LinearLayout) inflater.inflate(R.layout.item_card_route_points_first, container, false);
                    } else {
                        linearLayout = (LinearLayout) inflater.inflate(R.layout.item_card_route_points, container, false);
                    }
                } else  {
                    linearLayout = (LinearLayout) inflater.inflate(R.layout.item_card_points, container, false);
                }
                Coordinates coordinates = points.get(i);

                Coordinates destinationPoint = coordinates;

                if (route)
                    destinationPoint = points.get(points.size() - 1);
                if (myLocation != null) {
                    // Distance is measured to the row's own point, even in route mode where the
                    // tap leads to the last point.
                    double distance = LocationUtil.CalculationDistance(myLocation, new LatLng(coordinates.getLat(), coordinates.getLon()));
                    ((TextView) linearLayout.findViewById(R.id.points_distance)).setText(LocationUtil.getDistanceString(distance, LocationUtil.isMetricSystem()));
                }
                ((TextView) linearLayout.findViewById(R.id.points_title)).setText(coordinates.getTitle());

                // Copied into an effectively final local so the click lambda can capture it.
                Coordinates finalDestinationPoint = destinationPoint;
                linearLayout.setOnClickListener(v -> {
                    ((CardActivity) requireActivity()).onClickWalk(new LatLng(finalDestinationPoint.getLat(), finalDestinationPoint.getLon()), getWayPoints(coordinates), objects, coordinates);
                    dismiss();
                });

                pointsLayout.addView(linearLayout);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Collects points starting from the first one whose lat and lon equal the tapped point, up to
     * but not including the last point. With points A, B, C and D, tapping B gives [B, C], tapping
     * A gives [A, B, C], and tapping D gives an empty list. Returns null outside route mode.
     */
    private ArrayList<LatLng> getWayPoints(Coordinates coordinates) {
        if (!route)
            return null;
        ArrayList<LatLng> wayPoints = new ArrayList<>();
        Boolean add = false;
        for (int i = 0; i < points.size() - 1; i++) {
            Coordinates newPoint = points.get(i);
            // Matching is by coordinate values, so when two points share coordinates the list
            // starts at the first of them.
            if (coordinates.getLat().equals(newPoint.getLat()) && coordinates.getLon().equals(newPoint.getLon()))
                add = true;
            if (add)
                wayPoints.add(new LatLng(newPoint.getLat(), newPoint.getLon()));
        }
        return wayPoints;
    }
}
