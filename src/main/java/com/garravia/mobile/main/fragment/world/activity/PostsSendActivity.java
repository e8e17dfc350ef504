/*
 * Screen for composing and publishing a post: a title, a body, one or more majors and cities
 * chosen in other activities, up to four images, and an anonymity flag. Picker results arrive in
 * onActivityResult, which rebuilds the major and city lists and their tag views, or appends image
 * paths to imgList, which backs the grid. Publishing runs check() and joins the selections into
 * comma strings. When images exist, it compresses them to new files and uploads those to collect
 * their file ids before submit() sends the post. One progress dialog spans both network calls, and
 * the string fields carry state from onClick into submit().
 */
package com.garravia.mobile.main.fragment.world.activity;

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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.fragment.world.data.WorldDataClient;
import com.garravia.mobile.main.widget.AuthGridView;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.PictureUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.tagview.OnTagClickListener;
import com.garravia.mobile.utils.tagview.OnTagDeleteListener;
import com.garravia.mobile.utils.tagview.Tag;
import com.garravia.mobile.utils.tagview.TagView;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PostsSendActivity extends BaseActivity {
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    EditText titleEdt;
    EditText contentEdt;
    TextView finalText1;
    TagView tagview1;
    RelativeLayout addMajor;
    TextView finalText2;
    TagView tagview2;
    RelativeLayout addCity;
    AuthGridView gvImg;
    CheckBox nymCheck;
    ImageView addImg;
    /**
     * Kept in step with nymCheck by its listener, and sent to the server as "1" or "0" through
     * isNym + "".
     */
    int isNym = 0; //1.匿名  0.不匿名
    /**
     * Local paths of the picked images, held to at most four by onActivityResult. It is also the
     * list behind commonAdapter, so any change needs notifyDataSetChanged.
     */
    ArrayList<String> imgList = new ArrayList<String>();
    /**
     * Compressed copies of imgList written under the garravia folder. These are the files actually
     * uploaded.
     */
    ArrayList<String> reduceImgList = new ArrayList<String>();
    /**
     * These values match the literal cases 1, 2 and 3 in onActivityResult and the 3 passed to
     * pickImage, so changing one means changing those too.
     */
    final int REQUEST_CODE_MAJOR = 1;
    final int REQUEST_CODE_CITY = 2;
    final int REQUEST_CODE_IMGS = 3;
    /**
     * Comma-joined values built in onClick and read by submit(). imgs is filled only by a
     * successful upload and otherwise keeps its current value, which is empty at start.
     */
    String majorID = "";
    String cityStr = "";
    String titleStr = "";
    String contentStr = "";
    String imgs = "";
    /**
     * Parallel to the tags in tagview1 and tagview2: index i of each list is tag i, which the
     * remove-by-position listeners in init() rely on.
     */
    ArrayList<Major.DataBean> majorList = new ArrayList<>();
    ArrayList<String> cityList = new ArrayList<>();
    CommonAdapter<String> commonAdapter;

    /**
     * Launches the screen with no extras; all input is gathered on the screen itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PostsSendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_send);
        // Binding must come before init(), which dereferences gvImg, nymCheck and both tag views.
        ButterKnife.bind(this);
        title.setText("发布你的帖子");
        txtSubmit.setText("发布");
        init();
    }

    /**
     * 初始化
     */
    void init() {
        // The adapter holds imgList by reference, and each cell loads its path into the item's
        // ImageView with Glide.
        commonAdapter = new CommonAdapter<String>(this, R.layout.gv_img_item, imgList) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                Glide.with(PostsSendActivity.this).load(item).into((ImageView) holder.getView(R.id.img));
            }
        };
        gvImg.setAdapter(commonAdapter);
        nymCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNym = 1;
                } else isNym = 0;
            }
        });
        // Both the delete icon and a plain tap remove the tag. The same position is removed from
        // the view and from majorList so they stay aligned, and the hint text reappears once the
        // list is empty.
        tagview1.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                view.remove(position);
                majorList.remove(position);
                isShowfinalMajor();
            }
        });
        tagview1.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagview1.remove(position);
                majorList.remove(position);
                isShowfinalMajor();
            }
        });
        // The city tags follow the same rule, removing the matching cityList entry by position.
        tagview2.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                view.remove(position);
                cityList.remove(position);
                isShowfinalCity();
            }
        });
        tagview2.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                tagview2.remove(position);
                cityList.remove(position);
                isShowfinalCity();
            }
        });
    }

    /**
     * Single click target for all bound views, dispatched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // Validation guarantees that majorList and cityList are not empty. The substring
                // calls below depend on that to strip a trailing comma.
                if (!check()) return;
                L.i("PostsSendActivity", "onclick");
                // Stays up through the image upload and the post request. It is dismissed on
                // upload error and when sendPost finishes.
                DialogMaker.showProgressDialog(this, "正在发布").setCanceledOnTouchOutside(false);
                titleStr = titleEdt.getText().toString();
                contentStr = contentEdt.getText().toString();
                majorID = "";
                for (Major.DataBean m : majorList) {
                    majorID += m.getId() + ",";
                }
                // Example: ids 12 and 7 build "12,7," and this trims it to "12,7".
                majorID = majorID.substring(0, majorID.length() - 1);
                cityStr = "";
                for (String city : cityList) {
                    cityStr += city + ",";
                }
                cityStr = cityStr.substring(0, cityStr.length() - 1);
                // Without images the post goes out at once, and imgs keeps its current value.
                if (imgList == null || imgList.size() == 0) {
                    submit();
                } else {
                    //压缩图片
                    File file1 = new File(Utils.getSDPath() + "/garravia/");
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }
                    reduceImgList.clear();
                    for (String path : imgList) {
                        // The extension keeps its dot, e.g. "photo.jpg" gives ".jpg"; a path with
                        // no dot gives an empty extension.
                        String extension = path.lastIndexOf(".") < 0 ? "" : path.substring(path.lastIndexOf("."), path.length());
                        // The name is the current time in milliseconds plus a random suffix from
                        // 1000 to 9999, which makes a name clash between images compressed in the
                        // same millisecond unlikely.
                        String fileSavePath = Utils.getSDPath() + "/garravia/img_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 9000 + 1000) + extension;
                        // A failed save is skipped without notice, so the upload may carry fewer
                        // files than imgList holds.
                        boolean ret = PictureUtils.saveBitmap2file(PictureUtils.getSmallBitmap(path), fileSavePath);
                        if (ret) {
                            reduceImgList.add(fileSavePath);
                        }
                    }
                    WorldDataClient.getInstance().uploadImgs(Preferences.getUserAccount(), Preferences.getUserToken(), reduceImgList, new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            L.i("PostsSendActivity", result);
                            // Reads data.file_info as a map of entries, each a map holding
                            // "file_id". Each id is appended to imgs in the map's iteration order,
                            // followed by a comma that is trimmed afterwards.
                            Map dataMap = GsonUtils.fromJson(result, Map.class);
                            Map data = (Map) dataMap.get("data");
                            Map fileInfo = (Map) data.get("file_info");
                            Iterator iterator = fileInfo.entrySet().iterator();
                            imgs = "";
                            while (iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                Map value = (Map) entry.getValue();
                                imgs += value.get("file_id").toString() + ",";
                            }
                            imgs = imgs.substring(0, imgs.length() - 1);
                            submit();
                        }

                        // The dialog stays up here because on success submit() follows, and the
                        // dialog is dismissed in submit's own onFinished.
                        @Override
                        public void onFinished() {
                            super.onFinished();
                            L.i("PostsSendActivity", "img - onFinished");
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            L.i("PostsSendActivity", "img - onError");
                            DialogMaker.dismissProgressDialog();
                        }
                    });
                }
                break;
            // Tapping the add button or the tag area opens a picker; its result comes back in
            // onActivityResult with request code 1 or 2.
            case R.id.add_major:
            case R.id.tagview1:
                Intent i1 = new Intent(this, SelectMajorActivity.class);
                startActivityForResult(i1, REQUEST_CODE_MAJOR);
                break;
            case R.id.add_city:
            case R.id.tagview2:
                Intent i2 = new Intent(this, SelectCityActivity.class);
                startActivityForResult(i2, REQUEST_CODE_CITY);
                break;
            case R.id.add_img:
                // The picker itself is limited to 4 selections, but onActivityResult still checks
                // the new images together with those already chosen.
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.add_img;
                option.crop = false;
                option.multiSelect = true;
                option.multiSelectMaxCount = 4;
                PickImageHelper.pickImage(this, 3, option);
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // On success a toast is shown and the screen closes. The progress dialog is dismissed in
        // onFinished, and onError does nothing beyond the base call.
        WorldDataClient.getInstance().sendPost(Preferences.getUserAccount(), Preferences.getUserToken(), titleStr, contentStr, majorID, cityStr, imgs, isNym + "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                T.showShort(PostsSendActivity.this, "发帖成功");
                finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current selections and images untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    //选择专业
                    if (data != null) {
                        // A returned selection replaces the previous one entirely. The tags and
                        // the list are cleared and refilled from the extra, then the tags are
                        // redrawn in list order so that tag index matches list index.
                        tagview1.removeAlls();
                        majorList.clear();
                        ArrayList<Major.DataBean> list = data.getParcelableArrayListExtra("majorList");
                        majorList.addAll(list);
                        isShowfinalMajor();
                        addMajorTag(majorList);
                    }
                    break;
                }
                case 2: {
                    if (data != null) {
                        tagview2.removeAlls();
                        cityList.clear();
                        ArrayList<String> list = data.getStringArrayListExtra("cityList");
                        cityList.addAll(list);
                        isShowfinalCity();
                        addCityTag(cityList);
                    }
                    break;
                }
                case 3: {
                    // from_local defaults to true when absent, which treats the result as a
                    // gallery pick. A gallery pick is all or nothing: with 3 images held, picking
                    // 2 gives 5 > 4, so none are added.
                    if (data.getBooleanExtra("from_local", true)) {
                        List<String> paths = data.getStringArrayListExtra("photos");
                        if (paths.size() + imgList.size() > 4) {
                            T.showShort(this, "图片最多上传4张");
                            return;
                        }
                        imgList.addAll(paths);
                    } else {
                        // Camera result: a single photo path, refused once four images are held.
                        // An empty path is reported instead of being added.
                        String path = data.getStringExtra("file_path");
                        if (imgList.size() >= 4) {
                            T.showShort(this, "图片最多上传4张");
                            return;
                        }
                        if(!TextUtils.isEmpty(path)){
                            imgList.add(path);
                        }else {
                            T.showShort(this, "拍摄的照片路径存在错误");
                        }
                    }
                    // Reached only when the result was accepted, because both rejections above
                    // return before the grid is refreshed.
                    commonAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Adds one deletable tag per city in list order, with white text on a fixed fill and no
     * border.
     */
    void addCityTag(List<String> list) {
        for (String str : list) {
            Tag tag = new Tag(str);
            tag.tagTextColor = Color.parseColor("#FFFFFF");
            tag.layoutColor = Color.parseColor("#C68950");
            tag.layoutColorPress = Color.parseColor("#C68950");
            tag.radius = 7f;
            tag.tagTextSize = 13f;
            tag.layoutBorderSize = 0f;
            tag.layoutBorderColor = Color.parseColor("#C68950");
            tag.isDeletable = true;
            tagview2.addTag(tag);
        }
    }

    /**
     * Uses the same style as addCityTag with major names, and appends the tags in majorList order
     * so the positional removals in init() stay aligned.
     */
    void addMajorTag(List<Major.DataBean> list) {
        for (Major.DataBean m : list) {
            Tag tag = new Tag(m.getMajor_name());
            tag.tagTextColor = Color.parseColor("#FFFFFF");
            tag.layoutColor = Color.parseColor("#C68950");
            tag.layoutColorPress = Color.parseColor("#C68950");
            tag.radius = 7f;
            tag.tagTextSize = 13f;
            tag.layoutBorderSize = 0f;
            tag.layoutBorderColor = Color.parseColor("#C68950");
            tag.isDeletable = true;
            tagview1.addTag(tag);
        }
    }

    /**
     * 校验输入
     */
    boolean check() {
        // Checks run in order and stop at the first failure with its toast. The title must be 1 to
        // 50 chars, so a 51-char title fails here.
        int length = titleEdt.getText().toString().length();
        if (length <= 0 || length > 50) {
            T.showShort(this, "标题不能为空,长度不超过50");
            return false;
        }
        if (TextUtils.isEmpty(contentEdt.getText().toString())) {
            T.showShort(this, "问题内容不能为空");
            return false;
        }
        if (majorList.size() <= 0) {
            T.showShort(this, "请选择至少一个专业领域");
            return false;
        }
        if (cityList.size() <= 0) {
            T.showShort(this, "请选择至少一个发布的帖子地区城市");
            return false;
        }
        return true;
    }

    /**
     * 是否显示 ‘专业提示文本’
     */
    void isShowfinalMajor() {
        // Shows the hint only when no major is selected. It is called after every change to
        // majorList.
        if (majorList.size() == 0) {
            finalText1.setVisibility(View.VISIBLE);
        } else {
            finalText1.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示 ‘城市提示文本’
     */
    void isShowfinalCity() {
        // Same rule for the city hint, called after every change to cityList.
        if (cityList.size() == 0) {
            finalText2.setVisibility(View.VISIBLE);
        } else {
            finalText2.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the current form state to the log, logging only the sizes of the three lists.
     */
    void showLog() {
        L.i("PostsSendActivity", titleEdt.getText() + " - title");
        L.i("PostsSendActivity", contentEdt.getText() + " - content");
        L.i("PostsSendActivity", isNym + " - isNym");
        L.i("PostsSendActivity", majorList.size() + " - majorList");
        L.i("PostsSendActivity", imgList.size() + " - imgList");
        L.i("PostsSendActivity", cityList.size() + " - cityList");

    }
}
