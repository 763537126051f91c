package software.alsanex.variety.chat.bean;

/**
 * One emoji of the chat keyboard; its value is the emoji character, the text it adds to the input.
 */
public class Emojicon {
    /**
     * The keyboard's delete key is an Emojicon too, and is told apart by identity.
     */
    private String value;

    public Emojicon(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
