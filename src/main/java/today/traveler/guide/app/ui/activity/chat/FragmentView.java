/*
 * Screen callbacks that SendPresenter passes to its request handler for message, image and profile
 * requests.
 */
package today.traveler.guide.app.ui.activity.chat;

import today.traveler.guide.app.model.ChatListModel;

public interface FragmentView {
  void returnUsersInfo(ChatListModel user);

  void showToast(String text);

  void showImageProgress();

  void hideImageProgress();
}
