package com.garravia.mobile.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.IndexSearchFragment;
import com.garravia.mobile.main.search.activity.LawDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

public class FindTest extends Steps {

    private Store.User lawyer(String name, String province, String city, String majors, long directPrice) {
        Store.User u = user("1");
        u.uname = name;
        u.province = province;
        u.city = city;
        u.specialty = majors;
        u.directPrice = directPrice;
        return u;
    }

    /** J77: the find tab filtered by city and field, sorted by call fee, then a lawyer and a firm opened. */
    @Test
    public void findLawyersByCityAndFieldSortedByFee() {
        loginAs("5");
        Store.User cheap = lawyer("青律甲", "青海省", "西宁市", "7,2", 100);
        Store.User dear = lawyer("青律乙", "青海省", "西宁市", "7", 900);
        Store.User mid = lawyer("青律丙", "青海省", "西宁市", "3,7", 500);
        lawyer("青律丁", "青海省", "西宁市", "3", 700);
        lawyer("青律戊", "甘肃省", "兰州市", "7", 800);
        store().createFirm("西宁青法律师事务所", dear.tel).city = "西宁市";

        MainActivity m = start(MainActivity.class, new Intent());
        click(m, R.id.SearchView);
        IndexSearchFragment f = fragment(m, IndexSearchFragment.class);
        View v = f.getView();
        ListView lv = (ListView) v.findViewById(R.id.lv);
        TextView sums = (TextView) v.findViewById(R.id.sums);
        awaitTime(() -> sums.getText().toString().startsWith("共"));

        v.findViewById(R.id.ct_view).performClick();
        pick("青海省", "西宁市");
        v.findViewById(R.id.mj_view).performClick();
        pick("知识产权");
        awaitTime(() -> rows(lv, R.id.name).size() == 3);
        v.findViewById(R.id.sf_view).performClick();
        awaitTime(() -> rows(lv, R.id.name).equals(Arrays.asList("青律乙", "青律丙", "青律甲")));
        assertEquals("共有3位成员", sums.getText().toString());
        v.findViewById(R.id.sf_view).performClick();
        awaitTime(() -> rows(lv, R.id.name).equals(Arrays.asList("青律甲", "青律丙", "青律乙")));

        tapRow(lv, 1);
        Intent i = next(m);
        assertEquals(NewOtherProfileActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(mid.id), i.getStringExtra("accid"));

        v.findViewById(R.id.id_view).performClick();
        pick("律所");
        v.findViewById(R.id.ct_view).performClick();
        pick("青海省", "西宁市");
        awaitTime(() -> rows(lv, R.id.name).equals(Arrays.asList("西宁青法律师事务所")));
        tapRow(lv, 0);
        i = next(m);
        assertEquals(LawDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(dear.law), String.valueOf(i.getExtras().get("lid")));
    }
}
