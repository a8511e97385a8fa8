/*
 * Holds the user's profile plus the status and message of a profile response in one shared
 * instance. getInstance creates it on first use and returns that same object afterwards, so every
 * caller reads and writes the same fields.
 */
package in.tml.and.bollynews.data;

public class ProfileData {

	private static ProfileData theInstance = null;
	protected String username;
	protected String userEmail;
	protected String userMobile;
	protected String profileImage;
	/**
	 * Verification kept as text, not a boolean.
	 */
	protected String isVerified;
	protected String status;
	protected String message;

	private ProfileData() {
		username = "";
		userEmail = "";
		userMobile = "";
		profileImage = "";
		isVerified = "";
		status = "";
		message = "";
	}

	/**
	 * Synchronized so that first calls from two threads at once still create only one instance.
	 */
	public static synchronized ProfileData getInstance() {
		if (theInstance == null) {
			theInstance = new ProfileData();
		}
		return theInstance;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getProfileImage() {
		return profileImage;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public String getIsVerified() {
		return isVerified;
	}

	public void setIsVerified(String isVerified) {
		this.isVerified = isVerified;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
