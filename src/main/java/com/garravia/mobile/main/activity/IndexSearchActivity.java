/*
 * Search screen for a list of people or law firms, filtered by role, region and practice area. A
 * pull-to-refresh helper drives paging. A refresh clears both lists, asks SearchClient for page 1
 * and installs the adapter matching the current role, while load-more asks for the next page and
 * appends to the same list. The role popup, city picker and area picker only change role, curCitys
 * and curMajor and then trigger a refresh, so each query reads these shared fields when it is
 * sent. Pressing enter in the search box hands a keyword search off to KeywordSearchActivity
 * instead.
 */
package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.search.activity.KeywordSearchActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.garravia.mobile.main.search.data.SearchClient;
import com.garravia.mobile.main.search.entity.SearchLawsEntity;
import com.garravia.mobile.main.search.entity.SearchUserEntity;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.view.wheel.OnCityWheelSelectListener;
import com.garravia.mobile.utils.view.wheel.SelectCityPopupWindow;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IndexSearchActivity extends BaseActivity {

    /**
     * Opens the screen without extra data.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * SINGLE_TOP keeps a second launch from stacking another copy while this screen is already on
     * top. Any extras are copied onto the new intent.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, IndexSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Page last requested. A refresh sets it to 1, and load-more increments it before sending.
     */
    private int page = 1;
    /**
     * Created with the activity on the main thread. Both refresh and load-more post their request
     * through it after a one-second delay.
     */
    private Handler mHandler = new Handler();
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Rows for roles 1 to 3. userAdapter holds this same list, so adding here and then notifying
     * is how rows appear.
     */
    private List<SearchUserEntity.DataBean> userData = new ArrayList<>();
    /**
     * Rows for role 4, backing lawsAdapter in the same way.
     */
    private List<SearchLawsEntity.DataBean> lawsData = new ArrayList<>();
    private CommonAdapter userAdapter;
    private CommonAdapter lawsAdapter;
    private int role = 1; // 1 律师 2 法务 3 学者 4 律所
    private PopupWindow popupWindow;

    RelativeLayout backView;
    TextView tT;
    EditText etSearch;
    RelativeLayout searchView;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout roleView;
    LinearLayout ctView;
    LinearLayout mjView;
    TextView ctTxt;
    TextView mjTxt;
    TextView sums;

    /**
     * Label of the selected role. The popup list highlights the row whose text equals it.
     */
    private String curRoleStr = "律师";
    /**
     * Region filter sent with each query: a comma-joined province, city and district string, empty
     * for no filter.
     */
    private String curCitys = "";
    /**
     * Practice-area id sent with each query. An empty value means all areas.
     */
    private String curMajor = "";
    /**
     * Parsed from the JSON stored under "Major". majorPicker reads its list for both area names
     * and ids.
     */
    private Major major;

    private OptionPicker optionPicker;
    private String[] pickData;
    /**
     * Id of the signed-in user read from Hawk. It is compared with row ids to choose which profile
     * screen opens.
     */
    private String myId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_search);
        ButterKnife.bind(this);
        myId = (String) Hawk.get("myId");

        // The empty-string default means toString has a value to act on when nothing is stored
        // under "Major".
        String majorstr = Hawk.get("Major", "").toString();
        major = GsonUtils.fromJson(majorstr, Major.class);

        // A blank footer added as not selectable. It takes an extra list position, which is why
        // the item click handler checks the position against the list size.
        lv.addFooterView(new View(this), null, false);

        backView.setFocusable(true);
        backView.setFocusableInTouchMode(true);
        // initData must run before doRefresh, because the refresh needs the helper and listeners
        // it creates.
        initData();
        initEditInput();
        doRefresh();

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /***
     * 监听键盘的事件
     */
    private void initEditInput() {
        View.OnKeyListener onKeyListener = new View.OnKeyListener() {
            //重写onKey方法
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts once per press, on release of enter. Down events and other keys fall
                // through with false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // A blank or whitespace-only keyword is consumed by returning true and starts
                    // nothing.
                    if (etSearch.getText().toString().trim().equals("")) {
                        return true;
                    }
                    // The role goes as a string, for example "4" for firms, together with the
                    // trimmed keyword.
                    KeywordSearchActivity.start(IndexSearchActivity.this, new Intent().putExtra("role", "" + role).putExtra("keyword", "" + etSearch.getText().toString().trim()));
                    return false;
                }
                return false;
            }
        };
        etSearch.setOnKeyListener(onKeyListener);
    }

    private void initData() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);

        // Binds one person row. role is read at bind time, so the label and years field follow the
        // currently selected role.
        userAdapter = new CommonAdapter<SearchUserEntity.DataBean>(this, R.layout.search_userinfo_layout, userData) {
            @Override
            public void convert(ViewHolder viewHolder, final SearchUserEntity.DataBean item, int position) {
                if (!Utils.isEmpty(item.getUname())) viewHolder.setText(R.id.name, item.getUname());
                else viewHolder.setText(R.id.name, "");
                // Status "1" shows the status icon and any other value hides it. A null status
                // leaves the icon as the recycled view had it.
                if (item.getStatus() != null) {
                    if (item.getStatus().equals("1")) {
                        viewHolder.setVisible(R.id.icon_status, true);
                    } else viewHolder.setVisible(R.id.icon_status, false);
                }

                // Only role 1 shows the practice-years field. Roles 2 and 3 hide it.
                if (role == 1) {
                    viewHolder.setText(R.id.sf, "律师");
                    viewHolder.setVisible(R.id.w_time, true);//执业年限
                } else if (role == 2) {
                    viewHolder.setText(R.id.sf, "法务");
                    viewHolder.setVisible(R.id.w_time, false);//执业年限
                } else if (role == 3) {
                    viewHolder.setText(R.id.sf, "学者");
                    viewHolder.setVisible(R.id.w_time, false);//执业年限
                } else if (role == 4) {
                    viewHolder.setText(R.id.sf, "律所");
                }

                // With an icon URL, Picasso shows the default head while loading and on failure.
                // Without one, the default head is loaded directly.
                if (!Utils.isEmpty(item.getIcon()))
                    Picasso.with(IndexSearchActivity.this).load(item.getIcon()).
                            placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).
                            into((RoundAngleImageView) viewHolder.getView(R.id.icon));
                else
                    Picasso.with(IndexSearchActivity.this).load(R.mipmap.icon_head).
                            error(R.mipmap.icon_head).
                            into((RoundAngleImageView) viewHolder.getView(R.id.icon));

                if (item.getLaw_info() != null)
                    viewHolder.setText(R.id.law, item.getLaw_info().getLaw_name());
                else viewHolder.setText(R.id.law, "");

                // A missing work life is written back to the item as "0", so the label always has
                // a number.
                if (item.getWork_life() == null) item.setWork_life("0");

                viewHolder.setText(R.id.w_time, "执业" + item.getWork_life() + "年");
            }
        };

        // Binds one law-firm row with name, address and logo. The logo falls back to the firm
        // default while loading or on failure.
        lawsAdapter = new CommonAdapter<SearchLawsEntity.DataBean>(this, R.layout.search_laws_layout, lawsData) {
            @Override
            public void convert(ViewHolder viewHolder, final SearchLawsEntity.DataBean item, int position) {
                viewHolder.setText(R.id.name, item.getLaw_name());
                viewHolder.setText(R.id.address, item.getAddress());
                if (!Utils.isEmpty(item.getLogo()))
                    Picasso.with(IndexSearchActivity.this).load(item.getLogo()).
                            placeholder(R.mipmap.icon_law_default).
                            error(R.mipmap.icon_law_default).
                            into((RoundAngleImageView) viewHolder.getView(R.id.icon));
                else
                    Picasso.with(IndexSearchActivity.this).load(R.mipmap.icon_head).error(R.mipmap.icon_head).
                            into((RoundAngleImageView) viewHolder.getView(R.id.icon));
            }
        };

        // Chooses the list by role: role 4 reads lawsData, the others read userData. The size
        // check drops positions past the data, such as the footer.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (role != 4) {
                    if (position > userData.size() - 1) return;
                    // The user's own row opens their own profile. Any other row opens
                    // NewOtherProfileActivity with the row id and 2.
                    if (myId.equals(userData.get(position).getId())) {
                        MUserProfileActivity.start(IndexSearchActivity.this);
                    } else {
                        NewOtherProfileActivity.start(IndexSearchActivity.this, userData.get(position).getId(), 2);
                    }
                } else {
                    if (position > lawsData.size() - 1) return;
                    LawDetailActivity.start(IndexSearchActivity.this, new Intent().putExtra("lid", lawsData.get(position).getId()));
                }
            }
        });
        mSwipeRefreshHelper
                .setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
                    @Override
                    public void onfresh() {
                        // The request runs one second after the pull, posted through the
                        // main-thread handler.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Both lists are emptied and notified before the request, so old
                                // rows disappear even if the request fails.
                                userData.clear();
                                lawsData.clear();
                                userAdapter.notifyDataSetChanged();
                                lawsAdapter.notifyDataSetChanged();
                                // The page counter is reset to 1 for a refresh. On error the
                                // lists are already empty, so onError sets it to 0 and a later
                                // load-more starts from the first page.
                                page = 1;
                                Log.i("searchLog", "curCitys:" + curCitys + "  curMajor:" + curMajor);
                                // Asks for page 1 with 10 rows per page for the current role,
                                // region and area. Both trailing filters are sent empty.
                                SearchClient.getInstance().searchAccount("" + role, page, 10, curCitys, curMajor, "", "", new MyCallBack<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        super.onSuccess(result);
                                        if (role != 4) {
                                            SearchUserEntity searchUserEntity = GsonUtils.fromJson(result, SearchUserEntity.class);
                                            // Rows are added only when the response code is
                                            // "1020". Any other code leaves the list empty.
                                            if (searchUserEntity.getCode().equals("1020")) {
                                                userData.addAll(searchUserEntity.getData());
                                                // The header count comes from the first row's sums,
                                                // not from the list size. For example, 10 loaded
                                                // rows reporting 57 show 57.
                                                if (userData.size() > 0)
                                                    sums.setText("共有" + userData.get(0).getSums() + "位成员");
                                                else sums.setText("共找到0条结果");
                                                // The adapter is set rather than notified. This
                                                // switches the list between person and firm rows
                                                // after a role change.
                                                lv.setAdapter(userAdapter);
                                            }
                                        } else {
                                            SearchLawsEntity lawsEntity = GsonUtils.fromJson(result, SearchLawsEntity.class);
                                            if (lawsEntity.getCode().equals("1020")) {
                                                lawsData.addAll(lawsEntity.getData());
                                                if (lawsData.size() > 0)
                                                    sums.setText("共找到" + lawsData.get(0).getSums() + "条结果");
                                                else sums.setText("共找到0条结果");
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
                                        // Runs after either success or error. It ends the refresh
                                        // spinner and re-enables load-more.
                                        mSwipeRefreshHelper.refreshComplete();
                                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                                    }
                                });
                            }
                        }, 1 * 1000);
                    }
                });

        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Keeps the previous page so a failed request can roll back. For example,
                        // page 2 becomes 3, and on error it returns to 2, so the next attempt asks
                        // for 3 again.
                        int tempPage = page;
                        page++;
                        Log.i("search", "curCitys:" + curCitys + "  curMajor:" + curMajor);
                        SearchClient.getInstance().searchAccount("" + role, page, 10, curCitys, curMajor, "", "", new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                if (role != 4) {
                                    SearchUserEntity searchUserEntity = GsonUtils.fromJson(result, SearchUserEntity.class);
                                    // Appends to the list backing the current adapter. role is
                                    // read when the response arrives.
                                    if (searchUserEntity.getCode().equals("1020")) {
                                        userData.addAll(searchUserEntity.getData());
                                        userAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    SearchLawsEntity lawsEntity = GsonUtils.fromJson(result, SearchLawsEntity.class);
                                    if (lawsEntity.getCode().equals("1020")) {
                                        lawsData.addAll(lawsEntity.getData());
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
                                // Called after success or error, ending the footer's loading
                                // state.
                                mSwipeRefreshHelper.loadMoreComplete(true);
                            }
                        });

                    }
                }, 1 * 1000);
            }
        });
    }

    //刷新
    private void doRefresh() {
        // Posting runs autoRefresh after the current main-thread work, so the call from onCreate
        // starts once the layout is set up.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }


    /**
     * Target of the binder's click listeners. The role popup drops 20 pixels higher than the
     * anchor's bottom, and clicks on ids not listed here do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.role_view:
                initPopu(view);
                popupWindow.showAsDropDown(view, 0, -20);
                break;
            case R.id.ct_view:
                addressPicker();
                break;
            case R.id.mj_view:
                majorPicker();
                break;
        }
    }


    /**
     * 选择专业领域
     */
    private void majorPicker() {
        // The picker is built once from major. Later calls only show it again.
        if (optionPicker == null) {
            List<String> majors = new ArrayList<>();
            // One slot more than the areas, for the all-areas entry. For example, three areas give
            // four options, with index 3 as the catch-all.
            String[] options = new String[major.getData().size() + 1];
            int i = 0;
            for (Major.DataBean item : major.getData()) {//添加擅长领域
                options[i] = item.getMajor_name();
                i++;
            }
            options[options.length - 1] = "全部领域";
            optionPicker = new OptionPicker(this, options);
            optionPicker.setTextSize(14);
            optionPicker.setTextColor(Color.parseColor("#C68950"));
            optionPicker.setLineColor(Color.parseColor("#C68950"));
            optionPicker.setAnimationStyle(R.style.AnimBottom);

            optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(String option) {
                    String majorId = "";
                    // Maps the picked name back to its id using the first name match. No match
                    // leaves the id empty.
                    for (Major.DataBean item : major.getData()) {
                        if (item.getMajor_name().equals(option)) {
                            majorId = item.getId();
                            break;
                        }
                    }
                    curMajor = majorId;
                    // Picking the catch-all clears the area filter.
                    if (option.equals("全部领域")) curMajor = "";
                    mjTxt.setText(option);
                    doRefresh();
                }
            });


        }
        optionPicker.show();
    }

    AddressPicker addressPicker = null;
    ArrayList<AddressPicker.Province> cityData = null;

    /**
     * 选择城市
     */
    private void addressPicker() {
        SelectCityPopupWindow.showPopupWindow(this, new OnCityWheelSelectListener() {
            @Override
            public void confirm(String province, String city, String district) {
                // Builds a comma-joined path and skips city or district parts equal to the all
                // entry. For example, P, all, all gives "P", and P, C, D gives "P,C,D".
                String s = "";
                if (!Utils.isEmpty(province)) {
                    s = s + province;
                    if (province.equals("全部")) {
                        ctTxt.setText("全部地区");
                        curCitys = "";
                    } else {
                        ctTxt.setText(province);
                    }
                }
                if (!Utils.isEmpty(city)) {
                    if (!city.equals("全部")) {
                        s += "," + city;
                    }
                }
                if (!Utils.isEmpty(district)) {
                    if (!district.equals("全部")) {
                        s += "," + district;
                    }
                }
                // Removing the all entry clears the filter when the province itself was all, since
                // the path is then just that entry.
                curCitys = s.replace("全部", "");
                doRefresh();
            }
        }, 3, 2);

    }

    /**
     * 选择角色
     *
     * @param view
     */
    private void initPopu(View view) {
        // Built on first use, with the anchor's measured width and a fixed height from dimens.
        // Later calls reuse it.
        if (popupWindow == null) {
            LinearLayout linearLayout = new LinearLayout(this);
            View roleV = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
            ListView lv = (ListView) roleV.findViewById(R.id.lv);
            List<String> roles = new ArrayList<>();
            roles.add("律师");
            roles.add("律所");
            roles.add("法务");
            roles.add("学者");
            lv.setAdapter(new CommonAdapter<String>(this, R.layout.simple_layout, roles) {
                @Override
                public void convert(ViewHolder viewHolder, String item, int position) {

                    if (item.equals(curRoleStr))
                        viewHolder.setTextColor(R.id.name, 0xffffffff);
                    else
                        viewHolder.setTextColor(R.id.name, getResources().getColor(R.color.defaultTextColor));

                    viewHolder.setText(R.id.name, item);
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions follow the order of roles, while the role codes are 1, 4, 2
                    // and 3. So position 1 maps to role 4, not 2.
                    if (position == 0) {
                        role = 1;
                        tT.setText("律师");
                        curRoleStr = "律师";
                        etSearch.setHint("请输入律师名称关键字检索");
                    } else if (position == 1) {
                        role = 4;
                        tT.setText("律所");
                        curRoleStr = "律所";
                        etSearch.setHint("请输入律所名称关键字检索");
                    } else if (position == 2) {
                        role = 2;
                        tT.setText("法务");
                        curRoleStr = "法务";
                        etSearch.setHint("请输入法务名称关键字检索");
                    } else if (position == 3) {
                        role = 3;
                        tT.setText("学者");
                        curRoleStr = "学者";
                        etSearch.setHint("请输入学者名称关键字检索");
                    }
                    // Dismisses the popup before refreshing, so the next query uses the new role.
                    popupWindow.dismiss();
                    doRefresh();
                }
            });

            linearLayout.addView(roleV);
            popupWindow = new PopupWindow(linearLayout, view.getMeasuredWidth(), getResources().getDimensionPixelSize(R.dimen.popu_height));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // The background drawable, together with outside-touchable and focusable, lets a touch
            // outside close the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

    }

}
