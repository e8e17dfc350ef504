// Stand-in for the WheelPicker library's AddressPicker: a bottom dialog with province, city and
// (unless hidden) county columns over the Province/City/County beans (read by fastjson from the
// app's city.json); OK reports the chosen names, with "" for a hidden county.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends BottomPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    public static class Area {
        private String areaId;
        private String areaName;

        public Area() {
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<>();

        public Province() {
        }

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities == null ? new ArrayList<City>() : cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<>();

        public City() {
        }

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties == null ? new ArrayList<County>() : counties;
        }
    }

    public static class County extends Area {
        public County() {
        }
    }

    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private OnAddressPickListener onAddressPickListener;
    private NumberPicker provinceColumn;
    private NumberPicker cityColumn;
    private NumberPicker countyColumn;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    /** Hides the province column; the cities of the selected (by default the first) province show. */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** Hides the county column; the county passed to the listener is then "". */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Pre-selects the entries with these names; a name not found keeps the first entry. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = Math.max(0, indexOf(provinces, province));
        cityIndex = Math.max(0, indexOf(cities(), city));
        countyIndex = Math.max(0, indexOf(counties(), county));
        if (provinceColumn != null) {
            refreshColumns();
        }
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        provinceColumn = newColumn(row, 1);
        cityColumn = newColumn(row, 1);
        countyColumn = newColumn(row, 1);
        provinceColumn.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyColumn.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        refreshColumns();
        provinceColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                cityIndex = 0;
                countyIndex = 0;
                refreshColumns();
            }
        });
        cityColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                countyIndex = 0;
                refreshColumns();
            }
        });
        countyColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                countyIndex = newVal;
            }
        });
    }

    private void refreshColumns() {
        setValues(provinceColumn, names(provinces), provinceIndex);
        setValues(cityColumn, names(cities()), cityIndex);
        setValues(countyColumn, names(counties()), countyIndex);
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener == null) {
            return;
        }
        Province province = get(provinces, provinceIndex);
        City city = get(cities(), cityIndex);
        County county = hideCounty ? null : get(counties(), countyIndex);
        onAddressPickListener.onAddressPicked(name(province), name(city), name(county));
    }

    private List<City> cities() {
        Province p = get(provinces, provinceIndex);
        return p == null ? new ArrayList<City>() : p.getCities();
    }

    private List<County> counties() {
        City c = get(cities(), cityIndex);
        return c == null ? new ArrayList<County>() : c.getCounties();
    }

    private static <A extends Area> A get(List<A> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static String name(Area area) {
        return area == null || area.getAreaName() == null ? "" : area.getAreaName();
    }

    private static String[] names(List<? extends Area> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(list.get(i));
        }
        return names;
    }

    private static int indexOf(List<? extends Area> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (name(list.get(i)).equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
