/*
 * A mutable, serializable record for one card, with plain getters and setters and no validation.
 * Every String field starts as "" and every int as 0, so an unset field reads as empty or zero
 * rather than null. BollyMasalaData and BookmarkData keep lists of these records, and their
 * setBookmarkFeeds finds records by m_id and rewrites m_isbookmark in place. Because those lists
 * hold references, a change made through one holder is seen by every holder of the same object.
 */
package in.tml.and.bollynews.data;

import java.io.Serializable;

/**
 * Every field is a String or an int, so default Java serialization covers the whole record with no
 * further Serializable types needed.
 */
public class BollyMasalaDataFields  implements Serializable{
	
	/******************
     Variable
	 ******************/	
	private String m_id 				 = "";
	private String m_celebid 			 = "";
	private String m_catid 				 = "";
	private String m_catname 			 = "";
	/**
	 * m_islike and m_isbookmark hold flags as strings, not booleans; the shown code never parses
	 * them, and setBookmarkFeeds stores whatever string it is given.
	 */
	private String m_islike 			 = "";
	/**
	 * The int fields default to 0, so an unset count cannot be told apart from a real zero.
	 */
	private int    m_like 			     = 0;
	private String m_title 			     = "";	
	private String m_desc 				 = "";
	private String m_url 				 = "";
	private String m_type 				 = "";
	private String m_thumb     			 = "";
	private String m_cardtype 			 = "";
	private String m_pTime 				 = "";
	private String m_hdImage 		     = "";
	private String m_shareUrl 		     = "";
	private String m_pagetag 		     = "";
	private String m_isbookmark 		 = "";
	private String m_msg1 			     = "";
	private String m_msg2 			     = "";
	private String m_msg3 			     = "";
	
	/**
	 * 0 is both the default and a possible real position, so a record whose position was never set
	 * cannot be told apart from one set to 0.
	 */
	private int m_cardpostition 		  = 0;
	
	private String m_offeravailed 		  = "";
	/**
	 * The ticket and chance counts are stored independently; nothing here keeps m_remtickets equal
	 * to m_totaltickets minus m_usedtickets, so callers must set them consistently.
	 */
	private int    m_totaltickets 		  = 0;
	private int	   m_usedtickets 		  = 0;
	private int    m_remtickets  		  = 0;
	private int    m_totalchance 		  = 0;
	private int	   m_remchance    		  = 0;
	private int    m_score 		  		  = 0;
	private int    m_totalwinners 		  = 0;
	private String m_headerImageUrl 	  = "";
	
	/* Chak De Variables*/
	private int    m_chakDeCardPostition  = 0;
	/**
	 * Another string flag, empty by default like the other flags.
	 */
	private String m_chakDeIsActive       = "";
	private String m_chakDeImageUrl       = "";
	
	/*
	 * Getters and Setters
	 */
	public String getM_id() {
		return m_id;
	}
	/**
	 * A null id would make setBookmarkFeeds in BollyMasalaData or BookmarkData throw when its loop
	 * reaches this record, because they call equals on the stored id.
	 */
	public void setM_id(String m_id) {
		this.m_id = m_id;
	}
	
	public String getM_celebid() {
		return m_celebid;
	}
	public void setM_celebid(String m_celebid) {
		this.m_celebid = m_celebid;
	}
	
	public String getM_catid() {
		return m_catid;
	}
	public void setM_catid(String m_catid) {
		this.m_catid = m_catid;
	}
	
	public String getM_catname() {
		return m_catname;
	}
	public void setM_catname(String m_catname) {
		this.m_catname = m_catname;
	}
	
	public String getM_islike() {
		return m_islike;
	}
	public void setM_islike(String m_islike) {
		this.m_islike = m_islike;
	}
	
	public int getM_like() {
		return m_like;
	}
	public void setM_like(int m_like) {
		this.m_like = m_like;
	}
	
	public String getM_title() {
		return m_title;
	}
	public void setM_title(String m_title) {
		this.m_title = m_title;
	}
	
	public String getM_desc() {
		return m_desc;
	}
	public void setM_desc(String m_desc) {
		this.m_desc = m_desc;
	}
	
	public String getM_type() {
		return m_type;
	}
	public void setM_type(String m_type) {
		this.m_type = m_type;
	}
	
	public String getM_thumb() {
		return m_thumb;
	}
	public void setM_thumb(String m_thumb) {
		this.m_thumb = m_thumb;
	}
	
