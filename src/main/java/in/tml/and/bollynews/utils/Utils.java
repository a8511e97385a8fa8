/*
 * Static helper hub for the app: it holds shared mutable state in static fields, such as screen
 * metrics, push-notification targets, menu and quiz flags, and analytics event codes, which any
 * screen can read or write. initSystem must run with an Activity before gScreenWidth,
 * gScreenHeight or gDeviceDPI are used; until then they hold 0, 0 and hdpi. Analytics calls branch
 * on the language returned by LocaleHelper and prefix labels with "Hindi_" for "hi". Server-side
 * click logging and sound playback work by starting OpService or the sound services with explicit
 * intents. Relative-time text is built from resources localised through getUpdatedResources.
 */
package in.tml.and.bollynews.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apsalar.sdk.Apsalar;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.moe.pushlibrary.MoEHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import in.tml.and.bollynews.R;
import in.tml.and.bollynews.sounds.PlayBGSound;
import in.tml.and.bollynews.sounds.PlayBoo;
import in.tml.and.bollynews.sounds.PlayCorrectAnswer;
import in.tml.and.bollynews.sounds.PlayHurry;
import in.tml.and.bollynews.sounds.PlayTimeOver;
import in.tml.and.bollynews.sounds.PlayWrongAnswer;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Walkthrough step images, indexed 0..3 in display order; the array length is the number of
     * walkthrough pages.
     */
    public static final int[] walkthroughItemImage = new int[]{R.mipmap.step_1, R.mipmap.step_2, R.mipmap.step_3, R.mipmap.step_4};
    /**
     * Device model, OS release and manufacturer are read once, when the class is first loaded, and
     * never refreshed.
     */
    public static String androidModel = Build.MODEL;
    public static String androidVersion = Build.VERSION.RELEASE;
    public static String androidManufacturer = Build.MANUFACTURER;
    public static String APSALAR_API_KEY = "YOUR_APSALAR_API_KEY";
    public static String APSALAR_SECRET_KEY = "YOUR_APSALAR_SECRET_KEY";
    public static final String POLL_FISH_KEY = "YOUR_POLLFISH_API_KEY";
    public static boolean isForFun = false;
    /**
     * Filled by initSystem in physical pixels; both stay 0 if it has not run yet.
     */
    public static int gScreenHeight = 0;
    public static int gScreenWidth = 0;
    /**
     * Density bucket chosen by initSystem; hdpi only until initSystem overwrites it.
     */
    public static dpi gDeviceDPI = dpi.hdpi;
    /**
     * Push targets set by handleOnReceiveNotification. Flags are kept as the strings
     * "true"/"false" and ids as strings, with "0" meaning no target.
     */
    public static String push_StoryId = "0";
    public static String push_CelebId = "0";
    public static String push_isQuiz = "false";
    public static String push_isChakde = "false";
    public static boolean allowMenuChangeTitle = false;
    /**
     * Category currently selected, or the category named by a push; "0" when a quiz or ChakDe push
     * clears it.
     */
    public static String menuCategoryId = "0";
    public static String menuCategoryName = "B20 Masala";
    public static boolean isPushCategory = false;
    public static boolean isForceCloseChakDe = false;
    public static boolean isPushKonnect = false;
    public static boolean isNotPlayed = false;
    public static boolean isAvailedMenu = false;
    public static boolean isNotifyDataSetChanged = false;
    public static boolean isFriday = false;
    public static boolean isQuizCardForExit = false;
    /**
     * An int rather than a boolean, starting at -1.
     */
    public static int isChakDeAttempt = -1;
    public static boolean isLoginForOTP = false;
    public static boolean isLanguageMenu = false;
    public static String imageUrlForShare = "";
    public static String MIS_CATEGORY_CLICK = "";
    public static String MIS_CATEGORY_STORIES_READ = "";
    public static String MIS_CATEGORY_STORIES_SWIPE = "";
    public static String MIS_CATEGORY_NAME = "";
    public static boolean isSurvey = false;

    public static int SurveyStage = 3;
    public static boolean SurveryReleaseMode = true;

    /**
     * Service ids passed as serviceId to callMISClick. Each is a decimal string, grouped by
     * hundreds: 1xx app and menu, 2xx quiz, 3xx ChakDe, 5xx Konnect, 6xx survey, and 9x for API
     * tracking.
     */
    public static String MIS_APP_OPEN = "100";
    public static String MIS_SHARE_BUTTON = "101";
    public static String MIS_MENU_CLICK = "102";
    public static String MIS_MENU_NOTIF = "103";
    public static String MIS_MENU_NIGHT = "104";
    public static String MIS_MENU_INVITE = "105";
    public static String MIS_MENU_RATE = "106";
    public static String MIS_MENU_TERMS = "107";
    public static String MIS_MENU_PRIVACY = "108";
    public static String MIS_MENU_UPGRADE = "109";
    public static String MIS_VIDEO_PLAY = "112";
    public static String MIS_AUDIO_PLAY = "113";
    public static String MIS_MENU_BOOKMARKS = "115";
    public static String MIS_PUSH_CLICK = "116";
    public static String MIS_LANDING = "117";
    public static String MIS_STORY_LIKES = "118";
    public static String MIS_SHARE_FB = "118";
    public static String MIS_SHARE_TWITTER = "119";
    public static String MIS_SHARE_WHATSAPP = "120";
    public static String MIS_SHAREGMAIL = "121";
    public static String MIS_SHARE_GPLUS = "122";
    public static String MIS_SHARE_MSG = "123";
    public static String MIS_SHARE_OTHERS = "124";
    public static String MIS_EXIT_SCREEN = "125";
    public static String MIS_MENU_VOUCHER = "126";
    public static String MIS_MENU_FFF_QUIZ_CLICK = "127";
    public static String MIS_MENU_PROFILE = "137";
    public static String MIS_MENU_HELPSUPPORT = "151";
    public static String MIS_MENU_PROFILE_SCREEN = "152";
    public static String MIS_MY_ACCOUNT_FFF = "153";
    public static String MIS_MY_ACCOUNT_CKD = "154";
    public static String MIS_FFF_SLUG_CLICK = "155";

    public static String MIS_QUIZ_INTRO = "200";
    public static String MIS_QUIZ_CONFIRM_PLAY = "201";
    public static String MIS_QUIZ_QUESTION = "202";
    public static String MIS_QUIZ_ANSWER = "203";
    public static String MIS_QUIZ_ANSWER_CLICK = "204";
    public static String MIS_QUIZ_COMPLETE = "205";
    public static String MIS_QUIZ_SHARE_SUCCESS = "206";
    public static String MIS_QUIZ_PUSH_CLICK = "207";
    public static String MIS_FFF_QUIZ_WIN = "208";
    public static String MIS_FFF_QUIZ_FUN_WIN = "209";
    public static String MIS_FFF_QUIZ_LOOSE = "210";
    public static String MIS_FFF_QUIZ_FUN_LOOSE = "211";

    public static String MIS_CHAKDE_MENU_CLICK = "300";
    public static String MIS_CHAKDE_PLAY_CLICK = "301";
    public static String MIS_CHAKDE_ANSWER_CLICK = "302";
    public static String MIS_CHAKDE_WINNER_CLICK = "303";
    public static String MIS_CHAKDE_QUESTION_SCREEN = "304";
    public static String MIS_CHAKDE_PLAY_SCREEN = "305";
    public static String MIS_CHAKDE_PUSH_CLICK = "306";
    public static String MIS_CHAKDE_SLUG_CLICK = "307";
    public static String MIS_CHAKDE_STARTED_SCREEN = "308";
    public static String MIS_CHAKDE_QUIZ_WIN = "309";
    public static String MIS_CHAKDE_QUIZ_LOOSE = "310";
    public static String MIS_CHAKDE_QUIZ_FUN_WIN = "311";
    public static String MIS_CHAKDE_QUIZ_FUN_LOOSE = "312";
    public static String MIS_CHAKDE_LEADERBOARD = "313";
    public static String MIS_CHAKDE_STACK_SCREEN = "314";
    public static String MIS_CHAKDE_STACK_CLICK = "315";
    public static String MIS_CHAKDE_SHARE_CLICK = "316";
    public static String MIS_CHAKDE_SHARE_SUCCESS = "317";
    public static String MIS_BR_STORY_READ = "400";
    public static String MIS_KONNECT_PLAY_CLICK = "503";
    public static String MIS_KONNECT_INFO_CLICK = "504";
    public static String MIS_KONNECT_INFO_PLAY_CLICK = "505";
    public static String MIS_KONNECT_PLAY_SCREEN = "506";
    public static String MIS_KONNECT_INFO_SCREEN = "507";
    public static String MIS_KONNECT_REGION_SCREEN = "508";
    public static String MIS_KONNECT_QUESTION_SCREEN = "509";
    public static String MIS_KONNECT_QUIT_SCREEN = "510";
    public static String MIS_KONNECT_NO_CONTESTS_SCREEN = "511";
    public static String MIS_KONNECT_SCORE_SCREEN = "512";
    public static String MIS_KONNECT_PUSH_CLICK = "513";
    public static String MIS_KONNECT_ANSWER_CLICK = "514";
    public static String MIS_KONNECT_SHARE_CLICK = "515";
    public static String MIS_KONNECT_SHARE_SUCCESS = "516";
    public static String MIS_BOLLY_API_TRAKING_NEWS = "99";
    public static String MIS_BOLLY_API_TRAKING_FFF = "98";
    public static String MIS_BOLLY_API_TRAKING_INTERSTITIAL = "97";
    public static String MIS_BOLLY_API_TRAKING_CATEGORY = "96";
    public static String MIS_BOLLY_API_TRAKING_CHAKDE = "95";
    public static String MIS_BOLLY_API_TRAKING_FORCEUPDATE = "94";
    public static String MIS_BOLLY_API_TRAKING_KONNECT = "93";
    public static String MIS_BOLLY_API_TRAKING_TIMEOUT = "92";
    public static String MIS_LOGIN_CLICK_TRAKING = "91";
    public static String MIS_BOLLY_API_TRAKING = "0";
    public static String MIS_POLLFISH_RECEVIED = "600";
    public static String MIS_POLLFISH_OPEN = "601";
    public static String MIS_POLLFISH_CLOSE = "602";
    public static String MIS_POLLFISH_COMPLETED = "603";
    public static String MIS_POLLFISH_NOT_AVAILABLE = "604";
    public static String MIS_POLLFISH_NOT_ELIGIBLE = "605";

    /**
     * SQLite table names for quiz data; the strings are the exact table names, so renaming one
     * here changes which table is used.
     */
    public static String Table_Quiz_Qustions = "Quiz_Questions";
    public static String Table_Quiz_Answers = "Quiz_Answers";
    public static String Table_Quiz_ChakDe_Qustions = "Quiz_ChakDe_Questions";
    public static String Table_Quiz_Konnect_Qustions = "Quiz_Konnect_Questions";
    private static final String ALPHA_NUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * The cast means context must be an Activity, or a ClassCastException is thrown. Only the
     * exact densities listed map to their own bucket; any other value falls to xhdpi. For example,
     * 440 dpi matches no case and becomes xhdpi.
     */
    public static void initSystem(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        // Pixel sizes of the default display as reported at call time, so they follow the
        // orientation at that moment.
        gScreenHeight = displaymetrics.heightPixels;
        gScreenWidth = displaymetrics.widthPixels;
        int density = displaymetrics.densityDpi;
        switch (density) {
            case 120:
                gDeviceDPI = dpi.ldpi;
                break;
            case 160:
                gDeviceDPI = dpi.mdpi;
                break;
            case 213:
                gDeviceDPI = dpi.hdpi_tv;
                break;
            case 240:
                gDeviceDPI = dpi.hdpi;
                break;
            case 280:
                gDeviceDPI = dpi.hdpi_280;
                break;
            case 320:
                gDeviceDPI = dpi.xhdpi;
                break;
            case 360:
                gDeviceDPI = dpi.hdpi_360;
                break;
            case 400:
                gDeviceDPI = dpi.hdpi_400;
                break;
            case 420:
                gDeviceDPI = dpi.hdpi_420;
                break;
            case 480:
                gDeviceDPI = dpi.xxhdpi;
                break;
            case 560:
                gDeviceDPI = dpi.hdpi_560;
                break;
            case 640:
                gDeviceDPI = dpi.xxxhdpi;
                break;
            default:
                gDeviceDPI = dpi.xhdpi;
                break;
        }
    }

    /**
     * Maps gDeviceDPI back to a text label; it gives the same names as the enum constants. The
     * final else is reached only when gDeviceDPI is null, since every enum value has its own
     * branch.
     */
    public static String getDPIText() {
        String strDpi = "";
        if (gDeviceDPI == dpi.ldpi) {
            strDpi = "ldpi";
        } else if (gDeviceDPI == dpi.mdpi) {
            strDpi = "mdpi";
        } else if (gDeviceDPI == dpi.hdpi) {
            strDpi = "hdpi";
        } else if (gDeviceDPI == dpi.xhdpi) {
            strDpi = "xhdpi";
        } else if (gDeviceDPI == dpi.xxhdpi) {
            strDpi = "xxhdpi";
        } else if (gDeviceDPI == dpi.xxxhdpi) {
            strDpi = "xxxhdpi";
        } else if (gDeviceDPI == dpi.hdpi_280) {
            strDpi = "hdpi_280";
        } else if (gDeviceDPI == dpi.hdpi_360) {
            strDpi = "hdpi_360";
        } else if (gDeviceDPI == dpi.hdpi_400) {
            strDpi = "hdpi_400";
        } else if (gDeviceDPI == dpi.hdpi_420) {
            strDpi = "hdpi_420";
        } else if (gDeviceDPI == dpi.hdpi_560) {
            strDpi = "hdpi_560";
        } else if (gDeviceDPI == dpi.hdpi_tv) {
            strDpi = "hdpi_tv";
        } else {
            strDpi = "xhdpi";
        }
        return strDpi;
    }

    /**
     * Density buckets; the trailing numbers are the densityDpi values initSystem maps to each one.
     */
    public enum dpi {
        ldpi, // 120
        mdpi, // 160
        hdpi, // 240
        xhdpi, // 320
        xxhdpi, // 480
        xxxhdpi, // 640

        hdpi_280, // 280
        hdpi_360, // 360
        hdpi_400, // 400
        hdpi_420, // 420
        hdpi_560, // 560
        hdpi_tv, // 213
    }

    /**
     * Builds the number one digit at a time, from the units upwards, and fills pinlength - 1
     * positions. With pinlength 4 and draws 3, 0, 7 it gives 3*1 + 1*10 + 7*100 = 713. A pinlength
     * of 1 or less skips the loop and returns 0. Because a drawn 0 becomes 1, the digit 1 comes up
     * twice as often as the others.
     */
    public static int GenerateNotifNumber(int pinlength) {
        int number = 0;
        // Every digit is drawn from 1-9; a drawn 0 is replaced by 1
        for (int i = 0; i < pinlength - 1; i++) {
            // A new Random is created for each digit.
            int randomDigit = new Random().nextInt(10);
            if (randomDigit == 0) {
                randomDigit = 1;
            }
            // Place the digit at the i-th decimal position
            number += (randomDigit * Math.pow(10, i));
        }
        return number;
    }

    /**
     * Current epoch time in milliseconds as a decimal string. Two calls within the same
     * millisecond give equal ids.
     */
    public static String getSessionId() {
        return "" + System.currentTimeMillis();
    }

    /**
     * SHA-1 of the text's bytes in the platform default charset, written as lowercase hex.
     * BigInteger.toString(16) drops leading zeros, so the result can be shorter than 40
     * characters. It returns "" if SHA-1 is unavailable. A null strText throws a
     * NullPointerException, which is not caught.
     */
    public static String HashCode(String strText) {
        MessageDigest m;
        String localChecksum = "";
        try {
            m = MessageDigest.getInstance("SHA-1");
            m.update(strText.getBytes());
            // Signum 1 makes the digest read as a positive number, so no minus sign appears in the
            // hex.
            BigInteger i = new BigInteger(1, m.digest());
            localChecksum = i.toString(16);
        } catch (NoSuchAlgorithmException e) {
        }
        return localChecksum;
    }

    /**
     * Returns the first address that is not loopback, scanning interfaces and their addresses in
     * the order the platform enumerates them. It may be IPv4 or IPv6. It returns null when only
     * loopback addresses exist or when enumeration throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            return null;
        }
        return null;
    }

    /**
     * Forwards to the single-argument fireMoEngageEvent, so the event is tracked through MoEHelper
     * under the given name.
     */
    public static void fireGCMEvent(Context context, String eventName) {
        fireMoEngageEvent(context, eventName);
    }

    public static void fireMoEngageEvent(Context context, String eventName) {

        MoEHelper.getInstance(context).trackEvent(eventName);
    }

    public static void fireMoEngageEvent(Context context, String eventName, String eventValue) {
    }

    public static void fireUAEvent(Context context, String eventName) {
    }

    /**
     * Sends a named event to Apsalar, prefixed "Hindi_" when the stored language is "hi". For
     * example, "AppOpen" is sent as "Hindi_AppOpen". Any exception, including one from the
     * language lookup, is printed and swallowed, so logging never breaks the caller.
     */
    public static void InsertApsalarLog(Context context, String strEvent) {

        try {

            if (LocaleHelper.getLanguage(context).equalsIgnoreCase("hi")) {
                Apsalar.event("Hindi_" + strEvent);
            } else {
                Apsalar.event(strEvent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prefers the telephony device id and falls back to Settings.Secure.ANDROID_ID when that id is
     * null or empty. TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission; without
     * it the platform throws SecurityException, which this method does not catch.
     */
    public static String getDeviceId(Context context) {
        String identifier = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
            identifier = tm.getDeviceId();
        if (identifier == null || identifier.length() == 0)
            identifier = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        return identifier;
    }

    /**
     * Scans every network the ConnectivityManager reports and returns true if any WIFI or MOBILE
     * network is connected. Other types, such as Ethernet, are ignored. Any exception gives false.
     */
    public static boolean checkNetworkConnectionOld(Activity activity) {
        boolean isWifiConnected = false, isMobileConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo niArr[] = cm.getAllNetworkInfo();
            for (NetworkInfo ni : niArr) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        isWifiConnected = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        isMobileConnected = true;
            }
        } catch (Exception ex) {
        }
        return isWifiConnected || isMobileConnected;
    }

    /**
     * Uses only the active network: it returns true when that network exists, is available and is
     * connected. isConnected is returned only when an exception is caught, and then it is still
     * false.
     */
    public static boolean checkNetworkConnection(Activity activity) {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {

        }
        return isConnected;
    }

    /**
     * Shows a short custom toast. The layout toast_layout must contain a TextView with id title.
     * It sits at the bottom, offset 40 pixels up. Like any Toast, it must be created on a thread
     * with a Looper, normally the main thread.
     */
    public static void showToast(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText(msg);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 40);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Returns an 11-character YouTube video id, or "" when the URL is null, blank, does not start
     * with lowercase "http", fails the pattern, or yields an id of another length.
     */
    public static String extractYoutubeId(String url) {
        String video_id = "";
        if (url != null && url.trim().length() > 0 && url.startsWith("http")) {

            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            CharSequence input = url;
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(7);
                if (groupIndex1 != null && groupIndex1.length() == 11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }

    /**
     * Blocks the calling thread by polling the clock until millis have passed. It never sleeps, so
     * the thread stays busy the whole time; called on the main thread it freezes the UI for that
     * long.
     */
    public static void delay(long millis) {
        long mi = new Date().getTime();
        while (mi + millis > new Date().getTime()) ;
    }

    /**
     * Turns a count of minutes, given as text, into a localised "ago" phrase. It uses integer
     * division, with 60 minutes to an hour, 24 hours to a day, 30 days to a month and 12 months to
     * a year. Examples: "45" gives 45 plus mins_ago; "150" gives 2 hours plus hours_ago; "1500"
     * gives 25 h, so 1 plus day_ago; "50000" gives 34 days, so 1 plus month_ago; "600000" gives
     * 416 days, 13 months, so 1 plus year_ago. Zero or negative minutes give a_moment_ago.
     */
    public static String getTimeFormat(Context context, String pTime) {
        String mTime = null;
        try {
            // mTime becomes "" before pTime is touched, so a null or non-numeric input, whose
            // exception is caught below, returns "" and not null.
            mTime = "";
            // trim() never returns null, so the last clause is always true and any non-null pTime
            // reaches parseInt.
            if (!pTime.trim().equals("") || !pTime.trim().equalsIgnoreCase("null")
                    || pTime.trim() != null) {
                int mins = Integer.parseInt(pTime);
                if (mins < 60) {
                    if (mins < 1)
                        mTime = getUpdatedResources(context).getString(R.string.a_moment_ago);
                    else {
                        if (mins == 1)
                            mTime = mins + " " + getUpdatedResources(context).getString(R.string.min_ago);
                        else
                            mTime = mins + " " + getUpdatedResources(context).getString(R.string.mins_ago);
                    }
                } else if (mins > 59) {
                    int hrs = mins / 60;
                    if (hrs < 24) {
                        // hrs is at least 1 here, so this singular branch only fits exactly one
                        // hour; the day, month and year branches below use the same rule.
                        if (hrs <= 1)
                            mTime = hrs + " " + getUpdatedResources(context).getString(R.string.hour_ago);
                        else
                            mTime = hrs + " " + getUpdatedResources(context).getString(R.string.hours_ago);
                    } else if (hrs > 23) {
                        int day = hrs / 24;
                        if (day < 30) {
                            if (day <= 1)
                                mTime = day + " " + getUpdatedResources(context).getString(R.string.day_ago);
                            else
                                mTime = day + " " + getUpdatedResources(context).getString(R.string.days_ago);
                        } else if (day > 29) {
                            int months = day / 30;
                            if (months < 12) {
                                if (months <= 1)
                                    mTime = months + " " + getUpdatedResources(context).getString(R.string.month_ago);
                                else
                                    mTime = months + " " + getUpdatedResources(context).getString(R.string.months_ago);
                            } else if (months > 11) {
                                int years = months / 12;
                                if (years <= 1)
                                    mTime = years + " " + getUpdatedResources(context).getString(R.string.year_ago);
                                else
                                    mTime = years + " " + getUpdatedResources(context).getString(R.string.years_ago);
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {

        }
        return mTime;
    }

    /**
     * Image-loader options for round avatars, with no placeholder images. Memory and disk caching
     * are on, EXIF orientation is honoured, and images are downsampled by powers of two. RGB_565
     * drops alpha and uses half the memory of ARGB_8888, and CircleBitmapDisplayer crops the
     * result to a circle.
     */
    public static DisplayImageOptions GetDisplayOptionForCircularImage() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(10)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Same circular options, but failedImg is shown while loading, for an empty URI and on
     * failure, so the view is never blank.
     */
    public static DisplayImageOptions GetDisplayOptionForCircularImage(int failedImg) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(failedImg)
                .showImageForEmptyUri(failedImg)
                .showImageOnFail(failedImg)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(10)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Rounded-corner variant with a corner radius of 5 pixels. It uses ImageScaleType.EXACTLY, so
     * the image is scaled to the target view's size instead of by powers of two.
     */
    public static DisplayImageOptions GetDisplayOptionForRoundedImage() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(10)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        return options;
    }

    /**
     * Pushes a Tag Manager event named eventKey, with category, action and label fields; in Hindi
     * mode only the category gets the "Hindi_" prefix. If screenName is not blank, it then pushes
     * a separate openScreen entry for it. A null screenName throws a NullPointerException after
     * the first event has been sent.
     */
    public static void gtmScreenEvent(Context context, String screenName, String eventKey, String eventCatValue, String eventActionValue, String eventLabelValue) {

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();

        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("hi")) {
            dataLayer.pushEvent(eventKey, DataLayer.mapOf(
                    "EventCategory", "Hindi_" + eventCatValue,
                    "EventAction", eventActionValue,
                    "EventLabel", eventLabelValue));
        } else {
            dataLayer.pushEvent(eventKey, DataLayer.mapOf(
                    "EventCategory", eventCatValue,
                    "EventAction", eventActionValue,
                    "EventLabel", eventLabelValue));
        }

        // The blank check lets callers send an event without also recording a screen view, by
        // passing "".
        if (!screenName.trim().equalsIgnoreCase("")) {
            DataLayer dataLayer1 = TagManager.getInstance(context).getDataLayer();

            if (LocaleHelper.getLanguage(context).equalsIgnoreCase("hi")) {
                dataLayer1.push(DataLayer.mapOf(
                        "event", "openScreen",
                        "screenName", "Hindi_" + screenName));
            } else {
                dataLayer1.push(DataLayer.mapOf(
                        "event", "openScreen",
                        "screenName", screenName));
            }
        }
    }

    /**
     * Records a screen view only. pushEvent adds the event key "openScreen" itself, so the pushed
     * map has the same shape as the second push in gtmScreenEvent.
     */
    public static void gtmOpenScreenEvent(Context context, String screenName) {

        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();

        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("hi")) {
            dataLayer.pushEvent("openScreen", DataLayer.mapOf(
                    "screenName", "Hindi_" + screenName));
        } else {
            dataLayer.pushEvent("openScreen", DataLayer.mapOf(
                    "screenName", screenName));
        }

    }

    /**
     * Hands the logging request to OpService: the opcode OP_MISCLICK plus the serviceid, storyid
     * and celebid extras, under these exact key names. startService returns at once; failures to
     * start are printed and swallowed.
     */
    public static void callMISClick(Context mContext, String serviceId, String storyId, String celebId) {
        try {
            Intent misServiceintent = new Intent(mContext, OpService.class);
            misServiceintent.putExtra("OP_OPCODE", OpService.OP_MISCLICK);
            misServiceintent.putExtra("serviceid", serviceId);
            misServiceintent.putExtra("storyid", storyId);
            misServiceintent.putExtra("celebid", celebId);
            mContext.startService(misServiceintent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void callBRLogging(Context mContext, String serviceId, String storyId, String celebId) {
    }

    public static void getBRPoints(Context mContext) {
    }

    /**
     * Like callMISClick, but it sends the OP_POLLFISHSERVEY opcode with only the uuid extra.
     */
    public static void callMISServey(Context mContext, String uuid) {
        try {
            Intent misServiceintent = new Intent(mContext, OpService.class);
            misServiceintent.putExtra("OP_OPCODE", OpService.OP_POLLFISHSERVEY);
            misServiceintent.putExtra("uuid", uuid);
            mContext.startService(misServiceintent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Opens a share chooser for a text/html message addressed to toEmail. The context must be an
     * Activity, because the chooser is started for a result with request code 100, which comes
     * back to that Activity's onActivityResult. When no app can handle the intent, a short toast
     * is shown instead.
     */
    public static void inviteFriends(Context context, String toEmail, String subject, String text) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmail}); // to
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            ((Activity) context).startActivityForResult(
                    Intent.createChooser(emailIntent, "Invite Friends via"), 100);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Captures the whole window by taking the root view's drawing cache and saves it as
     * B20_Image.png through saveScreenShot. It returns that method's result, or false if capture
     * throws, for example when the cache is null because the view has not been laid out.
     */
    public static boolean getScreenShot(View view) {
        boolean isSave = false;
        try {
            View screenView = view.getRootView();
            screenView.setDrawingCacheEnabled(true);
            // The cache bitmap is copied before the cache is disabled, because disabling the cache
            // releases the bitmap it held.
            Bitmap bitmapMain = Bitmap.createBitmap(screenView.getDrawingCache());
            screenView.setDrawingCacheEnabled(false);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmapMain);
            isSave = saveScreenShot(resizedBitmap, "B20_Image.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return (isSave);

    }

    /**
     * Writes bm as a PNG into a Screenshots folder under external storage, creating the folder if
     * needed; the same file name is overwritten on each call. It returns true only after the
     * stream is flushed and closed.
     */
    public static boolean saveScreenShot(Bitmap bm, String fileName) {
        boolean isSave = false;
        final String dirPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Screenshots";
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dirPath, fileName);
        // The share path is set before writing, so it points to this file even if the write below
        // fails.
        imageUrlForShare = file.getPath();
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 85 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
            isSave = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (isSave);
    }

    /**
     * isPlay true starts the PlayBGSound service and false stops it. Both use an explicit intent
     * for the same class, so the stop reaches the instance the start created. The five methods
     * below follow the same pattern, each for its own sound service.
     */
    public static void playBGMusic(Context context, boolean isPlay) {
        Intent objIntent = null;
        if (isPlay) {
            objIntent = new Intent(context, PlayBGSound.class);
            context.startService(objIntent);
        } else {
            objIntent = new Intent(context, PlayBGSound.class);
            context.stopService(objIntent);
        }
    }

    public static void playCorrectAnswerMusic(Context context, boolean isPlay) {
        Intent objIntent = null;
        if (isPlay) {
            objIntent = new Intent(context, PlayCorrectAnswer.class);
            context.startService(objIntent);
        } else {
            objIntent = new Intent(context, PlayCorrectAnswer.class);
            context.stopService(objIntent);
        }
    }

    public static void playWrongAnswerMusic(Context context, boolean isPlay) {
        Intent objIntent = null;
        if (isPlay) {
            objIntent = new Intent(context, PlayWrongAnswer.class);
            context.startService(objIntent);
        } else {
            objIntent = new Intent(context, PlayWrongAnswer.class);
            context.stopService(objIntent);
        }
    }

    public static void playTimeOverMusic(Context context, boolean isPlay) {
        Intent objIntent = null;
        if (isPlay) {
            objIntent = new Intent(context, PlayTimeOver.class);
            context.startService(objIntent);
        } else {
            objIntent = new Intent(context, PlayTimeOver.class);
            context.stopService(objIntent);
        }
    }

    public static void playHurryMusic(Context context, boolean isPlay) {
        Intent objIntent = null;
        if (isPlay) {
            objIntent = new Intent(context, PlayHurry.class);
            context.startService(objIntent);
        } else {
            objIntent = new Intent(context, PlayHurry.class);
            context.stopService(objIntent);
        }
    }

    public static void playBooMusic(Context context, boolean isPlay) {
        Intent objIntent = null;
        if (isPlay) {
            objIntent = new Intent(context, PlayBoo.class);
            context.startService(objIntent);
        } else {
            objIntent = new Intent(context, PlayBoo.class);
            context.stopService(objIntent);
        }
    }

    /**
     * Reads the push payload and records in the static push_ fields which screen should open, then
     * logs the click through callMISClick. Priority is quiz, then ChakDe, then story: a payload
     * with isquiz "true" is treated as a quiz even if it also has a storyid. A payload that
     * matches none of the three leaves every field unchanged and logs nothing. Missing keys read
     * as "". Any exception is swallowed.
     */
    public static void handleOnReceiveNotification(Bundle bundle, Context context) {
        try {
            String storyID = bundle.getString("storyid", "");
            String celebID = bundle.getString("celebid", "");
            String isQuiz = bundle.getString("isquiz", "");
            String catid = bundle.getString("catid", "");
            String isChakde = bundle.getString("ischakde", "");

            LocaleHelper.onAttach(context, LocaleHelper.getLanguage(context));

            // Quiz and ChakDe pushes reset the story, celeb and category ids to "0", so an earlier
            // story push cannot leak into the quiz screen.
            if (isQuiz != null && !isQuiz.isEmpty() && isQuiz.equalsIgnoreCase("true")) {
                push_isQuiz = "true";
                push_isChakde = "false";
                push_StoryId = "0";
                push_CelebId = "0";
                menuCategoryId = "0";
                callMISClick(context, Utils.MIS_QUIZ_PUSH_CLICK, push_StoryId, push_CelebId);
            } else if (isChakde != null && !isChakde.isEmpty() && isChakde.equalsIgnoreCase("true")) {
                push_isChakde = "true";
                push_isQuiz = "false";
                push_StoryId = "0";
                push_CelebId = "0";
                menuCategoryId = "0";
                callMISClick(context, Utils.MIS_CHAKDE_PUSH_CLICK, push_StoryId, push_CelebId);
            } else if (storyID != null && !storyID.isEmpty()) {
                push_StoryId = storyID;
                push_CelebId = celebID;
                push_isQuiz = "false";
                push_isChakde = "false";
                isPushCategory = true;
                String serviceId;
                // A category of "100" is the Konnect case: it logs MIS_KONNECT_PUSH_CLICK and sets
                // isPushKonnect in place of isPushCategory. Any other non-empty category logs
                // MIS_PUSH_CLICK. For example, catid "7" sets menuCategoryId to "7" with
                // isPushCategory true.
                if (catid != null && !catid.isEmpty() && !catid.equalsIgnoreCase("")) {
                    menuCategoryId = catid;
                    if (menuCategoryId.equalsIgnoreCase("100")) {
                        isPushCategory = false;
                        serviceId = Utils.MIS_KONNECT_PUSH_CLICK;
                        isPushKonnect = true;
                    } else {
                        serviceId = Utils.MIS_PUSH_CLICK;
                        isPushKonnect = false;
                    }

                } else {
                    menuCategoryId = "0";
                    serviceId = Utils.MIS_PUSH_CLICK;
                }
                callMISClick(context, serviceId, push_StoryId, push_CelebId);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Delegates to CryptLib with the given key and iv. It returns "" if anything throws, so
     * callers cannot tell an empty result from a failure. On success the ciphertext is also
     * printed to standard output.
     */
    public static String encryptResponse(String textResponse, String key, String iv) {
        String output = "";
        try {
            CryptLib crypt = new CryptLib();
            output = crypt.encrypt(textResponse, key, iv);
            System.out.println("encrypted text=" + output);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Mirror of encryptResponse through CryptLib.decrypt; any exception is printed and "" is
     * returned.
     */
    public static String decryptResponse(String textResponse, String key, String iv) {
        String output = "";
        try {
            CryptLib crypt = new CryptLib();
            output = crypt.decrypt(textResponse, key, iv);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Derives the cipher key from the stored session token through CryptLib.SHA256 with the length
     * argument 32. It returns "" if the lookup or the hash throws, so the key changes whenever the
     * session token changes.
     */
    public static String generateEncryptDecryptKeys(Context context) {
        String key = "";
        try {
            String shakey = CryptLib.SHA256(Preferences.getInstance().getSessionToken(context), 32);
            key = shakey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Returns resources for the stored language, so strings come out in the user's chosen language
     * instead of the system locale. It returns null if the locale switch throws. In getTimeFormat
     * that null causes a NullPointerException, which is caught, and the result is "".
     */
    public static Resources getUpdatedResources(Context context) {
        Resources resources = null;
        try {

            Context localizedContext = LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context));
            resources = localizedContext.getResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }
}
