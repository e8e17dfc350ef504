/*
 * Shows one news item, fetched by the id passed in the launching intent, and handles likes,
 * dislikes, favourites, sharing and comments on it. onCreate binds the views, reads the id, hooks
 * the swipe helper and starts an automatic refresh; the refresh calls onfresh, whose response goes
 * through setData to fill the views and the vote state. Taps arrive in onClick, which either opens
 * another screen or sends a vote or favourite request. Posting a comment comes back through
 * onActivityResult and reloads the item.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.wallet.RedEnvelopeExplainActivity;
import com.garravia.mobile.main.fragment.information.bean.InformationDetailBean;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.ShareUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.zzhoujay.glideimagegetter.GlideImageGetter;
import com.zzhoujay.richtext.RichText;

/**
 * 资讯详情
 */

public class InformationDetailActivity extends BaseActivity implements SwipeRefreshHelper.OnSwipeRefreshListener {

    /**
     * Assigned by the binder during ButterKnife.bind in onCreate; they are null before that and
     * after unbind.
     */
    RelativeLayout back;
    TextView title;
    RelativeLayout helpShareImg;
    ImageView fIcon;
    RelativeLayout helpFavoriteImg;
    RelativeLayout nav;
    CircleImageView ava;
    TextView author;
    TextView type;
    TextView lawName;
    TextView time;
    TextView contentTxt;
    RelativeLayout addComView;
    ImageView final1;
    TextView comNum;
    RelativeLayout comListView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView newTitle;
    ImageView badImg;
    TextView badCount;
    LinearLayout badView;
    ImageView goodImg;
    TextView goodCount;
    LinearLayout goodView;
    TextView redEnvelopeInfoTxt;
    RelativeLayout redEnvelopeInfoLayout;
    ImageView vip;
    /**
     * Created in initEven, so initEven must run before doRefresh or any swipe uses it.
     */
    SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Read once from the "cid" extra; every request and the share data use it. It is null when the
     * activity was started without that extra.
     */
    String cid;
    /**
     * Handle of the latest favourite request, kept so that a new tap can cancel one still in
     * flight.
     */
    Http.Helper helper;
    /**
     * Vote and favourite state, set from the server in setData and the favourite callback, and
     * changed locally on taps.
     */
    boolean isFavorite = false;
    boolean isLike = false;
    boolean isDisLike = false;
    int likeCount = 0;
    int disLikeCount = 0;
    /**
     * Request code for the comment screen, matched in onActivityResult.
     */
    final int ADD_INFORMATION_COMMENT = 1000; //发表评论

    /**
     * Puts the id under "cid", the key initIntent reads back.
     */
    public static void start(Context c,String cid){
        Intent intent = new Intent();
        intent.putExtra("cid",cid);
        intent.setClass(c,InformationDetailActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout, and must precede initEven, which uses title and swipeRefreshLayout.
        ButterKnife.bind(this);
        initIntent();
        initEven();
        doRefresh();
    }

    private void initIntent() {
        cid = getIntent().getStringExtra("cid");
    }

    private void initEven() {

        // Paints the title text with the shader Utils.getLin builds for this view.
        title.getPaint().setShader(Utils.getLin(title));

        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // Pull-to-refresh gestures and autoRefresh both end in onfresh.
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);

    }

    /**
     * Renders the HTML body into contentTxt, with images loaded through Glide. A placeholder is
     * shown while an image loads, and the error drawable replaces any image that fails.
     */
    void showImgTextContent(String content) {
        //Glide 加载网络html图片
        RichText.fromHtml(content).imageGetter(new GlideImageGetter()).noImage(false).autoFix(true)
                .placeHolder(R.drawable.nim_default_img).error(R.mipmap.delete).into(contentTxt);
    }

