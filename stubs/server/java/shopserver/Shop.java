// Stand-in for the shop server the app calls: the shop itself, held in memory. Goods, banners, the
// notice and the current app version come from seed.json; users, tokens, addresses, orders, points,
// favourites, sign-ins, reviews and uploaded files are made by the calls. Every public operation
// takes the request's parameters and returns the envelope's data, or throws Fail with an error code.
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Shop {

    /** A refused request: the envelope carries success false and this code. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super("error " + code, null, false, false);
            this.code = code;
        }
    }

    // Codes the app knows (ResponseUtil and the goods detail screen).
    static final int FAILED = 2001;
    static final int NOT_FOUND = 2002;
    static final int EXISTS = 2003;
    static final int WRONG_PASSWORD = 3003;
    static final int BAD_TOKEN = 8888;

    // seed.json, read by Gson.
    static final class Seed {
        List<Good> goods;
        List<Banner> banners;
        String notice;
        Version version;
    }

    static final class Good {
        int productId;
        String productName;
        int productPrice;
        int productSales;
        String productCaption;
        String productImage;
        List<String> productImages;
        List<String> productIntroduction;
        List<Model> modelList;
    }

    static final class Model {
        int modelId;
        String spec;
        int modelPrice;
    }

    static final class Banner {
        String image;
        String carouselType;
    }

    static final class Version {
        int level;
        String version;
        String remark;
        String apk;
        boolean forceType;
    }

    static final class User {
        int userId;
        String phone;
        String password;
        String nickname;
        String avatar;
        int sex;
        String signature = "";
        String invitationCode;
        String invitedBy;
        String token;
        int pointsTotal;
        int pointsUsed;
        int pointsUsable;
        String createTime;
        String updateTime;
        final List<Map<String, Object>> pointsHistory = new ArrayList<Map<String, Object>>();
        final Set<Integer> favourites = new HashSet<Integer>();
        Map<String, Object> lastSign;
    }

    static final class Address {
        int receiverId;
        int userId;
        String consignee;
        String phone;
        String address;
        boolean isDefault;
    }

    static final class Order {
        int orderId;
        String orderSn;
        int userId;
        int status;
        int amount;
        int payScoreAmount;
        String consignee;
        String phone;
        String address;
        String logisticsCompany = "";
        String logisticsCompanyCode = "";
        String createTime;
        String remark;
        final List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
        Map<String, Object> appraisal;
    }

    /** An uploaded file, served back at its URL. */
    static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String base;
    private final Seed seed;
    private final List<User> users = new ArrayList<User>();
    private final Map<String, User> byToken = new HashMap<String, User>();
    private final List<Address> addresses = new ArrayList<Address>();
    private final List<Order> orders = new ArrayList<Order>();
    private final Map<String, Upload> uploads = new HashMap<String, Upload>();
    private final Random random = new Random();
    private int nextUserId = 1;
    private int nextReceiverId = 1;
    private int nextOrderId = 1;
    private int nextUploadId = 1;
    private int nextSignId = 1;

    Shop(String base, Seed seed) {
        this.base = base;
        this.seed = seed;
    }

    // ---------------------------------------------------------------- goods, banners, notice, version

    synchronized Object products(Map<String, Object> p) {
        List<Object> all = new ArrayList<Object>();
        for (Good g : seed.goods) {
            all.add(goodMap(g));
        }
        return page(all, p);
    }

    synchronized Object productById(Map<String, Object> p) {
        return goodMap(good(intOf(p.get("productId"))));
    }

    synchronized Object banners(Map<String, Object> p) {
        String type = str(p.get("carouselType"));
        List<Object> list = new ArrayList<Object>();
        for (Banner b : seed.banners) {
            if (type.isEmpty() || type.equals(b.carouselType)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("imageUrl", file(b.image));
                m.put("carouselType", b.carouselType);
                list.add(m);
            }
        }
        return list;
    }

    synchronized Object notice(Map<String, Object> p) {
        return seed.notice;
    }

    synchronized Object version(Map<String, Object> p) {
        Version v = seed.version;
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("level", v.level);
        m.put("version", v.version);
        m.put("remark", v.remark);
        m.put("url", base + "/download/" + v.apk);
        m.put("forceType", v.forceType);
        return m;
    }

    synchronized void setVersion(int level, String version, boolean forceType) {
        seed.version.level = level;
        seed.version.version = version;
        seed.version.forceType = forceType;
    }

    // ---------------------------------------------------------------- users

    synchronized Object login(Map<String, Object> p) {
        String token = login(str(p.get("userCellphone")), str(p.get("userPassword")), str(p.get("invitationCode")));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("tokenValue", token);
        return m;
    }

    /** Signs a phone in, creating its user when the phone is new; returns the new token. */
    synchronized String login(String phone, String password, String invitationCode) {
        if (phone.isEmpty()) {
            throw new Fail(FAILED);
        }
        User u = userByPhone(phone);
        if (u == null) {
            u = new User();
            u.userId = nextUserId++;
            u.phone = phone;
            u.password = password;
            u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            u.avatar = file("avatar.png");
            u.invitationCode = freshInvitationCode();
            u.invitedBy = invitationCode;
            u.createTime = now();
            u.updateTime = u.createTime;
            users.add(u);
        } else if (!u.password.equals(password)) {
            throw new Fail(WRONG_PASSWORD);
        }
        if (u.token != null) {
            byToken.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return u.token;
    }

    synchronized Object profile(Map<String, Object> p) {
        User u = user(p);
        Map<String, Object> m = userMap(u);
        m.put("userCellphone", u.phone);
        m.put("waiPayCount", countOrders(u, 1));
        m.put("waitDeliveryCount", countOrders(u, 2));
        m.put("waitReceiveCount", countOrders(u, 3));
        m.put("waitAppraiseCount", countOrders(u, 6));
        return m;
    }

    synchronized Object updateUser(Map<String, Object> p) {
        User u = user(p);
        if (p.containsKey("userNickname")) {
            u.nickname = str(p.get("userNickname"));
        }
        if (p.containsKey("userAvatar")) {
            u.avatar = str(p.get("userAvatar"));
        }
        if (p.containsKey("signature")) {
            u.signature = str(p.get("signature"));
        }
        if (p.containsKey("sex")) {
            u.sex = intOf(p.get("sex"));
        }
        u.updateTime = now();
        return null;
    }

    synchronized Object invitations(Map<String, Object> p) {
        User u = user(p);
        List<Object> list = new ArrayList<Object>();
        for (User other : users) {
            if (u.invitationCode.equals(other.invitedBy)) {
                list.add(userMap(other));
            }
        }
        return page(list, p);
    }

    synchronized String tokenOf(String phone) {
        User u = userByPhone(phone);
        return u == null ? null : u.token;
    }

    synchronized String invitationCodeOf(String phone) {
        User u = userByPhone(phone);
        return u == null ? null : u.invitationCode;
    }

    // ---------------------------------------------------------------- uploads

    synchronized Object upload(Map<String, Object> p, List<Multipart.Part> files) {
        user(p);
        List<String> urls = store(files);
        if (urls.isEmpty()) {
            throw new Fail(FAILED);
        }
        return urls.size() == 1 ? urls.get(0) : urls;
    }

    synchronized Upload uploaded(String name) {
        return uploads.get(name);
    }

    private List<String> store(List<Multipart.Part> files) {
        List<String> urls = new ArrayList<String>();
        for (Multipart.Part f : files) {
            String ext = ".jpg";
            int dot = f.filename.lastIndexOf('.');
            if (dot >= 0 && f.filename.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
                ext = f.filename.substring(dot).toLowerCase();
            }
            String name = (nextUploadId++) + ext;
            uploads.put(name, new Upload(ShopServer.contentType(name, f.contentType), f.bytes));
            urls.add(base + "/files/upload/" + name);
        }
        return urls;
    }

    // ---------------------------------------------------------------- addresses

    synchronized Object addresses(Map<String, Object> p) {
        User u = user(p);
        List<Object> list = new ArrayList<Object>();
        for (Address a : addresses) {
            if (a.userId == u.userId && a.isDefault) {
                list.add(addressMap(a));
            }
        }
        for (Address a : addresses) {
            if (a.userId == u.userId && !a.isDefault) {
                list.add(addressMap(a));
            }
        }
        return list;
    }

    synchronized Object createAddress(Map<String, Object> p) {
        User u = user(p);
        Address a = new Address();
        a.receiverId = nextReceiverId++;
        a.userId = u.userId;
        fillAddress(a, p);
        addresses.add(a);
        return null;
    }

    synchronized Object updateAddress(Map<String, Object> p) {
        Address a = address(user(p), p.get("receiverId"));
        fillAddress(a, p);
        return null;
    }

    synchronized Object deleteAddress(Map<String, Object> p) {
        addresses.remove(address(user(p), p.get("receiverId")));
        return null;
    }

    private void fillAddress(Address a, Map<String, Object> p) {
        a.consignee = str(p.get("receiverConsignee"));
        a.phone = str(p.get("receiverPhone"));
        a.address = str(p.get("receiverAddress"));
        a.isDefault = "true".equals(str(p.get("receiverDefault")));
        if (a.isDefault) {
            for (Address other : addresses) {
                if (other.userId == a.userId && other != a) {
                    other.isDefault = false;
                }
            }
        }
    }

    private Address address(User u, Object receiverId) {
        int id = intOf(receiverId);
        for (Address a : addresses) {
            if (a.userId == u.userId && a.receiverId == id) {
                return a;
            }
        }
        throw new Fail(NOT_FOUND);
    }

    // ---------------------------------------------------------------- orders

    synchronized Object createOrder(Map<String, Object> p) {
        User u = user(p);
        Address a = address(u, p.get("receiverId"));
        Order o = new Order();
        List<Good> sold = new ArrayList<Good>();
        for (Object item : list(p.get("orderDetailList"))) {
            Map<?, ?> line = (Map<?, ?>) item;
            int quantity = intOf(line.get("modelQuantity"));
            if (quantity <= 0) {
                continue;
            }
            Good g = good(intOf(line.get("productId")));
            Model m = model(g, intOf(line.get("modelId")));
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("productId", g.productId);
            d.put("productName", g.productName);
            d.put("productCaption", g.productCaption);
            d.put("productImage", file(g.productImage));
            d.put("modelId", m.modelId);
            d.put("modelSpec", m.spec);
            d.put("modelPrice", m.modelPrice);
            d.put("modelQuantity", quantity);
            o.details.add(d);
            o.amount += m.modelPrice * quantity;
            sold.add(g);
        }
        if (o.details.isEmpty()) {
            throw new Fail(FAILED);
        }
        if ("1".equals(str(p.get("isUseScore")))) {
            // 1000 points are worth ¥1, so a cent costs 10 points.
            int points = o.amount * 10;
            if (u.pointsUsable < points) {
                throw new Fail(FAILED);
            }
            u.pointsUsable -= points;
            u.pointsUsed += points;
            o.payScoreAmount = o.amount;
        }
        for (int i = 0; i < sold.size(); i++) {
            sold.get(i).productSales += ((Number) o.details.get(i).get("modelQuantity")).intValue();
        }
        o.orderId = nextOrderId++;
        o.orderSn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", o.orderId);
        o.userId = u.userId;
        o.status = 1;
        o.consignee = a.consignee;
        o.phone = a.phone;
        o.address = a.address;
        o.createTime = now();
        o.remark = str(p.get("remark"));
        orders.add(o);
        return null;
    }

    synchronized Object orders(Map<String, Object> p) {
        User u = user(p);
        String sn = str(p.get("orderSn"));
        String status = str(p.get("orderStatus"));
        List<Object> list = new ArrayList<Object>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId != u.userId) {
                continue;
            }
            if (!sn.isEmpty()) {
                if (o.orderSn.equals(sn)) {
                    list.add(orderMap(o));
                }
            } else if (status.isEmpty() || intOf(status) == o.status) {
                list.add(orderMap(o));
            }
        }
        return sn.isEmpty() ? page(list, p) : list;
    }

    synchronized Object confirmOrder(Map<String, Object> p) {
        Order o = order(user(p), str(p.get("orderSn")));
        if (o.status != 3) {
            throw new Fail(NOT_FOUND);
        }
        o.status = 6;
        return null;
    }

    synchronized Object deleteOrder(Map<String, Object> p) {
        Order o = order(user(p), str(p.get("orderSn")));
        if (o.status != 1) {
            throw new Fail(NOT_FOUND);
        }
        orders.remove(o);
        return null;
    }

    synchronized Object appraise(Map<String, Object> p, List<Multipart.Part> files) {
        Order o = order(user(p), str(p.get("orderSn")));
        if (o.status != 6) {
            throw new Fail(NOT_FOUND);
        }
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("productId", str(p.get("productId")));
        a.put("appraiseDesc", str(p.get("appraiseDesc")));
        a.put("productScore", str(p.get("productScore")));
        a.put("images", store(files));
        a.put("createTime", now());
        o.appraisal = a;
        o.status = 7;
        return null;
    }

    /** Moves an order to any status, as the merchant's side does (e.g. 1 → 2 when it is accepted). */
    synchronized void setOrderStatus(String orderSn, int status) {
        order(null, orderSn).status = status;
    }

    /** The merchant ships an order: status 3 with the carrier and its tracking number. */
    synchronized void ship(String orderSn, String company, String trackingNumber) {
        Order o = order(null, orderSn);
        o.logisticsCompany = company;
        o.logisticsCompanyCode = trackingNumber;
        o.status = 3;
    }

    synchronized List<String> orderSns(String phone) {
        User u = userByPhone(phone);
        List<String> list = new ArrayList<String>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (u != null && orders.get(i).userId == u.userId) {
                list.add(orders.get(i).orderSn);
            }
        }
        return list;
    }

    synchronized Map<String, Object> appraisalOf(String orderSn) {
        return order(null, orderSn).appraisal;
    }

    private Order order(User u, String orderSn) {
        for (Order o : orders) {
            if (o.orderSn.equals(orderSn) && (u == null || o.userId == u.userId)) {
                return o;
            }
        }
        throw new Fail(NOT_FOUND);
    }

    private int countOrders(User u, int status) {
        int n = 0;
        for (Order o : orders) {
            if (o.userId == u.userId && o.status == status) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- points, sign-in, favourites

    synchronized Object points(Map<String, Object> p) {
        User u = user(p);
        int rank = 1;
        for (User other : users) {
            if (other.pointsTotal > u.pointsTotal) {
                rank++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("userExtId", u.userId);
        m.put("userId", u.userId);
        m.put("pointsTotal", u.pointsTotal);
        m.put("pointsUsed", u.pointsUsed);
        m.put("pointsUsable", u.pointsUsable);
        m.put("pointsReward", u.pointsTotal);
        m.put("pointsRank", rank);
        m.put("createTime", u.createTime);
        m.put("updateTime", u.updateTime);
        return m;
    }

    synchronized Object giveScore(Map<String, Object> p) {
        User u = user(p);
        int points = intOf(p.get("pointsAward"));
        if (points <= 0) {
            throw new Fail(FAILED);
        }
        award(u, points);
        return null;
    }

    synchronized Object pointsHistory(Map<String, Object> p) {
        return page(new ArrayList<Object>(user(p).pointsHistory), p);
    }

    /** Adds points to a phone's user as the system's gift, recorded in its history like a video's. */
    synchronized void addPoints(String phone, int points) {
        award(userByPhone(phone), points);
    }

    synchronized int pointsOf(String phone) {
        return userByPhone(phone).pointsUsable;
    }

    private void award(User u, int points) {
        u.pointsUsable += points;
        u.pointsTotal += points;
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("points", points);
        row.put("createTime", now());
        row.put("updateTime", row.get("createTime"));
        u.pointsHistory.add(0, row);
    }

    synchronized Object lastSign(Map<String, Object> p) {
        return user(p).lastSign;
    }

    synchronized Object sign(Map<String, Object> p) {
        User u = user(p);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date());
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000));
        int days = 1;
        if (u.lastSign != null) {
            String last = (String) u.lastSign.get("signInDate");
            if (today.equals(last)) {
                throw new Fail(EXISTS);
            }
            if (yesterday.equals(last)) {
                days = ((Integer) u.lastSign.get("signContinuiteDay")) % 7 + 1;
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("signLogId", nextSignId++);
        m.put("signUserId", u.userId);
        m.put("signInDate", today);
        m.put("signReward", days * 10);
        m.put("signContinuiteDay", days);
        m.put("createTime", now());
        u.lastSign = m;
        award(u, days * 10);
        return null;
    }

    synchronized Object favourite(Map<String, Object> p) {
        User u = user(p);
        Good g = good(intOf(p.get("productId")));
        if (!u.favourites.add(g.productId)) {
            throw new Fail(EXISTS);
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private User user(Map<String, Object> p) {
        User u = byToken.get(str(p.get("token")));
        if (u == null) {
            throw new Fail(BAD_TOKEN);
        }
        return u;
    }

    private User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private String freshInvitationCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            boolean used = false;
            for (User u : users) {
                used |= u.invitationCode.equals(sb.toString());
            }
            if (!used) {
                return sb.toString();
            }
        }
    }

    private Good good(int productId) {
        for (Good g : seed.goods) {
            if (g.productId == productId) {
                return g;
            }
        }
        throw new Fail(NOT_FOUND);
    }

    private Model model(Good g, int modelId) {
        for (Model m : g.modelList) {
            if (m.modelId == modelId) {
                return m;
            }
        }
        throw new Fail(NOT_FOUND);
    }

    private Map<String, Object> goodMap(Good g) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("productId", g.productId);
        m.put("productName", g.productName);
        m.put("productPrice", g.productPrice);
        m.put("productSales", g.productSales);
        m.put("productCaption", g.productCaption);
        m.put("productImage", file(g.productImage));
        m.put("productImages", files(g.productImages));
        m.put("productIntroduction", files(g.productIntroduction));
        List<Object> models = new ArrayList<Object>();
        for (Model x : g.modelList) {
            Map<String, Object> mm = new LinkedHashMap<String, Object>();
            mm.put("modelId", x.modelId);
            mm.put("spec", x.spec);
            mm.put("modelPrice", x.modelPrice);
            models.add(mm);
        }
        m.put("modelList", models);
        return m;
    }

    private Map<String, Object> userMap(User u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("userId", u.userId);
        m.put("userNickname", u.nickname);
        m.put("userAvatar", u.avatar);
        m.put("userSex", u.sex);
        m.put("userRank", 1);
        m.put("signature", u.signature);
        m.put("invitationCode", u.invitationCode);
        m.put("createTime", u.createTime);
        m.put("updateTime", u.updateTime);
        return m;
    }

    private Map<String, Object> addressMap(Address a) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("receiverId", a.receiverId);
        m.put("receiverConsignee", a.consignee);
        m.put("receiverPhone", a.phone);
        m.put("receiverAddress", a.address);
        m.put("receiverDefault", a.isDefault);
        return m;
    }

    private Map<String, Object> orderMap(Order o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("orderId", o.orderId);
        m.put("orderSn", o.orderSn);
        m.put("orderStatus", o.status);
        m.put("orderAmount", o.amount);
        m.put("payScoreAmount", o.payScoreAmount);
        m.put("receiverConsignee", o.consignee);
        m.put("receiverPhone", o.phone);
        m.put("receiverAddress", o.address);
        m.put("logisticsCompany", o.logisticsCompany);
        m.put("logisticsCompanyCode", o.logisticsCompanyCode);
        m.put("createTime", o.createTime);
        m.put("remark", o.remark);
        m.put("orderDetailList", o.details);
        return m;
    }

    private String file(String name) {
        return base + "/files/" + name;
    }

    private String files(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(file(name));
        }
        return sb.toString();
    }

    /** One page of rows: current is 1-based, pageSize defaults to 15; past the end it is empty. */
    private static List<Object> page(List<Object> all, Map<String, Object> p) {
        int current = p.containsKey("current") ? intOf(p.get("current")) : 1;
        int size = p.containsKey("pageSize") ? intOf(p.get("pageSize")) : 15;
        int from = Math.max(0, (current - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<Object>();
        }
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<?> list(Object o) {
        if (o instanceof String) {
            o = ShopServer.GSON.fromJson((String) o, List.class);
        }
        if (!(o instanceof List)) {
            throw new Fail(FAILED);
        }
        return (List<?>) o;
    }

    /** A parameter as text: numbers parsed from JSON lose their ".0", null becomes "". */
    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    static int intOf(Object o) {
        try {
            return (int) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            throw new Fail(FAILED);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
