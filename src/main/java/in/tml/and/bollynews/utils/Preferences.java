/*
 * Keeps app settings, device identifiers and the signed-in user's profile fields in one private
 * SharedPreferences file, reached through a lazily created singleton. Each getter opens the file
 * named by gPrefName with the given Context and reads one key, returning a fixed default when the
 * key is absent. Each setter writes one key and commits. Bookmarks are the exception: they are
 * stored as one JSON array string, so addFavorite and removeFavorite load the whole list, change
 * it in memory and store all of it back through storeFavorites.
 */
package in.tml.and.bollynews.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import in.tml.and.bollynews.data.BollyMasalaDataFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * All stored state lives in the preferences file; the instance holds only constant key names, so
 * any Context from the app reaches the same values.
 */
public class Preferences {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static Preferences theInstance = null;
    Locale myLocale;

    /**
     * Name of the file every method opens in MODE_PRIVATE; changing it would leave all earlier
     * values in the old file, and every getter would fall back to its default.
     */
    private final String gPrefName = "PrefFolloBM";

    /**
     * The literal strings, not the field names, are the keys written to disk, so editing a literal
     * leaves the old value unreachable and the matching getter returns its default.
     */
    private final String gPrefKeyRegId = "PrefKeyRegId";
    private final String gPrefKeyChannelId = "PrefKeyChannelId";
    private final String gPrefKeyAdvertisingId = "PrefKeyAdvertisingId";

    private final String gPrefKeyNightMode = "gPrefKeyNightMode";
    private final String gPrefKeyPushNoti = "gPrefKeyPushNoti";
    private final String gPrefKeyMenu = "gPrefKeyMenu";
    private final String gPrefKeyBookmark = "gPrefKeyBookmark";

    private final String gPrefKeySession = "gPrefKeySession";
    /**
     * Stored with putLong and getLong; reading this key with a different typed getter would throw
     * ClassCastException once a value exists.
     */
    private final String gPrefKeyIsLoginShow = "gPrefKeyIsLoginShow";
    private final String gPrefKeyCoachMarks = "PrefKeyCoachMarksNew";
    /**
     * Read and written as a String, while the separate id key below holds an int.
     */
    private final String gPrefKeyKonnectCity = "PrefKeyKonnectCityV3";
    private final String gPrefKeyKonnectCityId = "PrefKeyKonnectCityIdV2";
    private final String gPrefKeyKonnectKnowMore = "PrefKeyKonnectMoreV2";
    private final String gPrefKeySurveyPlay = "gSurveyPlay";
    private final String gPrefKeyIsLanguage = "PrefKeyIsLanguage";
    private final String gPrefKeyLanguage = "PrefKeyLanguage";

    //SocialLogin
    private final String gPrefKeyIsLogin = "gPrefKeyIsLogin";
    private final  String gPrefKeySocialUserName = "gPrefKeySocialUserName";
    private final  String gPrefKeySocialEmail = "gPrefKeySocialEmail";
    private final  String gPrefKeySocialDob = "gPrefKeySocialDob";
    private final  String gPrefKeyLoginType = "gPrefKeyLoginType";
    private final  String gPrefKeySocialGender = "gPrefKeySocialGender";
    private final  String gPrefKeySocialImageUrl = "gPrefKeySocialImageUrl";
    private final  String gPrefKeySocialId = "gPrefKeySocialId";
    private final String gPrefKeyMobileNo = "gPrefKeyMobileNo";
    private final String gPrefKeyUserId = "gPrefKeyUserId";
    private final String gPrefKeyIsMusic = "gPrefKeyIsMusic";
    private final String gPrefKeySessionToken = "gPrefKeySessionToken";

    /**
     * Boolean key read by isFirstRun with a default of true.
     */
    private final String gPrefFirstRun = "gFirstRun";


    /**
     * Private constructor. Use this class by calling Singleton instance of the class
     */
    private Preferences() {

    }

    /**
     * Creates the instance on the first call only; every later call returns that same object.
     */
    public static Preferences getInstance() {
        if (null == theInstance)
            theInstance = new Preferences();
        return theInstance;
    }

