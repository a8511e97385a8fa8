/*
 * Holds the fixed endpoint addresses that the app's networking code reads, plus a helper that
 * percent-encodes text for query strings. The addresses are static constants, so callers use them
 * without creating an instance. They span two hosts and mix static HTML pages with API paths, some
 * over HTTPS. The class keeps no per-instance state, and its only mutable member is the version
 * string.
 */
package in.tml.and.bollynews.utils;

import java.net.URLEncoder;

public class Urls {


	/**
	 * These are static HTML pages meant for display, not API calls that return data.
	 */
	static public final String gPrivacyPolicyUrl = "http://app.newsportal.example/bollyapi/policy.html";
	static public final String gTermsUrl = "http://app.newsportal.example/bollyapi/terms.html";
	static public final String gTermsUrlQuiz = "http://app.newsportal.example/bollyapi/terms.html";
	static public final String gChakDeInfoUrlQuiz = "http://app.newsportal.example/bollyapi/chakde_info.html";
	static public final String gChakDeInfoUrlQuiz_HI = "http://app.newsportal.example/bollyapi/chakde_info_hi.html";
	/**
	 * Account, profile and OTP verify or regenerate calls use HTTPS, while most other endpoints on
	 * this host use plain HTTP.
	 */
	static public final String gUserRegister = "https://app.newsportal.example/bollyapi/api/login/appregister";
	static public final String gGetProfile = "https://app.newsportal.example/bollyapi/api/profileNew/getprofile";
	static public final String gShareQuiz = "http://app.newsportal.example/bollyapi/api/share/social";
	static public final String gGetProfileUpdate = "https://app.newsportal.example/bollyapi/api/profileNew/updateprofile";
	static public final String gGetOTPVerify = "https://app.newsportal.example/bollyapi/api/validate/OTP";
	static public final String gGetOTPRegenrate = "https://app.newsportal.example/bollyapi/api/validate/generate";
	/**
	 * These endpoints sit under a separate konnectapi path rather than bollyapi.
	 */
	static public final String gGetKonnect = "http://app.newsportal.example/konnectapi/api/konnect/home";
	static public final String gGetKonnectQuiz = "http://app.newsportal.example/konnectapi/api/konnectquiz/getquestions";

	static public final String gGetKonnectLeaderBoard = "http://app.newsportal.example/konnectapi/api/leaderboard/winners";
	static public final String gGetKonnectWinner = "http://app.newsportal.example/konnectapi/konnect_winner/winner.html";
	static public final String gPostKonnectQuiz = "http://app.newsportal.example/konnectapi/api/konnectuserresponse/answer";
	static public final String gGetLeaderBoard = "http://app.newsportal.example/bollyapi/api/leaderboard/winners";
	static public final String gGetLeaderBoardChakDe = "http://app.newsportal.example/bollyapi/api/leader/winners";
	static public final String gSetPushNotification = "http://app.newsportal.example/bollyapi/api/deviceregister/notionoff";
	static public final String gSetStoryLikes = "http://app.newsportal.example/bollyapi/api/like/add";
	static public final String gSetMISClick = "http://app.newsportal.example/bollyapi/api/tracking/logging";
	static public final String gSetPOllFishServey = "http://app.newsportal.example/bollyapi/api/pollfish/innerpostback";


	/**
	 * Device registration and both quiz families use a second host over HTTPS. Each quiz family
	 * has a get-questions URL, a complete URL for the whole quiz and an Answer URL for a single
	 * response.
	 */
	static public final String gRegDevice = "https://www.quizportal.example/bollyapi/api/deviceregister/register";

	static public final String gGetQuiz = "https://www.quizportal.example/bollyapi/api/fffQuizNew/getquestions";
	static public final String gPostQuiz = "https://www.quizportal.example/bollyapi/api/fffQuizServerNew/complete";
	static public final String gPostQuizSingle = "https://www.quizportal.example/bollyapi/api/fffQuizServerNew/Answer";

	static public final String gGetChakDeQuiz = "https://www.quizportal.example/bollyapi/api/tnfServerNew/getquestions";
	static public final String gPostChakDeQuiz = "https://www.quizportal.example/bollyapi/api/serverNew/complete";
	static public final String gPostChakDeQuizSingle = "https://www.quizportal.example/bollyapi/api/serverNew/Answer";
	/**
	 * Voucher lists, the chance count and the feeds go back to the first host over plain HTTP.
	 */
	static public final String gGetChakdeVoucherList = "http://app.newsportal.example/bollyapi/api/ChakDeVoucherListNew/getchakdevouchers";
	static public final String gGetFFFVoucherList = "http://app.newsportal.example/bollyapi/api/FFFVoucherListNew/getfffvouchers";
	static public final String gGetChakDeRefreshed = "http://app.newsportal.example/bollyapi/api/userchances/count";
	static public final String gGetBollyMasala = "http://app.newsportal.example/bollyapi/api/getbollymasala/feeds";


	/**
	 * This field is not final, so any code may reassign it at runtime, and readers see whatever
	 * value was last written.
	 */
	static public String strAppVer = "3.0.3";

	// Returns the UTF-8 URL-encoded value, or an empty string if encoding fails
	public static String encodeString(String u){
		String encode = "";
		try {
			// Form encoding turns "a b&c" into "a+b%26c", so spaces become plus signs rather than
			// %20. A null argument makes encode throw NullPointerException, which the catch
			// absorbs, so the method returns the empty string in that case too.
			encode = URLEncoder.encode(u,"utf-8");
		}
		catch (Exception e){

		}
		return encode;
	}
}
