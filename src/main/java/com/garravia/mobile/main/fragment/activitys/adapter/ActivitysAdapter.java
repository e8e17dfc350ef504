/*
 * Fills each row of a list of activities from the caller's ActEntity.DataBean list, which the
 * adapter keeps itself and hands back unchanged through getData. getView reuses a recycled row and
 * its ViewHolder through the view tag. It then binds the address, image, counts, price, a status
 * label, start and end times, type and deadline text. The status label comes from comparing the
 * current clock with the end and deadline times, which toLong turns from second-based strings into
 * milliseconds. A malformed number in the row data stops binding that row and shows a short toast.
 */
package com.garravia.mobile.main.fragment.activitys.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.entity.ActEntity;
import com.garravia.mobile.utils.TimeUtils;

import java.util.List;

/**
 * 活动列表的展示适配器
 */

public class ActivitysAdapter extends BaseAdapter{
    private List<ActEntity.DataBean> datas;
    private LayoutInflater inflater;
    private Context context;
    public ActivitysAdapter(Context c, List<ActEntity.DataBean> data){
        this.context=c;
        inflater=LayoutInflater.from(context);
        this.datas=data;
    }

    @Override
    public int getCount() {
        // The row count is the list's size, so the list passed to the constructor must be
        // non-null.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row. The new row carries its ViewHolder in its
        // tag so later calls can skip the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_activitys_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();

        try {
            // An empty address and the string "0" both count as missing and show a placeholder.
            // Each branch sets the text, so a recycled row never keeps the previous item's
            // address.
            if(!datas.get(i).getAddress().equals("")&&!datas.get(i).getAddress().equals("0")){
                viewHolder.address.setText(datas.get(i).getAddress());//活动地点
            }else {
                viewHolder.address.setText("暂无地址");
            }
            // If the image fails to load, Glide shows the default activity icon instead.
            Glide.with(context).load(datas.get(i).getImgs())
                    .error(R.mipmap.activitys_default_icon)
                    .into(viewHolder.icon);//活动图标
            viewHolder.title.setText(datas.get(i).getTitle());//活动标题
            viewHolder.viewNum.setText(datas.get(i).getViews());//浏览人数、
            viewHolder.pl_sum.setText(datas.get(i).getCommt_sums().getCounts());//评论数
            // Shows joined count over capacity; for example, counts "12" and number "30" give
            // "12/30".
            viewHolder.personNum.setText(datas.get(i).getPart_sums().getCounts()+"/"+datas.get(i).getNumber());//已报名人数
            int status=Integer.parseInt(datas.get(i).getStatus());//活动状态
            Double consume= Double.parseDouble(datas.get(i).getPrice());//消费
            // A price of "0" or "0.00" parses to 0.0 and shows the free label. Any other price
            // shows the parsed Double's text, so "15" becomes "15.0".
            if(consume==0.0d){
                viewHolder.consume.setText("免费");
            }else {
                viewHolder.consume.setText(consume.toString());
            }
            // Any failure while choosing the status label, such as a non-numeric time, is only
            // logged. The rest of the row still binds.
            try {
                long tamp = System.currentTimeMillis();
                // The checks run in order: ended first, then registration closed (no deadline, or
                // deadline passed), then full when counts reach number, else open. For example, an
                // end and a deadline in the future with counts "30" of number "30" give the full
                // label.
                if(tamp >= toLong(datas.get(i).getEnd_time())){//当前时间已过活动结束时间
                    viewHolder.status.setText("已结束");
                }else{
                    if (datas.get(i).getDeadline().equals("")){
                        viewHolder.status.setText("报名截止");
                    }else if(tamp > toLong(datas.get(i).getDeadline())){
                        viewHolder.status.setText("报名截止");
                    }else if(Integer.parseInt(datas.get(i).getPart_sums().getCounts()) >= Integer.parseInt(datas.get(i).getNumber())){
                        viewHolder.status.setText("报名已满");
                    }else{
                        viewHolder.status.setText("报名中");
                    }
                }
            }catch (Exception e){
                Log.i("","活动格式化时间失败"+e);
            }
            viewHolder.starTime.setText(TimeUtils.timeParse(datas.get(i).getStar_time()));//活动开始时间
            viewHolder.endTime.setText(TimeUtils.timeParse(datas.get(i).getEnd_time()));//活动结束时间
            int aType=Integer.parseInt(datas.get(i).getType());//活动类型：线上、线下
            // Type 1 means an offline activity; any other number shows the online label.
            if (aType == 1) {//1为线下，否则为线上
                viewHolder.aType.setText("线下活动");
            } else {
                viewHolder.aType.setText("线上活动");
            }

            if (datas.get(i).getDeadline() == null || datas.get(i).getDeadline().equals("")){//报名截止时间
                viewHolder.end_join_time.setText("未知时间");
            }else{
                viewHolder.end_join_time.setText(TimeUtils.timeParse(datas.get(i).getDeadline()));
            }


        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(context, "绑定数据发送错误", Toast.LENGTH_SHORT).show();
        }
        return view;
    }
    /**
     * Converts a seconds timestamp string to milliseconds, dropping any fraction. For example,
     * "1500000000.75" is cut at the dot to "1500000000" and becomes 1500000000000. Empty or
     * non-numeric text throws NumberFormatException.
     */
    public static long toLong(String time){
        long timeNumber;
        if (time.indexOf(".") !=-1 ){
            timeNumber = Long.parseLong(time.substring(0,time.indexOf(".")));
        } else {
            timeNumber = Long.parseLong(time);
        }
        return timeNumber * 1000;
    }
    /**
     * Holds one row's child views. The constructor fills them through the generated ViewBinder via
     * ButterKnife.bind.
     */
    static class ViewHolder {
        TextView status;

        ImageView icon;

        TextView title;

        TextView starTime ;

        TextView endTime;
        TextView consume;
        TextView aType;

        TextView address;

        TextView end_join_time;


        TextView viewNum;//查看数

        TextView pl_sum;//评论数

        TextView personNum;//报名人

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Returns the same list instance the adapter reads from, not a copy.
     */
    public List<ActEntity.DataBean> getData(){
        return datas;
    }
}
