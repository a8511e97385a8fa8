// The backend stand-in: a small working replacement for the app's backend server, which cannot be
// had here. It serves every URL the app calls, over http (port 80) and https (port 443), for all the
// app's host names, and does the work from its data files (data/) and from what it is sent: users
// and sessions, the ClientHash check, the AES of the encrypted calls, OTPs, profiles, the feed,
// the three quizzes with their scores, chances, leaderboards, tickets and vouchers, likes, device
// registration and tracking. State lives in memory for the server's lifetime.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One instance holds all the state below, and both listeners route every exchange to its handle
 * method; handle is synchronized, so requests run one at a time against these maps and lists.
 */
public class Server {

    /**
     * Stories per feed page: page n covers the picked stories at indexes n*10 through n*10+9.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Shared source for OTPs, session tokens, response IVs and coupon codes.
     */
    static final SecureRandom RANDOM = new SecureRandom();

    /**
     * One account; chakdePlaycount is the number of the next ChakDe play, chakdeWinner is "2"
     * until a full score sets "1", and konnectBestScore starts at -1, so any first Konnect result,
     * even 0, becomes the best.
     */
    static class User {
        String id, socialId, loginType, email = "", name = "", mobile = "", image = "", token = "", otp = "";
        boolean verified;
        int fffPlays, fffScore, chakdePlaycount = 1, konnectBestScore = -1, konnectBestTime;
        String chakdeWinner = "2";
        boolean konnectInterstitialShown, pushOn = true;
        /**
         * Story ids this user has liked; a second like of the same id is refused.
         */
        final Set<String> likes = new HashSet<>();
        /**
         * Per question id, whether judgeOne found the user's answer right; judge falls back on it
         * for answers posted without a given answer.
         */
        final Map<String, Boolean> verdicts = new HashMap<>();
        final List<JSONObject> fffTickets = new ArrayList<>(), chakdeVouchers = new ArrayList<>();
    }

    /**
     * Folder of JSON files, read afresh on every request, plus a pages subfolder for the .html
     * pages.
     */
    final Path data;
    /**
     * Appended to the session token and time stamp before hashing, so a request only passes when
     * its ClientHash was made with the same value.
     */
    final String secret;
    /**
     * Each generated OTP is appended here as a line, besides being printed.
     */
    final Path otpFile;
    /**
     * Keyed by user id; entries are never removed, so users.size() also gives the next id, and the
     * order of insertion is kept.
     */
    final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Session token to user; register drops a user's previous token, so each user has at most one
     * live token.
     */
    final Map<String, User> sessions = new HashMap<>();
    /**
     * Story id to like count, filled on the first like; until then a story shows the count from
     * stories.json.
     */
    final Map<String, Integer> likeCounts = new HashMap<>();
    final List<JSONObject> fffWinners = new ArrayList<>(), chakdeWinners = new ArrayList<>(), konnectWinners = new ArrayList<>();
    final List<JSONObject> devices = new ArrayList<>(), tracking = new ArrayList<>();
    /**
     * Counted across all users: each full FFF score takes one of the totaltickets tickets until
     * none remain.
     */
    int fffTicketsUsed;

    Server(Path data, String secret, Path otpFile) {
        this.data = data;
        this.secret = secret;
        this.otpFile = otpFile;
    }

