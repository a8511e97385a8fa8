/*
 * One city entry of the Konnect contest: a numeric id, a name and a description. The id defaults
 * to 0 and the texts to empty strings.
 */
package in.tml.and.bollynews.data;

public class KonnectCityDataFields {

	protected int cityid;
	protected String cityname;
	protected String cityDesc;

	public KonnectCityDataFields() {
		cityid = 0;
		cityname = "";
		cityDesc = "";
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCityDesc() {
		return cityDesc;
	}

	public void setCityDesc(String cityDesc) {
		this.cityDesc = cityDesc;
	}
}
