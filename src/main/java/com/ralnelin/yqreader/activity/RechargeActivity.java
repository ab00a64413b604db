/*
 * Lets the user pick one of four fixed recharge amounts and pay for it through WeChat or Alipay.
 * Tapping a tier sets money and highlights one row; tapping a payment row records pay_type and
 * asks the server for an order through LogicManager, and the reply is handled in handleUiMessage
 * on the UI handler. That reply becomes either a WeChat PayReq or an Alipay sign string. A
 * successful result, through onGetPayStatus or a 10001 message, sets C.USER_REFRESH, returns
 * RESULT_OK and finishes. money and pay_type are the state shared between the click handler and
 * the reply handler.
 */
package com.ralnelin.yqreader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.been.alipay.PayOrder;
import com.ralnelin.yqreader.been.alipay.PayResult;
import com.ralnelin.yqreader.been.wechat.WeChatPayOrder;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.listener.WeChatPayRespListener;
import com.ralnelin.yqreader.logic.AliPayUtil;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.wxapi.WXPayEntryActivity;
import com.minggo.pluto.logic.LogicManager;
import com.minggo.pluto.model.Result;
import com.minggo.pluto.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements WeChatPayRespListener {

    @BindView(R.id.rechargeItemOneLl)
    LinearLayout rechargeItemOneLl;
    @BindView(R.id.rechargeItemTwoLl)
    LinearLayout rechargeItemTwoLl;
    @BindView(R.id.rechargeItemThreeLl)
    LinearLayout rechargeItemThreeLl;
    @BindView(R.id.rechargeItemFourLl)
    LinearLayout rechargeItemFourLl;

    /**
     * Holds 6 or 11 once a payment row is tapped and stays 0 until then; handleUiMessage reads it
     * when the order arrives to pick the payment path.
     */
    private int pay_type;//充值类型
    private int money;//充值金额
    /**
     * Indexed by tier position, not by the ITEM_PAY_ flag: ITEM_PAY_THREE (3) selects moneys[2],
     * which is 81.
     */
    private int[] moneys = {240, 150, 81, 30}; // 各档充值金额

    /**
     * These are switch labels for setPressState, not array indexes; a flag of 1 matches no case
     * and leaves money and the selection unchanged.
     */
    public static final int ITEM_PAY_ONE = 0, ITEM_PAY_TWO = 2, ITEM_PAY_THREE = 3, ITEM_PAY_FOUR = 4;
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID", WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private Gson gson;
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setPressState(ITEM_PAY_ONE);
        gson = new Gson();
        // wxAPI is created once here and reused by weChatPay for both the version check and
        // sendReq.
        wxAPI = WXAPIFactory.createWXAPI(this, WECHAT_APPID, false);
        wxAPI.registerApp(WECHAT_APPID);
    }

    @OnClick({R.id.iv_back, R.id.rechargeItemOneLl, R.id.rechargeItemTwoLl, R.id.rechargeItemThreeLl, R.id.rechargeItemFourLl, R.id.aliPayRl, R.id.weChatPayRl
    })
    public void OnMenuClick(View v) {
        // Tier rows only change the amount. The server is contacted only from the two payment
        // rows, and each sets pay_type before the request so the reply handler knows which path to
        // take.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rechargeItemOneLl:
                setPressState(ITEM_PAY_ONE);
                break;
            case R.id.rechargeItemTwoLl:
                setPressState(ITEM_PAY_TWO);
                break;
            case R.id.rechargeItemThreeLl:
                setPressState(ITEM_PAY_THREE);
                break;
            case R.id.rechargeItemFourLl:
                setPressState(ITEM_PAY_FOUR);
                break;
            case R.id.weChatPayRl:
                pay_type = 6;//微信支付
                requestOrderData();
                break;
            case R.id.aliPayRl:
                pay_type = 11;//支付宝支付
                requestOrderData();
                break;
            default:
                break;
        }
    }

    /**
     * 创建订单
     */
    private void requestOrderData() {
        // 统计数据
        Map<String, String> map = new HashMap<>();
        // Concatenation turns the int amount into a map value, for example "150".
        map.put("money", "" + money);
        mobClickAgentEventWithParam("submitRechargeClick", map);

        showLoadingDialog();
        // handleUiMessage expects the reply under R.id.w_RechargeOrder with a Result in msg.obj.
        // The current pay_type, money and encrypted user id are sent along with the shared
        // required parameters.
        new LogicManager(uiHandler, Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.RechargeOrderParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("pay_type", pay_type)
                .setParam("money", money)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .execute();
    }

    /**
     * 设置按下的效果
     */
    private void setPressState(int flag) {
        // For each matching flag, exactly one row ends up selected and money follows it; for
        // example ITEM_PAY_TWO sets money to moneys[1], which is 150.
        switch (flag) {
            case ITEM_PAY_ONE:
                money = moneys[0];
                rechargeItemOneLl.setSelected(true);
                rechargeItemTwoLl.setSelected(false);
                rechargeItemThreeLl.setSelected(false);
                rechargeItemFourLl.setSelected(false);
                break;
            case ITEM_PAY_TWO:
                money = moneys[1];
                rechargeItemOneLl.setSelected(false);
                rechargeItemTwoLl.setSelected(true);
                rechargeItemThreeLl.setSelected(false);
                rechargeItemFourLl.setSelected(false);
                break;
            case ITEM_PAY_THREE:
                money = moneys[2];
                rechargeItemOneLl.setSelected(false);
                rechargeItemTwoLl.setSelected(false);
                rechargeItemThreeLl.setSelected(true);
                rechargeItemFourLl.setSelected(false);
                break;
            case ITEM_PAY_FOUR:
                money = moneys[3];
                rechargeItemOneLl.setSelected(false);
                rechargeItemTwoLl.setSelected(false);
                rechargeItemThreeLl.setSelected(false);
                rechargeItemFourLl.setSelected(true);
                break;
        }
    }

    /**
     * 微信支付
     */
    private void weChatPay(String order) {
        LogUtils.info("1000", order);
        // 微信客户端支持支付的最低 API 版本
        boolean isSupport = wxAPI.getWXAppSupportAPI() >= 570425345;
        // Both checks return before any parsing, so an outdated client or an empty order only
        // shows a toast.
        if (!isSupport) {
            showToast(R.string.wx_PaySupportedTip);
            return;
        }
        if (TextUtils.isEmpty(order)) {
            showToast(R.string.wx_PayOrderJSONEmpty);
            return;
        }
        try {
            WeChatPayOrder weChatPrePayOrder = gson.fromJson(order, WeChatPayOrder.class);
            weChatPrePayOrder.setPackageValue("Sign=WXPay");
            com.ralnelin.yqreader.util.LogUtils.infoF("weChatPrePayOrder:%s", weChatPrePayOrder);
            final PayReq payReq = weChatPrePayOrder.createPayReq();
            com.ralnelin.yqreader.util.LogUtils.infoF("payReq.checkArgs():%b payReq:%s", payReq.checkArgs(), ToStringBuilder.reflectionToString(payReq));
            if (payReq.checkArgs() == false) {
                showToast(R.string.wx_PayOrderJSONParamsError);
            }

            // WXPayEntryActivity gets this listener and the order before the request is sent.
            WXPayEntryActivity.setWeChatPayOrder(weChatPrePayOrder);
            WXPayEntryActivity.setWeChatPayRespListener(this);
            showToast(R.string.wx_PayOpen);
            wxAPI.sendReq(payReq);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showToast(R.string.wx_PayOrderJSONEx);
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(String order) {
        // The sign string from the server order is the only payment input; the activity's UI
        // handler is passed along with it.
        new AliPayUtil(getmUiHandler(), this, order).execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        // Dismissed for every message, whichever case follows.
        hideLoadingDialog();
        switch (msg.what) {
            case R.id.w_RechargeOrder:
                if (msg.obj != null) {
                    Result bean = (Result) msg.obj;
                    // Both the success flag and non-empty content are required; otherwise the same
                    // failure toast as for a missing reply is shown.
                    if (bean.success && !TextUtils.isEmpty(bean.content.toString())) {
                        if (pay_type == 6) {
                            // content is serialized back to JSON because weChatPay parses the
                            // string itself into a WeChatPayOrder.
                            weChatPay(gson.toJson(bean.content));

                        } else if (pay_type == 11) {
                            // Round-tripping content through JSON maps the generic content onto
                            // PayOrder; only its sign is used.
                            PayOrder payOrder = gson.fromJson(gson.toJson(bean.content), PayOrder.class);
                            aliPay(payOrder.getSign());
                        }
                    } else {
                        showToast(R.string.getOrderFail);
                    }
                } else {
                    showToast(R.string.getOrderFail);
                }
                break;
            // msg.obj must be a String here because it goes straight to PayResult. For example,
            // "8000" shows the wait toast and any other non-"9000" value shows the fail toast, and
            // in both cases the activity stays open.
            case 10001: // 支付宝支付结果
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    showToast(R.string.aliPaySuccess);
                    // Sets the shared flag C.USER_REFRESH before finishing, the same as the WeChat
                    // success path.
                    C.USER_REFRESH = true;
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultInfo, "8000")) {
                        showToast(R.string.aliPayWait);
                    } else {
                        // 其他值判断为支付失败
                        showToast(R.string.aliPayFail);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetPayStatus(BaseResp baseResp, WeChatPayOrder weChatPayOrder) {
        // A null response or any nonzero error code, a user cancel included, returns silently with
        // no toast and leaves the screen open.
        if (baseResp == null || baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        showToast(R.string.wx_PaySuccess);
        C.USER_REFRESH = true;
        setResult(Activity.RESULT_OK);
        finish();
    }
}
