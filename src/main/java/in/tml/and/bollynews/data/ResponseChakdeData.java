/*
 * Ten-field string holder with a lazily created shared instance; getInstance returns that same
 * object on every call, so values set through it are seen by any later caller of getInstance. The
 * constructor is public, so new ResponseChakdeData() gives a separate object with its own empty
 * fields. Getters and setters pass references through with no checks.
 */
package in.tml.and.bollynews.data;

public class ResponseChakdeData {
    /**
     * Set once on the first getInstance call and never reset by anything in this class.
     */
    private static ResponseChakdeData theInstance = null;
    private String m_Status;
    private String m_Msg;
    /**
     * m_Msg, m_Msg1 and m_Msg2 are three separate fields with separate accessors.
     */
    private String m_Msg1;
    private String m_Msg2;
    private String m_Score;
    private String m_ImageUrl;
    private String m_ContentUrl;
    private String m_ShareImageUrl;
    private String m_Title;
    private String m_Desc;


    /**
     * Synchronized, so two threads calling it at the same time still get one instance.
     */
    public static synchronized ResponseChakdeData getInstance() {
        if (theInstance == null) {
            theInstance = new ResponseChakdeData();
        }
        return theInstance;
    }

    /**
     * All ten fields begin as empty strings.
     */
    public ResponseChakdeData() {
        this.m_Status = "";
        this.m_Msg = "";
        this.m_Msg1 = "";
        this.m_Msg2 = "";
        this.m_Score = "";
        this.m_ImageUrl = "";
        this.m_ContentUrl = "";
        this.m_ShareImageUrl = "";
        this.m_Title = "";
        this.m_Desc = "";
    }

    public String getM_Status() {
        return m_Status;
    }

    public void setM_Status(String m_Status) {
        this.m_Status = m_Status;
    }

    public String getM_Msg() {
        return m_Msg;
    }

    public void setM_Msg(String m_Msg) {
        this.m_Msg = m_Msg;
    }

    public String getM_Msg1() {
        return m_Msg1;
    }

    public void setM_Msg1(String m_Msg1) {
        this.m_Msg1 = m_Msg1;
    }

    public String getM_Msg2() {
        return m_Msg2;
    }

    public void setM_Msg2(String m_Msg2) {
        this.m_Msg2 = m_Msg2;
    }

    public String getM_Score() {
        return m_Score;
    }

    public void setM_Score(String m_Score) {
        this.m_Score = m_Score;
    }

    public String getM_ImageUrl() {
        return m_ImageUrl;
    }

    public void setM_ImageUrl(String m_ImageUrl) {
        this.m_ImageUrl = m_ImageUrl;
    }

    public String getM_ContentUrl() {
        return m_ContentUrl;
    }

    public void setM_ContentUrl(String m_ContentUrl) {
        this.m_ContentUrl = m_ContentUrl;
    }

    public String getM_ShareImageUrl() {
        return m_ShareImageUrl;
    }

    public void setM_ShareImageUrl(String m_ShareImageUrl) {
        this.m_ShareImageUrl = m_ShareImageUrl;
    }

    public String getM_Title() {
        return m_Title;
    }

    public void setM_Title(String m_Title) {
        this.m_Title = m_Title;
    }

    public String getM_Desc() {
        return m_Desc;
    }

    /**
     * Final setter; like the others it stores the given string, null included, as is.
     */
    public void setM_Desc(String m_Desc) {
        this.m_Desc = m_Desc;
    }
}
