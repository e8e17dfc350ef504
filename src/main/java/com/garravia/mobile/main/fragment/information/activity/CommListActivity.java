/*
 * Shows a paged, pull-to-refresh list of replies for the item whose cid arrives in the launch
 * intent. onCreate binds views, reads cid, builds the adapter and refresh helper, then triggers a
 * first refresh. The helper's refresh and load-more callbacks are onfresh and loadMore. Both call
 * commList with cid, a 1-based page number and a page size of 10, parse the JSON reply into
 * InformationCommentBean, and update the shared list that the adapter renders. nowpage is the
 * state shared between them: onfresh resets it and loadMore advances it.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.information.bean.InformationCommentBean;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommListActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener {

    /**
     * Renders list and is created in initEvent, so it is null until onCreate has run that step.
     */
    CommonAdapter<InformationCommentBean.DataBean> commonAdapter = null;
    @Bind(R.id.title)
    TextView title;
    /**
     * Page size sent as text; with 10 per page, page 3 covers rows 21 to 30.
     */
    String num = "10";
    /**
     * 1-based index of the last page requested.
     */
    int nowpage = 1;
    @Bind(R.id.lv_my_comments)
    ListView lvMyComments;
    /**
     * Backing rows for commonAdapter. onfresh replaces its contents and loadMore appends to it,
     * each followed by notifyDataSetChanged.
     */
    List<InformationCommentBean.DataBean> list;
    String cid;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    @Bind(R.id.submit_icon)
    ImageView submitIcon;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.nav)
    RelativeLayout nav;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * The extra key here must match the one initIntent reads back.
     */
    public static void start(Context context, String cid) {
        Intent intent = new Intent();
        intent.putExtra("cid", cid);
        intent.setClass(context, CommListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_list);
        // Binding must come before initEvent, which dereferences the bound title, list and refresh
        // layout. doRefresh in turn needs the helper that initEvent creates.
        ButterKnife.bind(this);
        initIntent();
        initEvent();
        doRefresh();


    }

    private void initIntent() {
        cid = getIntent().getStringExtra("cid");
    }

    private void initEvent() {
        title.getPaint().setShader(Utils.getLin(title));
        title.setText("资讯回复");
        btnValidation.setVisibility(View.INVISIBLE);
        list = new ArrayList<>();
        // Rows reuse recycled views, so each branch of convert sets the name, avatar, avatar
        // listener and type text, leaving nothing over from the previous bean.
        commonAdapter = new CommonAdapter<InformationCommentBean.DataBean>(this, R.layout.lv_commlist_item, list) {
            @Override
            public void convert(com.zhy.adapter.abslistview.ViewHolder holder, final InformationCommentBean.DataBean bean, int position) {
                // When getIs_nym is "1", the row shows a fixed placeholder name, the default icon
                // and no profile link.
                if (bean.getIs_nym().equals("1")) {
                    holder.setText(R.id.head_name, "匿名");
                    Glide.with(CommListActivity.this).load(R.mipmap.icon_head).into((ImageView) holder.getView(R.id.head_circle_image));
                    // Passing null removes any listener that a recycled view kept from a named
                    // author's row, so tapping the placeholder avatar does nothing.
                    holder.setOnClickListener(R.id.head_circle_image, null);
                    holder.setText(R.id.id_text, "");
                } else {
                    holder.setText(R.id.head_name, bean.getUser_info().getUname());
                    Glide.with(CommListActivity.this).load(bean.getUser_info().getIcon()).into((ImageView) holder.getView(R.id.head_circle_image));
                    holder.setOnClickListener(R.id.head_circle_image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the author's mobile matches the stored account, the user's own
                            // profile opens. Otherwise the other-user profile opens with the
                            // author's id.
                            if (bean.getUser_info().getMobile().equals(Preferences.getUserAccount())){
                                MUserProfileActivity.start(CommListActivity.this);
                            } else {
                                NewOtherProfileActivity.start(CommListActivity.this, bean.getUser_info().getId(), 2);
                            }
                        }
                    });
                    String type = "";
                    // Maps the author's type code to a label. Codes outside "1" to "5" leave type
                    // empty, which blanks the label.
                    switch (bean.getUser_info().getType()) {
                        case "1":
                            type = "律师";
                            break;
                        case "2":
                            type = "法务";
                            break;
                        case "3":
                            type = "学者";
                            break;
                        case "4":
                            type = "游客";
                            break;
                        case "5":
                            type = "普通用户";
                            break;
                    }
                    holder.setText(R.id.id_text, type);
                }
                holder.setText(R.id.comm_content_txt, bean.getContent());
                // The time arrives as seconds text, and toLong converts it to milliseconds before
                // TimeUtil formats it.
                holder.setText(R.id.time_txt, TimeUtil.getTimeShowString(toLong(bean.getTime()), false));
            }
        };
        //添加空的底部视图
        View listviewFooterView = new View(this);
        lvMyComments.addFooterView(listviewFooterView);
        lvMyComments.setAdapter(commonAdapter);
        lvMyComments.setOnItemClickListener(this);
        // This activity is both listener, so the helper's refresh and load-more callbacks land in
        // onfresh and loadMore.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);

    }
    /**
     * Skips the request while a load is in flight. Posting to the layout runs autoRefresh later on
     * the UI thread instead of inside onCreate.
     */
    public void doRefresh() {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick(R.id.back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onfresh() {
        // Paging restarts from page 1. The list is replaced only when that page returns at least
        // one row, so an empty or failed reply keeps the current rows.
        nowpage = 1;
        InformationDataClient.getInstance().commList(cid, "" + nowpage, num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                InformationCommentBean bean = GsonUtils.fromJson(result, InformationCommentBean.class);
                if (bean != null) {
                    if (bean.getMsg().equals("success")) {
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            list.clear();
                            list.addAll(bean.getData());
                            commonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-success msg shows the server code; a null bean does nothing.
                        showToast("error:" + bean.getCode());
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
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        });
    }

    @Override
    public void loadMore() {
        // nowpage moves forward before the request and steps back if the request fails.
        nowpage++;
        InformationDataClient.getInstance().commList(cid, "" + nowpage, num, new MyCallBack<String>() {
            // Per-request flag that onFinished hands to loadMoreComplete. It turns false when a
            // page is empty or has null data. For example, with 23 comments, pages 1 to 3 return
            // 10, 10 and 3 rows, and page 4 returns none, which ends paging.
            boolean hasMore = true;

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                InformationCommentBean bean = GsonUtils.fromJson(result, InformationCommentBean.class);
                if (bean != null) {
                    if (bean.getMsg().equals("success")) {
                        if (bean.getData() != null){
                            if (bean.getData().size() != 0){
                                // New rows append after the existing ones, so the list keeps its
                                // page order.
                                list.addAll(bean.getData());
                                commonAdapter.notifyDataSetChanged();
                            }else {
                                hasMore = false;
                                showToast("没有更多评论了");
                            }
                        }else {
                            hasMore = false;
                            showToast("没有更多评论了");
                        }

                    } else {
                        // Undoes the earlier increment, so the next load asks for the same page
                        // again.
                        nowpage--;
                        showToast("error:" + bean.getCode());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                nowpage--;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mSwipeRefreshHelper.loadMoreComplete(hasMore);
            }
        });
    }
    /**
     * Keeps the digits before the first dot and scales seconds to milliseconds. For example,
     * "1500000000.75" gives 1500000000, then 1500000000000. A string without a dot is parsed
     * whole.
     */
    long toLong(String times){
        long yi = 0;
        if (times.indexOf(".") != -1){
            yi = Long.parseLong(times.substring(0,times.indexOf(".")));
        }else {
            yi = Long.parseLong(times);
        }
        yi = yi * 1000;
        return yi;
    }

    /**
     * Short toast on this activity, used for server error codes and the end-of-list notice.
     */
    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
