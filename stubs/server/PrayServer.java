/*
 * Serves the pray endpoints from in-memory state that starts empty apart from the merit history.
 * ORDERS, WISHES, GOD_WISHES and INVITED only grow, and merits() is read from the history file
 * once and then grown. createOrder checks a request against the catalog and records an unpaid
 * order. complete() is the one step that changes lamps, gods and merit: it runs at once for a free
 * order and otherwise only through payOrder. Read endpoints such as myLights, tab, child and
 * ranking rebuild their answers from those lists on each call, so a paid order shows in them on
 * the next request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The pray endpoints of the server stand-in (see {@link StubServer}): the pray tab, lamps and my lamps, lamp
 * detail, pay options, orders, gods, wishes to gods, merit ranking and history. The catalog comes from
 * {@code data/pray_catalog.json}, the merit history so far from {@code data/pray_history.json}. Orders are created
 * unpaid and kept; only a paid order ({@link #payOrder}, what the pay service reports) lights a lamp, lights it
 * on, gives it back or invites a god, and adds its merit. Lists come in pages of {@link #PAGE}; next_data is the
 * offset of the next page.
 */
public final class PrayServer {

    /**
     * Items per page in page(); my lamps, orders, merit history and god history are all cut by it.
     */
    static final int PAGE = 10;
    /** The server's answer to an order it cannot make (as the app reads it). */
    static final int ORDER_ERROR = 90000;

    /**
     * Every order createOrder made, paid or not, in creation order. Entries are never removed, and
     * the list size gives the next order number.
     */
    static final List<JsonObject> ORDERS = new ArrayList<>();
    /**
     * Lit lamps in the order they were paid for; myLights and child() walk it from the end so the
     * newest comes first. Renewal and give-back orders change these entries in place.
     */
    static final List<JsonObject> WISHES = new ArrayList<>();
    /**
     * God wish history, newest first: complete() inserts at index 0 and numbers each entry by the
     * list size, so ids run 1, 2, 3 in payment order.
     */
    static final List<JsonObject> GOD_WISHES = new ArrayList<>();
    /**
     * Codes of invited gods, each held once, in the order they were first invited.
     */
    static final List<String> INVITED = new ArrayList<>();
    /**
     * Merit history, newest first; null until merits() loads it.
     */
    private static List<JsonObject> merits;
    /**
     * Next wish id for a new lamp. It is taken when the light order is created, not when it is
     * paid, so an order that is never paid still uses up an id.
     */
    private static int nextId = 1;

    private PrayServer() {
    }

    private static JsonObject catalog() {
        return StubServer.data("pray_catalog").getAsJsonObject();
    }

    /**
     * Loads the history on first use, inserting each entry at the front so the list ends up in
     * reverse of the file's order; complete() also inserts at the front, so new merits come before
     * old ones. Being synchronized, two first calls cannot both load it.
     */
    private static synchronized List<JsonObject> merits() {
        if (merits == null) {
            merits = new ArrayList<>();
            for (JsonElement item : StubServer.data("pray_history").getAsJsonObject().getAsJsonArray("merits")) {
                merits.add(0, item.getAsJsonObject());
            }
        }
        return merits;
    }

    /**
     * Total merit is the plain sum of merits_value over the whole history, recomputed on each
     * call; entries of 10, 20 and 5 give 35.
     */
    static int myMerit() {
        int sum = 0;
        for (JsonObject item : merits()) {
            sum += item.get("merits_value").getAsInt();
        }
        return sum;
    }

