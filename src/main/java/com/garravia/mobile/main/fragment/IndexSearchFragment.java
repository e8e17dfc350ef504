/*
 * Shows a paged search list of people, filtered by role, city and major, or of law firms, and
 * opens keyword search, profiles, firm details and messages from it. onCreateView binds the views,
 * reads the saved user id and major list, and then calls initData to build two adapters and the
 * refresh and load-more listeners before doRefresh starts the first load. Each filter or sort
 * change updates shared fields and calls doRefresh, whose listener resets page to 1 and replaces
 * the list. Load-more sends the same fields with the next page number and appends. role decides
 * the request type, which adapter is attached and which list a tapped row is read from.
 */
package com.garravia.mobile.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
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

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.msgbox.activity.SystMsgActivity;
import com.garravia.mobile.main.search.activity.KeywordSearchActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.garravia.mobile.main.search.data.SearchClient;
import com.garravia.mobile.main.search.entity.SearchLawsEntity;
import com.garravia.mobile.main.search.entity.SearchUserEntity;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.AssetsUtils;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//首页精英查询搜索界面

public class IndexSearchFragment extends Fragment {

    RelativeLayout menu;
    RelativeLayout searchbtn;
    EditText etSearch;
    RelativeLayout searchView;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout ctView;
    LinearLayout mjView;
    TextView ctTxt;
    TextView mjTxt;
    TextView sums;
    ImageView badgeImg2;
    ImageView msg;
    ImageView badgeImg;
    RelativeLayout m1;
    TextView idTxt;
    LinearLayout idView;
    LinearLayout sfView;
    LinearLayout zbscView;
    ImageView orderSfImg;
    ImageView orderZbscImg;

