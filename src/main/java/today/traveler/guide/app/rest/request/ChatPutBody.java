package today.traveler.guide.app.rest.request;

/**
 * A chat message to send: text with image urls, or an uploaded attachment.
 */
public class ChatPutBody {

    String userId;
    String chatId;
    String text;
    String[] images;
    Attachment attachment;

    public ChatPutBody(String userId, String chatId, String text, String[] images) {
        this.userId = userId;
        this.chatId = chatId;
        this.text = text;
        this.images = images;
    }

    public ChatPutBody(String userId, String chatId, String text, Attachment attachment) {
        this.userId = userId;
        this.chatId = chatId;
        this.text = text;
        this.attachment = attachment;
    }
}
