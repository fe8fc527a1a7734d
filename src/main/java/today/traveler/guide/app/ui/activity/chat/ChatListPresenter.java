/*
 * Loads the chat list through ChatComponent and forwards results to the attached
 * ChatListContract.View. Construction immediately starts an update for 10 items. The component
 * reports back through onSuccess or onFailure, which both use the view set with setView. Loaded
 * items are shown only if the device has a usable network at the moment they arrive; otherwise the
 * error toast is shown instead.
 */
package today.traveler.guide.app.ui.activity.chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.List;

import today.traveler.guide.app.component.ChatComponent;
import today.traveler.guide.app.model.ChatListModel;
import today.traveler.guide.app.objects.Failure;
import today.traveler.guide.app.ui.common.presenter.Presenter;

public class ChatListPresenter extends Presenter<ChatListContract.View> implements ChatComponent.ChatComponentListener {
  private final ChatComponent mChatComp;
  private final Context mContext;

  public ChatListPresenter(Context context) {
    mChatComp = new ChatComponent(context, this);
    mContext = context;
    mChatComp.onStartUpdate(10);
  }

  /**
   * Asks for 10 more than the given count, so passing a current size of 10 requests 20 items.
   */
  public void updateChatList(int limit) {
    mChatComp.onStartUpdate(limit + 10);
  }

  /**
   * On API 23 and later, the active network counts as connected only when it has Wi-Fi, cellular,
   * Ethernet or Bluetooth transport; older versions use the NetworkInfo connected state.
   */
  private Boolean isConnected(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Network network = connectivityManager.getActiveNetwork();
      if (network == null) {
        return false;
      }
      NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
      if (capabilities == null) {
        return false;
      } else {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
      }
    } else {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isConnected();
    }
  }

  @Override
  public void setView(ChatListContract.View view) {
    super.setView(view);
  }

  @Override
  public void onFailure(Failure failure) {
    mView.showErrorToast();
  }

  @Override
  public void onSuccess(List<ChatListModel> items) {
    if (isConnected(mContext)) {
      mView.setDataToRecyclerView(items);
    } else {
      mView.showErrorToast();
    }
  }
}
