package com.obbero.rex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stand-in for the exchange's user desk: the inbox (/v1/api/message/users; messages are raised by
 * the other modules through ExchangeServer.message), customer-service feedback (/v1/api/feedback)
 * and identity verification (KYC: /v1/api/upload/kyc, /v1/api/user/kyc). The Java API plays the
 * back office that answers feedback and reviews KYC submissions.
 */
public final class Desk {

    private static Desk instance;

    private final ExchangeServer s;
    /** Feedback of all users, newest first. */
    private final List<Feedback> feedback = new ArrayList<>();
    /** Uploaded KYC images by path (/kyc/ID.ext): {content type, bytes}. */
    private final Map<String, Object[]> files = new HashMap<>();
    /** The latest KYC submission per user id. */
    private final Map<String, Kyc> kyc = new HashMap<>();

    Desk(ExchangeServer s) {
        this.s = s;
        instance = this;
        s.route("GET", "/v1/api/message/users", c -> ExchangeServer.page(c.user().messages, c));
        s.route("PUT", "/v1/api/message/users", this::readAll);
        s.route("DELETE", "/v1/api/message/users/{mid}", this::deleteMessage);
        s.route("GET", "/v1/api/feedback", this::feedbackList);
        s.route("POST", "/v1/api/feedback", this::newFeedback);
        s.route("GET", "/v1/api/feedback/{fid}", c -> detail(c, own(c)));
        s.route("POST", "/v1/api/feedback/{fid}/replay", this::reply);
        s.route("PUT", "/v1/api/feedback/{fid}", this::close);
        s.route("DELETE", "/v1/api/feedback/{fid}", this::deleteFeedback);
        s.route("POST", "/v1/api/upload/kyc", this::upload);
        s.route("GET", "/kyc/{file}", this::file);
        s.route("POST", "/v1/api/user/kyc", this::submitKyc);
        s.route("GET", "/v1/api/user/kyc", this::kycInfo);
    }

    // ---- messages --------------------------------------------------------------------------

    private Object readAll(Call c) {
        for (User.Message m : c.user().messages) {
            m.status = "0";
        }
        return null;
    }

    private Object deleteMessage(Call c) {
        for (Iterator<User.Message> i = c.user().messages.iterator(); i.hasNext(); ) {
            if (i.next().mid.equals(c.path("mid"))) {
                i.remove();
                return null;
            }
        }
        throw new Fail(Fail.NOT_FOUND, "No such message");
    }

    // ---- feedback: status "1" awaiting an answer, "2" answered, "3" closed ------------------

    /** FeedbackListBean rows of one status. */
    private Object feedbackList(Call c) {
        User u = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (Feedback f : feedback) {
            if (f.owner == u && f.status.equals(c.query("status"))) {
                JsonObject row = new JsonObject();
                row.addProperty("fid", f.fid);
                row.addProperty("rqDescribe", f.describe);
                row.addProperty("rqStatus", f.status);
                row.addProperty("rqTitle", f.title);
                row.addProperty("rqType", f.type);
                rows.add(row);
            }
        }
        return ExchangeServer.page(rows, c);
    }

    /** FeedbackModel {rqType 1..5, rqTitle, rqDescribe, imgUrl?, mobile?, userName?}. */
    private Object newFeedback(Call c) {
        User u = c.user();
        if (!c.str("rqType").matches("[1-5]")) {
            throw new Fail(Fail.BAD_REQUEST, "Please choose a feedback type");
        }
        String name = c.str("userName").isEmpty() ? u.account() : c.str("userName");
        Feedback f = new Feedback(u, s.nextId(), Integer.parseInt(c.str("rqType")), c.need("rqTitle"), c.need("rqDescribe"), c.str("imgUrl"), name);
        feedback.add(0, f);
        return null;
    }

    /** The caller's feedback of the path's fid; NOT_FOUND for anyone else's. */
    private Feedback own(Call c) {
        User u = c.user();
        for (Feedback f : feedback) {
            if (f.owner == u && f.fid.equals(c.path("fid"))) {
                return f;
            }
        }
        throw new Fail(Fail.NOT_FOUND, "No such feedback");
    }

