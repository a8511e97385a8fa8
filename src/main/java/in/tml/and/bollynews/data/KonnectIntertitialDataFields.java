/*
 * Plain mutable holder for three string values, each exposed through an unchecked getter and
 * setter pair.
 */
package in.tml.and.bollynews.data;

public class KonnectIntertitialDataFields {
    protected String isActive;
    protected String isShown;
    protected String imageUrl;

    /**
     * All three start as empty strings, so getters return non-null until a setter stores null.
     */
    public KonnectIntertitialDataFields() {
        this.isActive = "";
        this.isShown = "";
        this.imageUrl = "";
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsShown() {
        return isShown;
    }

    public void setIsShown(String isShown) {
        this.isShown = isShown;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
