/*
 * Holds three credit amounts, total, redeemed and available, as Strings with plain accessors, all
 * empty on construction. Because they are text, any arithmetic needs parsing first, and the empty
 * default does not parse as a number. Nothing here keeps available equal to total minus redeemed.
 */
package in.tml.and.bollynews.data;

public class GetBRPointsDataFields {

	protected String totalCredit;
	protected String  redeemedCredit;
	protected String availableCredit;
	

	public GetBRPointsDataFields() {
		totalCredit = "";
		redeemedCredit = "";
		availableCredit = "";
	}


	public String getTotalCredit() {
		return totalCredit;
	}


	public void setTotalCredit(String totalCredit) {
		this.totalCredit = totalCredit;
	}


	public String getRedeemedCredit() {
		return redeemedCredit;
	}


	public void setRedeemedCredit(String redeemedCredit) {
		this.redeemedCredit = redeemedCredit;
	}


	public String getAvailableCredit() {
		return availableCredit;
	}


	public void setAvailableCredit(String availableCredit) {
		this.availableCredit = availableCredit;
	}

	
}
