/*
 * Feeds a list view with one row per post, each rendered from a DataEntity.DataBean held in the
 * list passed to the constructor. getView inflates or recycles a row, finds its ViewHolder through
 * the view tag, and fills title, HTML content, author, user type, organisation, up to three major
 * tags, time, VIP badge, counts, reward and a joined major string. The tag rows are resolved
 * against a Major list parsed once, at construction, from the JSON string stored in Hawk under
 * "Major". Taps go either to the ItemClickInterface set by the caller (avatar) or straight to
 * TagListActivity (tags, when allowed).
 */
package com.garravia.mobile.main.fragment.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.TagListActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.fragment.index.entity.DataEntity;
import com.garravia.mobile.main.fragment.index.itf.ItemClickInterface;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.HtmlRegexpUtil;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class IndexFragmentApdater extends BaseAdapter {

    List list;
    private Context context;
    private List<DataEntity.DataBean> datas;
    private LayoutInflater inflater;
    private boolean allowTagClick = true;
    private ItemClickInterface itemClickInterface;
    private CommonAdapter commonAdapter = null;
    private String majorObj;
    private Major majorList;

    public IndexFragmentApdater(Context context, List<DataEntity.DataBean> datas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        // Majors are read only here, so a later change in the stored value is not seen by this
        // adapter; when nothing is stored, majorList stays null and every tag view stays blank.
        majorObj = (String) Hawk.get("Major");
        if (majorObj != null) {
            majorList = GsonUtils.fromJson(majorObj, Major.class);
        }
    }

    public void setItemClickInterface(ItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    public void setAllowTagClick(boolean allowTagClick) {
        this.allowTagClick = allowTagClick;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem or getItemId; callers that need the data use
        // getData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_layout, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag is what lets a recycled convertView skip the id
            // lookups on later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DataEntity.DataBean dataBean = datas.get(position);
        //标题
        String title = dataBean.getTitle();
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        holder.title.setText(Html.fromHtml(title));

        // 内容
        String content = dataBean.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Non-empty content goes through HtmlRegexpUtil.replaceImg before HTML parsing; null
            // or empty content becomes an empty string so Html.fromHtml always gets a value.
            content = HtmlRegexpUtil.replaceImg(content);
        } else {
            content = "";
        }
        holder.content.setText(Html.fromHtml(content));

        //作者
        if (dataBean.getIs_nym().equals("1")) {
            // An anonymous post (is_nym "1") always shows the fixed name and default head, even if
            // author info is present.
            holder.author.setText("匿名用户");
            Picasso.with(context).load(R.mipmap.icon_head).into(holder.ava);

        } else if (dataBean.getAuthor_info() == null) {
            holder.author.setText("律携");
            Picasso.with(context).load(R.mipmap.icon_logo_head).error(R.mipmap.icon_logo_head).into(holder.ava);
        } else {
            holder.author.setText(dataBean.getAuthor_info().getUname());
            if (Utils.isEmpty(dataBean.getAuthor_info().getIcon())) {
                Picasso.with(context).load(R.mipmap.icon_head).error(R.mipmap.icon_head).into(holder.ava);
            } else {
                Picasso.with(context).load(dataBean.getAuthor_info().getIcon()).error(R.mipmap.icon_head).into(holder.ava);
            }
        }

        // Only a non-anonymous post with author info forwards the tap to avaClick;
        // setItemClickInterface must have been called before such a tap, since the field is used
        // directly here.
        holder.ava.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (dataBean.getIs_nym().equals("1")) {
                } else if (dataBean.getAuthor_info() == null) {
                    return;
                } else {
                    itemClickInterface.avaClick(v, position);
                }

            }
        });

        // Reset on every call so a recycled row cannot carry an organisation from an earlier post.
        String lawName = "";
        if (dataBean.getAuthor_info() != null) {
            //用户类型
            if (!dataBean.getIs_nym().equals("1")) {
                String type = dataBean.getAuthor_info().getType();
                // The type string must be numeric. Examples: 1 takes law_name, 2 and 5 take
                // company, 3 takes school; any other number, such as 4, gets the default label and
                // an empty organisation.
                int mType = Integer.parseInt(type);
                String uType = "";
                switch (mType) {
                    case 1:
                        uType = "律师";
                        lawName = dataBean.getAuthor_info().getLaw_name();
                        break;
                    case 2:
                        uType = "法务";
                        lawName = dataBean.getAuthor_info().getCompany();
                        break;
                    case 3:
                        uType = "学者";
                        lawName = dataBean.getAuthor_info().getSchool();
                        break;
                    case 5:
                        uType = "普通用户";
                        lawName = dataBean.getAuthor_info().getCompany();
                        break;
                    default:
                        uType = "游客";
                        break;
                }
                holder.type.setText(uType);
            } else {
                holder.type.setText("");
            }
            //律师事务所
            if (dataBean.getIs_nym().equals("1")) {
                holder.lawName.setText("");
            } else {
                holder.lawName.setText(lawName);
            }
        } else {
            // Posts with no author info get fixed type and organisation labels.
            holder.type.setText("官方");
            holder.lawName.setText("示例机构");
        }

        //标签
        holder.tag1.setText("");
        holder.tag2.setText("");
        holder.tag3.setText("");
        // Because rows are recycled, texts, listeners and clickability of all three tags are
        // cleared before the loop sets only those that match.
        holder.tag1.setOnClickListener(null);
        holder.tag2.setOnClickListener(null);
        holder.tag3.setOnClickListener(null);
        holder.tag1.setClickable(false);
        holder.tag2.setClickable(false);
        holder.tag3.setClickable(false);
        if (majorList != null) {
            // tag_major is a comma-separated id list; the position of an id in that list picks the
            // view. Example: "7,3" with majors 7 and 3 known puts major 7 in tag1 (i=0) and major
            // 3 in tag2 (i=1), and the length check clears tag3. Ids at index 3 or later match but
            // are never shown.
            for (final Major.DataBean majorDataBean : majorList.getData()) {
                if (!datas.get(position).getTag_major().equals("")) {
                    // The value "0" means no tags: all three stay empty and the break leaves the
                    // major loop at once.
                    if (datas.get(position).getTag_major().equals("0")) {
                        holder.tag2.setText("");
                        holder.tag3.setText("");
                        holder.tag1.setText("");
                        break;
                    }
                    final String[] majorId = datas.get(position).getTag_major().split(",");
                    for (int i = 0; i < majorId.length; i++) {
                        if (majorId[i].equals(majorDataBean.getId())) {
                            if (i == 0) {
                                holder.tag1.setText(majorDataBean.getMajor_name());
                                if (allowTagClick) {
                                    // At this point majorId[finalI] equals majorDataBean.getId(),
                                    // so tag1 opens the same mid as the other two tags would.
                                    final int finalI = i;
                                    holder.tag1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TagListActivity.start(context, new Intent().putExtra("mid", majorId[finalI]).putExtra("name", majorDataBean.getMajor_name()));
                                        }

                                    });

                                }
                            } else if (i == 1) {
                                holder.tag2.setText(majorDataBean.getMajor_name());
                                if (allowTagClick) {
                                    holder.tag2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TagListActivity.start(context, new Intent().putExtra("mid", majorDataBean.getId()).putExtra("name", majorDataBean.getMajor_name()));
                                        }

                                    });

                                }
                            } else if (i == 2) {
                                holder.tag3.setText(majorDataBean.getMajor_name());
                                if (allowTagClick) {
                                    holder.tag3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TagListActivity.start(context, new Intent().putExtra("mid", majorDataBean.getId()).putExtra("name", majorDataBean.getMajor_name()));
                                        }

                                    });

                                }

                            }
                            // Blanks trailing tag views when the post lists fewer than three ids;
                            // this runs on each match, after the text was set.
                            if (majorId.length == 1) {
                                holder.tag2.setText("");
                                holder.tag3.setText("");
                            } else if (majorId.length == 2) {
                                holder.tag3.setText("");
                            }
                        }
                    }
                }
            }
        }
        //时间
        try {
            // send_time holds seconds and Date expects milliseconds, so "1000" seconds becomes
            // 1,000,000 ms; a ParseException from friendlyFormat is only printed and the time text
            // is left as it was.
            holder.time.setText(TimeUtils.friendlyFormat(new Date(Long.parseLong(dataBean.getSend_time()) * 1000)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //vip
        if (dataBean.getAuthor_info() == null) {
            // The VIP badge is shown only when author info exists, the post is not anonymous, and
            // the author's status is "1"; every other case hides it and frees its space with GONE.
            holder.vip.setVisibility(View.GONE);
        } else {
            if (dataBean.getIs_nym().equals("1")) {
                holder.vip.setVisibility(View.GONE);
            } else {
                if (dataBean.getAuthor_info().getStatus().equals("1")) {
                    holder.vip.setVisibility(View.VISIBLE);
                } else {
                    holder.vip.setVisibility(View.GONE);
                }
            }
        }

        //浏览量
        holder.viewNum.setText(dataBean.getViews() + " 阅读");

        //评论数
        holder.commentSums.setText(dataBean.getComment_sums().getCounts() + " 评论");

        //悬赏

        if (dataBean.getIs_reward().equals("1")) {
            // A reward post (is_reward "1") shows the money after a currency sign; others get
            // empty text to clear recycled rows.
            holder.rewardTxt.setText("￥" + dataBean.getReward_money());
        } else {
            holder.rewardTxt.setText("");
        }

        //专业
        if (dataBean.getMajor() != null) {

            // Joins trimmed major names with "/" between "#" marks. Example: names "Tax " and
            // "Labor" give "#Tax/Labor#"; an empty list gives "##".
            StringBuilder sb = new StringBuilder();
            sb.append("#");
            for (int i = 0; i < dataBean.getMajor().size(); i++) {
                if (i == 0) {
                    sb.append(dataBean.getMajor().get(i).getMajor_name().trim());
                } else {
                    sb.append("/" + dataBean.getMajor().get(i).getMajor_name().trim());
                }
            }
            sb.append("#");
            holder.mMajorTxt.setText(sb.toString());


        } else {
            holder.mMajorTxt.setText("");
        }
        // The same convertView is returned whether it was inflated or recycled, now fully filled
        // for this position.
        return convertView;
    }

    public List<DataEntity.DataBean> getData() {
        // Returns the adapter's own list, so edits made through it change what getView renders
        // once the list view is refreshed.
        return datas;
    }

    /**
     * One holder is created per inflated row and kept as that row's tag; its fields are filled by
     * ButterKnife.bind in the constructor, and getView uses them on every later reuse.
     */
    static class ViewHolder {
        // 头像
        @Bind(R.id.ava)
        RoundAngleImageView ava;
        // 用户名
        @Bind(R.id.author)
        TextView author;
        // 类型
        @Bind(R.id.type)
        TextView type;
        // V
        @Bind(R.id.vip)
        ImageView vip;
        // 律所
        @Bind(R.id.law_name)
        TextView lawName;
        // 发布时间
        @Bind(R.id.time)
        TextView time;
        // 名称
        @Bind(R.id.title)
        TextView title;
        //内容
        @Bind(R.id.content)
        TextView content;
        //标签1
        @Bind(R.id.tag_1)
        TextView tag1;
        //标签2
        @Bind(R.id.tag_2)
        TextView tag2;
        //标签3
        @Bind(R.id.tag_3)
        TextView tag3;
        //专业标签
        @Bind(R.id.major_txt)
        TextView mMajorTxt;
        //icon1
        @Bind(R.id.i1)
        ImageView i1;
        //浏览量
        @Bind(R.id.view_num)
        TextView viewNum;
        //icon2
        @Bind(R.id.i2)
        ImageView i2;
        //回复数
        @Bind(R.id.comment_sums)
        TextView commentSums;

        @Bind(R.id.head_grid_view)
        GridView headGridView;
        @Bind(R.id.moreid_txt)
        TextView moreidTxt;
        @Bind(R.id.reward_txt)
        TextView rewardTxt;


        ViewHolder(View v) {
            // Fills every annotated field from v; a missing id makes construction fail instead of
            // leaving a null view.
            ButterKnife.bind(this, v);
        }


    }

}
