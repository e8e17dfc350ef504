/*
 * Shows a paged list of information search results for a sort value and keywords passed in the
 * launching intent, with pull-to-refresh and load-more. onCreate binds the views, reads the
 * extras, builds the list adapter and swipe helper, then triggers an automatic refresh. onfresh
 * loads page 1 and replaces the rows, while loadMore appends the next page; both write to the one
 * list the adapter renders. nowpage is the page state shared by the two loaders, and load-more is
 * re-enabled after each refresh. Tapping a row opens its detail screen by id, and tapping an
 * author avatar opens a profile screen.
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
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own refresh, load-more and row-click listener; initEvent registers it with
 * the swipe helper and the list view.
 */
public class SearchInfomationActivity extends BaseActivity implements SwipeRefreshHelper.OnSwipeRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {
    // Views are bound by SearchInfomationActivity$$ViewBinder
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    ImageView submitIcon;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These search parameters come from the intent extras and are passed unchanged to every
     * newSearch call; keywords also becomes the screen title.
     */
    String sort;
    String keywords;
    /**
     * The adapter is built over this same list instance, so the loaders change it in place and
     * then call notifyDataSetChanged instead of replacing it.
     */
    List<SearchInformationBean.DataBean> list = new ArrayList<>();
    CommonAdapter<SearchInformationBean.DataBean> adapter;
    /**
     * Page size, sent as a string together with the page number.
     */
    String num = "10";
    /**
     * One-based page index: onfresh resets it to 1, and loadMore advances it before each request.
     */
    int nowpage = 1;
    SwipeRefreshHelper mSwipeRefreshHelper;
/**
 * The extra keys "sort" and "keywords" must match the ones initIntent reads.
 */
public static void start(Context context,String sort,String keywords){
    Intent intent = new Intent();
    intent.putExtra("sort",sort);
    intent.putExtra("keywords",keywords);
    intent.setClass(context, SearchInfomationActivity.class);
    context.startActivity(intent);
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_infomation);
        // Binding must come before initEvent, which uses the bound views, and initEvent must come
        // before doRefresh, which uses the swipe helper that initEvent creates.
        ButterKnife.bind(this);
        initIntent();
        initEvent();
        doRefresh();
    }

    private void initIntent() {
        sort = getIntent().getStringExtra("sort");
        keywords = getIntent().getStringExtra("keywords");
    }

    private void initEvent() {
        title.setText(keywords);
        title.getPaint().setShader(Utils.getLin(title));
        // INVISIBLE hides the button but keeps its space in the nav bar.
        btnValidation.setVisibility(View.INVISIBLE);
        // Binds one result row from its DataBean. Rows are recycled, which is why the poster,
        // reward and tag views are shown or hidden on both outcomes of their checks.
        adapter = new CommonAdapter<SearchInformationBean.DataBean>(this, R.layout.lv_information_item, list) {
            @Override
            public void convert(ViewHolder holder, SearchInformationBean.DataBean dataBean, int i) {
                String type = "";
                if (dataBean.getAuthor_info() != null) {
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getIcon())) {
                        Glide.with(SearchInfomationActivity.this).load(dataBean.getAuthor_info().getIcon()).into((ImageView) holder.getView(R.id.ava));
                    }
                    holder.setOnClickListener(R.id.ava, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The author's mobile is compared with the logged-in account. A match
                            // opens the user's own profile screen; otherwise the author's profile
                            // is opened by author id.
                            if (dataBean.getAuthor_info().getMobile().equals(Preferences.getUserAccount())) {
                                MUserProfileActivity.start(SearchInfomationActivity.this);
                            } else {
                                NewOtherProfileActivity.start(SearchInfomationActivity.this, dataBean.getAuthor_info().getId(), 2);
                            }
                        }
                    });

                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getUname())) {
                        holder.setText(R.id.author, dataBean.getAuthor_info().getUname());
                    }
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getStatus())) {
                        if (dataBean.getAuthor_info().getStatus().equals("1")) {
                            holder.setVisible(R.id.vip, true);
                        } else {
                            holder.setVisible(R.id.vip, false);
                        }
                    } else {
                        holder.setVisible(R.id.vip, false);
                    }
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getType())) {
                        String law_name = "";
                        // Type codes 1, 2, 3 and 5 pick both a role label and an affiliation (law
                        // name, company or school). Code 4 sets only the label and leaves law_name
                        // empty. An unknown code leaves both empty while still showing the type
                        // view.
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
                                type = "游客";
                                break;
                            case "5":
                                law_name = dataBean.getAuthor_info().getCompany();
                                type = "普通用户";
                                break;
                        }
                        holder.setVisible(R.id.type, true);
                        holder.setText(R.id.type, type);
                        holder.setText(R.id.law_name, law_name);
                    }
                } else {
                    // A row with no author info gets the built-in logo, a fixed name and the vip
                    // badge only when is_admin is "1". The avatar's click listener is cleared so
                    // that tapping it opens no profile.
                    if (dataBean.getIs_admin().equals("1")) {
                        Glide.with(SearchInfomationActivity.this).load(R.drawable.ic_logo).into((ImageView) holder.getView(R.id.ava));
                        holder.setOnClickListener(R.id.ava, null);
                        holder.setText(R.id.author, "律携");
                        holder.setText(R.id.law_name, "");
                        holder.setText(R.id.type, "");
                        holder.setVisible(R.id.type, false);
                        holder.setVisible(R.id.vip, true);
                    }
                }
                if (!TextUtils.isEmpty(dataBean.getTitle_img())) {
                    holder.setVisible(R.id.posters_img, true);
                    Glide.with(SearchInfomationActivity.this).load(dataBean.getTitle_img())
                            .error(R.mipmap.picdefaultsquare).placeholder(R.mipmap.picdefaultsquare).into((ImageView) holder.getView(R.id.posters_img));
                } else {
                    holder.setVisible(R.id.posters_img, false);
                }
                // One listener, shared by the reward text and the reward image, opens the reward
                // explanation screen.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RedEnvelopeExplainActivity.start(mContext);
                    }
                };
                // The reward views show only when is_money is non-empty and not "0" and
                // post_amount is non-empty. For example, is_money "1" with post_amount "5" shows 5
                // between the fixed prefix and suffix.
                if (!TextUtils.isEmpty(dataBean.getIs_money())) {//是否是红包
                    if (dataBean.getIs_money().equals("0")) {//不是红包
                        holder.setVisible(R.id.red_envelope_info_txt, false);
                        holder.setVisible(R.id.red_envelope_info_img, false);
                    } else {//是红包
                        if (!TextUtils.isEmpty(dataBean.getPost_amount())) {//有金额
                            holder.setVisible(R.id.red_envelope_info_txt, true);
                            holder.setVisible(R.id.red_envelope_info_img, true);
                            holder.setText(R.id.red_envelope_info_txt, "官方奖励" + dataBean.getPost_amount() + "元");
                            holder.setOnClickListener(R.id.red_envelope_info_txt, onClickListener);
                            holder.setOnClickListener(R.id.red_envelope_info_img, onClickListener);
                        } else {//没金额
                            holder.setVisible(R.id.red_envelope_info_txt, false);
                            holder.setVisible(R.id.red_envelope_info_img, false);
                        }
                    }
                } else {
                    holder.setVisible(R.id.red_envelope_info_txt, false);
                    holder.setVisible(R.id.red_envelope_info_img, false);
                }

                if (!TextUtils.isEmpty(dataBean.getSend_time())) {
                    // send_time holds seconds, possibly with a fraction; toLong turns it into
                    // milliseconds for TimeUtil.
                    holder.setText(R.id.time, TimeUtil.getTimeShowString(toLong(dataBean.getSend_time()), false));
                }
                if (!TextUtils.isEmpty(dataBean.getTitle())) {
                    holder.setText(R.id.title, dataBean.getTitle());
                }
                if (!TextUtils.isEmpty(dataBean.getViews())) {
                    holder.setText(R.id.view_num, dataBean.getViews());
                }
                if (!TextUtils.isEmpty(dataBean.getComment_sums().getCounts())) {
                    holder.setText(R.id.comment_sums, dataBean.getComment_sums().getCounts());
                }

                // 标签展示说明：
                //    1、标签显示最多3个，且按照1-2-3的顺序进行显示
                //    2、当没有获取到标签的时候，三个标签都不显示
                //    3、当有1个标签的时候，只显示第1个标签
                //    4、当有2个标签的时候，显示第1、2个标签
                //    5、当有3个标签的时候，显示1-2-3个标签
                if (!TextUtils.isEmpty(dataBean.getTag_major())) {  // 表示有tag的ID值

                    // tag_major is a comma-separated list of major ids. The id-to-name table is
                    // read from the Hawk key "Major" and parsed from JSON each time a tagged row
                    // is bound.
                    String tag_major = dataBean.getTag_major();
                    String s = (String) Hawk.get("Major");
                    Gson gson = new Gson();
                    Major major = gson.fromJson(s, Major.class);

                    // String.split drops trailing empty parts, so a value made only of commas,
                    // such as ",,", yields zero parts and hides all three tags. A value of "3,7"
                    // yields two parts and fills tag_1 and tag_2. Ids past the third are ignored.
                    String[] strs = tag_major.split(",");

                    if (strs.length == 0) {     // 1、长度为空
                        holder.setVisible(R.id.tag_1, false);
                        holder.setVisible(R.id.tag_2, false);
                        holder.setVisible(R.id.tag_3, false);
                    } else if (strs.length == 1) {   // 2、长度为1
                        holder.setVisible(R.id.tag_1, true);
                        holder.setText(R.id.tag_1, getMajorName(major, strs[0]));
                        holder.setVisible(R.id.tag_2, false);
                        holder.setVisible(R.id.tag_3, false);
                    } else if (strs.length == 2) {   // 3、长度为2
                        holder.setVisible(R.id.tag_1, true);
                        holder.setVisible(R.id.tag_2, true);
                        holder.setText(R.id.tag_1, getMajorName(major, strs[0]));
                        holder.setText(R.id.tag_2, getMajorName(major, strs[1]));
                        holder.setVisible(R.id.tag_3, false);
                    } else {  // 4、长度大于2
                        holder.setVisible(R.id.tag_1, true);
                        holder.setVisible(R.id.tag_2, true);
                        holder.setVisible(R.id.tag_3, true);
                        holder.setText(R.id.tag_1, getMajorName(major, strs[0]));
                        holder.setText(R.id.tag_2, getMajorName(major, strs[1]));
                        holder.setText(R.id.tag_3, getMajorName(major, strs[2]));
                    }
                } else {
                    holder.setVisible(R.id.tag_1, false);
                    holder.setVisible(R.id.tag_2, false);
                    holder.setVisible(R.id.tag_3, false);
                }
            }
        };
        // The helper routes pull-to-refresh on the SwipeRefreshLayout to onfresh and load-more to
        // loadMore.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // The empty footer is added before setAdapter, which older Android versions require. It
        // sits at position list.size(), which onItemClick ignores.
        lv.addFooterView(new View(this));
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * Scans the major table in order for an exact id match and returns that entry's major name. It
     * returns null when no entry has the id, for example an id of "9" that is absent from the
     * table.
     */
    private String getMajorName(Major major, String id) {
        List<Major.DataBean> data = major.getData();
        for (Major.DataBean data1 : data) {
            if (data1.getId().equals(id)) {
                return data1.getMajor_name();
            }
        }
        return null;
    }

    /**
     * Drops any fractional part and scales seconds to milliseconds: "1500000000.75" becomes
     * 1500000000, then 1500000000000.
     */
    long toLong(String time) {
        if (time.indexOf(".") != -1)
            return Long.parseLong(time.substring(0, time.indexOf("."))) * 1000;
        else return Long.parseLong(time) * 1000;
    }

    /**
     * Does nothing while the helper reports it is loading. Posting the refresh to the view's
     * message queue makes it run after onCreate has returned rather than during setup.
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

    /**
     * Target of the back button's click listener, which the view binder sets.
     */
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onfresh() {
        // Page 1 is requested. A non-empty successful result replaces every row; an empty or
        // missing data list leaves the current rows in place.
        nowpage = 1;
        InformationDataClient.getInstance().newSearch(sort, keywords, null, (nowpage + ""), num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                SearchInformationBean searchInformationBean = GsonUtils.fromJson(s, SearchInformationBean.class);
                if (searchInformationBean != null) {
                    // A parsed response whose msg is not "success" shows its code in a toast; a
                    // null parse result shows a separate toast.
                    if (searchInformationBean.getMsg().equals("success")) {
                        if (searchInformationBean.getData() != null&&searchInformationBean.getData().size()!=0) {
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
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The refresh indicator is stopped and load-more is re-enabled in this callback,
                // so a refresh undoes the disable that an empty loadMore page applied.
                mSwipeRefreshHelper.refreshComplete();
                // 设置为true，表示还有更多数据。
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });
    }

    void showToast(String str) {
        Toast.makeText(SearchInfomationActivity.this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadMore() {
        // The page number is advanced before the request and is rolled back when the request
        // fails.
        nowpage += 1;
        InformationDataClient.getInstance().newSearch(sort, keywords, null, (nowpage + ""), num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                SearchInformationBean searchInformationBean = GsonUtils.fromJson(s, SearchInformationBean.class);
                if (searchInformationBean != null) {
                    if (searchInformationBean.getMsg().equals("success")) {
                        // A null data list on success changes nothing and shows no toast.
                        if (searchInformationBean.getData() != null) {
                            if (searchInformationBean.getData().size() != 0) {
                                list.addAll(searchInformationBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page shows a toast and turns load-more off until the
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
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // Because the page is rolled back here, the next loadMore requests the same page
                // again.
                nowpage -= 1;
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Passing true keeps load-more enabled unless an empty page turned it off.
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions past the last row belong to the footer view added in initEvent, so they are
        // ignored; with 10 rows, position 10 is the footer.
        if(i>list.size()-1)return;
        InformationDetailActivity.start(SearchInfomationActivity.this,list.get(i).getId());
    }

}
