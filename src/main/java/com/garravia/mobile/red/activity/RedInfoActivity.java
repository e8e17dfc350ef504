/*
 * Shows the result of one red packet: a header with sender, title, amount and status and, for
 * group packets, a list of who claimed how much. start puts the packet id, type, title and sender
 * into the intent. onCreate binds the views, reads those extras, builds the list and header, then
 * posts an automatic refresh. onfresh fetches page one through RedDataClient and parses it as a
 * person or group bean depending on rTypeStr. It then fills the header and, for groups, replaces
 * the list rows. isTeamLuckyRed and isEnd are set while the group header is filled, and they
 * decide whether each row shows the lucky marker.
 */
package com.garravia.mobile.red.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.red.bean.RedP2pResultBean;
import com.garravia.mobile.red.bean.RedTeamResultBean;
import com.garravia.mobile.red.http.RedDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedInfoActivity extends BaseActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.parent_lyt)
    LinearLayout parentLyt;
    View headView;
    RedHeadViewHolder redHeadViewHolder;
    List<RedTeamResultBean.DataBean.BonusBean> list;
    CommonAdapter commonAdapter;
    /**
     * nowPage is reset to 1 by onfresh and raised by loadMore; num is the page size sent with
     * every request.
     */
    int nowPage = 1;
    int num = 20;
    String rid;
    String rTypeStr;
    String titleStr;
    String fromName;
    String fromAccid;
    /**
     * isTeamLuckyRed and isEnd are written only in setTeamHead and read in the adapter's convert;
     * nothing in this class sets isEnd back to false.
     */
    boolean isTeamLuckyRed;
    boolean isEnd;
    SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * rType 0 opens a one-to-one packet view and any positive value opens a group view; initIntent
     * turns the number into the string that requests send.
     */
    public static void start(Context context, String rid, int rType, String title, String fromName, String fromAccid) {
        Intent intent = new Intent();
        intent.setClass(context, RedInfoActivity.class);
        intent.putExtra("rid", rid);
        intent.putExtra("rtype", rType);
        intent.putExtra("title", title);
        intent.putExtra("fromName", fromName);
        intent.putExtra("fromAccid", fromAccid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_info);
        ButterKnife.bind(this);
        initIntent();
        initView();
        doRefresh();

    }

    private void initIntent() {
        rid = getIntent().getStringExtra("rid");
        titleStr = getIntent().getStringExtra("title");
        fromName = getIntent().getStringExtra("fromName");
        fromAccid = getIntent().getStringExtra("fromAccid");
        // -1 is the default when the extra is absent, so it also marks a missing type.
        int rtype = getIntent().getIntExtra("rtype", -1);
        if (!TextUtils.isEmpty(rid) && rtype != -1) {
            // For example, rtype 0 gives "person" and rtype 5 gives "group".
            if (rtype == 0)
                rTypeStr = "person";
            else if (rtype > 0)
                rTypeStr = "group";
        } else {
            // Shows the error toast and backs out when rid is empty or the type was not passed.
            T.showShort(RedInfoActivity.this, "参数错误");
            onBackPressed();
        }
    }

    private void initView() {
        title.setText("红包");
        // Paints the title text with the shader that Utils.getLin builds for this view.
        title.getPaint().setShader(Utils.getLin(title));
        list = new ArrayList<>();
        // The adapter wraps the same list instance that onfresh clears and refills, so
        // notifyDataSetChanged is enough to redraw the rows.
        commonAdapter = new CommonAdapter<RedTeamResultBean.DataBean.BonusBean>(RedInfoActivity.this, R.layout.red_info_item, list) {
            @Override
            public void convert(ViewHolder holder, RedTeamResultBean.DataBean.BonusBean item, int position) {
                holder.setText(R.id.red_money_txt, item.getMoney() + "元");
                holder.setText(R.id.red_name_txt, item.getUname());
                Glide.with(RedInfoActivity.this).load(item.getIcon()).error(R.mipmap.icon_head).into((ImageView) holder.getView(R.id.head_image));
                // create_date is parsed by TimeUtil and shown as month-day hour:minute, for
                // example "03-14 09:05".
                Date date = TimeUtil.getDateByStringTime(item.getCreate_date());
                holder.setText(R.id.red_time_txt, new SimpleDateFormat("MM-dd HH:mm").format(date));
                // The lucky marker shows only when the packet is a lucky group packet, it has
                // ended and the row's best_redpack is "1". With isTeamLuckyRed true and isEnd
                // false, every row hides it. When isTeamLuckyRed is false, visibility is left as
                // the layout or a recycled row had it.
                if (isTeamLuckyRed) {
                    if (isEnd) {
                        if (item.getBest_redpack().equals("1")) {
                            holder.setVisible(R.id.red_lucky_img, true);
                        } else
                            holder.setVisible(R.id.red_lucky_img, false);
                    } else
                        holder.setVisible(R.id.red_lucky_img, false);
                }
            }
        };
        // The header starts hidden and becomes visible only after setP2pHead or setTeamHead fills
        // it, so empty placeholders never show before the first response.
        headView = View.inflate(this, R.layout.red_info_header, null);
        headView.setVisibility(View.GONE);
        redHeadViewHolder = new RedHeadViewHolder(headView);
        initHeader(redHeadViewHolder);
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        lv.addHeaderView(headView);
        lv.addFooterView(new View(this));
        lv.setAdapter(commonAdapter);
        lv.setOnItemClickListener(null);
        // The helper routes a pull-down to onfresh and a scroll to the end to loadMore through the
        // listeners set below.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
    }

    private void initHeader(RedHeadViewHolder redHeadViewHolder) {
        redHeadViewHolder.nameTxt.getPaint().setShader(Utils.getLin(redHeadViewHolder.nameTxt));
        redHeadViewHolder.finalTxt.getPaint().setShader(Utils.getLin(redHeadViewHolder.finalTxt));
    }

    private void doRefresh() {
        // Posting defers autoRefresh until after onCreate returns and the layout has been attached
        // and measured.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    /**
     * Holds the header's views; its own ButterKnife.bind call fills them from the inflated header
     * view.
     */
    static class RedHeadViewHolder {
        @Bind(R.id.head_image)
        HeadImageView headImage;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.red_title_txt)
        TextView redTitleTxt;
        @Bind(R.id.red_money_txt)
        TextView redMoneyTxt;
        @Bind(R.id.final_txt)
        TextView finalTxt;
        @Bind(R.id.red_info_lyt)
        RelativeLayout redInfoLyt;
        @Bind(R.id.red_info_txt)
        TextView redInfoTxt;

        RedHeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills the header for a one-to-one packet and hides the group summary row. From the sender's
     * side, status "0" and "1" show the total and "2" shows ¥0.00 as expired. From the recipient's
     * side, "1" shows the received money and "2" shows expired. Any other combination leaves the
     * amount and status text as they were.
     */
    private void setP2pHead(RedP2pResultBean.DataBean data) {
        redHeadViewHolder.headImage.loadBuddyAvatar(fromAccid);
        redHeadViewHolder.nameTxt.setText(fromName + "的红包");
        redHeadViewHolder.redTitleTxt.setText(titleStr);
        redHeadViewHolder.redInfoLyt.setVisibility(View.GONE);
        if (rTypeStr.equals("person")) {
            // Comparing from_uid with the stored user id decides whether the current user sent the
            // packet or received it.
            if (data.getFrom_uid().equals(Preferences.getUserId())) {
                if (data.getStatus().equals("0")) {
                    redHeadViewHolder.redMoneyTxt.setText("￥" + data.getTotal_money());
                    redHeadViewHolder.finalTxt.setText("红包未被领取");
                } else if (data.getStatus().equals("1")) {
                    redHeadViewHolder.redMoneyTxt.setText("￥" + data.getTotal_money());
                    redHeadViewHolder.finalTxt.setText("红包已被领取");
                } else if (data.getStatus().equals("2")) {
                    redHeadViewHolder.redMoneyTxt.setText("￥0.00");
                    redHeadViewHolder.finalTxt.setText("红包已过期");
                }
            } else {
                if (data.getStatus().equals("1")) {
                    redHeadViewHolder.redMoneyTxt.setText("￥" + data.getMoney());
                    redHeadViewHolder.finalTxt.setText("已存入钱包");
                } else if (data.getStatus().equals("2")) {
                    redHeadViewHolder.redMoneyTxt.setText("￥0.00");
                    redHeadViewHolder.finalTxt.setText("红包已过期");
                }
            }
        }
        headView.setVisibility(View.VISIBLE);
    }

    private void setTeamHead(RedTeamResultBean.DataBean data) {
        redHeadViewHolder.headImage.loadBuddyAvatar(fromAccid);
        redHeadViewHolder.nameTxt.setText(fromName + "的红包");
        redHeadViewHolder.redTitleTxt.setText(titleStr);
        redHeadViewHolder.redInfoLyt.setVisibility(View.VISIBLE);
        // Summary line, for example 5 packets totalling 10.00 yuan.
        redHeadViewHolder.redInfoTxt.setText(data.getRedpack_count()
                + "个红包，共计" + data.getMoney() + "元");
        // Only "1" and "2" change the flag; any other redpack_type keeps its earlier value.
        if (data.getRedpack_type().equals("1"))
            isTeamLuckyRed = true;
        else if (data.getRedpack_type().equals("2"))
            isTeamLuckyRed = false;
        // Status "0" and "1" both show the current user's share, or the all-claimed text when
        // nowUserMoney is empty. Only "1" also sets isEnd, which lets the rows show the lucky
        // marker. Status "2" clears the amount and shows expired.
        if (rTypeStr.equals("group")) {
            if (data.getStatus().equals("0")) {
                if (TextUtils.isEmpty(data.getNowUserMoney())) {
                    redHeadViewHolder.redMoneyTxt.setText("");
                    redHeadViewHolder.finalTxt.setText("红包已被领完");
                } else {
                    redHeadViewHolder.redMoneyTxt.setText("￥" + data.getNowUserMoney());
                    redHeadViewHolder.finalTxt.setText("已存入钱包");
                }
            } else if (data.getStatus().equals("1")) {
                isEnd = true;
                if (TextUtils.isEmpty(data.getNowUserMoney())) {
                    redHeadViewHolder.redMoneyTxt.setText("");
                    redHeadViewHolder.finalTxt.setText("红包已被领完");
                } else {
                    redHeadViewHolder.redMoneyTxt.setText("￥" + data.getNowUserMoney());
                    redHeadViewHolder.finalTxt.setText("已存入钱包");
                }
            } else if (data.getStatus().equals("2")) {
                redHeadViewHolder.redMoneyTxt.setText("");
                redHeadViewHolder.finalTxt.setText("红包已过期");
            }
        }
        headView.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts from page one. For group packets, setTeamHead runs before the rows are replaced, so
     * isTeamLuckyRed and isEnd are already set when notifyDataSetChanged redraws them.
     */
    @Override
    public void onfresh() {
        nowPage = 1;
        RedDataClient.getInstance().redResult(rid, rTypeStr, nowPage, num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A person response only updates the header; the list is not touched.
                if (rTypeStr.equals("person")) {
                    RedP2pResultBean bean = GsonUtils.fromJson(result, RedP2pResultBean.class);
                    if (bean.getMsg().equals("success")) {
                        if (bean.getData() != null)
                            setP2pHead(bean.getData());
                    }
                } else if (rTypeStr.equals("group")) {
                    RedTeamResultBean bean = GsonUtils.fromJson(result, RedTeamResultBean.class);
                    if (bean.getMsg().equals("success")) {
                        if (bean.getData() != null) {
                            setTeamHead(bean.getData());
                            // The rows are replaced only when bonus is non-empty and its first
                            // entry is non-null; otherwise the rows from earlier stay on screen.
                            if (bean.getData().getBonus() != null && bean.getData().getBonus().size() != 0)
                                if (bean.getData().getBonus().get(0) != null) {
                                    list.clear();
                                    list.addAll(bean.getData().getBonus());
                                    commonAdapter.notifyDataSetChanged();
                                }
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the refresh indicator started by autoRefresh or by a user pull.
                mSwipeRefreshHelper.refreshComplete();
            }
        });

    }

    @Override
    public void loadMore() {
        // nowPage is raised before the request, so the first load-more after a refresh asks for
        // page 2 with num rows.
        nowPage++;
        RedDataClient.getInstance().redResult(rid, rTypeStr, nowPage, num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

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

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back view is bound to this handler; it closes the screen as the system back key
        // does.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the activity's view references that ButterKnife set in onCreate.
        ButterKnife.unbind(this);
    }
}
