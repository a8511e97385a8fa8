/*
 * Client for the app's web API. Each public static method builds a JSON body from its arguments,
 * values stored in Preferences and device fields from Utils, sends it through post, parses the
 * JSON-array answer and copies fields into shared singletons (ResponseData, BollyMasalaData,
 * ChakDeData, the leaderboard and voucher lists) or into the quiz database adapters. post is the
 * one transport: it adds timestamp, hash, session-token and IV headers, and keeps any IV the
 * server returns in the static initializeVector. Encrypted calls encrypt the body with a fresh IV
 * and a key from Utils, then decrypt the answer with that stored IV, so each decryption must
 * follow its own post. Login stores the session token that later posts send, and the quiz fetch,
 * answer and complete methods share question lists and tables, so they run in that order, while
 * caught parse or network failures end as a false return, reported in many methods through
 * Utils.fireGCMEvent.
 */
package in.tml.and.bollynews.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.activities.FlipContentActivity;
import in.tml.and.bollynews.activities.QuizActivity;
import in.tml.and.bollynews.data.BollyMasalaData;
import in.tml.and.bollynews.data.BollyMasalaDataFields;
import in.tml.and.bollynews.data.CategoryData;
import in.tml.and.bollynews.data.CategoryDataFields;
import in.tml.and.bollynews.data.ChakDeData;
import in.tml.and.bollynews.data.ChakDeDataFields;
import in.tml.and.bollynews.data.ChakDeQuizQuestionsData;
import in.tml.and.bollynews.data.ChakDeQuizQuestionsDataFields;
import in.tml.and.bollynews.data.ChakDeVouchersData;
import in.tml.and.bollynews.data.ChakDeVouchersDataFields;
import in.tml.and.bollynews.data.ExitData;
import in.tml.and.bollynews.data.ExitDataFields;
import in.tml.and.bollynews.data.FFFMovieTicketsData;
import in.tml.and.bollynews.data.FFFMovieTicketsDataFields;
import in.tml.and.bollynews.data.ForceUpdateData;
import in.tml.and.bollynews.data.KonnectCityDataFields;
import in.tml.and.bollynews.data.KonnectData;
import in.tml.and.bollynews.data.KonnectDataFields;
import in.tml.and.bollynews.data.KonnectIntertitialData;
import in.tml.and.bollynews.data.KonnectIntertitialDataFields;
import in.tml.and.bollynews.data.KonnectLeaderBoardData;
import in.tml.and.bollynews.data.KonnectLeaderBoardDataFields;
import in.tml.and.bollynews.data.KonnectQuizQuestionsData;
import in.tml.and.bollynews.data.KonnectQuizQuestionsDataFields;
import in.tml.and.bollynews.data.LeaderBoardData;
import in.tml.and.bollynews.data.LeaderBoardDataFields;
import in.tml.and.bollynews.data.ProfileData;
import in.tml.and.bollynews.data.QuizAnswerDataFields;
import in.tml.and.bollynews.data.QuizQuestionsData;
import in.tml.and.bollynews.data.QuizQuestionsDataFields;
import in.tml.and.bollynews.data.ResponseChakdeData;
import in.tml.and.bollynews.data.ResponseData;
import in.tml.and.bollynews.data.ResponseKonnectData;
import in.tml.and.bollynews.db.ChakDeDBAdapter;
import in.tml.and.bollynews.db.DBAdapter;
import in.tml.and.bollynews.db.KonnectDBAdapter;
import in.tml.and.bollynews.utils.CryptLib;
import in.tml.and.bollynews.utils.LocaleHelper;
import in.tml.and.bollynews.utils.Preferences;
import in.tml.and.bollynews.utils.Urls;
import in.tml.and.bollynews.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : Web service calls made over OkHttp.
 */
public class RequestConnection {

    /**
     * The Constant JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One builder shared by every post call. Each call applies the three timeout fields to it
     * again and then builds a fresh OkHttpClient from it, so a changed timeout value takes effect
     * on the very next request without any other setup.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    /**
     * Seconds allowed to open a connection, 15 unless changed. The field is public and mutable and
     * post reads it at every call rather than once, so an assignment anywhere in the app changes
     * the limit for every later request.
     */
    public static int connectionTimeOut = 15;// connection timeout
    /**
     * Seconds allowed for sending the request body, 15 by default; post reads it on every call,
     * the same way as the connection timeout.
     */
    public static int writeTimeOut = 15;//write timeout
    /**
     * Seconds to wait for answer data, 15 by default. A slow server that passes this limit makes
     * post throw, which each caller treats as a network failure.
     */
    public static int readTimeOut = 15;//read timeout
    /**
     * Holds the IV from the IVToken header of the most recent answer that carried one. Every
     * encrypted method passes it to Utils.decryptResponse right after its own post returns, so it
     * is shared, overwritten state and not a value tied to one call.
     */
    public static String initializeVector = "";

    /**
     * Instantiates a new request connection.
     */
    public RequestConnection() {

    }

    /**
     * Description : Call web service.
     *
     * @param context       the context
     * @param url           the API end point url
     * @param json          the Request Parameters in JSON Format
     * @param ivToken       the IV sent in the IVToken header
     * @return the HTTP response
     * @throws IOException when the call fails (a timeout, a lost connection or an unreadable answer)
     */
    public static String post(final Context context, final String url, final String json, final String ivToken) throws IOException {

        // Everything inside, including the Preferences and Utils calls that build headers, is
        // caught at the end and rethrown as an IOException, so each caller needs only one catch
        // for any failure in this method.
        try {
            // The body goes out exactly as given. For most callers it is plain JSON text; for the
            // encrypted calls it is the string from Utils.encryptResponse, which is still labelled
            // with the JSON media type.
            final RequestBody body = RequestBody.create(JSON, json);
            // A new client is built per call from the shared builder, so each request uses the
            // current connectionTimeOut, writeTimeOut and readTimeOut values, 15 seconds each
            // unless some other code changed them.
            final OkHttpClient eagerClient = httpClient.connectTimeout(connectionTimeOut, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.SECONDS)
                    .readTimeout(readTimeOut, TimeUnit.SECONDS)
                    .build();

            final Request request;
            // The session headers use the stored token once login has saved a non-blank one. A
            // token made only of spaces trims to empty and falls to the else branch, which sends
            // an empty SessionToken.
            if (!Preferences.getInstance().getSessionToken(context).trim().equalsIgnoreCase("") && Preferences.getInstance().getSessionToken(context).trim().length() > 0) {
                // One timestamp value is used both as the TimeStamp header and inside the
                // ClientHash input. ClientHash is Utils.HashCode over the token, the timestamp and
                // the R.string.token resource, joined in that order.
                final long timeStamp = System.currentTimeMillis();
                // The token is read again untrimmed, so any spaces around it are both hashed and
                // sent in the SessionToken header exactly as stored.
                final String strSessionToken = Preferences.getInstance().getSessionToken(context);
                request = new Request.Builder()
                        .url(url)
                        .addHeader("TimeStamp", "" + timeStamp)
                        .addHeader("ClientHash", Utils.HashCode(strSessionToken + timeStamp + Utils.getUpdatedResources(context).getString(R.string.token)))
                        .addHeader("SessionToken", strSessionToken)
                        .addHeader("IVToken", ivToken)
                        .post(body)
                        .build();
            } else {
                // Without a session the same four headers still go out. SessionToken is empty, so
                // ClientHash covers only the timestamp followed by the resource string.
                final long timeStamp = System.currentTimeMillis();
                final String strSessionToken = "";
                request = new Request.Builder()
                        .url(url)
                        .addHeader("TimeStamp", "" + timeStamp)
                        .addHeader("ClientHash", Utils.HashCode(strSessionToken + timeStamp + Utils.getUpdatedResources(context).getString(R.string.token)))
                        .addHeader("SessionToken", strSessionToken)
                        .addHeader("IVToken", ivToken)
                        .post(body)
                        .build();
            }
            // execute blocks the calling thread until the answer arrives or a timeout fires.
            // Android does not allow network calls on the main thread, so every method in this
            // class has to be called from a background thread.
            final Response response = eagerClient.newCall(request).execute();
            // Only an encrypted answer carries an IV; a plain answer running alongside must not
            // clear the one an encrypted call is about to decrypt with.
            if (response.header("IVToken") != null) {
                // The stored IV is kept until a later answer carries another IVToken header. When
                // an answer has no such header, the next decryptResponse call reads whatever value
                // an earlier answer left here.
                initializeVector = response.header("IVToken");
            }
            // The HTTP status code is never checked. Whatever body arrives is returned, and each
            // caller's JSON parse decides success; string() reads the whole body into memory at
            // once.
            return response.body().string();


        } catch (final Exception ex) {
            // Wrapping keeps the original exception as the cause, so the e.getMessage() that
            // callers add to their event names holds the cause's class name and message.
            throw new IOException(ex);
        }
    }

    /**
     * Description : Register FCM ID and Device Information.
     *
     * @param context  the context
     * @param isActive the is active
     * @return true, if successful
     */
    public static boolean getRegDevice(final Context context, final boolean isActive) {
        // The result is true whenever the answer parses as a JSON array, whatever status it
        // reports. The status itself is left in ResponseData for the caller to check.
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                final String isSet;
                // isActive true sends "1" in the isactive field and false sends "0"; no other
                // value is possible.
                if (isActive) {
                    isSet = "1";
                } else {
                    isSet = "0";
                }
                // regid and uachannel are read from Preferences at the moment of the call, so the
                // server receives whatever values were stored there before this method ran.
                jsonParam.put("regid", Preferences.getInstance().getRegId(context));
                jsonParam.put("uachannel", Preferences.getInstance().getChannelId(context));
                jsonParam.put("isactive", isSet);
                jsonParam.put("servicename", "B20");
                // email, name and dob are always sent as empty strings by this call, whatever the
                // stored profile holds.
                jsonParam.put("email", "");
                jsonParam.put("name", "");
                jsonParam.put("dob", "");
                jsonParam.put("source", "app");
                // The msisdn field is filled with Utils.getDeviceId, not with the mobile number
                // kept in Preferences.
                jsonParam.put("msisdn", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("version", Urls.strAppVer);
                jsonParam.put("mode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                // A failed put only prints its trace. The partly built object is still sent below
                // with whatever fields were added before the failure.
                ex.printStackTrace();
            }

            // Plain, unencrypted post with an empty IVToken header. An IOException here skips all
            // parsing and goes straight to the outer catch.
            final String resString = post(context, "https://secure.bollyhost.example/bollyapi/api/deviceregister/register", jsonParam.toString(), "");
            try {
                JSONArray jsonArray = new JSONArray(resString);
                // Each element overwrites the stored status, so with several elements the last
                // one's status is what ResponseData keeps. An empty array leaves the previous
                // status in place and the method still returns true.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mObject = jsonArray.getJSONObject(i);
                    ResponseData.getInstance().setM_Status(mObject.optString("status"));
                }
                isResult = true;
            } catch (final Exception e) {
                // Parse errors report an event named API_Exception_RegDevice_ plus the message,
                // while network errors below use the API_IOException_ prefix instead, so the two
                // causes can be told apart.
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_RegDevice_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_RegDevice_" + e.getMessage());
        }
        return isResult;
    }