    //region Application First Run
    public boolean isFirstRun(Context context) {
        SharedPreferences settings;
        // Defaults to true, so a fresh install with no stored key reports a first run until
        // setFirstRun(context, false) has been called.
        boolean bret = true;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getBoolean(gPrefFirstRun, true);
        }
        return bret;
    }
    /**
     * commit writes the value to disk before returning, and its boolean result is not used; every
     * setter below follows the same open, edit, put, commit sequence for a single key.
     */
    public void setFirstRun(Context context, boolean firstRun) {
        SharedPreferences settings;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(gPrefFirstRun, firstRun);
        prefsEditor.commit();
    }
    //endregion

    public boolean getNightMode(Context context) {
        SharedPreferences settings;
        boolean bret = false;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            // A missing key reads as false, so night mode stays off until setNightMode stores
            // true.
            bret = settings.getBoolean(gPrefKeyNightMode, false);
        }
        return bret;
    }
    public void setNightMode(Context context, boolean isShow) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(gPrefKeyNightMode, isShow);
        prefsEditor.commit();
    }

    public boolean getPushNoti(Context context) {
        SharedPreferences settings;
        // The local starts as false, but the default passed to getBoolean is true, so on a fresh
        // install notifications read as on until setPushNoti stores false.
        boolean bret = false;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getBoolean(gPrefKeyPushNoti, true);
        }
        return bret;
    }
    public void setPushNoti(Context context, boolean isPushNoti) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(gPrefKeyPushNoti, isPushNoti);
        prefsEditor.commit();
    }

    public int getMenu(Context context) {
        SharedPreferences settings;
        int bret = 0;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            // Returns 2 when no menu has been saved; what each int means is decided by the callers
            // of setMenu.
            bret = settings.getInt(gPrefKeyMenu, 2);
        }
        return bret;
    }
    public void setMenu(Context context, int selectedMenu) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putInt(gPrefKeyMenu, selectedMenu);
        prefsEditor.commit();
    }

    /**
     * Serializes the whole list with Gson into one JSON array and replaces whatever was stored
     * before; an empty list is stored as "[]" and loads back as an empty list, not null.
     */
    public void storeFavorites(Context context, ArrayList<BollyMasalaDataFields> favorites) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);
        editor.putString(gPrefKeyBookmark, jsonFavorites);
        editor.commit();
    }
    /**
     * Returns null when the bookmark key has never been written, otherwise a new modifiable
     * ArrayList decoded from the stored JSON; callers must handle both cases, as addFavorite and
     * removeFavorite do.
     */
    public ArrayList<BollyMasalaDataFields> loadFavorites(Context context) {
        List<BollyMasalaDataFields> favorites = null;
        ArrayList<BollyMasalaDataFields> arraylist = null;
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings.contains(gPrefKeyBookmark)) {
            String jsonFavorites = settings.getString(gPrefKeyBookmark, null);
            Gson gson = new Gson();
            // Decoding into an array class lets Gson build one BollyMasalaDataFields per JSON
            // element without a generic type token.
            BollyMasalaDataFields[] favoriteItems = gson.fromJson(jsonFavorites, BollyMasalaDataFields[].class);
            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<BollyMasalaDataFields>(favorites);
            arraylist = (ArrayList<BollyMasalaDataFields>) favorites;
        }
        return arraylist;
    }
    /**
     * Appends with no check for an entry that has the same id, so adding one item twice stores it
     * twice; removeFavorite later removes every copy.
     */
    public void addFavorite(Context context, BollyMasalaDataFields favorite) {
        ArrayList<BollyMasalaDataFields> favorites = loadFavorites(context);
        // First bookmark: nothing is stored yet, so the list starts empty.
        if (favorites == null)
            favorites = new ArrayList<BollyMasalaDataFields>();
        favorites.add(favorite);
        storeFavorites(context, favorites);
    }
    /**
     * Removes every entry whose getM_id equals id, ignoring case, then writes the remaining list
     * back; if nothing was ever stored it neither changes nor writes anything.
     */
    public void removeFavorite(Context context, String id) {
        ArrayList<BollyMasalaDataFields> favorites = loadFavorites(context);
        if (favorites != null) {
            // Example: ids [a, b, b, c] with id "b": at i=1 the first b is removed and i steps
            // back to 0, the loop returns to index 1 and removes the second b, then reaches c,
            // leaving [a, c].
            for(int i =0;i < favorites.size();i++ ) {
                if (favorites.get(i).getM_id().equalsIgnoreCase(id)) {
                    favorites.remove(i);
                    // stay on the same index, the next item has shifted into it
                    i--;
                }
            }
            // Writes the list back even when nothing matched, storing the same contents again.
            storeFavorites(context, favorites);
        }
    }

    public String getSessionId(Context context) {
        SharedPreferences settings;
        // String getters here return an empty string rather than null when the key was never
        // written, so callers can test for emptiness without a null check.
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeySession, "");
        }
        return bret;
    }
    /**
     * Passing null to putString removes the key, so after setSessionId(context, null) the getter
     * returns its empty default again.
     */
    public void setSessionId(Context context, String sessionId) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeySession, sessionId);
        prefsEditor.commit();
    }

    /**
     * Read with an empty-string default like the session id; an empty result means no id has been
     * stored yet.
     */
    public String getRegId(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeyRegId, "");
        }
        return bret;
    }
    /**
     * Overwrites any earlier id; only the latest value is kept.
     */
    public void setRegId(Context context, String regId) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeyRegId, regId);
        prefsEditor.commit();
    }

    /**
     * Same lookup pattern as the registration id, under its own key.
     */
    public String getChannelId(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeyChannelId, "");
        }
        return bret;
    }
    public void setChannelId(Context context, String channelId) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeyChannelId, channelId);
        prefsEditor.commit();
    }

    /**
     * Returns an empty string until setAdvertisingId has stored a value.
     */
    public String getAdvertisingId(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeyAdvertisingId, "");
        }
        return bret;
    }
    public void setAdvertisingId(Context context, String advertisingId) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeyAdvertisingId, advertisingId);
        prefsEditor.commit();
    }

    /**
     * Despite the Is prefix this is a long with default 0; the meaning of the number is set by the
     * callers of setIsLoginShow.
     */
    public long getIsLoginShow(Context context) {
        SharedPreferences settings;
        long bret = 0;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getLong(gPrefKeyIsLoginShow, 0);
        }
        return bret;
    }
    public void setIsLoginShow(Context context, long isShow) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putLong(gPrefKeyIsLoginShow, isShow);
        prefsEditor.commit();
    }

    /**
     * Login state is only this flag; the profile fields below use separate keys, so setting it to
     * false leaves them stored.
     */
    public boolean getIsLogin(Context context) {
        SharedPreferences settings;
        boolean bret = false;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getBoolean(gPrefKeyIsLogin, false);
        }
        return bret;
    }
    public void setIsLogin(Context context, boolean isLogin) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(gPrefKeyIsLogin, isLogin);
        prefsEditor.commit();
    }

    /**
     * This and the following profile getters each read one key and return an empty string when it
     * is absent.
     */
    public String getSocialUserName(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeySocialUserName, "");
        }
        return bret;
    }
    /**
     * Each profile field has its own setter and commit, so saving a full profile takes one disk
     * write per field.
     */
    public void setSocialUserName(Context context, String name) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeySocialUserName, name);
        prefsEditor.commit();
    }

    public String getSocialEmail(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeySocialEmail, "");
        }
        return bret;
    }
    public void setSocialEmail(Context context, String email) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeySocialEmail, email);
        prefsEditor.commit();
    }

    /**
     * The date of birth is kept as whatever string the caller passes; no format is checked here.
     */
    public String getSocialDob(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeySocialDob, "");
        }
        return bret;
    }
    public void setSocialDob(Context context, String dob) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeySocialDob, dob);
        prefsEditor.commit();
    }

    /**
     * Stored as free text, with no set of allowed values enforced here.
     */
    public String getSocialGender(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeySocialGender, "");
        }
        return bret;
    }
    public void setSocialGender(Context context, String gender) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeySocialGender, gender);
        prefsEditor.commit();
    }

    /**
     * The stored string is returned as is; nothing here checks that it is a well-formed URL.
     */
    public String getSocialImageUrl(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeySocialImageUrl, "");
        }
        return bret;
    }
    public void setSocialImageUrl(Context context, String url) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeySocialImageUrl, url);
        prefsEditor.commit();
    }

    /**
     * Unlike the other string getters, the fallback here is "0", so a missing social id reads as
     * "0" and an emptiness test will not detect it.
     */
    public String getSocialId(Context context) {
        SharedPreferences settings;
        String bret = "0";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeySocialId, "0");
        }
        return bret;
    }
    public void setSocialId(Context context, String userId) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeySocialId, userId);
        prefsEditor.commit();
    }

    /**
     * Empty string until a number is stored; the value is not validated.
     */
    public String getMobileNo(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeyMobileNo, "");
        }
        return bret;
    }
    public void setMobileNo(Context context, String mobileNo) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeyMobileNo, mobileNo);
        prefsEditor.commit();
    }

    /**
     * Uses a separate key from the social id, so the two ids can hold different values at the same
     * time.
     */
    public String getUserId(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeyUserId, "");
        }
        return bret;
    }
    public void setUserId(Context context, String userId) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeyUserId, userId);
        prefsEditor.commit();
    }

    /**
     * Free-form string; which login types exist is decided by callers of setLoginType.
     */
    public String getLoginType(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeyLoginType, "");
        }
        return bret;
    }
    public void setLoginType(Context context, String type) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeyLoginType, type);
        prefsEditor.commit();
    }

    /**
     * Default is true, so music reads as on until setMusicOnOff stores false.
     */
    public boolean getMusicOnOff(Context context) {
        SharedPreferences settings;
        boolean bret = false;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getBoolean(gPrefKeyIsMusic, true);
        }
        return bret;
    }
    public void setMusicOnOff(Context context, boolean isMusicOnOff) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(gPrefKeyIsMusic, isMusicOnOff);
        prefsEditor.commit();
    }

    /**
     * A missing key reads as false, so the catalogue coach marks count as not yet shown on a fresh
     * install.
     */
    public boolean getCoachMarksCatalogue(Context context) {
        SharedPreferences settings;
        boolean bret = false;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getBoolean(gPrefKeyCoachMarks, false);
        }
        return bret;
    }
    public void setCoachMarksCatalogue(Context context, boolean isCoachMarks) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(gPrefKeyCoachMarks, isCoachMarks);
        prefsEditor.commit();
    }

    /**
     * City name, read with an empty default; its id is stored separately under another key.
     */
    public String getKonnectCity(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeyKonnectCity, "");
        }
        return bret;
    }
    public void setKonnectCity(Context context, String isKonnectCity) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeyKonnectCity, isKonnectCity);
        prefsEditor.commit();
    }

    /**
     * City name and id have separate setters, so they can disagree if a caller updates only one; 0
     * is returned when no id has been stored.
     */
    public int getKonnectCityId(Context context) {
        SharedPreferences settings;
        int bret = 0;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getInt(gPrefKeyKonnectCityId, 0);
        }
        return bret;
    }
    public void setKonnectCityId(Context context, int konnectCityId) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putInt(gPrefKeyKonnectCityId, konnectCityId);
        prefsEditor.commit();
    }

    /**
     * Defaults to false until setKonnectKnowMore stores true.
     */
    public boolean getKonnectKnowMore(Context context) {
        SharedPreferences settings;
        boolean bret = false;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getBoolean(gPrefKeyKonnectKnowMore, false);
        }
        return bret;
    }
    public void setKonnectKnowMore(Context context, boolean isKonnectKnowMore) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(gPrefKeyKonnectKnowMore, isKonnectKnowMore);
        prefsEditor.commit();
    }

    /**
     * Plain int with default 0; any counting or incrementing is left to callers, since
     * setSurveyPlay stores the value it is given.
     */
    public int getSurveyPlay(Context context) {
        SharedPreferences settings;
        int bret = 0;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getInt(gPrefKeySurveyPlay, 0);
        }
        return bret;
    }
    public void setSurveyPlay(Context context, int ivalue) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putInt(gPrefKeySurveyPlay, ivalue);
        prefsEditor.commit();
    }

    /**
     * Defaults to false, so a fresh install reports that the language step has not yet been
     * recorded.
     */
    public boolean getIsLanguageFirstTime(Context context) {
        SharedPreferences settings;
        boolean bret = false;
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getBoolean(gPrefKeyIsLanguage, false);
        }
        return bret;
    }
    public void setIsLanguageFirstTime(Context context, boolean isLanguage) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(gPrefKeyIsLanguage, isLanguage);
        prefsEditor.commit();
    }
    /**
     * Asks the AssetManager which locales the app's resources include and returns true only if one
     * tag equals "hi", ignoring case; a region-qualified tag does not pass this equality test. No
     * preference is read.
     */
    public boolean isLangSupport(Context context) {
        String[] locales;
        boolean bSupport = false;
        locales = context.getAssets().getLocales();
        for (String s:locales) {
            if (s.equalsIgnoreCase("hi")) {
                bSupport = true;
                break;
            }
        }
        return bSupport;
    }

    /**
     * Empty string until setSessionToken stores a token; it is kept separate from the session id
     * key.
     */
    public String getSessionToken(Context context) {
        SharedPreferences settings;
        String bret = "";
        settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        if (settings != null) {
            bret = settings.getString(gPrefKeySessionToken, "");
        }
        return bret;
    }
    public void setSessionToken(Context context, String token) {
        SharedPreferences settings = context.getSharedPreferences(gPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(gPrefKeySessionToken, token);
        prefsEditor.commit();
    }
}
