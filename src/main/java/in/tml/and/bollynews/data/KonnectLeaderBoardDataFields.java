/*
 * One row of the Konnect leaderboard: a name, a profile image and a description. Each starts as an
 * empty string, so an unset field reads as empty rather than null.
 */
package in.tml.and.bollynews.data;

public class KonnectLeaderBoardDataFields {

	protected String name;
	protected String profileimage;
	protected String desc;

	public KonnectLeaderBoardDataFields() {
		name = "";
		profileimage = "";
		desc = "";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfileimage() {
		return profileimage;
	}

	public void setProfileimage(String profileimage) {
		this.profileimage = profileimage;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
