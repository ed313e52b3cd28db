package base.net.response;

/**
 * The app server's reply envelope {@code {"code": int, "msg": String, "data": T}}, read by Gson.
 * {@link #CODE_OK} is the code of a successful reply; the server stand-in answers with the same.
 */
public class ApiResponse2<T> {

    public static final int CODE_OK = 200;

    public int code;
    public String msg;
    public T data;
}
