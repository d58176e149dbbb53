// Stand-in for the bike server (it can't be had): a small in-memory HTTP server in plain Java.
// It keeps users, captchas, SMS codes, bikes, rides, pay orders, transactions, tickets, credit and
// score records, messages and appeals, and computes every answer from them; a broken rule answers
// with its own message. It sends no SMS: it prints each code it would send.
// Alone: java -cp target/classes server.BikeServer [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public class BikeServer {

    static final double DEPOSIT = 199, INVITE_REWARD = 5, CARD_PRICE = 15, CARD_ORIGINAL_PRICE = 30;
    static final int CARD_FREE_MINUTES = 120, PAGE_SIZE = 10;
    static final long DAY = 24 * 3600 * 1000L;
    static final double NEARBY_METERS = 2000;

    public static class User {
        public int id;
        public String phone, nickName, realName, idCard, nationality, registrationId;
        public double balance, profit, cumuCycCount;
        public int depositStatus = 1, realNameAuthStatus = 1, creditScore = 100, integral, invCount, bicycleCount;
        public long cardUntil;
        final List<Map<String, Object>> credits = new ArrayList<>(), scores = new ArrayList<>(),
                transactions = new ArrayList<>(), tickets = new ArrayList<>(), messages = new ArrayList<>();
    }

    public static class Bike {
        public int id;
        public String code;
        public double latitude, longitude;
        boolean inUse;
    }

    static class Ride {
        int id;
        User user;
        Bike bike;
        long start, end;
        double startLatitude, startLongitude, meters, price;
        boolean riding = true;
    }

    static class PayOrder {
        String number;
        User user;
        int type;
        double money;
    }

    static class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    private static BikeServer shared;

    private final HttpServer http;
    private final Random random = new Random();
    private final List<User> users = new ArrayList<>();
    private final List<Bike> bikes = new ArrayList<>();
    private final List<Ride> rides = new ArrayList<>();
    private final Map<String, PayOrder> payOrders = new HashMap<>();
    private final Map<Integer, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Map<String, Object>> announcements = new ArrayList<>(), appeals = new ArrayList<>();
    private int lastCaptchaId, orderSequence;
    /** While set, every call fails as it does while the server is down: HTTP 503. */
    public volatile boolean down;

    public BikeServer(int port) throws IOException {
        for (int i = 0; i < 20; i++) {
            Bike bike = new Bike();
            bike.id = i + 1;
            bike.code = String.valueOf(100001 + i);
            bike.latitude = 39.915 + (i % 5 - 2) * 0.002;
            bike.longitude = 116.404 + (i / 5 - 2) * 0.002;
            bikes.add(bike);
        }
        announcements.add(record("title", "飞驰出行正式上线", "content", "扫码即骑，随停随还。", "createDate", date(System.currentTimeMillis())));
        announcements.add(record("title", "新用户邀请奖励", "content", "邀请好友注册，每邀请一位得" + plain(INVITE_REWARD) + "元骑行券。", "createDate", date(System.currentTimeMillis())));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        BikeServer server = new BikeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("bike server stand-in at " + server.url());
    }

    /** One server for the whole test run; bike.api points the app at it. */
    public static synchronized BikeServer shared() throws IOException {
        if (shared == null) {
            shared = new BikeServer(0);
            System.setProperty("bike.api", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
    }

    // ---- what a user reads on the phone, and what the operator records ----

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String lastCaptcha() {
        return captchas.get(lastCaptchaId);
    }

    public synchronized User user(String phone) {
        for (User user : users) if (user.phone.equals(phone)) return user;
        return null;
    }

    public synchronized Bike bike(String code) {
        for (Bike bike : bikes) if (bike.code.equals(code)) return bike;
        return null;
    }

    /** A new user: balance 0, no deposit, not certified, credit 100; the inviter gains a ticket. */
    public synchronized User register(String phone, User inviter) {
        User user = new User();
        user.id = users.size() + 1;
        user.phone = phone;
        user.nickName = "用户" + phone.substring(7);
        users.add(user);
        message(user, "欢迎使用飞驰出行");
        if (inviter != null) {
            inviter.invCount++;
            inviter.profit += INVITE_REWARD;
            giveTicket(inviter, "邀请好友奖励", INVITE_REWARD, 30);
        }
        return user;
    }

    public synchronized void giveTicket(User user, String title, double price, int daysValid) {
        user.tickets.add(0, record("title", title, "price", price, "expires", System.currentTimeMillis() + daysValid * DAY,
                "effectiveDate", day(System.currentTimeMillis() + daysValid * DAY)));
    }

    public synchronized void recordCredit(User user, int credit, String title) {
        user.creditScore += credit;
        user.credits.add(0, record("title", title, "createDate", date(System.currentTimeMillis()), "type", credit >= 0 ? 1 : 2, "credit", Math.abs(credit)));
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, List<byte[]>> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (down) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
        }
        String action = params.getOrDefault("action", "");
        byte[] answer;
        String contentType = "application/json; charset=utf-8";
        if (action.equals("captcha")) {
            answer = captchaPng(captchas.getOrDefault(Integer.parseInt(params.get("id")), ""));
            contentType = "image/png";
        } else if (action.equals("getPage")) {
            answer = ("<html><body><h3>飞驰出行</h3><p>page " + params.get("type") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            contentType = "text/html; charset=utf-8";
        } else {
            Object envelope;
            try {
                envelope = act(action, params, files);
            } catch (Fail fail) {
                envelope = record("result", 0, "message", fail.getMessage());
            } catch (RuntimeException e) {
                envelope = record("result", 0, "message", "参数错误");
            }
            answer = json(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Object act(String action, Map<String, String> p, Map<String, List<byte[]>> files) throws Fail {
        switch (action) {
            case "getValidateCide": {
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < 4; i++) text.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
                captchas.put(++lastCaptchaId, text.toString());
                return ok(record("imgUrl", url() + "?action=captcha&id=" + lastCaptchaId));
            }
            case "sendVerificationCode": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw new Fail("手机号格式不正确");
                if (!useCaptcha(p.get("imgCode"))) throw new Fail("图片验证码错误");
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": 验证码 " + code);
                return ok("验证码已发送", record());
            }
            case "phoneVerification": {
                String phone = p.get("phone");
                checkSmsCode(phone, p.get("code"));
                User user = user(phone);
                String inviterPhone = p.getOrDefault("rideTickets", "");
                User inviter = user(inviterPhone);
                if (user == null && !inviterPhone.isEmpty() && inviter == null) throw new Fail("邀请人手机号不存在");
                smsCodes.remove(phone);
                if (user == null) user = register(phone, inviter);
                user.registrationId = p.get("registrationId");
                return ok(record("userId", user.id, "phone", user.phone, "nickName", user.nickName, "balance", user.balance,
                        "depositStatus", user.depositStatus, "realNameAuthStatus", user.realNameAuthStatus, "creditScore", user.creditScore,
                        "bicycleCount", user.bicycleCount, "cumuCycCount", user.cumuCycCount, "role", 1, "userStatus", 1, "headPortraitUrl", ""));
            }
            case "getUserInfo": {
                User user = user(p);
                return ok(record("userId", user.id, "phone", user.phone, "nickName", user.nickName, "balance", user.balance,
                        "depositStatus", user.depositStatus, "realNameAuthStatus", user.realNameAuthStatus, "creditScore", user.creditScore,
                        "integral", user.integral, "isBuyCard", cardDaysLeft(user)));
            }
            case "getPaymentDeposit":
                return ok(record("paymentDeposit", plain(DEPOSIT)));
            case "placeAnOrder": {
                User user = user(p);
                int type = Integer.parseInt(p.get("type"));
                if (type < 1 || type > 3) throw new Fail("订单类型错误");
                if (!p.get("payType").equals("1") && !p.get("payType").equals("2")) throw new Fail("支付方式错误");
                double money = Double.parseDouble(p.get("money"));
                if (!(money > 0)) throw new Fail("金额不正确");
                if (type == 1 && user.depositStatus == 2) throw new Fail("押金已缴纳");
                if (type == 1 && money != DEPOSIT) throw new Fail("押金金额不正确");
                if (type == 3 && money != CARD_PRICE) throw new Fail("月卡价格不正确");
                PayOrder order = new PayOrder();
                order.number = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", ++orderSequence);
                order.user = user;
                order.type = type;
                order.money = money;
                payOrders.put(order.number, order);
                return ok(record("number", order.number));
            }
            case "wxPayCreateOrder": {
                PayOrder order = payOrder(p);
                if (Integer.parseInt(p.get("totalFee")) != Math.round(order.money * 100)) throw new Fail("支付金额不正确");
                String nonce = Long.toHexString(random.nextLong());
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                // The sign here is the upper-case hex of the Java hash code of order number, nonce
                // and timestamp, unlike WeChat Pay, whose sign is computed with the merchant key
                // over all the sorted fields, so these fields don't form a prepay order that
                // WeChat itself would accept.
                return ok(record("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000000", "prepayid", "wx" + order.number,
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp,
                        "sign", Integer.toHexString((order.number + nonce + timestamp).hashCode()).toUpperCase(Locale.ROOT)));
            }
            case "payDemoActivity": {
                PayOrder order = payOrder(p);
                if (Double.parseDouble(p.get("money")) != order.money) throw new Fail("支付金额不正确");
                // This order string has no sign or sign_type field, unlike an Alipay app-payment
                // order string, which must carry both.
                return ok(record("payInfo", "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + order.number + "&total_amount=" + plain(order.money)
                        + "&subject=" + p.get("subject")));
            }
            case "retreatDeposit": {
                User user = user(p);
                if (user.depositStatus != 2) throw new Fail("您还没有缴纳押金");
                user.depositStatus = 1;
                transaction(user, "退还押金", DEPOSIT);
                message(user, "退押金申请成功，押金将在2-7个工作日内退回");
                return ok("退押金申请成功", record());
            }
            case "monthCard":
                return ok(record("name", "飞驰月卡", "money", CARD_PRICE, "originalPrice", CARD_ORIGINAL_PRICE, "ridingTime", CARD_FREE_MINUTES));
            case "realNameAuthentication": {
                User user = user(p);
                if (blank(p.get("name")) || blank(p.get("idCard")) || blank(p.get("nationality"))) throw new Fail("请填写完整的认证信息");
                if (files.getOrDefault("file", new ArrayList<byte[]>()).size() < 2) throw new Fail("请上传两张证件照片");
                user.realName = p.get("name");
                user.idCard = p.get("idCard");
                user.nationality = p.get("nationality");
                user.realNameAuthStatus = 2;
                message(user, "实名认证资料已提交，正在审核");
                return ok("提交成功", record());
            }
            case "modifyPhone": {
                User user = user(p);
                String newPhone = p.get("newPhone");
                if (!user.phone.equals(p.get("oldPhone"))) throw new Fail("原手机号不正确");
                if (user(newPhone) != null) throw new Fail("该手机号已注册");
                checkSmsCode(newPhone, p.get("code"));
                smsCodes.remove(newPhone);
                user.phone = newPhone;
                return ok("手机号修改成功", record());
            }
            case "creditRecord": {
                User user = user(p);
                int type = Integer.parseInt(p.get("type"));
                List<Map<String, Object>> records = new ArrayList<>();
                for (Map<String, Object> credit : user.credits) if (type == 0 || credit.get("type").equals(type)) records.add(credit);
                return ok(record("creditRecords", page(records, p)));
            }
            case "scoreList":
                return ok(record("integralRecord", page(user(p).scores, p)));
            case "getTransactionDetails":
                return ok(record("transactionDetails", page(user(p).transactions, p)));
            case "getMyRideTicket": {
                List<Map<String, Object>> tickets = page(user(p).tickets, p);
                for (Map<String, Object> ticket : tickets) {
                    ticket.put("status", expired(ticket) ? "已过期" : "");
                }
                return ok(record("rideTickets", tickets));
            }
            case "getMyTrip": {
                User user = user(p);
                List<Object> trips = new ArrayList<>();
                for (int i = rides.size() - 1; i >= 0; i--) {
                    if (rides.get(i).user == user && !rides.get(i).riding) trips.add(trip(rides.get(i)));
                }
                return ok(record("orders", page(trips, p)));
            }
            case "getTripDetail": {
                int id = Integer.parseInt(p.get("orderId"));
                if (id < 1 || id > rides.size() || rides.get(id - 1).riding) throw new Fail("行程不存在");
                return ok(trip(rides.get(id - 1)));
            }
            case "appeal": {
                User user = user(p);
                if (blank(p.get("content"))) throw new Fail("请填写申诉内容");
                List<byte[]> pictures = files.getOrDefault("file", new ArrayList<byte[]>());
                appeals.add(record("userId", user.id, "bicId", Integer.parseInt(p.get("bicId")), "content", p.get("content"),
                        "picture", pictures.isEmpty() ? null : pictures.get(0), "createDate", date(System.currentTimeMillis())));
                return ok("申诉成功", record());
            }
            case "recommendedFriends": {
                User user = user(p);
                return ok(record("invitationCodeGaveRideTickets", plain(INVITE_REWARD), "profitCount", plain(user.profit), "invCount", user.invCount));
            }
            case "homePage": {
                double latitude = Double.parseDouble(p.get("latitude")), longitude = Double.parseDouble(p.get("longitude"));
                List<Object> nearby = new ArrayList<>();
                for (Bike bike : bikes) {
                    if (!bike.inUse && meters(latitude, longitude, bike.latitude, bike.longitude) <= NEARBY_METERS) {
                        nearby.add(record("latitude", bike.latitude, "longitude", bike.longitude));
                    }
                }
                User user = findUser(p);
                Ride ride = user == null ? null : riding(user);
                Map<String, Object> data = user == null ? record() : record("balance", user.balance, "nickName", user.nickName);
                boolean tickets = false;
                if (user != null) for (Map<String, Object> ticket : user.tickets) tickets |= !expired(ticket);
                return ok(record("status", 1, "rideTickets", tickets, "whetherOrder", ride != null, "data", data, "nearbyBikeList", nearby));
            }
            case "unlockBicycle": {
                User user = user(p);
                if (user.depositStatus != 2) throw new Fail("请先缴纳押金");
                if (user.realNameAuthStatus == 1) throw new Fail("请先完成实名认证");
                if (user.balance < 0) throw new Fail("您的余额不足，请先充值");
                if (riding(user) != null) throw new Fail("您有未结束的订单");
                Bike bike = bike(p.get("bicycleCode"));
                if (bike == null) throw new Fail("车辆不存在");
                if (bike.inUse) throw new Fail("车辆正在使用中");
                Ride ride = new Ride();
                ride.id = rides.size() + 1;
                ride.user = user;
                ride.bike = bike;
                ride.start = System.currentTimeMillis();
                ride.startLatitude = bike.latitude;
                ride.startLongitude = bike.longitude;
                bike.inUse = true;
                rides.add(ride);
                return ok("开锁成功", rideState(ride, bike.latitude, bike.longitude));
            }
            case "checkUnlock": {
                Ride ride = riding(user(p));
                if (ride == null) throw new Fail("没有进行中的订单");
                return ok(rideState(ride, Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))));
            }
            case "endOrder": {
                User user = user(p);
                Ride ride = riding(user);
                if (ride == null || ride.id != Integer.parseInt(p.get("orderId"))) throw new Fail("订单不存在或已结束");
                double latitude = Double.parseDouble(p.get("latitude")), longitude = Double.parseDouble(p.get("longitude"));
                ride.riding = false;
                ride.end = System.currentTimeMillis();
                ride.meters = meters(ride.startLatitude, ride.startLongitude, latitude, longitude);
                ride.price = fare(minutes(ride.start, ride.end), cardDaysLeft(user) > 0);
                ride.bike.inUse = false;
                ride.bike.latitude = latitude;
                ride.bike.longitude = longitude;
                user.balance -= ride.price;
                user.bicycleCount++;
                user.cumuCycCount += ride.meters / 1000;
                transaction(user, "骑行消费", -ride.price);
                recordCredit(user, 1, "完成骑行并规范还车");
                user.integral += 10;
                user.scores.add(0, record("title", "骑行奖励", "date", date(ride.end), "integral", 10));
                message(user, "本次骑行结束，花费" + plain(ride.price) + "元");
                Map<String, Object> state = trip(ride);
                state.put("balance", user.balance);
                return ok("订单已结束", state);
            }
            case "platformAnnouncement":
                return ok(record("announcements", announcements));
            case "systemMessage":
                return ok(record("messages", user(p).messages));
            default:
                throw new Fail("未知的接口：" + action);
        }
    }

    // ---- rules ----

    private User findUser(Map<String, String> p) {
        int id = Integer.parseInt(p.getOrDefault("userId", "0"));
        return id < 1 || id > users.size() ? null : users.get(id - 1);
    }

    private User user(Map<String, String> p) throws Fail {
        User user = findUser(p);
        if (user == null) throw new Fail("用户不存在，请先登录");
        return user;
    }

    private PayOrder payOrder(Map<String, String> p) throws Fail {
        PayOrder order = payOrders.get(p.get("number"));
        if (order == null) throw new Fail("订单不存在");
        return order;
    }

    private boolean useCaptcha(String text) {
        for (Iterator<String> it = captchas.values().iterator(); text != null && it.hasNext(); ) {
            if (it.next().equalsIgnoreCase(text.trim())) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private void checkSmsCode(String phone, String code) throws Fail {
        if (phone == null || smsCodes.get(phone) == null || !smsCodes.get(phone).equals(code)) throw new Fail("短信验证码错误");
    }

    private Ride riding(User user) {
        for (Ride ride : rides) if (ride.user == user && ride.riding) return ride;
        return null;
    }

    private int cardDaysLeft(User user) {
        long left = user.cardUntil - System.currentTimeMillis();
        return left > 0 ? (int) ((left + DAY - 1) / DAY) : 0;
    }

    /** Fare: 1 yuan for each 30 minutes begun; a month card rides its first 120 minutes free. */
    static double fare(int minutes, boolean card) {
        int charged = card ? Math.max(0, minutes - CARD_FREE_MINUTES) : minutes;
        return Math.ceil(charged / 30.0);
    }

    /** Minutes begun between two times, at least one. */
    private static int minutes(long start, long end) {
        return (int) Math.max(1, (end - start + 59999) / 60000);
    }

    private static int calories(double meters) {
        return (int) (meters / 1000 * 30);
    }

    private static boolean expired(Map<String, Object> ticket) {
        return (Long) ticket.get("expires") < System.currentTimeMillis();
    }

    private Map<String, Object> rideState(Ride ride, double latitude, double longitude) {
        int minutes = minutes(ride.start, System.currentTimeMillis());
        double meters = meters(ride.startLatitude, ride.startLongitude, latitude, longitude);
        return record("id", ride.id, "bicycleNumber", ride.bike.code, "ridingTime", minutes, "cyclingDistanceLong", (int) meters,
                "consumeCalorie", calories(meters), "price", fare(minutes, cardDaysLeft(ride.user) > 0));
    }

    private Map<String, Object> trip(Ride ride) {
        return record("id", ride.id, "bicycleId", ride.bike.id, "bicycleNumber", ride.bike.code, "createDate", date(ride.start),
                "ridingTime", minutes(ride.start, ride.end), "price", ride.price, "cyclingDistanceLong", (int) ride.meters,
                "consumeCalorie", calories(ride.meters));
    }

    private void transaction(User user, String title, double money) {
        user.transactions.add(0, record("title", title, "money", money, "createDate", date(System.currentTimeMillis())));
    }

    private void message(User user, String title) {
        user.messages.add(0, record("title", title, "createDate", date(System.currentTimeMillis()), "imgUrl", ""));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int from = (Integer.parseInt(p.getOrDefault("pageIndex", "1")) - 1) * PAGE_SIZE;
        return from < 0 || from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- formats ----

    private static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    private static Map<String, Object> ok(String message, Object data) {
        return record("result", 1, "message", message, "data", data);
    }

    private static Map<String, Object> record(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    static String json(Object value) {
        if (value == null || value instanceof byte[]) return "null";
        if (value instanceof Number || value instanceof Boolean) return String.valueOf(value);
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) out.append(out.length() == 0 ? "[" : ",").append(json(item));
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        out.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, List<byte[]>> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int headersStart = start + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            String headers = text.substring(headersStart, headersEnd);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
            else params.put(name, new String(content, StandardCharsets.UTF_8));
            start = next + 2;
        }
    }

    private static byte[] captchaPng(String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 120, 48);
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        graphics.drawString(text, 14, 36);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