    /** FeedbackDetailBean; replies of customer service (replayType 2) are signed in the caller's language. */
    private Object detail(Call c, Feedback f) {
        JsonObject bean = new JsonObject();
        bean.addProperty("rqDescribe", f.describe);
        if (!f.image.isEmpty()) {
            bean.addProperty("image", f.image);
        }
        bean.addProperty("ctime", String.valueOf(f.ctime));
        bean.addProperty("rqType", f.type);
        List<JsonObject> replays = new ArrayList<>();
        for (Reply r : f.replies) {
            JsonObject row = new JsonObject();
            row.addProperty("userName", r.service ? ("zh".equals(c.lang()) ? "客服" : "Customer service") : f.userName);
            row.addProperty("ctime", String.valueOf(r.ctime));
            row.addProperty("replayContent", r.text);
            row.addProperty("replayType", r.service ? 2 : 1);
            replays.add(row);
        }
        bean.add("replays", s.gson.toJsonTree(replays));
        return bean;
    }

    /** FeedbackReplyModel {replayContent}: the user writes again, so the feedback awaits an answer. */
    private Object reply(Call c) {
        Feedback f = own(c);
        if (f.status.equals("3")) {
            throw new Fail(Fail.CLOSED, "This feedback is closed");
        }
        f.replies.add(new Reply(false, c.need("replayContent")));
        f.status = "1";
        return null;
    }

    private Object close(Call c) {
        own(c).status = "3";
        return null;
    }

    /** Only a closed feedback can be deleted (the app offers delete on the closed tab). */
    private Object deleteFeedback(Call c) {
        Feedback f = own(c);
        if (!f.status.equals("3")) {
            throw new Fail(Fail.NOT_ALLOWED, "Close the feedback before deleting it");
        }
        feedback.remove(f);
        return null;
    }

    // ---- KYC -------------------------------------------------------------------------------

    /** Multipart parts named "files" -> their URLs on this server, in order. */
    private Object upload(Call c) {
        c.user();
        List<String> urls = new ArrayList<>();
        for (Call.Part p : c.parts()) {
            if (p.name.equals("files")) {
                boolean png = p.bytes.length > 3 && p.bytes[1] == 'P' && p.bytes[2] == 'N' && p.bytes[3] == 'G';
                String path = "/kyc/" + s.nextId() + (png ? ".png" : ".jpg");
                files.put(path, new Object[]{png ? "image/png" : "image/jpeg", p.bytes});
                urls.add(s.url(path));
            }
        }
        if (urls.isEmpty()) {
            throw new Fail(Fail.BAD_REQUEST, "No image uploaded");
        }
        return urls;
    }

