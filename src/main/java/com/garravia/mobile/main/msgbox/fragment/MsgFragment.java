/*
 * Shows one of four message lists in a pull-to-refresh ListView; the kind is an integer passed
 * through newInstance and read back in onCreateView. That integer picks the row layout and binding
 * in initData, the entity class used to parse each JSON reply, and the detail screen opened on a
 * tap. Refresh and load-more both call MsgClient.getData with a page counter. Refresh clears and
 * refills the shared data list, load-more appends to it, and both then notify the adapter.
 * initData must run before doRefresh, because the refresh helper it builds is what doRefresh
 * triggers.
 */
package com.garravia.mobile.main.msgbox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.main.msgbox.data.MsgClient;
import com.garravia.mobile.main.msgbox.entity.HuidawoEntity;
import com.garravia.mobile.main.msgbox.entity.QiuzhuwoEntity;
import com.garravia.mobile.main.msgbox.entity.Xiangyingwo;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgFragment extends Fragment{
    /**
     * Filled by the generated view binder and nulled again in onDestroyView, so these four are
     * only usable between onCreateView and onDestroyView.
     */
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView loadText;
    LinearLayout emptyView;

    private CommonAdapter adapter;
    /**
     * Last page requested: refresh resets it to 1 and load-more increments it. Each restores the
     * previous value if its request errors.
     */
    private int page=1;
    /**
     * Message kind from 1 to 4; any other value creates no adapter and matches no click branch.
     */
    private int type;

    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Bound to the looper of the thread that constructs the fragment; both list listeners post
     * their delayed requests through it.
     */
    private Handler mHandler=new Handler();
    /**
     * The adapter renders this same list and the click listener casts its entries, so every entry
     * must be of the entity class that matches type.
     */
    private List<Object> data=new ArrayList<>();
    /**
     * The kind goes into the arguments bundle rather than a field, so it is available again when
     * the system recreates the fragment.
     */
    public static MsgFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Read first because initData and initEvent both branch on it.
        type=getArguments().getInt("type");

        View view = inflater.inflate(R.layout.msg_fragment_layout, null);
        // Binding must come before initData, which uses lv, emptyView and swipeRefreshLayout.
        ButterKnife.bind(this,view);
        // The empty footer adds one extra row after the data rows; its position equals
        // data.size(), which the click guard skips.
        lv.addFooterView(new View(getContext()));
        initData();
        initEvent();
        doRefresh();
        return view;
    }

    private void initEvent() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the footer row: with 3 entries, positions 0 to 2 are data and position 3
                // is the footer.
                if (position>(data.size()-1)) {
                    return;
                }
                // Types 1 and 2 open the same help detail screen, type 3 opens a post detail
                // screen, and type 4 opens an activity detail screen with the id passed as the aid
                // extra.
                if (type==1) {
                    String id1 = ((HuidawoEntity.DataBean)data.get(position)).getId();
                    HelpDetailActivity.start(getContext(),id1,"1");
                }else if(type==2){
                    String id1 = ((QiuzhuwoEntity.DataBean) data.get(position)).getId();
                    HelpDetailActivity.start(getContext(),id1,"1");

                }else if(type==4){
                    String id1 = ((Xiangyingwo.DataBean) data.get(position)).getId();
                    // A status of "0" marks the activity as deleted, so a toast is shown instead
                    // of opening the detail screen.
                    if (((Xiangyingwo.DataBean) data.get(position)).getStatus().equals("0")) {
                        Toast.makeText(AppCache.getContext(), "活动已删除", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        ActivityDetailActivity.start(getActivity(),new Intent().putExtra("aid",id1));
                    }

                }else if(type==3){
                    String id1 = ((HuidawoEntity.DataBean) data.get(position)).getId();
                    PostsDetailActivity.start(getContext(),id1,"1");
                }
            }
        });

    }

    private void initData() {
        // Each branch builds an adapter over the shared data list with a layout and binding for
        // one type. Types 1 and 3 share a layout and entity class, and type 3 also overrides the
        // t1 label.
        if (type==1){
            adapter = new CommonAdapter<Object>(getContext(),R.layout.msg_huidawo_item_layout,data) {


                @Override
                public void convert(ViewHolder holder,Object obj1, int pos) {
                    boolean b=obj1 instanceof HuidawoEntity.DataBean;
                    Log.i("aaaaa",b+"");
                    if (!b) Log.i("","");
                    HuidawoEntity.DataBean obj=(HuidawoEntity.DataBean)obj1;
                    holder.setText(R.id.title,obj.getTitle());
                    holder.setText(R.id.new_num,"有"+obj.getNewX()+"条新回答");
                    // The send time is in seconds: appending "000" to the string turns it into
                    // milliseconds before parsing, so "1500" becomes 1500000.
                    holder.setText(R.id.time, TimeUtil.getTimeShowString(Long.parseLong(obj.getSend_time()+"000"),true));
                }
            };
        }else if (type==2){
            adapter = new CommonAdapter<Object>(getContext(),R.layout.msg_qizhu_item_layout,data) {
                @Override
                public void convert(ViewHolder holder, Object obj1, int pos) {
                    QiuzhuwoEntity.DataBean obj=(QiuzhuwoEntity.DataBean)obj1;
                    holder.setText(R.id.name,obj.getAuthor_info().getUname());
                    // An icon value of "0" means there is no icon, so no image is loaded.
                    if (!obj.getAuthor_info().getIcon().equals("0")){

                            Picasso.with(getContext()).load(obj.getAuthor_info().getIcon()).into((CircleImageView)holder.getView(R.id.icon));
                    }
                    String title = obj.getTitle();
                    ((TextView)holder.getView(R.id.title)).setText(Html.fromHtml(title));
                    // Author type codes "1" to "4" each pick one of four role labels; any other
                    // code falls back to a fifth label.
                    holder.setText(R.id.sf,obj.getAuthor_info().getType().equals("1")?"律师":obj.getAuthor_info().getType().equals("2")?"法务":obj.getAuthor_info().getType().equals("3")?"学者":obj.getAuthor_info().getType().equals("4")?"游客":"普通用户");
                    // Status "1" shows the status view and any other value hides it; both branches
                    // are needed because row views are reused.
                    if (obj.getAuthor_info().getStatus().equals("1")) {
                        holder.setVisible(R.id.status,true);
                    }else {
                        holder.setVisible(R.id.status,false);
                    }
                    holder.setText(R.id.time,TimeUtil.getTimeShowString(Long.parseLong(obj.getSend_time()+"000"),true));
                }
            };

        }else if (type==3){
            adapter = new CommonAdapter<Object>(getContext(),R.layout.msg_huidawo_item_layout,data) {
                @Override
                public void convert(ViewHolder holder, Object obj1, int pos) {
                    HuidawoEntity.DataBean obj=(HuidawoEntity.DataBean)obj1;
                    holder.setText(R.id.t1,"对于你的帖子");
                    holder.setText(R.id.title,obj.getTitle());
                    holder.setText(R.id.new_num,"有"+obj.getNewX()+"条新评论");
                    holder.setText(R.id.time, TimeUtil.getTimeShowString(Long.parseLong(obj.getSend_time()+"000"),true));

                }
            };
        }else if (type==4){
            adapter = new CommonAdapter<Object>(getContext(),R.layout.msg_xiangying_item_layout, data) {
                @Override
                public void convert(ViewHolder holder, Object obj1, int pos) {
                    Xiangyingwo.DataBean obj=(Xiangyingwo.DataBean)obj1;
                    // The image is loaded only when imgs is neither empty nor "0".
                    if (!obj.getImgs().equals("")&&!obj.getImgs().equals("0"))
                        Picasso.with(getContext()).load(obj.getImgs()).into((ImageView) holder.getView(R.id.icon));
                    holder.setText(R.id.title, obj.getTitle());
                    // Type "1" selects one activity label and anything else selects the other,
                    // followed by the number and a count suffix.
                    holder.setText(R.id.number, (obj.getType().equals("1") ? "线下活动" : "线上活动") + " " + obj.getNumber() + "人");
                    holder.setText(R.id.time,TimeUtil.getTimeShowString(Long.parseLong(obj.getSend_time()+"000"),true));
                    holder.setText(R.id.msg, "有"+obj.getPart_sums().getCounts()+"人响应");
                }
            };

        }
        lv.setAdapter(adapter);
        // Tapping the empty view hides it and starts a new refresh.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.setVisibility(View.GONE);
                doRefresh();
            }
        });
        mSwipeRefreshHelper=new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // Both listeners defer their request by 20 ms through mHandler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The old page is kept so that an error can restore it; on success page
                        // stays 1, so the next load-more asks for page 2.
                        int temp=page;
                        page=1;
                        MsgClient.getInstance().getData(type, 5, page, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                // The list is cleared only once a reply arrives, so a failed
                                // refresh leaves the old rows in place.
                                data.clear();
                                if (type==1||type==3){

                                        HuidawoEntity huangdawo = GsonUtils.fromJson(s, HuidawoEntity.class);
                                        if (huangdawo.getData()!=null) {
                                            // Each reply list is reversed before it is added, so
                                            // rows appear in the opposite order to the reply.
                                            Collections.reverse(huangdawo.getData());
                                            data.addAll(huangdawo.getData());
                                        }

                                }else if (type==2){
                                    QiuzhuwoEntity qizhuwo = GsonUtils.fromJson(s, QiuzhuwoEntity.class);
                                    if (qizhuwo.getData()!=null) {
                                        // For type 2 the entries sit under getAnswer inside the
                                        // data object rather than directly in it.
                                        Collections.reverse(qizhuwo.getData().getAnswer());
                                        data.addAll(qizhuwo.getData().getAnswer());
                                    }
                                }else if (type==4){
                                    Xiangyingwo xiangyingwo = GsonUtils.fromJson(s, Xiangyingwo.class);
                                    if (xiangyingwo.getData()!=null) {
                                        Collections.reverse(xiangyingwo.getData());
                                        data.addAll(xiangyingwo.getData());
                                    }
                                }
                                    // The empty view is attached only when the refreshed list is
                                    // empty, which lets the ListView show it in place of rows.
                                    if (data.size()==0 && lv!=null) {
                                        lv.setEmptyView(emptyView);
                                    }
                                    adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                page=temp;
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Load-more is enabled only after a refresh finishes, whether that
                                // refresh succeeded or failed.
                                mSwipeRefreshHelper.refreshComplete();
                                mSwipeRefreshHelper.setLoadMoreEnable(true);
                            }
                        });
                    }
                },20);
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                    // page is advanced before the request. For example, after a refresh page 1
                    // becomes 2; a reply with no data, or an error, puts it back to 1 so the same
                    // page is asked for again next time.
                    int temp=page;
                    page++;
                    MsgClient.getInstance().getData(type, 5, page, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        if (type==1||type==3){

                                HuidawoEntity huangdawo = GsonUtils.fromJson(s, HuidawoEntity.class);

                        // A null data list is treated as the end of the list: page is rolled back
                        // and a short notice is shown.
                        if (huangdawo.getData()!=null) {
                            Collections.reverse(huangdawo.getData());
                            data.addAll(huangdawo.getData());
                        }else {

                            page=temp;
                            T.showShort(getContext(),"没有更多数据了");

                        }}else if (type==2){
                            QiuzhuwoEntity qzw = GsonUtils.fromJson(s, QiuzhuwoEntity.class);
                            if (qzw.getData().getAnswer() !=null) {
                                Collections.reverse(qzw.getData().getAnswer());
                                data.addAll(qzw.getData().getAnswer());
                            }else {
                                page=temp;
                                T.showShort(getContext(),"没有更多数据了");

                            }
                        }else if (type==4){
                            Xiangyingwo xiangyingwo = GsonUtils.fromJson(s, Xiangyingwo.class);
                            if (xiangyingwo.getData() !=null) {
                                Collections.reverse(xiangyingwo.getData());
                                data.addAll(xiangyingwo.getData());
                            }else {
                                page=temp;
                                T.showShort(getContext(),"没有更多数据了");

                            }
                        }
                        // Runs on every success, including the no-more-data branches, where the
                        // list is unchanged.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        page=temp;
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs after success or error alike, ending the load-more state either
                        // way.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }
                });
            }
        },20);}
        });

    }
    private void doRefresh() {
        // Posting to the layout defers autoRefresh until the view's message queue runs it, which
        // happens after onCreateView has returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the four view fields, so callbacks arriving later find lv null; the
        // refresh success path checks for that before calling setEmptyView.
        ButterKnife.unbind(this);
    }
}