    /**
     * Uses the JVM's default time zone and stops at minutes, so two orders within the same minute
     * share a time.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Linear scan of the catalog array named by list for the first item whose key equals code. The
     * result is null when nothing matches, and also when code is null, since equals(null) is
     * false.
     */
    private static JsonObject find(String list, String key, String code) {
        for (JsonElement item : catalog().getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(code)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Works like find() but over a given array of pay options matched on pay_tag; a null array
     * gives null rather than throwing.
     */
    private static JsonObject findTag(JsonArray tags, String tag) {
        if (tags != null) {
            for (JsonElement item : tags) {
                if (item.getAsJsonObject().get("pay_tag").getAsString().equals(tag)) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Searches lit lamps only; god wishes are kept apart and are never found here.
     */
    private static JsonObject wish(int wishId) {
        for (JsonObject wish : WISHES) {
            if (wish.get("wish_id").getAsInt() == wishId) {
                return wish;
            }
        }
        return null;
    }

    /**
     * An absent key and a JSON null both give Java null, so callers test a single case.
     */
    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** One page of items from the offset in next_data. */
    static JsonObject page(List<JsonObject> items, StubServer.Request request) {
        // next_data is the offset to start from, and absent or empty means 0. The answer's
        // next_data is the end of this page, so the client passes it back unchanged. With 23
        // items, offset 20 returns items 20 to 22 and next_data 23; offset 23 then returns an
        // empty list and next_data 23 again.
        String next = text(request.json(), "next_data");
        int from = next == null || next.isEmpty() ? 0 : Integer.parseInt(next);
        int to = Math.min(items.size(), from + PAGE);
        JsonArray list = new JsonArray();
        // Starting at min(from, to) keeps an offset past the end in range: with 23 items and
        // offset 30, to is 23 and the loop runs zero times.
        for (int i = Math.min(from, to); i < to; i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("next_data", String.valueOf(to));
        page.add("list", list);
        return page;
    }

    // ---- lamps ----

    private static boolean effective(JsonObject wish) {
        // A lamp is lit while it is not given back and its expiry, in epoch milliseconds, is still
        // ahead. An expired lamp stays in WISHES and simply stops counting.
        return !wish.get("is_votive").getAsBoolean() && wish.get("expire").getAsLong() > System.currentTimeMillis();
    }

    /**
     * Given back takes precedence over the date, so a given-back wish never shows an expiry.
     * Otherwise a lit lamp shows its expiry day and an expired one the extinguished text.
     */
    private static String effectiveDesc(JsonObject wish) {
        if (wish.get("is_votive").getAsBoolean()) {
            return "已还愿";
        }
        return effective(wish)
                ? "有效期至 " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(wish.get("expire").getAsLong()))
                : "已熄灭";
    }

    /**
     * is_effective and effective_desc are worked out at call time, so the same wish turns expired
     * without any write.
     */
    private static JsonObject wishInfo(JsonObject wish) {
        JsonObject info = new JsonObject();
        info.addProperty("wish_id", wish.get("wish_id").getAsInt());
        info.addProperty("wish_people", text(wish, "wish_people"));
        info.addProperty("wish_desc", text(wish, "wish_desc"));
        info.addProperty("is_effective", effective(wish));
        info.addProperty("is_votive", wish.get("is_votive").getAsBoolean());
        info.addProperty("effective_desc", effectiveDesc(wish));
        return info;
    }

    /**
     * The lamp grid's rows come from light_rows, each a list of lamp codes looked up in lights;
     * only the four listed keys of each lamp are sent.
     */
    static Object lightList(StubServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : catalog().getAsJsonArray("light_rows")) {
            JsonArray items = new JsonArray();
            for (JsonElement code : row.getAsJsonArray()) {
                JsonObject light = find("lights", "light_code", code.getAsString());
                JsonObject item = new JsonObject();
                for (String key : new String[]{"light_code", "light_name", "light_desc", "light_img"}) {
                    item.add(key, light.get(key));
                }
                items.add(item);
            }
            JsonObject entry = new JsonObject();
            entry.add("item", items);
            rows.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return data;
    }

    static Object myLights(StubServer.Request request) {
        List<JsonObject> mine = new ArrayList<>();
        // Walks WISHES backwards so the lamp lit last comes first; the whole list is built and
        // then cut by page().
        for (int i = WISHES.size() - 1; i >= 0; i--) {
            JsonObject wish = WISHES.get(i);
            JsonObject light = find("lights", "light_code", wish.get("light_code").getAsString());
            JsonObject item = new JsonObject();
            item.add("light_code", wish.get("light_code"));
            item.add("light_img", light.get("light_img"));
            item.add("fire_url", light.get("light_fire_img"));
            item.add("lamp_url", light.get("light_bg_img"));
            item.add("wish_info", wishInfo(wish));
            mine.add(item);
        }
        return page(mine, request);
    }

    static Object lightDetail(StubServer.Request request) {
        // wish_id is required in the body; an unknown id answers 404 through StubServer.error.
        JsonObject wish = wish(request.json().get("wish_id").getAsInt());
        if (wish == null) {
            return StubServer.error(404, "no such wish");
        }
        JsonObject light = find("lights", "light_code", wish.get("light_code").getAsString());
        JsonObject info = wishInfo(wish);
        for (String key : new String[]{"light_name", "light_desc", "light_img", "light_bg_img", "light_fire_img", "light_tag"}) {
            info.add(key, light.get(key));
        }
        // The merit text always comes from the lamp's first votive option, whichever option is
        // picked later.
        info.addProperty("votive_merits", "还愿可得功德 " + light.getAsJsonArray("votive").get(0).getAsJsonObject().get("merits").getAsInt());
        JsonObject data = new JsonObject();
        data.add("info", info);
        return data;
    }

    /** pay_type 1 (with light_code): light a lamp; 2: light it on; 3: give it back (with wish_id). */
    static Object lightPayConfig(StubServer.Request request) {
        JsonObject body = request.json();
        // pay_type defaults to 1. Only 3 switches to the votive options, so types 1 and 2 both get
        // pay_config.
        int payType = body.has("pay_type") ? body.get("pay_type").getAsInt() : 1;
        String code = text(body, "light_code");
        // Without light_code the lamp is found through the wish, so renewals and give-backs need
        // only wish_id. Having neither key, or an unknown one, gives 404.
        if (code == null && body.has("wish_id")) {
            JsonObject wish = wish(body.get("wish_id").getAsInt());
            code = wish == null ? null : wish.get("light_code").getAsString();
        }
        JsonObject light = code == null ? null : find("lights", "light_code", code);
        if (light == null) {
            return StubServer.error(404, "no such lamp");
        }
        JsonObject data = new JsonObject();
        data.add("light_name", light.get("light_name"));
        data.add("light_desc", light.get("light_desc"));
        data.add("light_img", light.get("light_img"));
        data.add("pay_config", light.get(payType == 3 ? "votive" : "pay_config"));
        data.add("pay_channel", catalog().get("pay_channel"));
        return data;
    }

    // ---- orders ----

    static Object createOrder(StubServer.Request request) {
        // product_key names the pay option (pay_tag) inside the chosen god or lamp. product_type
        // picks the branch: god, light for a new lamp, votive to give a lamp back, and any other
        // value is handled as a renewal of an existing wish.
        JsonObject body = request.json();
        String type = text(body, "product_type");
        String key = text(body, "product_key");
        JsonObject order = new JsonObject();
        JsonObject tag;
        String title;
        if ("god".equals(type)) {
            JsonObject god = find("gods", "god_code", text(body, "god_code"));
            tag = god == null ? null : findTag(god.getAsJsonArray("pay_tag"), key);
            if (tag == null) {
                return StubServer.error(ORDER_ERROR, "没有这个祈愿选项");
            }
            // The tribute's price and merit replace the plain ones only when the body asks for
            // them and the option has a tribute; if it is asked for without one, the plain option
            // is charged.
            boolean tribute = body.has("with_tribute") && body.get("with_tribute").getAsBoolean() && tag.has("tribute");
            JsonObject priced = tribute ? tag.getAsJsonObject("tribute") : tag;
            order.add("price", priced.get("price"));
            order.add("merits", priced.get("merits_value"));
            order.add("god_code", god.get("god_code"));
            order.add("incense", body.get("incense"));
            title = "恭请" + god.get("god_name").getAsString() + " " + tag.get("pay_tag_name").getAsString();
        } else {
            JsonObject wish = null;
            JsonObject light;
            if ("light".equals(type)) {
                // String.valueOf turns a missing light_code into the text null, which matches no
                // lamp and so ends in the order error below.
                light = find("lights", "light_code", String.valueOf(text(body, "light_code")));
            } else {
                // Give-back and renewal orders need a known wish that is not yet given back.
                // Expiry is not checked, so an expired lamp can still be renewed or given back.
                wish = body.has("wish_id") ? wish(body.get("wish_id").getAsInt()) : null;
                if (wish == null) {
                    return StubServer.error(ORDER_ERROR, "没有这个心愿");
                }
                if (wish.get("is_votive").getAsBoolean()) {
                    return StubServer.error(ORDER_ERROR, "这个心愿已还愿");
                }
                light = find("lights", "light_code", wish.get("light_code").getAsString());
            }
            // Give-back options come from the lamp's votive list; all others come from pay_config.
            tag = light == null ? null : findTag(light.getAsJsonArray("votive".equals(type) ? "votive" : "pay_config"), key);
            if (tag == null) {
                return StubServer.error(ORDER_ERROR, "没有这个点灯选项");
            }
            order.add("price", tag.get("price"));
            // An option without merits is worth 10 merit.
            order.addProperty("merits", tag.has("merits") ? tag.get("merits").getAsInt() : 10);
            order.add("days", tag.get("days"));
            order.add("light_code", light.get("light_code"));
            order.add("wish_people", body.get("wish_people"));
            order.add("wish_desc", body.get("wish_desc"));
            // A new lamp takes its id now from nextId, while renewals and give-backs reuse the
            // wish's id so complete() can find the wish again.
            order.addProperty("wish_id", wish != null ? wish.get("wish_id").getAsInt() : nextId++);
            title = ("votive".equals(type) ? "还愿" : "light".equals(type) ? "点亮" : "续点") + light.get("light_name").getAsString();
        }
        // Order numbers count from PO1001: with three orders stored, the next is PO1004. ORDERS
        // never shrinks, so numbers are not reused.
        String orderNo = "PO" + (1000 + ORDERS.size() + 1);
        order.addProperty("order_no", orderNo);
        order.addProperty("product_type", type);
        order.addProperty("product_key", key);
        order.addProperty("pay_channel", text(body, "pay_channel"));
        order.addProperty("title", title);
        order.addProperty("paid", false);
        order.addProperty("create_time", now());
        ORDERS.add(order);

        JsonObject answer = new JsonObject();
        answer.addProperty("order_no", orderNo);
        // God orders carry no wish id and answer 0.
        answer.addProperty("wish_id", order.has("wish_id") ? order.get("wish_id").getAsInt() : 0);
        // The channel name the app compares the type with is hidden in its code; the stand-in answers the type
        // blank, the value those comparisons hold.
        answer.addProperty("type", "");
        // A free order (price 0 or less) is completed here, and the app is told not to open
        // payment. Any other order stays unpaid until payOrder gets its number, which is also what
        // the payment's param and prepay_id carry.
        if (order.get("price").getAsFloat() <= 0) {
            complete(order);
            answer.addProperty("open_pay", false);
        } else {
            JsonObject payment = new JsonObject();
            payment.addProperty("param", orderNo);
            payment.addProperty("prepay_id", orderNo);
            answer.addProperty("open_pay", true);
            answer.add("payment", payment);
        }
        return answer;
    }

    /**
     * The pay service's notice that an order is paid: what it was for is done. False when there is no such
     * unpaid order.
     */
    public static boolean payOrder(String orderNo) {
        // A notice for an unknown number, or for an order already paid, returns false, so paying
        // twice never completes an order twice.
        synchronized (StubServer.class) {
            for (JsonObject order : ORDERS) {
                if (order.get("order_no").getAsString().equals(orderNo) && !order.get("paid").getAsBoolean()) {
                    complete(order);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Carries out a paid order. It marks the order paid, then, by product_type, invites a god,
     * lights a new lamp or changes an existing wish, and finally adds the order's merit at the
     * front of the history. It needs an unpaid order, which payOrder checks for and createOrder
     * supplies fresh.
     */
    private static void complete(JsonObject order) {
        order.addProperty("paid", true);
        order.addProperty("pay_time", now());
        String type = order.get("product_type").getAsString();
        long day = 24L * 60 * 60 * 1000;
        if ("god".equals(type)) {
            String code = order.get("god_code").getAsString();
            // A god invited again stays listed once in INVITED, but every paid order still adds
            // its own history entry.
            if (!INVITED.contains(code)) {
                INVITED.add(code);
            }
            JsonObject god = find("gods", "god_code", code);
            JsonObject entry = new JsonObject();
            // Ids follow the list size before insertion: the first god wish is 1, the next 2.
            entry.addProperty("wish_id", GOD_WISHES.size() + 1);
            entry.addProperty("wish_title", order.get("title").getAsString());
            entry.addProperty("wish_desc", god.get("god_tag").getAsString());
            entry.addProperty("wish_date", now());
            entry.addProperty("wish_type", "god");
            entry.add("god_code", god.get("god_code"));
            entry.add("god_name", god.get("god_name"));
            entry.add("god_img", god.get("god_img_url"));
            entry.addProperty("is_please_god", true);
            entry.addProperty("is_votive", false);
            GOD_WISHES.add(0, entry);
        } else if ("light".equals(type)) {
            JsonObject wish = new JsonObject();
            wish.add("wish_id", order.get("wish_id"));
            wish.add("light_code", order.get("light_code"));
            wish.add("wish_people", order.get("wish_people"));
            wish.add("wish_desc", order.get("wish_desc"));
            wish.addProperty("is_votive", false);
            // Expiry is now plus whole days in milliseconds. The int days is widened to long by
            // day, so 30 days adds 2,592,000,000 ms without int overflow.
            wish.addProperty("expire", System.currentTimeMillis() + order.get("days").getAsInt() * day);
            WISHES.add(wish);
        } else {
            // Any other type changes the wish named in the order, which createOrder found when the
            // order was made.
            JsonObject wish = wish(order.get("wish_id").getAsInt());
            if ("votive".equals(type)) {
                wish.addProperty("is_votive", true);
            } else {
                // A renewal counts from the later of now and the current expiry. A lamp with 3
                // days left, renewed for 7, lasts 10 days from now, while an expired one gets 7
                // days from now.
                long from = Math.max(System.currentTimeMillis(), wish.get("expire").getAsLong());
                wish.addProperty("expire", from + order.get("days").getAsInt() * day);
            }
        }
        JsonObject merit = new JsonObject();
        merit.addProperty("desc", order.get("title").getAsString());
        merit.add("merits_value", order.get("merits"));
        merit.addProperty("create_time", now());
        merits().add(0, merit);
    }

    static Object orderHistory(StubServer.Request request) {
        List<JsonObject> items = new ArrayList<>();
        // Newest order first, with unpaid orders included and the unpaid text in place of a pay
        // time.
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            JsonObject order = ORDERS.get(i);
            JsonObject item = new JsonObject();
            item.add("title", order.get("title"));
            item.addProperty("from", "god".equals(order.get("product_type").getAsString()) ? "神明祈愿" : "祈福灯");
            boolean paid = order.get("paid").getAsBoolean();
            item.addProperty("pay_time", paid ? order.get("pay_time").getAsString() : "未支付");
            // Only the channel wx gets the first label; every other channel, a missing one
            // included, gets the other.
            item.addProperty("pay_type", "wx".equals(text(order, "pay_channel")) ? "微信支付" : "支付宝支付");
            item.add("price", order.get("price"));
            items.add(item);
        }
        return page(items, request);
    }

    // ---- merit ----

    static Object ranking(StubServer.Request request) {
        int mine = myMerit();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement item : catalog().getAsJsonArray("ranking")) {
            all.add(item.getAsJsonObject());
        }
        // My place is 1 plus the number of catalog entries with strictly more merit, so a tie does
        // not push me down.
        int place = 1;
        for (JsonObject other : all) {
            if (other.get("value").getAsInt() > mine) {
                place++;
            }
        }
        JsonArray list = new JsonArray();
        // The list is the catalog's entries unchanged; my own entry is not placed in it.
        all.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("ranking_data", list);
        data.addProperty("my_merit", mine);
        data.addProperty("my_ranking", place);
        // The target, all.get(place - 2), is the entry just above me only when the catalog ranks
        // highest first. With values 500, 300 and 100 and my 250, place is 3 and the message asks
        // for 300 - 250 + 1 = 51 more.
        data.addProperty("ranking_msg", place > 1 ? "再积 " + (all.get(place - 2).get("value").getAsInt() - mine + 1) + " 功德可升一名" : null);
        return data;
    }

    static Object rankingHistory(StubServer.Request request) {
        return page(merits(), request);
    }

    // ---- gods ----

    private static JsonObject godItem(JsonObject god) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"god_code", "god_name", "god_tag", "god_desc", "god_img_url"}) {
            item.add(key, god.get(key));
        }
        // is_invited turns true once any order for this god has been paid.
        item.addProperty("is_invited", INVITED.contains(god.get("god_code").getAsString()));
        return item;
    }

    static Object godList(StubServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement god : catalog().getAsJsonArray("gods")) {
            list.add(godItem(god.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static Object inviteList(StubServer.Request request) {
        JsonArray list = new JsonArray();
        // Invited gods come in the order they were first invited.
        for (String code : INVITED) {
            JsonObject god = find("gods", "god_code", code);
            JsonObject item = new JsonObject();
            item.add("god_code", god.get("god_code"));
            item.add("god_name", god.get("god_name"));
            item.add("god_img_url", god.get("god_img_url"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("notice", catalog().get("notice"));
        data.add("list", list);
        return data;
    }

    static Object godDetail(StubServer.Request request) {
        // A missing god_code becomes the text null and answers 404.
        JsonObject god = find("gods", "god_code", String.valueOf(text(request.json(), "god_code")));
        return god == null ? StubServer.error(404, "no such god") : godItem(god);
    }

    static Object godWishInfo(StubServer.Request request) {
        JsonObject god = find("gods", "god_code", String.valueOf(text(request.json(), "god_code")));
        if (god == null) {
            return StubServer.error(404, "no such god");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"god_code", "god_name", "god_img_url", "pay_tag", "incense"}) {
            data.add(key, god.get(key));
        }
        data.add("pay_channel", catalog().get("pay_channel"));
        return data;
    }

    static Object godHistory(StubServer.Request request) {
        // Paged newest first, the order in which GOD_WISHES is kept.
        return page(GOD_WISHES, request);
    }

    // ---- tab ----

    static Object tab(StubServer.Request request) {
        JsonObject tab = catalog().getAsJsonObject("tab");
        JsonObject data = new JsonObject();
        JsonObject notice = new JsonObject();
        notice.add("content", catalog().get("notice"));
        notice.addProperty("icon_url", "");
        data.add("notice", notice);
        JsonObject entrance = new JsonObject();
        // The ranking entrance shows my total merit, recomputed from the history on each call.
        entrance.addProperty("ranking_value", myMerit());
        data.add("ranking_entrance", entrance);
        data.add("category", tab.get("category"));
        JsonArray modules = new JsonArray();
        for (JsonElement element : tab.getAsJsonArray("module")) {
            JsonObject module = element.getAsJsonObject();
            JsonArray children = new JsonArray();
            // A module lists gods when it has a gods key and otherwise its lights, so one module
            // never mixes both.
            for (JsonElement code : module.getAsJsonArray(module.has("gods") ? "gods" : "lights")) {
                children.add(child(module.has("gods") ? "god" : "light", code.getAsString()));
            }
            JsonObject out = new JsonObject();
            out.add("tag", module.get("tag"));
            out.add("title", module.get("title"));
            out.add("module_list", children);
            modules.add(out);
        }
        data.add("module", modules);
        return data;
    }

    /** One god or lamp as the pray tab lists it: the god invited or not, the lamp's lit wish if any. */
    private static JsonObject child(String type, String code) {
        JsonObject child = new JsonObject();
        if ("god".equals(type)) {
            JsonObject god = find("gods", "god_code", code);
            child.add("image_url", god.get("god_img_url"));
            child.add("label", god.get("god_name"));
            child.add("description", god.get("god_tag"));
            // god_status is 1 for an invited god and 0 otherwise.
            child.addProperty("god_status", INVITED.contains(code) ? 1 : 0);
        } else {
            JsonObject light = find("lights", "light_code", code);
            child.add("image_url", light.get("light_img"));
            child.add("label", light.get("light_name"));
            child.add("description", light.get("light_desc"));
            // The newest lit wish on this lamp wins. With none lit, wish_info is left out entirely
            // rather than sent empty.
            for (int i = WISHES.size() - 1; i >= 0; i--) {
                JsonObject wish = WISHES.get(i);
                if (wish.get("light_code").getAsString().equals(code) && effective(wish)) {
                    JsonObject info = new JsonObject();
                    info.add("wish_id", wish.get("wish_id"));
                    child.add("wish_info", info);
                    break;
                }
            }
        }
        child.addProperty("type", type);
        child.addProperty("god_light_code", code);
        return child;
    }

    /**
     * The calendar tab's pray card: its category and module lists, each named in data/calendar_tab.json by the
     * codes of its gods and lamps, built as the pray tab's items (under the names the card reads).
     */
    static JsonObject calendarCard(JsonObject codes) {
        // In each list, gods come before lamps whatever their order in the codes file. The same
        // child() view is renamed to camelCase keys, and the name goes under label in category but
        // under title in moduleList.
        JsonObject card = new JsonObject();
        for (String list : new String[]{"category", "moduleList"}) {
            JsonArray items = new JsonArray();
            for (String type : new String[]{"god", "light"}) {
                for (JsonElement code : codes.getAsJsonObject(list).getAsJsonArray(type + "s")) {
                    JsonObject child = child(type, code.getAsString());
                    JsonObject item = new JsonObject();
                    item.add("imageUrl", child.get("image_url"));
                    item.add("category".equals(list) ? "label" : "title", child.get("label"));
                    item.add("description", child.get("description"));
                    item.add("godLightType", child.get("type"));
                    // Lamps carry no god_status, so they get 0.
                    item.addProperty("godStatus", child.has("god_status") ? child.get("god_status").getAsInt() : 0);
                    item.add("godLightCode", child.get("god_light_code"));
                    // wishInfo appears only for a lamp that is lit now.
                    if (child.has("wish_info")) {
                        JsonObject wishInfo = new JsonObject();
                        wishInfo.add("wishId", child.getAsJsonObject("wish_info").get("wish_id"));
                        item.add("wishInfo", wishInfo);
                    }
                    items.add(item);
                }
            }
            card.add(list, items);
        }
        return card;
    }
}
