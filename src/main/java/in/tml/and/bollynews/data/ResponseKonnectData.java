/*
 * Twelve-field string holder with one shared instance, created lazily and returned by every
 * getInstance call, alongside a public constructor for separate objects. Scores and times are kept
 * as text, so callers must parse them before comparing, and each setter stores its argument
 * unchanged.
 */
package in.tml.and.bollynews.data;

public class ResponseKonnectData {
    /**
     * Created by the first getInstance call; nothing in this class clears or replaces it.
     */
    private static ResponseKonnectData theInstance = null;
    private String m_Status;
    private String m_Msg;
    private String m_ImageUrl;
    /**
     * Score and time values are strings; the empty default makes Integer.parseInt throw
     * NumberFormatException, so a parse before the setters run fails.
     */
    private String m_CurrentScore;
    private String m_BestScore;
    private String m_CurrentTime;
    private String m_BestTime;
    /**
     * m_Message is a separate field from m_Msg, with its own accessors.
     */
    private String m_Message;
    private String m_ContentUrl;
    private String m_ShareImageUrl;
    private String m_Title;
    private String m_Desc;

    public static synchronized ResponseKonnectData getInstance() {
        if (theInstance == null) {
            theInstance = new ResponseKonnectData();
        }
        return theInstance;
    }

    /**
     * All twelve fields start as empty strings, so getters never return null until a setter stores
     * it.
     */
    public ResponseKonnectData() {
        this.m_Status = "";
        this.m_Msg = "";
        this.m_ImageUrl = "";
        this.m_CurrentScore = "";
        this.m_BestScore = "";
        this.m_CurrentTime = "";
        this.m_BestTime = "";
        this.m_Message = "";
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

    public String getM_ImageUrl() {
        return m_ImageUrl;
    }

    public void setM_ImageUrl(String m_ImageUrl) {
        this.m_ImageUrl = m_ImageUrl;
    }

    public String getM_CurrentScore() {
        return m_CurrentScore;
    }

    public void setM_CurrentScore(String m_CurrentScore) {
        this.m_CurrentScore = m_CurrentScore;
    }

    public String getM_BestScore() {
        return m_BestScore;
    }

    /**
     * Stores whatever text is given; whether it is better than the current score is not checked
     * here.
     */
    public void setM_BestScore(String m_BestScore) {
        this.m_BestScore = m_BestScore;
    }

    public String getM_CurrentTime() {
        return m_CurrentTime;
    }

    public void setM_CurrentTime(String m_CurrentTime) {
        this.m_CurrentTime = m_CurrentTime;
    }

    public String getM_BestTime() {
        return m_BestTime;
    }

    /**
     * Same as setM_BestScore: no comparison with m_CurrentTime is made.
     */
    public void setM_BestTime(String m_BestTime) {
        this.m_BestTime = m_BestTime;
    }

    public String getM_Message() {
        return m_Message;
    }

    public void setM_Message(String m_Message) {
        this.m_Message = m_Message;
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
     * Last setter; the description is stored as is.
     */
    public void setM_Desc(String m_Desc) {
        this.m_Desc = m_Desc;
    }
}
