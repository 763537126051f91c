package software.alsanex.variety.view.slidedelete;

import android.content.Context;

/**
 * One button of a swipe menu: its background (a drawable or colour resource), width in pixels,
 * and title with its size (sp) and colour.
 */
public class SwipeMenuItem {
    /**
     * This is a resource id. The value 0 means no background is set on the button.
     */
    private int background;
    /**
     * This is in pixels. The default 0 gives the button no room, and a menu whose widths add up to
     * 0 never opens.
     */
    private int width;
    private String title;
    private int titleSize = 16;
    /**
     * Opaque white, as ARGB.
     */
    private int titleColor = 0xFFFFFFFF;

    /**
     * The context is not kept.
     */
    public SwipeMenuItem(Context context) {
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
