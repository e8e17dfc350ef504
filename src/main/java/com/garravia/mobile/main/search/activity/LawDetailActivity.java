/*
 * onCreate reads the lid extra, registers on EventBus and calls loadData. loadData asks
 * SearchClient for the firm and passes the parsed data map to showLaw, which fills the text views,
 * the album strip and the member avatars. showLaw also sets isAdmin, which hides or shows the
 * admin entries, and edit and members check it again when used. onClick does nothing but back
 * until data is set by a successful load. An event reloads through the same loadData and showLaw
 * path, and onDestroy unregisters.
 */
package com.garravia.mobile.main.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.activity.MoreJoinerActivity;
import com.garravia.mobile.main.search.data.SearchClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.ShareUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 律所主页: a law firm's logo, name, contacts, area, profile, album and members, loaded from
 * Detail/laws (extra "lid"). The firm's admin also gets the edit entries (EditLawInfoActivity),
 * album management and the member management (kick out, change admin). Refreshed on the EventBus
 * event 666 that the edit screens post.
 */
public class LawDetailActivity extends BaseActivity implements View.OnClickListener {

    /** Share link prefix of a law firm page. */
    private static final String SHARE_URL = "http://www.share.example/Share/laws?p=";
    /** Album pictures and member avatars previewed on the page. */
    private static final int ALBUM_PREVIEW = 4;
    /**
     * Cap on the member avatars in the row; the count text in membersRow still shows the full list
     * size.
     */
    private static final int MEMBER_PREVIEW = 5;

    /**
     * Firm id from the extra. It is non-empty once onCreate passes its check, and every request,
     * edit and share reuses it.
     */
    private String lid;
    /** The whole Detail/laws answer, handed to EditLawInfoActivity as "law". */
    private String lawJson;
    /**
     * The data object of the last good answer. It stays null until the first load succeeds, which
     * is what onClick checks.
     */
    private Map data;
    /**
     * Only those entries of data.members that are maps. Rebuilt on each showLaw and handed to
     * MoreJoinerActivity as JSON.
     */
    private List<Map> members = new ArrayList<>();
    /**
     * Recomputed on each showLaw.
     */
    private boolean isAdmin;

    private ImageView logo;
    private TextView title, name, phone, email, area, address, profile, membersRow;
    private LinearLayout album, memberIcons;

