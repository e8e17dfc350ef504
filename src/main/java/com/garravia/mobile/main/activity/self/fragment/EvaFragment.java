/*
 * Shows a paged list of evaluations for one user and type, fetched through
 * ProfileClient.myEvaluate as a JSON string and parsed with Gson into MyEvaluate. onCreateView
 * reads type and uid from the arguments, binds the views, and builds the adapter and swipe helper
 * in initEven before posting an automatic refresh. A pull-to-refresh resets nowPage to 1, and
 * getEvaluate replaces the list with that page. Load-more advances nowPage first, appends the next
 * page and puts the page number back on error. The adapter and all callbacks share the same list
 * object, so rows change on screen only after notifyDataSetChanged.
 */
package com.garravia.mobile.main.activity.self.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.MyEvaluate;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvaFragment extends Fragment implements AdapterView.OnItemClickListener {

    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    /**
     * Page number of the last request, starting at 1: a refresh asks for page 1 and each load-more
     * asks for 2, 3 and so on.
     */
    private int nowPage = 1;
    /**
     * Page size sent with every request.
     */
    private int num = 10;

    CommonAdapter adapter;
    List<MyEvaluate.DataBean> list;
    /**
     * User and evaluation type sent to myEvaluate; onCreateView sets both again from the
     * arguments, so the arguments are the values that count.
     */
    int uid;
    int type;

    /**
     * For the system, which rebuilds the fragment after a rotation; type and uid come back from the
     * arguments.
     */
    public EvaFragment() {
    }

    /**
     * A uid of -1 selects the signed-in user, whose id is read from Preferences and parsed with
     * Integer.valueOf, which throws if it is not numeric. Both values are stored in the arguments
     * so onCreateView reads the same pair after the system rebuilds the fragment.
     */
    public EvaFragment(int type, int uid) {
        this.type = type;
        if (uid == -1) {
            this.uid = Integer.valueOf(Preferences.getUserId());//没有用户id的话就用自己的id
        } else {
            this.uid = uid;
        }
        Bundle args = new Bundle();
        args.putInt("type", this.type);
        args.putInt("uid", this.uid);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is null if the empty constructor was used without setArguments, so the
        // arguments must be set before the view is created.
        type = getArguments().getInt("type");
        uid = getArguments().getInt("uid");
        View view = inflater.inflate(R.layout.fragment_eva, container, false);
        // Binding must come before initEven, which uses lv and swipeRefreshLayout.
        ButterKnife.bind(this, view);
        initEven();
        doRefresh();
        return view;
    }


    private void initEven() {
        list = new ArrayList<>();
        // Each row shows the author's icon and name, a relative time, the text and a good or bad
        // mark. Because the adapter keeps the same list object, later clear and addAll calls show
        // up after notifyDataSetChanged.
        adapter = new CommonAdapter<MyEvaluate.DataBean>(getContext(), R.layout.list_item_get_eva, list) {
            @Override
            protected void convert(ViewHolder holder, MyEvaluate.DataBean myEvaluate, int position) {
                RoundAngleImageView icon = (RoundAngleImageView) holder.getView(R.id.icon);
                TextView name = (TextView) holder.getView(R.id.name);
                TextView time = (TextView) holder.getView(R.id.time);
                ImageView evaImg = (ImageView) holder.getView(R.id.eva_img);
                TextView content = (TextView) holder.getView(R.id.content);

                Glide.with(EvaFragment.this.getContext())
                        .load(myEvaluate.getAuthor_info().getIcon())
                        .into(icon);

                name.setText(myEvaluate.getAuthor_info().getUname());
                try {
                    // time is a string of Unix seconds, so it is multiplied by 1000 to get
                    // milliseconds; for example "1500000000" becomes 1500000000000 ms. The string
                    // must parse as a long, and a ParseException from friendlyFormat is only
                    // logged, leaving the time text unset.
                    time.setText(TimeUtils.friendlyFormat(new Date(Long.parseLong(myEvaluate.getTime()) * 1000)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                content.setText(myEvaluate.getContent());

                // Only type "0" shows the good icon, and any other value shows the bad one.
                if (myEvaluate.getType().equals("0")) {
                    Glide.with(EvaFragment.this.getContext())
                            .load(R.mipmap.icon_select_good)
                            .into(evaImg);
                } else {
                    Glide.with(EvaFragment.this.getContext())
                            .load(R.mipmap.icon_select_bad)
                            .into(evaImg);
                }
            }
        };

        // The empty footer is added before setAdapter, which older ListView versions require.
        View s = new View(getContext());
        lv.addFooterView(s);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // One helper handles both pull-to-refresh and load-more on swipeRefreshLayout. doRefresh
        // needs it to exist, so initEven must run first.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // A refresh always starts again at page 1, so getEvaluate replaces the whole list.
                nowPage = 1;
                getEvaluate();
            }
        });

        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // nowPage is advanced before the request so the call asks for the next page, and
                // tempPage keeps the old value for onError. For example, with nowPage at 1, page 2
                // is requested, and a failure sets nowPage back to 1.
                final int tempPage = nowPage;
                nowPage++;
                ProfileClient.getInstance().myEvaluate(uid, type, nowPage, num, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        MyEvaluate eva = new Gson().fromJson(s, MyEvaluate.class);
                        if (eva != null) {
                            // A null or empty page shows a toast, and nowPage stays advanced
                            // because only the error path rolls it back.
                            if (eva.getData() == null || eva.getData().size() == 0) {
                                T.showShort(EvaFragment.this.getContext(), "没有更多数据了");
                            } else {
                                if (list != null) {
                                    list.addAll(eva.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Passing true here keeps load-more enabled whether or not the page had
                        // data.
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onError(Throwable e, boolean return1) {
                        super.onError(e, return1);
                        nowPage = tempPage;//恢复page状态
                        T.showShort(EvaFragment.this.getContext(), "请检查网络连接是否正确");
                    }
                });
            }
        });
    }


    /**
     * Requests page nowPage and replaces the list contents with the result. The refresh listener
     * sets nowPage to 1 before calling this.
     */
    private void getEvaluate() {
        ProfileClient.getInstance().myEvaluate(uid, type, nowPage, num, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                MyEvaluate eva = new Gson().fromJson(s, MyEvaluate.class);
                if (eva != null) {
                    // The list is cleared only after the response parses, so a failed request
                    // keeps the old rows, while a null data field leaves the list empty.
                    list.clear();
                    if (eva.getData() != null) {
                        list.addAll(eva.getData());
                    }
                    adapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                    }
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                mSwipeRefreshHelper.refreshComplete();
                // Load-more is switched on from the refresh's completion and not in initEven, so
                // paging begins after a refresh has reset nowPage to 1.
                mSwipeRefreshHelper.setLoadMoreEnable(true);
            }

            @Override
            public void onError(Throwable e, boolean return1) {
                super.onError(e, return1);
                T.showShort(EvaFragment.this.getContext(), "请检查网络连接是否正确");
            }
        });
    }


    private void doRefresh() {
        // Posting to the layout runs autoRefresh later, after onCreateView has returned the view,
        // instead of while the view is still being built.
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
        // Sets lv and swipeRefreshLayout back to null so the fragment does not keep the old view
        // tree after its view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
