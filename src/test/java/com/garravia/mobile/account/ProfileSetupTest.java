/*
 * Walks a user through setting up a profile after logging in: choosing an identity, filling in the
 * lawyer or ordinary user form, finding or creating a law firm, and picking majors. Sub-screens
 * started for a result are run through forResult, which hands the picked firm or majors back to
 * the details form. Date and city pickers are confirmed with their default choice. Each test then
 * checks the fields the backend's Store.User or Store.Firm holds, and the role and majors the app
 * keeps in Hawk. Firm names end in the test's fresh phone number, so firms left by earlier tests
 * on the shared server never match.
 */
package com.garravia.mobile.account;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.login.ChoiceIdentityActivity;
import com.garravia.mobile.main.activity.login.CreateLawFirmActivity;
import com.garravia.mobile.main.activity.login.EditDetailsActivity;
import com.garravia.mobile.main.activity.login.SearchLawFirmActivity;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.activity.login.UserEditActivity;
import com.garravia.mobile.main.activity.login.bean.LawFirm;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity choice, details, find a firm, create a firm, majors. */
public class ProfileSetupTest extends AccountTestBase {

    /**
     * Linear scan of the store's firms by exact name; null when none has it.
     */
    private static Store.Firm firmNamed(Store s, String name) {
        for (Store.Firm f : s.firms.values()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static ListView firmList(SearchLawFirmActivity s) {
        // The search list has footer rows after the firm rows, so callers subtract
        // getFooterViewsCount when counting firms.
        return s.findViewById(R.id.lv_search_law_firm);
    }

    /**
     * Starts a search as the keyboard's search key would; the screen reads the box that has focus.
     */
    private static void search(SearchLawFirmActivity s, String keyword) {
        // as a user would, waits until the list shown before has loaded
        await(() -> !((SwipeRefreshLayout) s.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        EditText et = s.findViewById(R.id.et_search);
        et.requestFocus();
        // Without this, the activity's shadow reports no focused view when the editor action runs.
        shadowOf(s).setCurrentFocus(et); // the shadow does not follow the window's focus
        et.setText(keyword);
        // Firing IME_ACTION_SEARCH triggers the screen's editor-action handling; nothing waits for
        // the results here.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Position of the firm with this name in the search list, once the list shows it. */
    private static int rowOf(SearchLawFirmActivity s, String name) {
        ListView lv = firmList(s);
        // One-element array so the lambda can pass the found position out; await fails the test if
        // the name never shows up, so -1 is never returned.
        int[] pos = {-1};
        await(() -> {
            // Only the firm rows are checked; the footer positions hold no LawFirm.DataBean.
            for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
                if (name.equals(((LawFirm.DataBean) lv.getAdapter().getItem(i)).getLaw_name())) {
                    pos[0] = i;
                    return true;
                }
            }
            return false;
        });
        return pos[0];
    }

    @Test
    public void choiceOfIdentityOpensTheMatchingForm() {
        logIn("4");
        ChoiceIdentityActivity c = start(ChoiceIdentityActivity.class, new Intent());
        // Each identity button opens the details form with its own "type" extra: lawyer gives 1,
        // counsel gives 2, scholar gives 3. The fourth button opens the user form instead.
        int[][] cases = {{R.id.identity_lawyer, 1}, {R.id.identity_counsel, 2}, {R.id.identity_scholar, 3}};
        for (int[] k : cases) {
            click(c, k[0]);
            assertEquals(k[1], nextOf(c, EditDetailsActivity.class).getIntExtra("type", 0));
        }
        click(c, R.id.identity_user);
        nextOf(c, UserEditActivity.class);
    }

    @Test
    public void lawyerCompletesDetailsAndEntersMain() {
        String tel = logIn("4");
        String firm = "明理律师事务所" + tel;
        // The firm has to exist on the backend before the search screen can list it for picking.
        createFirm(firm, "01088886666");
        awaitToast("添加律所成功");
        ChoiceIdentityActivity c = start(ChoiceIdentityActivity.class, new Intent());
        click(c, R.id.identity_lawyer);
        EditDetailsActivity e = start(EditDetailsActivity.class, nextOf(c, EditDetailsActivity.class));

        type(e, R.id.ls_edit, "李明");
        click(e, R.id.txt_lvshi_submit);
        // A name alone is not enough; the form refuses to submit without the other required
        // fields.
        awaitToast("请完善必填的信息");

        click(e, R.id.txt_law_lvshi);
        forResult(e, SearchLawFirmActivity.class, s -> clickRow(firmList(s), rowOf(s, firm)));
        assertEquals(firm, text(e, R.id.txt_law_lvshi));
        click(e, R.id.txt_major_lvshi);
        forResult(e, SelectMajorActivity.class, s -> {
            ListView lv = s.findViewById(R.id.lv_major);
            // The major list is loaded from the backend, so the rows are only clicked once all 12
            // are there.
            await(() -> lv.getAdapter().getCount() == 12);
            // Rows 1 and 2 carry ids "2" and "3", which gives the specialty "2,3" and these two
            // names in the form.
            clickRow(lv, 1);
            clickRow(lv, 2);
            click(s, R.id.btn_validation);
        });
        assertEquals("刑事辩护,婚姻家庭", text(e, R.id.txt_major_lvshi));
        click(e, R.id.txt_city_lvshi);
        // The default city confirmed here is stored as province 北京市.
        tapInDialog("确定");
        click(e, R.id.txt_time_lvshi);
        // The default of the time picker is stored as one year.
        tapInDialog("确定");
        type(e, R.id.txt_number_lvshi, "11101201810123456");
        // Prices are stored in hundredths: "500.555" gives 50055, so the third decimal does not
        // round the cents up, and "300" gives 30000.
        type(e, R.id.txt_price_lvshi, "500.555");
        type(e, R.id.edit_price_hour_lvshi, "300");
        type(e, R.id.txt_email_lvshi, "lm@example.com");
        click(e, R.id.txt_lvshi_submit);

        // The User object is fetched before submitting; the backend updates it in place, so the
        // assertions below see the submitted values.
        Store.User u = store().userByTel(tel);
        awaitNext(e, MainActivity.class);
        // Submitting the lawyer form turns the user's role from "4" into "1".
        assertEquals("1", u.role);
        assertEquals("李明", u.uname);
        assertEquals(firmNamed(store(), firm).id, u.law);
        assertEquals("2,3", u.specialty);
        assertEquals("北京市", u.province);
        assertEquals(1, u.years);
        assertEquals("11101201810123456", u.lawyerNum);
        assertEquals(50055, u.casePrice);
        assertEquals(30000, u.price);
        assertEquals("lm@example.com", u.email);
        assertEquals("1", Hawk.get("myRole"));
        assertNotNull(Hawk.get("Major"));
        // "myMajors" is written later than "Major", so the test waits for it rather than reading
        // it at once.
        await(() -> Hawk.get("myMajors") != null);
        List<Map<String, String>> mine = new Gson().fromJson(Hawk.<String>get("myMajors"),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        List<String> majorIds = new ArrayList<>();
        for (Map<String, String> m : mine) {
            // Only entries of type "mj" are majors; any other entries in the saved list are
            // skipped.
            if ("mj".equals(m.get("type"))) {
                majorIds.add(m.get("id"));
            }
        }
        assertEquals(Arrays.asList("2", "3"), majorIds);
    }

    @Test
    public void ordinaryUserCompletesDetails() {
        String tel = logIn("4");
        ChoiceIdentityActivity c = start(ChoiceIdentityActivity.class, new Intent());
        click(c, R.id.identity_user);
        UserEditActivity u = start(UserEditActivity.class, nextOf(c, UserEditActivity.class));
        // The form is refused both when empty and when only the name is filled; the city is also
        // required.
        click(u, R.id.txt_user_submit);
        awaitToast("请完善必填的信息");
        type(u, R.id.username_edt, "王小二");
        click(u, R.id.txt_user_submit);
        awaitToast("请完善必填的信息");
        click(u, R.id.txt_city_user);
        tapInDialog("确定");
        type(u, R.id.txt_email, "wxe@example.com");
        click(u, R.id.txt_user_submit);
        awaitNext(u, MainActivity.class);
        Store.User me = store().userByTel(tel);
        // Submitting the ordinary user form sets the role to "5", both on the backend and in Hawk.
        assertEquals("5", me.role);
        assertEquals("王小二", me.uname);
        assertEquals("北京市", me.city);
        assertEquals("wxe@example.com", me.email);
        assertEquals("5", Hawk.get("myRole"));
    }

    @Test
    public void firmSearchByKeywordPicksOne() {
        String tel = logIn("4");
        String a = "甲乙律所" + tel;
        String b = "丙丁律所" + tel;
        createFirm(a, "01011112222");
        awaitToast("添加律所成功");
        createFirm(b, "01033334444");
        awaitToast("添加律所成功");
        EditDetailsActivity e = start(EditDetailsActivity.class, new Intent().putExtra("type", 1));
        click(e, R.id.txt_law_lvshi);
        forResult(e, SearchLawFirmActivity.class, s -> {
            // The full name of b matches just one firm, so the list comes down to a single row.
            search(s, "丙丁律所" + tel);
            await(() -> firmList(s).getAdapter().getCount() - firmList(s).getFooterViewsCount() == 1);
            assertEquals(0, rowOf(s, b));
            // A name that matches nothing leaves the list with no firm rows and shows a toast.
            search(s, "无此律所" + tel);
            awaitToast("没有搜索到您的律所哦");
            assertEquals(0, firmList(s).getAdapter().getCount() - firmList(s).getFooterViewsCount());
            // Both firm names end in tel, so this search lists a and b, and b is picked by name,
            // not by position.
            search(s, tel);
            clickRow(firmList(s), rowOf(s, b));
            // The firm picked goes back as the Parcelable "lawfirm", carrying the store's id for
            // that firm.
            LawFirm.DataBean picked = shadowOf(s).getResultIntent().getParcelableExtra("lawfirm");
            assertEquals(firmNamed(store(), b).id, picked.getId());
        });
        assertEquals(b, text(e, R.id.txt_law_lvshi));
    }

    @Test
    public void firmCreationFromSearch() {
        String tel = logIn("4");
        SearchLawFirmActivity s = start(SearchLawFirmActivity.class, new Intent());
        click(s, R.id.btn_validation);
        CreateLawFirmActivity c = start(CreateLawFirmActivity.class, nextOf(s, CreateLawFirmActivity.class));
        type(c, R.id.law_name, "新建律所" + tel);
        type(c, R.id.law_phone, "02155556666");
        // Without a location the form is refused, and nothing is sent.
        click(c, R.id.btn_validation);
        awaitToast("请检查信息是否填写完善");
        click(c, R.id.law_location);
        tapInDialog("确定");
        click(c, R.id.btn_validation);
        awaitToast("添加律所成功");
        assertTrue(c.isFinishing());
        Store.Firm f = firmNamed(store(), "新建律所" + tel);
        assertEquals("02155556666", f.phone);
        // The default picked location is stored as province and city joined by a comma.
        assertEquals("北京市,北京市", f.address);
        // The creator of the firm becomes its admin.
        assertEquals(store().userByTel(tel).id, f.admin);

        CreateLawFirmActivity again = createFirm("新建律所" + tel, "02100000000");
        awaitToast("律所已存在");
        // A firm name that already exists is refused, and the form stays open.
        assertFalse(again.isFinishing());
        // The store no longer accepts the token the app still holds, so the next create is refused
        // for lack of rights.
        store().userByTel(tel).token = "expired";
        createFirm("另一律所" + tel, "02100000000");
        awaitToast("没有权限");
    }

    @Test
    public void offlineFormsSendNothing() {
        // Every screen below now sees no network; each step clears the toasts, so that awaitToast
        // cannot match the toast left by the step before.
        offline();
        EditDetailsActivity e = start(EditDetailsActivity.class, new Intent().putExtra("type", 2));
        click(e, R.id.txt_fawu_submit);
        awaitToast("请检查网络连接哦");
        ShadowToast.reset();
        UserEditActivity u = start(UserEditActivity.class, new Intent());
        click(u, R.id.txt_user_submit);
        awaitToast("请检查网络连接哦");
        ShadowToast.reset();
        SelectMajorActivity m = start(SelectMajorActivity.class, new Intent());
        awaitToast("请检查网络连接哦");
        // With no network the major list is never filled.
        assertEquals(0, ((ListView) m.findViewById(R.id.lv_major)).getAdapter().getCount());
        ShadowToast.reset();
        CreateLawFirmActivity c = start(CreateLawFirmActivity.class, new Intent());
        // The create-firm screen warns about the network already when it opens, before any tap.
        awaitToast("请检查网络连接哦");
        ShadowToast.reset();
        type(c, R.id.law_name, "断网律所");
        click(c, R.id.btn_validation);
        awaitToast("请检查网络连接哦");
        assertFalse(c.isFinishing());
        // The firm typed while offline never reaches the store.
        assertNull(firmNamed(store(), "断网律所"));
        SearchLawFirmActivity s = start(SearchLawFirmActivity.class, new Intent());
        search(s, "律所");
        // The search screen uses its own wording for the network warning.
        awaitToast("请检查网络环境");
    }

    @Test
    public void majorPickIsCappedAndCounted() {
        logIn("1");
        SelectMajorActivity s = start(SelectMajorActivity.class, new Intent());
        ListView lv = s.findViewById(R.id.lv_major);
        await(() -> lv.getAdapter().getCount() == 12);
        // Confirming stays impossible while no major is chosen.
        assertFalse(s.findViewById(R.id.btn_validation).isClickable());
        for (int i = 0; i < 4; i++) {
            clickRow(lv, i);
        }
        // The fourth tap is refused, because at most three majors can be picked.
        assertEquals("已选择专业领域（3/3)", text(s, R.id.title));
        // Tapping row 0 again unpicks it, which frees a slot for row 5.
        clickRow(lv, 0);
        clickRow(lv, 5);
        assertEquals("已选择专业领域（3/3)", text(s, R.id.title));
        assertTrue(s.findViewById(R.id.btn_validation).isClickable());
        click(s, R.id.btn_validation);
        ArrayList<Major.DataBean> picked = shadowOf(s).getResultIntent().getParcelableArrayListExtra("majorList");
        assertEquals(3, picked.size());
        // Picks are returned in list order: rows 1, 2 and 5 give ids "2", "3" and "6".
        assertEquals("2", picked.get(0).getId());
        assertEquals("3", picked.get(1).getId());
        assertEquals("6", picked.get(2).getId());
    }
}