    /**
     * Description : It will fetch the News and Movie Information.
     *
     * @param context  the context
     * @param storyId  the story id
     * @param celebId  the celeb id
     * @param catId    the cat id
     * @param pageNo   the page no
     * @param intent   the intent
     * @param isHandler whether the result is also sent to the intent's messenger
     * @param isNotify the notify
     * @return true, if successful
     */
    public static boolean getBollyMasala(final Context context, final String storyId, final String celebId,
                                         final String catId, final String pageNo, final Intent intent, final boolean isHandler, final boolean isNotify) {
        // Returns true only when the whole answer parses. On any failure the shared lists may
        // already be cleared or partly filled, because clearing and adding happen while parsing
        // goes on.
        boolean isResult;
        try {

            final JSONObject jsonParam = new JSONObject();
            try {
                // The four ids are sent exactly as given. pageNo is also used below to choose
                // between a full refresh on page "0" and appending to what is already shown.
                jsonParam.put("storyid", storyId);
                jsonParam.put("celebid", celebId);
                jsonParam.put("catid", catId);
                jsonParam.put("pageno", pageNo);
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("version", Urls.strAppVer);
                jsonParam.put("mode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            // Plain post. This feed call is not encrypted, so it sends an empty IV and never reads
            // initializeVector.
            String url = "https://feeds.bollyhost.example/bollyapi/api/getbollymasala/feeds";
            final String resString = post(context, url, jsonParam.toString(), "");
            try {
                // Clearing happens before the answer is parsed, so a page-0 answer that fails to
                // parse leaves the card list empty instead of keeping the old cards.
                if (pageNo.equalsIgnoreCase("0")) {// Page no 0 means that it is the first request that tell the whole list will be refresh
                    BollyMasalaData.getInstance().clearCardDetailsArrayList();
                }

                // The answer must be a JSON array. An empty array makes getJSONObject(0) throw,
                // and that is handled as a failed parse.
                JSONArray jsonArray = new JSONArray(resString);
                // Counts, message and ad flags come from the first element only. The loop below
                // walks every element for the content arrays.
                JSONObject mObject = jsonArray.getJSONObject(0);
                ResponseData.getInstance().setM_Status(mObject.optString("status"));
                // optInt gives 0 for a missing or non-numeric field and optString gives an empty
                // string, so absent top-level fields never fail the parse.
                ResponseData.getInstance().setM_TotalCount(mObject.optInt("totalcount"));
                ResponseData.getInstance().setM_MaxCount(mObject.optInt("maxcount"));
                ResponseData.getInstance().setM_Msg(mObject.optString("message"));
                ResponseData.getInstance().setM_FBAdActive(mObject.optInt("facebookactive"));
                ResponseData.getInstance().setM_FBAdPosition(mObject.optInt("facebookposition"));
                ResponseData.getInstance().setM_FBAdActive1(mObject.optInt("facebookactive1"));
                ResponseData.getInstance().setM_FBAdPosition1(mObject.optInt("facebookposition1"));
                ResponseData.getInstance().setIsAddClose(mObject.optInt("isAddClose"));

                // Each element must hold the bollymasala, interstitial and tfquiz arrays, plus
                // bollyquiz and konnect on page 0, because they are read with getJSONArray. A
                // missing one throws and fails the whole call.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    JSONArray results = object.getJSONArray("bollymasala");
                    // An empty section records its own tracking code in
                    // Utils.MIS_BOLLY_API_TRAKING. Later sections overwrite it, so after the loop
                    // the value names the last empty section checked, in the order news, quiz,
                    // interstitial, category, ChakDe, force update, Konnect.
                    if (results.length() <= 0) {
                        Utils.MIS_BOLLY_API_TRAKING = Utils.MIS_BOLLY_API_TRAKING_NEWS;
                    }
                    for (int j = 0; j < results.length(); j++) {
                        // Each story becomes one card, appended in server order. Missing fields
                        // become empty strings or 0 through optString and optInt.
                        BollyMasalaDataFields cardDataFields = new BollyMasalaDataFields();
                        cardDataFields.setM_id(results.getJSONObject(j).optString("id"));
                        cardDataFields.setM_celebid(results.getJSONObject(j).optString("celebid"));
                        cardDataFields.setM_catid(results.getJSONObject(j).optString("catid"));
                        cardDataFields.setM_catname(results.getJSONObject(j).optString("catname"));
                        cardDataFields.setM_islike(results.getJSONObject(j).optString("islike"));
                        cardDataFields.setM_like(results.getJSONObject(j).optInt("like"));
                        cardDataFields.setM_title(results.getJSONObject(j).optString("title"));
                        cardDataFields.setM_desc(results.getJSONObject(j).optString("desc"));
                        cardDataFields.setM_url(results.getJSONObject(j).optString("url"));
                        cardDataFields.setM_type(results.getJSONObject(j).optString("type"));
                        cardDataFields.setM_thumb(results.getJSONObject(j).optString("thumb"));
                        cardDataFields.setM_cardtype(results.getJSONObject(j).optString("cardtype"));
                        cardDataFields.setM_pTime(results.getJSONObject(j).optString("ptime"));
                        cardDataFields.setM_hdImage(results.getJSONObject(j).optString("hdimg"));
                        cardDataFields.setM_shareUrl(results.getJSONObject(j).optString("shareurl"));
                        // not bookmarked by default
                        cardDataFields.setM_isbookmark("false");

                        // Set tag for work out the MIS
                        if (catId.trim().equalsIgnoreCase("2")) {
                            // Worked example: with catId "2" on page "0", the first twenty stories
                            // get tags B1 to B20, and from the twenty-first (j = 20) on they get
                            // "Previous Stories". On any later page every story gets "Previous
                            // Stories".
                            if (pageNo.equalsIgnoreCase("0")) {// Page no zero
                                if (j < 20) {// Page limit set to 20
                                    cardDataFields.setM_pagetag("B" + (j + 1));// B1, B2...
                                } else {
                                    cardDataFields.setM_pagetag("Previous Stories");
                                }
                            } else {// Another page for pagination
                                cardDataFields.setM_pagetag("Previous Stories");
                            }
                        } else {
                            // For every other category the tag is the card's own catname from the
                            // answer, so an answer with no catname gives an empty tag.
                            cardDataFields.setM_pagetag(cardDataFields.getM_catname());// it will be set the respective category name( tag name )
                        }
                        // Cards are added after those already present, so on later pages the list
                        // keeps growing across calls until a page-0 request clears it.
                        BollyMasalaData.getInstance().addCardDetailsData(cardDataFields);
                    }
                    //FFF
                    if (pageNo.trim().equalsIgnoreCase("0")) {// First request
                        // Quiz entries are read only on the first page. Each one may become a card
                        // of type "quiz" inserted among the stories just added.
                        JSONArray results1 = object.getJSONArray("bollyquiz");
                        if (results1.length() <= 0) {
                            Utils.MIS_BOLLY_API_TRAKING = Utils.MIS_BOLLY_API_TRAKING_FFF;
                        }
                        for (int j = 0; j < results1.length(); j++) {
                            BollyMasalaDataFields cardDataFields = new BollyMasalaDataFields();
                            cardDataFields.setM_msg1(results1.getJSONObject(j).optString("msg1"));
                            cardDataFields.setM_msg2(results1.getJSONObject(j).optString("msg2"));
                            cardDataFields.setM_msg3(results1.getJSONObject(j).optString("msg3"));
                            // The position is 1-based. It is turned into index position - 1 when
                            // the card is inserted below.
                            cardDataFields.setM_cardpostition(results1.getJSONObject(j).optInt("cardpostition"));
                            cardDataFields.setM_offeravailed(results1.getJSONObject(j).optString("offeravailed"));
                            cardDataFields.setM_totaltickets(results1.getJSONObject(j).optInt("totaltickets"));
                            cardDataFields.setM_usedtickets(results1.getJSONObject(j).optInt("usedtickets"));
                            cardDataFields.setM_remtickets(results1.getJSONObject(j).optInt("remtickets"));
                            cardDataFields.setM_totalchance(results1.getJSONObject(j).optInt("totalchance"));
                            // The remaining-chance value is filled from the playcount key, and the
                            // next checks compare it with totalchance.
                            cardDataFields.setM_remchance(results1.getJSONObject(j).optInt("playcount"));
                            cardDataFields.setM_score(results1.getJSONObject(j).optInt("score"));
                            cardDataFields.setM_totalwinners(results1.getJSONObject(j).optInt("totalwinner"));
                            cardDataFields.setM_headerImageUrl(results1.getJSONObject(j).optString("headerimage"));

                            // A quiz card is placed only when offeravailed is "0" and playcount is
                            // at most totalchance. For example, playcount 2 with totalchance 3
                            // passes, while playcount 4 does not and adds no card.
                            if (cardDataFields.getM_offeravailed().trim().equalsIgnoreCase("0")) {
                                if (cardDataFields.getM_remchance() <= cardDataFields.getM_totalchance()) {
                                    // The play count is also copied into
                                    // FlipContentActivity.quizcounter, a static field that other
                                    // code reads.
                                    FlipContentActivity.quizcounter = cardDataFields.getM_remchance();
                                    cardDataFields.setM_type("quiz");
                                    // Insertion needs at least position cards already in the list.
                                    // A card at position 5 goes to index 4 only when the list
                                    // holds 5 or more cards; otherwise this quiz card is dropped.
                                    if (BollyMasalaData.getInstance().getCount() >= cardDataFields.getM_cardpostition()) {
                                        BollyMasalaData.getInstance().addCardDetailsData((cardDataFields.getM_cardpostition() - 1), cardDataFields);// FFF will be assign at desired position
                                    }
                                }
                            } else {
                                // Any offeravailed value other than "0" adds no card and only sets
                                // Utils.isAvailedMenu.
                                Utils.isAvailedMenu = true;
                            }
                        }
                    }
                    // For Exit Ad
                    ExitData.getInstance().clearArrayList();
                    // ExitData is cleared for each element just before this, so with several
                    // elements only the last element's interstitial entries remain.
                    JSONArray results1 = object.getJSONArray("interstitial");
                    if (results1.length() <= 0) {
                        Utils.MIS_BOLLY_API_TRAKING = Utils.MIS_BOLLY_API_TRAKING_INTERSTITIAL;
                    }
                    for (int j = 0; j < results1.length(); j++) {
                        ExitDataFields cardDataFields = new ExitDataFields();
                        cardDataFields.setIsactive(results1.getJSONObject(j).optString("isactive"));
                        cardDataFields.setIsFriday(results1.getJSONObject(j).optString("isfriday"));
                        cardDataFields.setAdtext1(results1.getJSONObject(j).optString("adtext1"));
                        cardDataFields.setAdtext2(results1.getJSONObject(j).optString("adtext2"));
                        cardDataFields.setAdtext3(results1.getJSONObject(j).optString("adtext3"));
                        cardDataFields.setAdtext4(results1.getJSONObject(j).optString("adtext4"));
                        cardDataFields.setAdimage(results1.getJSONObject(j).optString("adimage"));
                        cardDataFields.setMenuimage(results1.getJSONObject(j).optString("menuimage"));
                        cardDataFields.setOverimage(results1.getJSONObject(j).optString("overimage"));
                        cardDataFields.setDaystogo(results1.getJSONObject(j).optInt("daystogo"));
                        // Utils.isFriday is set once per entry, so the last entry's isfriday value
                        // decides it. An empty array leaves the value set by an earlier call.
                        if (results1.getJSONObject(j).optString("isfriday").equalsIgnoreCase("1")) {
                            Utils.isFriday = true;
                        } else {
                            Utils.isFriday = false;
                        }
                        ExitData.getInstance().addData(cardDataFields);
                    }
                    // It will initialize on the basis of menu request associate
                    if (catId.trim().equalsIgnoreCase(Utils.menuCategoryId) && pageNo.trim().equalsIgnoreCase("0")) {

                        // Categories reload only on page "0" of the category held in
                        // Utils.menuCategoryId. Every other request keeps the current category
                        // list as it is.
                        CategoryData.getInstance().clearArrayList();
                        // Category API data Set
                        results1 = object.getJSONArray("bollycategory");
                        if (results1.length() <= 0) {
                            Utils.MIS_BOLLY_API_TRAKING = Utils.MIS_BOLLY_API_TRAKING_CATEGORY;
                        }
                        for (int j = 0; j < results1.length(); j++) {
                            CategoryDataFields cardDataFields = new CategoryDataFields();
                            cardDataFields.setCatid(results1.getJSONObject(j).optString("catid"));
                            cardDataFields.setCatname(results1.getJSONObject(j).optString("catname"));
                            cardDataFields.setPosition(results1.getJSONObject(j).optInt("position"));
                            cardDataFields.setImageurlselected(results1.getJSONObject(j).optString("imageurlselected"));
                            cardDataFields.setImageurl(results1.getJSONObject(j).optString("imageurl"));
                            cardDataFields.setIsactive(results1.getJSONObject(j).optInt("isactive"));
                            cardDataFields.setMisserviceidclick(results1.getJSONObject(j).optString("misserviceidclick"));
                            cardDataFields.setMisserviceidswipe(results1.getJSONObject(j).optString("misserviceidswipe"));
                            cardDataFields.setMisserviceidread(results1.getJSONObject(j).optString("misserviceidread"));
                            // Only entries with isactive equal to 1 are kept. Entries with 0 or a
                            // missing value are parsed and then thrown away.
                            if (cardDataFields.getIsactive() == 1) {
                                CategoryData.getInstance().addData(cardDataFields);
                            }
                        }
                        // getSortedData runs once, after every active entry is added, and its
                        // return value is not used here.
                        CategoryData.getInstance().getSortedData();
                    }

                    // ChakDe quiz data
                    results1 = object.getJSONArray("tfquiz");
                    // ChakDeData is cleared for each element and refilled from that element's
                    // tfquiz array, so it reflects the last element. Later ChakDe methods read its
                    // entry 0.
                    ChakDeData.getInstance().clearArrayList();
                    if (results1.length() <= 0) {
                        Utils.MIS_BOLLY_API_TRAKING = Utils.MIS_BOLLY_API_TRAKING_CHAKDE;
                    }
                    for (int j = 0; j < results1.length(); j++) {
                        ChakDeDataFields cardDataFields = new ChakDeDataFields();
                        cardDataFields.setIsactive(results1.getJSONObject(j).optString("isactive"));
                        cardDataFields.setIswinner(results1.getJSONObject(j).optString("iswinner"));
                        cardDataFields.setTextmsg1(results1.getJSONObject(j).optString("textmsg1"));
                        cardDataFields.setTextmsg2(results1.getJSONObject(j).optString("textmsg2"));
                        cardDataFields.setTextmsg3(results1.getJSONObject(j).optString("textmsg3"));
                        cardDataFields.setTextmsg4(results1.getJSONObject(j).optString("textmsg4"));
                        cardDataFields.setTextmsg5(results1.getJSONObject(j).optString("textmsg5"));
                        cardDataFields.setTextmsg6(results1.getJSONObject(j).optString("textmsg6"));
                        cardDataFields.setTextmsg7(results1.getJSONObject(j).optString("textmsg7"));
                        cardDataFields.setImage1(results1.getJSONObject(j).optString("image1"));
                        cardDataFields.setImage2(results1.getJSONObject(j).optString("image2"));
                        cardDataFields.setPlaycount(results1.getJSONObject(j).optInt("playcount"));
                        cardDataFields.setMaxcount(results1.getJSONObject(j).optInt("maxcount"));
                        cardDataFields.setTimer(results1.getJSONObject(j).optInt("timer"));
                        cardDataFields.setSurvey_chance(results1.getJSONObject(j).optInt("survey_chance"));
                        cardDataFields.setSurvey_isactive(results1.getJSONObject(j).optInt("survey_isactive"));
                        cardDataFields.setSurveyMsgPromptBefore(results1.getJSONObject(j).optString("survey_msg_prompt_before"));
                        cardDataFields.setSurveymsgpromptafter(results1.getJSONObject(j).optString("survey_msg_prompt_after"));
                        cardDataFields.setSurveyMsgResultBefore(results1.getJSONObject(j).optString("survey_msg_result_before"));
                        cardDataFields.setSurveyMsgResultAfter(results1.getJSONObject(j).optString("survey_msg_result_after"));
                        cardDataFields.setFacebookIsActive(results1.getJSONObject(j).optString("facebookadactive"));
                        cardDataFields.setFacebookAdChances(results1.getJSONObject(j).optInt("facebookadchance"));
                        cardDataFields.setFacebookIsActive1(results1.getJSONObject(j).optString("facebookadactive1"));
                        cardDataFields.setFacebookAdChances1(results1.getJSONObject(j).optInt("facebookadchance1"));

                        String strChakDeActive = results1.getJSONObject(j).optString("chakdecardactive");
                        // A ChakDe card goes into the story list only on page "0" and only when
                        // chakdecardactive is "1".
                        if (pageNo.trim().equalsIgnoreCase("0") && strChakDeActive.equalsIgnoreCase("1")) {
                            BollyMasalaDataFields cardDataFields1 = new BollyMasalaDataFields();
                            cardDataFields1.setM_chakDeCardPostition(results1.getJSONObject(j).optInt("chakdecardposition"));
                            cardDataFields1.setM_chakDeIsActive(strChakDeActive);
                            cardDataFields1.setM_chakDeImageUrl(results1.getJSONObject(j).optString("chakdecardimageurl"));
                            cardDataFields1.setM_type("chakdequiz");
                            // This test lets position - 1 equal the current count, so the card may
                            // be added at the end. With 4 cards and position 5 it lands at index
                            // 4, while position 6 is skipped.
                            if (BollyMasalaData.getInstance().getCount() >= cardDataFields1.getM_chakDeCardPostition() - 1) {
                                BollyMasalaData.getInstance().addCardDetailsData(cardDataFields1.getM_chakDeCardPostition() - 1, cardDataFields1);// ChakDe card will be assign at desired position
                            }
                        }

                        // Utils.SurveyStage and Utils.isSurvey are overwritten by each entry, so
                        // the last tfquiz entry decides them. survey_isactive 0 clears the flag
                        // and any other number sets it.
                        Utils.SurveyStage = cardDataFields.getSurvey_chance();
                        if (results1.getJSONObject(j).optInt("survey_isactive") == 0) {
                            Utils.isSurvey = false;
                        } else {
                            Utils.isSurvey = true;
                        }
                        ChakDeData.getInstance().addData(cardDataFields);
                    }

                    if (pageNo.trim().equalsIgnoreCase("0")) {
                        // Force-update values are read only on page "0" and only from the first
                        // array element. This one array is fetched with optJSONArray rather than
                        // getJSONArray.
                        JSONArray results2 = object.optJSONArray("forceupdate");
                        if (results2.length() <= 0) {
                            Utils.MIS_BOLLY_API_TRAKING = Utils.MIS_BOLLY_API_TRAKING_FORCEUPDATE;
                        }
                        // With an empty array, ForceUpdateData keeps whatever values it held
                        // before this call.
                        if (results2.length() > 0) {
                            ForceUpdateData.getInstance().setChakdeMsg(results2.getJSONObject(0).optString("chakdemsg"));
                            ForceUpdateData.getInstance().setFffMsg(results2.getJSONObject(0).optString("fffmsg"));
                            ForceUpdateData.getInstance().setIsChakdeActive(results2.getJSONObject(0).optInt("chakdeactive"));
                            ForceUpdateData.getInstance().setIsFFFActive(results2.getJSONObject(0).optInt("fffactive"));
                        }
                    }
                    //Konnect...
                    if (pageNo.trim().equalsIgnoreCase("0")) {
                        // KonnectIntertitialData is cleared and refilled for each element on page
                        // "0", so only the last element's entries remain.
                        JSONArray results3 = object.getJSONArray("konnect");
                        KonnectIntertitialData.getInstance().clearArrayList();
                        if (results3.length() <= 0) {
                            Utils.MIS_BOLLY_API_TRAKING = Utils.MIS_BOLLY_API_TRAKING_KONNECT;
                        }
                        for (int j = 0; j < results3.length(); j++) {
                            KonnectIntertitialDataFields cardDataFields = new KonnectIntertitialDataFields();
                            cardDataFields.setIsActive(results3.getJSONObject(j).optString("isactive"));
                            cardDataFields.setIsShown(results3.getJSONObject(j).optString("isshown"));
                            cardDataFields.setImageUrl(results3.getJSONObject(j).optString("imageurl"));
                            KonnectIntertitialData.getInstance().addData(cardDataFields);

                        }
                    }
                }

                // On success the messenger is told as well when isHandler is set. Both failure
                // paths below also send one failure message, so a waiting caller hears back on
                // every outcome that reaches them.
                isResult = true;
                if (isHandler) {
                    sendHandlerResponse(intent, isResult, isNotify);
                }

            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_BollyAPI_" + e.getMessage());
                // A parse failure is tracked with the same timeout code as a network failure, and
                // this replaces any section code set earlier during the parse.
                Utils.MIS_BOLLY_API_TRAKING = Utils.MIS_BOLLY_API_TRAKING_TIMEOUT;
                if (isHandler) {
                    sendHandlerResponse(intent, isResult, isNotify);
                }
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_BollyAPI_" + e.getMessage());
            // A network failure, including a timeout from post, reports the IOException event and
            // sets the timeout tracking code.
            Utils.MIS_BOLLY_API_TRAKING = Utils.MIS_BOLLY_API_TRAKING_TIMEOUT;
            if (isHandler) {
                sendHandlerResponse(intent, isResult, isNotify);
            }
        }
        return isResult;
    }

    /**
     * Description : To set thread information in context of handler.
     *
     * @param intent   the intent
     * @param isResult the result
     * @param isNotify the notifty
     */
    public static void sendHandlerResponse(final Intent intent, final boolean isResult, final boolean isNotify) {
        // what = 1 signals success and what = 2 signals failure. The intent's whole extras Bundle,
        // including the messenger, goes along as the message data.
        if (isResult) {
            if (isNotify) {
                // isNotify only matters on success. It raises Utils.isNotifyDataSetChanged, which
                // nothing in this class ever resets.
                Utils.isNotifyDataSetChanged = true;
            }
            // With no extras there is no messenger to reply to, so nothing is sent and the caller
            // receives no message.
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The messenger is expected under the "messenger" extra and is used through a
                // plain cast.
                final Messenger messenger = (Messenger) bundle.get("messenger");
                final Message msg = Message.obtain();
                msg.setData(bundle);
                try {
                    msg.what = 1;
                    // A RemoteException from send, thrown when the receiving handler no longer
                    // exists, is caught and ignored.
                    messenger.send(msg);
                } catch (final RemoteException e) {
                }
            }
        } else {
            // The failure branch builds the same message with the same bundle; only the what code
            // differs.
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                final Messenger messenger = (Messenger) bundle.get("messenger");
                final Message msg = Message.obtain();
                msg.setData(bundle);
                try {
                    msg.what = 2;
                    messenger.send(msg);
                } catch (final RemoteException e) {
                }
            }
        }
    }

