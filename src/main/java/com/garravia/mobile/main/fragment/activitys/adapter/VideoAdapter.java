/*
 * Shows a list of videos from the caller's VideoListEntity.DataBean list, one row per item. Each
 * row has a thumbnail loaded by Glide, the title, and a badge for paid videos. getView recycles
 * rows and keeps each ViewHolder in its row's tag. getData hands back the same list the adapter
 * reads.
 */
package com.garravia.mobile.main.fragment.activitys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.entity.VideoListEntity;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<VideoListEntity.DataBean> datas;

    public VideoAdapter(Context context, List<VideoListEntity.DataBean> vlistList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = vlistList;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at the given position; a position out of range throws from the list.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_information_video_item2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean is fetched once and reused for every field of the row.
        VideoListEntity.DataBean dataBean = datas.get(position);
        Glide.with(context).load(dataBean.getTitle_img())
                .into(viewHolder.thumImg);
        viewHolder.titleTxt.setText(dataBean.getTitle());

        // Only an is_money value of "1" shows the badge, worded as already paid or as a paid video
        // depending on isIs_pay. Any other value hides the badge with GONE, which also clears it
        // on a recycled row.
        if (dataBean.getIs_money().equals("1")) {
            viewHolder.videoTypeTxt.setVisibility(View.VISIBLE);
            if (dataBean.isIs_pay()) {
                viewHolder.videoTypeTxt.setText("已支付");
            } else {
                viewHolder.videoTypeTxt.setText("付费视频");
            }
        } else {
            viewHolder.videoTypeTxt.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView thumImg;//视频图片
        TextView titleTxt;//标题
        /**
         * Badge view, shown or hidden per row in getView.
         */
        TextView videoTypeTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public List<VideoListEntity.DataBean> getData(){
        return datas;
    }
}
