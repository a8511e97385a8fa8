/*
 * Holds one record of text, image and flag values, with getters and setters that only read or
 * assign. The constructor starts every String as empty and daystogo at 0, so an unfilled record
 * reads as empty text and zero days.
 */
package in.tml.and.bollynews.data;

public class ExitDataFields {
	/**
	 * isactive and isFriday are Strings rather than booleans, so any check on them compares text.
	 * That text is either the empty default or whatever was passed to setIsactive or setIsFriday.
	 */
	protected String isactive;
	protected String isFriday;
	protected String adtext1;
	protected String adtext2;
	protected String adtext3;
	protected String adtext4;
	/**
	 * The three image fields are separate Strings with no link between them; each starts empty and
	 * holds only what its own setter stores.
	 */
	protected String adimage;
	protected String menuimage;
	protected String overimage;
	/**
	 * daystogo is an unchecked int, so its setter may store zero or negative values.
	 */
	protected int daystogo;
	
	public ExitDataFields() {
		isactive = "";
		isFriday = "";
		adtext1 = "";
		adtext2 = "";
		adtext3 = "";
		adtext4 = "";
		adimage = "";
		menuimage = "";
		overimage = "";
		daystogo=0;
	}

	public String getIsactive() {
		return isactive;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}
	
	public String getIsFriday() {
		return isFriday;
	}

	public void setIsFriday(String isFriday)
	{
		this.isFriday = isFriday;
	}	

	public String getAdtext1() {
		return adtext1;
	}
	
	public void setAdtext1(String adtext1)
	{
		this.adtext1 = adtext1;
	}
	public String getAdtext2() {
		return adtext2;
	}
	
	public void setAdtext2(String adtext2)
	{
		this.adtext2 = adtext2;
	}

	public String getAdtext3() {
		return adtext3;
	}
	
	public void setAdtext3(String adtext3)
	{
		this.adtext3 = adtext3;
	}
	public String getAdtext4() {
		return adtext4;
	}
	
	public void setAdtext4(String adtext4)
	{
		this.adtext4 = adtext4;
	}
	
	public String getAdimage() {
		return adimage;
	}
	public void setAdimage(String adimage) {
		this.adimage = adimage;
	}
	
	public String getMenuimage() {
		return menuimage;
	}
	
	public void setMenuimage(String menuimage) {
		this.menuimage = menuimage;
	}
	
	public String getOverimage() {
		return overimage;
	}
	
	public void setOverimage(String overimage) {
		this.overimage = overimage;
	}
	
	public int getDaystogo() {
		return daystogo;
	}
	public void setDaystogo(int daystogo) {
		this.daystogo = daystogo;
	}
	
}