    /**
     * Arguments in order: data folder, PKCS12 key store for the https listener, the hash secret,
     * and the OTP file. Both listeners bind to loopback only and share the one handler.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of(args[0]), args[2], Path.of(args[3]));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", server::handle);
        http.start();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(args[1]), "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", server::handle);
        https.start();
        System.out.println("backend stand-in listening on 127.0.0.1:80 and :443");
    }

    // ---- transport ----

    synchronized void handle(HttpExchange ex) throws IOException {
        // Static pages and images are answered first and need no ClientHash; every other path is
        // treated as an API call, whatever the method.
        String path = ex.getRequestURI().getPath();
        try {
            if (path.endsWith(".html")) {
                // getFileName drops every folder of the request path, so any path ending in
                // terms.html reads pages/terms.html; a missing page gives a 404 with an empty
                // body.
                Path page = data.resolve("pages").resolve(Path.of(path).getFileName().toString());
                send(ex, Files.exists(page) ? 200 : 404, "text/html; charset=utf-8", Files.exists(page) ? Files.readAllBytes(page) : new byte[0]);
                return;
            }
            if (path.startsWith("/images/")) {
                // Every image path gets the same placeholder picture.
                send(ex, 200, "image/png", placeholderPng());
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = header(ex, "SessionToken");
            // Strips the API prefix, e.g. /bollyapi/api/like/add becomes bollyapi/like/add; a path
            // without that prefix keeps its leading slash and ends in route's unknown-request
            // error.
            String endpoint = path.replaceFirst("^/(bollyapi|konnectapi)/api/", "$1/");
            System.out.println("POST " + endpoint + " session=" + token);
            // ClientHash must be the SHA-1 hex of session token, TimeStamp header and secret
            // joined; absent headers count as empty text. A mismatch gets a 403 before any
            // decryption or routing.
            if (!hash(token + header(ex, "TimeStamp") + secret).equals(header(ex, "ClientHash"))) {
                send(ex, 403, "application/json", error("ANOK", "Client hash mismatch").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            // No token means an anonymous call (user is null); handlers that need a user answer
            // ANOK themselves.
            User user = token.isEmpty() ? null : sessions.get(token);
            boolean encrypted = ENCRYPTED.contains(endpoint);
            // The AES key is the first 32 hex characters of the token's SHA-256, i.e. 32 ASCII
            // bytes, which makes AES-256.
            String key = encrypted ? sha256(token).substring(0, 32) : "";
            if (encrypted) {
                // Must happen before route, which parses the body as JSON; a wrong key, IV or tag
                // makes doFinal throw, ending in the 500 below.
                body = crypt(Cipher.DECRYPT_MODE, body, key, header(ex, "IVToken"));
            }
            System.out.println("  <- " + body);
            JSONArray answer;
            // A token that is not in sessions, e.g. one replaced by a later register, is refused
            // before routing, even for endpoints that would allow anonymous calls.
            if (!token.isEmpty() && user == null) {
                answer = error("ANOK", "Session expired, please log in again");
            } else {
                answer = route(endpoint, body, user);
            }
            System.out.println("  -> " + answer);
            String out = answer.toString();
            if (encrypted) {
                // Each encrypted answer gets a fresh 16-character IV, sent back in the IVToken
                // header; the key stays the one derived from the request's token.
                String iv = randomText(16);
                ex.getResponseHeaders().add("IVToken", iv);
                out = crypt(Cipher.ENCRYPT_MODE, out, key, iv);
            }
            send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Endpoints whose request and answer bodies both travel AES-GCM encrypted; all other endpoints
     * use plain JSON.
     */
    static final Set<String> ENCRYPTED = Set.of("bollyapi/fffQuizNew/getquestions", "bollyapi/fffQuizServerNew/Answer",
            "bollyapi/fffQuizServerNew/complete", "bollyapi/profileNew/getprofile", "bollyapi/profileNew/updateprofile",
            "bollyapi/tnfServerNew/getquestions", "bollyapi/serverNew/Answer", "bollyapi/serverNew/complete",
            "bollyapi/FFFVoucherListNew/getfffvouchers", "bollyapi/ChakDeVoucherListNew/getchakdevouchers");

    /**
     * The body may be a JSON array, whose first object is used, or an object; an empty body
     * becomes an empty object. Each handler answers with a one-element array.
     */
    JSONArray route(String endpoint, String body, User user) throws Exception {
        JSONObject req = body.trim().startsWith("[") ? new JSONArray(body).getJSONObject(0) : new JSONObject(body.isEmpty() ? "{}" : body);
        switch (endpoint) {
            case "bollyapi/login/appregister": return register(req);
            case "bollyapi/validate/generate": return otpGenerate(user);
            case "bollyapi/validate/OTP": return otpVerify(user, req);
            case "bollyapi/profileNew/getprofile": return profile(user);
            case "bollyapi/profileNew/updateprofile": return profileUpdate(user, req);
            case "bollyapi/getbollymasala/feeds": return feed(user, req);
            case "bollyapi/like/add": return like(user, req);
            case "bollyapi/fffQuizNew/getquestions": return fffQuestions(user);
            // FFF answers are checked against fff.json's questions, ChakDe's below against
            // chakde.json's, both through the given answer id.
            case "bollyapi/fffQuizServerNew/Answer": return judgeOne(user, req, quiz("fff.json"), "givenanswerid");
            case "bollyapi/fffQuizServerNew/complete": return fffComplete(user, req);
            case "bollyapi/share/social": return ok();
            case "bollyapi/leaderboard/winners": return board("leaderboard", fffWinners);
            case "bollyapi/tnfServerNew/getquestions": return chakdeQuestions(user);
            case "bollyapi/serverNew/Answer": return judgeOne(user, req, quiz("chakde.json"), "givenanswerid");
            case "bollyapi/serverNew/complete": return chakdeComplete(user, req);
            case "bollyapi/userchances/count": return chakdeChances(user);
            case "bollyapi/leader/winners": return board("leaderboardtnf", chakdeWinners);
            // For an anonymous call the list is null, but coupons returns its login error before
            // touching it.
            case "bollyapi/FFFVoucherListNew/getfffvouchers": return coupons(user, user == null ? null : user.fffTickets);
            case "bollyapi/ChakDeVoucherListNew/getchakdevouchers": return coupons(user, user == null ? null : user.chakdeVouchers);
            case "bollyapi/deviceregister/register": devices.add(req); return ok();
            case "bollyapi/deviceregister/notionoff":
                // Push is on only when isactive is exactly "1"; any other value turns it off. The
                // request is stored either way.
                if (user != null) user.pushOn = "1".equals(req.optString("isactive"));
                devices.add(req);
                return ok();
            // Both endpoints only store the posted object and answer OK.
            case "bollyapi/tracking/logging": case "bollyapi/pollfish/innerpostback": tracking.add(req); return ok();
            case "konnectapi/konnect/home": return konnectHome(user);
            case "konnectapi/konnectquiz/getquestions": return konnectQuestions(user, req);
            case "konnectapi/konnectuserresponse/answer": return konnectAnswer(user, req);
            case "konnectapi/leaderboard/winners": return board("leaderboard", konnectWinners);
            default: return error("ERROR", "Unknown request " + endpoint);
        }
    }

