/*
 * Shows one help post with its paged list of answers, and lets the user answer by text or video,
 * like and adopt answers, and favorite, share or report the post. start passes the post id and
 * read flag as extras. onCreate binds views, init builds the header, adapter and refresh and
 * paging handlers, and doRefresh then starts the first load. A refresh fetches the post, fills the
 * header through setDate, then loads the first page of answers, and load-more appends later pages.
 * Flags set in setDate, such as isMyPost and isFavorite, drive the answer rows and the menu popup,
 * and helper holds the latest cancelable request.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.PinchImageActivity;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.help.bean.Posts;
import com.garravia.mobile.main.fragment.help.bean.PostsCommte;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.widget.ReportDialog;
import com.garravia.mobile.main.widget.SelectVideoDialog;
import com.garravia.mobile.utils.DialogUtils;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.ShareUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.ig.DefaultImageGetter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also serves as the click listener for the two views the view binder wires, back and
 * btn_validation.
 */
public class HelpDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The generated binder fills these five fields and sets them back to null on unbind. They must
     * therefore stay non-private, and they are valid only between onCreate and onDestroy.
     */
    RelativeLayout back;
    ListView lvHelpDetail;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView titleView;
    RelativeLayout btnValidation;

    ReportDialog mReportDialog;

    /**
     * Header view placed above the answer list. init looks up the fields below from it and setDate
     * fills them. It starts hidden and becomes visible only once post data arrives.
     */
    View headView;
    TextView helpTitleView;
    TextView helpContentView;
    RelativeLayout helpContentLayout;
    TextView rewardTxt;
    ImageView ava;
    TextView nameTxt;
    TextView typeTxt;
    TextView lawTxt;
    ImageView creditImg;
    TextView creditTxt;
    TextView comCountTxt;
    TextView time;
    RelativeLayout actionLayout;
    RelativeLayout txtAnswerLayout;
    RelativeLayout vdoAnswerLayout;
    SelectVideoDialog mSelectVideoDialog;

    //help detail
    ImageView mVip;
    /**
     * mCreditImg and creditImg, and mCreditTxt and creditTxt, are looked up from the same ids, so
     * each pair points to the same view.
     */
    ImageView mCreditImg;
    TextView mCreditTxt;

    /**
     * Current answer page, counted from 1. Refresh resets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int nowPage = 1;
    /**
     * Page size for answer requests. A page that returns fewer than this many rows is treated as
     * the last one.
     */
    private int num = 10;
    SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Becomes 1 once any bound answer row is marked adopted. After that, rows bound later show no
     * adopt option, even on the user's own post.
     */
    int state = 0;
    /**
     * setDate sets this when the post author equals the stored user id. It decides whether answer
     * rows offer adopting and where the header avatar leads.
     */
    boolean isMyPost = false;
    /**
     * Favorite state of the post. setDate seeds it from the server, doFavorite changes it only
     * after a successful request, and the menu popup reads it to choose its label.
     */
    boolean isFavorite = false;
    List<String> imgList;
    /**
     * Raw content of the post from the last setDate. The share action does nothing while this is
     * still empty.
     */
    String richStr;

    /**
     * Launch helper. rid identifies the post, and isread is passed unchanged to the detail request
     * in the refresh handler; init reads both back.
     */
    public static void start(Context context, String rid, String isread) {
        Intent intent = new Intent();
        intent.setClass(context, HelpDetailActivity.class);
        intent.putExtra("rid", rid);
        intent.putExtra("isread", isread);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must fill the views before init uses them, and init must
        // create mSwipeRefreshHelper before doRefresh asks it to refresh.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        ButterKnife.bind(this);
        init();
        doRefresh();
    }


    /**
     * Renders the HTML content into the given TextView with RichText, loading images through the
     * default getter. Tapping an image opens it full screen using the URL at the tapped index, and
     * images that fail to load show the error drawable.
     */
    void showImgTextContent(String content, TextView myRichView) {
        RichText.fromHtml(content)
                .imageGetter(new DefaultImageGetter())
                .imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> list, int i) {
                        PinchImageActivity.start(HelpDetailActivity.this, list.get(i));
                    }
                })
                .noImage(false)
                .autoFix(true)
                .placeHolder(R.drawable.nim_default_img)
                .error(R.mipmap.delete)
                .into(myRichView);
    }


    /**
     * Fills the header from one post: title, rich content, reward, author block, credit, type
     * line, answer count, time and the video answer entry. It also sets isMyPost and isFavorite,
     * which the adapter and menu read afterwards. When no user id is stored, it only shows a toast
     * and leaves the header hidden.
     */
    private void setDate(final Posts.DataBean dataBean) {
        if (Utils.isEmpty(Preferences.getUserId())) {
            Toast.makeText(this, "My_Id为空，请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // getAuthor must be non-null here, since equals is called on it.
        if (dataBean.getAuthor().equals(Preferences.getUserId())) {//自己发的
            isMyPost = true;
        } else {
            isMyPost = false;
        }

        // This line is reached only with a stored user id, so the header stays hidden when that
        // check fails or when no post data arrives.
        headView.setVisibility(View.VISIBLE);
        helpTitleView.setText(dataBean.getTitle());
        richStr = dataBean.getContent();
        showImgTextContent(dataBean.getContent(), helpContentView);

        // Only the values "1" and "0" change the reward label; any other value leaves its
        // visibility as it was.
        if (dataBean.getIs_reward().equals("1")) {
            rewardTxt.setVisibility(View.VISIBLE);
            rewardTxt.setText("￥" + dataBean.getReward_money());
        } else if (dataBean.getIs_reward().equals("0")) {
            rewardTxt.setVisibility(View.GONE);
        }
        if (dataBean.getIs_favorite() == 1)
            isFavorite = true;
        else isFavorite = false;
        // Anonymous posts show a fixed name and the default avatar and get no avatar click
        // handler, because the listener is attached only in the else branch below.
        if (dataBean.getIs_nym().equals("1")) {
            nameTxt.setText("匿名用户");
            Glide.with(HelpDetailActivity.this).load(R.mipmap.icon_head).into(ava);
            mVip.setVisibility(View.GONE);
        } else {
            // Without author info the post is shown as an official one, with the logo avatar and
            // no VIP or credit views.
            if (dataBean.getAuthor_info() == null) {
                nameTxt.setText("示例平台");
                Glide.with(HelpDetailActivity.this).load(R.mipmap.icon_logo_head).error(R.mipmap.icon_logo_head).into(ava);
                mVip.setVisibility(View.GONE);
                mCreditImg.setVisibility(View.GONE);
                mCreditTxt.setVisibility(View.GONE);
            } else {
                nameTxt.setText(dataBean.getAuthor_info().getUname());
                if (Utils.isEmpty(dataBean.getAuthor_info().getIcon())) {
                    Glide.with(HelpDetailActivity.this).load(R.mipmap.icon_head).error(R.mipmap.icon_head).into(ava);
                } else {
                    Glide.with(HelpDetailActivity.this).load(dataBean.getAuthor_info().getIcon())
                            .placeholder(R.mipmap.icon_head)
                            .error(R.mipmap.icon_head)
                            .into(ava);
                }
                if (dataBean.getAuthor_info().getStatus().equals("1"))
                    mVip.setVisibility(View.VISIBLE);
                else
                    mVip.setVisibility(View.GONE);
            }

            // On the user's own post this opens their own profile. Otherwise it opens the author's
            // profile when author info exists and does nothing when it does not.
            ava.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMyPost) {
                        MUserProfileActivity.start(HelpDetailActivity.this);
                        return;
                    }
                    if (dataBean.getAuthor_info() == null) return;
                    NewOtherProfileActivity.start(HelpDetailActivity.this, dataBean.getAuthor_info().getId(), 2);
                }
            });
        }
        // Credit is parsed as an integer and mapped to three bands: up to 60, 61 to 89, and 90 or
        // more. For example, a credit of "75" fails the first test and passes the second, so the
        // middle label, colour and icon are used. A non-numeric credit makes Integer.valueOf
        // throw.
        if (dataBean.getAuthor_info() != null) {
            int credit = Integer.valueOf(dataBean.getAuthor_info().getCredit());
            if (credit <= 60) {
                mCreditTxt.setText("信用一般");
                mCreditTxt.setTextColor(Color.parseColor("#F6A5A4"));
                Glide.with(HelpDetailActivity.this).load(R.mipmap.icon_credit_3).into(mCreditImg);
            } else if (credit > 60 && credit < 90) {
                mCreditTxt.setText("信用良好");
                mCreditTxt.setTextColor(Color.parseColor("#9C7AD8"));
                Glide.with(HelpDetailActivity.this).load(R.mipmap.icon_credit_2).into(mCreditImg);
            } else if (credit >= 90) {
                mCreditTxt.setText("信用优秀");
                mCreditTxt.setTextColor(Color.parseColor("#806DE8"));
                Glide.with(HelpDetailActivity.this).load(R.mipmap.icon_credit_1).into(mCreditImg);
            }
        }

        if (dataBean.getAuthor_info() != null) {
            String lawName = "", type = "";
            if (!dataBean.getIs_nym().equals("1")) {
                // The author type picks both the label and the profile field for the second line.
                // Type 1 uses getLaw_name, types 2 and 5 use getCompany, type 3 uses getSchool,
                // and any other value gets a fallback label with an empty second line. For
                // example, type "3" reads getSchool.
                switch (Integer.parseInt(dataBean.getAuthor_info().getType())) {
                    case 1:
                        type = "律师";
                        lawName = dataBean.getAuthor_info().getLaw_name();
                        break;
                    case 2:
                        type = "法务";
                        lawName = dataBean.getAuthor_info().getCompany();
                        break;
                    case 3:
                        type = "学者";
                        lawName = dataBean.getAuthor_info().getSchool();
                        break;
                    case 5:
                        type = "普通用户";
                        lawName = dataBean.getAuthor_info().getCompany();
                        break;
                    default:
                        type = "游客";
                        lawName = "";
                }
                typeTxt.setText(type);
            } else {
                typeTxt.setText("");
            }
            // Anonymous posts blank both type lines, even when author info is present.
            if (dataBean.getIs_nym().equals("1")) {
                lawTxt.setText("");
            } else
                lawTxt.setText(lawName);
        } else {
            // A post with no author info at all gets fixed official labels.
            typeTxt.setText("官方");
            lawTxt.setText("示例机构");
        }

        // Html.fromHtml wraps the count in the surrounding label. The count comes from the nested
        // comment_sums object, which must be present.
        comCountTxt.setText(Html.fromHtml("全部" + dataBean.getComment_sums().getCounts() + "个回答"));
        try {
            // send_time holds seconds since the epoch and Date needs milliseconds, so the value is
            // multiplied by 1000; "1500000000" becomes 1500000000000. A ParseException from
            // friendlyFormat is only printed, and the time text keeps its old value.
            time.setText(TimeUtils.friendlyFormat(new Date(Long.parseLong(dataBean.getSend_time()) * 1000L)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The video answer entry is shown only when user_type and user_status are both "1". If
        // either is empty, the entry's visibility is left untouched.
        if (!TextUtils.isEmpty(dataBean.getUser_type()) && !TextUtils.isEmpty(dataBean.getUser_status())) {
            if (dataBean.getUser_type().equals("1") &&
                    dataBean.getUser_status().equals("1"))
                vdoAnswerLayout.setVisibility(View.VISIBLE);
            else
                vdoAnswerLayout.setVisibility(View.GONE);
        }
    }

    private long toLong(String s) {
        if (s.indexOf(".") != -1)
            return Long.parseLong(s.substring(0, s.indexOf("."))) * 1000;
        else
            return Long.parseLong(s) * 1000;
    }


    /**
     * Post id and read flag from the launch intent. rid is sent with the detail, answer, adopt,
     * favorite and report requests and is used to build the share link.
     */
    String rid = "";
    String isread = "";

    /**
     * One-time setup run from onCreate. It reads the extras, builds the answer adapter over list,
     * inflates the header and wires its actions, attaches the header and adapter to the ListView,
     * and installs the refresh and load-more handlers. Nothing here loads data.
     */
    public void init() {
        rid = getIntent().getStringExtra("rid");
        isread = getIntent().getStringExtra("isread");
        list = new ArrayList<>();

        // Sets the shader returned by Utils.getLin on the title's text paint, so the title text is
        // drawn with that shader instead of a flat colour.
        titleView.getPaint().setShader(Utils.getLin(titleView));
        titleView.setText("求助");
        // The adapter holds the same list instance that the refresh and load-more handlers change,
        // so those handlers only need to call notifyDataSetChanged afterwards.
        commonAdapter = new CommonAdapter<PostsCommte.DataBean>(getApplicationContext(), R.layout.lv_help_detail_item, list) {
            @Override
            protected void convert(final ViewHolder viewHolder, final PostsCommte.DataBean dataBean, int position) {

                ImageView ava = viewHolder.getView(R.id.head_circle_image);
                ImageView vip = viewHolder.getView(R.id.vip);
                TextView name = viewHolder.getView(R.id.head_name);
                TextView id_text = viewHolder.getView(R.id.id_text);
                TextView law_name_txt = viewHolder.getView(R.id.law_name_txt);
                String authentication = "";
                // The answer author's type maps to a label for id_text. Types other than 1, 2, 3
                // and 5, or missing user info, leave the label empty.
                if (dataBean.getUser_info() != null) {
                    if (Integer.parseInt(dataBean.getUser_info().getType()) == 1) {
                        authentication = "律师";
                    } else if (Integer.parseInt(dataBean.getUser_info().getType()) == 2) {
                        authentication = "法务";
                    } else if (Integer.parseInt(dataBean.getUser_info().getType()) == 3) {
                        authentication = "学者";
                    } else if (Integer.parseInt(dataBean.getUser_info().getType()) == 5) {
                        authentication = "普通用户";
                    }
                }

                // Anonymous answers clear the second line, hide the VIP badge and remove the
                // avatar listener, so a reused row cannot keep the previous author's handler.
                // Non-anonymous answers need user info, since getUser_info is used directly.
                if (dataBean.getIs_nym().equals("1")) {
                    name.setText("匿名");
                    law_name_txt.setVisibility(View.GONE);
                    law_name_txt.setText("");
                    vip.setVisibility(View.GONE);
                    Glide.with(HelpDetailActivity.this).load(R.mipmap.icon_head).into(ava);
                    ava.setOnClickListener(null);
                    id_text.setText("");
                } else {
                    name.setText(dataBean.getUser_info().getUname());
                    law_name_txt.setVisibility(View.VISIBLE);
                    law_name_txt.setText(dataBean.getUser_info().getUnit());
                    Glide.with(HelpDetailActivity.this).load(dataBean.getUser_info().getIcon()).error(R.mipmap.icon_head).into(ava);
                    ava.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The answer author is matched to the current user by mobile number
                            // against the stored account, whereas the header compares user ids.
                            if (dataBean.getUser_info().getMobile().equals(Preferences.getUserAccount()))
                                MUserProfileActivity.start(HelpDetailActivity.this);
                            else
                                NewOtherProfileActivity.start(HelpDetailActivity.this, dataBean.getUser_info().getId(), 2);
                        }
                    });
                    id_text.setText(authentication);

                    if (dataBean.getUser_info().getStatus().equals("1"))
                        vip.setVisibility(View.VISIBLE);
                    else
                        vip.setVisibility(View.GONE);
                }


                RelativeLayout adoptLayout = viewHolder.getView(R.id.adopt_lyt);
                // There are three cases. An adopted answer (tbd "1") shows the adopted badge with
                // no click handler and sets state to 1. On the user's own post, while no adopted
                // row has been bound, the adopt option calls caina. Otherwise the adopt area is
                // hidden.
                if (dataBean.getTbd().equals("1")) {
                    adoptLayout.setVisibility(View.VISIBLE);
                    state = 1;
                    viewHolder.setImageResource(R.id.adopt_img, R.mipmap.icon_select_accept);
                    viewHolder.setText(R.id.adopt_txt, "已采纳");
                    viewHolder.setTextColor(R.id.adopt_txt, getResources().getColor(R.color.defaultTextColor));
                    viewHolder.setOnClickListener(R.id.adopt_lyt, null);
                } else if (isMyPost && state != 1) {
                    adoptLayout.setVisibility(View.VISIBLE);
                    TextView textView = viewHolder.getView(R.id.adopt_txt);
                    textView.setTextColor(getResources().getColor(R.color.enableColor));
                    viewHolder.setImageResource(R.id.adopt_img, R.mipmap.icon_default_accept);
                    viewHolder.setText(R.id.adopt_txt, "采纳");

                    viewHolder.setOnClickListener(R.id.adopt_lyt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            caina(dataBean.getId());
                        }
                    });
                } else {
                    adoptLayout.setVisibility(View.GONE);
                }


                // The nested comment count is set only when that object and its count text are
                // both present.
                if (dataBean.getComments() != null && !TextUtils.isEmpty(dataBean.getComments().getCounts())) {
                    viewHolder.setText(R.id.com_count, dataBean.getComments().getCounts());
                }
                TextView time = viewHolder.getView(R.id.time_txt);
                try {
                    // Answer time is in seconds and is multiplied by 1000 to get milliseconds, as
                    // in the header.
                    time.setText(TimeUtils.friendlyFormat(new Date(Long.parseLong(dataBean.getTime()) * 1000L)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TextView contentTxt = viewHolder.getView(R.id.comm_content_txt);
                RelativeLayout contentVdoLayout = viewHolder.getView(R.id.content_video);
                ImageView contentImg = viewHolder.getView(R.id.content_img);
                RelativeLayout loadVdoLayout = viewHolder.getView(R.id.content_load);
                TextView loadTxt = viewHolder.getView(R.id.loadtxt);
                // Type "0" is a text answer; any other type shows the video thumbnail from
                // getImage. The loading layout is hidden in both cases.
                if (dataBean.getType().equals("0")) {
                    contentTxt.setVisibility(View.VISIBLE);
                    contentVdoLayout.setVisibility(View.GONE);
                    loadVdoLayout.setVisibility(View.GONE);
                    contentTxt.setText(dataBean.getContent());
                } else {
                    contentTxt.setVisibility(View.GONE);
                    contentVdoLayout.setVisibility(View.VISIBLE);
                    loadVdoLayout.setVisibility(View.GONE);
                    Glide.with(HelpDetailActivity.this).load(dataBean.getImage()).into(contentImg);
                }
                final TextView good_count = viewHolder.getView(R.id.good_count);
                good_count.setText(dataBean.getLikes());
                final ImageView good_img = viewHolder.getView(R.id.good_img);
                // Like handler for one answer. Utils.isVisitors stops visitors, and a user_like
                // count other than "0" means the user already liked it, so only a toast is shown.
                // Otherwise the row changes before the request is sent: the icon and colour switch
                // to the liked style, the like count rises by one ("4" becomes "5") and user_like
                // is replaced with "1". doLike then sends state "1".
                good_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isVisitors(HelpDetailActivity.this)) return;
                        String user_like = dataBean.getUser_like().getCounts();
                        if (!user_like.equals("0")) {
                            Toast.makeText(HelpDetailActivity.this, "不能重复点赞", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Cancels whatever request helper still holds before the like is sent.
                        if (helper != null && !helper.getCancelable().isCancelled())
                            helper.getCancelable().cancel();
                        PostsCommte.DataBean.UserLikeBean userLikeBean = new PostsCommte.DataBean.UserLikeBean();
                        // getLikes must be a numeric string, since Integer.parseInt throws
                        // otherwise.
                        int req = Integer.parseInt(dataBean.getLikes());
                        String s = "0";
                        if (!user_like.equals("0")) {
                            Glide.with(HelpDetailActivity.this).load(R.mipmap.default_good).into(good_img);
                            viewHolder.setTextColor(R.id.good_count, getResources().getColor(R.color.enableColor));
                            req--;
                            s = "0";
                        } else {
                            Glide.with(HelpDetailActivity.this).load(R.mipmap.select_good).into(good_img);
                            viewHolder.setTextColor(R.id.good_count, getResources().getColor(R.color.textColor));
                            req++;
                            s = "1";
                        }
                        userLikeBean.setCounts(s);
                        dataBean.setUser_like(userLikeBean);
                        dataBean.setLikes("" + req);
                        good_count.setText(req + "");
                        doLike(dataBean.getId(), s);
                    }
                });
                // The same view as good_count, looked up again to apply the initial like styling
                // for this binding.
                TextView good_text_count = viewHolder.getView(R.id.good_count);
                // The liked styling applies only when the like count is non-empty and not "0".
                // Every other case gets the unliked styling.
                if (!TextUtils.isEmpty(dataBean.getUser_like().getCounts())) {
                    if (!dataBean.getUser_like().getCounts().equals("0")) {
                        Glide.with(HelpDetailActivity.this).load(R.mipmap.select_good).into(good_img);
                        good_text_count.setTextColor(getResources().getColor(R.color.textColor));
                    } else {
                        Glide.with(HelpDetailActivity.this).load(R.mipmap.default_good).into(good_img);
                        good_text_count.setTextColor(getResources().getColor(R.color.enableColor));
                    }
                } else {
                    good_text_count.setTextColor(getResources().getColor(R.color.enableColor));
                    Glide.with(HelpDetailActivity.this).load(R.mipmap.default_good).into(good_img);
                }

            }
        };
        // The header is inflated without a parent and kept hidden until setDate fills it. The
        // lookups below all search inside it, so their ids must exist in its layout.
        headView = View.inflate(this, R.layout.lv_help_detail_main_item, null);
        headView.setVisibility(View.GONE);
        helpTitleView = headView.findViewById(R.id.help_title);
        helpContentView = headView.findViewById(R.id.help_content_txt);
        helpContentLayout = headView.findViewById(R.id.help_content_layout);
        mVip = headView.findViewById(R.id.vip);
        mCreditImg = headView.findViewById(R.id.credit_img);
        mCreditTxt = headView.findViewById(R.id.credit_txt);

        rewardTxt = headView.findViewById(R.id.reward_txt);
        ava = headView.findViewById(R.id.head_view);
        nameTxt = headView.findViewById(R.id.name_txt);
        typeTxt = headView.findViewById(R.id.type_txt);
        lawTxt = headView.findViewById(R.id.law_name_txt);
        creditImg = headView.findViewById(R.id.credit_img);
        creditTxt = headView.findViewById(R.id.credit_txt);
        comCountTxt = headView.findViewById(R.id.com_count_txt);
        time = headView.findViewById(R.id.time);
        actionLayout = headView.findViewById(R.id.action1_layout);
        // actionLayout and txtAnswerLayout both open the text reply editor after the same checks:
        // visitors are stopped, and an empty rid shows an error toast. The REPLY request code
        // makes a successful reply trigger a refresh in onActivityResult.
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isVisitors(HelpDetailActivity.this))
                    return;
                if (TextUtils.isEmpty(rid)) {
                    T.showShort(HelpDetailActivity.this, "参数错误:rid,可稍后再试");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(HelpDetailActivity.this, ReplyEditorActivity.class);
                intent.putExtra("rid", rid);
                startActivityForResult(intent, REPLY);
            }
        });
        txtAnswerLayout = headView.findViewById(R.id.txt_answer);
        txtAnswerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isVisitors(HelpDetailActivity.this))
                    return;
                if (TextUtils.isEmpty(rid)) {
                    T.showShort(HelpDetailActivity.this, "参数错误:rid,可稍后再试");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(HelpDetailActivity.this, ReplyEditorActivity.class);
                intent.putExtra("rid", rid);
                startActivityForResult(intent, REPLY);
            }
        });
        vdoAnswerLayout = headView.findViewById(R.id.videolayout);
        // Video answer opens a bottom dialog with two choices. Picking an existing video starts
        // the video list with code 101. Recording starts the system capture intent with code 102
        // and quality 1. onActivityResult turns either result into a VideoReplyActivity launch.
        vdoAnswerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isVisitors(HelpDetailActivity.this))
                    return;
                if (TextUtils.isEmpty(rid)) {
                    T.showShort(HelpDetailActivity.this, "参数错误:rid,可稍后再试");
                    return;
                }
                mSelectVideoDialog = new SelectVideoDialog(HelpDetailActivity.this, R.style.dialog_setting);
                DialogUtils.getDiaLogDiBu(HelpDetailActivity.this, mSelectVideoDialog);
                mSelectVideoDialog.setOnSelectVideo(new SelectVideoDialog.onSelectVideo() {
                    @Override
                    public void select() {
                        Intent intent = new Intent(HelpDetailActivity.this, VideoListActivity.class);
                        startActivityForResult(intent, 101);
                        mSelectVideoDialog.dismiss();
                    }
                });
                mSelectVideoDialog.setOnLuZhiVideo(new SelectVideoDialog.onLuZhiVideo() {
                    @Override
                    public void luzhi() {
                        Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);//限制录制60s
                        startActivityForResult(intent, 102);
                        mSelectVideoDialog.dismiss();

                    }
                });
            }
        });

        // Adding the header makes it adapter position 0 and shifts every answer down by one. The
        // empty footer view adds one more position after the last answer.
        lvHelpDetail.addHeaderView(headView);
        lvHelpDetail.addFooterView(new View(this));
        lvHelpDetail.setAdapter(commonAdapter);

        lvHelpDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header. After subtracting one, any index past the end of list
                // is the footer and is ignored. For example, with three answers the footer is
                // position 4, which becomes 3 and is greater than 2.
                if (position == 0) return;
                position--;
                if (position > list.size() - 1)
                    return;
                PostsCommte.DataBean m = list.get(position);
                // Opens the answer's comments with the answer bean, the own-post flag and a false
                // isfirstpwd. Request code 999 refreshes this screen when the child returns
                // RESULT_OK.
                startActivityForResult(new Intent(HelpDetailActivity.this, CommentListActivity.class)
                        .putExtra("PostsDataBean", m)
                        .putExtra("isMy", isMyPost)
                        .putExtra("isfirstpwd", false), 999);
            }
        });
        mSwipeRefreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        // Refresh resets to page 1, fetches the post, fills the header, then fetches the first
        // answer page. refreshComplete is called when the post is missing, when the detail request
        // fails, or when the answer request finishes, so each of these paths ends the refresh.
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onfresh() {
                nowPage = 1;
                HelpDataClient.getInstance().postDetail(rid, isread, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        L.i("helpdetail", data);
                        Posts ex = new Gson().fromJson(data, Posts.class);
                        // An empty body or an answer without data means the post no longer exists.
                        if (ex == null || ex.getData() == null) {
                            T.showShort(HelpDetailActivity.this, "该贴已经不存在");
                            mSwipeRefreshHelper.refreshComplete();
                            return;
                        }
                        setDate(ex.getData());
                        HelpDataClient.getInstance().commList(rid, "0", nowPage, num, new MyCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                PostsCommte datas = new Gson().fromJson(result, PostsCommte.class);
                                // The answer list is replaced only when the page has rows; an
                                // empty or missing page leaves the current rows shown. With num at
                                // 10, a page of 10 or more rows enables load-more and a shorter
                                // page disables it.
                                if (datas.getData() != null && datas.getData().size() != 0) {
                                    if (datas.getData().size() >= num)
                                        mSwipeRefreshHelper.setLoadMoreEnable(true);
                                    else
                                        mSwipeRefreshHelper.setLoadMoreEnable(false);
                                    list.clear();
                                    list.addAll(datas.getData());
                                    commonAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                ex.printStackTrace();
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                mSwipeRefreshHelper.refreshComplete();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        mSwipeRefreshHelper.refreshComplete();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
            }
        });
        mSwipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is raised before the request so that it matches the page
                // requested, and onError lowers it so the same page is asked for next time. After
                // a full first page, the first load-more asks for page 2.
                nowPage++;
                HelpDataClient.getInstance().commList(rid, "0", nowPage, num, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        L.i("PostsCommte", result);
                        PostsCommte datas = new Gson().fromJson(result, PostsCommte.class);
                        // A page with fewer than num rows marks the end: loadMoreComplete(false)
                        // stops further loading, while a full page keeps it on. The new rows are
                        // appended after the existing ones.
                        if (datas.getData().size() < num)
                            mSwipeRefreshHelper.loadMoreComplete(false);
                        else
                            mSwipeRefreshHelper.loadMoreComplete(true);
                        list.addAll(datas.getData());
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        ex.printStackTrace();
                        nowPage--;
                        mSwipeRefreshHelper.loadMoreComplete(true);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        mSwipeRefreshHelper.refreshComplete();
                    }
                });
            }
        });
    }

    /**
     * Backing list for commonAdapter, created in init. Refresh replaces its contents and load-more
     * appends to them.
     */
    List<PostsCommte.DataBean> list = null;
    CommonAdapter<PostsCommte.DataBean> commonAdapter = null;

    /**
     * Asks for confirmation before adopting. The dialog cannot be closed with the back key or an
     * outside tap, and only the positive button calls doAdopt with the answer id.
     */
    private void caina(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HelpDetailActivity.this);
        builder.setCancelable(false);
        builder.setTitle("您要采纳此回答吗？");
        builder.setMessage("每个求助只能采纳一条回答。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doAdopt(id);
            }
        });

        builder.show();
    }

    /**
     * Shows a popup below the given view with up to four amount rows. A row is made visible only
     * when its value is non-empty and not "0.00": "12.50" is shown with the unit suffix, while
     * "0.00" is skipped.
     */
    public void showRedPopupWindow(View view, String goodMoney, String gf, String reward, String userDs) {
        // 一个自定义的布局，作为显示的内容

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_helplist_red, null);
        if (!TextUtils.isEmpty(goodMoney) && !goodMoney.equals("0.00")) {
            contentView.findViewById(R.id.goodmoney_lyt).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.goodmoney_txt)).setText(goodMoney + "元");
        }
        if (!TextUtils.isEmpty(gf) && !gf.equals("0.00")) {
            contentView.findViewById(R.id.gf_lyt).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.gf_txt)).setText(gf + "元");
        }
        if (!TextUtils.isEmpty(reward) && !reward.equals("0.00")) {
            contentView.findViewById(R.id.reward_lyt).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.reward_txt)).setText(reward + "元");
        }
        if (!TextUtils.isEmpty(userDs) && !userDs.equals("0.00")) {
            contentView.findViewById(R.id.userds_lyt).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.userds_txt)).setText(userDs + "元");
        }
        // The last constructor argument makes the popup focusable. Older platform versions need a
        // background on a PopupWindow for outside touches to reach it, so a transparent one is
        // set. The interceptor then dismisses the popup on any outside touch and consumes that
        // event.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // 设置好参数之后再show
        popupWindow.showAsDropDown(view);

    }

    /**
     * Menu with favorite, share and report actions, shown below the validation button. The
     * activity window is dimmed to half alpha while the menu is open. The favorite label is chosen
     * from the activity's isFavorite field, which the qualified reference reads.
     */
    public void showMenuPop(View view, boolean isFavorite) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_helpdetail_menu, null);
        final ImageView imageView = contentView.findViewById(R.id.favorite_img);
        final TextView textView = contentView.findViewById(R.id.favorite_txt);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        if (HelpDetailActivity.this.isFavorite) {
            textView.setText("已收藏");
            textView.setTextColor(getResources().getColor(R.color.textColor));
            Glide.with(HelpDetailActivity.this).load(R.mipmap.favorite_hl_xxhdpi).into(imageView);
        } else {
            textView.setText("收藏");
            textView.setTextColor(Color.parseColor("#3F4658"));
            Glide.with(HelpDetailActivity.this).load(R.mipmap.favorite_xxhdpi).into(imageView);
        }

        // Favorite toggle. The popup's label and icon flip at once, and doFavorite sends 2 to
        // remove or 1 to add. isFavorite itself changes only when that request succeeds, so a
        // second tap before the reply arrives reads the old value.
        contentView.findViewById(R.id.favorite_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpDetailActivity.this.isFavorite) {
                    textView.setText("收藏");
                    textView.setTextColor(Color.parseColor("#3F4658"));
                    Glide.with(HelpDetailActivity.this).load(R.mipmap.favorite_xxhdpi).into(imageView);
                    doFavorite(2);
                } else {
                    textView.setText("已收藏");
                    textView.setTextColor(getResources().getColor(R.color.textColor));
                    Glide.with(HelpDetailActivity.this).load(R.mipmap.favorite_hl_xxhdpi).into(imageView);
                    doFavorite(1);
                }
            }
        });

        // 设置按钮的点击事件
        contentView.findViewById(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Sharing needs loaded post content; until setDate has run, richStr is empty and
                // nothing is shared.
                if(TextUtils.isEmpty(richStr))
                    return;

                // Title and description are taken from the rendered header text, so the
                // description is the visible text of the rich content. The link passed to the
                // share call is built by getShareUrl from rid.
                String title = helpTitleView.getText().toString();
                String desc = helpContentView.getText().toString();
                shareId = "" + rid;
                shareUrl = "http://www.shareportal.example/Share/helps?p=";
                shareBean.setTitle("求助：" + title);
                shareBean.setCtype("3");
                shareBean.setId("" + rid);
                shareBean.setInfo(desc);
                shareBean.setPath("");
                ShareUtils shareUtil = new ShareUtils(HelpDetailActivity.this);
                shareUtil.share(title, desc, getShareUrl(rid));
            }
        });

        // 设置按钮的点击事件
        contentView.findViewById(R.id.report_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Report dialog for this post, built with type "1" and the post id and shown at
                // the bottom of the screen through DialogUtils.
                mReportDialog = new ReportDialog(HelpDetailActivity.this, R.style.dialog_setting, "1", rid);
                DialogUtils.getDiaLogDiBu(HelpDetailActivity.this, mReportDialog);
            }
        });

        // 设置好参数之后再show
        popupWindow.showAsDropDown(view, -100, 0);
        // Alpha is restored only in this dismiss listener. Closing the popup by an outside touch,
        // by the back key or through an action all return the window to full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        setBackgroundAlpha(0.5f);
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind a popup and 1.0 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Holds only the most recent favorite or adopt request (or a like of the post itself). Starting
     * another overwrites it, so onDestroy can cancel only the last one. Answer likes are not kept
     * here, so liking one answer does not cancel the like of another.
     */
    Http.Helper helper;

    /**
     * Sends a like state for the post itself and stores the request in helper so it can be
     * cancelled later. Errors only show a toast.
     */
    void doLikeHelp(String rid, String state) {
        helper = HelpDataClient.getInstance().newsLikes(rid, state, new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(HelpDetailActivity.this, "点赞失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Sends the like state for one answer. The caller has already updated the row, so success
     * needs no further work and a failure only shows a toast.
     */
    void doLike(String rid, String state) {
        HelpDataClient.getInstance().likes(rid, state, new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(HelpDetailActivity.this, "点赞失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Shows a cancellable progress dialog, then sends the adopt request for this post and the
     * chosen answer. Cancelling the dialog cancels the request held in helper, and onFinished
     * closes the dialog after both success and failure.
     */
    void doAdopt(String reldid) {
        DialogMaker.showProgressDialog(this, null, "采纳中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null && !helper.getCancelable().isCancelled())
                    helper.getCancelable().cancel();
            }
        }).setCanceledOnTouchOutside(false);
        helper = HelpDataClient.getInstance().adoptReply(rid, reldid, new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The reply is read as a JSON map. A msg equal to "success" triggers a full
                // refresh, so the adopted badge comes from server data; any other msg shows the
                // data field as the message. A reply without msg makes the equals call throw.
                Map map = GsonUtils.fromJson(data, Map.class);
                if (map.get("msg").equals("success")) {
                    doRefresh();
                } else {
                    String msg = map.get("data").toString();
                    T.showShort(HelpDetailActivity.this, msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(HelpDetailActivity.this, "采纳失败");
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Posting to the refresh layout queues autoRefresh on the main thread's message queue. It
     * therefore runs after the current work, such as the rest of onCreate, has finished.
     */
    private void doRefresh() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshHelper.autoRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the views the binder wires (back and btn_validation) and the image ids img_1 to
        // img_4, which open imgList entries 0 to 3. imgList must hold an entry at the tapped
        // image's index.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.img_1:
                PinchImageActivity.start(this, imgList.get(0));
                break;
            case R.id.img_2:
                PinchImageActivity.start(this, imgList.get(1));
                break;
            case R.id.img_3:
                PinchImageActivity.start(this, imgList.get(2));
                break;
            case R.id.img_4:
                PinchImageActivity.start(this, imgList.get(3));
                break;
            case R.id.btn_validation:
                showMenuPop(btnValidation, isFavorite);
                break;
        }
    }

    private String replaceImg(String html) {
        String h1 = html.replaceAll("<br>", "");
        String h2 = h1.replaceAll("<p>", "");
        String h3 = h2.replaceAll("</p>", "");
        String h4 = h3.replaceAll("&nbsp;", "");
        String h5 = h4.replaceAll("<div>", "");
        String h6 = h5.replaceAll("</div>", "");
        Pattern p = Pattern.compile("<img.*? src=\".*?\\.(jpg|gif|bmp|bnp|png)\\\".*?>");
        Matcher m = p.matcher(h6);
        String re = m.replaceAll(" [图片] ");//替换图片标签

        return re;
    }

    /**
     * Cancels any request still held in helper, then sends the favorite change with the stored
     * account and token; states 1 adds and 2 removes. isFavorite is set from states only in
     * onSuccess, and a failure shows a toast.
     */
    private void doFavorite(final int states) {
        if (helper != null && !helper.getCancelable().isCancelled())
            helper.getCancelable().cancel();
        helper = HelpDataClient.getInstance().favorite(Preferences.getUserAccount(), Preferences.getUserToken(), rid, states + "", new MyCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (states == 1)
                    isFavorite = true;
                else
                    isFavorite = false;
            }

            @Override
            public void onFinished() {
                super.onFinished();


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(HelpDetailActivity.this, "收藏失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REPLY, DETAIL and 999 refresh the post when the child returns RESULT_OK. The video codes
        // 101 and 102 instead lead to VideoReplyActivity, which is started with REPLY so that its
        // success also refreshes.
        switch (requestCode) {
            case REPLY://回答完问题回来
                if (resultCode == RESULT_OK) {
                    doRefresh();
                }
                break;
            case DETAIL:
                if (resultCode == RESULT_OK) {
                    doRefresh();
                }
                break;
            case 101:
                // The video list signals a chosen video with result code 102 and puts the file
                // path in the path extra.
                if (resultCode == 102 && data != null) {
                    Intent intent = new Intent(HelpDetailActivity.this, VideoReplyActivity.class);
                    intent.putExtra("rid", rid);
                    intent.putExtra("videopath", data.getStringExtra("path"));
                    startActivityForResult(intent, REPLY);
                }
                break;
            // The capture result is a content Uri, and its file path is read from the DATA column
            // of the first cursor row. A null Uri or an empty cursor ends here without opening the
            // reply screen, and the cursor is closed whenever one was returned.
            case 102:
                if (data != null) {
                    Uri mVideoUri = data.getData();
                    if (mVideoUri == null) {
                        return;
                    }
                    Cursor cursor = getContentResolver().query(mVideoUri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        Intent i = new Intent(HelpDetailActivity.this, VideoReplyActivity.class);
                        i.putExtra("rid", rid);
                        i.putExtra("videopath", cursor.getString(0));
                        startActivityForResult(i, REPLY);
                    }
                    if (cursor != null) cursor.close();
                }
                break;
            case 999:
                if (resultCode == RESULT_OK) {
                    doRefresh();
                }
                break;
        }
    }

    /**
     * Request codes for onActivityResult. The literal codes 101, 102 and 999 used there must stay
     * distinct from these.
     */
    final int REPLY = 1;
    final int DETAIL = 2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views, then cancels the last request kept in helper if it is not
        // already cancelled.
        ButterKnife.unbind(this);
        if (helper != null && !helper.getCancelable().isCancelled())
            helper.getCancelable().cancel();
    }
}