    /**
     * extras carries "lid", the firm id.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, LawDetailActivity.class);
        // Copies all extras, so callers can pass more than lid. With null extras the screen opens
        // without a lid, and onCreate then finishes.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_detail);
        // Read as an Object so an extra of any type works, then turned into text with toString.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("lid");
        lid = id == null ? null : id.toString();
        // Without an id there is nothing to load, so it shows a notice and finishes before
        // initView and EventBus registration.
        if (Utils.isEmpty(lid)) {
            T.showShort(this, "没有找到该律所");
            finish();
            return;
        }
        initView();
        // Registered only after the early exit, and removed in onDestroy.
        EventBus.getDefault().register(this);
        loadData();
    }

    private void initView() {
        logo = (ImageView) findViewById(R.id.law_detail_logo);
        title = (TextView) findViewById(R.id.law_detail_title);
        name = (TextView) findViewById(R.id.law_detail_name);
        phone = (TextView) findViewById(R.id.law_detail_phone);
        email = (TextView) findViewById(R.id.law_detail_email);
        area = (TextView) findViewById(R.id.law_detail_area);
        address = (TextView) findViewById(R.id.law_detail_address);
        profile = (TextView) findViewById(R.id.law_detail_profile);
        membersRow = (TextView) findViewById(R.id.law_detail_members_row);
        album = (LinearLayout) findViewById(R.id.law_detail_album);
        memberIcons = (LinearLayout) findViewById(R.id.law_detail_members);

        // Every id here routes to onClick, and a row and its preview strip open the same screen.
        int[] clickable = {R.id.law_detail_back, R.id.law_detail_share, R.id.law_detail_phone_row,
                R.id.law_detail_email_row, R.id.law_detail_profile_row, R.id.law_detail_address_row,
                R.id.law_detail_area_row, R.id.law_detail_album_row, R.id.law_detail_album,
                R.id.law_detail_members_row, R.id.law_detail_members, R.id.law_detail_kick,
                R.id.law_detail_change_admin};
        for (int viewId : clickable) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    private void loadData() {
        // Shown on each load, reloads included; onFinished hides it again.
        DialogMaker.showProgressDialog(this, "加载中", true);
        SearchClient.getInstance().lawDetail(lid, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The answer can arrive after the screen is closed, and its views must not be
                // touched then.
                if (isDestroyedCompatible()) {
                    return;
                }
                Map map = GsonUtils.fromJson(result, Map.class);
                // Success needs msg "success" and a map under data. Only then is the raw answer
                // kept in lawJson, so a failed reload leaves the previous page, data and lawJson
                // as they were.
                if (map != null && "success".equals(map.get("msg")) && map.get("data") instanceof Map) {
                    lawJson = result;
                    showLaw((Map) map.get("data"));
                } else {
                    // When msg is "error", the text under data is shown as the message; any other
                    // failure shows the fixed text.
                    T.showShort(LawDetailActivity.this, map != null && "error".equals(map.get("msg"))
                            ? String.valueOf(map.get("data")) : "获取律所信息失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // data is left untouched here, so the page from an earlier load stays usable.
                T.showShort(LawDetailActivity.this, "请检查网络连接");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private void showLaw(Map d) {
        data = d;
        // The title bar and the name field both show the firm name.
        String lawName = text(d, "law_name");
        title.setText(lawName);
        name.setText(lawName);
        Glide.with(this).load(text(d, "logo")).placeholder(R.mipmap.icon_law_default)
                .error(R.mipmap.icon_law_default).into(logo);
        // Missing or empty values show the unset label through orUnset.
        phone.setText(orUnset(text(d, "phone")));
        email.setText(orUnset(text(d, "email")));
        address.setText(orUnset(text(d, "address")));
        profile.setText(orUnset(text(d, "profile")));
        // Joins province, city and town with single spaces and skips empty parts. For example,
        // province A, an empty city and town C give "A C"; if all three are empty, the unset label
        // shows.
        StringBuilder areaText = new StringBuilder();
        for (String part : new String[]{text(d, "province"), text(d, "city"), text(d, "town")}) {
            if (!Utils.isEmpty(part)) {
                areaText.append(areaText.length() == 0 ? "" : " ").append(part);
            }
        }
        area.setText(orUnset(areaText.toString()));

        // The answer says whether the viewer is the firm's admin; without it, the admin flag saved
        // at login for the viewer's own firm.
        String uadmin = text(d, "uadmin");
        // Hawk "law" is compared as text with lid, so the saved flag applies only on the viewer's
        // own firm. Another firm's page stays non-admin when uadmin is missing.
        if (Utils.isEmpty(uadmin) && lid.equals(Hawk.get("law", "").toString())) {
            Map lawInfo = GsonUtils.fromJson(Hawk.get("law_info", "").toString(), Map.class);
            // String.valueOf turns a missing key into "null", which is not "1", so isAdmin stays
            // false.
            uadmin = lawInfo == null ? "" : String.valueOf(lawInfo.get("uadmin"));
        }
        isAdmin = "1".equals(uadmin);
        // Only the edit icons and the kick and change-admin entries are hidden. The edit rows stay
        // clickable, which is why edit checks isAdmin again.
        int adminOnly = isAdmin ? View.VISIBLE : View.GONE;
        findViewById(R.id.law_detail_phone_edit).setVisibility(adminOnly);
        findViewById(R.id.law_detail_email_edit).setVisibility(adminOnly);
        findViewById(R.id.law_detail_area_edit).setVisibility(adminOnly);
        findViewById(R.id.law_detail_address_edit).setVisibility(adminOnly);
        findViewById(R.id.law_detail_profile_edit).setVisibility(adminOnly);
        findViewById(R.id.law_detail_kick).setVisibility(adminOnly);
        findViewById(R.id.law_detail_change_admin).setVisibility(adminOnly);

        // Cleared first because showLaw runs again on every reload; otherwise the thumbnails would
        // pile up.
        album.removeAllViews();
        // A missing img_path, or one that is not a list, counts as no pictures, and the strip is
        // hidden.
        List pictures = d.get("img_path") instanceof List ? (List) d.get("img_path") : new ArrayList();
        // At most ALBUM_PREVIEW thumbnails: with 7 pictures, the first 4 show.
        for (int i = 0; i < pictures.size() && i < ALBUM_PREVIEW; i++) {
            album.addView(thumbnail(new ImageView(this), String.valueOf(pictures.get(i)), R.mipmap.picdefaultsquare));
        }
        album.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);

        members.clear();
        if (d.get("members") instanceof List) {
            // Entries that are not maps are skipped, so the count and the data later sent to
            // MoreJoinerActivity cover the same members.
            for (Object member : (List) d.get("members")) {
                if (member instanceof Map) {
                    members.add((Map) member);
                }
            }
        }
        membersRow.setText("律所成员(" + members.size() + ")");
        memberIcons.removeAllViews();
        for (int i = 0; i < members.size() && i < MEMBER_PREVIEW; i++) {
            memberIcons.addView(thumbnail(new CircleImageView(this), text(members.get(i), "icon"), R.mipmap.icon_head));
        }
        memberIcons.setVisibility(members.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sizes any ImageView to a 56dp square with 4dp side margins, converting dp to pixels with
     * +0.5 before truncation. At density 3, the size is (int)168.5 = 168 and the margin is
     * (int)12.5 = 12. The same placeholder covers loading and failure.
     */
    private ImageView thumbnail(ImageView view, String url, int placeholder) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (56 * density + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = (int) (4 * density + 0.5f);
        params.rightMargin = params.leftMargin;
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.law_detail_back) {
            finish();
            return;
        }
        if (data == null) {
            // Nothing to show or share until the firm is loaded.
            return;
        }
        // Edit rows reach edit for anyone, and edit applies the admin rule. Member entries go
        // through members, which has its own rule.
        if (id == R.id.law_detail_share) {
            share();
        } else if (id == R.id.law_detail_phone_row) {
            edit(1);
        } else if (id == R.id.law_detail_email_row) {
            edit(2);
        } else if (id == R.id.law_detail_profile_row) {
            edit(3);
        } else if (id == R.id.law_detail_address_row) {
            edit(4);
        } else if (id == R.id.law_detail_area_row) {
            edit(5);
        } else if (id == R.id.law_detail_album_row || id == R.id.law_detail_album) {
            // isAdmin is passed along, so the album screen gets the same admin decision as this
            // page.
            LawAlbumActivity.start(this, lid, isAdmin);
        } else if (id == R.id.law_detail_members_row || id == R.id.law_detail_members) {
            members("none");
        } else if (id == R.id.law_detail_kick) {
            members("law");
        } else if (id == R.id.law_detail_change_admin) {
            members("ca");
        }
    }

    /**
     * type: 1 phone, 2 email, 3 profile, 4 address, 5 area. Admin only.
     */
    private void edit(int type) {
        // The rows stay clickable for everyone, so this check is what keeps non-admins out of
        // editing.
        if (!isAdmin) {
            return;
        }
        Intent extras = new Intent();
        extras.putExtra("type", type);
        extras.putExtra("lid", lid);
        // Sends the whole raw answer, not only data, so the edit screen gets the firm as last
        // loaded successfully.
        extras.putExtra("law", lawJson);
        EditLawInfoActivity.start(this, extras);
    }

    /**
     * type: "none" view the members, "law" kick out (admin), "ca" change the admin (admin).
     */
    private void members(String type) {
        // Viewing is open to everyone; the kick and change-admin modes return silently for
        // non-admins.
        if (!"none".equals(type) && !isAdmin) {
            return;
        }
        // An empty list opens nothing, even for an admin.
        if (members.isEmpty()) {
            T.showShort(this, "律所暂无成员");
            return;
        }
        Intent extras = new Intent();
        // Serialized from the filtered list, so the other screen sees the same entries counted on
        // this page.
        extras.putExtra("data", GsonUtils.toJson(members));
        extras.putExtra("type", type);
        extras.putExtra("isLaw", "1");
        MoreJoinerActivity.start(this, extras);
    }

    private void share() {
        String lawName = text(data, "law_name");
        // Falls back to the address when the profile is empty; if both are empty, the share text
        // is empty.
        String info = Utils.isEmpty(text(data, "profile")) ? text(data, "address") : text(data, "profile");
        // shareId, shareUrl and shareBean are inherited from BaseActivity and are set before
        // ShareUtils runs; the link itself comes from getShareUrl(lid).
        shareId = lid;
        shareUrl = SHARE_URL;
        shareBean.setTitle("律所：" + lawName);
        shareBean.setCtype("6");
        shareBean.setId(lid);
        shareBean.setInfo(lawName);
        shareBean.setPath("");
        new ShareUtils(this).share(lawName, info, getShareUrl(lid));
    }

    /**
     * 666: the firm's info, members or admin changed (EditLawInfoActivity, MoreJoinerActivity).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer event) {
        // Integer events other than 666 are ignored. The null check comes first because comparing
        // with 666 unboxes the event.
        if (event != null && event == 666) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // isRegistered covers the case where onCreate finished before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A null map, a missing key or a null value all give "", so callers never get null; other
     * values go through toString.
     */
    private static String text(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * Values that Utils.isEmpty flags show the fixed unset label instead.
     */
    private static String orUnset(String value) {
        return Utils.isEmpty(value) ? "未填写" : value;
    }
}
