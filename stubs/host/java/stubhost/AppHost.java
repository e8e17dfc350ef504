// Host program for the app: Robolectric stands in for an Android device here. It starts the backend
// replacement (stubs/server) on a loopback port, points the app at it (api.server), launches the
// manifest's launcher activity and walks the start chain as a user would, printing each screen.
// Run: mvn -q test -Dtest=AppHost   (see README "Start")
package stubhost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Server;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private Server server;

    @Test
    public void run() throws Exception {
        server = Server.start(0);
        System.setProperty("api.server", server.baseUrl());
        String phone = System.getProperty("phone", "13800138000");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        Intent next = launcher;
        for (int step = 0; next != null && step < 12; step++) {
            Activity a = open(next);
            String screen = a.getClass().getSimpleName();
            if (screen.equals("GuideActivity")) {
                ViewPager pager = a.findViewById(R.id.vp);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                idle();
                say("  (swiped to the last guide page and tapped it)");
                ((ViewGroup) pager.getChildAt(pager.getChildCount() - 1)).findViewById(R.id.img).performClick();
            } else if (screen.equals("LoginActivity")) {
                ((TextView) a.findViewById(R.id.account)).setText(phone);
                a.findViewById(R.id.get_code_txt).performClick();
                String code = waitFor(() -> server.store().smsCode(phone));
                say("  (typed " + phone + ", asked for a code, read it from the server log: " + code + ", logged in)");
                ((TextView) a.findViewById(R.id.password)).setText(code);
                a.findViewById(R.id.btn_login).performClick();
            } else if (screen.equals("ChoiceIdentityActivity")) {
                say("  (chose 普通用户)");
                a.findViewById(R.id.identity_user).performClick();
            } else if (screen.equals("UserEditActivity")) {
                ((TextView) a.findViewById(R.id.username_edt)).setText("张三");
                a.findViewById(R.id.txt_city_user).performClick();
                idle();
                Dialog picker = ShadowDialog.getLatestDialog();
                clickText(picker.getWindow().getDecorView(), "确定");
                say("  (typed the name 张三, picked a city: " + ((TextView) a.findViewById(R.id.txt_city_user)).getText()
                        + ", saved)");
                a.findViewById(R.id.txt_user_submit).performClick();
            } else if (screen.equals("MainActivity")) {
                say("== the main screen is up; done");
                break;
            }
            final Activity current = a;
            next = waitFor(() -> {
                Intent i = shadowOf(current).getNextStartedActivity();
                if (i != null && i.getComponent() == null) {
                    say("  (the screen asked the system for: " + i.getAction() + ")");
                    return null;
                }
                return i;
            });
        }
        server.stop();
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        Thread.sleep(300);
        idle();
        say("== " + a.getClass().getSimpleName());
        StringBuilder shown = new StringBuilder();
        texts(a.getWindow().getDecorView(), shown);
        say("   shows: " + (shown.length() > 0 ? shown : "(pictures only, no text)"));
        return a;
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.toString().trim().length() > 0) {
                out.append('[').append(t.toString().trim().replace('\n', ' ')).append("] ");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private interface Source<T> {
        T get() throws Exception;
    }

    private static <T> T waitFor(Source<T> source) throws Exception {
        for (int i = 0; i < 1500; i++) {
            idle();
            T t = source.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
