/*
 * Lets the user compose and publish an information post with a title, content and exactly one
 * category chosen from three labels; the "实务" category also needs at least one major picked on
 * SelectMajorActivity. `onCreate` binds the views and installs tag listeners, and `onClick` routes
 * the bound clicks. Publishing runs `check`, builds a major-id string and a numeric type id, and
 * sends them through `submit`. On a "success" reply, `submit` closes the screen and posts a
 * RefreshEvent over EventBus. Three pieces of state tie the flow together: `typeStr`,
 * `isSelectMajor` and `list`, where `list` is kept index-aligned with the tags in `tagviewMajor`.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.fragment.information.bean.RefreshEvent;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.tagview.OnTagClickListener;
import com.garravia.mobile.utils.tagview.OnTagDeleteListener;
import com.garravia.mobile.utils.tagview.Tag;
import com.garravia.mobile.utils.tagview.TagView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReleaseInformationActivity extends BaseActivity {

    /**
     * These views are filled by the generated binder during `ButterKnife.bind` in `onCreate`, and
     * they are null before that call.
     */
    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    TextView validationTxt;
    RelativeLayout nav;
    EditText titleEdt;
    EditText contentEdt;
    TextView finalTextType;
    TagView tagviewType;
    RelativeLayout addType;
    TextView finalTextMajor;
    TagView tagviewMajor;
    RelativeLayout addMajor;
    RelativeLayout majorView;

    String contentStr;
    String titleStr;
    /**
     * Holds the chosen category label. It starts as null, is reset to "" when the category tag is
     * removed, and a non-empty value blocks the picker from opening again.
     */
    String typeStr;
    /**
     * Set in `onClick` from `typeStr` to "1", "2" or "3", then passed to `submit`.
     */
    String typeId;

    final int REQUEST_CODE_MAJOR = 1;

    /**
     * Holds the chosen majors in the same order as the tags in `tagviewMajor`. Removals delete the
     * same position from both, so index i in one always matches index i in the other.
     */
    List<Major.DataBean> list = new ArrayList<Major.DataBean>();
    /**
     * True only while the picked category is "实务". It decides whether `check` requires majors and
     * whether major ids are sent.
     */
    boolean isSelectMajor = false;

    /**
     * Built on first use in `showTypePicker` and reused after that.
     */
    private OptionPicker typePicker;

    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, ReleaseInformationActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_information);
        // Must run before `initEven`, which dereferences the bound views.
        ButterKnife.bind(this);
        initEven();
    }

    private void initEven() {
        title.setText("发布您的资讯");
        title.setTextColor(Color.parseColor("#3F4658"));
        validationTxt.setText("发布");
        btnValidation.setVisibility(View.VISIBLE);

        // Removing the category tag clears `typeStr`. That re-shows the hint and lets the picker
        // open again through the `onClick` guard.
        tagviewType.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                view.remove(position);
                typeStr = "";
                isShowTypeHint();
            }
        });
        // Tapping the tag removes it too, the same way a delete does.
        tagviewType.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagviewType.remove(position);
                typeStr = "";
                isShowTypeHint();
            }
        });

        // The same position is dropped from `list` so it stays aligned with the remaining tags.
        // `isShowMajorHint` then reads the new size.
        tagviewMajor.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                view.remove(position);
                list.remove(position);
                isShowMajorHint();
            }
        });
        tagviewMajor.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagviewMajor.remove(position);
                list.remove(position);
                isShowMajorHint();
            }
        });

    }

    /**
     * Shared click entry point for every view the binder wires to it. It dispatches on view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // A failed check has already shown its own toast, so nothing is sent.
                if (!check()) {
                    return;
                }
                titleStr = titleEdt.getText().toString();
                contentStr = contentEdt.getText().toString();
                // Comma-joined major ids: ids 3 and 7 give "3,7". It stays "" when no major is
                // chosen or the category is not "实务".
                String majorIds = "";
                if(isSelectMajor && list.size() != 0){
                    for (Major.DataBean dataBean : list) {
                        majorIds += dataBean.getId() + ",";
                    }
                    // The loop leaves a trailing comma, for example "3,7,". Dropping the last
                    // character gives "3,7".
                    majorIds = majorIds.substring(0, majorIds.length() - 1);

                }

                // `check` has already ruled out a null or empty `typeStr`. The only other values
                // come from `typeArr`, so one of these cases always assigns `typeId`.
                switch (typeStr) {
                    case "实务":
                        typeId = "1";
                        break;
                    case "人文":
                        typeId = "2";
                        break;
                    case "律圈":
                        typeId = "3";
                        break;
                }
                submit(titleStr, contentStr, typeId, majorIds);
                break;
            case R.id.tagview_type:
            case R.id.add_type:
                // Only one category is allowed. The existing tag must be removed before another
                // can be picked.
                if(!TextUtils.isEmpty(typeStr)){
                    Toast.makeText(this,"只能选择一个文章分类",Toast.LENGTH_SHORT).show();
                    return;
                }
                showTypePicker();
                break;
            case R.id.tagview_major:
            case R.id.add_major:
                // Passes "maxSize" 1 to the selection screen. The result comes back in
                // `onActivityResult` under REQUEST_CODE_MAJOR.
                Intent intent = new Intent(this, SelectMajorActivity.class).putExtra("maxSize", 1);
                startActivityForResult(intent, REQUEST_CODE_MAJOR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection falls through, so the earlier majors and tags stay as
        // they were.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE_MAJOR:      //专业领域
                    if (data != null) {
                        // The previous tags and list are replaced wholesale. Re-adding the tags in
                        // list order keeps both in the same order.
                        tagviewMajor.removeAlls();
                        list.clear();
                        ArrayList<Major.DataBean> majorList = data.getParcelableArrayListExtra("majorList");
                        list.addAll(majorList);
                        // The hint depends only on `list.size()`, so it can be updated before the
                        // tags are added.
                        isShowMajorHint();
                        for (Major.DataBean dataBean : list) {
                            tagviewMajor.addTag(getTag(dataBean.getMajor_name()));
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Holds the request started by `submit`, so the progress dialog's cancel listener can abort
     * it.
     */
    private Http.Helper helper;

    /**
     * Shows a cancellable progress dialog and sends the post. The dialog ignores touches outside
     * it, but cancelling it (for example with back) aborts the request through `helper`.
     */
    void submit(final String title, final String content, final String typeId, String majorId) {
        DialogMaker.showProgressDialog(ReleaseInformationActivity.this, null, "发布中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();
                }
            }
        }).setCanceledOnTouchOutside(false);
        helper = InformationDataClient.getInstance().sendNews(title, content, majorId, typeId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map data = GsonUtils.fromJson(result, Map.class);
                if (data != null) {
                    // On "success" this toasts, finishes the screen and posts a RefreshEvent whose
                    // code follows the type id: "1" gives 1, "2" gives 2 and "3" gives 5.
                    if (data.get("msg").equals("success")) {
                        t("发布成功");
                        ReleaseInformationActivity.this.finish();
                        if(typeId.equals("1")){
                            EventBus.getDefault().post(new RefreshEvent("",1));
                        }else if(typeId.equals("2")){
                            EventBus.getDefault().post(new RefreshEvent("",2));
                        }else if(typeId.equals("3")){
                            EventBus.getDefault().post(new RefreshEvent("",5));
                        }
                    } else {
                        // For any other "msg", the reply's "data" value is shown as the toast
                        // text, and the screen stays open for another try.
                        t(data.get("data").toString());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Checks title, content, category and then majors, in that order. The first failure shows its
     * toast and returns false. Majors count only when `isSelectMajor` is set, so for "人文" an empty
     * `list` passes.
     */
    boolean check() {
        if (TextUtils.isEmpty(titleEdt.getText())) {
            Toast.makeText(this, "资讯标题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(contentEdt.getText())) {
            Toast.makeText(this, "资讯内容不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(typeStr)) {
            Toast.makeText(this, "请选择一个文章分类", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isSelectMajor) {
            if (list.size() <= 0) {
                T.showShort(this, "请选择至少一个专业领域");
                return false;
            }
        }

        return true;
    }

    /**
     * These labels map to type ids "1", "2" and "3" in `onClick`, in this order.
     */
    private String[] typeArr = {"实务", "人文", "律圈"};

    private void showTypePicker() {

        // A picker built on an earlier call keeps its settings and listener, so it is just shown
        // again.
        if (typePicker != null) {
            typePicker.show();
            return;
        }
        typePicker = new OptionPicker(this, typeArr);
        typePicker.setOffset(2);
        typePicker.setSelectedIndex(0);

        typePicker.setTextSize(14);
        typePicker.setTextColor(Color.parseColor("#9E9AFF"));
        typePicker.setLineColor(Color.parseColor("#9E9AFF"));
        typePicker.setAnimationStyle(R.style.AnimBottom);
        typePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                // Choosing another category hides the major section without clearing `list`. Those
                // majors then stay out of `check` and the submitted ids, because `isSelectMajor`
                // is false.
                if (option.equals("实务")) {
                    isSelectMajor = true;
                    majorView.setVisibility(View.VISIBLE);
                } else {
                    isSelectMajor = false;
                    majorView.setVisibility(View.GONE);
                }
                typeStr = option;
                isShowTypeHint();

                // Adds the single category tag. `onClick` prevents a second one while `typeStr` is
                // set.
                tagviewType.addTag(getTag(option));
            }
        });

        typePicker.show();
    }

    /**
     * Shows the category hint only while no category is chosen; `TextUtils.isEmpty` treats null
     * and "" alike.
     */
    void isShowTypeHint() {
        if (TextUtils.isEmpty(typeStr)) {
            finalTextType.setVisibility(View.VISIBLE);
        } else {
            finalTextType.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the major hint only while `list` is empty.
     */
    void isShowMajorHint() {
        if (list.size() == 0) {
            finalTextMajor.setVisibility(View.VISIBLE);
        } else {
            finalTextMajor.setVisibility(View.GONE);
        }
    }

    void t(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a tag in the screen's style. Tags are marked deletable so the views' delete listeners
     * can fire for them.
     */
    Tag getTag(String text) {
        Tag tag = new Tag(text);
        tag.tagTextColor = Color.parseColor("#FFFFFF");
        tag.layoutColor = Color.parseColor("#9E9AFF");
        tag.layoutColorPress = Color.parseColor("#9E9AFF");
        tag.radius = 7f;
        tag.tagTextSize = 13f;
        tag.layoutBorderSize = 0f;
        tag.layoutBorderColor = Color.parseColor("#9E9AFF");
        tag.isDeletable = true;
        return tag;
    }
}
