/*
 * One leaderboard entry with the player's name, profile image, email, mobile number and time. All
 * are strings that start empty.
 */
package in.tml.and.bollynews.data;

public class LeaderBoardDataFields {

	protected String profilename;
	protected String profileimage;
	protected String email;
	protected String mobile;
	/**
	 * Held as text; nothing here parses it, so its format is whatever the setter was given.
	 */
	protected String time;

	public LeaderBoardDataFields() {
		profilename = "";
		profileimage = "";
		email = "";
		mobile = "";
		time = "";
	}

	public String getProfilename() {
		return profilename;
	}

	public void setProfilename(String profilename) {
		this.profilename = profilename;
	}

	public String getProfileimage() {
		return profileimage;
	}

	public void setProfileimage(String profileimage) {
		this.profileimage = profileimage;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
