/*
 * Screen where the user uploads a photo of an identity document for certification and sees how far
 * the request has got. On creation it sets the prompt from the document type passed in and asks
 * the server for the current status. loadView then shows or locks the picker and upload button to
 * match. Picking an image goes through the image picker and onActivityResult. Uploading runs two
 * requests in turn: the file upload, then postAuth with the path the server returned. The helper
 * field holds the handle of whichever request started last, so the progress dialog and onDestroy
 * can cancel it.
 */
package com.garravia.mobile.main.activity.self;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.CheckStatus;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class CertificationActivity extends BaseActivity {
    /**
     * These view fields are package-private so the binder in the same package can assign them.
     * They are null again after onDestroy calls unbind.
     */
    RelativeLayout back;
    TextView title;
    ImageView certImg;
    TextView typeTxt;
    LinearLayout hintLyt;
    Button uploadBtn;
    TextView statusTxt;
    ImageView helpImg;
    RelativeLayout noCertBtn;
    RelativeLayout imgLyt;
    ImageView bgImg;

    /**
     * Each of checkStatus, the upload and postAuth overwrites this handle, so a cancel only
     * reaches the request started most recently.
     */
    private Http.Helper helper;
    private String status;
    /**
     * Comes from the "id" extra, which defaults to 1. It only chooses the prompt text in init.
     */
    private int idType;//1，律师证件；2，法务证件；3，学者证件
    /**
     * Sent to the image picker and checked in onActivityResult so that only this picker's result
     * is used.
     */
    private final int CEARTI_REQUEST_CODE = 30000;
    /**
     * Null until the picker returns a path; the upload button refuses to submit while it is empty.
     */
    private String imgLocalPath;//相册选择后图片本地路径
    private String imgNetPath;//上传网络后，服务器返回的资源路径

    /**
     * The id passed here becomes idType through the "id" extra, where 1, 2 and 3 select the prompt
     * text.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        init();
    }

    /**
     * For an id other than 1, 2 or 3, no case matches and typeTxt keeps the text it had in the
     * layout.
     */
    private void init() {
        idType = getIntent().getIntExtra("id", 1);
        switch (idType) {
            case 1:
                typeTxt.setText("上传律师证件照片");
                break;
            case 2:
                typeTxt.setText("上传法务证件照片");
                break;
            case 3:
                typeTxt.setText("上传学者证件照片");
                break;
        }
        title.setText("认证信息");
        // Asked on every creation, so reopening the screen always shows the status held by the
        // server.
        checkStatus();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.help_img:
                CertHelpActivity.start(this);
                break;
            case R.id.img_lyt:
                openImgSelector();
                break;
            case R.id.upload_btn:
                // The upload needs a picked image first, and imgLocalPath is set only by
                // onActivityResult.
                if (TextUtils.isEmpty(imgLocalPath)) {
                    T.showShort(this, "请选择需要认证的图片哦");
                } else {
                    // The dialog can be cancelled but not by touching outside it, so only the back
                    // key dismisses it. Cancelling then aborts the request that helper holds.
                    DialogMaker.showProgressDialog(this, null, "提交认证", true,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    if (helper != null && !helper.getCancelable().isCancelled()) {
                                        helper.getCancelable().cancel();
                                    }
                                }
                            }).setCanceledOnTouchOutside(false);
                    // The compressed image result is sent as a string payload instead of the raw
                    // file at imgLocalPath.
                    String fileJsonStr = Utils.compressImg(imgLocalPath);
                    helper = ProfileClient.getInstance().upLoadHead(
                            Preferences.getUserAccount(),
                            Preferences.getUserToken(),
                            fileJsonStr, new MyCallBack<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    Gson gson = new Gson();
                                    Map map = gson.fromJson(result, Map.class);
                                    // The server path from "data" is passed to postAuth, which
                                    // also overwrites helper, so a cancel from then on targets the
                                    // certification request.
                                    if (map.get("msg").equals("success")) {
                                        Map dataMap = (Map) map.get("data");
                                        postAuth(dataMap.get("path").toString());
                                    } else if (map.get("code").equals("1021")) {
                                        T.showShort(CertificationActivity.this, "上传图片太大，请重新上传");
                                    } else {
                                        T.showShort(CertificationActivity.this, "error:" + map.get("code"));
                                    }
                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    DialogMaker.dismissProgressDialog();
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    L.i("onError", ex.getMessage());
                                    T.showShort(CertificationActivity.this, ex.getMessage());
                                }
                            });
                }
                break;
        }
    }

    /**
     * Submits the uploaded image path for certification. On success the screen moves straight to
     * state "4" (submitted and under review) and shows the image from localNetPath, whatever the
     * response says.
     */
    private void postAuth(final String localNetPath) {
        helper = ProfileClient.getInstance().authCheck(
                Preferences.getUserAccount(), Preferences.getUserToken(), localNetPath, new MyCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Gson gson = new Gson();
                        Map map = (Map) gson.fromJson(result, Map.class).get("data");
                        String str = map.get("num_img").toString();
                        String status = (String) map.get("status");
                        loadView("4", localNetPath);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        DialogMaker.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        T.showShort(CertificationActivity.this, ex.getMessage());
                    }
                });
    }

    /**
     * 获取认证信息状态
     */
    private void checkStatus() {
        // The numeric status is turned into a string by concatenation, so a status of 0 becomes
        // "0" for the switch in loadView. num_img is used as the image to display.
        helper = ProfileClient.getInstance().authCheckStatus(
                Preferences.getUserAccount(), Preferences.getUserToken(), new MyCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Gson gson = new Gson();
                        CheckStatus checkStatus = gson.fromJson(result, CheckStatus.class);
                        loadView(checkStatus.getData().getStatus() + "", checkStatus.getData().getNum_img());
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        DialogMaker.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        T.showShort(CertificationActivity.this, ex.getMessage());
                    }
                });
    }

    /**
     * States "0" (not submitted) and "3" (rejected) show the hint and background and keep the
     * picker and upload enabled. States "1" (approved), "2" (banned) and "4" (pending) load imgUrl
     * into certImg and make both unclickable. Any other value matches no case and leaves the views
     * as they were.
     */
    private void loadView(String status, String imgUrl) {
        switch (status) {
            case "0":
                hintLyt.setVisibility(View.VISIBLE);
                bgImg.setVisibility(View.VISIBLE);
                certImg.setVisibility(View.GONE);
                uploadBtn.setText("提交认证");
                statusTxt.setText("您还未提交认证");
                // setClickable(false) in the other states overrides the clickable state that
                // setting the click listener gave these views, so both must be set back to true
                // here for resubmission.
                uploadBtn.setClickable(true);
                imgLyt.setClickable(true);
                break;
            case "1":
                hintLyt.setVisibility(View.GONE);
                bgImg.setVisibility(View.GONE);
                certImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(imgUrl).into(certImg);
                uploadBtn.setText("已通过认证");
                imgLyt.setClickable(false);
                uploadBtn.setClickable(false);
                statusTxt.setText("您已通过认证");
                break;
            case "2":
                hintLyt.setVisibility(View.GONE);
                bgImg.setVisibility(View.GONE);
                certImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(imgUrl).into(certImg);
                uploadBtn.setText("已禁止认证");
                imgLyt.setClickable(false);
                uploadBtn.setClickable(false);
                statusTxt.setText("您已被禁止认证");
                break;
            case "3":
                hintLyt.setVisibility(View.VISIBLE);
                bgImg.setVisibility(View.VISIBLE);
                certImg.setVisibility(View.GONE);
                uploadBtn.setText("提交认证");
                statusTxt.setText("认证申请被拒绝");
                uploadBtn.setClickable(true);
                imgLyt.setClickable(true);
                break;
            case "4":
                hintLyt.setVisibility(View.GONE);
                bgImg.setVisibility(View.GONE);
                certImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(imgUrl).into(certImg);
                imgLyt.setClickable(false);
                uploadBtn.setText("已提交认证");
                uploadBtn.setClickable(false);
                statusTxt.setText("您的认证正在处理");
                break;
        }
    }

    /**
     * Asks for a single image without cropping; the chosen path comes back through
     * onActivityResult with CEARTI_REQUEST_CODE.
     */
    private void openImgSelector() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.set_cert;
        option.crop = false;
        option.multiSelect = false;
        PickImageHelper.pickImage(this, CEARTI_REQUEST_CODE, option);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or came from other requests are ignored. For an accepted
        // result, the path in the "file_path" extra is stored for upload and shown as a preview.
        if (resultCode == Activity.RESULT_OK && requestCode == CEARTI_REQUEST_CODE) {
            imgLocalPath = data.getStringExtra("file_path");
            showIMG(imgLocalPath);
        }
    }

    /**
     * Only swaps the hint for the preview. Clickability and the status text stay as loadView left
     * them.
     */
    private void showIMG(String imgLocalPath) {
        hintLyt.setVisibility(View.GONE);
        bgImg.setVisibility(View.GONE);
        certImg.setVisibility(View.VISIBLE);
        Glide.with(this).load(imgLocalPath).into(certImg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running, so its callbacks do not touch views that unbind is
        // about to clear.
        if (helper != null && !helper.getCancelable().isCancelled()) {
            helper.getCancelable().cancel();
        }
        ButterKnife.unbind(this);
    }
}
