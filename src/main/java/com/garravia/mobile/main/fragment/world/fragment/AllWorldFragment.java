/*
 * Shows a checkable list of either fixed region names or majors read from cached JSON, leaving out
 * entries the caller already chose, and tracks which rows the user picks. Callers configure it
 * through chained setters before the view is created. onCreateView builds the rows and wires a
 * click handler that toggles picks up to a limit and reports each change through the selectData
 * callback. The pick list lives on the fragment, not the view, so it survives a view rebuild.
 */
package com.garravia.mobile.main.fragment.world.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.utils.GsonUtils;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllWorldFragment extends Fragment {
    public static AllWorldFragment allWorldFragment;

    ListView lv;
    private CommonAdapter commonAdapter;
    /**
     * type 1 lists regions and type 2 lists majors; any other value leaves the list empty.
     * selectNum caps how many rows can be picked.
     */
    private int type, selectNum;
    /**
     * Returns a new fragment on every call rather than a shared one.
     */
    public static AllWorldFragment getInstance(int type) {
        return new AllWorldFragment(type);
    }

    /**
     * Receives the fragment's type and its live pick list after every pick or unpick that goes
     * through.
     */
    public interface selectData {
        void call(int type, List selectList);
    }

    private selectData selectData;
    /**
     * Holds the same map objects as the displayed rows, so the click handler and adapter can test
     * membership with contains.
     */
    private List<Map<String, String>> selectList = new ArrayList<>();
    /**
     * Entries chosen elsewhere, matched against regions by name and against majors by id; it must
     * be set before onCreateView to filter the rows.
     */
    private List<HashMap<String, String>> mySelectDatas = new ArrayList<>();

    public AllWorldFragment(int type) {
        this.type = type;
    }

    /**
     * Returns the field itself, so later clicks keep changing the list the caller holds.
     */
    public List getResultJson() {
        return selectList;
    }

    public AllWorldFragment setSelectData(selectData selectData) {
        this.selectData = selectData;
        return this;
    }

    public AllWorldFragment setSelectNum(int selectNum) {
        this.selectNum = selectNum;
        return this;
    }

    public AllWorldFragment setMySelectDatas(List<HashMap<String, String>> mySelectDatas) {
        this.mySelectDatas = mySelectDatas;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.world_all_layout, null);

        ButterKnife.bind(this, inflate);
        // Final because the click handler reads rows from it by position.
        final List<Map<String, String>> list = new ArrayList<>();

        if (type == 1) {
            String[] ct = {"北京市",
                    "上海市",
                    "广东省",
                    "安徽省",
                    "天津市",
                    "辽宁省",
                    "浙江省",
                    "江苏省",
                    "内蒙古",
                    "黑龙江省",
                    "吉林省",
                    "山西省",
                    "福建省",
                    "江西省",
                    "山东省",
                    "河南省",
                    "湖北省",
                    "湖南省",
                    "河北省",
                    "广西",
                    "海南省",
                    "重庆省",
                    "四川省",
                    "贵州省",
                    "云南省",
                    "西藏",
                    "陕西省",
                    "甘肃省",
                    "青海省",
                    "宁夏",
                    "新疆",
                    "香港",
                    "澳门",
                    "台湾省"};

            // skip provinces that are already selected
            for (int i = 0; i < ct.length; i++) {
                boolean c = false;
                for (Map<String, String> m : mySelectDatas) {
                    if (m.get("type").equals("ct") && m.get("name").equals(ct[i]))
                        c = true;
                }
                if (!c) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "ct");
                    map.put("name", ct[i]);
                    list.add(map);
                }
            }
        } else if (type == 2) {
            // Majors come from the JSON cached under "Major" in Hawk, with "" as the default when
            // nothing is stored; "" parses to null, and the page then lists no fields.
            String json = Hawk.get("Major", "").toString();
            Major major = GsonUtils.fromJson(json, Major.class);
            // A null parse result is replaced by an empty list, so the loop simply adds nothing.
            for (Major.DataBean s : major == null ? new ArrayList<Major.DataBean>() : major.getData()) {
                boolean c = false;
                for (Map<String, String> m : mySelectDatas) {
                    if (m.get("type").equals("mj") && m.get("id").equals(s.getId()))
                        c = true;
                }
                if (!c) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "mj");
                    map.put("name", s.getMajor_name());
                    map.put("id", s.getId());
                    list.add(map);
                }
            }
        }

        commonAdapter = new CommonAdapter<Map<String, String>>(getContext(), R.layout.simple_list_item_layout, list) {

            @Override
            public void convert(ViewHolder viewHolder, Map<String, String> s, int position) {
                viewHolder.setText(R.id.name, s.get("name"));
                // HashMap equality compares entries, so after a view rebuild the freshly built row
                // maps still match earlier picks. The icon is recomputed on every bind, so
                // recycled rows never keep a stale state.
                if (selectList.contains(s)) {
                    ((ImageView) viewHolder.getView(R.id.icon)).setImageResource(R.mipmap.icon_selected_lists);
                } else {
                    ((ImageView) viewHolder.getView(R.id.icon)).setImageResource(R.mipmap.icon_select_default);
                }
            }
        };
        lv.setAdapter(commonAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the clicked row's icon is changed directly; the adapter is not refreshed.
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                Map<String, String> map = list.get(position);
                // Unpicking is always allowed, but picking stops at the cap: with selectNum 3 and
                // three picks, the handler returns before changing the icon or notifying.
                if (selectList.contains(map)) {
                    icon.setImageResource(R.mipmap.icon_select_default);
                    selectList.remove(map);
                } else {
                    // selectNum == 0 means no limit
                    if (selectNum != 0 && selectNum <= selectList.size())
                        return;
                    icon.setImageResource(R.mipmap.icon_selected_lists);
                    selectList.add(map);
                }

                // A blocked pick has already returned, so the callback fires only after an actual
                // add or remove.
                if (selectData != null)
                    selectData.call(type, selectList);
            }
        });

        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the binding so lv is set to null once the view is gone.
        ButterKnife.unbind(this);

    }
}
