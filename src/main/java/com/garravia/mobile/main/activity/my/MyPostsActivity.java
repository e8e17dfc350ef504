/*
 * Shows a paged list of posts, either the current user's or, when started with a user id, another
 * user's. Pull-to-refresh reloads page 1, replacing the list, and load-more appends the next page.
 * On the first refresh the major list is fetched before any posts, because rows turn
 * comma-separated tag ids into names through it. refreshSeq is stamped on each refresh, so a
 * load-more that answers after a newer refresh leaves nowPage and the list alone. Tapping a row
 * opens the post's detail screen.
 */
package com.garravia.mobile.main.activity.my;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.MyPosts;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyPostsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.lv_my_posts)
    ListView lvMyPosts;
    SwipeRefreshHelper mSwipeRefreshHelper;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set from the selectMajor response; getMajorName reads its data for every row, so posts are
     * first fetched only after this is non-null.
     */
    Major major;//旧专业
    /**
     * 1-based number of the last page requested; reset to 1 by each refresh.
     */
    private int nowPage = 1;//当前页面
    /**
     * Bumped on every refresh; load-more callbacks compare their captured copy with it to learn
     * whether a refresh happened meanwhile.
     */
    private int refreshSeq = 0;
    /**
     * Page size sent with every myPosts request.
     */
    private int num = 10;//每页显示数
    CommonAdapter<MyPosts.DataBean> commonAdapter = null;
    /**
     * -1 means the current user's own posts; any other value is sent to myPosts as the user to
     * list.
     */
    private int tId; //查看指定用户的主贴

    List<MyPosts.DataBean> list;
    /**
     * Stays true until a major list has been parsed, so a failed first load is retried on the next
     * refresh.
     */
    boolean isFirst = true;
    /**
     * Passing -1 makes init show the current user's posts under the own-posts title.
     */
    public static void start(Context context){
        start(context,-1);
    }

    /**
     * The id travels as the "tid" extra that init reads back.
     */
    public static void start(Context context,int tid){
        Intent i = new Intent();
        i.setClass(context, MyPostsActivity.class);
        i.putExtra("tid",tid);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_posts);
        // Must come before init, which uses the bound title, btnValidation, lvMyPosts and
        // swipeRefreshLayout.
        ButterKnife.bind(this);
        init();
        // Runs after init because autoRefresh goes through mSwipeRefreshHelper, which init
        // creates.
        doRefresh();
    }

    /**
     * 将字符串中的 ".---" 等删除，然后*1000，得到毫秒
     */
    private long toLong(String time) {
        // Example: "12.5" becomes "12", then 12000 ms; a string with no dot is multiplied
        // directly.
        if (time.indexOf(".") != -1) {
            return Long.parseLong(time.substring(0, time.indexOf("."))) * 1000;
        } else {
            return Long.parseLong(time) * 1000;
        }
    }
    public void init(){
        // Falls back to -1 when the activity was started without a "tid" extra.
        tId=getIntent().getIntExtra("tid",-1);
        if(tId==-1){
            title.setText("我的帖子");
        }else {
            title.setText("TA的帖子");
        }
        // INVISIBLE hides the button but keeps its space in the title bar.
        btnValidation.setVisibility(View.INVISIBLE);
        list= new ArrayList<>();
        // The adapter wraps list itself, so later clear/addAll calls followed by
        // notifyDataSetChanged are what update the rows.
        commonAdapter = new CommonAdapter<MyPosts.DataBean>(getApplicationContext(),R.layout.lv_my_posts_item,list) {
            @Override
            public void convert(ViewHolder holder, MyPosts.DataBean dataBean, int position) {
                ((TextView) holder.getView(R.id.myp_posts_title)).setText(dataBean.getTitle());
                ((TextView) holder.getView(R.id.myp_view_num)).setText(dataBean.getViews());
                ((TextView) holder.getView(R.id.myp_com_num)).setText(dataBean.getComment_sums().getCounts());
                ((TextView) holder.getView(R.id.myp_time)).setText(TimeUtil.getTimeShowString(toLong(dataBean.getSend_time()),false));
                TextView tag_name_1=holder.getView(R.id.myp_posts_type_1);
                TextView tag_name_2=holder.getView(R.id.myp_posts_type_2);
                TextView tag_name_3=holder.getView(R.id.myp_posts_type_3);

                // tag_major holds comma-separated major ids, e.g. "3,7" shows two tag views and
                // hides the third; only one to three ids are handled.
                String[] tag_major = dataBean.getTag_major().split(",");
                if (tag_major.length == 1) {
                    tag_name_1.setVisibility(View.VISIBLE);
                    tag_name_1.setText(getMajorName(tag_major[0]));
                    tag_name_2.setVisibility(View.GONE);
                    tag_name_3.setVisibility(View.GONE);
                } else if (tag_major.length == 2) {
                    tag_name_1.setVisibility(View.VISIBLE);
                    tag_name_1.setText(getMajorName(tag_major[0]));
                    tag_name_2.setVisibility(View.VISIBLE);
                    tag_name_2.setText(getMajorName(tag_major[1]));
                    tag_name_3.setVisibility(View.GONE);
                } else if (tag_major.length == 3) {
                    tag_name_1.setVisibility(View.VISIBLE);
                    tag_name_1.setText(getMajorName(tag_major[0]));
                    tag_name_2.setVisibility(View.VISIBLE);
                    tag_name_2.setText(getMajorName(tag_major[1]));
                    tag_name_3.setVisibility(View.VISIBLE);
                    tag_name_3.setText(getMajorName(tag_major[2]));
                }
                ImageView isFu = (ImageView) holder.getView(R.id.myp_is_posts_img);
                // The attachment icon is hidden when imgs, as text, is empty or "0".
                if(TextUtils.isEmpty(dataBean.getImgs().toString()) || dataBean.getImgs().toString().equals("0")){
                    isFu.setVisibility(View.GONE);
                }else{
                    isFu.setVisibility(View.VISIBLE);
                }

            }
        };
        // The empty footer adds one position past the data rows, which onItemClick must skip.
        lvMyPosts.addFooterView(new View(this));
        lvMyPosts.setAdapter(commonAdapter);
        lvMyPosts.setOnItemClickListener(this);

        // The helper drives both the pull-to-refresh and load-more callbacks for
        // swipeRefreshLayout.
        mSwipeRefreshHelper=new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // Resetting the page and bumping refreshSeq makes any pending load-more response
                // ignore its page result.
                nowPage = 1;
                refreshSeq++;
                // Only the first refresh, or one after a failed major load, fetches majors;
                // getPosts then runs from the success callback once major is parsed.
                if(isFirst&&major==null){
                    ProfileClient.getInstance().selectMajor(null, null, Preferences.getUserAccount(), Preferences.getUserToken(), new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            major = new Gson().fromJson(result,Major.class);
                            if(major!=null){
                                isFirst = false;
                                getPosts();
                            }
                        }
                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            // Stops the spinner since getPosts, whose onFinished normally does it,
                            // is not called on this path.
                            mSwipeRefreshHelper.refreshComplete();
                            T.showShort(MyPostsActivity.this, "请检查网络连接是否正确");
                        }
                    });
                }else{
                    getPosts();
                }
            }
        });
        //加载更多
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // tempPage lets the page be rolled back: with nowPage 2 this requests page 3, and
                // if page 3 is empty or fails nowPage returns to 2.
                final int tempPage = nowPage;
                final int seq = refreshSeq;
                ++nowPage;
                ProfileClient.getInstance().myPosts(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num,tId, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        MyPosts myPosts = new Gson().fromJson(result,MyPosts.class);
                        if(myPosts!=null){
                            if(myPosts.getData()==null||myPosts.getData().size()==0){
                                // If a refresh happened since, it already reset nowPage and
                                // re-enabled load-more, so neither is touched here.
                                if (seq == refreshSeq) {
                                    nowPage = tempPage;
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                }
                                T.showShort(MyPostsActivity.this, "已经是最后一条了");
                            }else {
                                // Data from before a newer refresh is dropped, since the list now
                                // holds that refresh's page 1.
                                if (list != null && seq == refreshSeq) {
                                    list.addAll(myPosts.getData());
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // onFinished runs after success and error alike, so the load-more
                        // indicator always stops.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (seq == refreshSeq) {
                            nowPage = tempPage;
                        }
                        T.showShort(MyPostsActivity.this, "请检查网络连接是否正确");
                    }
                });

            }
        });

    }
    private void getPosts(){
        // Loads page nowPage, which is 1 on every refresh, and replaces the list contents instead
        // of appending.
        ProfileClient.getInstance().myPosts(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num,tId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
            super.onSuccess(result);
                MyPosts myPosts = new Gson().fromJson(result,MyPosts.class);
                if(myPosts!=null){
                    list.clear();
                    list.addAll(myPosts.getData());
                    commonAdapter.notifyDataSetChanged();
                    if(list.size()==0){
                        T.showShort(MyPostsActivity.this, "没有发表过帖子哦");
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the refresh spinner and re-enables load-more, which may have been turned
                // off at the last page.
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(MyPostsActivity.this, "请检查网络连接是否正确");
            }
        });
    }
    /**
     * 根据id找到对应的专业名字
     */
    private String getMajorName(String id) {
        // Linear search over major's data by id; returns null when no entry matches.
        for (Major.DataBean majorB : major.getData()) {
            if (majorB.getId().equals(id)) {
                return majorB.getMajor_name();
            }
        }
        return null;
    }
    private void doRefresh() {
        // post queues autoRefresh on the view's message queue, so it runs after the layout is
        // attached rather than during onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the base class finishes destruction.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the data rows belong to the footer view added in init.
        if(position>list.size()-1){
            return;
        }
        // Opens the detail screen for the tapped post's id.
        PostsDetailActivity.start(this,list.get(position).getId(),null);
    }

}
