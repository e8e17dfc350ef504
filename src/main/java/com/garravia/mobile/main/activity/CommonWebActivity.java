/*
 * Shows a pull-to-refresh list of web links fetched from ProfileClient and opens a tapped link in
 * whatever app handles a VIEW intent. onCreate binds views, then init builds the adapter over the
 * shared list and registers the refresh listener, and doRefresh starts the first load. Each
 * refresh asks for page 1 with page size num, replaces the list contents when msg is "success",
 * and ends the refresh in onFinished. Item clicks read from the same list the adapter draws, so
 * rows and clicks stay in step.
 */
package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.ComWeb;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonWebActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * A refresh sets nowPage to 1 before each request, so each load asks for the first 10 entries.
     */
    private int num = 10; // 每页条数
    private int nowPage = 1;// 当前查询页数，从1开始
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.lv_common_web)
    ListView lvCommonWeb;

    /**
     * The adapter is built over this same list object, so rows change by mutating it in place and
     * then calling notifyDataSetChanged.
     */
    List<ComWeb.DataBean> list = new ArrayList<>();
    CommonAdapter<ComWeb.DataBean> adapter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommonWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        init();
        doRefresh();
    }

    /**
     * ButterKnife binds this field like the ones above; mSwipeRefreshHelper wraps it once init
     * runs.
     */
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeRefreshHelper mSwipeRefreshHelper;

    public void init() {
        btnValidation.setVisibility(View.INVISIBLE);
        title.setText("常用网址");
        title.getPaint().setShader(Utils.getLin(title));

        adapter = new CommonAdapter<ComWeb.DataBean>(getApplicationContext(), R.layout.lv_common_web_item, list) {
            @Override
            protected void convert(ViewHolder viewHolder, ComWeb.DataBean item, int position) {
                TextView url = viewHolder.getView(R.id.web_url);
                TextView name = viewHolder.getView(R.id.web_name);
                url.setText(item.getUrl());
                name.setText(item.getTitle());
                // Rows are recycled, so the underline bit is OR-ed into the current flags on every
                // bind; setting a bit that is already set changes nothing.
                url.getPaint().setFlags(url.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
            }
        };
        lvCommonWeb.setAdapter(adapter);
        lvCommonWeb.setOnItemClickListener(this);


        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // Resetting to 1 makes every pull a full reload rather than a fetch of the next
                // page.
                nowPage = 1;
                ProfileClient.getInstance().getWebList(
                        Preferences.getUserAccount(),
                        Preferences.getUserToken(),
                        nowPage,
                        num,
                        new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String responseInfo) {
                                super.onSuccess(responseInfo);
                                ComWeb comWeb = new Gson().fromJson(responseInfo, ComWeb.class);
                                // For any msg other than "success" the old rows stay on screen
                                // unchanged.
                                if (comWeb.getMsg().equals("success")) {
                                    // Clearing before addAll makes a refresh replace the rows;
                                    // without it, each pull would append a duplicate set.
                                    list.clear();
                                    list.addAll(comWeb.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                // Ending the refresh here stops the spinner after a failed request
                                // as well as a successful one.
                                mSwipeRefreshHelper.refreshComplete();
                            }

                            @Override
                            public void onError(Throwable error, boolean isOnCallback) {
                                super.onError(error, isOnCallback);
                                // A failure only shows a toast; the list keeps whatever it showed
                                // before.
                                T.showShort(CommonWebActivity.this, "请检查网络连接是否正常");
                            }
                        });
            }
        });

    }

    private void doRefresh() {
        // Posting defers the call until the layout is attached, and by then init has already
        // created mSwipeRefreshHelper.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // The first load goes through the helper, so it runs the same onfresh path as a
                // manual pull.
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }


    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields set by ButterKnife.bind in onCreate.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last row are ignored: with 3 links, a click at position 3 or higher
        // opens nothing.
        if (position > list.size() - 1) return;
        tmpComWebDataBean = list.get(position);
        openWeb(tmpComWebDataBean.getUrl());
    }

    /**
     * The stored url is parsed unchanged and handed to whichever app resolves the standard VIEW
     * action.
     */
    private void openWeb(String url){
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Holds the item of the most recent click; onItemClick sets it before the link opens.
     */
    ComWeb.DataBean tmpComWebDataBean;

}
