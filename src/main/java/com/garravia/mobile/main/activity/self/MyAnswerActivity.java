/*
 * Shows a paged list of answers from ProfileClient.myReply. With no "tid" extra it lists the
 * user's own answers, otherwise the answers of the user with that id. onCreate binds the views and
 * builds the adapter and the SwipeRefreshHelper listeners in initView, then posts an automatic
 * refresh. A pull refresh resets nowPage to 1 and replaces the list in getReply, while load-more
 * asks for the next page and appends it. Every pull refresh bumps refreshSeq, and each load-more
 * captures the value it started with, so a page that arrives after a newer refresh neither moves
 * nowPage nor mixes old rows into the new list.
 */
package com.garravia.mobile.main.activity.self;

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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.MyReply;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.player.le.activity.LeTvPlayActivity;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAnswerActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    RelativeLayout back;
    TextView title;
    ListView lv;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Built in initView over the list field; every change to that list is followed by
     * notifyDataSetChanged so the ListView redraws.
     */
    CommonAdapter commonAdapter = null;

    /**
     * The one list instance the adapter reads. It is cleared and refilled in place rather than
     * replaced, because the adapter keeps this reference.
     */
    List<MyReply.DataBean> list;

    /**
     * One-based page number. Load-more raises it before its request and rolls it back on an empty
     * page or on an error.
     */
    private int nowPage =1;
    /**
     * Generation counter, bumped on each pull refresh; a load-more callback acts on nowPage or the
     * list only while its captured value still matches.
     */
    private int refreshSeq = 0;
    /**
     * Page size sent with every request; getReply's check for a full page of 10 relies on this
     * value.
     */
    private int num =10;
    /**
     * -1 when the activity was started without a "tid" extra; it is passed unchanged to every
     * myReply call.
     */
    private int tId;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * Entry point for callers: puts tid under the "tid" key that initView reads back.
     */
    public static  void start(Context context, int tid){

        Intent intent = new Intent();
        intent.setClass(context, MyAnswerActivity.class);
        intent.putExtra("tid",tid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer);
        // Binding must come before initView, which uses title, lv and swipeRefreshLayout straight
        // away.
        ButterKnife.bind(this);
        initView();

        // Runs after initView so that mSwipeRefreshHelper and its refresh listener already exist
        // when the posted autoRefresh runs.
        doRefresh();
    }

    private void initView() {

        tId = getIntent().getIntExtra("tid",-1);
        list = new ArrayList<>();
        if(tId == -1 ){
            title.setText("我的回答");
        }else{
            title.setText("TA的回答");
        }

        // Each row is filled from the first entry of its comm_list, whose type picks between a
        // text body and a video thumbnail.
        commonAdapter = new CommonAdapter<MyReply.DataBean>(getApplicationContext(),R.layout.myanswer_listview_item,list) {

            @Override
            protected void convert(ViewHolder holder, final MyReply.DataBean dataBean, int position) {

                TextView time_txt = holder.getView(R.id.time_txt);
                TextView  title = holder.getView(R.id.title);
                TextView content = holder.getView(R.id.content);
                RelativeLayout content_lyt = holder.getView(R.id.content_lyt);
                ImageView content_img =holder.getView(R.id.content_img);
                RelativeLayout content_load =holder.getView(R.id.content_load);
                TextView loadtxt =holder.getView(R.id.loadtxt);
                TextView view_num =holder.getView(R.id.view_num);
                TextView comment_sums = holder.getView(R.id.comment_sums);
                TextView moneTtxt = holder.getView(R.id.money_txt);



                try {
                    // send_time is a string of seconds, scaled to milliseconds for Date; for
                    // example "1500000000" becomes 1500000000000. If friendlyFormat throws
                    // ParseException, the trace is printed and time_txt is left as it was.
                    time_txt.setText(TimeUtils.friendlyFormat(new Date(Long.parseLong(dataBean.getSend_time())*1000)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                title.setText(dataBean.getTitle());

                /**
                 * 文字
                 */
                if(dataBean.getComm_list().get(0).getType().equals("0")){

                    // Type "0" is plain text: only the content TextView is shown, and the image
                    // and loading blocks are hidden.
                    content.setVisibility(View.VISIBLE);
                    content_lyt.setVisibility(View.GONE);
                    content_load.setVisibility(View.GONE);
                    content.setText(dataBean.getComm_list().get(0).getContent());
                }
                /**
                 * 图片和视频
                 */
                else if(dataBean.getComm_list().get(0).getType().equals("1")){
                    // Type "1" hides the text, and video_type then decides between a playable
                    // thumbnail and a status line.
                    content.setVisibility(View.GONE);
                    //0-转码中,1-可播放 2-转码失败 3-审核失败4-片源错误
                    if(dataBean.getComm_list().get(0).getVideo_type().equals("1")  ){
                        // Only video_type "1" counts as playable, so only that case shows the
                        // thumbnail block.
                        content_lyt.setVisibility(View.VISIBLE);
                        content_load.setVisibility(View.GONE);

                        //设置图片

                        Glide.with(MyAnswerActivity.this).load(dataBean.getComm_list().get(0).getImage()).into(content_img);

                        // For a video entry, content holds the id that is handed to
                        // LeTvPlayActivity as the "vid" extra.
                        content_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyAnswerActivity.this,LeTvPlayActivity.class);
                                intent.putExtra("vid",dataBean.getComm_list().get(0).getContent());
                                startActivity(intent);
                            }
                        });

                    }else{

                        // Codes 0, 2, 3 and 4 each set their own status text; any other code
                        // leaves loadtxt with its previous text.
                        content_lyt.setVisibility(View.GONE);
                        content_load.setVisibility(View.VISIBLE);
                        if(dataBean.getComm_list().get(0).getVideo_type().equals("0")){
                            loadtxt.setText("视频转码中...");
                        }else if(dataBean.getComm_list().get(0).getVideo_type().equals("2")){
                            loadtxt.setText("转码失败");
                        }
                        else if(dataBean.getComm_list().get(0).getVideo_type().equals("3")){
                            loadtxt.setText("审核失败");
                        }
                        else if(dataBean.getComm_list().get(0).getVideo_type().equals("4")){
                            loadtxt.setText("片源错误");
                        }
                    }
                }


                view_num.setText(dataBean.getViews());


                comment_sums.setText(dataBean.getComment_sums().getCounts());

            }
        };


        // An empty footer is added before setAdapter, which older Android versions require. It
        // takes position list.size(), which onItemClick ignores.
        lv.addFooterView(new View(this));
        lv.setAdapter(commonAdapter);
        lv.setOnItemClickListener(this);


        // One helper drives both pull-to-refresh and load-more on the same layout.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // Starting again from page 1 and bumping refreshSeq makes any load-more still in
                // flight stale, so its reply is ignored.
                nowPage = 1;
                refreshSeq++;
                getReply();
            }
        });




        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

                // Captured so that callbacks can undo the page step and can tell whether a refresh
                // has happened since this request began.
                final int tempPage = nowPage;
                final int seq = refreshSeq;
                //将页数加一
                nowPage++;
                // Example: after a refresh nowPage is 1, so this asks for page 2 with 10 rows; an
                // empty reply or an error sets nowPage back to 1.
                ProfileClient.getInstance().myReply(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num,tId, new MyCallBack<String>() {


                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                        // Gson returns null for an empty body, which is why the result is checked
                        // before use.
                        MyReply myAnswer = new Gson().fromJson(s, MyReply.class);

                        if (myAnswer != null) {
                            /**
                             * 加载最最后一页的时候，没有数据了，所以要判断当前是否是最后一页
                             * ，如果不是最后一页再进行数据填充
                             */
                            if (myAnswer.getData().getAnswer() == null || myAnswer.getData().getAnswer().size() == 0) {

                                // An empty page leaves the list as it is. nowPage is rolled back
                                // and load-more is switched off until the next refresh.
                                if (seq == refreshSeq) {
                                    // The rollback and the switch-off apply only if no refresh
                                    // started meanwhile; otherwise they would undo the newer
                                    // refresh's state.
                                    nowPage = tempPage;
                                    mSwipeRefreshHelper.setLoadMoreEnable(false);
                                }
                                T.showShort(MyAnswerActivity.this,"已经是最后一条了");
                            } else {
                                // Rows are appended only while the refresh generation is
                                // unchanged, so a late page is not added on top of a freshly
                                // reloaded list.
                                if (list != null && seq == refreshSeq) {

                                    list.addAll(myAnswer.getData().getAnswer());
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Ends the load-more state with true whatever the result; stopping further
                        // loads after an empty page is the job of setLoadMoreEnable(false) in
                        // onSuccess.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (seq == refreshSeq) {
                            // Rolling back lets the next load-more ask for the same page again.
                            nowPage = tempPage;
                        }
                        T.showShort(MyAnswerActivity.this,"请检查网络连接是否正确");
                    }
                });

            }
        });

    }

    /**
     * Loads page nowPage, which is 1 after a refresh, and replaces the whole list with the reply.
     */
    private void getReply() {

        ProfileClient.getInstance().myReply(Preferences.getUserAccount(), Preferences.getUserToken(), nowPage, num,tId, new MyCallBack<String>() {


            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                MyReply myAnswer = new Gson().fromJson(s, MyReply.class);

                if (myAnswer != null){
                    // The list is cleared and refilled in place so the adapter's reference stays
                    // valid.
                    list.clear();
                    list.addAll(myAnswer.getData().getAnswer());


                    commonAdapter.notifyDataSetChanged();

                    // Load-more is enabled only when a full page of 10 or more rows came back. For
                    // example, 7 rows show no toast and leave load-more as it was, since there is
                    // no next page to fetch.
                    if(list.size() == 0){
                        T.showShort(MyAnswerActivity.this,"没有回答过哦");

                    }else if(list.size() >= 10){
                        mSwipeRefreshHelper.setLoadMoreEnable(true);

                    }

                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the refresh indicator started by the pull gesture or by autoRefresh.
                mSwipeRefreshHelper.refreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                T.showShort(MyAnswerActivity.this,"请检查网络连接是否正确");
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Skips positions past the last row, that is the empty footer. With 5 rows the footer sits
        // at position 5, and 5 > 4 returns.
        if(position > list.size() -1 ){
            return;
        }
        HelpDetailActivity.start(MyAnswerActivity.this,list.get(position).getId(),null);
    }

    /**
     * 自动刷新
     */
    private void doRefresh() {
        // Posting defers autoRefresh until the layout's queued work runs on the UI thread, after
        // onCreate has returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    /**
     * Called by the ViewBinder's debounced click listener on the back view.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields before the superclass tears down the activity.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
