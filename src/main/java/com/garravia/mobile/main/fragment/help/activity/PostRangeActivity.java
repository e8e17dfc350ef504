/*
 * Final step of publishing a help post. It takes the title, content, isNym, majorID and image
 * paths from the intent, lets the user pick up to six contacts shown as deletable tags, and
 * submits. A submit click checks the required fields and joins the contact accids into a comma
 * string. If there are images, they are compressed and uploaded first, the returned file ids are
 * joined, and submit is called; with no images submit is called directly. accidList,
 * displayNameList and the tags are kept parallel, so index i names the same person in each. On
 * success the screen sets RESULT_OK, posts "indexRefrsh" on EventBus and finishes.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.tagview.OnTagClickListener;
import com.garravia.mobile.utils.tagview.OnTagDeleteListener;
import com.garravia.mobile.utils.tagview.Tag;
import com.garravia.mobile.utils.tagview.TagView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布
 */
public class PostRangeActivity extends BaseActivity {


    /**
     * Replaced in initData by the intent's list, which is null when the extra is absent. Every
     * later use checks for null.
     */
    List<String> imgList= new ArrayList<>();

    String title;
    String content;
    int isNym;
    String majorID;

    RelativeLayout back;
    TextView titleView;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    TextView cityTxt;
    TextView finalText;
    TagView tagview;

    RelativeLayout addPerson;
    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    final int REQUEST_CODE_INVITAIION = 1;

    /**
     * Comma-joined file ids from the image upload. It stays empty when there are no images and is
     * sent as is.
     */
    String imgs = "";
    /**
     * Comma-joined accids of the chosen contacts, rebuilt on every submit click. It is empty when
     * no one is chosen.
     */
    String accidStr = "";

    OptionPicker addressPicker = null;

