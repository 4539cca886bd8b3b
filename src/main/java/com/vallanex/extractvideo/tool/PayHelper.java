/*
 * Gates paid actions on a server VIP check and creates Alipay or WeChat orders for PayActivity.
 * isThrough calls isVIP, which posts the stored user id to the VIP query and records vip_info. A
 * VIP then runs the action; anyone else is sent to PayActivity. The two order methods share
 * orderParams and report to PayActivity's Handler with SDK_PAY_FLAG or SDK_WECHAT_FLAG messages.
 * Every request reads the user_id stored at login, so before login it sends "0".
 */
package com.vallanex.extractvideo.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallanex.extractvideo.mvvm.activity.PayActivity;
import com.vallanex.sniffing.bean.Result;
import com.vallanex.sniffing.utils.NetWorkHelper;

import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * VIP gate and payment orders. The server decides who is VIP; nothing else lets an action through.
 */
public class PayHelper {

    /** The WeChat app id PayActivity registers. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created when the class loads; the class keeps no other state.
     */
    private static PayHelper payHelper = new PayHelper();

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        return payHelper;
    }

    public interface ListenerVip {
        void isVip(boolean isVip, Result result);
    }

    /**
     * Asks vip/query for the current user. VIP means code 200 with a non-empty data ("A%%%B"),
     * which is kept as vip_info; otherwise vip_info is cleared. A network error gives no answer.
     */
    public void isVIP(String url, Activity activity, ListenerVip listenerVip) {
        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/videoservice/vip/query");
        // Sends "0" when no user_id is stored.
        xParams.addBodyParameter("id", CommonUtils.getUserId() + "");
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(activity, xParams, false, result -> {
            // The callback tests the code itself, so a non-200 answer, or code 200 with empty
            // data, counts as not VIP.
            boolean isVip = result.getCode() == 200 && ObjectUtils.isNotEmpty(result.getData());
            // Clearing on a negative answer keeps an earlier vip_info from outliving the
            // membership; for example, code 200 with empty data stores "".
            SPUtils.getInstance().put("vip_info", isVip ? result.getData() : "");
            if (listenerVip != null) {
                listenerVip.isVip(isVip, result);
            }
        });
    }

    /**
     * Runs the action for a VIP; anyone else is sent to PayActivity (url = the source page, for
     * the count-card plans).
     */
    public void isThrough(String url, Context context, Runnable runnable) {
        // Only an Activity is passed on to the request; any other Context gives null.
        isVIP(url, context instanceof Activity ? (Activity) context : null, (isVip, result) -> {
            if (isVip) {
                runnable.run();
                return;
            }
            Intent intent = new Intent(context, PayActivity.class);
            // The sender's simple class name goes under PAY_ID and the source page under
            // SOURCE_URL.
            intent.putExtra(PayActivity.PAY_ID, context.getClass().getSimpleName());
            intent.putExtra(PayActivity.SOURCE_URL, url);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android rejects the start.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        });
    }

    /**
     * 支付宝：创建订单，再在子线程调起支付，结果 Map 以 SDK_PAY_FLAG 交给 handler
     */
    public void reqZfbOrderInfo(Activity activity, String vipTypeName, Handler handler) {
        NetWorkHelper.getInstance().requestByXutils(orderParams(vipTypeName, "zfb"), result -> {
            // orderInfo is read from the data JSON on the callback thread, before the payment
            // thread starts.
            final String orderInfo = JsonParser.parseString(result.getData()).getAsJsonObject().get("orderInfo").getAsString();
            // PayTask.payV2 blocks until the user leaves the Alipay screen, so it runs on a new
            // thread; the handler then delivers the result Map on its own looper.
            new Thread(() -> {
                PayTask alipay = new PayTask(activity);
                Map<String, String> payResult = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = PayActivity.SDK_PAY_FLAG;
                msg.obj = payResult;
                handler.sendMessage(msg);
            }).start();
        });
    }

    /**
     * 微信：创建订单，结果以 SDK_WECHAT_FLAG 交给 handler；成功时发起微信支付，结果由 WXPayEntryActivity 通知
     */
    public void reqWeChatOrderInfo(Activity activity, String vipTypeName, Handler handler) {
        // The handler gets every result first, failures included; only code 200 goes on to build
        // the WeChat request.
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(activity, orderParams(vipTypeName, "wx"), false, result -> {
            Message msg = new Message();
            msg.what = PayActivity.SDK_WECHAT_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
            if (result.getCode() != 200) {
                return;
            }
            // Each field of the data JSON fills the PayReq field of the same meaning, while appId
            // comes from the constant rather than the server.
            JsonObject order = JsonParser.parseString(result.getData()).getAsJsonObject();
            PayReq req = new PayReq();
            req.appId = WX_APP_ID;
            req.partnerId = order.get("partnerid").getAsString();
            req.prepayId = order.get("prepayid").getAsString();
            req.packageValue = order.get("package").getAsString();
            req.nonceStr = order.get("noncestr").getAsString();
            req.timeStamp = order.get("timestamp").getAsString();
            req.sign = order.get("sign").getAsString();
            IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
            api.sendReq(req);
        });
    }

    /**
     * Builds the order-create request both payment methods share: the plan name, the payment type
     * ("zfb" or "wx") and the stored user id.
     */
    private RequestParams orderParams(String vipTypeName, String payType) {
        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/videoservice/order/create");
        xParams.addBodyParameter("name", vipTypeName);
        xParams.addBodyParameter("type", payType);
        xParams.addBodyParameter("id", CommonUtils.getUserId() + "");
        return xParams;
    }
}
