/*
 * Holder for a mix of string and int values, with a shared instance that getInstance creates on
 * first call and returns thereafter; the public constructor also allows independent instances.
 * Strings start empty and ints start at 0, so a fresh object reports zero for each int value until
 * setters run. Every accessor is a plain getter or setter with no range or format checks.
 */
package in.tml.and.bollynews.data;

public class ResponseData {
    private static ResponseData theInstance = null;
    private String m_Status;
    private String m_Msg;
    private String m_Id;
    /**
     * Primitive ints, so unlike the string fields they can never be null; 0 is both the default
     * and a valid setter value, so a read of 0 does not show whether a setter ran.
     */
    private int m_TotalCount;
    private int m_MaxCount;
    /**
     * Held as text, unlike the int fields, so comparisons depend on the exact string stored.
     */
    private String m_IsWinner;
    private String m_RepeatUser;
    private String m_ContentUrl;
    private String m_ImageUrl;
    private String m_Title;
    private String m_Desc;
    private String m_IsVerified;
    /**
     * Four int values in two pairs, the second pair marked with a 1 suffix; each has its own
     * accessors.
     */
    private int m_FBAdActive;
    private int m_FBAdPosition;
    private int m_FBAdActive1;
    private int m_FBAdPosition1;
    /**
     * Unlike its neighbours this field has no m_ prefix, so its accessors are getIsAddClose and
     * setIsAddClose.
     */
    private int isAddClose;


    public static synchronized ResponseData getInstance() {
        if (theInstance == null) {
            theInstance = new ResponseData();
        }
        return theInstance;
    }

    /**
     * Sets every field explicitly, repeating the Java defaults for the ints and replacing the null
     * default of the strings with empty text.
     */
    public ResponseData() {
        this.m_Status = "";
        this.m_Msg = "";
        this.m_Id = "";
        this.m_TotalCount = 0;
        this.m_MaxCount = 0;
        this.m_IsWinner = "";
        this.m_RepeatUser = "";
        this.m_ContentUrl = "";
        this.m_ImageUrl = "";
        this.m_Title = "";
        this.m_Desc = "";
        this.m_IsVerified = "";
        this.m_FBAdActive = 0;
        this.m_FBAdPosition = 0;
        this.m_FBAdActive1 = 0;
        this.m_FBAdPosition1 = 0;
        this.isAddClose = 0;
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

    public String getM_Id() {
        return m_Id;
    }

    public void setM_Id(String m_Id) {
        this.m_Id = m_Id;
    }

    public int getM_TotalCount() {
        return m_TotalCount;
    }

    /**
     * No check against m_MaxCount or against negatives; any int is stored.
     */
    public void setM_TotalCount(int m_TotalCount) {
        this.m_TotalCount = m_TotalCount;
    }

    public int getM_MaxCount() {
        return m_MaxCount;
    }

    public void setM_MaxCount(int m_MaxCount) {
        this.m_MaxCount = m_MaxCount;
    }

    public String getM_IsWinner() {
        return m_IsWinner;
    }

    public void setM_IsWinner(String m_IsWinner) {
        this.m_IsWinner = m_IsWinner;
    }

    public String getM_RepeatUser() {
        return m_RepeatUser;
    }

    public void setM_RepeatUser(String m_RepeatUser) {
        this.m_RepeatUser = m_RepeatUser;
    }

    public String getM_ContentUrl() {
        return m_ContentUrl;
    }

    public void setM_ContentUrl(String m_ContentUrl) {
        this.m_ContentUrl = m_ContentUrl;
    }

    public String getM_ImageUrl() {
        return m_ImageUrl;
    }

    public void setM_ImageUrl(String m_ImageUrl) {
        this.m_ImageUrl = m_ImageUrl;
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

    public void setM_Desc(String m_Desc) {
        this.m_Desc = m_Desc;
    }

    public String getM_IsVerified() {
        return m_IsVerified;
    }

    public void setM_IsVerified(String m_IsVerified) {
        this.m_IsVerified = m_IsVerified;
    }

    public int getM_FBAdActive() {
        return m_FBAdActive;
    }

    public void setM_FBAdActive(int m_FBAdActive) {
        this.m_FBAdActive = m_FBAdActive;
    }

    public int getM_FBAdPosition() {
        return m_FBAdPosition;
    }

    public void setM_FBAdPosition(int m_FBAdPosition) {
        this.m_FBAdPosition = m_FBAdPosition;
    }

    public int getM_FBAdActive1() {
        return m_FBAdActive1;
    }

    public void setM_FBAdActive1(int m_FBAdActive1) {
        this.m_FBAdActive1 = m_FBAdActive1;
    }

    public int getM_FBAdPosition1() {
        return m_FBAdPosition1;
    }

    public void setM_FBAdPosition1(int m_FBAdPosition1) {
        this.m_FBAdPosition1 = m_FBAdPosition1;
    }

    public int getIsAddClose() {
        return isAddClose;
    }

    public void setIsAddClose(int isAddClose) {
        this.isAddClose = isAddClose;
    }
}