    // ---- users, OTP, profile ----

    JSONArray register(JSONObject req) {
        // At least one of social id and email is needed; a returning user is matched by social id
        // with the same login type, or by email ignoring case.
        String socialId = req.optString("socialid"), type = req.optString("logintype"), email = req.optString("email");
        if (socialId.isEmpty() && email.isEmpty()) {
            return error("ERROR", "No account given");
        }
        User user = null;
        // The loop does not stop at a match, so when several users match, the last one in the map
        // is used.
        for (User u : users.values()) {
            if ((!socialId.isEmpty() && socialId.equals(u.socialId) && type.equals(u.loginType)) || (!email.isEmpty() && email.equalsIgnoreCase(u.email))) {
                user = u;
            }
        }
        String msg = "User Exists";
        if (user == null) {
            user = new User();
            // Ids start at 1001 and go up by one per new user, e.g. the third user gets 1003; with
            // no removals they never repeat.
            user.id = String.valueOf(1000 + users.size() + 1);
            user.socialId = socialId;
            user.loginType = type;
            user.email = email;
            user.name = req.optString("username");
            user.image = req.optString("profileimage");
            users.put(user.id, user);
            msg = "User Added";
        }
        // Every register, new or returning, issues a new 32-character token and retires the old
        // one, so a second device logging in ends the first one's session.
        sessions.remove(user.token);
        user.token = randomText(32);
        sessions.put(user.token, user);
        return one(new JSONObject().put("userid", user.id).put("status", "OK").put("msg", msg)
                .put("isverified", user.verified ? "1" : "0").put("mobile", user.mobile).put("sessiontoken", user.token));
    }

    JSONArray otpGenerate(User user) throws IOException {
        if (user == null) return error("ANOK", "Please log in");
        // Six digits, zero-padded: a drawn 4217 becomes "004217".
        user.otp = String.format("%06d", RANDOM.nextInt(1000000));
        System.out.println("OTP for user " + user.id + " (" + user.mobile + "): " + user.otp);
        // Opened in append mode, so earlier OTP lines stay.
        try (FileWriter w = new FileWriter(otpFile.toFile(), true)) {
            w.write(user.id + " " + user.mobile + " " + user.otp + "\n");
        }
        return one(new JSONObject().put("userid", user.id).put("status", "OK").put("msg", "OTP sent to " + user.mobile).put("isverified", "0"));
    }

    JSONArray otpVerify(User user, JSONObject req) {
        if (user == null) return error("ANOK", "Please log in");
        // An empty stored OTP always fails, whatever is sent; a wrong guess leaves the OTP in
        // place, so the user can try again.
        if (user.otp.isEmpty() || !user.otp.equals(req.optString("otp"))) {
            return one(new JSONObject().put("userid", user.id).put("status", "ERROR").put("msg", "Invalid OTP").put("isverified", user.verified ? "1" : "0"));
        }
        // Clearing the OTP makes it single-use.
        user.otp = "";
        user.verified = true;
        return one(new JSONObject().put("userid", user.id).put("status", "OK").put("msg", "Mobile number verified").put("isverified", "1"));
    }

    JSONArray profile(User user) {
        if (user == null) return error("ANOK", "Please log in to view your account details");
        return one(new JSONObject().put("status", "OK").put("message", "").put("profileimage", user.image).put("username", user.name)
                .put("useremail", user.email).put("usermobile", user.mobile).put("isverified", user.verified ? "1" : "0"));
    }

