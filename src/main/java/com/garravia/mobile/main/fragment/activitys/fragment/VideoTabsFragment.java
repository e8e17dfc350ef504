/*
 * Builds a video tab whose grid shows a header, a page of videos and a footer that loads more when
 * tapped. The header holds a tag grid and an image banner. onCreateView binds gv, then initHeader
 * adds the header and footer and starts the tag and banner requests, then initGridView sets the
 * video adapter and loads page 1 of ten videos. The page counter is shared with loadMore, which
 * asks for the following page and advances the counter only when videos arrive. Tag results fill
 * tagsData, shown through commAdapter, and the handler refreshes both adapters after each change
 * to the tags.
 */
package com.garravia.mobile.main.fragment.activitys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.activitys.activity.VideoListActivity;
import com.garravia.mobile.main.fragment.activitys.adapter.VideoAdapter;
import com.garravia.mobile.main.fragment.activitys.data.ActDataClient;
import com.garravia.mobile.main.fragment.activitys.entity.BannerEntity;
import com.garravia.mobile.main.fragment.activitys.entity.TagsEntity;
import com.garravia.mobile.main.fragment.activitys.entity.VideoListEntity;
import com.garravia.mobile.main.widget.SimpleImageBanner;
import com.garravia.mobile.player.le.activity.LePlayActivity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTabsFragment extends Fragment {

    public static VideoTabsFragment getInstance() {

        return new VideoTabsFragment();
    }

    private View headerView;
    private View view;
    /**
     * Video list shared with VideoAdapter. The first load replaces its contents and loadMore
     * appends to it, always on the same instance.
     */
    private List<VideoListEntity.DataBean> mDatas = new ArrayList<>();
    private VideoAdapter apdater;
    private CommonAdapter commAdapter;
    /**
     * Message 0 tells both adapters their data changed. The Handler is tied to the looper of the
     * thread that constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                commAdapter.notifyDataSetChanged();
                apdater.notifyDataSetChanged();
            }
            return false;
        }
    });
    private LayoutInflater inflater;
    private BannerEntity bannerEntity;
    /**
     * Highest page of videos shown so far. initGridView resets it to 1.
     */
    private int page = 1;
    /**
     * True while a footer load is running, so further taps are ignored until the request finishes.
     */
    private Boolean isLoadMore = false;

    GridViewWithHeaderAndFooter gv;
    /**
     * Tags currently shown in the tag grid, each a map with "id" and "name". The list may end with
     * a marker entry whose id is "-1" or "-2" and that has no name.
     */
    private List<Map<String, String>> tagsData = new ArrayList<>();
    /**
     * Tags after the seventh, held back while the tag grid is collapsed.
     */
    private List<Map<String, String>> tempTagsData = new ArrayList<>();
    /**
     * Copy of the first seven tags, used to rebuild the collapsed grid.
     */
    private List<Map<String, String>> temp = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activitys_video_fragment, null);

        this.inflater = inflater;
        // gv must be bound before initHeader adds the header and footer to it. Both are added
        // before initGridView sets the adapter.
        ButterKnife.bind(this, view);
        initHeader(inflater);
        initGridView();

        return view;
    }



    private void initGridView() {
        apdater = new VideoAdapter(getContext(), mDatas);
        gv.setAdapter(apdater);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts the player with the tapped video's id as the "vid" extra.
                LePlayActivity.start(getContext(), new Intent().putExtra("vid", mDatas.get(position).getId()));
            }
        });

        // Resetting to 1 makes the first footer tap ask for page 2.
        page = 1;
        ActDataClient.getInstance().videoList(10, page, null, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("videoList", "" + result);
                VideoListEntity entity = GsonUtils.fromJson(result, VideoListEntity.class);
                // The code must be numeric. Only 1020 replaces mDatas; other codes leave it empty
                // or unchanged.
                if (Integer.parseInt(entity.getCode()) == 1020) {
                    if (mDatas != null && mDatas.size() > 0) {
                        mDatas.clear();
                    }
                    mDatas.addAll(entity.getData());
                    apdater.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }


    private void initHeader(LayoutInflater inflater) {
        // Both tag lists are emptied so that a recreated view does not show the tags twice.
        tagsData.clear();
        tempTagsData.clear();
        headerView = inflater.inflate(R.layout.video_header_layout, null);
        GridView tags = (GridView) headerView.findViewById(R.id.tag);
        initTags(tags);

        SimpleImageBanner banner = (SimpleImageBanner) headerView.findViewById(R.id.banner);
        initVideoBanner(banner);
        gv.addHeaderView(headerView);

        View footerView = inflater.inflate(R.layout.video_footer_view, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored while a load is running; the flag is cleared in onFinished.
                if (isLoadMore) return;
                isLoadMore = true;
                // The label inside the tapped footer changes while loading and is restored when
                // the request finishes.
                final TextView text = (TextView) v.findViewById(R.id.text);
                text.setText("加载中...");
                loadMore(text);
            }
        });
        gv.addFooterView(footerView);
    }

    private void loadMore(final TextView text) {
        // The page advances once a page of videos arrives. After the initial page 1, the first tap
        // requests page 2.
        ActDataClient.getInstance().videoList(10, page + 1, null, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                VideoListEntity entity = GsonUtils.fromJson(result, VideoListEntity.class);
                if (Integer.parseInt(entity.getCode()) == 1020) {
                    // An empty page leaves page unchanged, so the next tap asks for the same page
                    // again. The toast is shown only while the fragment is attached.
                    if (entity.getData().size() == 0) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "已经是最后一条了", android.widget.Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // page only advances here. For example, with page 1 a tap fetches page 2,
                        // page becomes 2, and the next tap asks for page 3.
                        page ++;
                        if (mDatas != null) {
                            mDatas.addAll(entity.getData());
                        }
                        apdater.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs whether or not the request succeeded. It restores the footer label and
                // clears the guard so the footer can be tapped again.
                if (text != null){
                    text.setText("点击加载更多");
                }
                isLoadMore = false;
            }
        });
    }

    private void initTags(GridView tags) {

        // Marker entries with id "-1" or "-2" show the "more" view instead of a name; every other
        // entry shows its name. Every map must have an "id".
        commAdapter = new CommonAdapter<Map<String, String>>(getContext(), R.layout.simple_item_layout, tagsData) {
            @Override
            public void convert(ViewHolder viewHolder, Map<String, String> items, int position) {
                if (items.get("id").equals("-1") || items.get("id").equals("-2")){
                    viewHolder.setVisible(R.id.name,false);
                    viewHolder.setVisible(R.id.more,true);
                } else {
                    viewHolder.setVisible(R.id.name,true);
                    viewHolder.setVisible(R.id.more,false);
                    viewHolder.setText(R.id.name, items.get("name"));
                }
            }
        };
        tags.setAdapter(commAdapter);

        //网络请求获取name
        ActDataClient.getInstance().videoTags(new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                TagsEntity entity = GsonUtils.fromJson(result, TagsEntity.class);
                if (Integer.parseInt(entity.getCode()) == 1020) {
                    // Each tag becomes a map with its major_name under "name" and its id under
                    // "id", appended to tagsData.
                    for (TagsEntity.DataBean dataBean : entity.getData()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name", dataBean.getMajor_name());
                        map.put("id", dataBean.getId());
                        tagsData.add(map);
                    }
                    //添加更多
                    if (tagsData.size() > 7 && tagsData.size() != 8) {
                        tempTagsData.addAll(tagsData.subList(7, tagsData.size()));
                        // A copy is needed because subList is a view backed by tagsData, which is
                        // cleared on the next line.
                        temp = new ArrayList<>(tagsData.subList(0, 7));
                        tagsData.clear();
                        tagsData.addAll(temp);
                        Map<String, String> otherdata = new HashMap<>();
                        otherdata.put("id", "-1");//展开
                        tagsData.add(otherdata);
                    }

                    // Sent after each successful response, including one that does not collapse
                    // the list, so the tag grid shows what has just been added.
                    handler.sendEmptyMessage(0);
                }

            }
        });
        tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ids must be numeric strings because they are parsed here. Tapping the "-1"
                // marker expands the grid: the marker is removed, the held-back tags are appended,
                // and a "-2" marker follows. With 12 tags that gives 7 + 5 + 1 = 13 entries.
                if (Integer.parseInt(tagsData.get(position).get("id")) == -1) {

                    tagsData.remove(tagsData.size() -1);
                    tagsData.addAll(tempTagsData);
                    Map<String, String> otherdata = new HashMap<>();
                    otherdata.put("id", "-2");// 收起
                    tagsData.add(otherdata);
                    handler.sendEmptyMessage(0);
                    return;
                }

                // Tapping the "-2" marker collapses the grid: the list is rebuilt from temp plus a
                // "-1" marker, giving eight entries again.
                if (Integer.parseInt(tagsData.get(position).get("id")) == -2){

                    tagsData.remove(tagsData.size() - 1);
                    tagsData.clear();
                    tagsData.addAll(temp);
                    Map<String, String> otherdata = new HashMap<>();
                    otherdata.put("id", "-1");// 展开
                    tagsData.add(otherdata);

                    handler.sendEmptyMessage(0);
                    return;
                }

                // Any real tag opens the video list, with the tag's name as "title" and its id as
                // "mid".
                Intent intent = new Intent();
                intent.putExtra("title", tagsData.get(position).get("name"));
                intent.putExtra("mid", tagsData.get(position).get("id"));
                VideoListActivity.start(getContext(), intent);
            }
        });
    }

    private void initVideoBanner(final SimpleImageBanner banner) {

        // Each banner item's title image goes into the map under "img". The banner starts
        // scrolling only after a response with code 1020.
        ActDataClient.getInstance().videoBanner(new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                bannerEntity = GsonUtils.fromJson(result, BannerEntity.class);
                if (Integer.parseInt(bannerEntity.getCode()) == 1020) {
                    List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
                    for (BannerEntity.DataBean dataBean : bannerEntity.getData()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("img", dataBean.getTitle_img());
                        images.add(map);
                    }
                    banner.setIndicatorSelectColor(banner.getResources().getColor(R.color.defaultTextColor));
                    banner.setSource(images).startScroll();
                }
                Log.i("MyBanner", "" + result);
            }
        });
        // A tap looks up the same position in bannerEntity's data, the most recent response, and
        // plays that item's id as "vid".
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                LePlayActivity.start(getContext(), new Intent().putExtra("vid", bannerEntity.getData().get(position).getId()));
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Unbinding sets gv to null until the view is created again.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
