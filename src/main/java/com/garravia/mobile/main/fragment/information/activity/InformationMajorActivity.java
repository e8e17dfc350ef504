/*
 * Shows a paged, pull-to-refresh list of information posts filtered by one major, opened through
 * start with a major id and a sort value. onCreate binds the views, reads those extras, builds the
 * list adapter and refresh helper, then starts an automatic refresh. onfresh reloads page 1 and
 * replaces the list, while loadMore appends the next page; both share nowpage, num, sort and
 * majorId. Major names are looked up in a JSON major catalogue stored under the Hawk key "Major",
 * both for the screen title and for each row's tags. Tapping a row opens the detail screen for
 * that item's id.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.activity.wallet.RedEnvelopeExplainActivity;
import com.garravia.mobile.main.fragment.information.bean.SearchInformationBean;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InformationMajorActivity extends BaseActivity
        implements AdapterView.OnItemClickListener,
        SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener, View.OnClickListener {

    int mType;

    String sort; // 排序
    String majorId; // 专业id
    String num = "10"; // 每页10条数据
    /**
     * The page number is 1-based. onfresh resets it to 1, loadMore raises it before each request,
     * and it is lowered again when that request fails.
     */
    int nowpage = 1;

    /**
     * These are assigned by the generated ViewBinder inside ButterKnife.bind, so they are null
     * until onCreate has bound them.
     */
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    ImageView submitIcon;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This is the same list instance handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the ListView. onItemClick positions index into it.
     */
    List<SearchInformationBean.DataBean> list;
    CommonAdapter<SearchInformationBean.DataBean> adapter;
    /**
     * Wraps swipeRefreshLayout and calls back into onfresh for pull-to-refresh and into loadMore
     * for paging; it is created in initEvent.
     */
    SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * Both extras are read back in initIntent; majorId selects the title and filters the search,
     * and sort is passed unchanged to every request.
     */
    public static void start(Context context, String majorId, String sort) {
        Intent intent = new Intent();
        intent.setClass(context, InformationMajorActivity.class);
        intent.putExtra("majorId", majorId);
        intent.putExtra("sort", sort);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_major);
        // The order matters: views must be bound before initEvent uses them, initIntent must set
        // majorId before initEvent builds the title, and doRefresh needs the helper that initEvent
        // creates.
        ButterKnife.bind(this);
        initIntent();
        initEvent();
        doRefresh();
    }

    private void initIntent() {
        majorId = getIntent().getStringExtra("majorId");
        sort = getIntent().getStringExtra("sort");
    }

    private void initEvent() {
        btnValidation.setVisibility(View.INVISIBLE); // 去掉右边按钮
        // getMajorName iterates major.getData(), so this relies on a major catalogue already
        // stored under this key.
        String jsonMajor = Hawk.get("Major");
        Gson gson = new Gson();
        Major major = gson.fromJson(jsonMajor, Major.class);
        // The title is null when no catalogue entry has the id majorId.
        title.setText(getMajorName(major, majorId));
        list = new ArrayList<>();
        back.setOnClickListener(this);

        // Renders one row. The poster image, red-envelope views and the three tags get their
        // visibility set on every path, so a recycled row does not keep the previous item's state
        // for them.
        adapter = new CommonAdapter<SearchInformationBean.DataBean>(this, R.layout.lv_information_item, list) {
            @Override
            public void convert(ViewHolder holder, final SearchInformationBean.DataBean dataBean, int position) {
                SearchInformationBean.DataBean.AuthorInfoBean authorInfo = dataBean.getAuthor_info();
                String law_name = "", type = "";
                if (authorInfo != null) {
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getIcon())) {
                        Glide.with(InformationMajorActivity.this).load(dataBean.getAuthor_info().getIcon()).into((ImageView) holder.getView(R.id.ava));
                    }
                    holder.setOnClickListener(R.id.ava, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Compares the author's mobile number with the logged-in account: a
                            // match opens the user's own profile, anything else opens the
                            // other-user profile with the author id and 2.
                            if (dataBean.getAuthor_info().getMobile().equals(Preferences.getUserAccount())) {
                                MUserProfileActivity.start(InformationMajorActivity.this);
                            } else {
                                NewOtherProfileActivity.start(InformationMajorActivity.this, dataBean.getAuthor_info().getId(), 2);
                            }
                        }
                    });
                    //作者
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getUname())) {
                        holder.setText(R.id.author, dataBean.getAuthor_info().getUname());
                    }
                    //vip

                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getStatus())) {
                        if (dataBean.getAuthor_info().getStatus().equals("1")) {
                            holder.setVisible(R.id.vip, true);
                        } else {
                            holder.setVisible(R.id.vip, false);
                        }
                    } else {
                        holder.setVisible(R.id.vip, false);
                    }

                    //身份
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getType())) {
                        // Picks the role label and second line from the type code: "1" uses the
                        // law-firm name, "2" and "5" the company, "3" the school, and "4" an empty
                        // line. An unknown code leaves both as empty strings, yet the type view is
                        // still made visible.
                        switch (dataBean.getAuthor_info().getType()) {
                            case "1":
                                law_name = dataBean.getAuthor_info().getLaw_name();
                                type = "律师";

                                break;
                            case "2":
                                law_name = dataBean.getAuthor_info().getCompany();
                                type = "法务";

                                break;
                            case "3":
                                law_name = dataBean.getAuthor_info().getSchool();
                                type = "学者";

                                break;
                            case "4":
                                law_name = "";
                                type = "游客";

                                break;
                            case "5":
                                law_name = dataBean.getAuthor_info().getCompany();
                                type = "普通用户";

                                break;
                            default:
                                break;
                        }
                        holder.setVisible(R.id.type, true);
                        holder.setText(R.id.type, type);
                        holder.setText(R.id.law_name, law_name);
                    }

                } else { //没有作者信息时，is_admin为1即官方发布
                    // Without author info, only is_admin "1" is drawn, as the official platform:
                    // logo avatar, no avatar click, no role, and vip shown.
                    if (dataBean.getIs_admin().equals("1")) {
                        Glide.with(InformationMajorActivity.this).load(R.drawable.ic_logo).into((ImageView) holder.getView(R.id.ava));
                        holder.setOnClickListener(R.id.ava, null);
                        holder.setText(R.id.author, "官方平台");//官方发布
                        holder.setText(R.id.law_name, "");
                        holder.setText(R.id.type, "");
                        holder.setVisible(R.id.type, false);
                        holder.setVisible(R.id.vip, true);
                    }
                }
                // title_img
                if (!TextUtils.isEmpty(dataBean.getTitle_img())) {
                    holder.setVisible(R.id.posters_img, true);
                    Glide.with(InformationMajorActivity.this).
                            load(dataBean.getTitle_img()).
                            error(R.mipmap.picdefaultsquare).
                            placeholder(R.mipmap.picdefaultsquare).
                            into((ImageView) holder.getView(R.id.posters_img));
                } else {
                    holder.setVisible(R.id.posters_img, false);
                }

                // 根据是否含有红包， 设置
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RedEnvelopeExplainActivity.start(mContext);
                    }
                };
                // The reward appears only when is_money is non-empty, not "0", and post_amount is
                // non-empty. For example, is_money "1" with post_amount "5" shows the text with 5
                // inside it, and both views become clickable.
                if (!TextUtils.isEmpty(dataBean.getIs_money())) {
                    if (dataBean.getIs_money().equals("0")) {
                        holder.setVisible(R.id.red_envelope_info_txt, false);
                        holder.setVisible(R.id.red_envelope_info_img, false);
                    } else {
                        if (!TextUtils.isEmpty(dataBean.getPost_amount())) {
                            holder.setVisible(R.id.red_envelope_info_txt, true);
                            holder.setVisible(R.id.red_envelope_info_img, true);
                            holder.setText(R.id.red_envelope_info_txt, "官方奖励" + dataBean.getPost_amount() + "元");
                            holder.setOnClickListener(R.id.red_envelope_info_txt, clickListener);
                            holder.setOnClickListener(R.id.red_envelope_info_img, clickListener);
                        } else {
                            holder.setVisible(R.id.red_envelope_info_txt, false);
                            holder.setVisible(R.id.red_envelope_info_img, false);
                        }
                    }
                } else {
                    holder.setVisible(R.id.red_envelope_info_txt, false);
                    holder.setVisible(R.id.red_envelope_info_img, false);
                }

                // time
                if (!TextUtils.isEmpty(dataBean.getSend_time())) {
                    // send_time is treated as a seconds string and passed through toLong to get
                    // milliseconds for the time formatter.
                    holder.setText(R.id.time, TimeUtil.getTimeShowString(toLong(dataBean.getSend_time()), false));
                }
                // title
                if (!TextUtils.isEmpty(dataBean.getTitle())) {
                    holder.setText(R.id.title, dataBean.getTitle());
                }

                //view_num
                if (!TextUtils.isEmpty(dataBean.getViews())) {
                    holder.setText(R.id.view_num, dataBean.getViews());
                }

                //comment_sums

                if (!TextUtils.isEmpty(dataBean.getComment_sums().getCounts())) {
                    holder.setText(R.id.comment_sums, dataBean.getComment_sums().getCounts());
                }

                // tags
                if (!TextUtils.isEmpty(dataBean.getTag_major())) {
                    String tag_major = dataBean.getTag_major();
                    String jsonMajor = Hawk.get("Major");
                    Gson gson = new Gson();
                    Major major = gson.fromJson(jsonMajor, Major.class);

                    // Only the first three comma-separated major ids are shown. For example, "3,7"
                    // shows tag_1 and tag_2 and hides tag_3. A value of just "," splits to a
                    // zero-length array and hides all three.
                    String[] arry = tag_major.split(",");
                    if (arry.length != 0) {
                        if (arry.length == 1) {
                            holder.setVisible(R.id.tag_1, true);
                            holder.setText(R.id.tag_1, getMajorName(major, arry[0]));
                            holder.setVisible(R.id.tag_2, false);
                            holder.setVisible(R.id.tag_3, false);
                        } else if (arry.length == 2) {
                            holder.setVisible(R.id.tag_1, true);
                            holder.setVisible(R.id.tag_2, true);
                            holder.setText(R.id.tag_1, getMajorName(major, arry[0]));
                            holder.setText(R.id.tag_2, getMajorName(major, arry[1]));
                            holder.setVisible(R.id.tag_3, false);
                        } else {
                            holder.setVisible(R.id.tag_1, true);
                            holder.setVisible(R.id.tag_2, true);
                            holder.setVisible(R.id.tag_3, true);
                            holder.setText(R.id.tag_1, getMajorName(major, arry[0]));
                            holder.setText(R.id.tag_2, getMajorName(major, arry[1]));
                            holder.setText(R.id.tag_3, getMajorName(major, arry[2]));
                        }
                    } else {
                        holder.setVisible(R.id.tag_1, false);
                        holder.setVisible(R.id.tag_2, false);
                        holder.setVisible(R.id.tag_3, false);
                    }
                } else {
                    holder.setVisible(R.id.tag_1, false);
                    holder.setVisible(R.id.tag_2, false);
                    holder.setVisible(R.id.tag_3, false);
                }
            }
        };

        // The footer adds one extra position after the data rows, which is why onItemClick checks
        // the position against list.size().
        lv.addFooterView(new View(this));
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        this.mSwipeRefreshHelper = new SwipeRefreshHelper(this.swipeRefreshLayout);
        this.mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        this.mSwipeRefreshHelper.setOnLoadMoreListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With n items, position n is the footer, so any position above n - 1 is ignored.
        if (position > list.size() - 1) { // 点击了底部的footer
            return;
        }
        InformationDetailActivity.start(this, list.get(position).getId());

    }

    @Override
    public void onfresh() {
        // A refresh always restarts from page 1, whatever page loadMore had reached.
        nowpage = 1;
        InformationDataClient.getInstance().newSearch(sort, null, majorId, nowpage + "", num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                SearchInformationBean searchInformationBean = GsonUtils.fromJson(data, SearchInformationBean.class);
                if (searchInformationBean != null) {
                    if (searchInformationBean.getMsg().equals("success")) {
                        // A null or empty first page leaves the current list untouched instead of
                        // clearing it.
                        if (searchInformationBean.getData() != null && searchInformationBean.getData().size() != 0) {
                            list.clear();
                            list.addAll(searchInformationBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("error:" + searchInformationBean.getCode());
                    }
                } else {
                    showToast("获取对象为空");
                }
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                super.onError(error, isOnCallback);
            }

            // This runs after both success and error. It stops the refresh indicator and
            // re-enables load-more, undoing the disable set when loadMore reached an empty page.
            @Override
            public void onFinished() {
                super.onFinished();
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });
    }

    @Override
    public void loadMore() {
        // Incremented before the request and decremented again if the request fails, so the next
        // load-more asks for the failed page again.
        nowpage++;
        InformationDataClient.getInstance().newSearch(sort, null, majorId, nowpage + "", num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                SearchInformationBean searchInformationBean = GsonUtils.fromJson(data, SearchInformationBean.class);
                if (searchInformationBean != null) {
                    if (searchInformationBean.getMsg().equals("success")) {
                        // A null data field on a successful response changes nothing and leaves
                        // load-more enabled.
                        if (searchInformationBean.getData() != null) {
                            if (searchInformationBean.getData().size() != 0) {
                                list.addAll(searchInformationBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page shows a message and turns load-more off until the
                                // next refresh.
                                showToast("没有下一页了");
                                mSwipeRefreshHelper.setLoadMoreEnable(false);
                            }
                        }
                    } else {
                        showToast("error:" + searchInformationBean.getCode());
                    }
                } else {
                    showToast("获取对象为空");
                }
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                super.onError(error, isOnCallback);
                nowpage--;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the load-more indicator whether the request succeeded or failed.
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        });
    }

    /**
     * A linear search of the catalogue by id that returns the first matching name, or null when no
     * id matches. major must be non-null and hold a data list.
     */
    private String getMajorName(Major major, String tag_major) {
        for (Major.DataBean dataBean : major.getData()) {
            if (dataBean.getId().equals(tag_major)) {
                return dataBean.getMajor_name();
            }
        }
        return null;
    }

    /**
     * Drops any fractional part and converts seconds to milliseconds. For example, "1500000000.25"
     * becomes 1500000000 and then 1500000000000. Non-numeric text throws NumberFormatException
     * from parseLong.
     */
    long toLong(String s_long) {
        if (s_long.indexOf(".") != -1) {
            return (long) Long.parseLong(s_long.substring(0, s_long.indexOf("."))) * 1000;
        } else {
            return (long) Long.parseLong(s_long) * 1000;
        }
    }

    void showToast(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Skipped while the helper reports it is loading. post defers autoRefresh to the layout's
     * message queue instead of running it immediately inside onCreate.
     */
    public void doRefresh() {
        if (mSwipeRefreshHelper.isLoading()) {
            return;
        }

        this.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    /**
     * Only the back view registers this listener (in initEvent), so every click here means going
     * back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
