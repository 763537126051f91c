package software.alsanex.variety.sortlistview;

/**
 * A phone contact of the invite list: name, number, photo, the user name and whether the number
 * already belongs to a user (IsExists 1), and its index letter (A-Z or "#").
 */
public class SortModela2 {
    public String phone;
    public String photo;
    public String UserName;
    /**
     * 1 means the number already belongs to a user; any other value shows the invite button.
     */
    public int IsExists;
    public boolean isSelect;
    private String name;
    /**
     * "#" or one capital letter; it is compared as text when sorting, so it must be set before
     * that.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
