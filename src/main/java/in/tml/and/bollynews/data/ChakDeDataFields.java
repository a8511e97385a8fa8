/*
 * Holds one set of settings as plain fields, each with a getter and a setter: text and image
 * strings, integer counters and a timer, survey prompt and result messages, and two separate pairs
 * of Facebook flag and ad-chance count. The constructor gives every field a default, so a fresh
 * object never returns null from a getter. A setter can still store null, because none of them
 * checks its argument. Setters only assign and never relate fields to one another, so whoever
 * fills the object must keep values such as playcount and maxcount consistent.
 */
package in.tml.and.bollynews.data;

public class ChakDeDataFields {

	/**
	 * isactive and iswinner are Strings rather than booleans, so any test on them is a text
	 * comparison; a new object holds the empty string in both.
	 */
	protected String isactive;
	protected String iswinner;
	protected String textmsg1;
	protected String textmsg2;
	protected String textmsg3;
	protected String textmsg4;
	protected String textmsg5;
	protected String textmsg6;
	protected String textmsg7;
	protected String image1;
	protected String image2;
	/**
	 * playcount, maxcount and timer are plain ints with no range checks; the constructor sets
	 * their starting values.
	 */
	protected int playcount;
	protected int maxcount;
	protected int timer;
	
	
	/**
	 * survey_isactive is an int while the Facebook flags below are Strings, so the two kinds of
	 * switch are read and compared differently.
	 */
	protected int survey_chance;
	protected int survey_isactive;
	protected String survey_msg_prompt_before;
	protected String survey_msg_prompt_after;
	protected String survey_msg_result_before;
	protected String survey_msg_result_after;
	
	protected String facebookIsActive;
	protected int facebookAdChances;
	
	/**
	 * The suffixed pair is independent of facebookIsActive and facebookAdChances; setting one pair
	 * never changes the other.
	 */
	protected String facebookIsActive1;
	protected int facebookAdChances1;
	

	/**
	 * Defaults: every String is empty, playcount 1, maxcount 6, timer 100, survey_chance 3,
	 * survey_isactive 0 and both ad-chance counts 0. An object that is never filled in therefore
	 * reads as an inactive survey with no ad chances.
	 */
	public ChakDeDataFields() {
		isactive = "";
		iswinner = "";
		textmsg1 = "";
		textmsg2 = "";
		textmsg3 = "";
		textmsg4 = "";
		textmsg5 = "";
		textmsg6 = "";
		textmsg7 = "";
		image1 = "";
		image2 = "";
		playcount = 1;
		maxcount = 6;
		timer = 100;
		survey_chance = 3;
		survey_isactive = 0;
		survey_msg_prompt_before = "";
		survey_msg_prompt_after = "";
		survey_msg_result_before = "";
		survey_msg_result_after = "";
		facebookIsActive = "";
		facebookAdChances = 0;
		facebookIsActive1 = "";
		facebookAdChances1 = 0;
	}

	public String getIsactive() {
		return isactive;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}

	public String getIswinner() {
		return iswinner;
	}

	public void setIswinner(String iswinner) {
		this.iswinner = iswinner;
	}

	public String getTextmsg1() {
		return textmsg1;
	}

	public void setTextmsg1(String textmsg1) {
		this.textmsg1 = textmsg1;
	}

	public String getTextmsg2() {
		return textmsg2;
	}

	public void setTextmsg2(String textmsg2) {
		this.textmsg2 = textmsg2;
	}

	public String getTextmsg3() {
		return textmsg3;
	}

	public void setTextmsg3(String textmsg3) {
		this.textmsg3 = textmsg3;
	}

	public String getTextmsg4() {
		return textmsg4;
	}

	public void setTextmsg4(String textmsg4) {
		this.textmsg4 = textmsg4;
	}

	public String getTextmsg5() {
		return textmsg5;
	}

	public void setTextmsg5(String textmsg5) {
		this.textmsg5 = textmsg5;
	}

	public String getTextmsg6() {
		return textmsg6;
	}

	public void setTextmsg6(String textmsg6) {
		this.textmsg6 = textmsg6;
	}

	public String getTextmsg7() {
		return textmsg7;
	}

	public void setTextmsg7(String textmsg7) {
		this.textmsg7 = textmsg7;
	}

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public int getPlaycount() {
		return playcount;
	}

	public void setPlaycount(int playcount) {
		this.playcount = playcount;
	}

	public int getMaxcount() {
		return maxcount;
	}

	public void setMaxcount(int maxcount) {
		this.maxcount = maxcount;
	}

	public int getTimer() {
		return timer;
	}

	public void setTimer(int timer) {
		this.timer = timer;
	}

	// survey

	public int getSurvey_chance() {
		return survey_chance;
	}

	public void setSurvey_chance(int survey_chance) {
		this.survey_chance = survey_chance;
	}

	public int getSurvey_isactive() {
		return survey_isactive;
	}

	public void setSurvey_isactive(int survey_isactive) {
		this.survey_isactive = survey_isactive;
	}

	/**
	 * The survey message accessors do not share one spelling: getSurveymsgpromptbefore pairs with
	 * setSurveyMsgPromptBefore, and getSurveymsgPromptAfter pairs with setSurveymsgpromptafter.
	 * Callers must use the exact names shown.
	 */
	public String getSurveymsgpromptbefore() {
		return survey_msg_prompt_before;
	}

	public void setSurveyMsgPromptBefore(String survey_msg_prompt_before) {
		this.survey_msg_prompt_before = survey_msg_prompt_before;
	}

	public String getSurveymsgPromptAfter() {
		return survey_msg_prompt_after;
	}

	public void setSurveymsgpromptafter(String survey_msg_prompt_after) {
		this.survey_msg_prompt_after = survey_msg_prompt_after;
	}

	public String getSurveymsgresultbefore() {
		return survey_msg_result_before;
	}

	public void setSurveyMsgResultBefore(String survey_msg_result_before) {
		this.survey_msg_result_before = survey_msg_result_before;
	}

	public String getSurveymsgresultafter() {
		return survey_msg_result_after;
	}

	public void setSurveyMsgResultAfter(String survey_msg_result_after) {
		this.survey_msg_result_after = survey_msg_result_after;
	}

	public String getFacebookIsActive() {
		return facebookIsActive;
	}

	public void setFacebookIsActive(String facebookIsActive) {
		this.facebookIsActive = facebookIsActive;
	}

	public int getFacebookAdChances() {
		return facebookAdChances;
	}

	public void setFacebookAdChances(int facebookAdChances) {
		this.facebookAdChances = facebookAdChances;
	}
	
	
	public int getFacebookAdChances1() {
		return facebookAdChances1;
	}

	public void setFacebookAdChances1(int facebookAdChances1) {
		this.facebookAdChances1 = facebookAdChances1;
	}

	public String getFacebookIsActive1() {
		return facebookIsActive1;
	}

	public void setFacebookIsActive1(String facebookIsActive1) {
		this.facebookIsActive1 = facebookIsActive1;
	}

}
