package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's real book server, which can't be had. It answers the endpoints of the
 * app's server protocol (PROTOCOL.md) from the sample catalogue shipped beside it
 * (/standin/catalogue.json on the classpath) and, while it runs, keeps users (by mobile and by
 * third-party openid), SMS codes (told only to its log), shelves, profiles, avatars, VIP state and
 * the count of recharge orders in memory. Orders are made but nothing here ever pays them.
 * Replies use the envelope {success, errorMsg, content, code}: for the app's own ApiClient the
 * content is a JSON string, for Pluto's LogicManager it is raw JSON.
 * Run: java standin.StandInServer [port] (default 8090); it binds to 127.0.0.1 only.
 */
public class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // What the app's RechargeActivity registers with WeChat; the merchant number is made up.
    static final String WX_APPID = "YOUR_WECHAT_APPID", WX_PARTNER = "1900000109";

    static class Chapter { String name, text; int vip; }
    static class Book {
        int bookId, bookStatus, hitCount, collectCount;
        String bookName, author, tags, ftypeName, detail, webface, updateTime;
        Map<String, Integer> counts;   // uv_day/week/month, collect_day/week/month
        List<Chapter> chapters;
    }
    static class Card { String cardTitle, cardWord, cardKey; int cardType; }   // type 1 author, 2 tag, 3 category
    static class Ad { String img, url; }
    static class Special { int id, itemType; String title, author, img, text; List<Integer> books; }
    static class Notice { int noticeId; long editTime; String title, text; }
    static class Catalogue {
        List<Book> books; List<Card> cards; List<Ad> ads; List<Special> specials; List<Notice> notices;
        List<Map<String, String>> searchKeys;
    }

    /** A user as the app reads it: been.User's fields plus been.UserExtra's. */
    static class User {
        // uid is text, as been.User has it: a number would come back from LogicManager's JSON tree as "10001.0"
        String encryptId, uid, userName = "", nickName, avatar, telephone, email, openid, registerType;
        int vipLevel, isVistor, sex;
        String payMonthlyEndTime = "0", isVipMonthlyPay = "1", monthlyVipMsg = "未开通包月", rechargeCount = "0", birthday = "";
        List<String> medalImages = new ArrayList<>();
    }

    /** A non-envelope reply: an image, a web page or a 404. */
    static class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private final Catalogue cat;
    private final HttpServer http;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, User> users = new HashMap<>(), byMobile = new HashMap<>(), byOpenid = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeSent = new HashMap<>();
    private final Map<String, List<Integer>> shelves = new HashMap<>();
    private final Map<String, byte[]> faces = new HashMap<>();
    private int nextUid = 10001, faceVersion, orderCount;

    private StandInServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(StandInServer.class.getResourceAsStream("/standin/catalogue.json"), UTF_8)) {
            cat = GSON.fromJson(r, Catalogue.class);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the port (0 = any free one) of 127.0.0.1. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, with a trailing slash as ApiUrl.URL_DOMAIN has. */
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The last code sent to this mobile, as the log told it (never in a reply). */
    public synchronized String codeFor(String mobile) { return codes.get(mobile); }

    /** Makes a user a monthly VIP for 30 days, or takes it away. */
    public synchronized void setVip(String encryptId, boolean vip) {
        User u = users.get(encryptId);
        if (u == null) return;
        u.vipLevel = vip ? 1 : 0;
        u.payMonthlyEndTime = vip ? String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400) : "0";
        u.isVipMonthlyPay = vip ? "2" : "1";
        u.monthlyVipMsg = vip ? "包月会员" : "未开通包月";
    }

    public static void main(String[] a) {
        StandInServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8090);
        System.out.println("[standin] serving " + s.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange x) throws IOException {
        Object reply;
        try {
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), p);
            if ("POST".equals(x.getRequestMethod())) {
                byte[] body = x.getRequestBody().readAllBytes();
                String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/"))
                    multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files);
                else
                    form(new String(body, UTF_8), p);
            }
            String path = x.getRequestURI().getPath().substring(1);
            System.out.println("[standin] " + x.getRequestMethod() + " " + path);
            synchronized (this) {
                reply = route(path, p, files);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("server_error");
        }
        Raw r = reply instanceof Raw ? (Raw) reply
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) reply).getBytes(UTF_8));
        x.getResponseHeaders().set("Content-Type", r.type);
        x.sendResponseHeaders(r.status, r.body.length);
        x.getResponseBody().write(r.body);
        x.close();
    }

    /** Query strings come mostly unencoded (only key, cardKey, nick_name are pre-encoded): decode leniently. */
    private static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** multipart/form-data as commons-httpclient writes it: string parts to p, file parts to files. */
    private static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1), blank = "\r\n\r\n".getBytes(ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (int i = indexOf(b, delim, 0); i >= 0; ) {
            int start = i + delim.length + 2, next = indexOf(b, delim, start), head = indexOf(b, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(b, start, head - start, UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, next - 2);
            Matcher m = name.matcher(h);
            if (m.find()) {
                if (h.contains("filename=")) files.put(m.group(1), data);
                else p.put(m.group(1), new String(data, UTF_8));
            }
            i = next;
        }
    }

    private static int indexOf(byte[] a, byte[] n, int from) {
        outer:
        for (int i = from; i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static JsonObject env(boolean ok, String err, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        o.addProperty("errorMsg", err);
        if (content != null) o.add("content", content);
        o.addProperty("code", ok ? 200 : 400);
        return o;
    }

    /** Raw JSON content, for LogicManager. */
    private static JsonObject ok(Object c) { return env(true, "", GSON.toJsonTree(c)); }

    /** String content, for ApiClient (been.Result.content is a String). */
    private static JsonObject okText(String s) { return env(true, "", new JsonPrimitive(s)); }

    private static JsonObject fail(String err) { return env(false, err, null); }

    // ---------------------------------------------------------------- endpoints

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        User user = users.get(p.getOrDefault("encryptId", ""));
        List<Integer> shelf = shelf(p);
        switch (path.toLowerCase()) {
            case "book/detail": {
                Book b = book(p.get("book_id"));
                return b == null ? fail("book_not_exist") : ok(info(b, shelf));
            }
            case "book/directory": {
                Book b = book(p.containsKey("book_id") ? p.get("book_id") : p.get("bookId"));
                if (b == null) return fail("book_not_exist");
                List<Map<String, Object>> l = new ArrayList<>();
                LocalDate day = LocalDate.parse(b.updateTime);
                int n = b.chapters.size();
                for (int i = 0; i < n; i++) {
                    Chapter c = b.chapters.get(i);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("menuId", i + 1);
                    m.put("bookId", b.bookId);
                    m.put("menuName", c.name);
                    m.put("isVip", c.vip);
                    // A monthly VIP has every VIP chapter ordered; single chapters are not sold here.
                    m.put("hasOrder", c.vip == 1 && vip(user) ? 1 : 0);
                    m.put("addTime", day.minusDays(n - 1 - i).toString());
                    l.add(m);
                }
                return ok(l);
            }
            case "book/content": {
                Book b = book(p.get("book_id"));
                int m = num(p.get("menu_id"), 0);
                if (b == null || m < 1 || m > b.chapters.size()) return fail("menu_not_exist");
                Chapter c = b.chapters.get(m - 1);
                // Nobody holds a balance (recharge orders are never paid), so auto-buy runs short.
                if (c.vip == 1 && !vip(user))
                    return fail(user != null && "1".equals(p.get("isautobuy")) ? "no_money" : "no_order");
                b.hitCount++;
                return okText(c.text);
            }
            case "bookcollect/bookcollectlist":
                return ok(shelfList(shelf));
            case "bookcollect/addbookcollect":
                for (int id : ids(p))
                    if (book(String.valueOf(id)) != null && !shelf.contains(id)) shelf.add(0, id);
                return ok(shelfList(shelf));
            case "bookcollect/delbookcollect":
                shelf.removeAll(ids(p));
                return ok(shelfList(shelf));
            case "index/bookrand": {
                Book b = cat.books.get(rnd.nextInt(cat.books.size()));
                Map<String, Object> m = info(b, shelf);
                m.put("content", b.chapters.get(0).text); // the pick is where chapter 1 is read
                return ok(m);
            }
            case "index/discovertop":
                return ok(infos(cat.books.stream().sorted(Comparator.comparingInt((Book b) -> -b.hitCount)).limit(4)
                        .collect(Collectors.toList()), shelf));
            case "index/discoverbanner": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Ad a : cat.ads) l.add(map("img", abs(a.img), "url", abs(a.url), "itemType", 2));
                return ok(l);
            }
            case "index/discovercard": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Card c : page(cat.cards, p.get("pn"), "3")) {
                    List<Book> bs = cardBooks(c.cardType, c.cardKey);
                    l.add(map("cardTitle", c.cardTitle, "cardWord", c.cardWord, "cardKey", c.cardKey, "cardType", c.cardType,
                            "cardCount", bs.size(), "hitCount", bs.stream().mapToInt(b -> b.hitCount).sum(),
                            "bookList", infos(bs, shelf), "itemType", 1));
                }
                return ok(l);
            }
            case "index/discovercardlist":
                return ok(infos(cardBooks(num(p.get("cardType"), 0), p.getOrDefault("cardKey", "")), shelf));
            case "index/speciallist": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Special s : page(cat.specials, p.get("pn"), p.get("ps")))
                    l.add(map("title", s.title, "author", s.author, "img", abs(s.img),
                            "linkUrl", abs("page/special/" + s.id), "itemType", s.itemType));
                return ok(l);
            }
            case "rank/ranklist": {
                String order = p.getOrDefault("order", "");
                if (!cat.books.get(0).counts.containsKey(order)) return fail("order_error");
                List<Book> l = new ArrayList<>(cat.books);
                l.sort(Comparator.comparingInt((Book b) -> -b.counts.get(order)));
                return ok(infos(page(l, p.get("pn"), p.get("ps")), shelf));
            }
            case "search/searchrecommend":
                return ok(cat.searchKeys);
            case "search/searchlist": {
                String key = p.getOrDefault("key", "").trim().toLowerCase();
                if (key.isEmpty()) return fail("key_is_empty");
                List<Book> l = cat.books.stream().filter(b -> (b.bookName + "\n" + b.author + "\n" + b.tags)
                        .toLowerCase().contains(key)).collect(Collectors.toList());
                return ok(infos(page(l, p.get("pn"), p.get("ps")), shelf));
            }
            case "notice/noticelist": {
                List<Map<String, Object>> l = new ArrayList<>();
                cat.notices.stream().sorted(Comparator.comparingLong((Notice n) -> -n.editTime)).forEach(n -> l.add(
                        map("noticeId", n.noticeId, "title", n.title, "notice_content", n.text, "editTime", n.editTime)));
                return ok(l);
            }
            case "notice/noticedetail":
                for (Notice n : cat.notices)
                    if (n.noticeId == num(p.get("notice_id"), -1))
                        return html(200, n.title, "<p><small>" + LocalDate.ofInstant(Instant.ofEpochSecond(n.editTime),
                                ZoneId.systemDefault()) + "</small></p>" + paras(n.text));
                return html(404, "公告不存在", "");
            case "recharge/orderconfirm":
                return order(user, p);
            case "user/login":
                return user == null ? fail("user_not_exist") : ok(user);
            case "user/sendcode": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) return fail("mobile_is_error");
                long now = System.currentTimeMillis();
                if (now - codeSent.getOrDefault(mobile, 0L) < 60_000) return fail("not_to_time");
                String code = String.format("%06d", rnd.nextInt(1_000_000));
                codes.put(mobile, code);
                codeSent.put(mobile, now);
                System.out.println("[standin] SMS to " + mobile + ": your code is " + code);
                return okText("验证码已发送");
            }
            case "user/smslogin": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) return fail("mobile_is_error");
                if (!p.getOrDefault("code", "").equals(codes.get(mobile))) return fail("code_is_error");
                codes.remove(mobile);
                User u = byMobile.get(mobile);
                if (u == null) {
                    u = newUser();
                    u.userName = u.telephone = mobile;
                    u.nickName = "书友" + mobile.substring(7);
                    u.registerType = "0";
                    byMobile.put(mobile, u);
                }
                return okText(GSON.toJson(u));
            }
            case "user/thirdpartylogin": {
                String openid = p.getOrDefault("openid", "");
                if (openid.isEmpty() || openid.equals("null")) return fail("openid_is_error");
                User u = byOpenid.get(openid);
                if (u == null) {
                    u = newUser();
                    u.openid = openid;
                    u.nickName = p.getOrDefault("nick_name", "书友" + u.uid);
                    u.avatar = p.getOrDefault("face_img", u.avatar);
                    u.sex = num(p.get("sex"), 0);
                    u.registerType = p.get("register_type");
                    byOpenid.put(openid, u);
                }
                return okText(GSON.toJson(u));
            }
            case "user/bindmobile": {
                String mobile = p.getOrDefault("mobile", "");
                if (user == null) return fail("user_not_exist");
                if (!mobile.matches("1\\d{10}")) return fail("mobile_is_error");
                if (!p.getOrDefault("code", "").equals(codes.get(mobile))) return fail("code_is_error");
                User other = byMobile.get(mobile);
                if (other != null && other != user) return fail("mobile_is_has");
                codes.remove(mobile);
                if (user.telephone != null) byMobile.remove(user.telephone);
                user.telephone = mobile;
                byMobile.put(mobile, user);
                return okText("绑定成功");
            }
            case "user/editfaceimg": {
                byte[] img = files.get("face_img");
                if (user == null) return fail("user_not_exist");
                if (img == null || img.length == 0) return fail("face_img_is_empty");
                faces.put(user.encryptId, img);
                user.avatar = url() + "img/face/" + user.encryptId + ".png?v=" + ++faceVersion;
                return okText(user.avatar);
            }
            case "user/editnickname": {
                String nick = p.getOrDefault("nick_name", "").trim();
                if (user == null) return fail("user_not_exist");
                if (nick.isEmpty()) return fail("nick_name_is_empty");
                user.nickName = nick;
                return okText(nick);
            }
            case "user/editemail": {
                String email = p.getOrDefault("email", "").trim();
                if (user == null) return fail("user_not_exist");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("email_is_error");
                user.email = email;
                return okText(email);
            }
        }
        if (path.startsWith("img/")) return image(path);
        if (path.startsWith("page/special/")) return special(num(path.substring(13), -1));
        return new Raw(404, "application/json; charset=utf-8", GSON.toJson(fail("no_such_api")).getBytes(UTF_8));
    }

    /** Recharge/orderConfirm: makes an unpaid order (only logged) and answers what the payment SDK needs. */
    private JsonObject order(User user, Map<String, String> p) {
        int money = num(p.get("money"), 0);
        String type = p.getOrDefault("pay_type", "");
        if (user == null) return fail("user_not_exist");
        if (money <= 0) return fail("money_error");
        if (!type.equals("6") && !type.equals("11")) return fail("pay_type_error");
        String no = "SI" + System.currentTimeMillis() + ++orderCount;
        System.out.println("[standin] order " + no + ": " + money + " for " + user.encryptId + " by pay_type " + type + ", unpaid");
        Map<String, String> c = new TreeMap<>();
        if (type.equals("6")) {   // the fields of WeChat's PayReq
            c.put("appId", WX_APPID);
            c.put("partnerId", WX_PARTNER);
            // WeChat app pay only goes ahead with a prepay id issued by WeChat's own order API.
            // This one is made up, and the sign uses the key "standin" rather than a merchant key,
            // so WeChat would turn the payment down.
            c.put("prepayId", "wx" + no);
            c.put("packageValue", "Sign=WXPay");
            c.put("nonceStr", hex(8));
            c.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            String signed = c.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            c.put("sign", md5(signed + "&key=standin").toUpperCase());
        } else {                  // Alipay: the order string the SDK is given
            // Alipay's SDK takes an order string signed with the merchant's RSA key. This string
            // lacks most of the fields Alipay requires and carries only an MD5 sign, so Alipay
            // would not accept it.
            String s = "app_id=standin&out_trade_no=" + no + "&subject=recharge&total_amount=" + money + ".00";
            c.put("sign", s + "&sign=" + md5(s));
        }
        return ok(c);
    }

    private User newUser() {
        User u = new User();
        u.encryptId = hex(8);
        u.uid = String.valueOf(nextUid++);
        u.avatar = url() + "img/face/default.png";
        users.put(u.encryptId, u);
        return u;
    }

    private static boolean vip(User u) { return u != null && u.vipLevel > 0; }

    /** A logged-out reader's shelf is kept by device (mid). */
    private List<Integer> shelf(Map<String, String> p) {
        String id = p.getOrDefault("encryptId", "");
        return shelves.computeIfAbsent(id.isEmpty() ? "guest:" + p.getOrDefault("mid", "") : id, k -> new ArrayList<>());
    }

    private static List<Integer> ids(Map<String, String> p) {
        List<Integer> l = new ArrayList<>();
        for (String s : p.getOrDefault("book_id", p.getOrDefault("bookId", "")).split(","))
            if (num(s.trim(), -1) > 0) l.add(num(s.trim(), -1));
        return l;
    }

    private List<Map<String, Object>> shelfList(List<Integer> shelf) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = 0; i < shelf.size(); i++) {
            Map<String, Object> m = info(book(String.valueOf(shelf.get(i))), shelf);
            m.put("order", i);
            l.add(m);
        }
        return l;
    }

    private Book book(String id) {
        int n = num(id, -1);
        for (Book b : cat.books) if (b.bookId == n) return b;
        return null;
    }

    private List<Book> cardBooks(int type, String key) {
        return cat.books.stream().filter(b -> type == 1 ? b.author.equals(key)
                : type == 2 ? Arrays.asList(b.tags.split(",")).contains(key) : b.ftypeName.equals(key))
                .collect(Collectors.toList());
    }

    private List<Map<String, Object>> infos(List<Book> books, List<Integer> shelf) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Book b : books) l.add(info(b, shelf));
        return l;
    }

    /** A BookInfo as the app reads it, with isCollected for the asking reader's shelf. */
    private Map<String, Object> info(Book b, List<Integer> shelf) {
        int words = 0, vips = 0, free = 0, n = b.chapters.size();
        for (Chapter c : b.chapters) {
            words += c.text.length();
            vips += c.vip;
        }
        while (free < n && b.chapters.get(free).vip == 0) free++;
        long collects = b.collectCount + shelves.values().stream().filter(s -> s.contains(b.bookId)).count();
        Chapter last = b.chapters.get(n - 1);
        Map<String, Object> m = map("bookId", b.bookId, "bookName", b.bookName, "author", b.author,
                "authorAvatar", abs("img/author/" + b.bookId + ".png"), "webface", abs(b.webface), "detail", b.detail,
                "ftypeName", b.ftypeName, "tags", b.tags, "wordsum", String.valueOf(words),
                "hitCount", String.valueOf(b.hitCount), "collectCount", collects, "collectionCount", String.valueOf(collects),
                "uv", String.valueOf(b.counts.get("uv_month")), "menuCount", n, "maxMenuId", n, "freeMaxMenuId", free,
                "vipMenuCount", vips, "newMenu", last.name, "isNewMenuVip", last.vip, "updateTime", b.updateTime,
                "bookStatus", b.bookStatus);
        m.put("isCollected", shelf.contains(b.bookId) ? 1 : 0);
        return m;
    }

    // ---------------------------------------------------------------- pages and images

    private Raw special(int id) {
        for (Special s : cat.specials) {
            if (s.id != id) continue;
            StringBuilder h = new StringBuilder("<p><small>" + esc(s.author) + "</small></p>" + paras(s.text));
            for (int bookId : s.books) {
                Book b = book(String.valueOf(bookId));
                h.append("<h3>《").append(esc(b.bookName)).append("》 ").append(esc(b.author)).append("</h3><img src=\"")
                        .append(abs(b.webface)).append("\" width=\"90\"><p>").append(esc(b.detail)).append("</p>");
            }
            return html(200, s.title, h.toString());
        }
        return html(404, "专题不存在", "");
    }

    private static Raw html(int status, String title, String body) {
        String t = esc(title), s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + t + "</title></head><body><h2>" + t + "</h2>"
                + body + "</body></html>";
        return new Raw(status, "text/html; charset=utf-8", s.getBytes(UTF_8));
    }

    private static String paras(String text) {
        return Arrays.stream(text.split("\n")).map(t -> "<p>" + esc(t) + "</p>").collect(Collectors.joining());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** img/{cover,author,ad,special,face}/NAME.png: an uploaded avatar, else a generated picture. */
    private Raw image(String path) throws IOException {
        String[] s = path.split("/");
        if (s.length != 3) return html(404, "Not found", "");
        byte[] up = s[1].equals("face") ? faces.get(s[2].replaceFirst("\\.\\w+$", "")) : null;
        if (up != null)
            return new Raw(200, up.length > 1 && up[0] == (byte) 0xFF && up[1] == (byte) 0xD8 ? "image/jpeg" : "image/png", up);
        switch (s[1]) {
            case "cover": return new Raw(200, "image/png", png(path, 150, 200));
            case "ad": return new Raw(200, "image/png", png(path, 720, 240));
            case "special": return new Raw(200, "image/png", png(path, 640, 360));
            case "author": case "face": return new Raw(200, "image/png", png(path, 96, 96));
        }
        return html(404, "Not found", "");
    }

    /** A plain RGB PNG: a colour from the seed with a lighter band across its lower third. */
    private static byte[] png(String seed, int w, int h) throws IOException {
        int k = seed.hashCode(), row = 1 + w * 3;
        int[] base = {60 + (k & 0x7f), 60 + (k >> 8 & 0x7f), 60 + (k >> 16 & 0x7f)};
        byte[] raw = new byte[h * row];
        for (int y = 0; y < h; y++) {
            boolean band = y > h * 2 / 3 && y < h * 5 / 6;
            for (int x = 0; x < w; x++)
                for (int c = 0; c < 3; c++) raw[y * row + 1 + x * 3 + c] = (byte) (band ? (base[c] + 255) / 2 : base[c]);
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- small helpers

    private String abs(String relative) { return url() + relative; }

    private static <T> List<T> page(List<T> l, String pn, String ps) {
        int n = Math.max(num(pn, 1), 1), size = Math.max(num(ps, 10), 1), from = (n - 1) * size;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
