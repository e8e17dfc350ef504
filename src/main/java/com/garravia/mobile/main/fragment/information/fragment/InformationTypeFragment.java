/*
 * Shows one category of items as a paged list with pull-to-refresh, load-more and a search box;
 * the category number comes from the arguments. onCreateView binds the views, builds the adapter
 * and refresh helper, then posts an automatic refresh. onfresh fetches page 1 and replaces the
 * rows, and loadMore fetches the next page and appends. Both share the page counter, the item list
 * and the adapter. The adapter draws each row's author, cover, reward, counts and up to three
 * major tags. Taps on rows, avatars, tags and rewards open other screens, as does pressing enter
 * in the search box.
 */
package com.garravia.mobile.main.fragment.information.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.activity.wallet.RedEnvelopeExplainActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationMajorActivity;
import com.garravia.mobile.main.fragment.information.activity.SearchInfomationActivity;
import com.garravia.mobile.main.fragment.information.bean.InformationTypeListBean;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InformationTypeFragment extends Fragment implements OnLoadMoreListener, SwipeRefreshHelper.OnSwipeRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Page size, sent as a string with every list request from onfresh and loadMore.
     */
    String num = "10";
    /**
     * 1-based page number shared by onfresh and loadMore.
     */
    int nowpage = 1;
    SwipeRefreshHelper mSwipeRefreshHelper;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    EditText etSearch;

    /**
     * Category number, sent with every request and passed on to the search and major-tag screens.
     */
    int mType;
    /**
     * Backs the adapter: onfresh replaces its contents, loadMore appends to it, and onItemClick
     * reads it by row position.
     */
    List<InformationTypeListBean.DataBean> list;
    CommonAdapter<InformationTypeListBean.DataBean> adapter;

    /**
     * For the system, which rebuilds the fragment after a rotation; mType comes back from the
     * arguments.
     */
    public InformationTypeFragment() {
    }

    /**
     * onCreateView reads "type" from the arguments with no check, so a fragment must hold
     * arguments with that key before its view is created; this constructor is what puts them
     * there.
     */
    public InformationTypeFragment(int mType) {
        this.mType = mType;
        Bundle args = new Bundle();
        args.putInt("type", mType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again here instead of trusting the field, which is 0 when the system recreates the
        // fragment through the empty constructor.
        mType = getArguments().getInt("type");
        View rootView = inflater.inflate(R.layout.fragment_information_type, container, false);
        // Binding has to come before ininEven, which uses listView, swipeRefreshLayout and
        // etSearch at once.
        ButterKnife.bind(this, rootView);
        ininEven();
        // doRefresh reads mSwipeRefreshHelper, so it must follow ininEven.
        doRefresh();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound views are cleared here; list, adapter and the refresh helper keep their
        // values until the next ininEven replaces them.
        ButterKnife.unbind(this);
    }

    /**
     * Runs once per created view, after binding. Each call makes a new list and adapter, so rows
     * loaded into an earlier view are not carried over.
     */
    private void ininEven() {
        list = new ArrayList<>();
        // convert is called for each shown row with the item at that position. A row view may be
        // reused from another item, which is why most checks set visibility in both branches.
        adapter = new CommonAdapter<InformationTypeListBean.DataBean>(getContext(), R.layout.lv_information_item, list) {
            @Override
            public void convert(ViewHolder holder, final InformationTypeListBean.DataBean dataBean, int position) {
                //用户
                if (null!=dataBean.getAuthor_info()){
                    // The avatar image is loaded only when the author has an icon URL.
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getIcon())){
                        Glide.with(getContext())
                                .load(dataBean.getAuthor_info().getIcon())
                                .into(((ImageView)holder.getView(R.id.ava)));
                    }
                    holder.setOnClickListener(R.id.ava, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The author's mobile is compared with the logged-in account: a match
                            // opens the own-profile screen, and any other author opens the
                            // other-profile screen by id with the extra argument 2.
                            if (dataBean.getAuthor_info().getMobile().equals(Preferences.getUserAccount())){
                                MUserProfileActivity.start(getContext());
                            }else {
                                NewOtherProfileActivity.start(getContext(),dataBean.getAuthor_info().getId(), 2);
                            }

                        }
                    });
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getUname())){
                        holder.setText(R.id.author,dataBean.getAuthor_info().getUname());
                    }
                    //vip
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getStatus())){
                        // Only status "1" shows the badge; any other value, or an empty one, hides
                        // it.
                        if (dataBean.getAuthor_info().getStatus().equals("1")){
                            //认证success
                            holder.setVisible(R.id.vip,true);
                        }else {
                            //认证failed
                            holder.setVisible(R.id.vip,false);
                        }
                    }else {
                        //没认证
                        holder.setVisible(R.id.vip,false);
                    }

                    //类类型
                    String name = "", type = "";
                    // The type code picks the label and the author field that fills the second
                    // line. 1 uses getLaw_name, 2 and 5 use getCompany, 3 uses getSchool, and 4
                    // uses none. An unlisted code leaves both texts empty, but the label view is
                    // still made visible.
                    if (!TextUtils.isEmpty(dataBean.getAuthor_info().getType())){
                        switch (dataBean.getAuthor_info().getType()){
                            case "1"://律师
                                name = "律师";
                                type = dataBean.getAuthor_info().getLaw_name();
                                break;
                            case "2"://法务
                                name = "法务";
                                type = dataBean.getAuthor_info().getCompany();
                                break;
                            case "3"://学者
                                name = "学者";
                                type = dataBean.getAuthor_info().getSchool();
                                break;
                            case "4"://游客
                                name = "游客";
                                break;
                            case "5"://普通用户
                                name = "普通用户";
                                type = dataBean.getAuthor_info().getCompany();
                                break;
                        }

                        holder.setVisible(R.id.type,true);
                        holder.setText(R.id.type,name);
                        holder.setText(R.id.law_name,type);
                    }
                }else {
                    //系统
                    if (dataBean.getIs_admin().equals("1")){
                        // Items without author info and with is_admin "1" are drawn as the
                        // platform: logo avatar with no click listener, fixed name, blank label
                        // and law_name, and the badge shown. Other authorless items leave these
                        // views as they were.
                        Glide.with(getContext())
                                .load(R.drawable.ic_logo)
                                .into(((ImageView)holder.getView(R.id.ava)));
                        holder.setOnClickListener(R.id.ava, null);
                        holder.setText(R.id.author,"示例平台");
                        holder.setText(R.id.type,"");
                        holder.setVisible(R.id.type,false);
                        holder.setText(R.id.law_name,"");
                        holder.setVisible(R.id.vip,true);
                    }
                }

                //封面
                if (!TextUtils.isEmpty(dataBean.getTitle_img())){
                    // The cover shows a placeholder while loading and the same image on error.
                    // Without a cover URL the image view is hidden.
                    holder.setVisible(R.id.posters_img, true);
                    Glide.with(getContext())
                            .load(dataBean.getTitle_img())
                            .error(R.mipmap.picdefaultsquare)
                            .placeholder(R.mipmap.picdefaultsquare)
                            .into((ImageView)holder.getView(R.id.posters_img));
                }else {
                    holder.setVisible(R.id.posters_img,false);
                }
                //红包
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RedEnvelopeExplainActivity.start(mContext);
                    }
                };
                // The reward text and icon appear only when is_money is set and not "0" and
                // post_amount is present. An amount of "5", for example, is placed between the
                // fixed prefix and suffix. Both views then open the reward explanation screen.
                if (!TextUtils.isEmpty(dataBean.getIs_money())){
                    if (dataBean.getIs_money().equals("0")){
                        holder.setVisible(R.id.red_envelope_info_txt,false);
                        holder.setVisible(R.id.red_envelope_info_img,false);
                    }else {
                        if (!TextUtils.isEmpty(dataBean.getPost_amount())){
                            holder.setVisible(R.id.red_envelope_info_txt,true);
                            holder.setVisible(R.id.red_envelope_info_img,true);
                            holder.setText(R.id.red_envelope_info_txt,"官方奖励"+dataBean.getPost_amount()+"元");
                            holder.setOnClickListener(R.id.red_envelope_info_txt, onClickListener);
                            holder.setOnClickListener(R.id.red_envelope_info_img,onClickListener);
                        }else {
                            holder.setVisible(R.id.red_envelope_info_txt,false);
                            holder.setVisible(R.id.red_envelope_info_img,false);
                        }
                    }
                }else {
                    holder.setVisible(R.id.red_envelope_info_txt,false);
                    holder.setVisible(R.id.red_envelope_info_img,false);
                }
                if (!TextUtils.isEmpty(dataBean.getSend_time())){
                    // send_time is taken as seconds, possibly with a fraction; toLong turns it
                    // into milliseconds for TimeUtil.
                    holder.setText(R.id.time, TimeUtil.getTimeShowString(toLong(dataBean.getSend_time()),false));
                }
                if (!TextUtils.isEmpty(dataBean.getTitle())){
                    holder.setText(R.id.title,dataBean.getTitle());
                }
                if (!TextUtils.isEmpty(dataBean.getViews())){
                    holder.setText(R.id.view_num,dataBean.getViews());
                }
                if (!TextUtils.isEmpty(dataBean.getComment_sums().getCounts())){
                    holder.setText(R.id.comment_sums,dataBean.getComment_sums().getCounts());
                }

                //专业标签
                if (!TextUtils.isEmpty(dataBean.getTag_major())){
                    // tag_major is a comma-separated list of major ids. Their names come from the
                    // major list stored in Hawk under "Major" as JSON, which is parsed again for
                    // each row.
                    String str = dataBean.getTag_major();
                    String majorstr = (String) Hawk.get("Major");
                    Major major = new Gson().fromJson(majorstr,Major.class);
                    final String[] majorArry = str.split(",");
                    // Each tag view opens the major screen for the id at the same index, together
                    // with this fragment's category number.
                    View.OnClickListener onMajor = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId()==R.id.tag_1){
                                InformationMajorActivity.start(getContext(),majorArry[0],mType+"");
                            }else if (view.getId()==R.id.tag_2){
                                InformationMajorActivity.start(getContext(),majorArry[1],mType+"");
                            }else if (view.getId()==R.id.tag_3){
                                InformationMajorActivity.start(getContext(),majorArry[2],mType+"");
                            }
                        }
                    };

                    // One tag is shown per id, up to three, and ids after the third are ignored.
                    // For example "7,9" shows tag_1 and tag_2 with the names of ids 7 and 9 and
                    // hides tag_3. String.split drops trailing empty strings, so "7," gives one
                    // tag and "," gives length 0, which hides all three.
                    if (majorArry.length!=0){
                        if (majorArry.length==1){
                            holder.setVisible(R.id.tag_1,true);
                            // getMajorName returns null when no saved major has this id.
                            holder.setText(R.id.tag_1,getMajorName(major,majorArry[0]));
                            holder.setOnClickListener(R.id.tag_1,onMajor);
                            holder.setVisible(R.id.tag_2,false);
                            holder.setVisible(R.id.tag_3,false);
                        }else if (majorArry.length==2){
                            holder.setVisible(R.id.tag_1,true);
                            holder.setText(R.id.tag_1,getMajorName(major,majorArry[0]));
                            holder.setOnClickListener(R.id.tag_1,onMajor);
                            holder.setVisible(R.id.tag_2,true);
                            holder.setText(R.id.tag_2,getMajorName(major,majorArry[1]));
                            holder.setOnClickListener(R.id.tag_2,onMajor);
                            holder.setVisible(R.id.tag_3,false);
                        }else {
                            holder.setVisible(R.id.tag_1,true);
                            holder.setText(R.id.tag_1,getMajorName(major,majorArry[0]));
                            holder.setOnClickListener(R.id.tag_1,onMajor);
                            holder.setVisible(R.id.tag_2,true);
                            holder.setText(R.id.tag_2,getMajorName(major,majorArry[1]));
                            holder.setOnClickListener(R.id.tag_2,onMajor);
                            holder.setVisible(R.id.tag_3,true);
                            holder.setText(R.id.tag_3,getMajorName(major,majorArry[2]));
                            holder.setOnClickListener(R.id.tag_3,onMajor);
                        }
                    }else {
                        holder.setVisible(R.id.tag_1,false);
                        holder.setVisible(R.id.tag_2,false);
                        holder.setVisible(R.id.tag_3,false);
                    }
                }else {
                    holder.setVisible(R.id.tag_1,false);
                    holder.setVisible(R.id.tag_2,false);
                    holder.setVisible(R.id.tag_3,false);
                }
            }
        };

        // The helper calls onfresh for a pull-to-refresh and loadMore when it asks for more rows.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // The empty footer is added before setAdapter, which older Android versions require for
        // footers. It takes a position after the last item, and onItemClick filters that out.
        listView.addFooterView(new View(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        View.OnKeyListener onKey = new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acts only when the enter key is released. A blank query consumes the key and
                // opens nothing. A non-blank one opens search for this category with the trimmed
                // text and leaves the key unconsumed.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                    if (etSearch.getText().toString().trim().equals("")){
                         return true;
                    }
                    SearchInfomationActivity.start(getContext(),mType+"",etSearch.getText().toString().trim());
                }
                return false;
            }
        };
        etSearch.setOnKeyListener(onKey);
    }

    @Override
    public void loadMore() {
        // The page number is raised before the request; onError steps it back, and onfresh sets
        // it back to 1.
        nowpage++;
        InformationDataClient.getInstance().newsList(num, nowpage + "", mType + "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                InformationTypeListBean informationTypeListBean = GsonUtils.fromJson(data, InformationTypeListBean.class);
                if (informationTypeListBean == null) {
                    showToast("获取对象为空");
                    return;
                }
                // A msg other than "success" only shows the code in a toast. nowpage is not
                // stepped back on this path, so the next load-more asks for the page after it.
                if (!informationTypeListBean.getMsg().equals("success")) {
                    showToast("error:" + informationTypeListBean.getCode());
                } else {
                    if (null == informationTypeListBean.getData())return;
                    // An empty page counts as the end of the list: load-more stays off until the
                    // next refresh.
                    if (informationTypeListBean.getData().size() == 0) {
                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                        showToast("没有更多了");
                    }else {
                        // New items go after the existing ones. With num 10 and full earlier
                        // pages, page 3 fills list positions 20 to 29.
                        list.addAll(informationTypeListBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The failed page is asked for again by the next load-more.
                nowpage--;
            }
            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the load-more state after either success or error.
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        });
    }

    @Override
    public void onfresh() {
        // Starting again from page 1 also drops any page count that loadMore has advanced.
        nowpage = 1;
        InformationDataClient.getInstance().newsList(num, nowpage + "", mType + "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                InformationTypeListBean informationTypeListBean = GsonUtils.fromJson(data, InformationTypeListBean.class);
                if (informationTypeListBean == null) {
                    showToast("获取对象为空");
                    return;
                }
                if (!informationTypeListBean.getMsg().equals("success")) {
                    showToast("error:" + informationTypeListBean.getCode());
                } else {
                    if (null == informationTypeListBean.getData())return;
                    // An empty first page keeps the current rows instead of clearing them.
                    if (informationTypeListBean.getData().size() != 0) {
                        list.clear();
                        list.addAll(informationTypeListBean.getData());
                        adapter.notifyDataSetChanged();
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
                // Runs after success or error. It stops the refresh indicator and turns load-more
                // back on, undoing the end-of-list state that loadMore sets on an empty page.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }
        });
    }

    /**
     * Walks the saved major list in order and returns the major_name of the first entry whose id
     * equals the given id. It returns null when none matches.
     */
    private String getMajorName(Major major,String id){
        String name = null;
        for (Major.DataBean temp : major.getData()) {
            if (temp.getId().equals(id)){
                name = temp.getMajor_name();
                break;
            }
        }
        return name;
    }

    /**
     * Keeps the whole-second part of a numeric string and converts it to milliseconds, so
     * "1500000000.75" gives 1500000000000. Text that is not a number makes parseLong throw
     * NumberFormatException.
     */
    long toLong(String str) {
        long second;
        if (str.indexOf(".") != -1) {
            second = Long.parseLong(str.substring(0, str.indexOf(".")));
        } else {
            second = Long.parseLong(str);
        }
        return second * 1000;
    }

    void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void doRefresh() {
        // Does nothing while the helper reports loading. Otherwise autoRefresh is posted to the
        // layout's queue, so it runs after onCreateView has returned the view.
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions past the last item, such as the empty footer, are ignored.
        if (i>list.size()-1)return;
        String id = list.get(i).getId();
        InformationDetailActivity.start(getContext(),id);
    }
}
