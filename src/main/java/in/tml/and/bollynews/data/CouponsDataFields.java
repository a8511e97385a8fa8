/*
 * Holds one coupon record of four Strings: coupon date, coupons, expiry date and redeem URL, each
 * with a plain getter and setter. The constructor starts all four as empty strings, so a record
 * read before it is filled yields empty text, not null. Setters accept any value without checking
 * it.
 */
package in.tml.and.bollynews.data;

public class CouponsDataFields {

	protected String couponDate;
	protected String coupons;
	protected String expiryDate;
	protected String redeemUrl;
	

	public CouponsDataFields() {
		couponDate = "";
		coupons = "";
		expiryDate = "";
		redeemUrl = "";
	}


	public String getCouponDate() {
		return couponDate;
	}


	public void setCouponDate(String couponDate) {
		this.couponDate = couponDate;
	}


	public String getCoupons() {
		return coupons;
	}


	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}


	public String getExpiryDate() {
		return expiryDate;
	}


	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}


	public String getRedeemUrl() {
		return redeemUrl;
	}


	public void setRedeemUrl(String redeemUrl) {
		this.redeemUrl = redeemUrl;
	}
	
	
}