    /**
     * Wraps swipeRefreshLayout and provides both the pull-to-refresh and the load-more callbacks
     * registered in initData.
     */
    private SwipeRefreshHelper mSwipeRefreshHelper;
    private CommonAdapter userAdapter;
    private CommonAdapter lawsAdapter;
    /**
     * Current page of 10 results. Refresh sets it to 1 and load-more adds 1, and both put back the
     * previous value if the request fails.
     */
    private int page = 1;
    /**
     * Delays each search by 1000 ms. onDestroyView clears it so that pending searches do not start
     * after the view is gone.
     */
    private Handler mHandler = new Handler();
    /**
     * userData and lawsData are the lists the adapters were built with. They are changed in place
     * and then the adapter is re-set or notified, so they must never be reassigned.
     */
    private List<SearchUserEntity.DataBean> userData = new ArrayList<>();
    private List<SearchLawsEntity.DataBean> lawsData = new ArrayList<>();
    private OptionPicker optionPicker;
    private OptionPicker rolePicker;
    AddressPicker addressPicker;
    ArrayList cityData;
    /**
     * Sent as the first search argument. 1, 2 and 3 are the person roles shown by userAdapter and
     * 4 is law firms shown by lawsAdapter, as set in openRolePicker.
     */
    private int role = 1;
    private String curRoleStr = "律师";
    /**
     * Set to "province,city" by the address picker. It stays empty when no city is chosen and
     * returns to empty on every role change.
     */
    private String curCitys = "";
    /**
     * Id of the chosen major, taken from major.getData(). It is empty for the all-majors choice.
     */
    private String curMajor = "";
    /**
     * price and time each hold "", "desc" or "asc". Each toggle clears the other field, so at most
     * one sort order is sent at a time.
     */
    private String price = "";//升序asc降序desc
    private String time = "";//升序asc降序desc
    /**
     * Compared with a tapped user's id so that tapping your own row opens your own profile screen.
     */
    private String myId;
    /**
     * Parsed once in onCreateView. The row adapter uses it to turn major ids into names, and
     * majorPicker uses it to build its choices.
     */
    private Major major;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_search_fragment, null);
        // Binding must come first, because initData, initEditInput and doRefresh all use the bound
        // fields.
        ButterKnife.bind(this, view);
        myId = Hawk.get("myId");
        // The stored major list is JSON text. If nothing is stored, "" is passed to the parser.
        String m = (String) Hawk.get("Major", "");
        major = GsonUtils.fromJson(m.toString(), Major.class);
        // The empty footer is added with no data and cannot be selected. Because of it, the item
        // click handler can receive a position equal to the list size and must guard against it.
        lv.addFooterView(new View(getContext()), null, false);
        initData();
        initEditInput();
        // This runs after initData so that the refresh listener is already registered when
        // autoRefresh fires.
        doRefresh();
        return view;
    }

    /**
     * 软键盘点击搜索
     */
    private void initEditInput() {
        // Turns the keyboard Enter key into a search. On key release with non-blank text, it opens
        // KeywordSearchActivity with the current role as a string and the trimmed keyword.
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // Blank input consumes the Enter key by returning true, so nothing is
                        // launched and the key does no default handling.
                        if (etSearch.getText().toString().trim().equals("")) {
                            return true;
                        }
                        KeywordSearchActivity.start(getContext(), new Intent().putExtra("role", role + "").putExtra("keyword", etSearch.getText().toString().trim()));
                    }
                    // Any other Enter event, and every other key, returns false so the EditText
                    // still handles it normally.
                    return false;
                }
                return false;
            }
        };
        etSearch.setOnKeyListener(onKeyListener);
    }


    /**
     * Builds one adapter per result type and sets up item clicks, refresh and load-more. The
     * adapter is chosen at refresh time according to role.
     */
    private void initData() {

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // Fills one person row. Rows are recycled, so every optional view is set to shown or
        // hidden on each call instead of only being turned on.
        userAdapter = new CommonAdapter<SearchUserEntity.DataBean>(getContext(), R.layout.search_userinfo_layout, userData) {
            @Override
            public void convert(ViewHolder holder, final SearchUserEntity.DataBean bean, final int position) {
                final TextView online = (TextView) holder.getView(R.id.online);
                final TextView zltime = (TextView) holder.getView(R.id.zltime_txt);

                if (!Utils.isEmpty(bean.getUname())) {
                    holder.setText(R.id.name, bean.getUname());
                } else {
                    holder.setText(R.id.name, "");
                }
                // A status of "1" shows the status icon. A null status leaves the icon as the
                // recycled row had it.
                if (bean.getStatus() != null) {
                    if (bean.getStatus().equals("1")) {
                        holder.setVisible(R.id.icon_status, true);
                    } else {
                        holder.setVisible(R.id.icon_status, false);
                    }
                }
                // Only lawyers (role 1) show years in practice, online state and direct-connect
                // time. Legal staff and scholars show their company instead of the firm name.
                if (role == 1) {//律师时
                    holder.setText(R.id.sf, "律师");
                    holder.setVisible(R.id.w_time, true);
                    if (bean.getStatus().equals("1")) {
                        online.setVisibility(View.VISIBLE);
                        zltime.setVisibility(View.VISIBLE);
                    } else {
                        online.setVisibility(View.GONE);
                        zltime.setVisibility(View.GONE);
                    }
                    if (bean.getLaw_info() != null) {
                        holder.setVisible(R.id.law, true);
                        holder.setText(R.id.law, bean.getLaw_info().getLaw_name());
                    } else {
                        holder.setVisible(R.id.law, false);
                    }
                } else if (role == 2) {//法务
                    holder.setText(R.id.sf, "法务");
                    holder.setVisible(R.id.w_time, false);
                    online.setVisibility(View.GONE);
                    zltime.setVisibility(View.GONE);
                    if (bean.getCompany() != null && !bean.getCompany().equals("")) {
                        holder.setVisible(R.id.law, true);
                        holder.setText(R.id.law, bean.getCompany());
                    } else {
                        holder.setVisible(R.id.law, false);
                    }
                } else if (role == 3) {//学者
                    holder.setText(R.id.sf, "学者");
                    holder.setVisible(R.id.w_time, false);
                    online.setVisibility(View.GONE);
                    zltime.setVisibility(View.GONE);
                    if (bean.getCompany() != null && !bean.getCompany().equals("")) {
                        holder.setVisible(R.id.law, true);
                        holder.setText(R.id.law, bean.getCompany());
                    } else {
                        holder.setVisible(R.id.law, false);
                    }
                } else if (role == 4) {//律所
                    holder.setText(R.id.sf, "律所");
                }
                // With no icon URL, the default head image is loaded directly. With a URL, the
                // same image is used as the placeholder and the error fallback.
                if (!Utils.isEmpty(bean.getIcon())) {
                    Picasso.with(getContext()).load(bean.getIcon()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
                            .into((RoundAngleImageView) holder.getView(R.id.icon));
                } else {
                    Picasso.with(getContext()).load(R.mipmap.icon_head).error(R.mipmap.icon_head)
                            .into((RoundAngleImageView) holder.getView(R.id.icon));
                }
                // "1" means online and shows a coloured label. Any other value shows offline in
                // grey.
                if (bean.getOnline_status() != null) {
                    if (bean.getOnline_status().equals("1")) {
                        online.setText("● 在线");
                        online.setTextColor(Color.parseColor("#9E9AFF"));
                    } else {
                        online.setText("● 离线");
                        online.setTextColor(Color.parseColor("#999999"));

                    }
                }

                // The direct-connect value is divided by 60 with integer division before it is
                // shown in minutes. For example, "150" becomes 2 and the row reads 2 minutes.
                if (!TextUtils.isEmpty(bean.getDirect_time())) {
                    int useTime = Integer.valueOf(bean.getDirect_time());
                    useTime = useTime / 60;
                    zltime.setText("直连时长：" + useTime + "分钟");

                }

                // A missing work life is written back into the bean as "0", so the row shows 0
                // years.
                if (bean.getWork_life() == null) {
                    bean.setWork_life("0");
                }
                holder.setText(R.id.w_time, "执业：" + bean.getWork_life() + "年");
                // All three major tags are hidden first, and only the matches found below are
                // shown again.
                holder.setVisible(R.id.major_1_txt, false);
                holder.setVisible(R.id.major_2_txt, false);
                holder.setVisible(R.id.major_3_txt, false);
                // The first three matches fill the three tags, in the order of the stored major
                // list. For example, majors "3,1" with a stored list ordered 1, 2, 3 puts id 1's
                // name in tag 1 and id 3's name in tag 2. Any matches after the third are counted
                // but not shown.
                if (!Utils.isEmpty(bean.getMajors().trim())) {
                    int i = 1;
                    for (Major.DataBean x : major.getData()) {
                        if (!bean.getMajors().equals("")) {
                            String[] ms = bean.getMajors().split(",");
                            for (int m = 0; m < ms.length; m++) {
                                if (x.getId().equals(ms[m])) {
                                    if (i == 1) {
                                        holder.setText(R.id.major_1_txt, x.getMajor_name());
                                        holder.setVisible(R.id.major_1_txt, true);
                                    } else if (i == 2) {
                                        holder.setText(R.id.major_2_txt, x.getMajor_name());
                                        holder.setVisible(R.id.major_2_txt, true);
                                    } else if (i == 3) {
                                        holder.setText(R.id.major_3_txt, x.getMajor_name());
                                        holder.setVisible(R.id.major_3_txt, true);
                                    }
                                    i++;
                                }
                            }
                        }
                    }
                }

            }
        };


        // Fills one law-firm row with name, address and logo, using the firm default image when
        // there is no logo or it fails to load.
        lawsAdapter = new CommonAdapter<SearchLawsEntity.DataBean>(getContext(), R.layout.search_laws_layout, lawsData) {

            @Override
            public void convert(ViewHolder holder, SearchLawsEntity.DataBean bean, final int position) {
                holder.setText(R.id.name, bean.getLaw_name());
                holder.setText(R.id.address, bean.getAddress());
                if (!Utils.isEmpty(bean.getLogo())) {
                    Picasso.with(getContext()).load(bean.getLogo()).placeholder(R.mipmap.lawerr_default).error(R.mipmap.lawerr_default)
                            .into((RoundAngleImageView) holder.getView(R.id.icon));
                } else {
                    Picasso.with(getContext()).load(R.mipmap.lawerr_default).error(R.mipmap.lawerr_default)
                            .into((RoundAngleImageView) holder.getView(R.id.icon));
                }


            }
        };
        //查看账号详情
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read from the list that matches the current role. A position past the
                // end, such as the footer, is ignored.
                if (role == 4) {//律所
                    if (position > lawsData.size() - 1) {
                        return;
                    }
                    LawDetailActivity.start(getContext(), new Intent().putExtra("lid", lawsData.get(position).getId()));
                } else {
                    if (position > userData.size() - 1) {
                        return;
                    }
                    // Your own id opens your own profile. Any other id opens the other-user
                    // profile screen with the value 2.
                    if (myId.equals(userData.get(position).getId())) {
                        MUserProfileActivity.start(getContext());
                    } else {
                        NewOtherProfileActivity.start(getContext(), userData.get(position).getId(), 2);
                    }
                }
            }
        });

        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The previous page is kept in temp so it can be put back if the request
                        // fails.
                        final int temp = page;
                        page = 1;
                        Log.i("searchLog", "curCitys:" + curCitys + "  curMajor:" + curMajor);
                        // The request sends role, page, a page size of 10, the city and major
                        // filters, and the two sort fields as they are when the delayed task runs.
                        SearchClient.getInstance().searchAccount("" + role, page, 10, curCitys, curMajor, price, time,
                                new MyCallBack<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        // lv is null once ButterKnife.unbind has run, so a
                                        // response that arrives after the view is destroyed is
                                        // dropped.
                                        if (lv == null) {
                                            return;
                                        }
                                        if (role != 4) {
                                            SearchUserEntity entity = GsonUtils.fromJson(result, SearchUserEntity.class);
                                            // The list is replaced only when the response code is
                                            // "1020". Any other code leaves the previous results
                                            // on screen.
                                            if (entity.getCode().equals("1020")) {

                                                userData.clear();
                                                userData.addAll(entity.getData());
                                                if (userData.size() > 0) {
                                                    // The total count shown comes from the first item's
                                                    // sums field, not from the size of this page.
                                                    sums.setText("共有" + userData.get(0).getSums() + "位成员");
                                                } else {
                                                    sums.setText("共找到0条结果");
                                                }
                                                // The adapter is set again on each refresh because a
                                                // role change can switch between person and law-firm
                                                // rows.
                                                lv.setAdapter(userAdapter);
                                            }
                                        } else {//律所
                                            SearchLawsEntity entity = GsonUtils.fromJson(result, SearchLawsEntity.class);
                                            if (entity.getCode().equals("1020")) {
                                                // In the law-firm branch userData is cleared as well
                                                // as lawsData.
                                                userData.clear();
                                                lawsData.clear();
                                                lawsData.addAll(entity.getData());
                                                if (lawsData.size() > 0) {
                                                    sums.setText("共找到" + lawsData.get(0).getSums() + "条结果");
                                                } else {
                                                    sums.setText("共找到0条结果");
                                                }
                                                lv.setAdapter(lawsAdapter);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        super.onError(ex, isOnCallback);
                                        // Putting back the old page means a failed refresh does
                                        // not change which page load-more asks for next.
                                        page = temp;
                                    }

                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        mSwipeRefreshHelper.refreshComplete();
                                        // Load-more is turned on only after a refresh finishes,
                                        // whether it succeeded or failed.
                                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                                    }
                                });
                    }
                }, 1000);
            }
        });


        // Loads the next page with the same filters and appends it to the list for the current
        // role.
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final int temp = page;
                        // For example, if page is 3 this request asks for page 4. A failure puts
                        // page back to 3 so the next attempt asks for page 4 again.
                        page = page + 1;
                        Log.i("search", "curCitys:" + curCitys+"  curMajor:" + curMajor);
                        SearchClient.getInstance().searchAccount("" + role, page, 10, curCitys, curMajor, price, time, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                if (role != 4) {
                                    SearchUserEntity entity = GsonUtils.fromJson(result, SearchUserEntity.class);
                                    if (entity.getCode().equals("1020")) {
                                        // New rows are added to the same list the adapter holds,
                                        // so notifyDataSetChanged is enough and the adapter is not
                                        // replaced.
                                        userData.addAll(entity.getData());
                                        userAdapter.notifyDataSetChanged();
                                    }
                                } else {//律所
                                    SearchLawsEntity entity = GsonUtils.fromJson(result, SearchLawsEntity.class);
                                    if (entity.getCode().equals("1020")) {
                                        lawsData.addAll(entity.getData());
                                        lawsAdapter.notifyDataSetChanged();
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                page = temp;
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Passing true tells the helper that more data may follow. The
                                // response size is not checked here.
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                        });
                    }
                }, 1000);
            }
        });


    }

    /**
     * Queues autoRefresh on the layout's message queue so it runs after the current code returns.
     * The helper then starts its refresh listener, which resets to page 1.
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
     * Receives every click forwarded by the binder and dispatches on the view id. Ids not listed
     * here do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.menu:
                EventBus.getDefault().post("openMenu");
                break;

            case R.id.searchBtn:
                // Unlike the keyboard path, this search button launches keyword search even when
                // the text is blank.
                KeywordSearchActivity.start(getContext(), new Intent().putExtra("role", role + "").putExtra("keyword", etSearch.getText().toString().trim()));

                break;

            case R.id.ct_view:
                addressPicker();
                break;
            case R.id.mj_view:
                majorPicker();
                break;
            case R.id.sf_view:
                sfToggle();
                break;
            case R.id.zbsc_view:
                zbscToggle();
                break;

            case R.id.id_view:
                openRolePicker();
                break;

            case R.id.m1:
                // Posts the same "readMsg" string that msgEvent treats as a signal to hide the
                // badge, then opens the system message screen.
                EventBus.getDefault().post("readMsg");
                SystMsgActivity.start(getContext());
                break;

        }
    }


    /**
     * 薪酬排序
     */
    private void sfToggle() {
        // Sorts by price. Switching from time sort starts the price order at descending. Presses
        // then alternate, for example "" to desc, desc to asc and asc to desc, and each press
        // reloads the list.
        time = "";
        orderZbscImg.setVisibility(View.GONE);
        orderSfImg.setVisibility(View.VISIBLE);
        if (price.equals("")) {//降序
            price = "desc";
            orderSfImg.setImageResource(R.mipmap.descending_order);
            doRefresh();
            return;
        } else if (price.equals("desc")) {//升序
            price = "asc";
            orderSfImg.setImageResource(R.mipmap.ascending_order);
        } else if (price.equals("asc")) {//降序
            price = "desc";
            orderSfImg.setImageResource(R.mipmap.descending_order);
        }
        doRefresh();
    }


    /**
     * 直连时长排序
     */
    private void zbscToggle() {
        // Does the same as sfToggle but for direct-connect time, and clears the price order so
        // only one sort is sent.
        price = "";
        orderSfImg.setVisibility(View.GONE);
        orderZbscImg.setVisibility(View.VISIBLE);
        if (time.equals("")) {//降序
            time = "desc";
            orderZbscImg.setImageResource(R.mipmap.descending_order);
            doRefresh();
            return;
        } else if (time.equals("desc")) {//升序
            time = "asc";
            orderZbscImg.setImageResource(R.mipmap.ascending_order);
        } else if (time.equals("asc")) {//降序
            time = "desc";
            orderZbscImg.setImageResource(R.mipmap.descending_order);
        }
        doRefresh();
    }


    /**
     * The picker is built once and reused. Picking a label sets role (lawyer 1, law firm 4, legal
     * staff 2, scholar 3), the label text and the search hint. It then clears the city and major
     * filters and reloads.
     */
    private void openRolePicker() {
        if (rolePicker == null) {
            String[] strings = new String[4];
            strings[0] = "律师";
            strings[1] = "律所";
            strings[2] = "法务";
            strings[3] = "学者";
            rolePicker = new OptionPicker(getActivity(), strings);
            rolePicker.setTextSize(14);
            rolePicker.setTextColor(getResources().getColor(R.color.textColor));
            rolePicker.setLineColor(getResources().getColor(R.color.textColor));

            rolePicker.setAnimationStyle(R.style.AnimBottom);
            rolePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(String option) {
                    if (option.equals("律师")) {
                        role = 1;
                        idTxt.setText("律师");
                        curRoleStr = "律师";
                        etSearch.setHint("请输入律师名称关键字检索");
                        // Only the lawyer choice shows the sort controls. It also keeps any price
                        // or time order already set, while the other choices clear both orders and
                        // hide their arrows.
                        sfView.setVisibility(View.VISIBLE);
                        zbscView.setVisibility(View.VISIBLE);
                        curCitys = "";
                        curMajor = "";
                    } else if (option.equals("律所")) {
                        role = 4;
                        idTxt.setText("律所");
                        curRoleStr = "律所";
                        etSearch.setHint("请输入律所名称关键字检索");
                        sfView.setVisibility(View.GONE);
                        zbscView.setVisibility(View.GONE);
                        price = "";
                        time = "";
                        orderSfImg.setVisibility(View.GONE);
                        orderZbscImg.setVisibility(View.GONE);
                        curCitys = "";
                        curMajor = "";
                    } else if (option.equals("法务")) {
                        role = 2;
                        idTxt.setText("法务");
                        curRoleStr = "法务";
                        etSearch.setHint("请输入法务名称关键字检索");
                        sfView.setVisibility(View.GONE);
                        zbscView.setVisibility(View.GONE);
                        price = "";
                        time = "";
                        orderSfImg.setVisibility(View.GONE);
                        orderZbscImg.setVisibility(View.GONE);
                        curCitys = "";
                        curMajor = "";
                    } else if (option.equals("学者")) {
                        role = 3;
                        idTxt.setText("学者");
                        curRoleStr = "学者";
                        etSearch.setHint("请输入学者名称关键字检索");
                        sfView.setVisibility(View.GONE);
                        zbscView.setVisibility(View.GONE);
                        price = "";
                        time = "";
                        orderSfImg.setVisibility(View.GONE);
                        orderZbscImg.setVisibility(View.GONE);
                        curCitys = "";
                        curMajor = "";
                    }
                    // The list reloads after any pick, including picking the role that is already
                    // selected.
                    doRefresh();
                }
            });
        }
        rolePicker.show();
    }


    /**
     * Builds the picker once from the stored major names plus one extra last choice. The picked
     * name is then mapped back to its id.
     */
    private void majorPicker() {
        if (optionPicker == null) {
            // The array has one extra slot. For example, 5 stored majors give 6 choices, with
            // index 5 used for the all-majors entry.
            String[] strings = new String[major.getData().size() + 1];
            int i = 0;
            for (Major.DataBean x : major.getData()) {
                strings[i] = x.getMajor_name();
                i++;
            }

            strings[strings.length - 1] = "全部领域";

            optionPicker = new OptionPicker(getActivity(), strings);
            optionPicker.setTextSize(14);
            optionPicker.setTextColor(getResources().getColor(R.color.textColor));
            optionPicker.setLineColor(getResources().getColor(R.color.textColor));

            optionPicker.setAnimationStyle(R.style.AnimBottom);
            optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(String option) {
                    String mId = "";
                    // The first major whose name equals the choice gives the id. A name with no
                    // match leaves mId empty, which is the same as no major filter.
                    for (Major.DataBean x : major.getData()) {
                        if (x.getMajor_name().equals(option)) {
                            mId = x.getId();
                            break;
                        }
                    }
                    curMajor = mId;
                    if (option.equals("全部领域")) {
                        curMajor = "";
                    }
                    doRefresh();
                }
            });
        }
        optionPicker.show();
    }

    /**
     * Shows the message badge for "newMsg" and hides it for "readMsg". Other strings are ignored,
     * and so is a call made after unbind has set badgeImg to null.
     */
    public void msgEvent(String s) {//收到消息
        if (badgeImg == null) {
            return;
        }
        if (s.equals("newMsg")) {
            badgeImg.setVisibility(View.VISIBLE);
        } else if (s.equals("readMsg")) {
            badgeImg.setVisibility(View.GONE);
        }
    }

    private void addressPicker() {


        // The picker, with its parsed city data, is created on first use and then reused. Later
        // taps only show it again.
        if (addressPicker != null) {
            addressPicker.show();
            return;
        }

        cityData = new ArrayList<>();
        String text = AssetsUtils.readText(getContext(), "city.json");

        /**
         * 使用FastJson将已有json文件转换为我们想要的数组，用于下面的滚轮使用
         */
        cityData.addAll(JSON.parseArray(text, AddressPicker.Province.class));

        addressPicker = new AddressPicker(getActivity(), cityData);
        addressPicker.setTextSize(14);
        addressPicker.setHideProvince(false);//不隐藏省份,显示到市
        addressPicker.setHideCounty(true);//隐藏区县
        addressPicker.setTextColor(getResources().getColor(R.color.defaultTextColor));
        addressPicker.setLineColor(getResources().getColor(R.color.defaultTextColor));
        addressPicker.setSelectedItem("北京市", "北京市", "朝阳区");
        addressPicker.setAnimationStyle(R.style.AnimBottom);
        addressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {

            @Override
            public void onAddressPicked(String province, String city, String county) {
                // Only province and city are stored. The county is ignored because the picker
                // hides that column.
                curCitys = province + "," + city;
                doRefresh();
            }
        });
        addressPicker.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any search still waiting in its 1000 ms delay before the views are unbound.
        // Unbinding then nulls the fields that the refresh and msgEvent guards check.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }
}
