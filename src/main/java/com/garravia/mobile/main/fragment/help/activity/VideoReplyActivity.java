/*
 * Lets the user publish a video reply together with the rid extra. It shows the passed-in or newly
 * chosen video, compresses it into the public Downloads folder, uploads the compressed file to an
 * upload URL obtained from HelpDataClient, and then posts the reply with a thumbnail and the isNym
 * flag. onCreate fills rid and videopath and prefetches the upload URL into postUrl; the publish
 * click sets destPath and publishing and starts compression, whose success continues to
 * postVideoLetv and then postVideo. Picking or recording another video in onActivityResult
 * replaces videopath and destPath and clears publishing, so only a compression whose target still
 * equals destPath while publishing is set goes on to upload.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iceteck.silicompressorr.VideoCompress;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class VideoReplyActivity extends BaseActivity {

    /**
     * Log tag for the compression timing and progress lines written by setTime and onProgress.
     */
    private static final String TAG = "compress";
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.validation_txt)
    TextView validationTxt;
    @Bind(R.id.nym_check)
    CheckBox nymCheck;
    @Bind(R.id.nym_txt)
    TextView nymTxt;
    @Bind(R.id.nym_layout)
    RelativeLayout nymLayout;
    @Bind(R.id.selectvideo)
    TextView selectVideo;
    @Bind(R.id.luzhivideo)
    TextView luzhiVideo;
    @Bind(R.id.video_img)
    ImageView videoimg;
    @Bind(R.id.video_title)
    TextView videotitle;

    @Bind(R.id.progressrel)
    RelativeLayout mProgressRel;

    @Bind(R.id.progress)
    TextView mProgress;
    @Bind(R.id.videoimg)
    ImageView mVideoThumb;

    /**
     * Compressed files are written here under a timestamped name built on each publish and each
     * new video, see destPath.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Comes from the launching intent and is sent unchanged with the final reply post.
     */
    String rid;
    /**
     * 1 while nymCheck is checked, 0 otherwise; postVideo sends it as the string "1" or "0".
     */
    int isNym = 0;
    String filPaths;
    String videopath;   //录制或选择的视频路径
    /**
     * Handle of the most recent upload request, null until the first upload starts; the publishing
     * dialog's cancel listener cancels it.
     */
    Http.Helper helper;
    /**
     * Upload URL prefetched when the screen opens; it stays empty if no video path was passed or
     * the prefetch failed, and then a fresh URL is requested at publish time.
     */
    String postUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_reply);
        ButterKnife.bind(this);
        // init must run first because it reads videopath from the intent, which getVideoUrl then
        // needs.
        init();
        getVideoUrl(videopath,0);
    }

    private void init() {
        title.setText("我的回复");
        validationTxt.setText("发布");
        rid = getIntent().getStringExtra("rid");
        videopath = getIntent().getStringExtra("videopath");

        btnValidation.setVisibility(View.VISIBLE);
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

        // A thumbnail that fails to load is null, which leaves this ImageView empty.
        mVideoThumb.setImageBitmap(getVideoThumbnail(videopath));
        mVideoThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("file://" + videopath);
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取视频上传地址
     * @param type  0个是进来的时候获取一次，1个是提交的时候
     */
    private void getVideoUrl(String url, final int type){
        // Returns without a request or any callback when the path is null or empty.
        if (TextUtils.isEmpty(url))return;
        File file = new File(url);
        // Sends the file name and byte length as a string, e.g. a 5242880-byte clip.mp4 gives
        // "clip.mp4" and "5242880"; the JSON reply is read for msg and data.upload_url.
        HelpDataClient.getInstance().getVideoUrl(file.getName(), String.valueOf(file.length()), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").toString().equals("success")){   //请求成功
                    Map data = (Map) map.get("data");
                    // type 0 only caches the URL; type 1 is the publish path and starts the upload
                    // of destPath at once.
                    if (type == 0){
                        postUrl = data.get("upload_url").toString();
                    }else {
                        // destPath is read as it is when the reply arrives, i.e. the file the last
                        // publish click compressed.
                        postVideoLetv(data.get("upload_url").toString(), destPath);
                    }

                }else {
                    T.showShort(VideoReplyActivity.this,"获取地址失败");
                    DialogMaker.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(VideoReplyActivity.this,"发布失败");
                DialogMaker.dismissProgressDialog();
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    @OnClick({R.id.back, R.id.btn_validation, R.id.nym_txt, R.id.nym_layout, R.id.selectvideo, R.id.luzhivideo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // The dialog is cancelable, and cancelling it cancels the request held in helper
                // if one was started and is not already cancelled.
                DialogMaker.showProgressDialog(this, null, "发布中", true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (helper != null && !helper.getCancelable().isCancelled()) {
                            helper.getCancelable().cancel();
                        }
                    }
                }).setCanceledOnTouchOutside(false);


                // A new name on each press, VID_yyyyMMdd_HHmmss.mp4 under outputDir, formatted in
                // the device locale; the compression success check compares against this exact
                // value.
                destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
                // Must be set before compression finishes, otherwise onSuccess treats the result
                // as an early compression and stops.
                publishing = true;
                compressVideo(videopath, destPath);


                break;
            case R.id.nym_txt:
            case R.id.nym_layout:
                // Both the label and its row toggle the checkbox, whose listener updates isNym.
                nymCheck.toggle();
                break;
            case R.id.selectvideo:
                // The result comes back under request 101 and is used only when VideoListActivity
                // returns result code 102 with a path extra.
                startActivityForResult(new Intent(VideoReplyActivity.this, VideoListActivity.class), 101);
                break;
            case R.id.luzhivideo:
                Intent mIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Quality 1 asks the camera app for high quality and the limit is 60 seconds; the
                // recorded video arrives under request 102.
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                mIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                startActivityForResult(mIntent, 102);
                break;
        }
    }

    /**
     * Target file of the most recent compression request; each publish and each newly chosen video
     * replaces it.
     */
    String destPath;

    /**
     * True once the publish button has been pressed for the current video.
     */
    boolean publishing;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the picker or camera invalidates a pending publish, so a compression
        // already running will not upload.
        publishing = false;

        switch (requestCode) {
            case 101:
                // Request 101 expects the result code 102 from VideoListActivity, not RESULT_OK.
                if (resultCode == 102 && data != null) {
                    filPaths = data.getStringExtra("path");
                    videopath = filPaths;
                    destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";

                    videotitle.setText(getFileName(filPaths));

                    videoimg.setImageBitmap(getVideoThumbnail(filPaths));

                    // Compression starts right away, but with publishing false its success only
                    // logs the time; pressing publish later compresses again to a new destPath.
                    compressVideo(filPaths, destPath);

                }

                break;
            case 102:
                if (data != null) {
                    Uri uri = data.getData();
                    if (null == uri) {
                        return;
                    }
                    // The returned content URI is resolved to a file path through the MediaStore
                    // DATA column; an empty cursor leaves the current video unchanged.
                    Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                    if (null != cursor && cursor.moveToFirst()) {
                        filPaths = cursor.getString(0);
                        videopath = filPaths;
                        destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";

                        videotitle.setText(getFileName(filPaths));
                        videoimg.setImageBitmap(getVideoThumbnail(filPaths));

                        compressVideo(filPaths, destPath);
                    }
                    if (null != cursor) {
                        cursor.close();
                    }
                }

                break;
        }

    }

    /**
     * Runs the library's medium compression from filePath into destPath; the parameter destPath is
     * captured so onSuccess can tell which request finished.
     */
    public void compressVideo(String filePath, final String destPath) {

        VideoCompress.compressVideoMedium(filePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                setTime("开始时间");
            }

            @Override
            public void onSuccess() {

                setTime("结束时间");
                // Continues only while publishing and when this run's target equals the field. For
                // example, if a run started from onActivityResult finishes after the publish
                // press, its path differs from the one the press created, so it is ignored and the
                // press's own run uploads.
                if (!publishing || !destPath.equals(VideoReplyActivity.this.destPath)) return;
                // A cached URL skips the extra request; otherwise getVideoUrl with type 1 fetches
                // one and uploads from its callback.
                if (!postUrl.equals("")){
                    postVideoLetv(postUrl, VideoReplyActivity.this.destPath);
                }else {
                    getVideoUrl(videopath,1);
                }
            }

            @Override
            public void onFail() {
                setTime("失败时间");
                DialogMaker.dismissProgressDialog();
                T.showShort(VideoReplyActivity.this, "压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                Log.i(TAG, String.valueOf(percent) + "%");
            }
        });
    }

    private void setTime(String time) {
        // Logs the label with the current wall-clock time, so the start and end lines show how
        // long a compression took.
        Log.i(TAG, time + " = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
    }


    public void postVideo(File file) {


        // Final step after the video file is uploaded: posts rid, isNym as a string, the constant
        // "1" and the thumbnail file.
        helper = HelpDataClient.getInstance().uploadVideo(rid, null, "", isNym + "", "1", file, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                // msg "success" returns RESULT_OK to the caller and closes the screen; code "1029"
                // closes it without a result; any other reply keeps the screen open and dismisses
                // the dialog.
                if (map.get("msg").toString().equals("success")){   //请求成功
                    T.showShort(VideoReplyActivity.this, "发布成功");
                    VideoReplyActivity.this.setResult(Activity.RESULT_OK);
                    VideoReplyActivity.this.finish();
                }else if (map.get("code").equals("1029")){
                    T.showShort(VideoReplyActivity.this,"信用分过低,不能参与评论");
                    VideoReplyActivity.this.finish();
                }
                else {
                    T.showShort(VideoReplyActivity.this, "发布失败 code:" + map.get("code").toString());
                    DialogMaker.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(VideoReplyActivity.this, "发布失败");
                DialogMaker.dismissProgressDialog();
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    /**
     * 上传视频到乐视云
     */
    public void postVideoLetv(String url, String filePath){
        // Uploads the compressed file to url and stores the request in helper so the dialog can
        // cancel it; onFinished dismisses the dialog after success or error.
        helper = HelpDataClient.getInstance().uploadVideoLetv(url, new File(filePath), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("message").equals("Success")){
                    // The thumbnail is taken from the original videopath, not from the compressed
                    // file, and is compressed by Utils.compressImage before posting.
                    postVideo(Utils.compressImage(getVideoThumbnail(videopath)));
                }else {
                    T.showShort(VideoReplyActivity.this,"视频上传失败"+map.get("message").toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(VideoReplyActivity.this,"视频上传失败");
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unbinding before super runs clears the bound view fields through the generated binder.
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;
        // Android N and later keep a locale list whose first entry is the primary one; older
        // releases expose only the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }

        return sysLocale;
    }


    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }


    /**
     * Size in megabytes as a float, e.g. 5242880 bytes gives 5242880 / 1024 / 1024 = "5.0MB"; a
     * missing file gives "0 MB".
     */
    private String getFileSize(String path) {
        File file = new File(path);
        if (!file.exists())
            return "0 MB";
        return (file.length() / 1024f / 1024f) + "MB";
    }


    /**
     * Returns the text between the last '/' and the last '.', e.g. "/sdcard/DCIM/clip.mp4" gives
     * "clip"; a path lacking either character gives null.
     */
    public String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1, end);
        } else {
            return null;
        }
    }

    /**
     * Opens the file with MediaMetadataRetriever; any failure to open it or fetch a frame is
     * printed and yields null, and the retriever is released in every case.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no time argument the retriever chooses the frame itself.
            bitmap = retriever.getFrameAtTime();
        }
        catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                retriever.release();
            }
            catch (RuntimeException | java.io.IOException ex) {
                // An exception from release is printed and swallowed so the frame already read, if
                // any, is still returned.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

}
