/*
 * Shows a paged, pull-to-refresh feed of recommended items and lets the user open or buy them.
 * onfresh reloads page one into the list the adapter shows, and loadMore appends the next page
 * while nowpage tracks the position. A tap opens an item by its type; a paid video or live item
 * not yet bought goes to gopay, which creates an order and opens a chooser for balance or two
 * external channels. The payment fields carry that order between dialogs and callbacks until
 * payType is cleared.
 */
package com.garravia.mobile.main.fragment.information.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.jungly.gridpasswordview.GridPasswordView;
import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.activity.ChatRoomActivity;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.fragment.information.adapter.ReinforAdapter;
import com.garravia.mobile.main.fragment.information.bean.RecommendInformationBean;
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

//推荐资讯

public class RecommendInformationFragment extends Fragment implements PayResultListener, SwipeRefreshHelper.OnSwipeRefreshListener,
        OnLoadMoreListener, AdapterView.OnItemClickListener {
    /**
     * Set by the generated view binder when onCreateView binds the layout, and set back to null by
     * unbind in onDestroyView.
     */
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter is handed this same list object, so onfresh replacing its contents and loadMore
     * appending to it show up after notifyDataSetChanged; onItemClick reads entries by list
     * position.
     */
    List<RecommendInformationBean.DataBean> list = new ArrayList<>();
    ReinforAdapter adapter;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    String num = "10";
    /**
     * One-based number of the last page requested; onfresh resets it to 1, loadMore raises it
     * before asking, and its onError lowers it again.
     */
    int nowpage = 1;
    private static final String TAG = "TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_information, container, false);
        // Registers this fragment so that onPaySuccess, onPayCancel and onPayError can reach it
        // after a WeChat or Alipay payment, until onDestroyView removes it.
        PayListenerUtils.getInstance(getContext()).addListener(this);
        // Binding must come before initEven, which uses lv and swipeRefreshLayout, and initEven
        // before doRefresh, which returns at once while mSwipeRefreshHelper is still null.
        ButterKnife.bind(this, view);
        initEven();
        doRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Undoes the addListener in onCreateView, so payment results no longer reach a fragment
        // whose views are gone.
        PayListenerUtils.getInstance(getContext()).removeListener(this);
    }

    /**
     * Connects adapter, refresh helper and list view once per created view, with this fragment as
     * refresh, load-more and item-click listener.
     */
    private void initEven() {
        adapter = new ReinforAdapter(getContext());
        adapter.setList(list);

        // The helper calls back onfresh and loadMore on this fragment, since it implements both
        // listener interfaces.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);

        // An empty View as footer gives the list one row more than the data, which is why
        // onItemClick checks the position; it is added before setAdapter, as older ListView
        // versions require.
        lv.addFooterView(new View(getActivity()));
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * Starts a refresh as if the user had pulled. It does nothing before initEven has made the
     * helper, or while the helper reports a load in progress.
     */
    public void doRefresh() {
        if (mSwipeRefreshHelper == null) {
            return;
        }
        if (mSwipeRefreshHelper.isLoading()) {
            return;
        }
        // Posting defers autoRefresh to a later turn of the main thread's message queue, after the
        // work now running, such as creating this view.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onfresh() {
        // Refresh always restarts paging: if three pages were loaded, nowpage goes from 3 back to
        // 1 and the next loadMore asks for page 2.
        nowpage = 1;
        InformationDataClient.getInstance().newsRecommendList(Preferences.getUserId(), num, nowpage + "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                RecommendInformationBean bean = GsonUtils.fromJson(result, RecommendInformationBean.class);
                if (bean != null) {
                    if (bean.getMsg().equals("success")) {
                        if (bean.getData() != null) {
                            // An empty first page leaves whatever the list showed before in place
                            // rather than clearing it.
                            if (bean.getData().size() != 0) {
                                list.clear();
                                list.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A reply whose msg is not success shows its code and leaves the list
                        // unchanged.
                        showToast("error:" + bean.getCode());
                    }
                } else {
                    showToast("获取对象为空");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or error. Re-enabling load-more undoes a
                // loadMoreComplete(false) from an earlier empty page, so the feed can page again
                // from page 2.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });
    }

    @Override
    public void loadMore() {
        // Raised before the request so it asks for the next page: right after a refresh nowpage is
        // 1, and this call requests page 2 with num 10.
        nowpage++;
        InformationDataClient.getInstance().newsRecommendList(Preferences.getUserId(), num, nowpage + "", new MyCallBack<String>() {
            // Belongs to this one request; it only turns false when the server answers success
            // with an empty page.
            boolean hasMore = true;

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                RecommendInformationBean bean = GsonUtils.fromJson(result, RecommendInformationBean.class);
                if (bean != null) {
                    if (bean.getMsg().equals("success")) {
                        if (bean.getData() != null) {
                            if (bean.getData().size() != 0) {
                                list.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends paging: hasMore false reaches
                                // loadMoreComplete in onFinished, and nowpage keeps the empty
                                // page's number until the next refresh resets it.
                                hasMore = false;
                                showToast("没有下一页了");
                            }
                        }
                    } else {
                        showToast("error:" + bean.getCode());
                    }
                } else {
                    showToast("获取对象为空");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The failed page is requested again on the next load-more.
                nowpage--;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Passing false after an empty page stops load-more until the next refresh.
                mSwipeRefreshHelper.loadMoreComplete(hasMore);
            }
        });
    }


    void showToast(String info) {
        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
    }
    
    
    
    //----------------------------支付相关----------------------------
double amount;//订单金额
/**
 * These fields carry one payment through its steps: gopay fills them from the created order, the
 * chooser and keypad dialogs read them, and pay or onPaySuccess reads objectId, title, roomId and
 * payType to open the bought content.
 */
String objectId;//对象id
String playUrl;//播放地址
String order_id;//订单id
String order_sn;//订单sn
double yue;//余额
/**
 * Decides which bottom section the password keypad shows; it starts true and gopay overwrites it
 * from the order reply.
 */
boolean isSetpaypasswd = true;//是否设置支付密码
    boolean isEnough=true;
 /**
  * Handle of the request now in flight; each progress dialog's cancel listener cancels it and
  * clears the field, and every new request replaces it.
  */
 Http.Helper helper;
    /**
     * Empty means no payment is pending, so onPaySuccess does nothing; gopay sets the content
     * kind, and success, cancel and error all clear it.
     */
    String payType="";
String roomId;
String title;
String alipayOrderInfo;
    /**
     * Starts paying for one item: shows a cancelable progress dialog, has the server create an
     * order for the object, then stores order, balance and price in the fields and opens the
     * chooser. money is the price as text.
     */
    private void gopay(String pay_type,String objectid,String money) {
        // Clears any progress dialog still open from an earlier step before showing a new one.
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(getContext(), null, "跳转支付", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Backing out of the dialog cancels the pending request once and drops the handle,
                // so a later cancel finds null and does nothing.
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        objectId=objectid;
        helper = InformationDataClient.getInstance().ceateOrder(pay_type, objectid, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsed into a plain Map, so JSON numbers arrive as Double; money goes through
                // toString and parseDouble, and is_paypasswd must be a JSON boolean for the cast.
                Map rmap = GsonUtils.fromJson(result, Map.class);
                if(rmap.get("msg").equals("success")){
                    Map map1=(Map)rmap.get("data");
                    order_id=map1.get("order_id").toString();
                    order_sn=map1.get("order_sn").toString();
                    isSetpaypasswd=(boolean) map1.get("is_paypasswd");
                    yue= Double.parseDouble(map1.get("money").toString());
                    amount=Double.parseDouble(money);
                    // Example: balance 5.0 against a price of "8.00" gives 5.0 - 8.0 = -3.0, so
                    // isEnough is false; a balance of exactly 8.0 gives 0 and counts as enough.
                    if(yue-amount<0) {
                        isEnough=false;
                    }else{
                        isEnough=true;
                    }
                    payType=pay_type;
                    // This local shadows the title field, which keeps the value set in
                    // onItemClick; the text chosen here only reaches the chooser.
                    String title="";
                    if(payType.equals("video")){
                        title="收费视频";
                    }else if(payType.equals("live")){
                        title="收费直播";
                    }else if(payType.equals("activity")) {
                        title="收费活动";
                    }else
                    {
                        title="收费内容";
                    }
                    showPayTypeDialog(title);
                }else if(rmap.get("code").equals("1029")){
                    showToast("信用分过低,不能进行支付操作");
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

    /**
     * Builds the payment-method chooser: rows toggle their boxes, the check listener keeps at most
     * one ticked, and submit sends the order to the ticked method; with none ticked, submit does
     * nothing and the dialog stays.
     */
    private void showPayTypeDialog(String title) {
        Dialog redPayTypeDialog = new Dialog(getContext(), R.style.dialog_default_style);
        Context context = redPayTypeDialog.getContext();
        View payTypelayout = LayoutInflater.from(context).inflate(R.layout.red_pay_pop,null,false);
        PayTypePopViewHolder holder = new PayTypePopViewHolder(payTypelayout);
        View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap toggles its box, so tapping a ticked row unticks it and can leave no
                // method chosen.
                switch (v.getId()){
                    case R.id.yue_lyt:
                        holder.redTypeYueCbx.toggle();
                        break;
                    case R.id.wechat_lyt:
                        holder.redTypeWechatCbx.toggle();
                        break;
                    case R.id.zhifu_lyt:
                        holder.redTypeZhifuCbx.toggle();
                        break;
                }
            }
        };
        holder.yueMathTxt.setText("("+yue+"元)");
        holder.yueLyt.setOnClickListener(optionClickListener);
        holder.wechatLyt.setOnClickListener(optionClickListener);
        holder.zhifuLyt.setOnClickListener(optionClickListener);
        CompoundButton.OnCheckedChangeListener payCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a box turning on clears the other two; those untick calls come back here
                // with isChecked false and change nothing. Example: with balance ticked, tapping
                // the third row ticks it and unticks balance.
                switch (buttonView.getId()){
                    case R.id.red_type_yue_cbx:
                        if(isChecked){
                            holder.redTypeWechatCbx.setChecked(false);
                            holder.redTypeZhifuCbx.setChecked(false);
                        }
                        break;
                    case R.id.red_type_wechat_cbx:
                        if(isChecked){
                            holder.redTypeYueCbx.setChecked(false);
                            holder.redTypeZhifuCbx.setChecked(false);
                        }
                        break;
                    case R.id.red_type_zhifu_cbx:
                        if (isChecked){
                            holder.redTypeYueCbx.setChecked(false);
                            holder.redTypeWechatCbx.setChecked(false);
                        }
                        break;
                }
            }
        };
        holder.redTypeYueCbx.setOnCheckedChangeListener(payCheckListener);
        holder.redTypeWechatCbx.setOnCheckedChangeListener(payCheckListener);
        holder.redTypeZhifuCbx.setOnCheckedChangeListener(payCheckListener);
        holder.redMoneyAgainTxt.setText("￥"+amount);
        holder.submitAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.redTypeYueCbx.isChecked()){ //余额支付
                    // A short balance opens a notice on top and keeps the chooser open, so another
                    // method can be picked.
                    if(!isEnough) {
                        showPayNoYueDialog();
                    }else {
                        redPayTypeDialog.dismiss();
                        // Passes the password flag from the order reply, which decides whether the
                        // keypad or a set-password prompt appears.
                        showPayKeyBordDialog(isSetpaypasswd);
                    }
                }else if(holder.redTypeWechatCbx.isChecked()){ //微信支付
                    redPayTypeDialog.dismiss();
                    // The order id goes in as the objectid argument, and this method's title
                    // parameter, the chooser heading, as the remark.
                    CreateWxpayOrder(amount+"",order_id, title);
                }else if(holder.redTypeZhifuCbx.isChecked()){ //支付宝支付
                    redPayTypeDialog.dismiss();
                    CreateAlipayOrder(amount+"",order_id, title);
                }
            }
        });

        redPayTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogMaker.dismissProgressDialog();
            }
        });
        redPayTypeDialog.setContentView(payTypelayout);
        redPayTypeDialog.show();
    }

    private void showPayNoYueDialog() {
        Dialog dialog = new Dialog(getContext(),R.style.dialog_default_style);
        Context context = dialog.getContext();
        View payNoYueView = LayoutInflater.from(context).inflate(R.layout.red_pay_noyue_pop,null,false);
        dialog.setContentView(payNoYueView);
        dialog.show();
    }

    /**
     * Shows the amount and one of two bottom sections: a set-password link when no payment
     * password exists, else the digit grid and a forgot link; both links close the dialog and open
     * UpdatePayPwdActivity.
     */
    private void showPayKeyBordDialog(boolean isSetpaypasswd) {
        Dialog dialog = new Dialog(getContext(),R.style.dialog_default_style);
        Context context = dialog.getContext();
        View layoutView = LayoutInflater.from(context).inflate(R.layout.red_pay_keybord_pop,null,false);
        PayKeyBordViewHolder viewHolder = new PayKeyBordViewHolder(layoutView);
        viewHolder.redMoneyTxt.setText("￥"+amount);
        if(!isSetpaypasswd){ //未设置支付密码
            viewHolder.bottomNohaveLyt.setVisibility(View.VISIBLE);
            viewHolder.bottomHaveLyt.setVisibility(View.GONE);
            viewHolder.setPwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UpdatePayPwdActivity.start(getContext());
                }
            });
        }else{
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
        dialog.setContentView(layoutView);
        dialog.show();
    }

    /***
     * 获取支付宝订单信息
     */
    private void CreateAlipayOrder(String money,String objectid,String remark) {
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
        helper = WalletDataClient.getInstance().makeAliPay(order_sn,objectid, remark, remark, money, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map1 = GsonUtils.fromJson(result, Map.class);
                if (map1.get("msg").equals("success")) {
                    alipayOrderInfo = (String) map1.get("data");
                    PayUtils.getInstance(getContext());
                    PayUtils.pay(2, alipayOrderInfo);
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

    /***
     * 获取微信订单信息
     */
    private void CreateWxpayOrder(String money,String objectid,String remark) {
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
        helper = WalletDataClient.getInstance().makeWxPay(order_sn,objectid, remark, money, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map1 = GsonUtils.fromJson(result, Map.class);
                if (map1.get("msg").equals("success")) {
                    Map data = (Map) map1.get("data");
                    PayUtils.getInstance(getContext());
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
     * 余额支付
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
        helper = WalletDataClient.getInstance().yuePay(pwd, order_sn, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map1 = GsonUtils.fromJson(result, Map.class);
                if (map1.get("msg").toString().equals("success")) {
                    T.showShort(getContext(), "支付成功");
                    doRefresh();
                    if(payType.endsWith("video")){
                        Intent intent = new Intent();
                        intent.putExtra("vid", objectId);
                        intent.putExtra("play_url",playUrl);
                        intent.putExtra("title",title);
                        VideoPlayerActivity.startView(getContext(), intent);
                    }else if(payType.endsWith("live")){
                        ChatRoomActivity.start(getContext(),roomId);
                    }
                    payType="";
                } else if (map1.get("msg").toString().equals("error")) {
                    String map = map1.get("data").toString();
                    T.showShort(getContext(), map);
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

    @Override
    public void onPaySuccess() {
        if(!TextUtils.isEmpty(payType)){
            doRefresh();
            if(!TextUtils.isEmpty(payType)){
                if(payType.equals("video")){
                    Intent intent = new Intent();
                    intent.putExtra("vid", objectId);
                    intent.putExtra("play_url",playUrl);
                    intent.putExtra("title",title);
                    VideoPlayerActivity.startView(getContext(), intent);
                }else if(payType.equals("live")){
                    ChatRoomActivity.start(getContext(),roomId);
                }
            }
            payType="";
        }
    }

    @Override
    public void onPayCancel() {
        payType="";
    }

    @Override
    public void onPayError() {
        payType="";
    }
//----------------------------支付相关----------------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//1 资讯、2视频、3活动、4直播
        // Drops taps on the empty footer row: with 10 items the footer sits at position 10, and 10
        // > 9 returns.
        if (position > list.size() - 1) {return;}
        if (Utils.isVisitors(getActivity())) {return;}

        RecommendInformationBean.DataBean bean = list.get(position);
        // Types are compared as strings, so any value outside "1" to "4" falls through and the tap
        // does nothing.
        if (bean.getType().equals("1")) {
            InformationDetailActivity.start(getContext(), bean.getObject_id());
        } else if (bean.getType().equals("2")) {
            // Stored before gopay so pay and onPaySuccess can pass the title to the player.
            title=bean.getTitle();
            Intent intent = new Intent();
            intent.putExtra("vid", bean.getObject_id());
            intent.putExtra("title", bean.getTitle());
            // Only an item with is_cost "1" that is not yet paid goes to gopay; free or already
            // paid videos open directly.
            if(bean.getIs_cost().equals("1")){//收费
                if(bean.isIs_pay()){
                    VideoPlayerActivity.startView(getContext(), intent);
                }else{
                    gopay("video",bean.getObject_id(),bean.getAmount());
                }
            }else{
                VideoPlayerActivity.startView(getContext(), intent);
            }
        } else if (bean.getType().equals("3")) {
            ActivityDetailActivity.start(getActivity(), new Intent().putExtra("aid",bean.getObject_id()));
        } else if (bean.getType().equals("4")) {
            if (Utils.isVisitors(getActivity())) {return;}
            if(bean.getIs_cost().equals("1")){//收费
                if(bean.isIs_pay()){
                    ChatRoomActivity.start(getContext(),bean.getRoomid());
                }else{
                    // The room id is kept in the field because the room opens only after payment,
                    // in pay or onPaySuccess.
                    roomId=bean.getRoomid();
                    gopay("live",bean.getObject_id(),bean.getAmount());
                }
            }else{
                ChatRoomActivity.start(getContext(),bean.getRoomid());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one each time the fragment resumes, for example on return from a detail
        // page or payment screen; doRefresh skips it while a load is running.
        doRefresh();
    }

}
