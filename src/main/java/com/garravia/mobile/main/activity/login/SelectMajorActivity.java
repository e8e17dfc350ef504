/*
 * Fetches the list of majors from the server, shows each one as a checkable row, and returns the
 * ticked entries to the calling activity. onCreate binds the views, then init builds the adapter
 * over selPFList and registers a pull-to-refresh listener that calls RegisterClient.selectMajor.
 * doRefresh starts that refresh when the network is up. On success the JSON is parsed into major,
 * and loadSuccessed wraps each entry in an unselected CheckData. Each row tap toggles one entry
 * within the maxSize limit and updates the title and the done button. The done button calls
 * submit, which returns the chosen entries under "majorList" with RESULT_OK.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.login.http.RegisterClient;
import com.garravia.mobile.utils.NetUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择所学的专业领域，支持多选，会回调选择的列表信息
 */

public class SelectMajorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    String TAG = "SelectMajorActivity";

    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    TextView validationTxt;

    ListView lvMajor;
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Holds the last parsed server response, which loadSuccessed reads.
     */
    Major major =null;

    /**
     * Renders CheckData rows, and the row positions match the indexes in selPFList used by
     * onItemClick.
     */
    CommonAdapter<CheckData> commonAdapter = null;

    // 最大领域选择，默认为3
    int maxSize;

    //  所选择的专业领域 selected professional field
    List<CheckData> selPFList;
    // 所有专业领域 all professional fiel
    List<Major.DataBean> allPFList;

    int selNum = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_major);
        ButterKnife.bind(this);
        init();
        doRefresh();
    }


    public void init(){
        // Callers may set the limit with the "maxSize" extra. With a value of 0, no row can be
        // ticked, because num < maxSize is false from the start.
        maxSize = getIntent().getIntExtra("maxSize",3);
        validationTxt.setText("完成");
        validationTxt.setTextColor(getResources().getColor(R.color.textColor));
        validationTxt.setAlpha(0.5f);
        setTitleText("请选择专业领域");
        // The done button stays unclickable until at least one row is ticked; upTitleTextListener
        // switches it.
        btnValidation.setClickable(false);
        btnValidation.setVisibility(View.VISIBLE);


        selPFList = new ArrayList<>();
        allPFList = new ArrayList<>();
        commonAdapter = new CommonAdapter<CheckData>(getApplicationContext(),R.layout.lv_major_item, selPFList) {
            @Override
            protected void convert(ViewHolder viewHolder, CheckData item, int position) {
                TextView pfName = viewHolder.getView(R.id.pf_name);
                CheckBox selPf = viewHolder.getView(R.id.select_pf);
                pfName.setText(item.getDataBean().getMajor_name());
                // Setting the check state on every bind keeps reused rows from showing a stale
                // tick.
                selPf.setChecked(item.getIsSelect());
            }
        };

        lvMajor.setAdapter(commonAdapter);
        lvMajor.setOnItemClickListener(this);

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                // Pull-to-refresh stays disabled while the request runs; the error path turns it
                // back on.
                swipeRefreshLayout.setEnabled(false);
                RegisterClient.getInstance().selectMajor(null, null, AppCache.getAccount(), Preferences.getUserToken(), new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        Gson gson = new Gson();
                        // The result is stored in the field rather than passed along, because
                        // loadSuccessed reads major.
                        major = gson.fromJson(json, Major.class);
                        loadSuccessed();
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Toast.makeText(SelectMajorActivity.this,"出现一个神奇的问题",Toast.LENGTH_SHORT).show();
                        // Stops the refresh indicator so the failed load does not leave it
                        // spinning.
                        mSwipeRefreshHelper.refreshComplete();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }
                });
            }
        });
    }

    private void loadSuccessed(){
        // The entries are wrapped in server order, each as unselected, so position i in the list
        // view maps to selPFList.get(i).
        allPFList.addAll(major.getData());
        for (Major.DataBean data : allPFList){
            selPFList.add(new CheckData(data,false));
        }
        mSwipeRefreshHelper.refreshComplete();
        // The adapter redraws only after notifyDataSetChanged, so the new rows appear only after
        // this call.
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * 获取当前选择的数量
     * @return
     */
    public int getSelPFListSize(){
        // Counts the ticked rows by scanning the whole list. For example, with 2 of 5 rows ticked
        // it returns 2.
        int num = 0;
        for (CheckData data : selPFList){
            if (data.getIsSelect()){
                num++;
            }
        }
        return num;
    }

    private void doRefresh() {
        // When offline, the indicator is stopped and a toast is shown, and no request is sent.
        if (!NetUtils.isConnected(this)) {
            mSwipeRefreshHelper.refreshComplete();
            com.garravia.mobile.utils.T.showShort(this, "请检查网络连接哦");
            return;
        }

        // autoRefresh is posted to the layout's message queue, so it runs after onCreate has
        // finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    public void setTitleText(String text){
        title.setText(text);
    }

    /**
     * 调整布局的标题内容
     * 是否可点击、title文本、是否透明等
     */
    public void upTitleTextListener(){
        // Example with maxSize 3: two ticked rows give the title "已选择专业领域（2/3)" and a clickable
        // done button. Zero ticked rows restore the prompt and disable the button.
        int num = getSelPFListSize();
        if (num == 0){
            validationTxt.setAlpha(0.5f);
            setTitleText("请选择专业领域");
            btnValidation.setClickable(false);
        }else{
            validationTxt.setAlpha(1f);
            setTitleText("已选择专业领域（"+num+"/"+maxSize+")");
            btnValidation.setClickable(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's ViewHolder is read from the view tag, so its CheckBox can be toggled directly
        // without rebuilding the list.
        ViewHolder holder = (ViewHolder)view.getTag();
        CheckBox selPf = holder.getView(R.id.select_pf);
        int num = getSelPFListSize();
        // Unticking is allowed while num ≤ maxSize, and ticking only while num < maxSize. With
        // maxSize 3 and three rows ticked, tapping an unticked row changes nothing, and tapping a
        // ticked row drops the count to 2.
        if (selPFList.get(position).getIsSelect()) {
            // 选中 --> 未选中
            if (num < maxSize+1) {
                selPFList.get(position).setIsSelect(false);
                selPf.toggle();
            }
        } else {
            // 未选中 --> 选中
            if (num<maxSize){
                selPFList.get(position).setIsSelect(true);
                selPf.toggle();
            }
        }
        // The title is refreshed after every tap, including taps the limit ignored.
        upTitleTextListener();
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.back : onBackPressed();break;
            case R.id.btn_validation : {
                submit();
            }
            break;
            default:break;
        }
    }

    /**
     * 选择完成，将所选择的数据传递回去
     */
    private void submit(){
        List<Major.DataBean> submitData = new ArrayList<>();
        for (CheckData data : selPFList){
            if (!data.getIsSelect()) continue;
            submitData.add(data.getDataBean());
            // At most maxSize items are returned, in list order.
            if (submitData.size() == maxSize) break;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The raw cast lets the list satisfy the bound of putParcelableArrayList. The caller reads
        // the list under the key "majorList".
        bundle.putParcelableArrayList("majorList",(ArrayList)submitData);
        intent.putExtras(bundle);
        // RESULT_OK plus the bundle is what the starting activity receives when this activity
        // finishes.
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 支持是否选择的checkBox的数据类
     */
    public class CheckData{
        /**
         * Pairs one major with its ticked state. Every instance created here starts with false, so
         * unboxing isSelect in if-tests never meets null.
         */
        Major.DataBean dataBean;
        Boolean isSelect;

        public CheckData(Major.DataBean dataBean, Boolean isSelect) {
            super();
            this.dataBean = dataBean;
            this.isSelect = isSelect;
        }

        public Major.DataBean getDataBean() {
            return dataBean;
        }

        public void setDataBean(Major.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        public Boolean getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(Boolean isSelect) {
            this.isSelect = isSelect;
        }

    }


    @Override
    protected void onDestroy() {
        // The views are unbound before the base teardown, so the destroyed activity keeps no view
        // references.
        ButterKnife.unbind(this);
        super.onDestroy();

    }
}
