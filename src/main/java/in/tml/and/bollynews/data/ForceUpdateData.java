/*
 * Holds two int switches and two message strings in a lazily created shared instance returned by
 * getInstance. The switches start at 0 and the messages as empty strings. Only getInstance is
 * synchronized here; the getters and setters are not. The constructor is public, so objects made
 * with new do not share state with the one getInstance returns.
 */
package in.tml.and.bollynews.data;

public class ForceUpdateData {
	
	private static ForceUpdateData theInstance = null;
	private int isChakdeActive;
	private int isFFFActive;
	private String chakdeMsg = "";
	private String fffMsg = "";
	
	public ForceUpdateData() {
		isChakdeActive = 0;
		isFFFActive = 0;
	}
	
	public static synchronized ForceUpdateData getInstance() {

		if (theInstance == null) {
			theInstance = new ForceUpdateData();
		}

		return theInstance;
	}

	public String getChakdeMsg() {
		return chakdeMsg;
	}

	public void setChakdeMsg(String chakdeMsg) {
		this.chakdeMsg = chakdeMsg;
	}

	public String getFffMsg() {
		return fffMsg;
	}

	public void setFffMsg(String fffMsg) {
		this.fffMsg = fffMsg;
	}

	public int getIsChakdeActive() {
		return isChakdeActive;
	}

	public void setIsChakdeActive(int isChakdeActive) {
		this.isChakdeActive = isChakdeActive;
	}

	public int getIsFFFActive() {
		return isFFFActive;
	}

	public void setIsFFFActive(int isFFFActive) {
		this.isFFFActive = isFFFActive;
	} 
	

}
