package software.alsanex.variety.chat.bean;

/**
 * One face (sticker) image of the chat keyboard, by its file path.
 */
public class Faceicon {
    /**
     * Opened with Uri.fromFile, so this must be a file path, not a URL.
     */
    private String path;

    public Faceicon(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
