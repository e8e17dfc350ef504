/*
 * Runs a keyword search screen whose result list shows either people or law firms, depending on
 * the role passed in the launching intent. onCreate binds the views, reads role and keyword, fills
 * the history tags, loads the current user id and the major table from Hawk, then wires two list
 * adapters and the refresh helper. A search starts when the Enter key or a history tag sets
 * keyword and calls doRefresh. That triggers the helper's refresh, whose listener clears both
 * lists, requests page 1 and installs the adapter that matches the role. Load-more then appends
 * further pages of 10, with page shared between the two listeners and restored when a request
 * fails.
 */
package com.garravia.mobile.main.search.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.search.data.SearchClient;
import com.garravia.mobile.main.search.entity.SearchLawsEntity;
import com.garravia.mobile.main.search.entity.SearchUserEntity;
import com.garravia.mobile.main.widget.FlowLayout;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.HistorySearchUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词搜索
 */
public class KeywordSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields are assigned by the binder during ButterKnife.bind and are null before that
     * call and after unbind.
     */
    RelativeLayout back;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout searchHisLin;
    FlowLayout flowLayout;
    TextView hisnone;
    ImageView deletehis;
    TextView loadText;
    LinearLayout emptyView;
    TextView sums;
    EditText searchEdit;
    /**
     * Wraps swipeRefreshLayout to add load-more; both the refresh and load-more listeners are
     * registered on it in initData.
     */
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private String keyword;
    /**
     * 1-based index of the last page requested: a refresh resets it to 1, load-more increments it
     * before the request and restores it if that request fails.
     */
    private int page = 1;
    /**
     * Current user's id from Hawk; a person row whose id equals it opens the own-profile screen
     * instead of the other-user profile.
     */
    private String myId;
    HistoryAdapter mHisAdapter;
    private int role;//1是律师，2是法务,3是学者，4是律所
    /**
     * Created with the activity on the UI thread, so the delayed search runnables posted to it run
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Backing lists passed to userAdapter and lawsAdapter; they are only cleared and appended to,
     * never reassigned.
     */
    private List<SearchUserEntity.DataBean> userData = new ArrayList<>();
    private List<SearchLawsEntity.DataBean> lawsData = new ArrayList<>();
    private CommonAdapter userAdapter;
    private CommonAdapter lawsAdapter;
    private RecyclerView mHisRecycleView;
    private ImageView mDelete;
    /**
     * Table of major ids and names parsed from Hawk; convert maps each user's comma-separated
     * major ids to names through it.
     */
    private Major major;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Copies the given extras onto an explicit intent. FLAG_ACTIVITY_CLEAR_TOP closes any
     * activities above an existing instance of this screen in the task instead of stacking another
     * copy on top of them.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, KeywordSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_search);
        ButterKnife.bind(this);
        // The empty footer is added before any adapter is set, which ListView on older Android
        // versions requires. Its row sits at the position equal to the item count, and the
        // item-click guard skips that position.
        View ft = new View(this);
        lv.addFooterView(ft);
        // role and keyword must be read before initData, because the adapters and both search
        // requests read them.
        parseIntent();
        initHis();
        myId = Hawk.get("myId");

        // The major table is loaded before any row is bound, since convert walks major.getData()
        // for every person row.
        major = GsonUtils.fromJson(Hawk.get("Major", "").toString(), Major.class);
        // setOnClickListener replaces the debounced listener the binder put on back, so back now
        // closes the screen through onClick(View).
        back.setOnClickListener(this);
        btnValidation.setOnClickListener(this);

        initData();
        initEditInput();
    }

    private void parseIntent() {
        // Precondition: the intent carries "role" as a decimal string, because Integer.parseInt
        // throws NumberFormatException when it is missing or not a number. keyword may be null.
        role = Integer.parseInt(getIntent().getStringExtra("role"));
        keyword = getIntent().getStringExtra("keyword");
    }

    /**
     * An empty first history entry means there is no history: the tags are hidden, the placeholder
     * text is shown and the delete button does nothing. historyList is read once here, so the
     * delete listener checks the list as it was when the screen opened.
     */
    private void initHis() {
        //历史记录搜索
        final List<String> historyList = HistorySearchUtils.getHistoryList();
        //删除
        deletehis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!historyList.get(0).equals(""))
                    deletehisDialog();
            }
        });
        if (!historyList.get(0).equals("")) {
            flowLayout.setVisibility(View.VISIBLE);
            hisnone.setVisibility(View.GONE);
            initFlowLayout(historyList);
        } else {
            flowLayout.setVisibility(View.GONE);
            hisnone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the tag cloud with one single-line TextView per entry, at most 10 ems wide and
     * ending in an ellipsis. All tags share one LayoutParams with a 5dp left margin and a 10dp
     * bottom margin. Tapping a tag runs the same search as pressing Enter with that text.
     */
    private void initFlowLayout(List<String> his) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp2px(5f), 0, 0, dp2px(10f));
        if (flowLayout != null) {
            flowLayout.removeAllViews();
        }
        for (int i = 0; i < his.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(dp2px(15f), dp2px(5f), dp2px(15f), dp2px(5f));
            textView.setText(his.get(i));
            textView.setMaxEms(10);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.his_words_bac);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped tag's text becomes the search term. The screen switches from the
                    // history pane to the results pane before the search starts, and the term is
                    // saved to history again.
                    keyword = ((TextView) view).getText().toString().trim();
                    searchEdit.setText(keyword);
                    searchHisLin.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);

                    HistorySearchUtils.saveSearchHistory(keyword);
                    doRefresh();
                }
            });
            flowLayout.addView(textView, layoutParams);
        }
    }

    /**
     * The dialog is non-cancelable, so only its two buttons close it. Confirming clears the stored
     * history and swaps to the placeholder text; the tags are hidden, not rebuilt.
     */
    private void deletehisDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("确定删除全部历史记录？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                HistorySearchUtils.removeHistory();
                flowLayout.setVisibility(View.GONE);
                hisnone.setVisibility(View.VISIBLE);
            }
        });
        builder.show();
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. At density 1.5,
     * 5dp gives 7.5 + 0.5 = 8px; at density 2.0, 5dp gives 10.5, which truncates to 10px.
     */
    public int dp2px(float dpVal) {
        return (int) (getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }

    /**
     * Builds both adapters up front and registers the item-click, refresh and load-more listeners.
     * Which adapter the list shows is decided only when a refresh succeeds, by role.
     */
    private void initData() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // Binds one person row. Rows are reused, so the three major slots are hidden first and
        // then refilled from this user's data.
        userAdapter = new CommonAdapter<SearchUserEntity.DataBean>(this, R.layout.search_userinfo_layout, userData) {
            @Override
            public void convert(ViewHolder holder, final SearchUserEntity.DataBean user, int position) {
                final TextView online = holder.getView(R.id.online);
                final TextView zltime = holder.getView(R.id.zltime_txt);
                if (!Utils.isEmpty(user.getUname())) {
                    holder.setText(R.id.name, user.getUname());
                } else {
                    holder.setText(R.id.name, "");
                }

                if (user.getStatus() != null) {
                    if (user.getStatus().equals("1")) {
                        holder.setVisible(R.id.icon_status, true);
                    } else {
                        holder.setVisible(R.id.icon_status, false);
                    }
                }

                // Role 1 rows show practice years and, when status is "1", the online label and
                // direct-connect time, with the firm name from law_info on the second line. Roles
                // 2 and 3 show the company there instead and hide both labels.
                if (role == 1) {
                    holder.setText(R.id.sf, "律师");
                    holder.setVisible(R.id.w_time, true);
                    if (user.getStatus().equals("1")) {
                        online.setVisibility(View.VISIBLE);
                        zltime.setVisibility(View.VISIBLE);
                    } else {
                        online.setVisibility(View.GONE);
                        zltime.setVisibility(View.GONE);
                    }

                    if (user.getLaw_info() != null) {
                        holder.setVisible(R.id.law, true);
                        holder.setText(R.id.law, user.getLaw_info().getLaw_name());
                    } else {
                        holder.setVisible(R.id.law, false);
                    }

                } else if (role == 2) {
                    holder.setText(R.id.sf, "法务");
                    holder.setVisible(R.id.w_time, false);
                    online.setVisibility(View.GONE);
                    zltime.setVisibility(View.GONE);
                    if (user.getCompany() != null && !user.getCompany().equals("")) {
                        holder.setVisible(R.id.law, true);
                        holder.setText(R.id.law, user.getCompany());
                    } else {
                        holder.setVisible(R.id.law, false);
                    }
                } else if (role == 3) {
                    holder.setText(R.id.sf, "学者");
                    holder.setVisible(R.id.w_time, false);
                    online.setVisibility(View.GONE);
                    zltime.setVisibility(View.GONE);
                    if (user.getCompany() != null && !user.getCompany().equals("")) {
                        holder.setVisible(R.id.law, true);
                        holder.setText(R.id.law, user.getCompany());
                    } else {
                        holder.setVisible(R.id.law, false);
                    }
                } else if (role == 4) {
                    holder.setText(R.id.sf, "律所");
                }

                if (!Utils.isEmpty(user.getIcon())) {
                    Picasso.with(KeywordSearchActivity.this).load(user.getIcon()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((RoundAngleImageView) holder.getView(R.id.icon));
                } else {
                    Picasso.with(KeywordSearchActivity.this).load(R.mipmap.icon_head).error(R.mipmap.icon_head).into((RoundAngleImageView) holder.getView(R.id.icon));
                }

                // Only the label's text and color change here; whether the label is visible was
                // set by the role branch above.
                if (user.getOnline_status().equals("1")) {
                    online.setText("● 在线");
                    online.setTextColor(Color.parseColor("#9E9AFF"));
                } else {
                    online.setText("● 离线");
                    online.setTextColor(Color.parseColor("#999999"));
                }

                if (!TextUtils.isEmpty(user.getDirect_time())) {
                    // The string is parsed and integer-divided by 60 before concatenation: "125"
                    // gives 2, shown as 2分钟.
                    zltime.setText("直连时长：" + Integer.valueOf(user.getDirect_time()) / 60 + "分钟");
                }
                // A missing work life is written back into the bean as "0", so the row reads 0
                // years and the bean keeps that value for later binds.
                if (user.getWork_life() == null) {
                    user.setWork_life("0");
                }
                holder.setText(R.id.w_time, "执业：" + user.getWork_life() + "年");
                //擅长业务
                holder.setVisible(R.id.major_1_txt, false);
                holder.setVisible(R.id.major_2_txt, false);
                holder.setVisible(R.id.major_3_txt, false);
                // Fills up to three slots with major names. The outer loop walks the major table,
                // so names appear in table order, not in the user's order. For majors "7,3" with 3
                // listed before 7 in the table, 3's name goes in slot 1 and 7's in slot 2. Matches
                // beyond the third still increment tags but set nothing.
                if (!Utils.isEmpty(user.getMajors().trim())) {
                    int tags = 1;
                    for (Major.DataBean data : major.getData()) {
                        if (!user.getMajors().equals("")) {
                            String[] strs = user.getMajors().split(",");
                            for (int t = 0; t < strs.length; t++) {
                                if (data.getId().equals(strs[t])) {
                                    if (tags == 1) {
                                        holder.setText(R.id.major_1_txt, data.getMajor_name());
                                        holder.setVisible(R.id.major_1_txt, true);
                                    } else if (tags == 2) {
                                        holder.setText(R.id.major_2_txt, data.getMajor_name());
                                        holder.setVisible(R.id.major_2_txt, true);
                                    } else if (tags == 3) {
                                        holder.setText(R.id.major_3_txt, data.getMajor_name());
                                        holder.setVisible(R.id.major_3_txt, true);
                                    }
                                    tags++;
                                }
                            }
                        }
                    }
                }
            }
        };

        // Law-firm rows show name, address and logo. The default firm icon serves as placeholder,
        // as error image and as the fallback when the logo is empty.
        lawsAdapter = new CommonAdapter<SearchLawsEntity.DataBean>(this, R.layout.search_laws_layout, lawsData) {
            @Override
            public void convert(ViewHolder holder, SearchLawsEntity.DataBean data, int position) {
                holder.setText(R.id.name, data.getLaw_name());
                holder.setText(R.id.address, data.getAddress());
                if (!Utils.isEmpty(data.getLogo())) {
                    Picasso.with(KeywordSearchActivity.this).load(data.getLogo()).placeholder(R.mipmap.icon_law_default).error(R.mipmap.icon_law_default).into((RoundAngleImageView) holder.getView(R.id.icon));
                } else {
                    Picasso.with(KeywordSearchActivity.this).load(R.mipmap.icon_law_default).error(R.mipmap.icon_law_default).into((RoundAngleImageView) holder.getView(R.id.icon));
                }
            }
        };

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // role decides which list the tapped position indexes. The size check drops taps
                // on the footer: with 10 users the footer is at position 10, and 10 > 9 returns.
                // With an empty list every position returns.
                if (role != 4) {
                    if (position > userData.size() - 1) {
                        return;
                    }

                    if (myId.equals(userData.get(position).getId())) {
                        MUserProfileActivity.start(KeywordSearchActivity.this);
                    } else {
                        NewOtherProfileActivity.start(KeywordSearchActivity.this, userData.get(position).getId(), 2);
                    }
                } else {
                    if (position > lawsData.size() - 1) {
                        return;
                    }
                    // The firm detail screen receives the firm's id under "lid".
                    LawDetailActivity.start(KeywordSearchActivity.this, new Intent().putExtra("lid", lawsData.get(position).getId()));
                }
            }
        });
        // The search runs 1000ms after the pull. Both lists are emptied before the request, so an
        // error sets the page number to 0 and a later load-more starts from the first page.
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        userData.clear();
                        lawsData.clear();
                        userAdapter.notifyDataSetChanged();
                        lawsAdapter.notifyDataSetChanged();
                        page = 1;
                        // Requests page 1 with 10 rows for the current role. The adapter is set
                        // only on a "1020" response, so any other code leaves the list empty.
                        SearchClient.getInstance().searchForKeyword(keyword, 10, page, role, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                if (role != 4) {
                                    SearchUserEntity e = GsonUtils.fromJson(result, SearchUserEntity.class);
                                    if (e.getCode().equals("1020")) {
                                        userData.addAll(e.getData());
                                        if (userData.size() > 0) {
                                            sums.setText("共找到" + userData.get(0).getSums() + "个结果");
                                            sums.setVisibility(View.VISIBLE);
                                        }
                                        // Setting the adapter here rather than in initData is what
                                        // switches the list to person rows; the empty view is
                                        // attached only in this branch.
                                        lv.setAdapter(userAdapter);
                                        lv.setEmptyView(emptyView);
                                    }
                                } else {
                                    SearchLawsEntity l = GsonUtils.fromJson(result, SearchLawsEntity.class);
                                    if (l.getCode().equals("1020")) {
                                        lawsData.addAll(l.getData());
                                        if (lawsData.size() > 0) {
                                            sums.setText("共找到" + lawsData.get(0).getSums() + "个律所");
                                            sums.setVisibility(View.VISIBLE);
                                        }
                                        lv.setAdapter(lawsAdapter);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                page = 0;
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Runs after success or error and enables load-more, so paging
                                // starts only after a page-1 request has ended.
                                mSwipeRefreshHelper.refreshComplete();
                                mSwipeRefreshHelper.setLoadMoreEnable(true);
                            }
                        });
                    }
                }, 1000);
            }
        });

        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is advanced before the request and restored from tempPage on error.
                        // At page 2, a failed request for page 3 sets it back to 2, so the next
                        // load-more asks for page 3 again.
                        final int tempPage = page;
                        page++;
                        SearchClient.getInstance().searchForKeyword(keyword, 10, page, role, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                if (role != 4) {
                                    SearchUserEntity user = GsonUtils.fromJson(result, SearchUserEntity.class);
                                    if (user.getCode().equals("1020")) {
                                        // Appends to the list the adapter was built on and
                                        // notifies it, so earlier pages stay visible above the new
                                        // rows.
                                        userData.addAll(user.getData());
                                        userAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    SearchLawsEntity laws = GsonUtils.fromJson(result, SearchLawsEntity.class);
                                    if (laws.getCode().equals("1020")) {
                                        lawsData.addAll(laws.getData());
                                        lawsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                page = tempPage;
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Called after success or error to end the helper's load-more
                                // state.
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                        });
                    }
                }, 1000);
            }
        });
    }

    /**
     * Posting to swipeRefreshLayout delays autoRefresh until the current click or key handler has
     * returned. The helper's refresh then runs the onfresh listener set in initData.
     */
    private void doRefresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    /**
     * Enter starts a search with the trimmed text. Only ACTION_UP is handled, so one press, which
     * also sends ACTION_DOWN, searches once.
     */
    private void initEditInput() {
        //软键盘回车搜索
        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Blank input consumes the key and does nothing. After a search the method
                    // returns false, so the edit field still receives the Enter key.
                    if (searchEdit.getText().toString().trim().equals("")) {
                        return true;
                    }
                    keyword = searchEdit.getText().toString().trim();
                    searchHisLin.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    HistorySearchUtils.saveSearchHistory(keyword);
                    doRefresh();
                }
                return false;
            }
        };
        searchEdit.setOnKeyListener(keyListener);
    }

    /**
     * Target of the debounced back listener set in bind; closes the screen.
     */
    public void onClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both the back button and btn_validation close the screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_validation:
                finish();
                break;
        }
    }

    /**
     * Shows a list of strings, one keysearch_list_item row each, with the text in seartxt. It
     * holds the list it is given, so whoever changes that list must notify it afterwards.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.BeautyViewHolder> {
        private Context mContext;
        private List<String> data;

        public HistoryAdapter(List<String> data, Context context) {
            this.data = data;
            mContext = context;
        }

        @Override
        public BeautyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.keysearch_list_item, parent, false);
            return new BeautyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BeautyViewHolder holder, int position) {
            final String name = data.get(position);
            holder.nameTv.setText(name);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Caches the row's text view so onBindViewHolder does not search the layout on each bind.
         */
        class BeautyViewHolder extends RecyclerView.ViewHolder {
            TextView nameTv;

            public BeautyViewHolder(View view) {
                super(view);
                nameTv = (TextView) view.findViewById(R.id.seartxt);
            }
        }
    }
}
