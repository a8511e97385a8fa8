/*
 * A mutable record for one category: string id and name, an int sort position, two image URL
 * strings, an int active flag and three more strings, each with a plain getter and setter.
 * CategoryData.getSortedData orders these records by position.
 */
package in.tml.and.bollynews.data;

public class CategoryDataFields {

	/******************
        Variable
	 ******************/
	protected String catid    				= "";
	/**
	 * Fields are protected rather than private, so same-package classes and subclasses can read
	 * and write them directly as well as through the setters.
	 */
	protected String catname  				= "";
	/**
	 * position is the only key CategoryData sorts on; an unset position is 0 and sorts ahead of
	 * any positive one.
	 */
	protected int    position  				= 0;
	protected String imageurl 				= "";
	protected String imageurlselected 		= "";
	protected int    isactive				= 0;
	protected String misserviceidclick      = "";
	protected String misserviceidswipe      = "";
	protected String misserviceidread       = "";
    
	/**
	 * Assigns each field the same value its declaration already gives, so a new record always has
	 * "" strings and 0 ints.
	 */
	public CategoryDataFields(){
		 catid    				= "";
		 catname  				= "";
		 position  				= 0;
		 imageurl 				= "";
		 imageurlselected 		= "";
		 isactive				= 0;
		 misserviceidclick      = "";
		 misserviceidswipe      = "";
		 misserviceidread       = "";
	}
	
	/*
	 * Getters and Setters
	 */
	public String    getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	public String    getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	public String    getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public int    getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String    getImageurlselected() {
		return imageurlselected;
	}
	public void setImageurlselected(String imageurlselected) {
		this.imageurlselected = imageurlselected;
	}
	public int getIsactive() {
		return isactive;
	}
	public void setIsactive(int isactive) {
		this.isactive = isactive;
	}
	
	public String getMisserviceidclick() {
		return misserviceidclick;
	}
	public void setMisserviceidclick(String misserviceidclick) {
		this.misserviceidclick = misserviceidclick;
	}
	public String getMisserviceidswipe() {
		return misserviceidswipe;
	}
	public void setMisserviceidswipe(String misserviceidswipe) {
		this.misserviceidswipe = misserviceidswipe;
	}
	public String getMisserviceidread() {
		return misserviceidread;
	}
	public void setMisserviceidread(String misserviceidread) {
		this.misserviceidread = misserviceidread;
	}
}