    /**
     * Description : Used to register the user on the basis of social stuff or mobility stuff.
     *
     * @param context  the context
     * @param source   the source
     * @param token    the token
     * @param dateTime the date time
     * @return true, if successful
     */
    public static boolean getUserRegister(final Context context, final String source, final String token, final String dateTime) {
        // Registration counts as successful when the answer parses. The server's status and
        // message stay in ResponseData for the caller to check.
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                // The profile fields are read from Preferences, which must be filled before this
                // call. source, token and dateTime come from the caller.
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("mobileno", Preferences.getInstance().getMobileNo(context));
                jsonParam.put("username", Preferences.getInstance().getSocialUserName(context));
                jsonParam.put("sex", Preferences.getInstance().getSocialGender(context));
                jsonParam.put("socialid", Preferences.getInstance().getSocialId(context));
                jsonParam.put("logintype", source);
                jsonParam.put("dob", Preferences.getInstance().getSocialDob(context));
                jsonParam.put("profileimage", Preferences.getInstance().getSocialImageUrl(context));
                jsonParam.put("accesstoken", token);
                jsonParam.put("tokenexpire", dateTime);
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));

            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            // Plain post. Whatever session token is stored at this moment goes into the headers,
            // which may be an empty one.
            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/login/appregister", jsonParam.toString(), "");
            try {
                JSONArray jsonArray = new JSONArray(resString);
                // With several elements, the last one's values win in both ResponseData and
                // Preferences.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mObject = jsonArray.getJSONObject(i);
                    ResponseData.getInstance().setM_Id(mObject.optString("userid"));
                    ResponseData.getInstance().setM_Status(mObject.optString("status"));
                    ResponseData.getInstance().setM_Msg(mObject.optString("msg"));
                    ResponseData.getInstance().setM_IsVerified(mObject.optString("isverified"));
                    ResponseData.getInstance().setM_Desc(mObject.optString("mobile"));
                    // Storing userid and sessiontoken here is what makes later post calls send
                    // session headers. An answer without sessiontoken stores an empty string,
                    // which sends later calls back to the no-session headers.
                    Preferences.getInstance().setUserId(context, mObject.optString("userid"));
                    Preferences.getInstance().setSessionToken(context, mObject.optString("sessiontoken"));
                }
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_UserReg_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_UserReg_" + e.getMessage());
        }
        return isResult;
    }

    // Fetch the FFF quiz questions
    public static boolean getQuizDetails(final Context context, final String celebId) {
        // Returns true when questions were loaded or when isverified is "0". A GIVEN status sets
        // FlipContentActivity.quizcounter to 4 and still returns false.
        boolean isResult;
        try {
            // This stays false unless a branch below sets it, so any status other than OK, and any
            // answer with isverified not "0", reports failure.
            isResult = false;

            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("celebid", celebId);
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
                isResult = false;
            }
            // Encrypted round trip: the key comes from Utils, a fresh IV is made for each call and
            // sent in the IVToken header, and the answer is decrypted with the IV the server sends
            // back.
            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);// 16 bytes is the IV size for AES256
            final String encryptRequest = Utils.encryptResponse(jsonParam.toString(), key, ivs);
            final String resultString = post(context, "https://secure.bollyhost.example/bollyapi/api/fffQuizNew/getquestions", encryptRequest, ivs);
            // This uses the IV that post just stored from this answer's IVToken header, not the
            // ivs sent with the request.
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);
            try {
                // The stored questions are loaded before the new ones are fetched. The loop below
                // then runs once for each question that QuizQuestionsData holds at that point.
                DBAdapter.getInstance().openDatabase();
                DBAdapter.getInstance().getData_Quiz_Question();
                DBAdapter.getInstance().Close();
                // Each pass opens the database, marks delivery with "true" and closes it again, so
                // with 3 stored questions there are three open, update and close cycles.
                for (int i = 0; i < QuizQuestionsData.getInstance().getCount(); i++) {
                    DBAdapter.getInstance().openDatabase();
                    DBAdapter.getInstance().updateRow_QuizDeliver("true");
                    DBAdapter.getInstance().Close();

                }
                // The in-memory list is emptied before parsing, so a failed parse leaves no
                // questions in memory.
                QuizQuestionsData.getInstance().clearArrayList();
                // The database stays open while questions and answers are inserted, and it is
                // closed at the end of the OK branch.
                DBAdapter.getInstance().openDatabase();
                JSONArray jsonArray = new JSONArray(resString);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.optString("status");
                ResponseData.getInstance().setM_Status(status);
                ResponseData.getInstance().setM_Msg(jsonObject.optString("message"));
                ResponseData.getInstance().setM_IsVerified(jsonObject.optString("isverified"));
                // isverified "0" ends here with true and loads no questions. ResponseData keeps
                // the flag so the caller can tell this case apart from a real load.
                if (jsonObject.optString("isverified").equalsIgnoreCase("0")) {
                    isResult = true;
                } else {
                    if (status.equalsIgnoreCase("OK")) {
                        // For each question, its options are written as answer rows first, then
                        // the question is added to the list and its row is stored by index.
                        JSONArray questionJsonArray = jsonObject.getJSONArray("question");
                        for (int i = 0; i < questionJsonArray.length(); i++) {
                            JSONObject object = questionJsonArray.getJSONObject(i);
                            QuizQuestionsDataFields questionDataFields = new QuizQuestionsDataFields();
                            questionDataFields.setQuestionID(object.optString("questionid"));
                            questionDataFields.setQuestion(object.optString("question"));
                            questionDataFields.setRelatedInfo(object.optString("relatedinfo"));
                            questionDataFields.setSequence(object.optString("sequence"));
                            questionDataFields.setLevel(object.optString("level"));
                            questionDataFields.setQuestionImage(object.optString("questionimage"));
                            questionDataFields.setAnswerImage(object.optString("answerimage"));
                            questionDataFields.setPoints(object.optString("points"));
                            questionDataFields.setCorrectAnswerID(object.optString("answer"));
                            questionDataFields.setIsLastQuestion(object.optString("islastquestion"));
                            questionDataFields.setRightAnswerLingo(object.optString("righttext"));
                            questionDataFields.setWrongAnswerLingo(object.optString("wrongtext"));
                            questionDataFields.setTimeOverLingo(object.optString("timeovertext"));
                            questionDataFields.setRightAnswerLingo1(object.optString("righttext1"));
                            questionDataFields.setWrongAnswerLingo1(object.optString("wrongtext1"));
                            questionDataFields.setTimeOverLingo1(object.optString("timeovertext1"));
                            questionDataFields.setQuizId(object.optString("quizid"));
                            // New questions start as not delivered, using the string "false" that
                            // the deliver flag takes here.
                            questionDataFields.setIsDeliver("false");

                            JSONArray answerJsonArray = object.getJSONArray("option");
                            for (int j = 0; j < answerJsonArray.length(); j++) {
                                JSONObject answerObject = answerJsonArray.getJSONObject(j);
                                QuizAnswerDataFields quizAnswerData = new QuizAnswerDataFields();
                                // Each option row carries its question's id, which links the
                                // options back to that question.
                                quizAnswerData.setQuestionID(questionDataFields.getQuestionID());
                                quizAnswerData.setAnswerID(answerObject.optString("id"));
                                quizAnswerData.setAnswerText(answerObject.optString("option"));
                                quizAnswerData.setIsAnswer(answerObject.optString("isanswer"));
                                DBAdapter.getInstance().addRow_Quiz_Answers(quizAnswerData);
                            }
                            QuizQuestionsData.getInstance().addData(questionDataFields);
                            // The index i matches the question just added to QuizQuestionsData,
                            // because the list was cleared before this loop began.
                            DBAdapter.getInstance().addRow_Quiz_Question(i);
                        }
                        DBAdapter.getInstance().Close();
                        isResult = true;
                    } else if (status.equalsIgnoreCase("GIVEN"))
                        FlipContentActivity.quizcounter = 4;
                }
            } catch (final Exception e) {
                // Any parse or database error ends as false with an API_Exception_FFFQuizFetch_
                // event.
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_FFFQuizFetch_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_FFFQuizFetch_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Sends the answers to the whole quiz in one encrypted request. On OK, GIVEN or FUN it copies
     * ticket and score values onto the quiz card in BollyMasalaData and empties both quiz tables.
     */
    public static boolean getQuizPostData(final Context context) {
        boolean isResult = false;
        int totalScore = 0;// sum of the question points
        int attemptNot = 0;
        try {
            // The question list is reloaded from the database first. A failure here only prints,
            // and the post goes ahead with whatever QuizQuestionsData already holds.
            DBAdapter.getInstance().openDatabase();
            DBAdapter.getInstance().getData_Quiz_Question();
            DBAdapter.getInstance().Close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        try {
            final JSONArray jsonArrayFinal = new JSONArray();
            final JSONObject jsonParam = new JSONObject();
            try {
                final JSONArray jsonArray = new JSONArray();
                // Worked example: three questions worth 10, 20 and 10, with the second not
                // attempted, give totalquesattempt 3, 2, 2 and totalscore 10, 30, 40 in the three
                // entries, while totalques is 3 in each.
                for (int i = 0; i < QuizQuestionsData.getInstance().getCount(); i++) {
                    QuizQuestionsDataFields questionData = QuizQuestionsData.getInstance().getData(i);
                    // Integer.parseInt needs numeric points. A value such as "" throws, the inner
                    // catch only prints it, and since jsonParam is added to jsonArrayFinal last,
                    // the request then goes out as the empty array "[]".
                    totalScore = totalScore + Integer.parseInt(questionData.getPoints());
                    // An isattempt of "0" counts as not attempted, and every later entry's
                    // attempted total drops by one.
                    if (questionData.getIsAttempt().equalsIgnoreCase("0")) {
                        attemptNot++;
                    }
                    final JSONObject jsonJsonData = new JSONObject();
                    jsonJsonData.put("questionid", questionData.getQuestionID());
                    jsonJsonData.put("points", questionData.getPoints());
                    jsonJsonData.put("givenanswerid", questionData.getGivenAnswerID());
                    jsonJsonData.put("isattempt", questionData.getIsAttempt());
                    jsonJsonData.put("timeTaken", questionData.getTimeTaken());
                    jsonJsonData.put("totalquesattempt", "" + (QuizQuestionsData.getInstance().getCount() - attemptNot));
                    jsonJsonData.put("totalques", "" + QuizQuestionsData.getInstance().getCount());
                    jsonJsonData.put("totalscore", "" + totalScore);
                    jsonJsonData.put("sessionid", questionData.getSessionId());
                    jsonJsonData.put("quizid", questionData.getQuizId());
                    jsonArray.put(jsonJsonData);
                }
                // The body has the shape [ { questions: [...], data: [ {device fields} ] } ], the
                // same shape the single-answer posts and the ChakDe and Konnect posts use.
                jsonParam.put("questions", jsonArray);
                final JSONObject jsonJsonDataBasic = new JSONObject();
                jsonJsonDataBasic.put("userid", Preferences.getInstance().getUserId(context));
                jsonJsonDataBasic.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonJsonDataBasic.put("deviceid", Utils.getDeviceId(context));
                jsonJsonDataBasic.put("osversion", Utils.androidVersion);
                jsonJsonDataBasic.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonJsonDataBasic.put("appversion", Urls.strAppVer);
                jsonJsonDataBasic.put("appmode", "AND");
                jsonJsonDataBasic.put("model", Utils.androidModel);
                jsonJsonDataBasic.put("manufacture", Utils.androidManufacturer);
                jsonJsonDataBasic.put("handsettype", Utils.getDPIText());
                jsonJsonDataBasic.put("language", LocaleHelper.getLanguage(context));
                final JSONArray jsonArrayBasic = new JSONArray();
                jsonArrayBasic.put(jsonJsonDataBasic);
                jsonParam.put("data", jsonArrayBasic);
                jsonArrayFinal.put(jsonParam);
            } catch (final Exception e) {
                e.printStackTrace();
                isResult = false;
            }

            // Same key and IV handling as the fetch: fresh IV out, and decryption with the IV that
            // post saved from the answer.
            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);
            final String encryptRequest = Utils.encryptResponse(jsonArrayFinal.toString(), key, ivs);
            final String resultString = post(context, "https://secure.bollyhost.example/bollyapi/api/fffQuizServerNew/complete", encryptRequest, ivs);
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);

            try {
                JSONArray jsonArray = new JSONArray(resString);
                // tempScore stays 0 unless a quiz card is found, and it keeps its value across
                // array elements.
                int tempScore = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ResponseData.getInstance().setM_Status(object.optString("status"));
                    ResponseData.getInstance().setM_ContentUrl(object.optString("contenturl"));
                    ResponseData.getInstance().setM_ImageUrl(object.optString("imageurl"));
                    ResponseData.getInstance().setM_Title(object.optString("title"));
                    ResponseData.getInstance().setM_Desc(object.optString("desc"));

                    // OK, GIVEN and FUN count as completed. Every card of type "quiz" gets the new
                    // ticket, score and winner counts from the answer.
                    if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK") || ResponseData.getInstance().getM_Status().equalsIgnoreCase("GIVEN") || ResponseData.getInstance().getM_Status().equalsIgnoreCase("FUN")) {
                        for (int j = 0; j < BollyMasalaData.getInstance().getCount(); j++) {
                            if (BollyMasalaData.getInstance().getCardDetailsItem(j).getM_type().equalsIgnoreCase("quiz")) {
                                BollyMasalaData.getInstance().getCardDetailsItem(j).setM_totaltickets(object.optInt("totaltickets"));
                                BollyMasalaData.getInstance().getCardDetailsItem(j).setM_usedtickets(object.optInt("usedtickets"));
                                BollyMasalaData.getInstance().getCardDetailsItem(j).setM_remtickets(object.optInt("remtickets"));
                                BollyMasalaData.getInstance().getCardDetailsItem(j).setM_score(object.optInt("score"));
                                BollyMasalaData.getInstance().getCardDetailsItem(j).setM_totalwinners(object.optInt("totalwinner"));
                                tempScore = object.optInt("score");
                            }
                        }
                        // Clear the stored quiz questions and answers
                        try {
                            // The two tables are emptied in separate open and close cycles. A
                            // failure here is ignored and does not change the result.
                            DBAdapter.getInstance().openDatabase();
                            DBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Qustions);
                            DBAdapter.getInstance().Close();
                            DBAdapter.getInstance().openDatabase();
                            DBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Answers);
                            DBAdapter.getInstance().Close();
                        } catch (Exception e) {
                        }
                    }
                    // OK sets Utils.isNotPlayed only when the returned score is exactly 10, GIVEN
                    // sets it, and FUN clears it; any other status clears it and returns false.
                    // With several elements, the last one decides.
                    if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                        if (tempScore == 10) {
                            Utils.isNotPlayed = true;
                        } else {
                            Utils.isNotPlayed = false;
                        }
                        isResult = true;
                    } else if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("GIVEN")) {
                        Utils.isNotPlayed = true;
                        isResult = true;
                    } else if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("FUN")) {
                        Utils.isNotPlayed = false;
                        isResult = true;
                    } else {
                        Utils.isNotPlayed = false;
                        isResult = false;
                    }
                }
            } catch (final Exception e) {
                // A parse failure ends as false with an API_Exception_FFFQuizPost_ event.
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_FFFQuizPost_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_FFFQuizPost_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description : Post Quiz data.
     **/
    public static boolean getQuizPostSingleData(final Context context, final QuizQuestionsDataFields questionsDataFields) {
        // Posts one answered question in an encrypted request and returns true only when the
        // server status is OK.
        boolean isResult;
        try {
            final JSONArray jsonArrayFinal = new JSONArray();
            final JSONObject jsonParam = new JSONObject();
            try {
                final JSONArray jsonArray = new JSONArray();
                QuizQuestionsDataFields questionData = questionsDataFields;
                final JSONObject jsonJsonData = new JSONObject();
                jsonJsonData.put("questionid", questionData.getQuestionID());
                jsonJsonData.put("points", questionData.getPoints());
                jsonJsonData.put("givenanswerid", questionData.getGivenAnswerID());
                jsonJsonData.put("isattempt", questionData.getIsAttempt());
                jsonJsonData.put("timeTaken", questionData.getTimeTaken());
                // totalquesattempt carries the question's own isattempt string, and totalscore
                // carries its points parsed and turned back into a string, so "05" goes out as
                // "5".
                jsonJsonData.put("totalquesattempt", questionData.getIsAttempt() + "");
                // totalques is the number of questions held in QuizQuestionsData right now, not a
                // field of the question passed in.
                jsonJsonData.put("totalques", "" + QuizQuestionsData.getInstance().getCount());
                jsonJsonData.put("totalscore", "" + Integer.parseInt(questionData.getPoints()));
                jsonJsonData.put("sessionid", questionData.getSessionId());
                jsonJsonData.put("quizid", questionData.getQuizId());
                jsonArray.put(jsonJsonData);
                jsonParam.put("questions", jsonArray);
                final JSONObject jsonJsonDataBasic = new JSONObject();
                jsonJsonDataBasic.put("userid", Preferences.getInstance().getUserId(context));
                jsonJsonDataBasic.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonJsonDataBasic.put("deviceid", Utils.getDeviceId(context));
                jsonJsonDataBasic.put("osversion", Utils.androidVersion);
                jsonJsonDataBasic.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonJsonDataBasic.put("appversion", Urls.strAppVer);
                jsonJsonDataBasic.put("appmode", "AND");
                jsonJsonDataBasic.put("model", Utils.androidModel);
                jsonJsonDataBasic.put("manufacture", Utils.androidManufacturer);
                jsonJsonDataBasic.put("handsettype", Utils.getDPIText());
                jsonJsonDataBasic.put("language", LocaleHelper.getLanguage(context));
                final JSONArray jsonArrayBasic = new JSONArray();
                jsonArrayBasic.put(jsonJsonDataBasic);
                jsonParam.put("data", jsonArrayBasic);
                jsonArrayFinal.put(jsonParam);
            } catch (final Exception e) {
                // A failed put, such as non-numeric points at parseInt, is only printed, and
                // jsonArrayFinal, which is filled last, goes out empty.
                e.printStackTrace();
            }

            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);
            final String encryptRequest = Utils.encryptResponse(jsonArrayFinal.toString(), key, ivs);
            // The answer endpoint is reached only after encryption, and its IV comes back through
            // initializeVector like the other encrypted calls.
            final String resultString = post(context, "https://secure.bollyhost.example/bollyapi/api/fffQuizServerNew/Answer", encryptRequest, ivs);
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);
            try {
                JSONArray jsonArray = new JSONArray(resString);
                // Only the first element is read. msg1 is kept in ResponseData's description
                // field.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                ResponseData.getInstance().setM_Status(jsonObject.optString("status"));
                ResponseData.getInstance().setM_Msg(jsonObject.optString("msg"));
                ResponseData.getInstance().setM_Desc(jsonObject.optString("msg1"));
                if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                    isResult = true;
                } else {
                    isResult = false;
                }

            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_FFFQuizSinglePost_" + e.getMessage());
            }
        } catch (final Exception e) {
            // Unlike most methods here, the outer handler catches every Exception, so failures in
            // key generation or encryption also end as false, logged under the IOException event
            // prefix.
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_FFFQuizSinglePost_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description : Share the score on FFF.
     *
     * @param context  the context
     * @return true, if successful
     */
    public static boolean getFBShare(final Context context) {
        // Success means only that the answer is a JSON array. No field of it is read, and no event
        // is reported on failure.
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                // sessionid and quizid come from the first question held in QuizQuestionsData, so
                // a quiz must have been loaded before sharing.
                QuizQuestionsDataFields questionData1 = QuizQuestionsData.getInstance().getData(0);
                int mScore = 0;
                // The score comes from the last card of type "quiz" and stays 0 when there is no
                // such card. The same card's remaining tickets are saved in
                // QuizActivity.beforeSharingRemainingTicketes.
                for (int j = 0; j < BollyMasalaData.getInstance().getCount(); j++) {
                    if (BollyMasalaData.getInstance().getCardDetailsItem(j).getM_type().equalsIgnoreCase("quiz")) {
                        mScore = BollyMasalaData.getInstance().getCardDetailsItem(j).getM_score();
                        QuizActivity.beforeSharingRemainingTicketes = BollyMasalaData.getInstance().getCardDetailsItem(j).getM_remtickets();
                    }
                }
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("socialid", Preferences.getInstance().getSocialId(context));
                jsonParam.put("sessionid", questionData1.getSessionId());
                jsonParam.put("quizid", questionData1.getQuizId());
                jsonParam.put("score", mScore);
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            // Plain post with an empty IV; no encryption is used for sharing.
            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/share/social", jsonParam.toString(), "");
            try {
                new JSONArray(resString);
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
            }
        } catch (final IOException e) {
            isResult = false;
        }
        return isResult;
    }

    /**
     * Description : Get the Profile Detail of the user..
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean getProfile(final Context context) {
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            // Encrypted request and answer, with the same key and IV handling as the quiz calls.
            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);
            final String encryptRequest = Utils.encryptResponse(jsonParam.toString(), key, ivs);
            final String resultString = post(context, "https://feeds.bollyhost.example/bollyapi/api/profileNew/getprofile", encryptRequest, ivs);
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);

            try {
                JSONArray jsonArray = new JSONArray(resString);
                // Only the first element is read. Every field goes into ProfileData, and true is
                // returned whatever the status says.
                JSONObject mObject = jsonArray.getJSONObject(0);
                ProfileData.getInstance().setProfileImage(mObject.optString("profileimage"));
                ProfileData.getInstance().setUsername(mObject.optString("username"));
                ProfileData.getInstance().setUserEmail(mObject.optString("useremail"));
                ProfileData.getInstance().setUserMobile(mObject.optString("usermobile"));
                ProfileData.getInstance().setIsVerified(mObject.optString("isverified"));
                ProfileData.getInstance().setStatus(mObject.optString("status"));
                ProfileData.getInstance().setMessage(mObject.optString("message"));
                isResult = true;
            } catch (final Exception e) {
                // A failed parse leaves ProfileData as it was before this call and reports an
                // API_Exception_GetProfile_ event.
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_GetProfile_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_GetProfile_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description : To get the LeaderBoard of the user on the Favourite Flick menu.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean getLeaderBoard(final Context context) {
        boolean isResult;
        try {

            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/leaderboard/winners", jsonParam.toString(), "");
            try {
                // LeaderBoardData is shared with getLeaderBoardChakDe, so it holds whichever board
                // was fetched last. It is cleared before parsing, so a bad answer leaves it empty.
                LeaderBoardData.getInstance().clearArrayList();
                JSONArray jsonArray = new JSONArray(resString);
                JSONObject mObject = jsonArray.getJSONObject(0);
                // Status and message come from the first element, while leaderboard entries are
                // collected from every element in order.
                ResponseData.getInstance().setM_Status(mObject.optString("status"));
                ResponseData.getInstance().setM_Msg(mObject.optString("message"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Every element must carry a leaderboard array, or the parse throws and the
                    // method returns false.
                    JSONArray results = jsonArray.getJSONObject(i).getJSONArray("leaderboard");
                    for (int j = 0; j < results.length(); j++) {
                        LeaderBoardDataFields leaderDataFields = new LeaderBoardDataFields();
                        leaderDataFields.setProfilename(results.getJSONObject(j).optString("username"));
                        leaderDataFields.setProfileimage(results.getJSONObject(j).optString("profileimage"));
                        leaderDataFields.setEmail(results.getJSONObject(j).optString("useremail"));
                        leaderDataFields.setMobile(results.getJSONObject(j).optString("usermobile"));
                        leaderDataFields.setTime(results.getJSONObject(j).optString("time"));
                        LeaderBoardData.getInstance().addData(leaderDataFields);
                    }
                }
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_FFFLeaderBoard_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_FFFLeaderBoard_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description : To update the Profile information of the User
     *
     * @param context    the context
     * @param playerName the player name
     * @param email      the email
     * @param mobile     the mabile no
     * @return true, if successful
     */
    public static boolean getProfileUpdate(final Context context, final String playerName, final String email, final String mobile) {
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("username", playerName);
                jsonParam.put("email", email);
                jsonParam.put("mobile", mobile);
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            // Encrypted round trip, the same as getProfile, but carrying the edited name, email
            // and mobile.
            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);
            final String encryptRequest = Utils.encryptResponse(jsonParam.toString(), key, ivs);
            final String resultString = post(context, "https://feeds.bollyhost.example/bollyapi/api/profileNew/updateprofile", encryptRequest, ivs);
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);
            try {
                JSONArray jsonArray = new JSONArray(resString);
                // The last element's status, message and isverified win, and true is returned
                // whatever they say.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mObject = jsonArray.getJSONObject(i);
                    ResponseData.getInstance().setM_Status(mObject.optString("status"));
                    ResponseData.getInstance().setM_Msg(mObject.optString("message"));
                    ResponseData.getInstance().setM_IsVerified(mObject.optString("isverified"));
                }
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_ProfileUpdate_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_ProfileUpdate_" + e.getMessage());
        }

        return isResult;
    }

    // TO get Chak De data from web-services.
    public static boolean getChakDeQuizDetails(final Context context, final String celebId) {
        // Same flow as getQuizDetails, using the ChakDe list and adapter. There is no GIVEN
        // branch, and answer options are not stored.
        boolean isResult = false;
        try {

            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("celebid", celebId);
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);// 16 bytes is the IV size for AES256
            final String encryptRequest = Utils.encryptResponse(jsonParam.toString(), key, ivs);
            final String resultString = post(context, "https://secure.bollyhost.example/bollyapi/api/tnfServerNew/getquestions", encryptRequest, ivs);
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);
            try {
                // Loads the stored ChakDe questions, then marks delivery once for each of them,
                // each time in its own open and close cycle.
                ChakDeDBAdapter.getInstance().openDatabase();
                ChakDeDBAdapter.getInstance().getData_Quiz_Question();
                ChakDeDBAdapter.getInstance().Close();
                for (int i = 0; i < ChakDeQuizQuestionsData.getInstance().getCount(); i++) {
                    ChakDeDBAdapter.getInstance().openDatabase();
                    ChakDeDBAdapter.getInstance().updateRow_QuizDeliver("true");
                    ChakDeDBAdapter.getInstance().Close();

                }
                // The in-memory ChakDe list is emptied before parsing, so a failed parse leaves it
                // empty.
                ChakDeQuizQuestionsData.getInstance().clearArrayList();
                ChakDeDBAdapter.getInstance().openDatabase();
                JSONArray jsonArray = new JSONArray(resString);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                ResponseData.getInstance().setM_Status(jsonObject.optString("status"));
                ResponseData.getInstance().setM_Msg(jsonObject.optString("msg"));
                // playcount and maxcount land in ResponseData's total-count and max-count fields,
                // and iswinner is kept as sent.
                ResponseData.getInstance().setM_TotalCount(jsonObject.optInt("playcount"));
                ResponseData.getInstance().setM_MaxCount(jsonObject.optInt("maxcount"));
                ResponseData.getInstance().setM_IsWinner(jsonObject.optString("iswinner"));
                ResponseData.getInstance().setM_IsVerified(jsonObject.optString("isverified"));
                // isverified "0" returns true without loading questions. Any status other than OK
                // leaves the result false.
                if (jsonObject.optString("isverified").equalsIgnoreCase("0")) {
                    isResult = true;
                } else {
                    if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray questionJsonArray = jsonObject.getJSONArray("question");
                        for (int i = 0; i < questionJsonArray.length(); i++) {
                            JSONObject object = questionJsonArray.getJSONObject(i);
                            ChakDeQuizQuestionsDataFields questionDataFields = new ChakDeQuizQuestionsDataFields();
                            questionDataFields.setQuestionid(object.optString("questionid"));
                            questionDataFields.setQuestion(object.optString("question"));
                            questionDataFields.setRelatedInfo(object.optString("relatedinfo"));
                            questionDataFields.setSequence(object.optString("sequence"));
                            questionDataFields.setLevel(object.optString("level"));
                            questionDataFields.setQuestionImage(object.optString("questionimage"));
                            questionDataFields.setAnswerImage(object.optString("answerimage"));
                            questionDataFields.setPoints(object.optString("points"));
                            questionDataFields.setAnswer(object.optString("answer"));
                            questionDataFields.setQuizId(object.optString("quizid"));
                            // Questions start as not delivered, stored as the string "false".
                            questionDataFields.setIsDeliver("false");
                            ChakDeQuizQuestionsData.getInstance().addData(questionDataFields);
                            // The row index i matches the question just added, because the list
                            // was cleared before the loop.
                            ChakDeDBAdapter.getInstance().addRow_Quiz_Question(i);
                        }
                        ChakDeDBAdapter.getInstance().Close();
                        isResult = true;
                    }
                }
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_ChakDeFetch_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_ChakDeFetch_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Sends every stored ChakDe answer in one encrypted request. On OK or FUN it updates
     * ChakDeData entry 0 and empties the stored ChakDe question table.
     */
    public static boolean getChakDeQuizPostData(final Context context) {
        boolean isResult = false;
        try {
            // Questions are reloaded from the database first. A failure only prints, and the post
            // still goes out with whatever the list holds.
            ChakDeDBAdapter.getInstance().openDatabase();
            ChakDeDBAdapter.getInstance().getData_Quiz_Question();
            ChakDeDBAdapter.getInstance().Close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        try {
            final JSONArray jsonArrayFinal = new JSONArray();
            final JSONObject jsonParam = new JSONObject();
            try {
                final JSONArray jsonArray = new JSONArray();
                // No running totals are sent here, only the per-question fields, unlike the FFF
                // quiz post.
                for (int i = 0; i < ChakDeQuizQuestionsData.getInstance().getCount(); i++) {
                    ChakDeQuizQuestionsDataFields questionData = ChakDeQuizQuestionsData.getInstance().getData(i);
                    final JSONObject jsonJsonData = new JSONObject();
                    jsonJsonData.put("questionid", questionData.getQuestionid());
                    jsonJsonData.put("points", questionData.getPoints());
                    jsonJsonData.put("givenanswerid", questionData.getGivenAnswer());
                    jsonJsonData.put("isattempt", questionData.getIsAttempt());
                    jsonJsonData.put("timeTaken", questionData.getTimeTaken());
                    jsonJsonData.put("sessionid", questionData.getSessionId());
                    jsonJsonData.put("quizid", questionData.getQuizId());
                    jsonArray.put(jsonJsonData);
                }
                jsonParam.put("questions", jsonArray);
                final JSONObject jsonJsonDataBasic = new JSONObject();
                jsonJsonDataBasic.put("userid", Preferences.getInstance().getUserId(context));
                jsonJsonDataBasic.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonJsonDataBasic.put("deviceid", Utils.getDeviceId(context));
                jsonJsonDataBasic.put("osversion", Utils.androidVersion);
                jsonJsonDataBasic.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonJsonDataBasic.put("appversion", Urls.strAppVer);
                jsonJsonDataBasic.put("appmode", "AND");
                jsonJsonDataBasic.put("model", Utils.androidModel);
                jsonJsonDataBasic.put("manufacture", Utils.androidManufacturer);
                jsonJsonDataBasic.put("handsettype", Utils.getDPIText());
                jsonJsonDataBasic.put("language", LocaleHelper.getLanguage(context));
                final JSONArray jsonArrayBasic = new JSONArray();
                jsonArrayBasic.put(jsonJsonDataBasic);
                jsonParam.put("data", jsonArrayBasic);
                jsonArrayFinal.put(jsonParam);
            } catch (final Exception e) {
                e.printStackTrace();
                isResult = false;
            }

            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);
            final String encryptRequest = Utils.encryptResponse(jsonArrayFinal.toString(), key, ivs);
            // The answer is decrypted with the IV that post just stored from the IVToken header.
            final String resultString = post(context, "https://secure.bollyhost.example/bollyapi/api/serverNew/complete", encryptRequest, ivs);
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);

            try {
                JSONArray jsonArray = new JSONArray(resString);
                // Each element rewrites ResponseChakdeData, and isResult follows the last
                // element's status.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ResponseChakdeData.getInstance().setM_Status(object.optString("status"));
                    ResponseChakdeData.getInstance().setM_Msg(object.optString("msg"));
                    ResponseChakdeData.getInstance().setM_Msg1(object.optString("msg1"));
                    ResponseChakdeData.getInstance().setM_Msg2(object.optString("msg2"));
                    ResponseChakdeData.getInstance().setM_Score(object.optString("score"));
                    ResponseChakdeData.getInstance().setM_ImageUrl(object.optString("imageurl"));
                    ResponseChakdeData.getInstance().setM_ContentUrl(object.optString("contenturl"));
                    ResponseChakdeData.getInstance().setM_ShareImageUrl(object.optString("shareimageurl"));
                    ResponseChakdeData.getInstance().setM_Title(object.optString("title"));
                    ResponseChakdeData.getInstance().setM_Desc(object.optString("desc"));
                    // OK refreshes maxcount, playcount and timer on ChakDeData entry 0, and FUN
                    // sets that entry's iswinner to "3"; both then drop the stored ChakDe
                    // questions.
                    if (ResponseChakdeData.getInstance().getM_Status().equalsIgnoreCase("OK") || ResponseChakdeData.getInstance().getM_Status().equalsIgnoreCase("FUN")) {
                        if (ResponseChakdeData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                            // This needs ChakDeData to hold an entry, which getBollyMasala fills
                            // from the tfquiz array. The fetched object is edited and passed back
                            // to addDataAtIndex at index 0.
                            ChakDeDataFields chakDeDataFields = ChakDeData.getInstance().getData(0);
                            chakDeDataFields.setMaxcount(object.optInt("maxcount"));
                            chakDeDataFields.setPlaycount(object.optInt("playcount"));
                            chakDeDataFields.setTimer(object.optInt("timer"));
                            ChakDeData.getInstance().addDataAtIndex(0, chakDeDataFields);
                        }
                        if (ResponseChakdeData.getInstance().getM_Status().equalsIgnoreCase("FUN")) {
                            ChakDeDataFields chakDeDataFields = ChakDeData.getInstance().getData(0);
                            chakDeDataFields.setIswinner("3");
                            ChakDeData.getInstance().addDataAtIndex(0, chakDeDataFields);
                        }
                        try {
                            ChakDeDBAdapter.getInstance().openDatabase();
                            // Only the question table is emptied here; a failure is ignored and
                            // the result stays true.
                            ChakDeDBAdapter.getInstance().deleteTable(Utils.Table_Quiz_ChakDe_Qustions);
                            ChakDeDBAdapter.getInstance().Close();
                        } catch (Exception e) {
                        }
                        isResult = true;
                    } else {
                        // Any other status reports failure and leaves ChakDeData and the stored
                        // questions as they were.
                        isResult = false;
                    }
                }
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_ChakDePost_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_ChakDePost_" + e.getMessage());
        }
        return isResult;
    }

    public static boolean getLeaderBoardChakDe(final Context context) {
        boolean isResult;
        try {

            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/leader/winners", jsonParam.toString(), "");
            try {
                // Writes into the same LeaderBoardData as getLeaderBoard, but reads the
                // leaderboardtnf array instead of leaderboard.
                LeaderBoardData.getInstance().clearArrayList();
                JSONArray jsonArray = new JSONArray(resString);
                JSONObject mObject = jsonArray.getJSONObject(0);
                ResponseData.getInstance().setM_Status(mObject.optString("status"));
                ResponseData.getInstance().setM_Msg(mObject.optString("message"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Every element must carry a leaderboardtnf array, or the parse fails and
                    // returns false.
                    JSONArray results = jsonArray.getJSONObject(i).getJSONArray("leaderboardtnf");
                    for (int j = 0; j < results.length(); j++) {
                        LeaderBoardDataFields leaderDataFields = new LeaderBoardDataFields();
                        leaderDataFields.setProfilename(results.getJSONObject(j).optString("username"));
                        leaderDataFields.setProfileimage(results.getJSONObject(j).optString("profileimage"));
                        leaderDataFields.setEmail(results.getJSONObject(j).optString("useremail"));
                        leaderDataFields.setMobile(results.getJSONObject(j).optString("usermobile"));
                        leaderDataFields.setTime(results.getJSONObject(j).optString("time"));
                        LeaderBoardData.getInstance().addData(leaderDataFields);
                    }
                }
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_ChakDeLeaderBoard_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_ChakDeLeaderBoard_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description : Turn the push notification of the user on or off
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean getSetPushNotification(final Context context) {
        // Success is only a parseable array, and failures are not reported as events.
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {

                final String isSet;
                // The stored push preference decides isactive, so the caller has to save the new
                // setting before calling.
                if (Preferences.getInstance().getPushNoti(context)) {
                    isSet = "1"; // enable
                } else {
                    isSet = "0"; // disable
                }

                jsonParam.put("regid", Preferences.getInstance().getRegId(context));
                jsonParam.put("isactive", isSet);
                jsonParam.put("msisdn", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("version", Urls.strAppVer);
                jsonParam.put("mode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            // Plain post. The server's status is kept in ResponseData but is not used for the
            // result.
            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/deviceregister/notionoff", jsonParam.toString(), "");
            try {
                JSONArray jsonArray = new JSONArray(resString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mObject = jsonArray.getJSONObject(i);
                    ResponseData.getInstance().setM_Status(mObject.optString("status"));
                }
                isResult = true;

            } catch (final Exception e) {
                isResult = false;
            }
        } catch (final IOException e) {
            isResult = false;
        }

        return isResult;
    }

    /**
     * Description : It can send individual MIS on the basis of Factors.
     *
     * @param context   the context
     * @param serviceId the service id
     * @param storyId   the story id
     * @param celebId   the celeb id
     * @return true, if successful
     */
    public static boolean setMISClicks(final Context context, final String serviceId, final String storyId, final String celebId) {
        // Logs one tracking event. The returned status goes to ResponseData but does not affect
        // the result.
        boolean isResult;
        try {

            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("serviceid", serviceId);
                jsonParam.put("storyid", storyId);
                jsonParam.put("celebid", celebId);
                // sessionid is the stored session id from Preferences, which is a different value
                // from the session token post sends.
                jsonParam.put("sessionid", Preferences.getInstance().getSessionId(context));
                jsonParam.put("source", "app");
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                // The IP address comes from Utils.getLocalIpAddress at the moment of the call.
                jsonParam.put("ipaddress", Utils.getLocalIpAddress());
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("version", Urls.strAppVer);
                jsonParam.put("mode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));

            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/tracking/logging", jsonParam.toString(), "");
            try {
                JSONArray jsonArray = new JSONArray(resString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mObject = jsonArray.getJSONObject(i);
                    ResponseData.getInstance().setM_Status(mObject.optString("status"));
                }
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
            }
        } catch (final IOException e) {
            isResult = false;
        }

        return isResult;
    }

    /**
     * Description : To set poll fish data.
     *
     * @param context the context
     * @param uuid    the uuid
     * @return true, if successful
     */
    public static boolean setPollFish(final Context context, final String uuid) {
        // The answer body is thrown away, and true means only that post returned without an
        // IOException.
        boolean isResult = false;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                // This body has no language field, unlike every other call in this class.
                jsonParam.put("uuid", uuid);
                jsonParam.put("sessionid", Preferences.getInstance().getSessionId(context));
                jsonParam.put("source", "app");
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("ipaddress", Utils.getLocalIpAddress());
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("version", Urls.strAppVer);
                jsonParam.put("mode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            post(context, "https://feeds.bollyhost.example/bollyapi/api/pollfish/innerpostback", jsonParam.toString(), "");
            isResult = true;
        } catch (final IOException e) {

        }
        return isResult;
    }

    /**
     * Description :To get Ticket list for FFFTickets View details
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean getFFFMovieTicketsList(final Context context) {
        // Success is a parseable answer, and failures are not reported as events.
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));

            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            // Encrypted round trip with a fresh IV, decrypted with the IV that post stored.
            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);
            final String encryptRequest = Utils.encryptResponse(jsonParam.toString(), key, ivs);
            final String resultString = post(context, "https://feeds.bollyhost.example/bollyapi/api/FFFVoucherListNew/getfffvouchers", encryptRequest, ivs);
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);
            try {
                // The ticket list is cleared before parsing, so a bad answer leaves it empty.
                FFFMovieTicketsData.getInstance().clearArrayList();
                JSONArray jsonArray = new JSONArray(resString);
                JSONObject mObject = jsonArray.getJSONObject(0);
                ResponseData.getInstance().setM_Status(mObject.optString("status"));
                ResponseData.getInstance().setM_Msg(mObject.optString("message"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    JSONArray results = object.getJSONArray("coupon");
                    for (int j = 0; j < results.length(); j++) {
                        FFFMovieTicketsDataFields fffMovieTicketsDataFields = new FFFMovieTicketsDataFields();
                        fffMovieTicketsDataFields.setCouponDate(results.getJSONObject(j).optString("coupondate"));
                        fffMovieTicketsDataFields.setCoupons(results.getJSONObject(j).optString("couponcode"));
                        fffMovieTicketsDataFields.setExpiryDate(results.getJSONObject(j).optString("expirydate"));
                        fffMovieTicketsDataFields.setRedeemUrl(results.getJSONObject(j).optString("reedemurl"));
                        FFFMovieTicketsData.getInstance().addData(fffMovieTicketsDataFields);
                        // After the first coupon is added, a header row is inserted at index 0.
                        // Two coupons give header, coupon 0, coupon 1, and an empty coupon array
                        // adds no header.
                        if (j == 0) {
                            FFFMovieTicketsDataFields dataFields = new FFFMovieTicketsDataFields();
                            // The header texts come from the localized resources returned by
                            // Utils.getUpdatedResources, and the header has an empty redeem URL.
                            dataFields.setCouponDate(Utils.getUpdatedResources(context).getString(R.string.DATE));
                            dataFields.setCoupons(Utils.getUpdatedResources(context).getString(R.string.CODE));
                            dataFields.setExpiryDate(Utils.getUpdatedResources(context).getString(R.string.EXPIRY_DATE));
                            dataFields.setRedeemUrl("");
                            FFFMovieTicketsData.getInstance().addDataIndex(0, dataFields);
                        }

                    }
                }
                // true is returned whatever status the server sent; the status and message stay in
                // ResponseData.
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
            }
        } catch (final IOException e) {
            isResult = false;
        }
        return isResult;
    }

    /**
     * Description :To get the list of chakDe Vouchers
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean getChakDeVouchersList(final Context context) {
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));

            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);
            final String encryptRequest = Utils.encryptResponse(jsonParam.toString(), key, ivs);
            final String resultString = post(context, "https://feeds.bollyhost.example/bollyapi/api/ChakDeVoucherListNew/getchakdevouchers", encryptRequest, ivs);
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);
            try {
                // Same shape as the movie ticket list: cleared first, then filled with coupons
                // from every element.
                ChakDeVouchersData.getInstance().clearArrayList();
                JSONArray jsonArray = new JSONArray(resString);
                JSONObject mObject = jsonArray.getJSONObject(0);
                ResponseData.getInstance().setM_Status(mObject.optString("status"));
                ResponseData.getInstance().setM_Msg(mObject.optString("message"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    JSONArray results = object.getJSONArray("coupon");
                    for (int j = 0; j < results.length(); j++) {
                        ChakDeVouchersDataFields chakDeVouchersDataFields = new ChakDeVouchersDataFields();
                        chakDeVouchersDataFields.setCouponDate(results.getJSONObject(j).optString("coupondate"));
                        chakDeVouchersDataFields.setCoupons(results.getJSONObject(j).optString("couponcode"));
                        chakDeVouchersDataFields.setExpiryDate(results.getJSONObject(j).optString("expirydate"));
                        chakDeVouchersDataFields.setRedeemUrl(results.getJSONObject(j).optString("reedemurl"));
                        ChakDeVouchersData.getInstance().addData(chakDeVouchersDataFields);
                        // After the first voucher, a header row built from localized strings is
                        // put at index 0, so it always sits above the vouchers when any exist.
                        if (j == 0) {
                            ChakDeVouchersDataFields dataFields = new ChakDeVouchersDataFields();
                            dataFields.setCouponDate(Utils.getUpdatedResources(context).getString(R.string.DATE));
                            dataFields.setCoupons(Utils.getUpdatedResources(context).getString(R.string.CODE));
                            dataFields.setExpiryDate(Utils.getUpdatedResources(context).getString(R.string.EXPIRY_DATE));
                            dataFields.setRedeemUrl("");
                            ChakDeVouchersData.getInstance().addDataIndex(0, dataFields);
                        }

                    }
                }
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
            }
        } catch (final IOException e) {
            isResult = false;
        }

        return isResult;
    }

    // Fetch the Konnect home data
    public static boolean getKonnectData(final Context context) {
        // Loads one KonnectDataFields entry with contest texts and its city list.
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("mobile", Preferences.getInstance().getMobileNo(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            // Plain, unencrypted post.
            final String resString = post(context, "https://feeds.bollyhost.example/konnectapi/api/konnect/home", jsonParam.toString(), "");
            try {
                // KonnectData is cleared before parsing and ends with exactly one entry on
                // success.
                KonnectData.getInstance().clearArrayList();
                JSONArray jsonArray = new JSONArray(resString);
                // Contest fields come from the first element only.
                JSONObject mObject = jsonArray.getJSONObject(0);
                KonnectDataFields konnectDataFields = new KonnectDataFields();
                konnectDataFields.setStatus(mObject.optString("status"));
                konnectDataFields.setMessage(mObject.optString("message"));
                konnectDataFields.setContestactive(mObject.optString("contestactive"));
                konnectDataFields.setHomeimage(mObject.optString("homeimage"));
                konnectDataFields.setHometext(mObject.optString("hometext"));
                konnectDataFields.setNocontesttext1(mObject.optString("nocontesttext1"));
                konnectDataFields.setNocontesttext2(mObject.optString("nocontesttext2"));
                konnectDataFields.setNocontesttext3(mObject.optString("nocontesttext3"));
                konnectDataFields.setLargeImage(mObject.optString("logolarge"));
                konnectDataFields.setSmallImage(mObject.optString("logosmall"));
                konnectDataFields.setKnowMoreUrl(mObject.optString("url"));
                konnectDataFields.setTimer(mObject.optInt("timer"));
                konnectDataFields.setContestid(mObject.optString("contestid"));
                // Each element builds a new city list and sets it on the same KonnectDataFields,
                // so the last element's citydetails replaces the earlier ones; every element must
                // have that array.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    JSONArray results = object.getJSONArray("citydetails");
                    ArrayList<KonnectCityDataFields> arrayListCity = new ArrayList<>();
                    for (int j = 0; j < results.length(); j++) {
                        KonnectCityDataFields cityDataFields = new KonnectCityDataFields();
                        // A missing or non-numeric cityid becomes 0 through optInt.
                        cityDataFields.setCityid(results.getJSONObject(j).optInt("cityid"));
                        cityDataFields.setCityname(results.getJSONObject(j).optString("cityname"));
                        cityDataFields.setCityDesc(results.getJSONObject(j).optString("citydesc"));
                        arrayListCity.add(cityDataFields);
                    }
                    konnectDataFields.setArrayCity(arrayListCity);
                }
                KonnectData.getInstance().addData(konnectDataFields);
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_KonnectData_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_KonnectData_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description : It will use to fetch quiz
     *
     * @param context  the context
     * @param cityid   the cityid
     * @param celebrid the celebrid
     * @return true, if successful
     */
    public static boolean getKonnectQuizDetails(final Context context, final String cityid, final String celebrid) {
        // Fetches Konnect questions, returning true when questions load or when isverified is "0",
        // and false for any other status.
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("celebid", celebrid);
                jsonParam.put("cityid", cityid);
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            // Plain post, unlike the FFF and ChakDe question fetches.
            final String resString = post(context, "https://feeds.bollyhost.example/konnectapi/api/konnectquiz/getquestions", jsonParam.toString(), "");
            try {
                // The list is cleared before the database is opened, so a failed parse leaves no
                // questions in memory.
                KonnectQuizQuestionsData.getInstance().clearArrayList();
                KonnectDBAdapter.getInstance().openDatabase();
                JSONArray jsonArray = new JSONArray(resString);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                ResponseData.getInstance().setM_Status(jsonObject.optString("status"));
                ResponseData.getInstance().setM_Msg(jsonObject.optString("msg"));
                ResponseData.getInstance().setM_IsVerified(jsonObject.optString("isverified"));

                // isverified "0" returns true without loading any question.
                if (jsonObject.optString("isverified").equalsIgnoreCase("0")) {
                    isResult = true;
                } else {
                    // Unlike getQuizDetails, no delivery marking is done and no answer options are
                    // stored; only questions go to KonnectQuizQuestionsData and the database.
                    if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray questionJsonArray = jsonObject.getJSONArray("question");
                        for (int i = 0; i < questionJsonArray.length(); i++) {
                            JSONObject object = questionJsonArray.getJSONObject(i);
                            KonnectQuizQuestionsDataFields questionDataFields = new KonnectQuizQuestionsDataFields();
                            questionDataFields.setQuestionid(object.optString("questionid"));
                            questionDataFields.setQuestion(object.optString("question"));
                            questionDataFields.setRelatedInfo(object.optString("relatedinfo"));
                            questionDataFields.setSequence(object.optString("sequence"));
                            questionDataFields.setLevel(object.optString("level"));
                            questionDataFields.setQuestionImage(object.optString("questionimage"));
                            questionDataFields.setAnswerImage(object.optString("answerimage"));
                            questionDataFields.setPoints(object.optString("points"));
                            questionDataFields.setAnswer(object.optString("answer"));
                            questionDataFields.setQuizId(object.optString("quizid"));
                            KonnectQuizQuestionsData.getInstance().addData(questionDataFields);
                            // The index i matches the question just added, because the list was
                            // emptied before the loop.
                            KonnectDBAdapter.getInstance().addRow_Quiz_Question(i);
                        }
                        KonnectDBAdapter.getInstance().Close();
                        isResult = true;
                    } else {
                        isResult = false;
                    }
                }
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_KonnectQuizeFetch_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_KonnectQuizFetch_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description : It will use to set posted quiz
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean getKonnectQuizPostData(final Context context) {
        // Sends all stored Konnect answers. On OK it empties the stored Konnect question table.
        boolean isResult = false;
        try {
            // Questions are reloaded from the database first, and a failure only prints.
            KonnectDBAdapter.getInstance().openDatabase();
            KonnectDBAdapter.getInstance().getData_Quiz_Question();
            KonnectDBAdapter.getInstance().Close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        try {
            final JSONArray jsonArrayFinal = new JSONArray();
            final JSONObject jsonParam = new JSONObject();
            try {
                final JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < KonnectQuizQuestionsData.getInstance().getCount(); i++) {
                    KonnectQuizQuestionsDataFields questionData = KonnectQuizQuestionsData.getInstance().getData(i);
                    final JSONObject jsonJsonData = new JSONObject();
                    jsonJsonData.put("questionid", questionData.getQuestionid());
                    jsonJsonData.put("points", questionData.getPoints());
                    jsonJsonData.put("givenanswerid", questionData.getGivenAnswer());
                    jsonJsonData.put("isattempt", questionData.getIsAttempt());
                    jsonJsonData.put("timeTaken", questionData.getTimeTaken());
                    jsonJsonData.put("sessionid", questionData.getSessionId());
                    jsonJsonData.put("quizid", questionData.getQuizId());
                    jsonArray.put(jsonJsonData);
                }
                jsonParam.put("questions", jsonArray);
                final JSONObject jsonJsonDataBasic = new JSONObject();
                jsonJsonDataBasic.put("userid", Preferences.getInstance().getUserId(context));
                jsonJsonDataBasic.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonJsonDataBasic.put("deviceid", Utils.getDeviceId(context));
                jsonJsonDataBasic.put("osversion", Utils.androidVersion);
                jsonJsonDataBasic.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonJsonDataBasic.put("appversion", Urls.strAppVer);
                jsonJsonDataBasic.put("appmode", "AND");
                jsonJsonDataBasic.put("model", Utils.androidModel);
                jsonJsonDataBasic.put("manufacture", Utils.androidManufacturer);
                jsonJsonDataBasic.put("handsettype", Utils.getDPIText());
                jsonJsonDataBasic.put("language", LocaleHelper.getLanguage(context));
                final JSONArray jsonArrayBasic = new JSONArray();
                jsonArrayBasic.put(jsonJsonDataBasic);
                jsonParam.put("data", jsonArrayBasic);
                jsonArrayFinal.put(jsonParam);
            } catch (final Exception e) {
                e.printStackTrace();
                isResult = false;
            }
            // Sent as plain JSON with an empty IV, though the body has the same shape as the
            // encrypted quiz posts.
            final String resString = post(context, "https://feeds.bollyhost.example/konnectapi/api/konnectuserresponse/answer", jsonArrayFinal.toString(), "");
            try {
                JSONArray jsonArray = new JSONArray(resString);
                // Each element rewrites ResponseKonnectData, and the last element's status decides
                // the result.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ResponseKonnectData.getInstance().setM_Status(object.optString("status"));
                    ResponseKonnectData.getInstance().setM_Msg(object.optString("msg"));
                    ResponseKonnectData.getInstance().setM_CurrentScore(object.optString("currentscore"));
                    ResponseKonnectData.getInstance().setM_CurrentTime(object.optString("currenttime"));
                    ResponseKonnectData.getInstance().setM_BestScore(object.optString("bestscore"));
                    ResponseKonnectData.getInstance().setM_BestTime(object.optString("besttime"));
                    ResponseKonnectData.getInstance().setM_ImageUrl(object.optString("imageurl"));
                    ResponseKonnectData.getInstance().setM_Message(object.optString("message"));
                    ResponseKonnectData.getInstance().setM_ContentUrl(object.optString("contenturl"));
                    ResponseKonnectData.getInstance().setM_ShareImageUrl(object.optString("shareimageurl"));
                    ResponseKonnectData.getInstance().setM_Title(object.optString("title"));
                    ResponseKonnectData.getInstance().setM_Desc(object.optString("desc"));
                    // OK returns true and drops the stored Konnect questions; a failure while
                    // dropping them is ignored.
                    if (ResponseKonnectData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                        isResult = true;
                        try {
                            KonnectDBAdapter.getInstance().openDatabase();
                            KonnectDBAdapter.getInstance().deleteTable(Utils.Table_Quiz_Konnect_Qustions);
                            KonnectDBAdapter.getInstance().Close();
                        } catch (Exception e) {
                        }

                    } else {
                        isResult = false;
                    }
                }

            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_KonnectPost_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_KonnectPost_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description :  It will use to leader board of the quiz
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean getLeaderBoardKonnect(final Context context) {
        boolean isResult;
        try {

            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            final String resString = post(context, "https://feeds.bollyhost.example/konnectapi/api/leaderboard/winners", jsonParam.toString(), "");
            try {
                // Uses its own KonnectLeaderBoardData list, so it leaves alone the list that the
                // other two leaderboard calls share.
                KonnectLeaderBoardData.getInstance().clearArrayList();
                JSONArray jsonArray = new JSONArray(resString);
                JSONObject mObject = jsonArray.getJSONObject(0);
                ResponseData.getInstance().setM_Status(mObject.optString("status"));
                ResponseData.getInstance().setM_Msg(mObject.optString("message"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray results = jsonArray.getJSONObject(i).getJSONArray("leaderboard");
                    for (int j = 0; j < results.length(); j++) {
                        KonnectLeaderBoardDataFields leaderDataFields = new KonnectLeaderBoardDataFields();
                        leaderDataFields.setName(results.getJSONObject(j).optString("username"));
                        leaderDataFields.setProfileimage(results.getJSONObject(j).optString("profileimage"));
                        // The pricetitle field is stored as the entry's description.
                        leaderDataFields.setDesc(results.getJSONObject(j).optString("pricetitle"));
                        KonnectLeaderBoardData.getInstance().addData(leaderDataFields);
                    }
                }
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_KonnectLeaderBoard_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_KonnectLeaderBoard_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description :  TO verify the OTP of the user
     *
     * @param context the context
     * @param strOtp  the OTP
     * @return true, if successful
     */
    public static boolean getOTPVerify(final Context context, final String strOtp) {
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                // The OTP is sent together with the user id, email and mobile number stored in
                // Preferences.
                jsonParam.put("mobile", Preferences.getInstance().getMobileNo(context));
                jsonParam.put("otp", strOtp);
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/validate/OTP", jsonParam.toString(), "");
            try {
                JSONArray jsonArray = new JSONArray(resString);
                // The last element's userid, status, msg and isverified are kept in ResponseData.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mObject = jsonArray.getJSONObject(i);
                    ResponseData.getInstance().setM_Id(mObject.optString("userid"));
                    ResponseData.getInstance().setM_Status(mObject.optString("status"));
                    ResponseData.getInstance().setM_Msg(mObject.optString("msg"));
                    ResponseData.getInstance().setM_IsVerified(mObject.optString("isverified"));
                }
                // true means only that the answer parsed; whether the OTP was accepted is in the
                // stored status and isverified values.
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_OTPVerify_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_OTPVerify_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description :  To Regenerate the OTP from the server if the user have not get any sms from the server.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean getOTPRegenrate(final Context context) {
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("mobile", Preferences.getInstance().getMobileNo(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            // Same body as OTP verification minus the otp field.
            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/validate/generate", jsonParam.toString(), "");
            try {
                JSONArray jsonArray = new JSONArray(resString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mObject = jsonArray.getJSONObject(i);
                    ResponseData.getInstance().setM_Id(mObject.optString("userid"));
                    ResponseData.getInstance().setM_Status(mObject.optString("status"));
                    ResponseData.getInstance().setM_Msg(mObject.optString("msg"));
                    ResponseData.getInstance().setM_IsVerified(mObject.optString("isverified"));
                }
                // true on any parseable answer; the outcome of the request is read from
                // ResponseData.
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_OTPGenrate_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_OTPGenrate_" + e.getMessage());
        }
        return isResult;
    }

    /**
     * Description :  To set like on the basis of story & celeb
     *
     * @param context the context
     * @param strId   the str id
     * @param celebId the celeb id
     * @return true, if successful
     */
    public static boolean getSetStoryLikes(final Context context, final String strId, final String celebId) {
        boolean isResult;
        try {

            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("storyid", strId);
                jsonParam.put("celebid", celebId);
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("version", Urls.strAppVer);
                jsonParam.put("mode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

            // Plain post; the last element's status is kept and true is returned whatever it says.
            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/like/add", jsonParam.toString(), "");
            try {
                JSONArray jsonArray = new JSONArray(resString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mObject = jsonArray.getJSONObject(i);
                    ResponseData.getInstance().setM_Status(mObject.optString("status"));
                }
                isResult = true;
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_SetStoryLike_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_SetStoryLike_" + e.getMessage());
        }
        return isResult;
    }

    /********
     * TO fetch the value of the ChakDe Data
     *
     * @param context  the context
     * @param intent   the intent
     * @param isHandler whether the result is also sent to the intent's messenger
     * @return true, if successful
     */
    public static boolean getChakDeDataRefreshed(final Context context, final Intent intent, final boolean isHandler) {
        // Refreshes the ChakDe chance counts and optionally reports the result through
        // sendChakDeHandlerResponse.
        boolean isResult;
        try {
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("userid", Preferences.getInstance().getUserId(context));
                jsonParam.put("email", Preferences.getInstance().getSocialEmail(context));
                // celebid is fixed at "0" for this refresh.
                jsonParam.put("celebid", "0");
                jsonParam.put("deviceid", Utils.getDeviceId(context));
                jsonParam.put("osversion", Utils.androidVersion);
                jsonParam.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonParam.put("appversion", Urls.strAppVer);
                jsonParam.put("appmode", "AND");
                jsonParam.put("model", Utils.androidModel);
                jsonParam.put("manufacture", Utils.androidManufacturer);
                jsonParam.put("handsettype", Utils.getDPIText());
                jsonParam.put("language", LocaleHelper.getLanguage(context));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            final String resString = post(context, "https://feeds.bollyhost.example/bollyapi/api/userchances/count", jsonParam.toString(), "");
            try {
                JSONArray jsonArray = new JSONArray(resString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ResponseChakdeData.getInstance().setM_Status(object.optString("status"));
                    ResponseChakdeData.getInstance().setM_Msg(object.optString("msg"));
                    ResponseChakdeData.getInstance().setM_Msg2(object.optString("msg2"));
                    // Only OK or FUN refresh ChakDeData entry 0. Other statuses leave it as it was
                    // but still return true.
                    if (ResponseChakdeData.getInstance().getM_Status().equalsIgnoreCase("OK") || ResponseChakdeData.getInstance().getM_Status().equalsIgnoreCase("FUN")) {
                        // Refresh the value of MaxCount and Playcount
                        ChakDeDataFields chakDeDataFields = ChakDeData.getInstance().getData(0);
                        chakDeDataFields.setMaxcount(object.optInt("maxcount"));
                        chakDeDataFields.setPlaycount(object.optInt("playcount"));
                        chakDeDataFields.setIswinner(object.optString("iswinner"));
                        ChakDeData.getInstance().addDataAtIndex(0, chakDeDataFields);
                        // Worked example: playcount 3 with maxcount 3 leaves Utils.isChakDeAttempt
                        // at -1, while playcount 4 with maxcount 3 sets it to 0.
                        if (ChakDeData.getInstance().getData(0).getPlaycount() > ChakDeData.getInstance().getData(0).getMaxcount()) {
                            //Chances Finished
                            Utils.isChakDeAttempt = 0;
                        } else {
                            // Still chances left
                            Utils.isChakDeAttempt = -1;
                        }
                    }
                }
                // When isHandler is set the messenger hears success here, and the failure paths
                // below send a failure message.
                isResult = true;
                if (isHandler) {
                    sendChakDeHandlerResponse(intent, isResult);
                }
            } catch (final Exception e) {
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_ChakDeRefresh_" + e.getMessage());
                if (isHandler) {
                    sendChakDeHandlerResponse(intent, isResult);
                }
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_ChakDeRefresh_" + e.getMessage());
            if (isHandler) {
                sendChakDeHandlerResponse(intent, isResult);
            }
        }
        return isResult;
    }

    /**
     * Description : It will check that result is true or false. On the basis of this It can post some message
     *
     * @param intent   the intent
     * @param isResult the result
     */
    public static void sendChakDeHandlerResponse(final Intent intent, final boolean isResult) {
        // Same protocol as sendHandlerResponse: what 1 on success, 2 on failure, the extras bundle
        // as data, and nothing sent without extras; there is no notify flag.
        if (isResult) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                final Messenger messenger = (Messenger) bundle.get("messenger");
                final Message msg = Message.obtain();
                msg.setData(bundle);
                try {
                    msg.what = 1;
                    messenger.send(msg);
                } catch (final RemoteException e) {
                }
            }
        } else {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                final Messenger messenger = (Messenger) bundle.get("messenger");
                final Message msg = Message.obtain();
                msg.setData(bundle);
                try {
                    msg.what = 2;
                    messenger.send(msg);
                } catch (final RemoteException e) {
                }
            }
        }
    }

    /***************
     * To Post the Single quiz question to the server
     */

    public static boolean getChakDeQuizPostSingleData(final Context context, final ChakDeQuizQuestionsDataFields questionDataField) {
        // Posts one ChakDe answer in an encrypted request and returns true only when the status is
        // OK.
        boolean isResult;
        try {
            final JSONArray jsonArrayFinal = new JSONArray();
            final JSONObject jsonParam = new JSONObject();
            try {
                final JSONArray jsonArray = new JSONArray();
                // A null question still sends the request, with an empty questions array.
                if (questionDataField != null) {
                    ChakDeQuizQuestionsDataFields questionData = questionDataField;
                    final JSONObject jsonJsonData = new JSONObject();
                    jsonJsonData.put("questionid", questionData.getQuestionid());
                    jsonJsonData.put("points", questionData.getPoints());
                    jsonJsonData.put("givenanswerid", questionData.getGivenAnswer());
                    jsonJsonData.put("isattempt", questionData.getIsAttempt());
                    jsonJsonData.put("timeTaken", questionData.getTimeTaken());
                    jsonJsonData.put("sessionid", questionData.getSessionId());
                    jsonJsonData.put("quizid", questionData.getQuizId());
                    jsonArray.put(jsonJsonData);
                }
                jsonParam.put("questions", jsonArray);
                final JSONObject jsonJsonDataBasic = new JSONObject();
                jsonJsonDataBasic.put("userid", Preferences.getInstance().getUserId(context));
                jsonJsonDataBasic.put("email", Preferences.getInstance().getSocialEmail(context));
                jsonJsonDataBasic.put("deviceid", Utils.getDeviceId(context));
                jsonJsonDataBasic.put("osversion", Utils.androidVersion);
                jsonJsonDataBasic.put("advid", Preferences.getInstance().getAdvertisingId(context));
                jsonJsonDataBasic.put("appversion", Urls.strAppVer);
                jsonJsonDataBasic.put("appmode", "AND");
                jsonJsonDataBasic.put("model", Utils.androidModel);
                jsonJsonDataBasic.put("manufacture", Utils.androidManufacturer);
                jsonJsonDataBasic.put("handsettype", Utils.getDPIText());
                jsonJsonDataBasic.put("language", LocaleHelper.getLanguage(context));
                final JSONArray jsonArrayBasic = new JSONArray();
                jsonArrayBasic.put(jsonJsonDataBasic);
                jsonParam.put("data", jsonArrayBasic);
                jsonArrayFinal.put(jsonParam);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            // Same key and IV handling as the other encrypted calls.
            final String key = Utils.generateEncryptDecryptKeys(context);
            final String ivs = CryptLib.generateRandomIV(16);
            final String encryptRequest = Utils.encryptResponse(jsonArrayFinal.toString(), key, ivs);
            final String resultString = post(context, "https://secure.bollyhost.example/bollyapi/api/serverNew/Answer", encryptRequest, ivs);
            final String resString = Utils.decryptResponse(resultString, key, initializeVector);
            try {
                JSONArray jsonArray = new JSONArray(resString);
                // Only the first element is read, and msg1 goes to ResponseData's description
                // field.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                ResponseData.getInstance().setM_Status(jsonObject.optString("status"));
                ResponseData.getInstance().setM_Msg(jsonObject.optString("msg"));
                ResponseData.getInstance().setM_Desc(jsonObject.optString("msg1"));
                if (ResponseData.getInstance().getM_Status().equalsIgnoreCase("OK")) {
                    isResult = true;
                } else {
                    isResult = false;
                }

            } catch (final Exception e) {
                // A parse failure ends as false with an API_Exception_SingleAnswer_ event.
                isResult = false;
                Utils.fireGCMEvent(context, "API_Exception_SingleAnswer_" + e.getMessage());
            }
        } catch (final IOException e) {
            isResult = false;
            Utils.fireGCMEvent(context, "API_IOException_SingleAnswer_" + e.getMessage());
        }
        return isResult;
    }
}
