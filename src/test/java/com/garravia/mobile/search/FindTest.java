/*
 * Robolectric tests of the find tab and keyword search, run against a stub backend whose Store
 * records each test seeds first. Each test starts MainActivity, opens IndexSearchFragment, and
 * drives the filter views and wheel pickers from Steps. It then polls the list with awaitTime
 * until the row names match, and checks the Intent that a tapped row or the Enter key starts. The
 * keyword test also follows the search history that Hawk keeps under "history_search", from an
 * empty screen to its clearing.
 */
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
import com.garravia.mobile.main.search.activity.KeywordSearchActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FindTest extends Steps {

    /**
     * Builds a role "1" user through Steps.user and sets the fields the filters and fee sort read.
     * majors is a comma-separated list of field codes. The user is returned so tests can read its
     * id, tel or law later.
     */
    private Store.User lawyer(String name, String province, String city, String majors, long directPrice) {
        Store.User u = user("1");
        u.uname = name;
        u.province = province;
        u.city = city;
        u.specialty = majors;
        u.directPrice = directPrice;
        return u;
    }

    /** The find tab filtered by city and field, sorted by call fee, then a lawyer and a firm opened. */
    @Test
    public void findLawyersByCityAndFieldSortedByFee() {
        loginAs("5");
        // Four lawyers share one city so the field filter and fee sort can be told apart. 甲 "7,2",
        // 乙 "7" and 丙 "3,7" include code 7, and 丁 "3" does not, so picking 知识产权 is expected to
        // leave exactly 甲, 乙 and 丙.
        Store.User cheap = lawyer("青律甲", "青海省", "西宁市", "7,2", 100);
        Store.User dear = lawyer("青律乙", "青海省", "西宁市", "7", 900);
        Store.User mid = lawyer("青律丙", "青海省", "西宁市", "3,7", 500);
        lawyer("青律丁", "青海省", "西宁市", "3", 700);
        // This lawyer is in another province, so the 西宁市 filter must drop him.
        lawyer("青律戊", "甘肃省", "兰州市", "7", 800);
        // Passing dear.tel ties that lawyer to the firm, and the last check expects the firm row's
        // lid to equal dear.law.
        store().createFirm("西宁青法律师事务所", dear.tel).city = "西宁市";
        store().createFirm("兰州金城律师事务所").city = "兰州市";

        MainActivity m = start(MainActivity.class, new Intent());
        await(() -> Hawk.get("Major") != null);         // the main screen caches the fields the find tab reads
        click(m, R.id.SearchView);
        IndexSearchFragment f = fragment(m, IndexSearchFragment.class);
        View v = f.getView();
        ListView lv = (ListView) v.findViewById(R.id.lv);
        TextView sums = (TextView) v.findViewById(R.id.sums);
        // Waits for the first unfiltered page to load before any filter is tapped.
        awaitTime(() -> sums.getText().toString().startsWith("共"));

        v.findViewById(R.id.ct_view).performClick();
        pick("青海省", "西宁市");
        // Compared as sets because the order is not fixed until a fee sort is chosen.
        awaitTime(() -> new HashSet<>(rows(lv, R.id.name)).equals(new HashSet<>(Arrays.asList("青律甲", "青律乙", "青律丙", "青律丁"))));
        v.findViewById(R.id.mj_view).performClick();
        pick("知识产权");
        awaitTime(() -> new HashSet<>(rows(lv, R.id.name)).equals(new HashSet<>(Arrays.asList("青律甲", "青律乙", "青律丙"))));
        // The first tap sorts by fee from high to low: 900, 500, 100 gives 乙, 丙, 甲.
        v.findViewById(R.id.sf_view).performClick();
        awaitTime(() -> rows(lv, R.id.name).equals(Arrays.asList("青律乙", "青律丙", "青律甲")));
        assertEquals("共有3位成员", sums.getText().toString());
        // A second tap reverses the order: 100, 500, 900 gives 甲, 丙, 乙.
        v.findViewById(R.id.sf_view).performClick();
        awaitTime(() -> rows(lv, R.id.name).equals(Arrays.asList("青律甲", "青律丙", "青律乙")));

        // In ascending order, row 1 is 丙, so the profile Intent must carry mid's id as accid.
        tapRow(lv, 1);
        Intent i = next(m);
        assertEquals(NewOtherProfileActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(mid.id), i.getStringExtra("accid"));

        v.findViewById(R.id.id_view).performClick();
        pick("律所");
        // Right after switching to firms, the 兰州 firm is listed, so the earlier city choice is not
        // applied to the firm list until it is picked again.
        awaitTime(() -> rows(lv, R.id.name).contains("兰州金城律师事务所"));
        v.findViewById(R.id.ct_view).performClick();
        pick("青海省", "西宁市");
        awaitTime(() -> rows(lv, R.id.name).equals(Arrays.asList("西宁青法律师事务所")));
        tapRow(lv, 0);
        i = next(m);
        assertEquals(LawDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(String.valueOf(dear.law), String.valueOf(i.getExtras().get("lid")));
    }

    /**
     * Sends a whole press, ACTION_DOWN then ACTION_UP, so a listener that acts on either phase
     * sees Enter.
     */
    private static void enter(View v) {
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Enter on the find tab opens the keyword search; its searches are kept as history. */
    @Test
    public void keywordSearchWithHistory() {
        String tel = loginAs("5");
        // Taking the phone's tail from index 7 gives a keyword that other seeded names do not
        // contain.
        String key = "栾" + tel.substring(7);
        Store.User hit = user("1");
        hit.uname = key + "律师";
        // A role "2" user whose company matches the keyword. The lawyer search is expected not to
        // list it, so only key + 律师 appears.
        user("2").company = key + "科技";
        store().createFirm(key + "律师事务所");

        MainActivity m = start(MainActivity.class, new Intent());
        await(() -> Hawk.get("Major") != null);         // the main screen caches the fields the find tab reads
        click(m, R.id.SearchView);
        View v = fragment(m, IndexSearchFragment.class).getView();
        EditText et = (EditText) v.findViewById(R.id.et_search);
        // Drops the screens started so far, so next() below reports only what Enter starts.
        forgetStarted(m);
        // Blank text must start nothing, as the assertNull below checks.
        et.setText("  ");
        enter(et);
        assertNull(next(m));
        et.setText(key);
        enter(et);
        Intent i = next(m);
        assertEquals(KeywordSearchActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("role"));
        assertEquals(key, i.getStringExtra("keyword"));

        KeywordSearchActivity k = start(KeywordSearchActivity.class, i);
        // No search has been made yet, so the empty-history view shows.
        assertEquals(View.VISIBLE, k.findViewById(R.id.hisnone).getVisibility());
        type(k, R.id.aks_search, key);
        enter(k.findViewById(R.id.aks_search));
        ListView lv = (ListView) k.findViewById(R.id.lv);
        awaitTime(() -> rows(lv, R.id.name).equals(Arrays.asList(key + "律师")));
        assertEquals("共找到1个结果", text(k, R.id.sums));
        tapRow(lv, 0);
        assertEquals(String.valueOf(hit.id), next(k).getStringExtra("accid"));

        // Role "4" with an empty keyword opens the screen on its history. Tapping the saved
        // keyword there lists only the firm, not the lawyer.
        KeywordSearchActivity again = start(KeywordSearchActivity.class,
                new Intent().putExtra("role", "4").putExtra("keyword", ""));
        clickText(again.findViewById(R.id.flowlayout), key);
        ListView firms = (ListView) again.findViewById(R.id.lv);
        awaitTime(() -> rows(firms, R.id.name).equals(Arrays.asList(key + "律师事务所")));
        // Deleting asks for confirmation first. Only after 确定 is the empty view shown again and
        // the Hawk entry gone.
        click(again, R.id.deletehis);
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(View.VISIBLE, again.findViewById(R.id.hisnone).getVisibility());
        assertNull(Hawk.get("history_search"));
    }
}
