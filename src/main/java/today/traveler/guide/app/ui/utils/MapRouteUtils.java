/*
 * Checks by package name whether a maps app is installed, and builds a view intent that opens a
 * route in Yandex Maps or in Google Maps navigation. The two package names also serve as the
 * allowed values of the route argument.
 */
package today.traveler.guide.app.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MapRouteUtils {
    public static final String ROUTE_PROVIDER_GOOGLE = "com.google.android.apps.maps";
    public static final String ROUTE_PROVIDER_YANDEX = "ru.yandex.yandexmaps";

    public static boolean isRouteProviderIntalled(final Context context, final String appId) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception becomes false.
            packageManager.getPackageInfo(appId, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent routeBuilderIntentFactoryMethod(final @RouteProviders String route, final Double lat1, final Double lon1,
                                                         final Double lat2, final Double lon2) {
        switch (route) {
            case ROUTE_PROVIDER_YANDEX:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("yandexmaps://maps.yandex.ru/?rtext=" + lat1 + "," + lon1 + "~" + lat2 + "," + lon2 + "&rtt=pd"));
            // Google navigation takes only the destination, so lat1 and lon1 are unused here, and
            // any unrecognised route string also lands in this branch. setPackage makes the intent
            // open only in Google Maps.
            case ROUTE_PROVIDER_GOOGLE:
            default:
                final Uri navigationUri = Uri.parse("google.navigation:q=" + lat2 + "," + lon2);
                final Intent navigation = new Intent(Intent.ACTION_VIEW, navigationUri);
                navigation.setPackage(ROUTE_PROVIDER_GOOGLE);
                return navigation;
        }
    }

    @StringDef({ROUTE_PROVIDER_GOOGLE, ROUTE_PROVIDER_YANDEX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RouteProviders {
    }
}
