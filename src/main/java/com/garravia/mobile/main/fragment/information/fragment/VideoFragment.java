/*
 * Shows a paged list of videos for one category id, refreshed by pull, on first show and on every
 * resume, and extended by load-more. Tapping a free or already paid item opens the player, and
 * tapping an unpaid paid item starts a purchase. The purchase first creates an order, whose
 * response fills the order, balance and password fields. It then shows a payment-method dialog,
 * which either pays from the balance through a password keyboard or hands off to PayUtils through
 * CreateWxpayOrder or CreateAlipayOrder. The fragment registers with PayListenerUtils for external
 * pay results, and payType tells onPaySuccess what to open; it is cleared after every result.
 * helper always holds the latest request, so the cancel action of the progress dialog can abort
 * it.
 */
package com.garravia.mobile.main.fragment.information.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.jungly.gridpasswordview.GridPasswordView;
import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.activity.ChatRoomActivity;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.main.fragment.activitys.adapter.VideoAdapter;
import com.garravia.mobile.main.fragment.activitys.data.ActDataClient;
import com.garravia.mobile.main.fragment.activitys.entity.VideoListEntity;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.main.viewholder.PayKeyBordViewHolder;
import com.garravia.mobile.main.viewholder.PayTypePopViewHolder;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.pay.PayListenerUtils;
import com.garravia.mobile.utils.pay.PayUtils;
import com.garravia.mobile.utils.pay.listener.PayResultListener;
import com.garravia.mobile.video.activity.VideoPlayerActivity;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoFragment extends Fragment implements SwipeRefreshHelper.OnSwipeRefreshListener,
        OnLoadMoreListener,
        AdapterView.OnItemClickListener,
        PayResultListener {

    /**
     * Filled by VideoFragment$$ViewBinder.bind in onCreateView and set to null by unbind in
     * onDestroyView, so it is only valid between those two calls.
     */
    @Bind(R.id.lv)
    ListView listView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private VideoAdapter apdater;
    /**
     * One-based page index for videoList requests of 10 items. onfresh resets it to 1, and
     * loadMore raises it before the request and lowers it again on failure.
     */
    private int page = 1;
    /**
     * The same list instance is handed to VideoAdapter, so it is only changed in place (clear,
     * addAll) and then followed by notifyDataSetChanged.
     */
    private List<VideoListEntity.DataBean> mDatas = new ArrayList<>();
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Handle of the most recent create-order or payment request; each new request overwrites it,
     * and a progress-dialog cancel cancels it and sets it to null.
     */
    Http.Helper helper;
    /**
     * Category id sent with every videoList request; restored from the arguments in onCreateView.
     */
    String cid;
    String alipayOrderInfo;
    /**
     * order_id, order_sn, yue, isSetpaypasswd and isEnough are filled from the create-order
     * response in gopay and read later by the dialogs and payment methods, so they describe only
     * the latest order.
     */
    String order_id;
    String order_sn;
    double yue;
    double amount;
    boolean isSetpaypasswd = true;
    boolean isEnough = true;
    /**
     * A non-empty payType means this fragment has a purchase pending; onPaySuccess and the
     * balance-payment success path use it to decide what to open, then reset it to "".
     */
    String payType,roomId,playUrl;
    String title,objectId;

    /**
     * For the system, which rebuilds the fragment after a rotation; cid comes back from the
     * arguments.
     */
    public VideoFragment() {
    }

    /**
     * Also stores cid in the arguments, so a copy recreated through the no-argument constructor
     * gets it back in onCreateView.
     */
    public VideoFragment(String cid) {
        this.cid = cid;
        Bundle args = new Bundle();
        args.putString("cid", cid);
        setArguments(args);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the arguments set by the one-argument constructor or restored by the system.
        cid = getArguments().getString("cid");
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        // Paired with removeListener in onDestroyView, so pay results are only delivered while the
        // view exists.
        PayListenerUtils.getInstance(getContext()).addListener(this);
        ininEven();
        return view;
    }

    private void ininEven() {

        // This empty footer is an extra list row whose position equals mDatas.size(), which is why
        // onItemClick checks the position bound.
        listView.addFooterView(new View(getActivity()));
        apdater = new VideoAdapter(getContext(), mDatas);
        listView.setAdapter(apdater);
        listView.setOnItemClickListener(this);
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);

        // Posted so autoRefresh runs after the list has been attached and laid out.
        listView.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onfresh() {
        // A pull refresh always reloads from the first page, and its results replace the list
        // instead of being appended.
        page = 1;
        ActDataClient.getInstance().videoList(10, page, cid, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                final VideoListEntity videoListEntity = GsonUtils.fromJson(result,VideoListEntity.class);
                // Only code 1020 counts as success; any other code leaves the current list
                // untouched.
                if (Integer.parseInt(videoListEntity.getCode()) == 1020) {
                    if (mDatas != null && mDatas.size() > 0) {
                        mDatas.clear();
                    }
                    if (videoListEntity.getData() != null) {
                        mDatas.addAll(videoListEntity.getData());
                    }
                    apdater.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and error, so the spinner always stops and load-more is
                // enabled again, even after setNoMoreData turned it off.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });
    }

    @Override
    public void loadMore() {
        // Raised before the request, so with page 2 the call asks for items 11 to 20.
        page++;
        ActDataClient.getInstance().videoList(10, page, cid, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                final VideoListEntity videoListEntity = GsonUtils.fromJson(result,VideoListEntity.class);
                if (Integer.parseInt(videoListEntity.getCode()) == 1020) {
                    // Both a null and an empty data list mark the end of paging; a non-empty page
                    // keeps load-more available.
                    if (videoListEntity.getData() == null) {
                        mSwipeRefreshHelper.setNoMoreData();
                    } else {
                        mDatas.addAll(videoListEntity.getData());
                        if (videoListEntity.getData().size() == 0) {
                            mSwipeRefreshHelper.setNoMoreData();
                        } else {
                            mSwipeRefreshHelper.loadMoreComplete(true);
                        }
                    }
                    apdater.notifyDataSetChanged();
                } else {
                    // Rolls back on a non-1020 code, so the next loadMore asks for the same page
                    // again. For example, a failed page 3 brings page back to 2, and the retry
                    // requests 3.
                    page--;
                    mSwipeRefreshHelper.loadMoreComplete(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                page--;
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the footer row gives position mDatas.size(), which is ignored here.
        if (position > mDatas.size() - 1) {
            return;
        }
        // Returns without opening anything when Utils.isVisitors reports true.
        if (Utils.isVisitors(getActivity())) {
            return;
        }
        // Kept in the field so the player started after a balance payment or a pay success can
        // show the same title.
        title = mDatas.get(position).getTitle();
        Intent intent = new Intent();
        intent.putExtra("vid", mDatas.get(position).getId());
        intent.putExtra("title", mDatas.get(position).getTitle());
        // is_money "1" marks a paid video; is_pay then says whether this user already bought it.
        if (mDatas.get(position).getIs_money().equals("1")) {  //付费视频，未支付时跳到支付界面
            if (mDatas.get(position).isIs_pay()) {   //falsenopay,trueyespay
                VideoPlayerActivity.startView(getContext(), intent);
            } else {
                // The amount arrives as a string and is parsed in the create-order callback.
                gopay("video", mDatas.get(position).getId(), mDatas.get(position).getAmount());
            }
        } else {
            VideoPlayerActivity.startView(getContext(), intent);
        }
    }

    /**
     * 点击付费，跳转到支付界面
     */
    private void gopay(final String type, String id, final String amount1) {
        // Any earlier progress dialog is dismissed first, so only one is shown at a time.
        DialogMaker.dismissProgressDialog();
        // Cancelling the progress dialog aborts the pending request through helper and then closes
        // the dialog. Outside touches are ignored, so only an explicit cancel does this.
        DialogMaker.showProgressDialog(getContext(), null, "跳转支付", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        /**
         首先创建订单
         */
        objectId = id;
        helper = InformationDataClient.getInstance().ceateOrder(type, id, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Map map = GsonUtils.fromJson(s, Map.class);
                // On "success" the order data is read and the method dialog is shown. Code "1029"
                // only shows a message, and any other failure shows nothing.
                if (map.get("msg").equals("success")) {
                    Map map1 = (Map) map.get("data");
                    order_id = map1.get("order_id").toString();
                    order_sn = map1.get("order_sn").toString();
                    // Gson turns a JSON boolean inside a Map into a Boolean, which this cast
                    // unboxes.
                    isSetpaypasswd = (boolean) map1.get("is_paypasswd");
                    // Gson turns JSON numbers inside a Map into Double, so they go through
                    // toString and parseDouble. For example, a balance of 5.0 and an amount of "8"
                    // give 5.0 - 8.0 = -3.0, so isEnough becomes false.
                    yue = Double.parseDouble(map1.get("money").toString());
                    amount = Double.parseDouble(amount1);
                    if ((yue - amount) < 0) {
                        isEnough = false;
                    } else {
                        isEnough = true;
                    }
                    payType = type;
                    // This local title shadows the field of the same name; it is only the label
                    // passed to showPayTypeDialog and then into the payment description.
                    String title;
                    if (payType.equals("video")) {
                        title = "收费视频";
                    } else if (payType.equals("live")) {
                        title = "收费直播";
                    } else if (payType.equals("activity")) {
                        title = "收费活动";
                    } else {
                        title = "收费内容";
                    }
                    showPayTypeDialog(title);
                } else if (map.get("code").equals("1029")) {
                    T.showShort(getContext(), "信用分过低,不能进行支付操作");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /***
     * 支付方式弹框
     */
    private void showPayTypeDialog(final String title) {

        final Dialog dialog = new Dialog(getContext(), R.style.dialog_default_style);
        final View view = View.inflate(dialog.getContext(), R.layout.red_pay_pop, null);
        final PayTypePopViewHolder viewHolder = new PayTypePopViewHolder(view);


        // Tapping a whole row toggles that row's checkbox, which then goes through the exclusivity
        // listener below.
        View.OnClickListener lytClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.yue_lyt:
                        viewHolder.redTypeYueCbx.toggle();
                        break;
                    case R.id.wechat_lyt:
                        viewHolder.redTypeWechatCbx.toggle();
                        break;
                    case R.id.zhifu_lyt:
                        viewHolder.redTypeZhifuCbx.toggle();
                        break;
                }
            }
        };
        // Shows the balance read from the order response, and the amount below comes from the list
        // item.
        viewHolder.yueMathTxt.setText("(" + yue + "元)");
        viewHolder.yueLyt.setOnClickListener(lytClickListener);
        viewHolder.wechatLyt.setOnClickListener(lytClickListener);
        viewHolder.zhifuLyt.setOnClickListener(lytClickListener);

        // Checking one method unchecks the other two, so at most one is ever checked. Unchecking
        // leaves none selected.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.red_type_yue_cbx:
                        if (isChecked) {
                            viewHolder.redTypeWechatCbx.setChecked(false);
                            viewHolder.redTypeZhifuCbx.setChecked(false);
                        }
                        break;
                    case R.id.red_type_wechat_cbx:
                        if (isChecked) {
                            viewHolder.redTypeYueCbx.setChecked(false);
                            viewHolder.redTypeZhifuCbx.setChecked(false);
                        }
                        break;
                    case R.id.red_type_zhifu_cbx:
                        if (isChecked) {
                            viewHolder.redTypeYueCbx.setChecked(false);
                            viewHolder.redTypeWechatCbx.setChecked(false);
                        }
                        break;
                }
            }
        };
        viewHolder.redTypeYueCbx.setOnCheckedChangeListener(checkedChangeListener);
        viewHolder.redTypeWechatCbx.setOnCheckedChangeListener(checkedChangeListener);
        viewHolder.redTypeZhifuCbx.setOnCheckedChangeListener(checkedChangeListener);

        viewHolder.redMoneyAgainTxt.setText("￥" + amount);
        // The dialog closes first, then the checked method decides the path. With nothing checked,
        // the tap just closes the dialog.
        viewHolder.submitAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (viewHolder.redTypeYueCbx.isChecked()) {//余额支付
                    // Balance payment goes to the password keyboard only when the balance covers
                    // the amount; otherwise only the shortfall dialog appears.
                    if (!isEnough) {
                        showPayNoYueDialog();
                    } else {
                        showPayKeyBordDialog(isSetpaypasswd);
                    }
                } else if (viewHolder.redTypeWechatCbx.isChecked()) {//微信
                    // amount + "" formats the double, so 8 becomes "8.0". order_id is passed in
                    // the sign parameter.
                    CreateWxpayOrder(amount + "", order_id, title);
                } else if (viewHolder.redTypeZhifuCbx.isChecked()) {//支付宝
                    CreateAlipayOrder(amount + "", order_id, title);
                }
            }
        });
        // Closing this dialog by any route also hides the progress dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogMaker.dismissProgressDialog();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 提示账户余额不足框
     */
    private void showPayNoYueDialog() {
        // The dialog only shows its layout; no listeners are attached here.
        final Dialog dialog = new Dialog(getContext(), R.style.dialog_default_style);
        final View view = View.inflate(dialog.getContext(), R.layout.red_pay_noyue_pop, null);
        dialog.setContentView(view);
        dialog.show();
    }

    /***
     * 支付密码键盘界面dialog
     */
    private void showPayKeyBordDialog(boolean flag) {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog_default_style);
        final View view = View.inflate(dialog.getContext(), R.layout.red_pay_keybord_pop, null);
        final PayKeyBordViewHolder viewHolder = new PayKeyBordViewHolder(view);
        viewHolder.redMoneyTxt.setText("￥" + amount);
        // Without a payment password set, the dialog only offers to open UpdatePayPwdActivity.
        // With one set, it shows the password grid and a link to reset the password.
        if (!flag) {
            viewHolder.bottomNohaveLyt.setVisibility(View.VISIBLE);
            viewHolder.bottomHaveLyt.setVisibility(View.GONE);
            viewHolder.setPwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UpdatePayPwdActivity.start(getContext());
                }
            });
        } else {
            viewHolder.bottomNohaveLyt.setVisibility(View.GONE);
            viewHolder.bottomHaveLyt.setVisibility(View.VISIBLE);
            viewHolder.forgetPaypwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UpdatePayPwdActivity.start(getContext());
                }
            });
            viewHolder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {

                }

                @Override
                public void onInputFinish(String psw) {
                    dialog.dismiss();
                    pay(psw);
                }
            });
        }

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 支付宝下单并调起支付
     */
    private void CreateAlipayOrder(final String amount,
                                   String sign,
                                   final String title) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(getContext(), null, "支付中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // Sends order_sn with order_id as sign, and the same title as both subject and body.
        helper = WalletDataClient.getInstance().makeAliPay(order_sn, sign, title, title, amount,
                new MyCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Map map = GsonUtils.fromJson(result, Map.class);
                        if (map.get("msg").equals("success")) {
                            alipayOrderInfo = (String) map.get("data");
                            PayUtils.getInstance(getContext());
                            // Mode 2 receives the order string from the response's data field.
                            PayUtils.pay(2, alipayOrderInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }

                    // Only hides the progress dialog; the result of the payment itself arrives
                    // later through onPaySuccess, onPayError or onPayCancel.
                    @Override
                    public void onFinished() {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * 调用微信支付
     */
    private void CreateWxpayOrder(final String amount, String sign, String title) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(getContext(), null, "支付中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        helper = WalletDataClient.getInstance().makeWxPay(order_sn, sign, title, amount,
                new MyCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Map map = GsonUtils.fromJson(result, Map.class);
                        if (map.get("msg").equals("success")) {
                            Map map1 = (Map) map.get("data");
                            PayUtils.getInstance(getContext());
                            // Mode 1 receives the whole response text, not just its data field.
                            PayUtils.pay(1, result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }

                    @Override
                    public void onFinished() {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * 调用余额支付
     */
    private void pay(String pwd) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(getContext(), null, "支付中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // A balance payment is settled by this request alone, so success is handled here rather
        // than through onPaySuccess.
        helper = WalletDataClient.getInstance().yuePay(pwd, order_sn, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").toString().equals("success")) {
                    T.showShort(getContext(), "支付成功");
                    // Refreshes the list so the bought item's is_pay state is reloaded.
                    doRefresh();
                    if(payType.endsWith("video")){
                        Intent intent = new Intent();
                        intent.putExtra("vid", objectId);
                        intent.putExtra("play_url", playUrl);
                        intent.putExtra("title", title);
                        VideoPlayerActivity.startView(getContext(), intent);
                    }else if(payType.endsWith("live")){
                        ChatRoomActivity.start(getContext(), roomId);
                    }
                    // Cleared so a later onPaySuccess does not open the content a second time.
                    payType="";
                } else {
                    // A "msg" of "error" shows the server's data text; any other failure shows
                    // nothing.
                    if (map.get("msg").toString().equals("error")) {
                        String message = map.get("data").toString();
                        T.showShort(getContext(), message);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * Does nothing before ininEven has created the helper, or while a load-more is running.
     * Otherwise it posts autoRefresh to the layout's message queue.
     */
    public void doRefresh() {
        if (mSwipeRefreshHelper == null) {
            return;
        }
        if (mSwipeRefreshHelper.isLoading()) {
            return;
        }
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregisters so pay results stop reaching a fragment whose views have been unbound.
        PayListenerUtils.getInstance(getContext()).removeListener(this);
    }

    /**
     * Acts only when payType is non-empty, that is, when a purchase was started from this
     * fragment. It refreshes the list, opens the bought content, then clears payType.
     */
    @Override
    public void onPaySuccess() {
        if (!TextUtils.isEmpty(payType)) {
            doRefresh();
            if(payType.equals("video")){
                Intent intent1 = new Intent();
                intent1.putExtra("vid", objectId);
                intent1.putExtra("play_url", playUrl);
                intent1.putExtra("title", title);
                VideoPlayerActivity.startView(getContext(), intent1);
            }else if(payType.equals("live")){
                ChatRoomActivity.start(getContext(), roomId);
            }
            payType="";
        }
    }

    @Override
    public void onPayError() {
        // A failed external payment just drops the pending purchase; the order fields stay until
        // the next gopay.
        payType="";
    }

    @Override
    public void onPayCancel() {
        // Clears the pending purchase so a later success callback is ignored.
        payType="";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the player or from a payment screen shows
        // current paid states.
        doRefresh();
    }
}
