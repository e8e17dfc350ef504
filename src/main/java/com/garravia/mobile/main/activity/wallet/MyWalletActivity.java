/*
 * Shows the wallet balance fetched by initData and opens AccountRecordsActivity, TopUpActivity or
 * RechargeActivity from onClick. initData stores the balance, withdraw_account and minimum from
 * the response in fields that onClick later passes to TopUpActivity as extras. When either
 * launched screen returns RESULT_OK, onActivityResult reports RESULT_OK to this screen's own
 * caller and reloads the balance.
 */
package com.garravia.mobile.main.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;

import java.util.Map;

/**
 * 标题：我的钱包
 */
public class MyWalletActivity extends BaseActivity {

    RelativeLayout back;
    RelativeLayout btnValidation;
    TextView moneyTxt;
    Button topupBtn;
    Button chargeBtn;

    TextView titleView;


    /**
     * walletStr, oldZhiFuBaoStr and miniMum are filled by initData and read by onClick; before the
     * first successful response they are null.
     */
    String walletStr;
    String oldZhiFuBaoStr;
    String miniMum;
    String idCard;
    String name;
    /**
     * Request codes that let onActivityResult tell the two launched screens apart.
     */
    final int TOPUPPARM = 10086;
    final int RECHARGE = 10087;


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyWalletActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);

        initEvent();

        initData();
    }

    private void initData() {
        WalletDataClient.getInstance().walletBalance(new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                // Gson parses the body into plain maps, so a numeric JSON wallet value becomes a
                // Double. For example, 12 is shown as 12.0, while a string "12.00" stays as sent.
                Map<String, Object> map = gson.fromJson(result, Map.class);
                if (map.get("msg").equals("success")) {
                    Map xMap = (Map) map.get("data");
                    if (xMap.get("wallet") != null) {
                        walletStr = xMap.get("wallet").toString();
                    } else {
                        // A missing wallet shows as 0.00 and a missing withdraw_account becomes
                        // empty, which onClick treats as absent. A missing minimum keeps whatever
                        // value miniMum already had.
                        walletStr = "0.00";
                    }
                    if (xMap.get("withdraw_account") != null) {
                        oldZhiFuBaoStr = xMap.get("withdraw_account").toString();
                    } else {
                        oldZhiFuBaoStr = "";
                    }
                    if (xMap.get("minimum") != null) {
                        miniMum = xMap.get("minimum").toString();
                    }


                    moneyTxt.setText("￥ " + walletStr);

                } else {
                    T.showShort(MyWalletActivity.this, "error:" + map.get("code"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

    private void initEvent() {
        titleView.getPaint().setShader(Utils.getLin(titleView));//设置出渐变

        // Forces the recharge button visible whatever its layout default is.
        chargeBtn.setVisibility(View.VISIBLE);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回按钮
                onBackPressed();
                break;

            case R.id.btn_validation://明细
                AccountRecordsActivity.start(this);
                break;

            case R.id.topup_btn:
                Intent intent = new Intent();
                // money is always put, even as null if the balance has not loaded yet. The other
                // extras are added only when non-empty.
                intent.putExtra("money", walletStr);
                if (!TextUtils.isEmpty(oldZhiFuBaoStr)) {
                    intent.putExtra("oldzhifubaoStr", oldZhiFuBaoStr);
                }
                if (!TextUtils.isEmpty(miniMum)) {
                    intent.putExtra("miniMum", miniMum);
                }
                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra("name", name);
                }
                if (!TextUtils.isEmpty(idCard)) {
                    intent.putExtra("id_card", idCard);
                }
                intent.setClass(MyWalletActivity.this, TopUpActivity.class);
                startActivityForResult(intent, TOPUPPARM);//提现成功后刷新
                break;


            case R.id.charge_btn:
                Intent intentcharge = new Intent(MyWalletActivity.this, RechargeActivity.class);
                startActivityForResult(intentcharge, RECHARGE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from either screen counts: it is passed on to this activity's caller
        // and the balance is fetched again.
        if (resultCode == RESULT_OK) {
            if (requestCode == TOPUPPARM || requestCode == RECHARGE) {
                setResult(RESULT_OK);
                initData();
            }
        }
    }


}
