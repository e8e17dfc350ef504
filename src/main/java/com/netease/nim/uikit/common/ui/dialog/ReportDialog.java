/*
 * Shows a dialog that lists fixed report reasons as a single-choice list, with a report button in
 * the list footer. Both constructors call show(), so onCreate runs at once: it sets the layout,
 * adds the footer, turns the reason array into ReportInfo entries and attaches the adapter.
 * Tapping a row clears every entry's selection, marks that row, records its title and redraws the
 * list, which colours the chosen title. The footer button closes the dialog only after some row
 * has been tapped.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.bean.ReportInfo;
import com.netease.nim.uikit.common.util.T;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends Dialog implements View.OnClickListener{

    /**
     * initData turns each title into one ReportInfo in this order, so each list position matches
     * an array index.
     */
    String []mList={"色情低俗","广告骚扰","谣言","政治敏感","违法（暴力恐怖、违禁品等）","侵权（诽谤、抄袭、冒用）","其他"};
    ListView mListView;
    LayoutInflater mInflater;
    TextView mReportBtn;
    String mId;
    String mTag;
    List<ReportInfo> mDataList;
    /**
     * Set to true on the first row tap and never reset, so it lets the report button work for the
     * rest of the dialog's life.
     */
    Boolean mIsSelect=false;
    Context mContext;
    /**
     * Title of the most recently tapped row; empty until a row is tapped.
     */
    String mReason="";

    public ReportDialog(Context context) {
        super(context);
        mContext=context;
        mInflater = LayoutInflater.from(context);
        // show() triggers onCreate, so the views and data already exist when the constructor
        // returns.
        show();
    }

    public ReportDialog(Context context, int themeResId,String tag,String id) {
        super(context, themeResId);
        mContext=context;
        mInflater = LayoutInflater.from(context);
        mTag=tag;
        mId=id;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_dialog_report_listview);
        initView();
        // initData has to run before the adapter is attached, because getCount reads mDataList.
        initData();
        mListView.setAdapter(new MyAdapter());
    }


    void initData(){
        mDataList=new ArrayList<>();
        for(int i=0;i<mList.length;i++){
            ReportInfo reportInfo=new ReportInfo();
            reportInfo.setTitle(mList[i]);
            mDataList.add(reportInfo);
        }
    }
    void initView(){
        mListView=findViewById(R.id.listview);
        // The footer is inflated on its own and added to the list, so the button scrolls along
        // with the rows.
        View view=mInflater.inflate(R.layout.nim_report_listview_foot,null);
        mReportBtn=view.findViewById(R.id.report);
        mReportBtn.setOnClickListener(this);
        mListView.addFooterView(view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.report) {
              // Only row taps set this flag, so the check asks whether any row was ever tapped.
              if(mIsSelect){
                  T.showShort(mContext,"举报成功");
                  dismiss();
              }
              else {
                  T.showShort(mContext,"请选择举报原因");
              }
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(final int posit, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Recycled rows reuse their ViewHolder. A new click listener is set on every bind, so
            // a tap always acts on the entry at this position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.nim_report_listview_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ReportInfo info=mDataList.get(posit);
            holder.titleView.setText(info.getTitle());
            // The colour is set on every bind because a recycled view keeps the colour of the row
            // it showed before.
            if(info.isSelect()){
                holder.titleView.setTextColor(Color.parseColor("#9E9AFF"));
            }
            else {
                holder.titleView.setTextColor(Color.parseColor("#666666"));
            }
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIsSelect=true;
                    // Clearing every entry first leaves at most one selected, and
                    // notifyDataSetChanged then redraws the visible rows with their new colours.
                    setNoSelect(mDataList);
                    mReason=info.getTitle();
                    info.setSelect(true);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
        class ViewHolder {
            TextView titleView;
        }
        void setNoSelect(List<ReportInfo> dataList){
            for (ReportInfo info:dataList) {
                info.setSelect(false);
            }
        }
    }

}