    /**
     * Holds the compressed copies of imgList that are actually uploaded.
     */
    ArrayList<String> reduceImgList = new ArrayList<>();
    /**
     * Labels of the chosen contacts, index-aligned with accidList and the tags.
     */
    ArrayList<String> displayNameList = new ArrayList<>();
    ArrayList<String> accidList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_range);
        ButterKnife.bind(this);
        // initData runs first so the fields are filled before any click can reach check.
        initData();
        init();
    }

    private void initData() {
        Intent intent = getIntent();
        title =  intent.getStringExtra("title");
        content =  intent.getStringExtra("content");
        isNym =  intent.getIntExtra("isNym", 0);
        majorID =  intent.getStringExtra("majorID");

        imgList =  intent.getStringArrayListExtra("imgList");
    }

    private void init() {
        titleView.setText("请选择");
        txtSubmit.setText("发布");
        /**
         * @Description 监听标签的删除和点击事件
         */
        tagview.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int i) {
                // Removing the same index from the tag view and both lists keeps them aligned. For
                // example, deleting the second tag drops the second accid and the second name.
                tagview.remove(i); // 移除标签
                accidList.remove(i);
                displayNameList.remove(i);

                // Re-evaluated after each removal, so the hint reappears when the last tag goes.
                isShowfinalMajor();
            }
        });
        tagview.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(final TagView view, final Tag tag, final int position) {
                view.remove(position); // 移除标签
                accidList.remove(position);
                displayNameList.remove(position);

                isShowfinalMajor();
            }
        });
    }

    private void showLog() {
        L.i("PostRangeActivity", "title:" + title);
        L.i("PostRangeActivity", "content:" + content);
        L.i("PostRangeActivity", "isNym:" + isNym);
        L.i("PostRangeActivity", "majorID:" + majorID);
        if (imgList != null && imgList.size() != 0) {
            L.i("PostRangeActivity", "imgList:" + imgList.size());
        }
    }

    /**
     * Shows a toast for the first missing field, in the order title, content, majorID, and returns
     * false. Images and contacts are optional.
     */
    boolean check() {
        if (TextUtils.isEmpty(title)) {
            T.showShort(this, "参数错误:title");
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            T.showShort(this, "参数错误:content");
            return false;
        }
        if (TextUtils.isEmpty(majorID)) {
            T.showShort(this, "参数错误:majorID");
            return false;
        }
        return true;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.add_person:
            case R.id.tagview:
                // The option built by TeamHelper is narrowed to at most six picks, with its own
                // tip message.
                ContactSelectActivity.Option option = TeamHelper.getCreateContactSelectOption(null, 50);
                // 限制选人个数
                option.maxSelectNum = 6; // 最多选6个人
                option.maxSelectedTip = "只能邀6个人求助哦";

                NimUIKit.startContactSelector(this, option, REQUEST_CODE_INVITAIION);
                break;
            case R.id.btn_validation:

                if (!check()) {
                    return;
                }
                L.i("PostRangeActivity","onclick");
                // The dialog cannot be dismissed by touching outside it. It is closed in the
                // upload's onSuccess or onError, or in submit's onFinished.
                DialogMaker.showProgressDialog(PostRangeActivity.this,getString(R.string.prepare_data)).setCanceledOnTouchOutside(false);
                accidStr = "";
                // For accids a, b, c the loop builds "a,b,c," and the substring drops the last
                // comma, giving "a,b,c". An empty list leaves "".
                if (accidList.size() != 0) {
                    for (String accid : accidList) {
                        accidStr += accid + ",";
                    }
                    accidStr = accidStr.substring(0, accidStr.length() - 1);
                }
                if (imgList != null && imgList.size() != 0) {
                    /**
                     * @Description 上传图片
                     */
                    ArrayList<String> list = Utils.compressedImage(imgList);
                    // Cleared first so that a repeated submit does not upload the earlier
                    // compressed files again.
                    reduceImgList.clear();
                    reduceImgList.addAll(list);

                    HelpDataClient.getInstance().uploadImgs(Preferences.getUserAccount(), Preferences.getUserToken(), reduceImgList,
                            new MyCallBack<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    super.onSuccess(data);
                                    L.i("PostRangeActivity","img - onSuccess");
                                    L.i("PostRangeActivity",data);
                                    DialogMaker.dismissProgressDialog();
                                    // The response is read as nested maps. Each entry under
                                    // data.file_info holds a file_id, and the ids are joined in
                                    // entry order; ids f1 and f2 give "f1,f2".
                                    Map<String,Map<String,Map<String,Object>>> map = GsonUtils.fromJson(data, Map.class);
                                    Map<String,Object> map1 = map.get("data").get("file_info");
                                    Set<Map.Entry<String,Object>> entrys = map1.entrySet();
                                    Iterator<Map.Entry<String,Object>> iterator = entrys.iterator();
                                    imgs = "";
                                    while (iterator.hasNext()) {
                                        Map.Entry<String,Object> entry = iterator.next();

                                        Map<String,Object> map2 = (Map) (entry.getValue());
                                        imgs += map2.get("file_id").toString() + ",";
                                    }
                                    imgs = imgs.substring(0, imgs.length() - 1);
                                    /**
                                     * @Description 获取到img 开始真正上传数据
                                     */
                                    submit();
                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    L.i("PostRangeActivity","img - onFinished");

                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    L.i("PostRangeActivity","img - onError");
                                    // On upload failure the dialog closes and no post is sent.
                                    DialogMaker.dismissProgressDialog();
                                }
                            });
                } else {
                    /**
                     * @Description 没有图片，直接上传数据
                     */
                    submit();
                }

                break;
        }
    }

    void submit() {
        // Sends title, content, majorID, the image ids, the contact accids and isNym as a string.
        // The other arguments are empty strings.
        HelpDataClient.getInstance().sendHelp(title, content, majorID, "", imgs, accidStr, isNym + "", "", "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                L.i("PostRangeActivity","post - onSuccess");
                Map<String,String> map = GsonUtils.fromJson(data, Map.class);
                String msg = map.get("msg");
                // Any msg other than "success" leaves the screen open with no message.
                if (msg.equals("success")) {
                    T.showShort(PostRangeActivity.this, "发布成功");
                    setResult(RESULT_OK);
                    // The "indexRefrsh" string goes to any EventBus subscriber for strings,
                    // alongside the RESULT_OK returned to the caller.
                    EventBus.getDefault().post("indexRefrsh");
                    PostRangeActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                L.i("PostRangeActivity","post - onError");
            }


            @Override
            public void onFinished() {
                super.onFinished();
                L.i("PostRangeActivity","post - onFinished");
                // The progress dialog closes here whatever the outcome of the post.
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new selection replaces the whole previous one. The tags and both lists are cleared,
        // then refilled from the "RESULT_DATA" and "displayName" extras.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_INVITAIION) {
            tagview.removeAlls();

            displayNameList.clear();
            accidList.clear();
            accidList.addAll(data.getStringArrayListExtra("RESULT_DATA"));
            displayNameList.addAll(data.getStringArrayListExtra("displayName"));

            isShowfinalMajor();
            addTageview(displayNameList);
        }
    }
    /**
     * Shows finalText only while no contact is chosen.
     */
    void isShowfinalMajor() {
        if(accidList.size() == 0){
            finalText.setVisibility(View.VISIBLE);
        }else{
            finalText.setVisibility(View.GONE);
        }
    }
    /**
     * Each string becomes one tag label. onActivityResult passes display names, so tag i matches
     * accidList i. Tags are deletable, which lets the delete listener in init fire.
     */
    void addTageview(ArrayList<String> accidList){
        for(String s : accidList){
            Tag tag = new Tag(s);
            tag.tagTextColor = Color.parseColor("#FFFFFF");
            tag.layoutColor = Color.parseColor("#C68950");
            tag.layoutColorPress = Color.parseColor("#C68950");
            tag.radius = 7f;
            tag.tagTextSize = 13f;
            tag.layoutBorderSize = 0;
            tag.layoutBorderColor = Color.parseColor("#C68950");
            tag.isDeletable = true;
            tagview.addTag(tag);
        }

    }
}