    private Object file(Call c) {
        Object[] f = files.get(c.path);
        if (f == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", f[0]).setBody(new Buffer().write((byte[]) f[1]));
    }

    /**
     * KycSubmitModel: names, type 1..3, number, birthday, countryCode "numberCode+dialingCode" and the
     * three uploaded photos. Allowed while never submitted or after a refusal; puts it in review.
     */
    private Object submitKyc(Call c) {
        User u = c.user();
        if (u.authStatus.equals("0") || u.authStatus.equals("1")) {
            throw new Fail(Fail.NOT_ALLOWED, u.authStatus.equals("0") ? "Your verification is under review" : "You are already verified");
        }
        Kyc k = new Kyc();
        if (!c.need("certificateType").matches("[123]")) {
            throw new Fail(Fail.BAD_REQUEST, "Bad certificate type");
        }
        k.certificateType = Integer.parseInt(c.str("certificateType"));
        k.countryCode = c.need("countryCode");
        for (JsonElement e : s.data.getAsJsonArray("countries")) {
            JsonObject country = e.getAsJsonObject();
            if (k.countryCode.equals(ExchangeServer.str(country, "numberCode") + "+" + ExchangeServer.str(country, "dialingCode").replace("+", ""))) {
                k.country = country.deepCopy();
            }
        }
        if (k.country == null) {
            throw new Fail(Fail.BAD_REQUEST, "Unknown country");
        }
        k.familyName = c.need("familyName");
        k.name = c.need("name");
        k.certificateNumber = c.need("certificateNumber");
        k.birthday = c.need("birthday");
        for (String photo : new String[]{"firstPhoto", "secondPhoto", "fourthPhoto"}) {
            String url = c.need(photo);
            if (!url.startsWith(s.url("/kyc/")) || !files.containsKey(url.substring(s.url("").length()))) {
                throw new Fail(Fail.BAD_REQUEST, "Please upload the photos first");
            }
        }
        kyc.put(u.uid, k);
        u.authStatus = "0";
        return null;
    }

    /** KycInfoBean of the latest submission, its status and the refusal reason. */
    private Object kycInfo(Call c) {
        User u = c.user();
        Kyc k = kyc.get(u.uid);
        if (k == null) {
            throw new Fail(Fail.NOT_FOUND, "No identity verification submitted");
        }
        JsonObject bean = s.gson.toJsonTree(k).getAsJsonObject();
        bean.addProperty("authStatus", Integer.parseInt(u.authStatus));
        bean.getAsJsonObject("country").addProperty("showName",
                ExchangeServer.str(k.country, "zh".equals(c.lang()) ? "cnName" : "enName"));
        return bean;
    }

    // ---- Java API for tests (stands in for the back office) ----------------------------------

    /** The module of this JVM's server (started if need be). */
    public static Desk get() {
        ExchangeServer.get();
        return instance;
    }

    /** Customer service answers a feedback that is not closed; its author gets a message. */
    public void replyFeedback(String fid, String text) {
        synchronized (s) {
            for (Feedback f : feedback) {
                if (f.fid.equals(fid) && !f.status.equals("3")) {
                    f.replies.add(new Reply(true, text));
                    f.status = "2";
                    s.message(f.owner, 1, "Customer service has answered your feedback \"" + f.title + "\".");
                    return;
                }
            }
            throw new IllegalArgumentException("No open feedback " + fid);
        }
    }

    /** The newest feedback id of an account (phone or e-mail), or null. */
    public String lastFeedback(String account) {
        synchronized (s) {
            User u = s.userByAccount(account);
            for (Feedback f : feedback) {
                if (f.owner == u) {
                    return f.fid;
                }
            }
            return null;
        }
    }

    /** Reviews the account's KYC submission in review: certified, or refused with a reason. */
    public void reviewKyc(String account, boolean pass, String reason) {
        synchronized (s) {
            User u = s.userByAccount(account);
            if (u == null || !u.authStatus.equals("0")) {
                throw new IllegalStateException("No identity verification in review for " + account);
            }
            u.authStatus = pass ? "1" : "2";
            kyc.get(u.uid).reason = pass ? "" : reason;
            s.message(u, 5, pass ? "Your identity verification has been approved." : "Your identity verification was refused: " + reason);
        }
    }

    private static final class Feedback {
        final User owner;
        final String fid;
        final int type;
        final String title;
        final String describe;
        final String image;
        final String userName;
        final long ctime = System.currentTimeMillis();
        final List<Reply> replies = new ArrayList<>();
        String status = "1";

        Feedback(User owner, String fid, int type, String title, String describe, String image, String userName) {
            this.owner = owner;
            this.fid = fid;
            this.type = type;
            this.title = title;
            this.describe = describe;
            this.image = image;
            this.userName = userName;
        }
    }

    private static final class Reply {
        final boolean service;
        final String text;
        final long ctime = System.currentTimeMillis();

        Reply(boolean service, String text) {
            this.service = service;
            this.text = text;
        }
    }

    /** A KYC submission; field names are KycInfoBean's. */
    private static final class Kyc {
        int certificateType;
        String countryCode;
        String familyName;
        String name;
        String certificateNumber;
        String birthday;
        String reason = "";
        JsonObject country;
    }
}
