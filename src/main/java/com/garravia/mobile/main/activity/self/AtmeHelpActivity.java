/*
 * Lists the help requests addressed to the user, page by page, with pull-to-refresh and load-more.
 * initView builds the row adapter over list and hooks up a SwipeRefreshHelper. A refresh resets
 * nowPage to 1 and calls getHelpMe, which replaces the whole list, while load-more fetches the
 * next page and appends it. nowPage, hasMore and refreshSeq are shared between the two paths, and
 * refreshSeq lets a load-more reply that arrives after a newer refresh be recognized and dropped.
 * Tapping a row opens its detail screen by id.
 */
package com.garravia.mobile.main.activity.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.msgbox.data.MsgClient;
import com.garravia.mobile.main.msgbox.entity.QiuzhuwoEntity;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.HtmlRegexpUtil;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 求助我的
 */

public class AtmeHelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AtmeHelpActivity.class);
        context.startActivity(intent);
    }

    RelativeLayout back;
    TextView title;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page last requested. It starts at 1 and moves back when a load-more fails or comes back
     * empty.
     */
    private int nowPage = 1;
    /**
     * Generation counter raised by each refresh. A load-more remembers the value it started with
     * and only touches list or nowPage if that value still matches.
     */
    private int refreshSeq = 0;
    private int num = 10;
    /**
     * Passed to loadMoreComplete; it becomes false once a page comes back empty, so the helper can
     * stop offering more.
     */
    private boolean hasMore = true;
    List<QiuzhuwoEntity.DataBean> list;
    CommonAdapter commonAdapter;
    SwipeRefreshHelper mSwipeRefreshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atme_help);
        ButterKnife.bind(this);
        initView();
        doRefresh();
    }

    private void initView() {
        title.setText("求助我的");
        list = new ArrayList<>();
        // The adapter holds the same list object that the callbacks change, so they must modify it
        // in place and call notifyDataSetChanged rather than replace it.
        commonAdapter = new CommonAdapter<QiuzhuwoEntity.DataBean>(getApplicationContext(), R.layout.atme_help_listview_item, list) {

            @Override
            protected void convert(ViewHolder holder, QiuzhuwoEntity.DataBean item, int position) {
                final RoundAngleImageView ava = holder.getView(R.id.ava);
                TextView author = holder.getView(R.id.author);
                TextView type = holder.getView(R.id.type);
                ImageView vip = holder.getView(R.id.vip);
                TextView lawname = holder.getView(R.id.law_name);
                TextView time = holder.getView(R.id.time);
                TextView titletxt = holder.getView(R.id.title);
                TextView conttent = holder.getView(R.id.content);
                TextView major = holder.getView(R.id.major_txt);
                TextView view_num = holder.getView(R.id.view_num);
                TextView answernum = holder.getView(R.id.comment_sums);
                TextView reward = holder.getView(R.id.reward_txt);
                String law_name = "";
                titletxt.setText(Html.fromHtml(item.getTitle()));

                String color_content = item.getContent();
                // Empty or null content shows as blank; otherwise replaceImg is applied to the
                // text before it is set.
                conttent.setText(!TextUtils.isEmpty(color_content) ? HtmlRegexpUtil.replaceImg(color_content) : "");

                // Rows with author info get a role label and an institution chosen by author type:
                // 1 is a lawyer with a firm, 2 is legal staff with a company, 3 is a scholar with
                // a school, and 5 is an ordinary user with a company. Any other value is a visitor
                // with no institution. Anonymous rows, where is_nym is "1", blank both fields.
                // Rows without author info show an official label and a fixed institution.
                if(item.getAuthor_info()!=null){
                    if (!item.getIs_nym().equals("1")) {
                        switch (Integer.parseInt(item.getAuthor_info().getType())) {
                            case 1:
                                type.setText("律师");
                                law_name = item.getAuthor_info().getLaw_name();
                                break;
                            case 2:
                                type.setText("法务");
                                law_name = item.getAuthor_info().getCompany();
                                break;
                            case 3:
                                type.setText("学者");
                                law_name = item.getAuthor_info().getSchool();
                                break;
                            case 5:
                                type.setText("普通用户");
                                law_name = item.getAuthor_info().getCompany();
                                break;
                            default:
                                type.setText("游客");
                                break;
                        }
                    } else {
                        type.setText("");
                    }
                    if (item.getIs_nym().equals("1")) {
                        lawname.setText("");
                    } else {
                        lawname.setText(law_name);
                    }
                }else{
                    type.setText("官方");
                    lawname.setText("示例机构");
                }



                // Anonymous rows get the default head and an anonymous name. Non-anonymous rows
                // without author info use the logo image. All other rows load the author's icon,
                // falling back to the default head when the URL is empty or the load fails.
                if (item.getIs_nym().equals("1")) {
                    author.setText("匿名用户");
                    Picasso.with(AtmeHelpActivity.this).load(R.mipmap.icon_head).into(ava);

                } else {
                    if(item.getAuthor_info()==null){
                        author.setText("律携");
                        Picasso.with(AtmeHelpActivity.this).load(R.mipmap.icon_logo_head).error(R.mipmap.icon_logo_head).into(ava);
                    }else{
                        author.setText(item.getAuthor_info().getUname());
                        if (Utils.isEmpty(item.getAuthor_info().getIcon())) {
                            Picasso.with(AtmeHelpActivity.this).load(R.mipmap.icon_head).error(R.mipmap.icon_head).into(ava);
                        } else {
                            Picasso.with(AtmeHelpActivity.this).load(item.getAuthor_info().getIcon()).error(R.mipmap.icon_head).into(ava);
                        }
                    }
                }

                Date date = null;
                try {
                    // send_time holds seconds, so it is multiplied by 1000 to get the milliseconds
                    // Date expects. Only the ParseException from friendlyFormat is caught here.
                    date = new Date(Long.parseLong(item.getSend_time()) * 1000);
                    time.setText(TimeUtils.friendlyFormat(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The vip badge shows only for a non-anonymous row with author info whose status
                // is "1".
                if (item.getAuthor_info() == null) {
                    vip.setVisibility(View.GONE);
                } else {
                    if (item.getIs_nym().equals("1")) {
                        vip.setVisibility(View.GONE);
                    } else if (item.getAuthor_info().getStatus().equals("1")) {
                        vip.setVisibility(View.VISIBLE);
                    } else {
                        vip.setVisibility(View.GONE);
                    }
                }

                answernum.setText(item.getComment_sums().getCounts());
                view_num.setText(item.getViews());
                // A reward of exactly "0.00" shows nothing; any other value gets a yuan sign in
                // front.
                if (item.getReward_money().equals("0.00")) {
                    reward.setText("");
                } else {
                    reward.setText("￥" + item.getReward_money());
                }

                // Major names are trimmed and joined with slashes between hash marks, so "Tax "
                // and "Labor" give "#Tax/Labor#". When major is null, the text is left as it was.
                if (item.getMajor() != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("#");
                    for (int i = 0; i < item.getMajor().size(); i++) {
                        if (i == 0) {
                            stringBuilder.append(item.getMajor().get(i).getMajor_name().trim());
                        } else {
                            stringBuilder.append("/" + item.getMajor().get(i).getMajor_name().trim());
                        }
                    }
                    stringBuilder.append("#");
                    major.setText(stringBuilder.toString());
                }
            }
        };
        // The empty footer view adds one extra adapter position after the last row, which
        // onItemClick has to skip.
        lv.addFooterView(new View(this));
        lv.setAdapter(commonAdapter);
        lv.setOnItemClickListener(this);


        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // A refresh restarts at page 1 and raises refreshSeq, so any load-more still in
                // flight is treated as stale.
                nowPage = 1;
                refreshSeq++;
                getHelpMe();
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // temp_page and seq capture the state at request time, so a failed or empty page
                // can roll nowPage back without undoing a refresh that happened in the meantime.
                // Example: at page 2 with seq 0, load-more asks for page 3. A pull-refresh then
                // sets page 1 and seq 1, so when page 3 arrives the seq differs and nothing is
                // appended or restored.
                final int temp_page = nowPage;
                final int seq = refreshSeq;
                nowPage++;
                hasMore = true;
                MsgClient.getInstance().getData(2, 5, nowPage, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        QiuzhuwoEntity qiuzhuwoEntity = GsonUtils.fromJson(result, QiuzhuwoEntity.class);

                        if (qiuzhuwoEntity != null) {
                            // A missing or empty page means the end. nowPage goes back to the last
                            // page that had data and hasMore becomes false, but only if no refresh
                            // came in between.
                            if (qiuzhuwoEntity.getData().getAnswer() == null || qiuzhuwoEntity.getData().getAnswer().size() == 0) {
                                T.showShort(AtmeHelpActivity.this, "已经是最后一条了");
                                if (seq == refreshSeq) {
                                    nowPage = temp_page;
                                    hasMore = false;
                                }
                                return;
                            }
                            if (list != null && seq == refreshSeq) {
                                list.addAll(qiuzhuwoEntity.getData().getAnswer());
                                commonAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs after success or error, ending the loading indicator and telling
                        // the helper whether more pages exist.
                        mSwipeRefreshHelper.loadMoreComplete(hasMore);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (seq == refreshSeq) {
                            nowPage = temp_page;
                        }
                        T.showShort(AtmeHelpActivity.this, "请检查网络连接是否正确");
                    }
                });
            }
        });
    }

    private void getHelpMe() {
        MsgClient.getInstance().getData(2, 5, nowPage, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                QiuzhuwoEntity qiuzhuwoEntity = GsonUtils.fromJson(result, QiuzhuwoEntity.class);
                if (qiuzhuwoEntity != null) {
                    // A refresh clears the list before adding the new page, so anything loaded
                    // before is replaced, not appended to.
                    list.clear();
                    list.addAll(qiuzhuwoEntity.getData().getAnswer());
                    commonAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        T.showShort(AtmeHelpActivity.this, "没有求助过哦");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(AtmeHelpActivity.this, "请检查网络连接是否正确");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the spinner whatever the outcome. Load-more is switched on only here, after
                // the first page request has finished.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });
    }

    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last entry belong to the footer view and are ignored.
        if (position > list.size() - 1)
            return;
        HelpDetailActivity.start(this,list.get(position).getId(),null);
    }
    private void doRefresh() {

        // Posting places autoRefresh on the view's message queue, so it runs after onCreate has
        // finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the view fields while the activity is still
        // intact.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
