/*
 * Shows a grid of people passed in as a JSON list of maps and, depending on the launch mode, lets
 * the user open a profile, pick members for outLawyer, or pick one member for changeAdmin.
 * onCreate sets the title and submit text from the "type" and "isLaw" extras, parseIntent fills
 * datas and type, and initData builds the adapter and tap handlers. Taps change selecedUser, the
 * picked grid positions that the adapter reads to draw each mark. The submit click turns those
 * positions into uids for a LawClient call and closes the screen when the reply code is "1024".
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.search.data.LawClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MoreJoinerActivity extends BaseActivity {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.nav)
    RelativeLayout nav;
    @Bind(R.id.gv)
    GridView gv;
    private CommonAdapter commonAdapter;
    /**
     * Each map is one person; the keys read here are icon, uname and uid. Positions in this list
     * are what selecedUser stores.
     */
    private List<Map<String, String>> datas = new ArrayList<>();
    private String type;
    private String lid;
    /**
     * Grid positions picked by the user, kept in the order they were picked. The submit handler
     * reads them in that order, and the adapter checks membership to show the bj mark.
     */
    private List<Integer>selecedUser=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_joiner);
        ButterKnife.bind(this);
       // The management titles appear only when a type is given and isLaw is "1". Otherwise the
       // screen is a read-only list of activity sign-ups with the submit button hidden. An
       // unrecognised type keeps the layout's default texts and a visible button.
       if (!Utils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getStringExtra("isLaw").equals("1")){
           if (getIntent().getStringExtra("type").equals("law")){
               title.setText("踢出成员");
               txtSubmit.setText("踢出");
           }else if (getIntent().getStringExtra("type").equals("ca")){
               title.setText("变更管理员");
               txtSubmit.setText("变更");
           }else if (getIntent().getStringExtra("type").equals("none")){
               title.setText("律所成员");
               btnValidation.setVisibility(View.INVISIBLE);

           }
       }else {
           title.setText("活动报名者");
           btnValidation.setVisibility(View.INVISIBLE);
       }
        // parseIntent must fill datas and type before initData hands datas to the adapter and
        // installs handlers that read type. Nothing here notifies the adapter of later changes to
        // the list.
        parseIntent();
        initData();
    }

    private void parseIntent() {
        String intent = getIntent().getStringExtra("data");
        // lid is read from Hawk storage under "law" and is sent with both LawClient calls.
        lid=(String) Hawk.get("law");
        if (getIntent().getStringExtra("type")!=null){
            type=getIntent().getStringExtra("type");
        }
        List<Map<String, String>>loc= GsonUtils.fromJson(intent,List.class);
        // Every parsed entry is appended in order; nothing is filtered or deduplicated.
        datas.addAll(loc);
    }

    private void initData() {
        commonAdapter = new CommonAdapter<Map<String, String>>(this, R.layout.more_joiner_item, datas) {
            @Override
            public void convert(ViewHolder viewHolder, final Map item, int itemPosition) {
                // When the icon or uname key is missing, the matching view is left untouched.
                if (item.get("icon") != null) {
                    Glide.with(MoreJoinerActivity.this).load(item.get("icon")).error(R.mipmap.ic_launcher).into((CircleImageView) viewHolder.getView(R.id.icon));
                }
                if (item.get("uname") != null) {
                    viewHolder.setText(R.id.name, item.get("uname").toString());
                }
                // This is recomputed on every bind, so an item scrolled back into view takes its
                // mark from selecedUser rather than from the reused view.
                viewHolder.getView(R.id.bj).setVisibility(selecedUser.contains(itemPosition) ? View.VISIBLE : View.GONE);

                }
        };
        gv.setAdapter(commonAdapter);
        // A long press opens the profile in every mode. Returning true consumes the press, so the
        // short-tap listener does not also fire.
        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                lookPersonInfo(position);

                return true;
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, final int position, long id) {
                // With no type, or type "none", a tap opens the profile directly. Any other type
                // shows a dialog with a view action (ck) and a select action (xz).
                if (Utils.isEmpty(type)||type.equals("none")){
                    lookPersonInfo(position);
                }else {
                    AlertDialog.Builder b=new AlertDialog.Builder(MoreJoinerActivity.this);
                    View layout = getLayoutInflater().inflate(R.layout.law_person_op,null);
                    layout.findViewById(R.id.ck).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lookPersonInfo(position);
                        }
                    });
                    layout.findViewById(R.id.xz).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current user's own entry is never added to the selection, so it
                            // can't be sent for removal or the administrator change.
                            if (datas.get(position).get("uid").equals(Preferences.getUserId())){
                                return;
                            }
                            // In "ca" mode at most one person is picked. Once someone is selected,
                            // tapping that person clears the pick and tapping anyone else does
                            // nothing. For example, after picking position 3, tapping 5 is ignored
                            // and tapping 3 empties the list.
                            if (type.equals("ca")&&selecedUser.size()>=1){
                                if (selecedUser.contains(position)){
                                    selecedUser.remove((Integer) position);
                                    itemView.findViewById(R.id.bj).setVisibility(View.GONE);
                                }
                                return;
                            }
                            // In other modes a tap toggles. Present positions are removed by
                            // value, because the Integer cast selects remove(Object) rather than
                            // remove(int index); absent ones are appended.
                            if (selecedUser.contains(position)){
                                selecedUser.remove((Integer) position);
                                itemView.findViewById(R.id.bj).setVisibility(View.GONE);
                            }else {
                                itemView.findViewById(R.id.bj).setVisibility(View.VISIBLE);
                                selecedUser.add(position);
                            }

                        }
                    });
                    // The dialog stays open after either action, so each further tap on select
                    // toggles again.
                    b.setView(layout);
                    b.show();
                }

            }
        });

    }

    /**
     * Opens the own-profile screen when the item's uid equals the logged-in user's id. Otherwise
     * it opens the other-profile screen with that uid and the value 2.
     */
    private void lookPersonInfo(int position) {
        if (datas.get(position).get("uid").equals(Preferences.getUserId())){
            MUserProfileActivity.start(MoreJoinerActivity.this);
        }else {
            NewOtherProfileActivity.start(MoreJoinerActivity.this,datas.get(position).get("uid"),2);
        }
    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Extras from the given intent are copied onto the launch intent. onCreate reads "data" (a
     * JSON list) and, optionally, "type" and "isLaw".
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MoreJoinerActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // Without a type there is no action to submit, so the click is ignored before any
                // progress dialog appears.
                if(Utils.isEmpty(type)){
                    return;
                }
                DialogMaker.showProgressDialog(this,"请等待..",false);
                try{
                if (type.equals("law")){
                    // Joins the picked uids with commas in selection order. For example, picks at
                    // positions 2 then 0 give "uid2,uid0", and an empty selection sends an empty
                    // string.
                    String uids="";
                    for(Integer i : selecedUser){
                        if (uids.equals("")){
                            uids+=datas.get(i).get("uid");
                        }else {
                            uids+=","+datas.get(i).get("uid");
                        }
                    }
                        LawClient.getInstance().outLawyer(lid,uids, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                Map m = GsonUtils.fromJson(data,
                                        Map.class);
                                // On code "1024" the integer event 666 is posted and the screen
                                // closes. Any other code keeps the screen open and shows a failure
                                // toast.
                                if (((String)m.get("code")).equals("1024")){
                                    EventBus.getDefault().post(666);
                                    finish();
                                }else {
                                    Toast.makeText(AppCache.getContext(),"踢出失败",Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                Toast.makeText(AppCache.getContext(),"请检查您的网络环境",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                DialogMaker.dismissProgressDialog();
                            }
                        });
                }else if (type.equals("ca")){
                    // Only the first picked position is used, which in "ca" mode is the single
                    // allowed pick.
                    LawClient.getInstance().changeAdmin(lid,datas.get(selecedUser.get(0)).get("uid"),new MyCallBack<String>(){
                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            Map m = GsonUtils.fromJson(data,
                                    Map.class);
                            if (((String)m.get("code")).equals("1024")){
                                EventBus.getDefault().post(666);
                                // 管理员变更成功
                                EventBus.getDefault().post("adminChange");
                                finish();
                            }else {
                                Toast.makeText(AppCache.getContext(),"操作失败",Toast.LENGTH_SHORT).show();
                            }
                        }

                        // This callback has no onError override, so on a network failure the
                        // progress dialog is only dismissed through onFinished, with no toast.
                        @Override
                        public void onFinished() {
                            super.onFinished();
                            DialogMaker.dismissProgressDialog();
                        }
                    });
                }
                }catch (Exception e){
                    // Exceptions thrown while the request is being built land here and dismiss the
                    // dialog; reading position 0 of an empty selection in "ca" mode is one such
                    // case. Failures reported later go to the callbacks instead.
                    DialogMaker.dismissProgressDialog();
                }
                break;
        }
    }

}
