/*
 * Sends chat actions for the signed-in Firebase user: text messages, read receipts, image uploads
 * and profile information updates, each delegated to RxRequestHandler. Every method reads the
 * current user's uid first; with no user it logs to Crashlytics and sends nothing. Message, image
 * and information requests receive the attached FragmentView so results can reach the screen, so
 * setView must be called before them.
 */
package today.traveler.guide.app.ui.activity.chat;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import today.traveler.guide.app.rest.request.ChatPutBody;
import today.traveler.guide.app.rest.request.ReadBody;
import today.traveler.guide.app.ui.booking.use_case.RxRequestHandler;
import today.traveler.guide.app.ui.common.presenter.Presenter;
import today.traveler.guide.app.ui.utils.FileUtils;

public class SendPresenter extends Presenter<FragmentView> {
  RxRequestHandler rxRequestHandler;

  public SendPresenter(Context context) {
    rxRequestHandler = new RxRequestHandler(context);
  }

  public void sendMessage(String chatRoomId, String text, Context context) {
    FirebaseAuth mAuth = FirebaseAuth.getInstance();
    FirebaseUser currentUser = mAuth.getCurrentUser();
    String uid;
    if (currentUser != null) {
      uid = currentUser.getUid();
    } else {
      FirebaseCrashlytics.getInstance().log("Empty firebase user");
      return;
    }
    // Text messages carry no images, so the image array is null.
    String[] images = null;
    ChatPutBody chatPutBody = new ChatPutBody(uid, chatRoomId, text, images);
    // Empty text is dropped without notice; the body is built but never sent.
    if (!text.isEmpty()) {
      rxRequestHandler.sendMessage(chatPutBody, mView);
    }
  }

  public void sendRead(String chatRoomId) {
    String uid;
    FirebaseAuth mAuth = FirebaseAuth.getInstance();
    FirebaseUser currentUser = mAuth.getCurrentUser();
    if (currentUser != null) {
      uid = currentUser.getUid();
    } else {
      FirebaseCrashlytics.getInstance().log("Empty firebase user");
      return;
    }
    ReadBody readPutBody = new ReadBody(uid, chatRoomId);
    rxRequestHandler.sendRead(readPutBody);
  }

  /**
   * Returns false when compression fails or no user is signed in, and true once the upload is
   * handed to the request handler. The progress indicator is shown before either check.
   */
  public boolean sendImage(String chatRoomID, File image) {
    mView.showImageProgress();
    File compressedFile = FileUtils.saveBitmapToFile(image);
    if (compressedFile != null) {
      RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile);
      // The form field is named file and keeps the original file name, while its bytes come from
      // the compressed copy.
      MultipartBody.Part body = MultipartBody.Part.createFormData("file", image.getName(), requestFile);
      FirebaseAuth mAuth = FirebaseAuth.getInstance();
      FirebaseUser currentUser = mAuth.getCurrentUser();
      String uid = null;
      if (currentUser != null) {
        uid = currentUser.getUid();
      } else {
        FirebaseCrashlytics.getInstance().log("Empty firebase user");
        return false;
      }
      rxRequestHandler.sendImage(chatRoomID, body, uid, mView);
    } else {
      FirebaseCrashlytics.getInstance().log("compress file null");
      return false;
    }
    return true;
  }

  @Override
  public void setView(FragmentView view) {
    super.setView(view);
  }

  /**
   * The information string is passed to the handler unchanged together with the uid.
   */
  public void updateUserInformation(String information) {
    String uid;
    FirebaseAuth mAuth = FirebaseAuth.getInstance();
    FirebaseUser currentUser = mAuth.getCurrentUser();
    if (currentUser != null) {
      uid = currentUser.getUid();
    } else {
      FirebaseCrashlytics.getInstance().log("Empty firebase user");
      return;
    }
    rxRequestHandler.updateInformation(uid, information, mView);
  }
}
