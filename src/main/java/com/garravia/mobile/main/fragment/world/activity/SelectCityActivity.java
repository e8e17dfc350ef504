/*
 * Shows a checkable list of the regions in cityArr, lets the user tick at most three, and returns
 * the ticked names to the caller as an activity result. onCreate binds the views, then init builds
 * one CheckData per array entry and gives that list to the list adapter. Each item click flips the
 * model flag and the row's checkbox together. upTitleTextListener then recounts the selections to
 * update the title and enable or disable the validation button. submit puts the selected names
 * into the "cityList" extra with RESULT_OK and finishes.
 */
package com.garravia.mobile.main.fragment.world.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Row model; isSelect is a boxed Boolean that is unboxed when counted and rendered, so it must
     * never be null; loadCityList creates every row with false.
     */
    public class CheckData {
        String cityName;//城市名
        Boolean isSelect;//是否被选中

        public CheckData(String cityName, Boolean isSelect) {
            this.cityName = cityName;
            this.isSelect = isSelect;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Boolean getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(Boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    // Views are bound by SelectCityActivity$$ViewBinder
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    ListView lvCity;
    List<CheckData> checkDataList;
    /**
     * The order of this array is the row order, and onItemClick indexes checkDataList by row
     * position.
     */
    String[] cityArr = {"北京市",
            "天津市",
            "河北省",
            "山西省",
            "内蒙古",
            "辽宁省",
            "吉林省",
            "黑龙江省",
            "上海市", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省",
            "河南省", "湖北省",
            "湖南省", "广东省",
            "广西",
            "海南省",
            "重庆省",
            "四川省",
            "贵州省",
            "云南省",
            "西藏",
            "陕西省",
            "甘肃省",
            "青海省", "宁夏", "新疆", "香港", "澳门", "台湾省"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        // Binding must come before init, which reads the title, txtSubmit and lvCity fields that
        // the binder sets.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        txtSubmit.setText("完成");
        title.setText("请选择城市最多3个");
        // The list is created before loadCityList fills it and before the adapter takes it.
        checkDataList = new ArrayList<>();
        loadCityList();
        // The adapter holds this same list, and convert reapplies each row's checked state from
        // the model, because a recycled row would otherwise keep the previous row's checkbox
        // state.
        lvCity.setAdapter(new CommonAdapter<CheckData>(getApplicationContext(), R.layout.lv_city_item, checkDataList) {
            @Override
            public void convert(ViewHolder holder, CheckData checkData, int position) {
                TextView cityName = holder.getView(R.id.city_name);
                CheckBox checkBox = holder.getView(R.id.check_cty);
                cityName.setText(checkData.getCityName());
                checkBox.setChecked(checkData.getIsSelect());
            }

        });
        lvCity.setOnItemClickListener(this);

    }

    //加载城市列表
    void loadCityList() {
        for (int i = 0; i < cityArr.length; i++) {
            checkDataList.add(new CheckData(cityArr[i], false));
        }
    }

    //设置Title
    public void setTitleText(String string) {
        title.setText(string);
    }

    //更新Title中文字
    public void upTitleTextListener() {
        // For example, two selected gives full opacity, the title "已选择城市（2/3)" and a clickable
        // button; zero gives half opacity and a button that cannot be clicked.
        int listSize = getSelPFListSize();//获取已选数量
        if (listSize == 0) {
            txtSubmit.setAlpha((float) 0.5);
            setTitleText("请选择帖子城市范围");
            btnValidation.setClickable(false);
        } else {
            txtSubmit.setAlpha((float) 1);
            setTitleText("已选择城市（" + listSize + "/3)");
            btnValidation.setClickable(true);
        }
    }

    //获取已选数量
    public int getSelPFListSize() {

        int i = 0;

        // Scans the whole list each time rather than keeping a running count.
        for (CheckData checkData : checkDataList) {
            if (checkData.getIsSelect())
                i++;
        }

        return i;
    }

    public void onClick(View view) {
        // Both ids are the ones the view binder attaches this method to.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                submit();
                break;
        }
    }

    //完成提交
    private void submit() {
        // Names are collected in list order, not in the order they were ticked, and collection
        // stops at three; ticking 上海市 and then 北京市 returns ["北京市", "上海市"].
        ArrayList<String> cilyList = new ArrayList<>();
        for (CheckData checkData : checkDataList) {
            if (checkData.getIsSelect()) {
                cilyList.add(checkData.getCityName());
                if (cilyList.size() == 3) {
                    break;
                }
            }
        }
        Intent i = new Intent();
        i.putStringArrayListExtra("cityList", cilyList);
        this.setResult(RESULT_OK, i);
        finish();
    }

    //城市列表点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag of the clicked row is the adapter library's ViewHolder, which gives direct
        // access to its checkbox.
        ViewHolder holder = (ViewHolder) view.getTag();
        CheckBox checkBox = holder.getView(R.id.check_cty);
        // The count is taken before this click changes anything.
        int saveSize = getSelPFListSize();
        if (checkDataList.get(position).getIsSelect()) {
            // Only the branch below sets a flag to true, and it stops at three, so the count never
            // reaches four and deselecting always proceeds.
            if (saveSize >= 4) {
                return;
            }
            checkDataList.get(position).setIsSelect(false);
            // The checkbox is toggled directly so the visible row matches the model without
            // refreshing the whole list.
            checkBox.toggle();

        } else {
            // With three already selected, tapping an unselected row returns here, so nothing
            // changes and the title is not updated.
            if (saveSize >= 3) {
                return;
            }
            checkDataList.get(position).setIsSelect(true);
            checkBox.toggle();

        }
        upTitleTextListener();
    }
}
