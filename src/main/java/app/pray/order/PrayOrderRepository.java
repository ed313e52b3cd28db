package app.pray.order;

import com.lanberia.library_weather.wnl.module.pray.pay.dto.DTOPrayAppOrder;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RetrofitFactory;
import app.weather.api.CalendarApiService;
import base.crypto.CryptoUtils;
import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.core.Observable;

/**
 * Creates the pray orders on the server: lighting a lamp, lighting it on or giving it back, and a wish to a god.
 * An order is only created here; it is paid through the pay channel it answers with.
 */
public final class PrayOrderRepository {

    private static final PrayOrderRepository INSTANCE = new PrayOrderRepository();

    private PrayOrderRepository() {
    }

    public static PrayOrderRepository getInstance() {
        return INSTANCE;
    }

    /** An order for the lamp of wish lightId: productType "" lights it on, "votive" gives it back. */
    public Observable<ApiResponse2<DTOPrayAppOrder>> createOrder(String payChannel, String productKey, String productType, int lightId) {
        return send(order(payChannel, productKey, productType).put("wish_id", lightId));
    }

    /** An order that lights the lamp lightCode for a new wish. */
    public Observable<ApiResponse2<DTOPrayAppOrder>> createWishOrder(String payChannel, String productKey, String lightCode,
                                                                    String wishPeople, String wishDesc) {
        return send(order(payChannel, productKey, "light").put("light_code", lightCode)
                .put("wish_people", wishPeople).put("wish_desc", wishDesc));
    }

    /** An order for a wish to the god godCode, with an incense and, when withTribute, the tag's tribute. */
    public Observable<ApiResponse2<DTOPrayAppOrder>> createGodOrder(String payChannel, String productKey, String godCode,
                                                                   String incense, boolean withTribute) {
        return send(order(payChannel, productKey, "god").put("god_code", godCode).put("incense", incense)
                .put("with_tribute", withTribute));
    }

    private static Body order(String payChannel, String productKey, String productType) {
        return new Body().put("pay_channel", payChannel).put("product_key", productKey).put("product_type", productType);
    }

    private static Observable<ApiResponse2<DTOPrayAppOrder>> send(Body body) {
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        return CalendarApiService.PrayApiHolder.api.createOrder(CryptoUtils.encrypt(body.json.toString()));
    }

    private static final class Body {
        final JSONObject json = new JSONObject();

        Body put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
            return this;
        }
    }
}
