package com.garravia.mobile.utils.view.wheel;

public interface OnCityWheelSelectListener {
    /**
     * The names chosen in the province, city and district columns. A column that is not shown
     * gives "". In the mode with "全部" entries, "全部" stands for "any".
     */
    void confirm(String province, String city, String district);
}
