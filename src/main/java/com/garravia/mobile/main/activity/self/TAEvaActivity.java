/*
 * Shows the "received evaluations" list screen. onCreate binds the views, fills the ListView with
 * five empty placeholder entries and then starts a pull-to-refresh animation. The adapter's
 * convert leaves each row as the inflated list_item_eva layout, with no data filled in.
 * mSwipeRefreshHelper is created in initEven and used later by doRefresh, so that order must be
 * kept.
 */
package com.garravia.mobile.main.activity.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TAEvaActivity extends BaseActivity {

    public static void start(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, TAEvaActivity.class);
        mContext.startActivity(intent);
    }

    RelativeLayout back;
    TextView title;
    TextView validationTxt;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    ListView lv;
    SwipeRefreshLayout swipeRefreshLayout;
    private List list;
    private CommonAdapter commonAdapter;

    private SwipeRefreshHelper mSwipeRefreshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_eva);
        ButterKnife.bind(this);
        // initEven must run before doRefresh because it creates mSwipeRefreshHelper, which
        // doRefresh calls.
        initEven();
        initData();
        doRefresh();
    }

    private void initEven() {
        title.setText("我收到的评价");
        // Five empty strings give the adapter five entries, so the list shows five rows.
        list = new ArrayList();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        // convert has no body, so every row keeps the list_item_eva layout as inflated.
        commonAdapter = new CommonAdapter(getApplicationContext(), R.layout.list_item_eva, list) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

            }
        };
        lv.setAdapter(commonAdapter);
        // The helper wraps the bound SwipeRefreshLayout to drive its refresh.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
    }

    private void doRefresh() {
        // Posting defers autoRefresh until the view's message queue runs after attachment, instead
        // of starting it during onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    private void initData() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

}
