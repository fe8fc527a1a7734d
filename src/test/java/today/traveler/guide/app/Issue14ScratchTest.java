package today.traveler.guide.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import today.traveler.guide.app.service.LocationService;

@RunWith(RobolectricTestRunner.class)
public class Issue14ScratchTest {
    @Test
    public void scratch() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService s = new LocationService(a);
        s.setListener(new LocationService.Listener() {
            public void onStartResolution() { System.out.println("XX resolution"); }
            public void onLocationReceived(Location location) { System.out.println("XX location " + location); }
            public void onLocationFailure() { System.out.println("XX failure"); }
            public void onLocationPermissionFailure() { System.out.println("XX perm"); }
        });
        s.run();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); }
        System.out.println("XX done");
    }
}