	public String getM_pTime() {
		return m_pTime;
	}
	public void setM_pTime(String m_pTime) {
		this.m_pTime = m_pTime;
	}
	
	public String getM_cardtype() {
		return m_cardtype;
	}
	public void setM_cardtype(String m_cardtype) {
		this.m_cardtype = m_cardtype;
	}
	
	public String getM_url() {
		return m_url;
	}
	public void setM_url(String m_url) {
		this.m_url = m_url;
	}
	
	public String getM_hdImage() {
		return m_hdImage;
	}
	public void setM_hdImage(String m_hdImage) {
		this.m_hdImage = m_hdImage;
	}
	
	public String getM_shareUrl() {
		return m_shareUrl;
	}
	public void setM_shareUrl(String m_shareUrl) {
		this.m_shareUrl = m_shareUrl;
	}
	
	public String getM_pagetag() {
		return m_pagetag;
	}
	public void setM_pagetag(String m_pagetag) {
		this.m_pagetag = m_pagetag;
	}
	
	public String getM_isbookmark() {
		return m_isbookmark;
	}
	/**
	 * setBookmarkFeeds passes its isSet string here for each record whose id matches.
	 */
	public void setM_isbookmark(String m_isbookmark) {
		this.m_isbookmark = m_isbookmark;
	}
	
	public String getM_msg1() {
		return m_msg1;
	}
	public void setM_msg1(String m_msg1) {
		this.m_msg1 = m_msg1;
	}
	public String getM_msg2() {
		return m_msg2;
	}
	public void setM_msg2(String m_msg2) {
		this.m_msg2 = m_msg2;
	}
	public String getM_msg3() {
		return m_msg3;
	}
	public void setM_msg3(String m_msg3) {
		this.m_msg3 = m_msg3;
	}
	public int getM_cardpostition() {
		return m_cardpostition;
	}
	public void setM_cardpostition(int m_cardpostition) {
		this.m_cardpostition = m_cardpostition;
	}
	
	public String getM_offeravailed() {
		return m_offeravailed;
	}
	public void setM_offeravailed(String m_offeravailed) {
		this.m_offeravailed = m_offeravailed;
	}
	public int getM_totaltickets() {
		return m_totaltickets;
	}
	public void setM_totaltickets(int m_totaltickets) {
		this.m_totaltickets = m_totaltickets;
	}
	public int getM_usedtickets() {
		return m_usedtickets;
	}
	public void setM_usedtickets(int m_usedtickets) {
		this.m_usedtickets = m_usedtickets;
	}
	public int getM_remtickets() {
		return m_remtickets;
	}
	public void setM_remtickets(int m_remtickets) {
		this.m_remtickets = m_remtickets;
	}
	public int getM_totalchance() {
		return m_totalchance;
	}
	public void setM_totalchance(int m_totalchance) {
		this.m_totalchance = m_totalchance;
	}
	public int getM_remchance() {
		return m_remchance;
	}
	public void setM_remchance(int m_remchance) {
		this.m_remchance = m_remchance;
	}
	public int getM_score() {
		return m_score;
	}
	public void setM_score(int m_score) {
		this.m_score = m_score;
	}
	public String getM_headerImageUrl() {
		return m_headerImageUrl;
	}
	public void setM_headerImageUrl(String m_headerImageUrl) {
		this.m_headerImageUrl = m_headerImageUrl;
	}
	public int getM_totalwinners() {
		return m_totalwinners;
	}
	public void setM_totalwinners(int m_totalwinners) {
		this.m_totalwinners = m_totalwinners;
	}
	
	public int getM_chakDeCardPostition() {
		return m_chakDeCardPostition;
	}
	public void setM_chakDeCardPostition(int m_chakDeCardPostition) {
		this.m_chakDeCardPostition = m_chakDeCardPostition;
	}
	public String getM_chakDeIsActive() {
		return m_chakDeIsActive;
	}
	public void setM_chakDeIsActive(String m_chakDeIsActive) {
		this.m_chakDeIsActive = m_chakDeIsActive;
	}
	public String getM_chakDeImageUrl() {
		return m_chakDeImageUrl;
	}
	public void setM_chakDeImageUrl(String m_chakDeImageUrl) {
		this.m_chakDeImageUrl = m_chakDeImageUrl;
	}
}