    JSONArray profileUpdate(User user, JSONObject req) throws IOException {
        if (user == null) return error("ANOK", "Please log in");
        // An empty email skips the uniqueness check and then clears the user's email, since email
        // is set unconditionally below.
        String email = req.optString("email"), mobile = req.optString("mobile");
        for (User u : users.values()) {
            // An email already held by another user, ignoring case, refuses the whole update
            // before anything is changed.
            if (u != user && !email.isEmpty() && email.equalsIgnoreCase(u.email)) {
                return one(new JSONObject().put("status", "ERROR").put("message", "This email is already registered with us").put("isverified", user.verified ? "1" : "0"));
            }
        }
        if (!req.optString("username").isEmpty()) user.name = req.optString("username");
        user.email = email;
        // Only a changed mobile number undoes verification; the same number keeps the current
        // state.
        if (!mobile.equals(user.mobile)) {
            user.mobile = mobile;
            user.verified = false;
        }
        // An unverified user gets a new OTP on every update, which replaces any pending one; the
        // answer of otpGenerate is dropped, only its side effects matter.
        if (!user.verified) {
            otpGenerate(user);
        }
        return one(new JSONObject().put("status", "OK").put("message", "Profile updated").put("isverified", user.verified ? "1" : "0"));
    }

    // ---- feed ----