    /**
     * Single click handler for all views wired by the binder; it dispatches on the view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.red_envelope_info_layout:
                RedEnvelopeExplainActivity.start(this);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.help_favorite_img:
                // When Utils.isVisitors reports true, the tap does nothing.
                if (Utils.isVisitors(this))return;
                // The icon flips at once, but isFavorite changes only when the server reports
                // success, and the icon is set back to match it when the request ends; 2 removes
                // the favourite and 1 adds it.
                if (isFavorite) {
                    fIcon.setImageResource(R.mipmap.favorite_xxhdpi);
                    doFavorite(2);
                } else {
                    fIcon.setImageResource(R.mipmap.favorite_hl_xxhdpi);
                    doFavorite(1);
                }
                break;
            case R.id.help_share_img:
                // The share text comes from what is on screen: the displayed title, and the plain
                // text of the rendered body as the description.
                String sharTitile = newTitle.getText().toString();
                String shareInfo = contentTxt.getText().toString();

                // shareId, shareUrl and shareBean are not declared in this class, so they are
                // inherited from BaseActivity; getShareUrl is inherited as well.
                shareId = cid;
                shareUrl = "http://www.news-share.example/Share/news?p=";

                shareBean.setTitle("资讯：" + sharTitile);
                shareBean.setCtype("4");
                shareBean.setId(cid + "");
                shareBean.setInfo(shareInfo);
                shareBean.setPath("");

                ShareUtils shareUtils = new ShareUtils(this);
                shareUtils.share(sharTitile, shareInfo, getShareUrl(cid));
                break;
            case R.id.add_com_view:
                if(Utils.isVisitors(this))return;
                // The id travels as "rid"; when the reply screen finishes with RESULT_OK,
                // onActivityResult reloads this item.
                startActivityForResult(new Intent(this, ReplyInformationActivity.class)
                        .putExtra("rid",  cid), ADD_INFORMATION_COMMENT);
                break;
            case R.id.com_list_view:
                CommListActivity.start(this,cid);
                break;
            case R.id.bad_view:
                if(Utils.isVisitors(this))return;
                //点赞了
                if (isLike) {
                    return;
                }
                //已经点踩
                if (isDisLike) {
                    return;
                }
                // Like and dislike exclusive each other, and each allows one vote. The count and
                // icon change at once, without waiting for the server: with dislikes "4" from
                // setData, a tap shows 5.
                doDisLike(cid, "1");
                disLikeCount++;
                badCount.setText("" + disLikeCount);
                Glide.with(this).load(R.mipmap.icon_select_bad1).into(badImg);
                isDisLike = true;
                break;
            case R.id.good_view:
                if(Utils.isVisitors(this))return;
                //已经点踩
                if (isDisLike) {
                    return;
                }
                //点赞了
                if (isLike) {
                    return;
                }
                // Same as the dislike branch, with the like count and icon.
                doLike(cid, "1");
                likeCount++;
                goodCount.setText("" + likeCount);
                Glide.with(this).load(R.mipmap.icon_select_good).into(goodImg);
                isLike = true;
                break;
        }
    }

    private void doRefresh() {
        // Posting to the layout delays autoRefresh until the view is attached and laid out, so the
        // spinner can be shown.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    /**
     * The response body is not read; only a failure is reported, with a toast. onClick always
     * passes "1" as ctype.
     */
    void doLike(String nid, String ctype) {
        InformationDataClient.getInstance().newsLikes(nid, ctype, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                showToast("点赞失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    void doDisLike(String nid, String ctype) {
        InformationDataClient.getInstance().newsDisLikes(nid, ctype, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                showToast("点踩失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    void doFavorite(final int states) {
        // Only the newest favourite request may finish, so the final icon matches the last tap
        // rather than an older response.
        if (helper != null && !helper.getCancelable().isCancelled()) {
            helper.getCancelable().cancel();
        }

        helper = InformationDataClient.getInstance().favoriteNew(cid, states + "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // isFavorite changes only on success: states 1 sets it and any other value clears
                // it.
                if (states == 1) {
                    isFavorite = true;
                } else {
                    isFavorite = false;
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs when the request ends and makes the icon follow isFavorite. If isFavorite
                // is false, a tap highlights the icon and sends 1; on success it stays
                // highlighted, and on error it is set back to plain.
                fIcon.setImageResource(isFavorite ? R.mipmap.favorite_hl_xxhdpi : R.mipmap.favorite_xxhdpi);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                showToast("收藏失败");
            }
        });
    }

    @Override
    public void onfresh() {

        InformationDataClient.getInstance().informationDetail(cid, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                InformationDetailBean informationDetailBean = GsonUtils.fromJson(result, InformationDetailBean.class);
                if (informationDetailBean != null) {
                    // Only a msg of "success" fills the views; any other msg shows the code, and a
                    // null parse result shows a separate toast.
                    if (informationDetailBean.getMsg().equals("success")) {
                        setData(informationDetailBean.getData());
                    } else {
                        showToast("error:" + informationDetailBean.getCode());
                    }
                } else {
                    showToast("获取对象为空");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                showToast("加载失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the refresh spinner whether the load succeeded or failed.
                mSwipeRefreshHelper.refreshComplete();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, so a cancelled reply screen or any other request code does not
        // reload.
        if(resultCode==RESULT_OK&&requestCode==ADD_INFORMATION_COMMENT){
            doRefresh();
        }
    }

    void setData(InformationDetailBean.DataBean dataBean) {

        // Each field is applied only when it is non-empty, so an empty field leaves the view as it
        // was.
        if (!TextUtils.isEmpty(dataBean.getContent())) {
            showImgTextContent(dataBean.getContent());
        }
        if(!TextUtils.isEmpty(dataBean.getIs_money())){
            // The reward row shows only when is_money is non-empty and not "0" and post_amount is
            // non-empty; for example, is_money "1" with post_amount "5" shows the row with 5 in
            // its text.
            if(dataBean.getIs_money().equals("0")){
                redEnvelopeInfoLayout.setVisibility(View.GONE);
            }else{
                if(!TextUtils.isEmpty(dataBean.getPost_amount())){
                    redEnvelopeInfoLayout.setVisibility(View.VISIBLE);
                    redEnvelopeInfoTxt.setText("官方奖励"+dataBean.getPost_amount()+"元");
                }else{
                    redEnvelopeInfoLayout.setVisibility(View.GONE);
                }
            }
        }else{
            redEnvelopeInfoLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dataBean.getSend_time())) {
            String timeShowString = TimeUtil.getTimeShowString(toLong(dataBean.getSend_time()), false);
            time.setText(timeShowString);
        }
        if (!TextUtils.isEmpty(dataBean.getTitle())) {
            newTitle.setText(dataBean.getTitle());
        }

        if (!TextUtils.isEmpty(dataBean.getUser_like())) {
            // "0" means no vote; any other non-empty value counts as voted and shows the selected
            // icon, which also blocks further votes in onClick.
            if (dataBean.getUser_like().equals("0")) {
                isLike = false;
            } else {
                isLike = true;
                Glide.with(this).load(R.mipmap.icon_select_good).into(goodImg);
            }
        }

        if (!TextUtils.isEmpty(dataBean.getUser_dislike())) {
            if (dataBean.getUser_dislike().equals("0")) {
                isDisLike = false;
            } else {
                isDisLike = true;
                Glide.with(this).load(R.mipmap.icon_select_bad1).into(badImg);
            }
        }

        if (!TextUtils.isEmpty(dataBean.getLikes())) {
            // Integer.parseInt throws NumberFormatException for non-numeric text, and the
            // exception escapes this callback.
            likeCount = Integer.parseInt(dataBean.getLikes());
            goodCount.setText("" + likeCount);
        }

        if (!TextUtils.isEmpty(dataBean.getDislikes())) {
            disLikeCount = Integer.parseInt(dataBean.getDislikes());
            badCount.setText("" + disLikeCount);
        }
    }

    long toLong(String source) {
        long time;
        // Drops everything from the first '.' on, then converts seconds to milliseconds: "12.7"
        // becomes 12 and then 12000. Text such as ".5" leaves an empty string, which makes
        // parseLong throw.
        if (source.indexOf(".") != -1) {
            time = Long.parseLong(source.substring(0, source.indexOf(".")));
        } else {
            time = Long.parseLong(source);
        }
        return time * 1000;
    }

    void showToast(String msg) {
        // Short toast on this activity's context, shared by every error path.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
