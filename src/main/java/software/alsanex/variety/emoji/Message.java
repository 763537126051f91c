package software.alsanex.variety.emoji;

/**
 * A message of the emoji comment bar: its text, whether the user sent it, and its time.
 */
public class Message {
    private String content;
    private boolean send;
    private String time;

    public void setContent(String content) {
        // Kept as text, not a Date; nothing in this class parses or checks it.
        this.content = content;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
