package software.alsanex.variety.chat.bean;

import java.util.Date;

/**
 * A chat message. Type 1 is a picture (content is its URL), 2 a face (content is its file path),
 * 3 text. isSend is true for the user's own messages.
 */
public class Message {
    /**
     * 1 is a picture, 2 a face and 3 text. ChatAdapter shows any value other than 1 and 3 as a
     * face.
     */
    private int type;
    private int state;
    private String fromUserName;
    private String fromUserAvatar;
    private String toUserName;
    private String toUserAvatar;
    private String content;
    /**
     * Picks the bubble side and which avatar ChatAdapter shows.
     */
    private boolean isSend;
    private boolean sendSuccess;
    /**
     * May be null; the chat then shows an empty time.
     */
    private Date time;

    public Message(int type, int state, String fromUserName, String fromUserAvatar, String toUserName,
                   String toUserAvatar, String content, boolean isSend, boolean sendSuccess, Date time) {
        this.type = type;
        this.state = state;
        this.fromUserName = fromUserName;
        this.fromUserAvatar = fromUserAvatar;
        this.toUserName = toUserName;
        this.toUserAvatar = toUserAvatar;
        this.content = content;
        this.isSend = isSend;
        this.sendSuccess = sendSuccess;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public String getContent() {
        return content;
    }

    public boolean isSend() {
        return isSend;
    }

    public Date getTime() {
        return time;
    }
}
