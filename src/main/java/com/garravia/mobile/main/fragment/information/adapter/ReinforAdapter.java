/*
 * Renders recommendation items in a ListView with four row layouts, picking one per item from the
 * numeric string in getType(). setList must run before the list is shown, because mlist starts
 * null and getCount reads its size. getView inflates or recycles a row, keeps its
 * ButterKnife-bound holder in the view tag, and hands it to the matching showHolder method. That
 * method copies the item's image, title and status fields into the widgets, loading images through
 * Glide.
 */
package com.garravia.mobile.main.fragment.information.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.fragment.information.bean.RecommendInformationBean;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class ReinforAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    List<RecommendInformationBean.DataBean> mlist;

    /**
     * Each constant is getType() minus one; for example type "2" gives 1, which is TYPE_2 and the
     * video layout.
     */
    final int TYPE_1=0;//图文
    final int TYPE_2=1;//视频
    final int TYPE_3=2;//活动
    final int TYPE_4=3;//直播

    public ReinforAdapter(Context context){
        this.mContext=context;
        inflater=LayoutInflater.from(mContext);
    }

    public void setList(List<RecommendInformationBean.DataBean> list) {
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    /**
     * Must match the number of layouts getView can inflate, because ListView keeps one recycle
     * pool per view type.
     */
    @Override
    public int getViewTypeCount()
    {
        return 4;
    }
    /**
     * Turns getType() values "1" to "4" into 0 to 3, the range ListView accepts for four view
     * types; a non-numeric string throws NumberFormatException.
     */
    @Override
    public int getItemViewType(int position)
    {
        return Integer.parseInt(mlist.get(position).getType())-1;
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because view types are declared, ListView only passes back a convertView from an earlier row
     * of the same type, so the tag cast in the recycle branch matches the holder class made in the
     * inflate branch. For types 0 to 3, exactly one holder local ends up non-null, and the switch
     * passes that one on.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1=null;
        ViewHolder2 holder2=null;
        ViewHolder3 holder3=null;
        ViewHolder4 holder4=null;
        RecommendInformationBean.DataBean bean=(RecommendInformationBean.DataBean) getItem(position);
        int type=getItemViewType(position);
        if (convertView==null){
            inflater=LayoutInflater.from(mContext);
            if (type==TYPE_1) {
                convertView = inflater.inflate(R.layout.lv_information_item, parent, false);
                holder1=new ViewHolder1(convertView);
                // The tag keeps the holder with the row, so a recycled row skips the ID lookups.
                convertView.setTag(holder1);
            }else if (type==TYPE_2){
                convertView = inflater.inflate(R.layout.lv_information_video_item2, parent, false);
                holder2=new ViewHolder2(convertView);
                convertView.setTag(holder2);
            }else if (type==TYPE_3){
                convertView = inflater.inflate(R.layout.list_item_activitys_layout2, parent, false);
                holder3=new ViewHolder3(convertView);
                convertView.setTag(holder3);
            }else if (type==TYPE_4) {
                convertView = inflater.inflate(R.layout.lv_information_live_item, parent, false);
                holder4=new ViewHolder4(convertView);
                convertView.setTag(holder4);
            }
        }else{
            if (type==TYPE_1) {
                holder1= (ViewHolder1) convertView.getTag();
            }else if (type==TYPE_2){
                holder2= (ViewHolder2) convertView.getTag();
            }else if (type==TYPE_3){
                holder3= (ViewHolder3) convertView.getTag();
            }else if (type==TYPE_4) {
                holder4= (ViewHolder4) convertView.getTag();
            }
        }

        switch (type){
            case TYPE_1:{
                showHolder1(holder1,bean);
                break;
            }
            case TYPE_2:{
                showHolder2(holder2,bean);
                break;
            }
            case TYPE_3:{
                showHolder3(holder3,bean);
                break;
            }
            case TYPE_4:{
                showHolder4(holder4,bean);
                break;
            }
        }

        return convertView;
    }



    /**
     * Holder for the type-1 layout. Its fields are package-visible because
     * ReinforAdapter$ViewHolder1$$ViewBinder assigns them directly during ButterKnife.bind, and
     * only ava and title are written by showHolder1.
     */
    public class ViewHolder1{
        CircleImageView ava;//头像

        TextView author;//作者

        TextView type;//类型

        TextView lawName;//法律名称

        TextView time;

        ImageView postersImg;//海报

        TextView title;//标题

        TextView tag1;

        TextView tag2;

        TextView tag3;

        TextView viewNum;//浏览人数

        TextView commentSums;//评论人数

        TextView redEnvelopeInfoTxt;//抢红包的人数

        ImageView redEnvelopeInfoImg;

        ImageView vip;//是否是vip
        ViewHolder1(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public class ViewHolder2{
        ImageView thumImg;

        TextView titleTxt;

        TextView videoTypeTxt;

        ViewHolder2(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public class ViewHolder3{
        ImageView postersImg;

        TextView title;

        TextView startTimeTxt;

        TextView commentSums;

        TextView viewNum;

        ViewHolder3(View view) {
            ButterKnife.bind(this,view);
        }
    }
    public class ViewHolder4{
        TextView titleTxt;

        ImageView thumImg;

        TextView liveTypeTxt;

        ViewHolder4(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Skips a null item and any widget whose source value is empty, so a recycled row keeps the
     * image or title it showed before; the thumbnail goes into the round ava view.
     */
    void showHolder1(ViewHolder1 holder,RecommendInformationBean.DataBean dataBean){
        if (dataBean!=null){
            if (!TextUtils.isEmpty(dataBean.getThumb_img())){
                Glide.with(mContext).load(dataBean.getThumb_img()).into(holder.ava);
            }
            if (!TextUtils.isEmpty(dataBean.getTitle())){
                holder.title.setText(dataBean.getTitle());
            }
        }
    }

    /**
     * Always sets the thumbnail and title, and Glide shows the default square picture while
     * loading and on failure. getIs_cost() must be non-null: "1" shows the label as 已支付 (paid)
     * when isIs_pay() is true, else 付费视频 (paid video), and any other value hides it.
     */
    void showHolder2(ViewHolder2 holder,RecommendInformationBean.DataBean dataBean){
        Glide.with(mContext)
                .load(dataBean.getThumb_img())
                .error(R.mipmap.picdefaultsquare)
                .placeholder(R.mipmap.picdefaultsquare)
                .into(holder.thumImg);
        holder.titleTxt.setText(dataBean.getTitle());
        if (dataBean.getIs_cost().equals("1")) {
            holder.videoTypeTxt.setVisibility(View.VISIBLE);
            if (dataBean.isIs_pay()){
                holder.videoTypeTxt.setText("已支付");
            }else{
                holder.videoTypeTxt.setText("付费视频");
            }
        }else{
            holder.videoTypeTxt.setVisibility(View.GONE);
        }
    }


    /**
     * getActivity() must be non-null, since four values are read from it. The start time goes
     * through toLong and is formatted as month-day hour:minute, and an empty value shows the
     * literal text NULL.
     */
    void showHolder3(ViewHolder3 holder,RecommendInformationBean.DataBean dataBean){
        Glide.with(mContext).load(dataBean.getThumb_img()).error(R.mipmap.picdefaultsquare).placeholder(R.mipmap.picdefaultsquare).into(holder.postersImg);
        holder.title.setText(dataBean.getTitle());
        holder.viewNum.setText(dataBean.getActivity().getViews());
        holder.commentSums.setText(dataBean.getActivity().getComment_counts());
        if (!TextUtils.isEmpty(dataBean.getActivity().getStar_time())) {
            String alert = TimeUtil.getDateString(toLong(dataBean.getActivity().getStar_time()), "MM-dd HH:mm");
            holder.startTimeTxt.setText(alert);
        }else{
            holder.startTimeTxt.setText("NULL");
        }
    }

    /**
     * The label shows only when getLive_status() is "3". It reads 付费直播 (paid live) when
     * getIs_cost() is "1" and isIs_pay() is false, otherwise 正在直播 (live now); for example status
     * "3", cost "1" and paid true give 正在直播, while status "2" hides it. getLive_status() must be
     * non-null, and getIs_cost() too when the status is "3".
     */
    void showHolder4(ViewHolder4 holder,RecommendInformationBean.DataBean dataBean){
        Glide.with(mContext)
                .load(dataBean.getThumb_img())
                .error(R.mipmap.picdefaultsquare)
                .placeholder(R.mipmap.picdefaultsquare)
                .into(holder.thumImg);
        if (!TextUtils.isEmpty(dataBean.getTitle())) {
            holder.titleTxt.setText(dataBean.getTitle());
        }

        if (dataBean.getLive_status().equals("3")){
            holder.liveTypeTxt.setVisibility(View.VISIBLE);
            if (dataBean.getIs_cost().equals("1")) {
                if (dataBean.isIs_pay()) {
                    holder.liveTypeTxt.setText("正在直播");
                } else {
                    holder.liveTypeTxt.setText("付费直播");
                }
            }else{
                holder.liveTypeTxt.setText("正在直播");
            }
        }else{
            holder.liveTypeTxt.setVisibility(View.GONE);
        }

    }

    /**
     * Converts a seconds timestamp string to milliseconds, dropping everything from the first dot
     * onward: "1500000000.75" becomes 1500000000, then 1500000000000. Non-digit text throws
     * NumberFormatException.
     */
    long toLong(String time){
        if (time.indexOf(".")!=-1) {
            return Long.parseLong(time.substring(0, time.indexOf("."))) * 1000;
        }
        return Long.parseLong(time) * 1000;
    }
    /**
     * Searches major.getData() in order and returns the name of the first entry whose ID equals
     * id, or null when none matches.
     */
    private String getMajorName(Major major,String id){
        for (Major.DataBean dataBean:major.getData()){
            if (dataBean.getId().equals(id)){
                return dataBean.getMajor_name();
            }
        }
        return null;
    }
}
