// Stand-in for the app's pay request (base.account.pay.PayParam) handed to the pay wrapper: an Alipay-style order
// string (param) or a WeChat-style prepay (appId ... sign), and the screen it came from (source).
package base.account.pay;

public class PayParam {
    public String source;
    public String param;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageStr;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
