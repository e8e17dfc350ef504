/*
 * Lets the user pick one report reason from a fixed list and submit it for an item. The
 * constructor stores the tag and id and calls show(), whose onCreate builds a ReportInfo for each
 * reason in mList and a ListView with a footer submit button. Tapping a row marks it as the only
 * selection and records its title in mReason. Submitting sends the tag, reason and id through
 * HelpDataClient and closes the dialog, and the server reply is shown as a toast.
 */
package com.garravia.mobile.main.widget;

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

import com.garravia.mobile.R;
import com.garravia.mobile.main.bean.ReportInfo;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportDialog extends Dialog implements View.OnClickListener {


    String[] mList={"色情低俗","广告骚扰","谣言","政治敏感","违法（暴力恐怖、违禁品等）","侵权（诽谤、抄袭、冒用）","其他"};
    ListView mListView;
    Context mContext;
    LayoutInflater mInflater;
    List<ReportInfo> mDataList;
    TextView mReportBtn;
    /**
     * Stays false until a row is tapped; it gates the submit button.
     */
    Boolean mIsSelect=false;
    /**
     * Title of the selected reason, sent as the report reason.
     */
    String mReason= "";
    String mId;
    String mTag;

    public ReportDialog(Context context) {
        super(context);
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
        this.show();
    }

    public ReportDialog(Context context, int themeResId, String tag, String Id) {
        super(context, themeResId);
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
        mTag=tag;
        mId=Id;
        this.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_listview);
        // initView adds the footer before the adapter is set. initData must fill mDataList before
        // the adapter is attached, because getCount reads it.
        initView();
        initData();
        mListView.setAdapter(new MyAdapter());
    }

    void initData()
    {
        mDataList=new ArrayList<>();
        for (int i=0;i<mList.length;i++)
        {
            ReportInfo info=new ReportInfo();
            info.setTitle(mList[i]);
            mDataList.add(info);
        }
    }

    void initView()
    {
        mListView= (ListView) findViewById(R.id.listview);
        View footView=mInflater.inflate(R.layout.report_listview_foot,null);
        mReportBtn= (TextView) footView.findViewById(R.id.report);
        mReportBtn.setOnClickListener(this);
        mListView.addFooterView(footView);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId()==R.id.report)
        {
            if (mIsSelect)
            {
                // The dialog closes right after sending; the result toast shown later uses the
                // stored context, not the dialog.
                report();
                this.dismiss();
            }else
            {
                // Without a selection, only a toast asking the user to choose a reason is shown,
                // and the dialog stays open.
                T.showShort(mContext,"请选择举报原因");
            }
        }
    }


    private void report()
    {
        HelpDataClient.getInstance().report(mTag, mReason, mId, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed as JSON into a Map, and only a msg of success counts as
                // done.
                Map map= GsonUtils.fromJson(result,Map.class);
                if (map.get("msg").equals("success"))
                {
                    T.showShort(mContext,"举报成功");
                }else
                {
                    T.showShort(mContext,"举报失败");
                }
            }
            @Override
            public void onFinished() {
                super.onFinished();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(mContext,"举报失败");
            }
        });}


    class MyAdapter extends BaseAdapter
    {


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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled. A new row inflates the item layout and caches its title view
            // in a ViewHolder tag; a reused row reads that holder back.
            ViewHolder mHolder=null;
            if (convertView==null)
            {
                mHolder=new ViewHolder();
                convertView=mInflater.inflate(R.layout.report_listview_item,null);
                mHolder.titleView= (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(mHolder);
            }else
            {
                mHolder=(ViewHolder)convertView.getTag();
            }
            final ReportInfo info=mDataList.get(position);
            mHolder.titleView.setText(info.getTitle());
            // Colour marks the selection: the selected row gets the tint, and all others are grey.
            if (info.isSelect())
            {
                mHolder.titleView.setTextColor(Color.parseColor("#9E9AFF"));
            }else
            {
                mHolder.titleView.setTextColor(Color.parseColor("#666666"));
            }
            mHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: every item is cleared before the tapped one is marked,
                    // then notifyDataSetChanged redraws all rows with their colours.
                    mIsSelect=true;
                    setNoSelect(getReportDialog().mDataList);
                    mReason=info.getTitle();
                    info.setSelect(true);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        void setNoSelect(List<ReportInfo> list)
        {
            for (ReportInfo info:list)
            {
                info.setSelect(false);
            }
        }

        final ReportDialog getReportDialog() {
            return ReportDialog.this;
        }

        class ViewHolder
        {
            TextView titleView;
        }
    }
}
