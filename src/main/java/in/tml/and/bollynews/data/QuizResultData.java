/*
 * Serializable holder for five string values with a lazily created shared instance from
 * getInstance; because the constructor is public, separately made objects can also exist and do
 * not share state with it.
 */
package in.tml.and.bollynews.data;

import java.io.Serializable;

public class QuizResultData implements Serializable {
    /**
     * Static, so serialization writes only the five instance fields and never this shared
     * reference.
     */
    private static QuizResultData theInstance = null;
    protected String status;
    protected String certificate;
    protected String celebName;
    protected String shareUrl;
    protected String isShare;


    public static synchronized QuizResultData getInstance() {
        if (theInstance == null) {
            theInstance = new QuizResultData();
        }
        return theInstance;
    }

    /**
     * Each field starts empty, never null, so getters return a non-null value until a setter
     * stores null.
     */
    public QuizResultData() {
        this.status = "";
        this.certificate = "";
        this.celebName = "";
        this.shareUrl = "";
        this.isShare = "";
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCelebName() {
        return celebName;
    }

    public void setCelebName(String celebName) {
        this.celebName = celebName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }
}
