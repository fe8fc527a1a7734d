/*
 * Uploads a captured photo: the file is wrapped as a multipart "file" part and handed to
 * RxRequestHandler together with the signed-in Firebase user's uid. The outcome is reported
 * through SendProfileImageListener, which FacePassFragment implements.
 */
package today.traveler.guide.app.ui.activity.profile.facepass;

import android.content.Context;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import today.traveler.guide.app.ui.activity.chat.FragmentView;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;
import today.traveler.guide.app.ui.common.presenter.Presenter;

public class FacePassPresenter extends Presenter<FragmentView> {
    private Context context;

    RxRequestHandler rxRequestHandler;

    public FacePassPresenter(Context context) {
        this.context = context;
        rxRequestHandler = new RxRequestHandler(context);
    }

    /**
     * If the file is null, or if no Firebase user is signed in, the case is logged to Crashlytics
     * and the method returns without calling either listener method, so the caller's progress
     * state is left as it was.
     */
    public void sendImage(File file, SendProfileImageListener successListener) {
        if (file != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            Log.e("ololo", "sendImage: " + currentUser);
            if (currentUser == null) {
                FirebaseCrashlytics.getInstance().log("Empty firebase user");
                return;
            }
            rxRequestHandler.sendProfileImage(body, currentUser.getUid(), successListener);
        } else {
            FirebaseCrashlytics.getInstance().log("File null");
        }
    }

    /**
     * Callbacks for the upload result: one for success, and one for failure with a message that
     * may be null.
     */
    public interface SendProfileImageListener {
        void successSendImage();

        void errorSendImage(String message);
    }
}
