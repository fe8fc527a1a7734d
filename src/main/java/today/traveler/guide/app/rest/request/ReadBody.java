package today.traveler.guide.app.rest.request;

/**
 * Marks a chat as read by the user.
 */
public class ReadBody {

    String userId;
    String chatId;

    public ReadBody(String userId, String chatId) {
        this.userId = userId;
        this.chatId = chatId;
    }
}
