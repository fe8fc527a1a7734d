/*
 * Callback that receives the chat row a user tapped.
 */
package today.traveler.guide.app.ui.activity.chat.interfaces;

import today.traveler.guide.app.model.ChatListModel;

public interface IOnItemClick {
    void itemClick(ChatListModel model);
}
