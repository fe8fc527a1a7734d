/*
 * Starts the video list, video card and booking screens. Each method asks the target activity for
 * its calling intent and launches that intent from the given context. This means the extras each
 * screen needs are packed by that screen's own code, not here.
 */
package today.traveler.guide.app.ui.utils;

import android.content.Context;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import today.traveler.guide.app.objects.domain.ActionTemplate;
import today.traveler.guide.app.objects.domain.Video;
import today.traveler.guide.app.ui.booking.booking.BookingActivity;
import today.traveler.guide.app.ui.video.activity.card.VideoCardActivity;
import today.traveler.guide.app.ui.video.activity.list.VideoListActivity;

/**
 * The class declares no fields, so the one shared instance carries nothing from one call to the
 * next.
 */
@Singleton
public class UtilsNavigation {

    @Inject
    public UtilsNavigation() {
    }

    public void startVideoListActivity(Context context) {
        context.startActivity(VideoListActivity.getCallingIntent(context));
    }

    public void startVideoCardActivity(Context context, Video video) {
        context.startActivity(VideoCardActivity.getCallingIntent(context, video));
    }

    /**
     * Passes the template, its required fields and the type pair straight to BookingActivity's
     * calling intent. Nothing is checked here, so null or empty values go through as given.
     */
    public void startActionTemplateActivity(Context context,
                                            ActionTemplate actionTemplate,
                                            List<today.traveler.guide.app.objects.ActionTemplate.Field> requiredFields,
                                            String type, String typeId) {
        context.startActivity(BookingActivity.getCallingIntent(
                context, actionTemplate, requiredFields, type, typeId));
    }
}
