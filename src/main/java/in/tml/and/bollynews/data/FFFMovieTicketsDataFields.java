/*
 * Holds one record of six Strings: coupon date, coupons, expiry date, redeem URL, status and
 * message. Each has a plain getter and setter. It has the same field layout as
 * ChakDeVouchersDataFields but is a separate type, so values do not convert between the two. Every
 * field starts as the empty string, and setters store any value unchecked.
 */
package in.tml.and.bollynews.data;

public class FFFMovieTicketsDataFields {

	protected String couponDate;
	protected String coupons;
	protected String expiryDate;
	protected String redeemUrl;
	protected String status;
	protected String msg;
	

	public FFFMovieTicketsDataFields() {
		couponDate = "";
		coupons = "";
		expiryDate = "";
		redeemUrl = "";
		status = "";
		msg="";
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


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public String getMsg() {
		return msg;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}

	
}
