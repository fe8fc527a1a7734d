/*
 * Turns an opened OneSignal push notification into an activity launch. notificationOpened reads
 * the notification's additional JSON data and by default starts SplashActivity. It adds an extra
 * named after the "path" value, carrying either the "path_id" or the path itself. A "launchURL"
 * path with a non-empty "url" instead opens that URL with an ACTION_VIEW intent. The Context given
 * to the constructor is kept and used to start the activity.
 */
package today.traveler.guide.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import today.traveler.guide.app.ui.activity.splash.SplashActivity;

public class OneSignalOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    private Context mContext;

    public OneSignalOpenedHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult notificationOpenedResult) {
        JSONObject extras = notificationOpenedResult.getNotification().getAdditionalData();

        //Create new intent
        Intent startIntent = new Intent(mContext, SplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
        // REORDER_TO_FRONT brings an existing SplashActivity forward instead of stacking another
        // one.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

        // if extras are not null
        if (extras != null) {
            // get params from JSON object
            final String pathParam = extras.optString("path");
            final String pathIdParam = extras.optString("path_id");
            final String actionParameter = extras.optString("action");
            final String url = extras.optString("url");

            Iterator<String> iterator = extras.keys();
            HashMap<String, String> map = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!(
                        key.equals("url") ||
                                key.equals("path") ||
                                key.equals("path_id") ||
                                key.equals("action")
                )) {
                    map.put(key, extras.optString(key));
                }
            }

            //if path param non empty we process one of cases
            if (!pathParam.isEmpty()) {

                // if id is available, we set id to intent
                if (!pathIdParam.isEmpty()) {
                    // Only object, category and service use the id. For example
                    // {"path":"object","path_id":"42"} yields the extra "param.push.object" =
                    // "42". Every path then also goes through the next switch.
                    switch (pathParam) {
                        case "object":
                            startIntent.putExtra("param.push.object", pathIdParam);
                            break;
                        case "category":
                            startIntent.putExtra("param.push.category", pathIdParam);
                            break;
                        case "service":
                            startIntent.putExtra("param.push.service", pathIdParam);
                            break;
                    }
                }

                // These paths need no id, so the extra's value is just the path name. An unknown
                // path adds nothing, and SplashActivity opens with no push extra.
                switch (pathParam) {
                    case "favorites":
                        startIntent.putExtra("param.push.favorites", pathParam);
                        break;
                    case "webcams":
                        startIntent.putExtra("param.push.webcams", pathParam);
                        break;
                    case "map":
                        startIntent.putExtra("param.push.map", pathParam);
                        break;
                    case "events":
                        startIntent.putExtra("param.push.events", pathParam);
                        break;
                    case "profile":
                        startIntent.putExtra("param.push.profile", pathParam);
                        break;
                    case "launchURL":
                        if (!url.isEmpty()) {
                            // The whole intent is replaced, so any extra set above is dropped and
                            // the flags must be set again.
                            startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        break;
                }
            }
        }
        mContext.startActivity(startIntent);
    }
}
