/*
 * Callbacks a chat list screen implements so ChatListPresenter can hand it loaded chats or report
 * errors.
 */
package today.traveler.guide.app.ui.activity.chat;

import java.util.List;

import today.traveler.guide.app.model.ChatListModel;

public interface ChatListContract {
  interface View {
    void setDataToRecyclerView(List<ChatListModel> items);

    void showErrorToast();

    void onResponseFailure(Throwable throwable);
  }
}