    JSONArray feed(User user, JSONObject req) throws IOException {
        // Any language other than "hi" gets the English texts.
        String lang = "hi".equals(req.optString("language")) ? "hi" : "en";
        String catId = req.optString("catid", "0"), storyId = req.optString("storyid", "0");
        int page = req.optInt("pageno", 0);
        JSONArray all = load("stories.json");
        // A category with no stories of its own (Konnect's 100) gets the top stories; the story
        // asked for comes first, whatever its category.
        boolean own = false;
        // own turns true if at least one story carries the asked category.
        for (int i = 0; i < all.length(); i++) own |= catId.equals(all.getJSONObject(i).optString("catid"));
        if (!own) catId = "0";
        List<JSONObject> picked = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            // The asked story goes to the front even when it is of another category; all others
            // are kept only if they match the category, or all of them when it is "0".
            if (s.optString("id").equals(storyId)) picked.add(0, s);
            else if ("0".equals(catId) || catId.equals(s.optString("catid"))) picked.add(s);
        }
        Map<String, String> catNames = new HashMap<>();
        JSONArray categories = new JSONArray();
        JSONArray cats = load("categories.json");
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            catNames.put(c.optString("catid"), c.optString("catname_" + lang));
            // Each category is copied whole, with catname set from the field of the chosen
            // language, e.g. catname_hi for Hindi.
            categories.put(new JSONObject(c.toMap()).put("catname", c.optString("catname_" + lang)));
        }
        JSONArray stories = new JSONArray();
        // Slices the page: with 23 picked stories, page 2 gives indexes 20 to 22, and page 3 gives
        // nothing; totalcount still reports all 23.
        for (int i = page * PAGE_SIZE; i < Math.min(picked.size(), (page + 1) * PAGE_SIZE); i++) {
            JSONObject s = picked.get(i);
            String id = s.optString("id");
            stories.put(new JSONObject().put("id", id).put("celebid", s.optString("celebid")).put("catid", s.optString("catid"))
                    .put("catname", catNames.getOrDefault(s.optString("catid"), "")).put("title", s.optString("title_" + lang))
                    .put("desc", s.optString("desc_" + lang)).put("url", s.optString("url")).put("type", "news")
                    .put("thumb", "http://feeds.bollyhost.example/images/" + id + ".png").put("hdimg", "http://feeds.bollyhost.example/images/" + id + ".png")
                    .put("cardtype", "1").put("ptime", s.optString("ptime")).put("shareurl", "http://app.example/story/" + id)
                    .put("like", likeCounts.getOrDefault(id, s.optInt("like"))).put("islike", user != null && user.likes.contains(id) ? "true" : "false"));
        }
        JSONObject exit = load("exit.json").getJSONObject(0);
        JSONObject konnect = load("konnect.json").getJSONObject(0);
        // The Konnect interstitial is offered only to a logged-in user who has not yet had it, and
        // only while konnect.json marks it active.
        boolean showKonnect = konnect.optBoolean("active") && user != null && !user.konnectInterstitialShown;
        // Only a page-0 answer marks it shown, so later pages can still offer it until the user
        // loads the first page.
        if (showKonnect && page == 0) user.konnectInterstitialShown = true;
        // The feed answer also carries the quiz cards, exit interstitial, force-update data and
        // categories, so one feed call gives the app the home screen's whole state.
        JSONObject res = new JSONObject().put("status", "OK").put("message", "").put("totalcount", picked.size()).put("maxcount", PAGE_SIZE)
                .put("facebookactive", 0).put("facebookposition", 0).put("facebookactive1", 0).put("facebookposition1", 0).put("isAddClose", 0)
                .put("bollymasala", stories).put("interstitial", new JSONArray().put(exit)).put("tfquiz", new JSONArray().put(chakdeState(user)))
                .put("bollyquiz", new JSONArray().put(fffCard(user))).put("forceupdate", load("forceupdate.json"))
                .put("konnect", new JSONArray().put(new JSONObject().put("isactive", showKonnect ? "1" : "0").put("isshown", "1")
                        .put("imageurl", konnect.optString("homeimage"))))
                .put("bollycategory", categories);
        return one(res);
    }

    JSONArray like(User user, JSONObject req) {
        String id = req.optString("storyid");
        // A repeat like by the same user is refused; anonymous likes are not tracked and each one
        // counts.
        if (user != null && !user.likes.add(id)) {
            return error("ERROR", "Already liked");
        }
        int base = 0;
        // The starting count is the story's like value in stories.json; if the file cannot be
        // read, or the id is not found, it starts at 0.
        try {
            JSONArray all = load("stories.json");
            for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).optString("id").equals(id)) base = all.getJSONObject(i).optInt("like");
        } catch (IOException ignored) {
        }
        // First like of a story listed with 120 likes stores 121; each later like adds one.
        likeCounts.put(id, likeCounts.getOrDefault(id, base) + 1);
        return one(new JSONObject().put("status", "OK").put("like", likeCounts.get(id)));
    }

    // ---- quizzes ----

    JSONObject fffCard(User user) throws IOException {
        // The FFF card from fff.json plus the user's state; offeravailed is "1" once the user has
        // used all chances or scored every question right.
        JSONObject fff = load("fff.json").getJSONObject(0);
        int total = fff.optInt("totaltickets");
        return new JSONObject(fff.getJSONObject("card").toMap()).put("offeravailed", user != null && (user.fffPlays >= fff.optInt("totalchance") || user.fffScore == fff.getJSONArray("question").length()) ? "1" : "0")
                .put("totaltickets", total).put("usedtickets", fffTicketsUsed).put("remtickets", total - fffTicketsUsed)
                .put("totalchance", fff.optInt("totalchance")).put("playcount", user == null ? 1 : user.fffPlays + 1)
                .put("score", user == null ? 0 : user.fffScore).put("totalwinner", fffWinners.size());
    }

    JSONArray fffQuestions(User user) throws IOException {
        if (user == null) return error("ANOK", "Please log in");
        // An unverified user gets no questions, only isverified "0", so the app can ask for the
        // OTP first.
        if (!user.verified) return one(new JSONObject().put("status", "OK").put("message", "").put("isverified", "0"));
        JSONObject fff = load("fff.json").getJSONObject(0);
        // The same rule as offeravailed and fffComplete: all chances used, or a full score
        // already, means no more plays.
        if (user.fffPlays >= fff.optInt("totalchance") || user.fffScore == fff.getJSONArray("question").length()) {
            return one(new JSONObject().put("status", "GIVEN").put("message", "You have already played this week's quiz").put("isverified", "1"));
        }
        JSONArray questions = new JSONArray();
        JSONArray all = fff.getJSONArray("question");
        for (int i = 0; i < all.length(); i++) {
            JSONObject q = new JSONObject(all.getJSONObject(i).toMap());
            // For a server-judged question every option is marked wrong and the answer is set to
            // "5", so the app cannot tell the right one and must post the choice to the Answer
            // endpoint; other questions reveal the right option.
            boolean serverJudged = q.optBoolean("serverjudged");
            String correct = q.optString("answer");
            JSONArray options = q.getJSONArray("option");
            for (int j = 0; j < options.length(); j++) {
                JSONObject o = options.getJSONObject(j);
                o.put("isanswer", !serverJudged && o.optString("id").equals(correct) ? "1" : "0");
            }
            q.remove("serverjudged");
            // Marks only the last question as the last one, and tags each with the quiz id from
            // fff.json.
            q.put("answer", serverJudged ? "5" : correct).put("islastquestion", i == all.length() - 1 ? "1" : "0").put("quizid", fff.optString("quizid"));
            questions.put(q);
        }
        return one(new JSONObject().put("status", "OK").put("message", "").put("isverified", "1").put("question", questions));
    }

    /** Judges one server-judged answer: msg1 "1" when right. */
    JSONArray judgeOne(User user, JSONObject req, JSONArray questions, String field) {
        if (user == null) return error("ANOK", "Please log in");
        // Only the first entry of the posted questions is judged.
        JSONObject q = req.getJSONArray("questions").getJSONObject(0);
        // An unknown question id gives "" as the correct answer, so it counts as right only when
        // the posted answer is empty too.
        boolean right = correctAnswer(questions, q.optString("questionid")).equals(q.optString(field));
        // The verdict is kept per question id, overwriting any earlier one, for judge to use when
        // the round is completed.
        user.verdicts.put(q.optString("questionid"), right);
        return one(new JSONObject().put("status", "OK").put("msg", right ? "Correct" : "Wrong").put("msg1", right ? "1" : "0"));
    }

    /**
     * Returns the answer of the first question with this id, or "" when none matches.
     */
    static String correctAnswer(JSONArray questions, String id) {
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            if (q.optString("questionid").equals(id)) return q.optString("answer");
        }
        return "";
    }

    /**
     * Counts the right answers and the time taken of a posted quiz. An answer the server judged on
     * its own (posted without the given answer) counts as that verdict said. The time is the sum of
     * the answers' times, or where each answer carries the seconds since the round began (elapsed),
     * the last answer's time.
     */
    static int[] judge(User user, JSONArray questions, JSONArray answers, boolean elapsed) {
        int score = 0, time = 0;
        for (int i = 0; i < answers.length(); i++) {
            JSONObject a = answers.getJSONObject(i);
            String id = a.optString("questionid"), given = a.optString("givenanswerid");
            // An answer without a given answer id takes the stored verdict, false if the question
            // was never judged; verdicts stay across rounds.
            boolean right = given.isEmpty() ? user.verdicts.getOrDefault(id, false) : correctAnswer(questions, id).equals(given);
            // Only answers marked with isattempt "1" can score.
            if ("1".equals(a.optString("isattempt")) && right) score++;
            // With times 5, 7 and 3, summing gives 15 seconds; in elapsed mode the running total
            // is reset at each answer, so the result is 3, the last answer's time.
            time = (elapsed ? 0 : time) + a.optInt("timeTaken");
        }
        return new int[]{score, time};
    }

    JSONArray fffComplete(User user, JSONObject req) throws IOException {
        if (user == null) return error("ANOK", "Please log in");
        JSONObject fff = load("fff.json").getJSONObject(0);
        // Checked again here, not just when questions are fetched, so a completion posted after
        // the limit is refused with GIVEN.
        if (user.fffPlays >= fff.optInt("totalchance") || user.fffScore == fff.getJSONArray("question").length()) return error("GIVEN", "Already played");
        JSONArray questions = fff.getJSONArray("question");
        int[] result = judge(user, questions, req.getJSONArray("questions"), false);
        // Every completion uses up a chance, and the score is replaced by the latest one, not kept
        // as the best.
        user.fffPlays++;
        user.fffScore = result[0];
        int total = fff.optInt("totaltickets");
        String status = "OK";
        // Only a full score wins: it takes a ticket, a voucher code and a leaderboard entry while
        // tickets remain; when all are used, status is FUN and nothing is given.
        if (result[0] == questions.length()) {
            if (fffTicketsUsed < total) {
                fffTicketsUsed++;
                user.fffTickets.add(coupon("FFF"));
                fffWinners.add(winner(user, result[1]));
            } else {
                status = "FUN";
            }
        }
        return one(new JSONObject().put("status", status).put("score", result[0]).put("totaltickets", total).put("usedtickets", fffTicketsUsed)
                .put("remtickets", total - fffTicketsUsed).put("totalwinner", fffWinners.size()).put("contenturl", "http://app.example/B20")
                .put("imageurl", "http://feeds.bollyhost.example/images/fff.png").put("title", "FFF Quiz")
                .put("desc", "I scored " + result[0] + "/" + questions.length() + " in the FFF Quiz"));
    }

    JSONObject chakdeState(User user) throws IOException {
        JSONObject c = load("chakde.json").getJSONObject(0);
        // The ChakDe card from chakde.json with the user's winner state and next play number;
        // anonymous callers see "2" and 1.
        return new JSONObject(c.getJSONObject("card").toMap()).put("iswinner", user == null ? "2" : user.chakdeWinner)
                .put("playcount", user == null ? 1 : user.chakdePlaycount).put("maxcount", c.optInt("maxcount")).put("timer", c.optInt("timer"));
    }

    JSONArray chakdeQuestions(User user) throws IOException {
        if (user == null) return error("ANOK", "Please log in");
        JSONObject c = load("chakde.json").getJSONObject(0);
        JSONObject res = new JSONObject().put("status", "OK").put("msg", "").put("playcount", user.chakdePlaycount).put("maxcount", c.optInt("maxcount"))
                .put("iswinner", user.chakdeWinner).put("isverified", user.verified ? "1" : "0");
        // Checks run in order: verification, then an earlier win, then chances; each early answer
        // still carries playcount, maxcount and iswinner.
        if (!user.verified) return one(res);
        if ("1".equals(user.chakdeWinner)) return one(res.put("msg", "You have already won this week").put("question", new JSONArray()));
        // Plays are allowed while playcount is at most maxcount: with maxcount 3, plays 1 to 3 go
        // ahead, and after the third completion playcount is 4 and no questions are sent.
        if (user.chakdePlaycount > c.optInt("maxcount")) return one(res.put("msg", "No chances left this week").put("question", new JSONArray()));
        JSONArray questions = new JSONArray();
        JSONArray all = c.getJSONArray("question");
        for (int i = 0; i < all.length(); i++) {
            JSONObject q = new JSONObject(all.getJSONObject(i).toMap());
            // A server-judged question's answer is hidden as "5", the same convention as in
            // fffQuestions.
            if (q.optBoolean("serverjudged")) q.put("answer", "5");
            q.remove("serverjudged");
            questions.put(q.put("quizid", c.optString("quizid")));
        }
        return one(res.put("question", questions));
    }

    JSONArray chakdeComplete(User user, JSONObject req) throws IOException {
        if (user == null) return error("ANOK", "Please log in");
        JSONObject c = load("chakde.json").getJSONObject(0);
        JSONArray questions = c.getJSONArray("question");
        // Elapsed mode: each answer carries the seconds since the round began, so the last
        // answer's time is the round's time.
        int[] result = judge(user, questions, req.getJSONArray("questions"), true);
        // Every completion counts as a play, whatever the score.
        user.chakdePlaycount++;
        String msg2 = "Your score: " + result[0] + "/" + questions.length();
        // A full score makes the user a winner for good, adds a voucher and a leaderboard entry,
        // and replaces the score line with the voucher message.
        if (result[0] == questions.length()) {
            user.chakdeWinner = "1";
            user.chakdeVouchers.add(coupon("CD"));
            chakdeWinners.add(winner(user, result[1]));
            msg2 = "Congratulations! A voucher is in My Account.";
        }
        return one(new JSONObject().put("status", "OK").put("msg", "").put("msg1", "").put("msg2", msg2).put("score", String.valueOf(result[0]))
                .put("imageurl", "http://feeds.bollyhost.example/images/chakde.png").put("contenturl", "http://app.example/B20")
                .put("shareimageurl", "http://feeds.bollyhost.example/images/chakde.png").put("title", "ChakDe 20")
                .put("desc", "I scored " + result[0] + " in ChakDe 20").put("maxcount", c.optInt("maxcount"))
                .put("playcount", user.chakdePlaycount).put("timer", c.optInt("timer")));
    }

    JSONArray chakdeChances(User user) throws IOException {
        // Reuses chakdeState so the chances count matches the feed card: maxcount, the next play
        // number and the winner flag.
        JSONObject state = chakdeState(user);
        return one(new JSONObject().put("status", "OK").put("msg", "").put("msg2", "").put("maxcount", state.optInt("maxcount"))
                .put("playcount", state.optInt("playcount")).put("iswinner", state.optString("iswinner")));
    }

    JSONArray konnectHome(User user) throws IOException {
        JSONObject k = load("konnect.json").getJSONObject(0);
        // Sends the whole konnect.json entry except its questions and active flag; the flag goes
        // out as contestactive "1" or "0".
        JSONObject res = new JSONObject(k.toMap());
        res.remove("question");
        res.remove("active");
        return one(res.put("status", "OK").put("message", "").put("contestactive", k.optBoolean("active") ? "1" : "0"));
    }

    JSONArray konnectQuestions(User user, JSONObject req) throws IOException {
        if (user == null) return error("ANOK", "Please log in");
        if (!user.verified) return one(new JSONObject().put("status", "OK").put("msg", "").put("isverified", "0"));
        JSONObject k = load("konnect.json").getJSONObject(0);
        if (!k.optBoolean("active")) return error("ERROR", "No contests live now");
        JSONArray questions = new JSONArray();
        JSONArray all = k.getJSONArray("question");
        // Each question is tagged with the contest id as its quiz id.
        for (int i = 0; i < all.length(); i++) questions.put(new JSONObject(all.getJSONObject(i).toMap()).put("quizid", k.optString("contestid")));
        return one(new JSONObject().put("status", "OK").put("msg", "").put("isverified", "1").put("question", questions));
    }

    JSONArray konnectAnswer(User user, JSONObject req) throws IOException {
        if (user == null) return error("ANOK", "Please log in");
        JSONObject k = load("konnect.json").getJSONObject(0);
        JSONArray questions = k.getJSONArray("question");
        int[] result = judge(user, questions, req.getJSONArray("questions"), true);
        // The best result is the higher score, or the same score in less time: a best of 4 in 30
        // seconds gives way to 4 in 25, not to 3 in 10.
        if (result[0] > user.konnectBestScore || (result[0] == user.konnectBestScore && result[1] < user.konnectBestTime)) {
            user.konnectBestScore = result[0];
            user.konnectBestTime = result[1];
        }
        // Each full-score round adds a leaderboard entry, so a user who gets every answer right
        // twice appears twice.
        if (result[0] == questions.length()) konnectWinners.add(winner(user, result[1]).put("pricetitle", "Autographed merchandise"));
        return one(new JSONObject().put("status", "OK").put("msg", "").put("currentscore", String.valueOf(result[0])).put("currenttime", String.valueOf(result[1]))
                .put("bestscore", String.valueOf(user.konnectBestScore)).put("besttime", String.valueOf(user.konnectBestTime))
                .put("imageurl", k.optString("logolarge")).put("message", "Your best: " + user.konnectBestScore + "/" + questions.length())
                .put("contenturl", "http://app.example/B20").put("shareimageurl", k.optString("logolarge")).put("title", "Konnect")
                .put("desc", "I scored " + result[0] + " in Konnect"));
    }

    JSONObject winner(User user, int time) {
        // The winner's public details, with the time given as text such as "42 secs".
        return new JSONObject().put("username", user.name).put("profileimage", user.image).put("useremail", user.email)
                .put("usermobile", user.mobile).put("time", time + " secs");
    }

    JSONObject coupon(String prefix) {
        long now = System.currentTimeMillis();
        // The prefix tells the quiz apart, e.g. FFF-7QX2KD9A: eight random characters,
        // upper-cased.
        String code = prefix + "-" + randomText(8).toUpperCase();
        // Dates use the dd MMM yyyy pattern in the default locale; the expiry is 30 days on,
        // 2,592,000,000 ms, more than an int holds, hence the long 30L.
        return new JSONObject().put("coupondate", new java.text.SimpleDateFormat("dd MMM yyyy").format(now)).put("couponcode", code)
                .put("expirydate", new java.text.SimpleDateFormat("dd MMM yyyy").format(now + 30L * 24 * 3600 * 1000))
                .put("reedemurl", "http://app.example/bollyapi/terms.html?code=" + code);
    }

    JSONArray coupons(User user, List<JSONObject> list) {
        if (user == null) return error("ANOK", "Please log in");
        // Sends the user's voucher list, with a message when it is empty.
        return one(new JSONObject().put("status", "OK").put("message", list.isEmpty() ? "No vouchers yet" : "").put("coupon", new JSONArray(list)));
    }

    JSONArray board(String key, List<JSONObject> winners) {
        // The list goes out under a key that differs per board, e.g. leaderboardtnf for ChakDe.
        return one(new JSONObject().put("status", "OK").put("message", winners.isEmpty() ? "No winners yet" : "").put(key, new JSONArray(winners)));
    }

    // ---- helpers ----

    JSONArray load(String name) throws IOException {
        // Each data file holds a JSON array; files are read on every call, so edits to the data
        // folder take effect on the next request.
        return new JSONArray(Files.readString(data.resolve(name)));
    }

    JSONArray quiz(String name) {
        try {
            // The questions of the first entry of a quiz file; a read failure turns into an
            // unchecked exception, which handle answers with a 500.
            return load(name).getJSONObject(0).getJSONArray("question");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONArray one(JSONObject o) {
        return new JSONArray().put(o);
    }

    static JSONArray ok() {
        return one(new JSONObject().put("status", "OK"));
    }

    static JSONArray error(String status, String msg) {
        // The text goes under both msg and message, so it shows whichever key the app reads for
        // that screen.
        return one(new JSONObject().put("status", status).put("msg", msg).put("message", msg));
    }

    static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        // An absent header becomes "", so a missing SessionToken means an anonymous call.
        return v == null ? "" : v;
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is known up front; closing the body stream completes the exchange.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** SHA-1 as the client's ClientHash: lower-case hex without leading zeros. */
    static String hash(String text) throws Exception {
        // BigInteger drops leading zeros, so a digest starting with byte 0x0f gives 39 hex
        // characters instead of 40.
        return new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))).toString(16);
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Two hex digits per byte, always 64 characters, of which the session key uses the first
        // 32.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** AES-256/GCM of text with a text key and IV; the cipher text travels as Base64. */
    static String crypt(int mode, String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Key and IV are the UTF-8 bytes of their text: 32 characters make an AES-256 key and the
        // 16-character IV gives 16 bytes; the 128-bit tag is appended to the cipher text.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new GCMParameterSpec(128, iv.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        // Surrounding whitespace is trimmed before Base64 decoding; a wrong key, IV or tag makes
        // doFinal throw.
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    static String randomText(int length) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder s = new StringBuilder();
        // Each character is drawn uniformly from the 62 letters and digits.
        for (int i = 0; i < length; i++) s.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return s.toString();
    }

    /** An 8x8 grey PNG for every story image: the stories' pictures are not part of this stand-in. */
    static byte[] placeholderPng() {
        // Decoded afresh on every call, so each response gets its own array.
        return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mPowAEYhpYEANsRZgEPaz/jAAAAAElFTkSuQmCC");
    }
}
