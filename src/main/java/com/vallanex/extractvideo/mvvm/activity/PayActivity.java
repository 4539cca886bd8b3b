/*
 * Sells VIP plans. It loads the plan list from a cached "price_model" JSON string or from the
 * server and shows it in a RecyclerView. The user picks a plan, and picks one of two payment rows,
 * which are tracked through "y"/"n" view tags. The pay button hands the selected plan name and
 * mHandler to PayHelper, and SDK results come back through that handler; success can also arrive
 * as an EventBus message "200". Either path ends in paySuccess, which refreshes cached VIP data,
 * may submit the source URL and closes with result code 265. The activity stays registered on
 * EventBus from onCreate until onDestroy.
 */
package com.vallanex.extractvideo.mvvm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.entity.PayResult;
import com.vallanex.extractvideo.entity.VipType;
import com.vallanex.extractvideo.mvvm.adapter.PayTypeAdapter;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.extractvideo.tool.PayHelper;
import com.vallanex.sniffing.bean.Result;
import com.vallanex.sniffing.utils.BaiduMTJUtils;
import com.vallanex.sniffing.utils.DialogUtils;
import com.vallanex.sniffing.utils.NetWorkHelper;
import com.vallanex.videoengine.model.VmMessageEvent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class PayActivity extends AppCompatActivity {
    RecyclerView rvPayList;
    Button button_pay;
    /**
     * Values of Message.what that mHandler switches on: SDK_PAY_FLAG carries a result map in
     * msg.obj, SDK_WECHAT_FLAG carries a Result.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_WECHAT_FLAG = 0;
    /**
     * Intent extra keys read in onCreate; the SOURCE_URL value decides whether per-use plans are
     * offered and whether addAssetsUrl sends anything.
     */
    public static final String PAY_ID = "PAY_ID";
    public static final String SOURCE_URL = "source_url";
    String payId = "";
    String url;
    Activity activity;
    RelativeLayout mWxRe;
    RelativeLayout mZfbRe;
    ImageView mZfbIv;
    ImageView mWxIv;
    TextView mVipHintTv;
    PayTypeAdapter adapter = null;
    List<VipType> mdata = new ArrayList<>();
    LinearLayoutManager layoutManager = null;
    /**
     * price and comboId are written whenever a plan is selected; selectVipType holds the plan name
     * that the pay request and addAssetsUrl both use.
     */
    String price;
    String comboId;
    String selectVipType;

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast is unchecked; whoever sends SDK_PAY_FLAG must put a Map<String,
                    // String> in msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Any status other than "9000" falls through to the break with no message
                    // shown.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //该笔订单已经支付成功
                        paySuccess();
                    }
                    break;
                }

                case SDK_WECHAT_FLAG:
                    Result result = (Result) msg.obj;
                    // Only a non-200 order-creation reply is handled here; success for this path
                    // is not signalled by this message, while Event treats an EventBus "200" as
                    // success.
                    if (result.getCode() != 200) {
                        ToastUtils.showShort("创建订单失败");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The VIP refresh callback is asynchronous, so "vip_info" may be updated after the dialog
     * appears; when the check reports no VIP, an empty string is stored.
     */
    private void paySuccess() {
        //刷新一下vip消息
        PayHelper.getInstance().isVIP(null, PayActivity.this, (aBoolean, vipResult) -> {
            if (aBoolean) {
                SPUtils.getInstance().put("vip_info", vipResult.getData());
            } else {
                SPUtils.getInstance().put("vip_info", "");
            }
        });

        addAssetsUrl();
        MessageDialog.show(PayActivity.this, "提示", "支付完成", "确认")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        if (StringUtils.isNotBlank(payId)) {
                            BaiduMTJUtils.add(PayActivity.this, "pay_s_id", payId);
                        }

                        // The "query_vip" broadcast is for other subscribers; this activity's own
                        // Event ignores it because it only reacts to "200" and "400".
                        VmMessageEvent messageEvent = new VmMessageEvent();
                        messageEvent.setMessage("query_vip");
                        EventBus.getDefault().post(messageEvent);
                        Intent intent = new Intent();
                        intent.putExtra("count", "count");
                        // Result code 265 with a "count" extra is the same result the back
                        // dialog's exit path returns.
                        setResult(265, intent);
                        finish();
                        return false;
                    }
                });
    }

    /**
     * Runs only for a per-use plan (name containing "次卡") bought with a non-empty source URL. It
     * posts the user id and that URL as form fields, and the reply callback does nothing. Expects
     * selectVipType to be set already, which getTypeData and row clicks do.
     */
    public void addAssetsUrl() {
        if (!selectVipType.contains("次卡")) return;
        if (ObjectUtils.isEmpty(url)) return;

        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/videoservice/feedback/commit");
        xParams.addBodyParameter("id", CommonUtils.getUserId() + "");
        xParams.addBodyParameter("url", url);
        NetWorkHelper.getInstance().requestByXutilsNotCheckResultVip(PayActivity.this, xParams, false, result -> {

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        activity = this;


        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 注册 appid
        api.registerApp("YOUR_WECHAT_APP_ID");

        // url is null when the extra is absent; getTypeData then hides per-use plans and
        // addAssetsUrl returns early.
        payId = getIntent().getStringExtra(PAY_ID);
        url = getIntent().getStringExtra(SOURCE_URL);
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        findViewById(R.id.button_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayActivity.this, HintWebAct.class);
                startActivity(intent);
            }
        });

        mVipHintTv = findViewById(R.id.ac_vip_hint_vip_tv);
        rvPayList = findViewById(R.id.rv_pay_type_list);
        button_pay = findViewById(R.id.button_pay);

        mWxRe = findViewById(R.id.ac_vip_wx_re);
        mZfbRe = findViewById(R.id.ac_vip_zfb_re);
        mZfbIv = findViewById(R.id.ac_vip_zfb_iv);
        mWxIv = findViewById(R.id.ac_vip_wx_iv);

        BarUtils.transparentStatusBar(this);
        adapter = new PayTypeAdapter(mdata, this);
        layoutManager = new LinearLayoutManager(this);
        rvPayList.setLayoutManager(layoutManager);
        rvPayList.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {

            // Clears the highlight from every touchable child before marking the tapped row, so
            // only one row looks selected.
            for (View v : rvPayList.getTouchables()) {
                v.setBackground(getResources().getDrawable(R.drawable.bg_vip_false));
                v.setBackground(getResources().getDrawable(R.drawable.bg_vip_false));
                v.setBackground(getResources().getDrawable(R.drawable.bg_vip_false));
            }
            view.setBackground(getResources().getDrawable(R.drawable.bg_vip_true));

            VipType vipType = mdata.get(position);
            NumberFormat numberFormat = NumberFormat.getInstance();
            price = vipType.getMoney();
            comboId = String.valueOf(vipType.getId());
            // NumberFormat drops trailing zeros in the default locale's format, so money "30.00"
            // shows as 立即支付30元 and "19.9" as 立即支付19.9元. A non-numeric money string makes
            // Float.valueOf throw.
            button_pay.setText("立即支付" + numberFormat.format(Float.valueOf(vipType.getMoney())) + "元");
            // selectVipType is what the pay button actually sends; price and comboId are only
            // stored.
            selectVipType = vipType.getName();
            mVipHintTv.setText(vipType.getInfo());
        });

        button_pay.setOnClickListener(v -> {
            // Any tag other than "y" on mZfbRe sends a WeChat order. getTag() is dereferenced, so
            // mZfbRe must carry a non-null tag before the first tap.
            if (mZfbRe.getTag().equals("y")) {
                PayHelper.getInstance().reqZfbOrderInfo(PayActivity.this, selectVipType, mHandler);
            } else {
                PayHelper.getInstance().reqWeChatOrderInfo(PayActivity.this, selectVipType, mHandler);
            }
        });


        // The two row listeners keep the tags exclusive: after either click exactly one row holds
        // "y" and its check icon.
        mWxRe.setOnClickListener(v -> {
            mWxRe.setTag("y");
            mZfbRe.setTag("n");
            mWxIv.setImageResource(R.drawable.cm_blue_check_checked);
            mZfbIv.setImageResource(R.drawable.cm_blue_check_uncheck);
        });

        mZfbRe.setOnClickListener(v -> {
            mWxRe.setTag("n");
            mZfbRe.setTag("y");
            mZfbIv.setImageResource(R.drawable.cm_blue_check_checked);
            mWxIv.setImageResource(R.drawable.cm_blue_check_uncheck);
        });

        // After 300 ms, highlights row 0 and shows its price, because rows exist only once the
        // adapter has data and has been laid out. If row 0 has no view by then, nothing is
        // preselected on screen; selectVipType is set by getTypeData, not here.
        rvPayList.postDelayed(() -> {
            View v = layoutManager.findViewByPosition(0);
            if (ObjectUtils.isNotEmpty(v)) {
                v.setBackground(getResources().getDrawable(R.drawable.bg_vip_true));
                VipType vipType = mdata.get(0);
                if (ObjectUtils.isNotEmpty(vipType)) {
                    price = vipType.getMoney();
                    comboId = String.valueOf(vipType.getId());
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    button_pay.setText("立即支付" + numberFormat.format(Float.valueOf(vipType.getMoney())) + "元");
                }
            }
        }, 300);

        getTypeData();
    }

    /**
     * Loads the plans and makes the first remaining one the default. With no connection it toasts
     * and returns, even when cached data exists. A cached "price_model" array is used
     * synchronously; otherwise the server query runs, and its callback does the same parsing and
     * filtering.
     */
    public void getTypeData() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请您检查网络");
            return;
        }

        String typeStr = SPUtils.getInstance().getString("price_model", "");
        if (ObjectUtils.isEmpty(typeStr)) {
            RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/videoservice/viptype/query");
            NetWorkHelper.getInstance().requestByXutils(xParams, result -> {
                if (result.getCode() == 200) {
                    String vipStr = result.getData();
                    // getAsJsonArray throws IllegalStateException if the payload is not a JSON
                    // array.
                    JsonElement jsonElement = new JsonParser().parse(vipStr);
                    JsonArray jsonArray = jsonElement.getAsJsonArray();

                    List<VipType> vipTypesTemp = new Gson().fromJson(jsonArray, new TypeToken<List<VipType>>() {
                    }.getType());

                    List<VipType> vipTypes = new ArrayList<>();
                    for (VipType vipType : vipTypesTemp) {
                        // Without a source URL, per-use plans are dropped: [年卡, 次卡, 月卡] becomes
                        // [年卡, 月卡] and 年卡 is the default. With a URL all three stay.
                        if (ObjectUtils.isEmpty(url) && vipType.getName().contains("次卡")) {
                            continue;
                        }
                        vipTypes.add(vipType);
                    }

                    // Needs at least one plan after filtering, since get(0) on an empty list
                    // throws.
                    selectVipType = vipTypes.get(0).getName();
                    mVipHintTv.setText(vipTypes.get(0).getInfo());
                    adapter.reload(vipTypes);
                } else {
                    ToastUtils.showShort("暂无数据");
                }
            });
        } else {
            // Same parsing and filtering as the network branch, applied to the cached copy.
            JsonElement jsonElement = new JsonParser().parse(typeStr);
            JsonArray jsonArray = jsonElement.getAsJsonArray();

            List<VipType> vipTypesTemp = new Gson().fromJson(jsonArray, new TypeToken<List<VipType>>() {
            }.getType());

            List<VipType> vipTypes = new ArrayList<>();
            for (VipType vipType : vipTypesTemp) {
                if (ObjectUtils.isEmpty(url) && vipType.getName().contains("次卡")) {
                    continue;
                }
                vipTypes.add(vipType);
            }

            selectVipType = vipTypes.get(0).getName();
            mVipHintTv.setText(vipTypes.get(0).getInfo());
            adapter.reload(vipTypes);
        }
    }

    /**
     * Delivered on the main thread. "200" runs the same success path as an SDK status of "9000",
     * "400" only shows a failure toast, and other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        String message = event.getMessage();
        if (ObjectUtils.equals("200", message)) {
            paySuccess();
        }

        if (ObjectUtils.equals("400", message)) {
            ToastUtils.showShort("支付失败");
        }
    }

    @Override
    public void onBackPressed() {
        // The first callback leaves with the same 265 result as a completed payment. The second
        // keeps the user here and records a statistics event unless the channel is "tencent".
        DialogUtils.getCommonDialog(PayActivity.this, "#999999", true, false,
                "现在开通即可享受优惠，并可使用VIP优质引擎，您确定要退出吗", "放弃", "继续", () -> {
                    Intent intent = new Intent();
                    intent.putExtra("count", "count");
                    setResult(265, intent);
                    finish();
                }, () -> {
                    if (!com.vallanex.sniffing.utils.SPUtils.getChannel().equals("tencent")) {
                        StatService.onEvent(PayActivity.this, "c_pay_id", "无", 1);
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
