/*
 * Shows a grid of photos for the album owner named by the "lawsId" extra, loads them from
 * LawClient on pull-to-refresh, and lets an admin add or delete photos. onCreate reads the extras,
 * shows or hides the admin controls, wires the adapter and refresh helper, then starts a first
 * refresh; onfresh refills imgList, which is the adapter's backing list. Adding goes picker,
 * onActivityResult, uploadImgs, lawUpload in that order, each step passing its result to the next.
 * Deleting maps a grid position to an id taken from laswsAlbumId. Most outcomes end in doRefresh,
 * so the grid is reloaded from the server.
 */
package com.garravia.mobile.main.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.PinchImageActivity;
import com.garravia.mobile.main.search.data.LawClient;
import com.garravia.mobile.main.search.entity.LawAlbumEntity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LawAlbumActivity extends BaseActivity implements  SwipeRefreshHelper.OnSwipeRefreshListener,AdapterView.OnItemClickListener {
    @Bind(R.id.back_action)
    RelativeLayout backAction;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.setting_action)
    RelativeLayout settingAction;
    @Bind(R.id.album_grid_view)
    GridView albumGridView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.action_txt)
    TextView actionTxt;
    @Bind(R.id.add_photo_layout)
    RelativeLayout addPhotoLayout;
    private SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Comma-separated image ids returned with the album; onItemClick relies on their order
     * matching the grid, e.g. "11,12,13" with position 2 gives "13".
     */
    String laswsAlbumId = null;
    /**
     * This is the adapter's own list, so it is cleared and refilled in place, never replaced; it
     * holds image URLs after a refresh but local file paths between picking and uploading.
     */
    List<String> imgList = null;
    CommonAdapter<String> adapter;
    /**
     * Passed to pickImage and checked in onActivityResult to recognise the picker's result.
     */
    final int REQUEST_CODE_IMGS = 1101;
    /**
     * Handle of the latest delete request, kept so the progress dialog's cancel listener can
     * cancel it.
     */
    private Http.Helper helper;

    String lId = null;
    /**
     * isSetting is delete mode; both the adapter and onItemClick read it.
     */
    boolean isAdmin = false, isSetting = false, isNull = false;
    String[] idArr = null;
    ArrayList<String> reduceImgList = new ArrayList<>();
    /**
     * Uploaded file ids, joined by commas in uploadImgs.
     */
    String imgs = "";

    /**
     * The extras are read back by initIntent under the same keys; there isAdmin defaults to false
     * when absent.
     */
    public static void start(Context context, String lawsId, boolean isAdmin) {
        Intent intent = new Intent();
        intent.setClass(context, LawAlbumActivity.class);
        intent.putExtra("lawsId", lawsId);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_album);
        // Views must be bound before initEvent and initData use them, and initIntent must run
        // before initEvent because visibility depends on isAdmin.
        ButterKnife.bind(this);
        initIntent();
        initEvent();
        initData();
        doRefresh();
    }

    private void initEvent() {
        // Non-admins never see these controls, so they cannot reach delete mode or the picker.
        if (isAdmin) {
            settingAction.setVisibility(View.VISIBLE);
            addPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            settingAction.setVisibility(View.GONE);
            addPhotoLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {
        imgList = new ArrayList<>();
        // Each cell loads its URL or path with Glide and shows the delete marker exactly when
        // isSetting is true; toggling takes effect on the next notifyDataSetChanged.
        adapter = new CommonAdapter<String>(LawAlbumActivity.this, R.layout.law_album_item, imgList) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                ImageView imgs = holder.getView(R.id.law_imgs);
                Glide.with(LawAlbumActivity.this).load(s).into(imgs);
                if (isSetting) {
                    holder.setVisible(R.id.delete_action, isSetting);
                } else
                    holder.setVisible(R.id.delete_action, isSetting);
            }
        };
        albumGridView.setAdapter(adapter);
        albumGridView.setOnItemClickListener(this);
        // The helper calls onfresh both on a pull and on autoRefresh.
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);

    }

    private void initIntent() {
        lId = this.getIntent().getStringExtra("lawsId");
        isAdmin = this.getIntent().getBooleanExtra("isAdmin", false);
    }

    private void doRefresh() {
        // Posting makes autoRefresh run later on the UI thread instead of inside the caller,
        // whether that is onCreate or a network callback.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @OnClick({R.id.back_action, R.id.setting_action, R.id.add_photo_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                onBackPressed();
                break;
            case R.id.add_photo_layout:
                // Emptying the list here lets imgList carry only the newly picked paths into
                // onActivityResult; the refresh after the upload restores the server list.
                imgList.clear();
                adapter.notifyDataSetChanged();
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.add_img;
                option.crop = false;
                option.multiSelect = true;
                // At most 9 images per pick, the same limit onActivityResult checks.
                option.multiSelectMaxCount = 9;
                PickImageHelper.pickImage(LawAlbumActivity.this, REQUEST_CODE_IMGS, option);
                break;
            case R.id.setting_action:
                // Flips delete mode and its label, then redraws so every cell shows or hides its
                // delete marker.
                if (isSetting) {
                    isSetting = false;
                    actionTxt.setText("管理");
                } else {
                    isSetting = true;
                    actionTxt.setText("完成");
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onfresh() {
        LawClient.getInstance().lawsAlbumList(lId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LawAlbumEntity entity = GsonUtils.fromJson(result, LawAlbumEntity.class);
                if (entity != null && entity.getMsg().equals("success")) {
                    // An empty laws_album string means the album has no images: the grid is
                    // cleared, a toast is shown, and the paths are not read.
                    if (TextUtils.isEmpty(entity.getData().getLaws_album())) {
                        imgList.clear();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(LawAlbumActivity.this, "律所相册内没有图片", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    laswsAlbumId = entity.getData().getLaws_album();
                    imgList.clear();
                    imgList.addAll(entity.getData().getImg_path());

                    // When the path list contains a null, only the last entry is removed; e.g.
                    // three paths ending in null leave two.
                    if (imgList.contains(null))
                        imgList.remove(imgList.size() - 1);

                    adapter.notifyDataSetChanged();

                } else if (entity == null) {
                    Toast.makeText(LawAlbumActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                } else if (!entity.getMsg().equals("success")) {
                    Toast.makeText(LawAlbumActivity.this, "error:" + entity.getCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                Toast.makeText(LawAlbumActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stopping the indicator here rather than in onSuccess also covers the error path.
                mSwipeRefreshHelper.refreshComplete();
            }
        });
    }

    /**
     * 删除相册图片
     */
    private void deleteAlbumImgs(String lawsId, String imgId, final int position) {
        // The dialog can be cancelled with back but not by touching outside it, and cancelling it
        // cancels the pending delete through helper.
        DialogMaker.showProgressDialog(this, null, "提交中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();
                }

            }
        }).setCanceledOnTouchOutside(false);

        // On success the item is removed locally and a refresh reloads the list; the dialog is
        // dismissed in onFinished, so it closes on both success and error.
        helper = LawClient.getInstance().lawsDeleteImg(lawsId, imgId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map<String, String> rsMap = GsonUtils.fromJson(result, Map.class);
                if (rsMap.get("msg").equals("success")) {
                    Toast.makeText(LawAlbumActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    imgList.remove(position);
                    doRefresh();
                } else {
                    Toast.makeText(LawAlbumActivity.this, "删除失败，错误代码：" + rsMap.get("code"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                Toast.makeText(LawAlbumActivity.this, "删除失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


        // Only an admin in delete mode deletes; every other tap opens the image full screen. The
        // id comes from splitting laswsAlbumId, e.g. "11,12,13" and position 0 give "11".
        if (isAdmin) {
            if (isSetting) {
                idArr = laswsAlbumId.split(",");
                String imgId = idArr[position];

                deleteAlbumImgs(lId, imgId, position);
            } else {
                PinchImageActivity.start(this, imgList.get(position));
            }
        } else {
            PinchImageActivity.start(this, imgList.get(position));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results carry a "photos" list and camera results a "file_path"; from_local
        // defaults to true when the extra is absent.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMGS) {
            boolean fromGallery = data.getBooleanExtra("from_local", true);
            if (fromGallery == true) {
                List<String> list = data.getStringArrayListExtra("photos");
                // Adds the picked count to the size of imgList, which was emptied when the picker
                // opened. Over 9 means nothing is uploaded and the server list is reloaded.
                if (list.size() + imgList.size() > 9) {
                    T.showShort(LawAlbumActivity.this, "图片最多上传9张");
                    doRefresh();
                    return;
                }
                imgList.clear();
                imgList.addAll(list);
            } else {
                String path = data.getStringExtra("file_path");
                if (!TextUtils.isEmpty(path)) {
                    imgList.clear();
                    imgList.add(path);
                } else {
                    T.showShort(LawAlbumActivity.this, "拍摄的照片路径存在错误");
                    doRefresh();
                }
            }
            // Also reached after an empty camera path. uploadImgs does nothing when imgList is
            // empty.
            uploadImgs();
        } else if (requestCode == REQUEST_CODE_IMGS) {
            doRefresh();
        }

    }

    /**
     * 上传图片
     */
    private void uploadImgs() {
        if (imgList != null && imgList.size() != 0) {
            // Compressed copies, kept in reduceImgList, are uploaded instead of the picked files.
            ArrayList<String> list = Utils.compressedImage(imgList);
            reduceImgList.clear();
            reduceImgList.addAll(list);
            LawClient.getInstance().uploadImgs(reduceImgList, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    L.i("PostRangeActivity", "img - onSuccess");
                    L.i("PostRangeActivity", result);
                    DialogMaker.dismissProgressDialog();
                    Map<String, Map<String, Map>> rsMap = GsonUtils.fromJson(result, Map.class);
                    // The response is read as data.file_info, a map whose entries each carry a
                    // file_id. The ids are joined with commas and the trailing comma is cut, so
                    // ids a and b give "a,b".
                    Iterator<Map.Entry<String, Map>> iter = rsMap.get("data").get("file_info").entrySet().iterator();
                    imgs = "";
                    while (iter.hasNext()) {
                        Map.Entry<String, Map> entry = iter.next();
                        Map val = (Map) entry.getValue();
                        imgs += val.get("file_id").toString() + ",";
                    }
                    imgs = imgs.substring(0, imgs.length() - 1);
                    // Second step: attaches the uploaded file ids to album owner lId.
                    lawUpload(imgs);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    L.i("PostRangeActivity", "img - onFinished");
                }

                @Override
                public void onError(Throwable t, boolean isOnCallback) {
                    super.onError(t, isOnCallback);
                    L.i("PostRangeActivity", "img - onError");
                    DialogMaker.dismissProgressDialog();
                    doRefresh();
                }
            });
        }
    }

    /**
     * 上传图片接口
     */
    private void lawUpload(String img) {
        // Success, failure and error all refresh, so the grid goes back to server URLs instead of
        // the local paths left in imgList.
        LawClient.getInstance().lawsUploads(lId, img, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map<String, String> rsMap = GsonUtils.fromJson(result, Map.class);
                if (rsMap.get("msg").toString().equals("success")) {
                    Toast.makeText(LawAlbumActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    doRefresh();
                } else {
                    Toast.makeText(LawAlbumActivity.this, rsMap.get("msg").toString() + ":" + rsMap.get("code"), Toast.LENGTH_SHORT).show();
                    doRefresh();
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                Toast.makeText(LawAlbumActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                doRefresh();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
}
