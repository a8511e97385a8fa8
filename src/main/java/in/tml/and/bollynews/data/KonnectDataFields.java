/*
 * Holds the Konnect contest details as received. They cover whether a contest is on, its id, home
 * image and text, a know-more link, two image sizes and three texts for when no contest runs. They
 * also hold the response status and message, a timer and the list of cities. Strings start empty,
 * the timer at 0 and the city list as an empty list, so an object that is only partly filled can
 * still be read without null checks.
 */
package in.tml.and.bollynews.data;

import java.util.ArrayList;

public class KonnectDataFields {

	/**
	 * Kept as text rather than a boolean, so callers compare it as a string.
	 */
	protected String contestactive;
	protected String contestid;
	protected String homeimage;
	protected String hometext;
	protected String knowMoreUrl;
	protected String largeImage;
	protected String smallImage;
	protected String nocontesttext1;
	protected String nocontesttext2;
	protected String nocontesttext3;
	protected String message;
	protected String status;
	/**
	 * An int whose unit is not set here; it stays 0 when nothing is stored.
	 */
	protected int timer;
	/**
	 * Starts as an empty list rather than null, so it can be iterated or added to at once. The
	 * getter returns this same list, and the setter stores the caller's list itself.
	 */
	protected ArrayList<KonnectCityDataFields> arrayCity;

	public KonnectDataFields() {
		contestactive = "";
		contestid = "";
		homeimage = "";
		hometext = "";
		knowMoreUrl = "";
		largeImage = "";
		smallImage = "";
		nocontesttext1 = "";
		nocontesttext2 = "";
		nocontesttext3 = "";
		message = "";
		status = "";
		timer = 0;
		arrayCity = new ArrayList<>();
	}

	public String getContestactive() {
		return contestactive;
	}

	public void setContestactive(String contestactive) {
		this.contestactive = contestactive;
	}

	public String getContestid() {
		return contestid;
	}

	public void setContestid(String contestid) {
		this.contestid = contestid;
	}

	public String getHomeimage() {
		return homeimage;
	}

	public void setHomeimage(String homeimage) {
		this.homeimage = homeimage;
	}

	public String getHometext() {
		return hometext;
	}

	public void setHometext(String hometext) {
		this.hometext = hometext;
	}

	public String getKnowMoreUrl() {
		return knowMoreUrl;
	}

	public void setKnowMoreUrl(String knowMoreUrl) {
		this.knowMoreUrl = knowMoreUrl;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getNocontesttext1() {
		return nocontesttext1;
	}

	public void setNocontesttext1(String nocontesttext1) {
		this.nocontesttext1 = nocontesttext1;
	}

	public String getNocontesttext2() {
		return nocontesttext2;
	}

	public void setNocontesttext2(String nocontesttext2) {
		this.nocontesttext2 = nocontesttext2;
	}

	public String getNocontesttext3() {
		return nocontesttext3;
	}

	public void setNocontesttext3(String nocontesttext3) {
		this.nocontesttext3 = nocontesttext3;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getTimer() {
		return timer;
	}

	public void setTimer(int timer) {
		this.timer = timer;
	}

	public ArrayList<KonnectCityDataFields> getArrayCity() {
		return arrayCity;
	}

	public void setArrayCity(ArrayList<KonnectCityDataFields> arrayCity) {
		this.arrayCity = arrayCity;
	}
}
