/*
 * Builds a signed request that creates a card recharge order, then turns the server's reply into
 * the payment data that several payment plugins need. The constructor puts the same six pairs into
 * two maps: one is used to compute a signature and the other to build the query. The caller runs
 * the request and passes the body to parseResponse. On success, the order code and the assembled
 * alipay order string go into static fields, so they are shared by all instances and replaced by
 * the next successful parse; the other plugin fields stay on the instance.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.info.NetworkRequest;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardRechargeOrderRequest extends NetworkRequest {

    /**
     * Static, so it is shared by every instance. Each successful parse overwrites it, including
     * one that later fails on a plugin field.
     */
    public static String orderCode;
    public String payUrl = null;//汇付天下plugin
    public String orderInfo = null;//支付宝plugin
    public String unionPayCode = null;//银联plugin
    /**
     * Kept exactly as the caller passed it; it is not parsed or checked.
     */
    public String amount;
    public String alipayWapUrl;
    /**
     * Built from the alipayPlugin object as key="value" pairs joined by "&". Like orderCode, it is
     * static and is replaced on every successful parse.
     */
    public static String payOrderInfo;
    // 生成url
    public CardRechargeOrderRequest(String cardNumber, String money, String type) {
        this.logTag = "C3_4_20_CinemaCardRechargeOrder";
        HashMap parameters = new HashMap();
        URLEncoder.encode(cardNumber);
        parameters.put("sum", money);
        parameters.put("source", sourceCode);
        parameters.put("sid", AppState.sessionId);
        parameters.put("pver", protocolVersion);
        parameters.put("group", groupId);
        parameters.put("paytype", type);

        // buildSignedQuery receives only this second map, so the signature is derived from these
        // entries alone. A pair added to the query map must also be added here to keep both maps
        // matching.
        HashMap signMap = new HashMap();
        signMap.put("sum", money);
        signMap.put("source", sourceCode);
        signMap.put("sid", AppState.sessionId);
        signMap.put("pver", protocolVersion);
        signMap.put("group", groupId);
        signMap.put("paytype", type);
        String signature = buildSignedQuery(signMap);
        this.amount = money;
        // The url is built from the unsigned parameter map plus the signature computed above, so
        // the signed and sent pairs must stay identical.
        this.requestUrl = buildSignedUrl(parameters, cineApiHost + "/recharge/create-recharge-order", signature);
    }

    // 解析数据
    @Override
    public boolean parseResponse(String response) {
        boolean result = true;

        try {
            log("parse json->" + response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            // A status of "0" is a server-side failure. errcode is parsed as an integer, so it
            // must be a numeric string.
            if (status.equalsIgnoreCase("0")) {
                this.errorMessage = jsonObject.getString("msg");
                int errCode = Integer.valueOf(jsonObject.getString("errcode")).intValue();
                // For errcode 504524 the method only sets sessionExpired and returns true. Callers
                // must check that flag instead of relying on the return value.
                if (errCode == 504524) {
                    this.sessionExpired = true;
                    return result;
                }

                result = false;
                log("parse Error" + this.errorMessage);

            } else if (status.equalsIgnoreCase("1")) {

                // All five keys are required. A missing one throws JSONException and the method
                // returns false, but any fields assigned before it, including the static
                // orderCode, keep their new values.
                orderCode = jsonObject.getString("code");
                payUrl = jsonObject.getString("payUrl");
                unionPayCode = jsonObject.getString("unionPayCode");
                orderInfo = jsonObject.getString("alipayPlugin");
                alipayWapUrl = jsonObject.getString("alipayWapUrl");
                // alipayPlugin holds a JSON string, which is parsed a second time here.
                JSONObject alipay = new JSONObject(orderInfo);
                // With partner "p1" and seller "s1", the string begins partner="p1"&seller="s1".
                // Five more pairs follow, and it always ends with sign_type="RSA", whatever the
                // reply says.
                payOrderInfo = "partner=" + "\"" + alipay.getString("partner") + "\"";
                payOrderInfo += "&";
                payOrderInfo += "seller=\"" + alipay.getString("seller") + "\"";
                payOrderInfo += "&";
                payOrderInfo += "out_trade_no=\"" + alipay.getString("out_trade_no") + "\"";
                payOrderInfo += "&";
                payOrderInfo += "subject=\"" + alipay.getString("subject") + "\"";
                payOrderInfo += "&";
                payOrderInfo += "body=\"" + alipay.getString("body") + "\"";
                payOrderInfo += "&";
                payOrderInfo += "total_fee=\"" + alipay.getString("total_fee") + "\"";
                payOrderInfo += "&";
                payOrderInfo += "notify_url=\"" + alipay.getString("notify_url") + "\""
                        + "&sign=\"" + alipay.getString("sign") + "\""
                        + "&sign_type=\"" + "RSA" + "\"";
            }

            // A status other than "0" or "1" returns true without reading any fields.
            return result;
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

}
