/*
 * Builds a form for publishing a help question: a title, body text, one or more major tags, up to
 * four images, up to six invited contacts and an anonymity flag. Pickers for majors, images and
 * contacts are launched from onClick. Their results arrive in onActivityResult, which rebuilds the
 * tag views and the lists behind them. The submit button runs check, then compresses and uploads
 * any images, turns the returned file ids into a comma list and only then calls submit, which
 * posts the question. Tag views and their lists share positions, so every add and remove touches
 * both.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.widget.AuthGridView;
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
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields are filled by the generated view binder when onCreate calls ButterKnife.bind, and they
 * are null before that.
 */
public class ReleasePostsActivity extends BaseActivity {

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.title_edt)
    EditText titleEdt;
    @Bind(R.id.content_edt)
    EditText contentEdt;
    @Bind(R.id.final_text)
    TextView finalTextMajor;
    @Bind(R.id.tagview)
    TagView tagviewMajor;

    @Bind(R.id.final_text_helpperson)
    TextView finalTextPerson;
    @Bind(R.id.tagview_helpperson)
    TagView tagViewPerson;

    @Bind(R.id.add_major)
    RelativeLayout addMajor;
    @Bind(R.id.gv_img)
    AuthGridView gvImg;
    @Bind(R.id.nym_check)
    CheckBox nymCheck;
    @Bind(R.id.add_img)
    ImageView addImg;
    @Bind(R.id.add_person)
    RelativeLayout addPerson;

    /**
     * Shows imgList in the grid; it must be notified after imgList changes, which onActivityResult
     * does.
     */
    CommonAdapter<String> commonAdapter;

    /**
     * Anonymity flag sent with the post as text: 1 while nymCheck is checked, 0 otherwise.
     */
    int isNym = 0;

    /**
     * Request codes that tell onActivityResult which picker returned; each must differ from the
     * others and from 250, which is also handled there.
     */
    final int REQUEST_CODE_MAJOR = 1;
    final int REQUEST_CODE_IMGS = 2;
    final int REQUEST_CODE_INVITAIION = 3;

    /**
     * Comma-joined strings built at send time: majorID from list, accidStr from accidList, and
     * imgs from the upload response's file ids.
     */
    String majorID = "";
    String accidStr = "";
    String imgs = "";
    /**
     * Selected majors, in the same order as the tags in tagviewMajor, so a tag position is also an
     * index here.
     */
    List<Major.DataBean> list = new ArrayList<>();

    /**
     * Filled from imgList just before upload and is what gets sent, while imgList keeps the
     * original paths for the grid.
     */
    ArrayList<String> reduceImgList = new ArrayList<>();    //压缩图片
    /**
     * Paths shown in the grid. It is created in init and is null until then.
     */
    ArrayList<String> imgList = null;

    /**
     * Names and account ids of invited contacts, kept parallel: index i in both lists and position
     * i in tagViewPerson refer to the same person.
     */
    ArrayList<String> displayNameList = new ArrayList<>();

    ArrayList<String> accidList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ReleasePostsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since the binder looks up every field's
        // view by id; init in turn needs the bound views.
        setContentView(R.layout.activity_release_posts);
        ButterKnife.bind(this);
        txtSubmit.setText("发布");
        title.setText("请描述问题");
        init();
    }

    void init() {

        imgList = new ArrayList<>();

        // Each grid cell loads its path with Glide and shows the default head icon if the file
        // cannot be loaded.
        commonAdapter = new CommonAdapter<String>(this, R.layout.gv_img_item, imgList) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                Glide.with(ReleasePostsActivity.this).load(s)
                        .error(R.mipmap.icon_head)
                        .into((ImageView) holder.getView(R.id.img));
            }
        };
        gvImg.setAdapter(commonAdapter);

        nymCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNym = 1;
                } else {
                    isNym = 0;
                }
            }
        });

        // The delete and click handlers both remove the tag and the same index from list, then
        // update the empty hint, so tag positions and list indexes stay aligned. For example,
        // tapping the second of three tags leaves two tags and two majors.
        tagviewMajor.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                view.remove(position);
                list.remove(position);
                isShowfinalMajor();
            }
        });
        tagviewMajor.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagviewMajor.remove(position);
                list.remove(position);
                isShowfinalMajor();
            }
        });

        // Removing an invitee tag drops the entry at the same position from both accidList and
        // displayNameList, keeping all three in step.
        tagViewPerson.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagViewPerson.remove(position);
                accidList.remove(position);
                displayNameList.remove(position);
                isShowfinalPerson();
            }
        });

        tagViewPerson.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                view.remove(position);
                accidList.remove(position);
                displayNameList.remove(position);
                isShowfinalPerson();
            }
        });


    }

    /**
     * Shows the placeholder text only when no major is selected; after the last tag is removed,
     * list is empty and the hint reappears.
     */
    void isShowfinalMajor() {
        if (list.size() == 0) {
            finalTextMajor.setVisibility(View.VISIBLE);
        } else {
            finalTextMajor.setVisibility(View.GONE);
        }
    }

    void isShowfinalPerson() {
        if (displayNameList.size() == 0) {
            finalTextPerson.setVisibility(View.VISIBLE);
        } else {
            finalTextPerson.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the form before anything is sent and shows a toast for the first failing rule. The
     * title must be 1 to 50 characters, so 51 characters fails. The content must be non-empty,
     * though whitespace alone passes. At least one major is required, which lets submit assume
     * list is not empty.
     */
    boolean check() {

        int titleTxt = titleEdt.getText().toString().length();
        if (titleTxt <= 0 || titleTxt > 50) {
            T.showShort(ReleasePostsActivity.this, "标题不能为空,长度不超过50");
            return false;
        }

        String newContent = contentEdt.getText().toString();
        if (TextUtils.isEmpty(newContent)) {
            T.showShort(ReleasePostsActivity.this, "问题内容不能为空");
            return false;
        }

        if (list.size() <= 0) {
            T.showShort(ReleasePostsActivity.this, "请选择至少一个专业领域");
            return false;
        }

        return true;
    }

    /**
     * Dispatches on the clicked view's id. A new clickable id needs both an entry in the
     * annotation, so the binder attaches a listener, and a case here.
     */
    @OnClick({R.id.back, R.id.btn_validation, R.id.add_major, R.id.add_img,R.id.add_person})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_img:
                // Opens a multi-select picker without cropping, limited to four images per pick;
                // the total of four across picks is enforced again in onActivityResult.
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.add_img;
                option.crop = false;
                option.multiSelect = true;
                option.multiSelectMaxCount = 4;
                PickImageHelper.pickImage(ReleasePostsActivity.this, REQUEST_CODE_IMGS, option);
                break;
            case R.id.add_major:
                startActivityForResult(new Intent(ReleasePostsActivity.this, SelectMajorActivity.class),
                        REQUEST_CODE_MAJOR);
                break;
            case R.id.add_person:
                // Opens a contact picker capped at six selections, with a tip shown when the cap
                // is reached.
                final ContactSelectActivity.Option option2 = TeamHelper.getCreateContactSelectOption(null, 50);
                option2.maxSelectNum = 6;
                option2.maxSelectedTip = "只能向6个人求助哦";
                NimUIKit.startContactSelector(ReleasePostsActivity.this, option2, REQUEST_CODE_INVITAIION);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // Once check passes, a progress dialog opens that a touch outside cannot dismiss.
                // It is closed when the upload succeeds or fails, and again when the post
                // finishes.
                if (!check()) return;
                L.i("PostRangeActivity", "onclick");
                DialogMaker.showProgressDialog(this, getString(R.string.prepare_data))
                        .setCanceledOnTouchOutside(false);
                // The accids are joined with commas and the last comma is dropped, so ["a","b"]
                // gives "a,b". When nobody is invited, accidStr is empty.
                accidStr = "";
                if (accidList.size() != 0) {
                    for (String s : accidList) {
                        accidStr = accidStr + s + ",";
                    }
                    accidStr = accidStr.substring(0, accidStr.length() - 1);
                }
                // With images, compression and upload come first and submit runs only from the
                // upload's success callback, because the post needs the file ids. Without images,
                // submit runs at once and imgs stays empty.
                if (imgList != null && imgList.size() != 0) {
                    ArrayList<String> list = Utils.compressedImage(imgList);
                    reduceImgList.clear();
                    reduceImgList.addAll(list);
                    HelpDataClient.getInstance().uploadImgs(Preferences.getUserAccount(), Preferences.getUserToken(),
                            reduceImgList, new MyCallBack<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    L.i("PostRangeActivity", "img - onSuccess");
                                    L.i("PostRangeActivity", result);
                                    DialogMaker.dismissProgressDialog();
                                    // The response is read as nested maps: data, then file_info,
                                    // whose entries each hold a file_id. The ids are joined with
                                    // commas and the trailing comma is cut, so two entries with
                                    // file_id p and q give "p,q".
                                    Map<String, Map<String, Map<String, Map<String, Object>>>> _data =
                                            GsonUtils.fromJson(result, Map.class);


                                    Iterator<Map.Entry<String, Map<String, Object>>> entries = _data.get("data").get
                                            ("file_info").entrySet().iterator();
                                    imgs = "";
                                    while (entries.hasNext()) {
                                        Map.Entry<String, Map<String, Object>> entry = entries.next();
                                        Map<String, Object> value = entry.getValue();
                                        imgs += value.get("file_id").toString() + ",";
                                    }
                                    imgs = imgs.substring(0, imgs.length() - 1);
                                    submit();
                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    L.i("PostRangeActivity", "img - onFinished");

                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    L.i("PostRangeActivity", "img - onError");
                                    DialogMaker.dismissProgressDialog();
                                }
                            });
                } else {
                    submit();
                }


                break;
        }
    }

    /**
     * Joins the selected major ids with commas and drops the trailing comma, so ids 3 and 8 give
     * "3,8"; check has already ensured list is not empty, so there is a comma to cut. It then
     * sends the title, content, majors, images, invitees and the anonymity flag as "0" or "1".
     */
    void submit() {

        majorID = "";

        for (Major.DataBean dataBean : list) {
            majorID = majorID + dataBean.getId() + ",";
        }
        majorID = majorID.substring(0, majorID.length() - 1);

        String titleTxt = titleEdt.getText().toString();
        String newContent = contentEdt.getText().toString();
        HelpDataClient.getInstance().sendHelp(titleTxt, newContent,
                majorID, "", imgs, accidStr, isNym + "", "", "", new MyCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        L.i("PostRangeActivity", "post - onSuccess");
                        Map<String, Object> _data = GsonUtils.fromJson(result, Map.class);
                        // The screen closes only when msg equals success: it reports RESULT_OK,
                        // posts the indexRefrsh event on EventBus and finishes. Any other msg
                        // leaves the form open, and onFinished closes the dialog.
                        if (_data.get("msg").equals("success")) {
                            T.showShort(ReleasePostsActivity.this, "发布成功");
                            setResult(RESULT_OK);
                            EventBus.getDefault().post("indexRefrsh");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        L.i("PostRangeActivity", "post - onError");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        L.i("PostRangeActivity", "post - onFinished");
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only for RESULT_OK; a cancelled picker leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MAJOR:
                    //选择专业后返回
                    if (data != null) {

                        // A new selection replaces the previous majors rather than adding to them.
                        // Tags and list are cleared and refilled from the majorList extra, and one
                        // deletable tag is built per major in list order, so positions match.
                        tagviewMajor.removeAlls();

                        list.clear();
                        ArrayList<Major.DataBean> mList = data.getParcelableArrayListExtra("majorList");
                        list.addAll(mList);

                        isShowfinalMajor();

                        for (Major.DataBean dataBean : list) {
                            Tag tag = new Tag(dataBean.getMajor_name());
                            tag.tagTextColor = Color.parseColor("#FFFFFF");
                            tag.layoutColor = Color.parseColor("#C68950");
                            tag.layoutColorPress = Color.parseColor("#C68950");
                            tag.radius = 7f;
                            tag.tagTextSize = 13f;
                            tag.layoutBorderSize = 0f;
                            tag.layoutBorderColor = Color.parseColor("#C68950");
                            tag.isDeletable = true;
                            tagviewMajor.addTag(tag);
                        }
                    }
                    break;
                case REQUEST_CODE_IMGS:
                    // Picked photos are appended to imgList, keeping the total at four or fewer. A
                    // gallery batch is taken whole or not at all: with 3 already chosen, picking 2
                    // gives 5, so none are added. A camera shot is a single path, accepted only
                    // while fewer than 4 are held.
                    boolean isFromLocal = data.getBooleanExtra("from_local", true);
                    if (isFromLocal) {
                        // 多选
                        ArrayList<String> photos = data.getStringArrayListExtra("photos");
                        int imgSize = photos.size() + imgList.size();
                        if (imgSize > 4) {
                            T.showShort(ReleasePostsActivity.this, "图片最多上传4张");
                            return;
                        }
                        imgList.addAll(photos);

                    } else {

                        String _path = data.getStringExtra("file_path");
                        if (!TextUtils.isEmpty(_path)) {
                            if (imgList.size() >= 4) {
                                T.showShort(ReleasePostsActivity.this, "图片最多上传4张");
                                return;
                            }
                            imgList.add(_path);
                        } else {
                            T.showShort(ReleasePostsActivity.this, "拍摄的照片路径存在错误");
                        }

                    }

                    // Refreshes the grid after imgList changed; the early returns above skip this
                    // because nothing was added.
                    commonAdapter.notifyDataSetChanged();
                    break;
                case 250:
                    finish();
                    break;

                case REQUEST_CODE_INVITAIION:
                    // The selection replaces all current invitees. Both lists are refilled from
                    // the picker's result extras, account ids and display names in matching order,
                    // and one tag is made per name, so tag positions line up with both lists.
                    tagViewPerson.removeAlls();
                    displayNameList.clear();
                    accidList.clear();
                    ArrayList<String> selected = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
                    accidList.addAll(selected);
                    ArrayList<String> displayNames = data.getStringArrayListExtra("displayName");
                    displayNameList.addAll(displayNames);
                    isShowfinalPerson();
                    for (String b : displayNameList) {
                        Tag tag = new Tag(b);
                        tag.tagTextColor = Color.parseColor("#FFFFFF");
                        tag.layoutColor = Color.parseColor("#C68950");
                        tag.layoutColorPress = Color.parseColor("#C68950");
                        tag.radius = 7f;
                        tag.tagTextSize = 13f;
                        tag.layoutBorderSize = 0f;
                        tag.layoutBorderColor = Color.parseColor("#C68950");
                        tag.isDeletable = true;
                        tagViewPerson.addTag(tag);
                    }

                    break;

            }

        }
    }
}
