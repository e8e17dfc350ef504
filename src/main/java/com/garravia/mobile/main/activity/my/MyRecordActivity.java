/*
 * Shows a fixed menu of six record categories, either the signed-in user's own or another user's
 * when a "uid" extra is given, and opens the matching list screen on tap. init creates the empty
 * list and its adapter. onCreate then reads uid and fills the list with one of two label sets.
 * Each set has its own click handler, which maps the tapped label back to a screen by comparing
 * strings, so the labels added and the switch cases must match exactly.
 */
package com.garravia.mobile.main.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.utils.Utils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyRecordActivity extends BaseActivity {


    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    ListView lvMyRecord;

    List<String> strList;
    /**
     * -1 means the signed-in user's own records; otherwise it is forwarded to each list screen as
     * that screen's user id.
     */
    int uid = -1;

    public static void start(Context context) {
        start(context, -1);
    }

    public static void start(Context context, int uId) {
        Intent intent = new Intent();
        intent.setClass(context, MyRecordActivity.class);
        intent.putExtra("uid", uId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        ButterKnife.bind(this);
        init();
        // init has to run first so that strList exists before the label methods add to it. The
        // adapter wraps strList itself, so labels added here are there when the list is first laid
        // out.
        uid = getIntent().getIntExtra("uid", -1);
        if (uid == -1) {
            initDataMy();
        } else {
            initDataTa();
        }
    }

    /**
     * Every target screen is started with uid, so it shows that user's data instead of the
     * signed-in user's.
     */
    private void initDataTa() {
        title.setText("TA的记录");
        strList.add("TA的提问");
        strList.add("TA的回答");
        strList.add("TA的发帖");
        strList.add("TA的评论");
        strList.add("TA的收藏");
        strList.add("TA的活动");
        lvMyRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header or footer, so position indexes strList directly.
                String name = strList.get(position);
                switch (name) {
                    case "TA的提问":
                        MyProblemActivity.start(MyRecordActivity.this, uid);
                        break;
                    case "TA的回答":
                        MyReplyActivity.start(MyRecordActivity.this, uid);
                        break;
                    case "TA的发帖":
                        MyPostsActivity.start(MyRecordActivity.this, uid);
                        break;
                    case "TA的评论":
                        MyCommentsActivity.start(MyRecordActivity.this, uid);
                        break;
                    case "TA的收藏":
                        MyFavoriteActivity.start(MyRecordActivity.this, uid);
                        break;
                    case "TA的活动":
                        MyActivitiesActivity.start(MyRecordActivity.this, uid);
                        break;
                }
            }
        });
    }

    /**
     * The no-argument start calls pass no id, which the target screens read as the signed-in
     * user's own data. The title also gets a paint shader built by Utils.getLin from the title
     * view.
     */
    private void initDataMy(){
        title.setText("我的记录");
        title.getPaint().setShader(Utils.getLin(title));
        strList.add("我的提问");
        strList.add("我的回答");
        strList.add("我的发帖");
        strList.add("我的评论");
        strList.add("我的收藏");
        strList.add("我的活动");
        lvMyRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = strList.get(position);
                switch (name) {
                    case "我的提问":
                        MyProblemActivity.start(MyRecordActivity.this);
                        break;
                    case "我的回答":
                        MyReplyActivity.start(MyRecordActivity.this);
                        break;
                    case "我的发帖":
                        MyPostsActivity.start(MyRecordActivity.this);
                        break;
                    case "我的评论":
                        MyCommentsActivity.start(MyRecordActivity.this);
                        break;
                    case "我的收藏":
                        MyFavoriteActivity.start(MyRecordActivity.this);
                        break;
                    case "我的活动":
                        MyActivitiesActivity.start(MyRecordActivity.this);
                        break;
                }
            }
        });
    }

    public void init() {
        strList = new ArrayList<>();
        btnValidation.setVisibility(View.INVISIBLE);
        // Each row shows only its label, and the adapter holds the same strList instance that the
        // label methods fill.
        CommonAdapter commonAdapter = new CommonAdapter<String>(getApplicationContext(), R.layout.lv_my_record_item, strList) {
            @Override
            public void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.myr_title, s);

            }
        };
        lvMyRecord.setAdapter(commonAdapter);
    }

    /**
     * Reached through the click listener the ViewBinder sets on back.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding runs before super.onDestroy and nulls the four view fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
