package today.traveler.guide.app.model;

import today.traveler.guide.app.rest.request.Attachment;

/**
 * A chat message document: author, text (may be HTML), an optional attachment with its size
 * text, and the creation time in epoch milliseconds. A bean, so the chat store can build it.
 */
public class MessageListModel {

    private String userId;
    private String text;
    private Attachment attachment;
    private long createdAt;
    private String size;

    public MessageListModel() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
