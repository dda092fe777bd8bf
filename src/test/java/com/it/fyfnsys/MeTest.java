/*
 * Drives the me tab of MainActivity, the profile screen it opens and the rank screen against the
 * stub server held by AppTestBase. Each test logs in a fresh phone number, seeds the server
 * through its helper calls and builds the activity with Robolectric. It then polls with waitUntil,
 * because the screens fill in from server replies rather than at once. Taps go through click, and
 * each started screen is either checked with assertStarted or entered with next. The private
 * helpers type into dialogs, search a view tree and read the address that a Glide request was
 * given.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.it.fyfnsys.activity.AboutActivity;
import com.it.fyfnsys.activity.AddressActivity;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.OrderActivity;
import com.it.fyfnsys.activity.RankActivity;
import com.it.fyfnsys.activity.ServerActivity;
import com.it.fyfnsys.activity.SpreadActivity;
import com.it.fyfnsys.activity.UserCenterActivity;
import com.it.fyfnsys.fragment.CenterFragment;
import com.lwkandroid.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The me tab, the profile screen and the rank header. */
public class MeTest extends AppTestBase {

    /**
     * Checks that the tab's counters, gold, name, invitation code and avatar come from the server,
     * and that each entry starts the expected screen.
     */
    @Test
    public void meTabShowsProfileCountersAndGoldAndOpensEveryEntry() {
        String phone = "13800002101";
        login(phone);
        // Worked count: one order is moved to status 1, two to 2, three to 3 and four to 6, so the
        // four counters below must read 1, 2, 3 and 4 if each status feeds its own counter.
        placeOrders(phone, 1, 2, 2, 3, 3, 3, 6, 6, 6, 6);
        server.addPoints(phone, 4321);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, R.id.tab_c, CenterFragment.class);
        // The gold is awaited first because addPoints set it just above; the other fields are then
        // read from the same loaded tab.
        waitUntil("the gold", () -> "4321".equals(text(tab, R.id.tv_gold)));
        assertEquals("用户2101", text(tab, R.id.tv_name));
        assertEquals("推广码：" + server.invitationCodeOf(phone), text(tab, R.id.tv_code));
        assertEquals("1", text(tab, R.id.tv_pay));
        assertEquals("2", text(tab, R.id.tv_send));
        assertEquals("3", text(tab, R.id.tv_receiver));
        assertEquals("4", text(tab, R.id.tv_eval));
        ImageView avatar = tab.findViewById(R.id.iv_avatar);
        // The drawable is awaited so that a Glide request exists before its model is read.
        waitUntil("the avatar", () -> avatar.getDrawable() != null);
        assertEquals(server.url() + "/files/avatar.png", glideModel(avatar));

        // The array index is the orderType the tapped entry must send: tv_all gives 0, ll_pay 1,
        // and so on up to ll_eval with 4.
        int[] orderEntries = {R.id.tv_all, R.id.ll_pay, R.id.ll_send, R.id.ll_receive, R.id.ll_eval};
        for (int type = 0; type < orderEntries.length; type++) {
            click(tab.findViewById(orderEntries[type]));
            assertEquals(type, assertStarted(main, OrderActivity.class).getIntExtra("orderType", -1));
        }
        click(tab.findViewById(R.id.ll_address));
        assertStarted(main, AddressActivity.class);
        click(tab.findViewById(R.id.ll_spread));
        assertStarted(main, SpreadActivity.class);
        click(tab.findViewById(R.id.ll_rank));
        assertStarted(main, RankActivity.class);
        click(tab.findViewById(R.id.ll_service));
        assertStarted(main, ServerActivity.class);
        click(tab.findViewById(R.id.ll_about));
        assertStarted(main, AboutActivity.class);
        click(tab.findViewById(R.id.ll_user));
        assertStarted(main, UserCenterActivity.class);

        // The active icon opens a reward dialog that shows 10 gold; its confirm button leads to
        // the service screen, as ll_service does.
        click(tab.findViewById(R.id.iv_active));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("10金币", text(reward.findViewById(R.id.ll_layout), R.id.tv_gold));
        click(reward.findViewById(R.id.tv_ok));
        assertStarted(main, ServerActivity.class);
    }

    /**
     * Each edit must show on the profile screen and on the tab at once, and must also survive into
     * a fresh MainActivity, which shows that the server stored it.
     */
    @Test
    public void profileChangesReachTheMeTabAndAreKeptByTheServer() throws IOException {
        String phone = "13800002201";
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, R.id.tab_c, CenterFragment.class);
        waitUntil("my profile", () -> "用户2201".equals(text(tab, R.id.tv_name)));
        click(tab.findViewById(R.id.ll_user));
        UserCenterActivity profile = next(main, UserCenterActivity.class);
        View screen = profile.getWindow().getDecorView();
        assertEquals("用户2201", text(screen, R.id.tv_nickname));
        assertEquals(phone, text(screen, R.id.tv_phone));
        assertEquals(server.invitationCodeOf(phone), text(screen, R.id.tv_spread));
        assertEquals("男", text(screen, R.id.tv_sex));

        // The spaced input comes back as 小禾 without the spaces, as the asserts that follow
        // require.
        enter(profile, R.id.ll_nickname, R.id.et_nick, " 小禾 ");
        waitUntil("the new name", () -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小禾", text(screen, R.id.tv_nickname));
        assertEquals("小禾", text(tab, R.id.tv_name));

        click(profile.findViewById(R.id.ll_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        waitUntil("the new sex", () -> "性别修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", text(screen, R.id.tv_sex));

        enter(profile, R.id.ll_sign, R.id.et_sign, "天天向上");
        waitUntil("the new signature", () -> "签名修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("天天向上", text(screen, R.id.tv_sign));

        // The image is written under external storage so that the picker, which lists the pictures
        // found there, can offer it; Files.copy throws if the target file already exists.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        picture.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/images/goods2.png").toPath(), picture.toPath());
        click(profile.findViewById(R.id.iv_avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        ListView pictures = find(picker.getWindow().getDecorView(), ListView.class);
        // The loop stops at the first adapter item equal to the copied file, so it relies on that
        // file being listed.
        int position = 0;
        while (!picture.equals(pictures.getAdapter().getItem(position))) {
            position++;
        }
        pictures.performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // result code and intent are passed to the profile screen here.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil("the new avatar", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String uploaded = (String) glideModel(profile.findViewById(R.id.iv_avatar));
        // The server generates the uploaded address, so the test fixes only its prefix.
        assertTrue(uploaded, uploaded.startsWith(server.url() + "/files/upload/"));
        ImageView tabAvatar = tab.findViewById(R.id.iv_avatar);
        assertEquals(uploaded, glideModel(tabAvatar));
        waitUntil("the avatar on the me tab", () -> tabAvatar.getDrawable() != null);

        // A second MainActivity reloads from the server, so what it shows was kept there and is
        // not state left over in the first one.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabAgain = tab(again, R.id.tab_c, CenterFragment.class);
        waitUntil("the kept name", () -> "小禾".equals(text(tabAgain, R.id.tv_name)));
        click(tabAgain.findViewById(R.id.ll_user));
        View kept = next(again, UserCenterActivity.class).getWindow().getDecorView();
        assertEquals("小禾", text(kept, R.id.tv_nickname));
        assertEquals("女", text(kept, R.id.tv_sex));
        assertEquals("天天向上", text(kept, R.id.tv_sign));
        assertEquals(uploaded, glideModel(kept.findViewById(R.id.iv_avatar)));
    }

    /**
     * Blank input must be refused on the device with a toast, and a refused server update must
     * leave both screens and the stored profile unchanged.
     */
    @Test
    public void profileRefusesEmptyTextAndKeepsWhatTheServerRefused() {
        String phone = "13800002202";
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, R.id.tab_c, CenterFragment.class);
        waitUntil("my profile", () -> "用户2202".equals(text(tab, R.id.tv_name)));
        click(tab.findViewById(R.id.ll_user));
        UserCenterActivity profile = next(main, UserCenterActivity.class);
        View screen = profile.getWindow().getDecorView();

        // Two spaces are refused in the same way as an empty nickname.
        enter(profile, R.id.ll_nickname, R.id.et_nick, "  ");
        assertEquals("请输入用户昵称", ShadowToast.getTextOfLatestToast());
        enter(profile, R.id.ll_sign, R.id.et_sign, "");
        assertEquals("请输入用户签名", ShadowToast.getTextOfLatestToast());

        // The next updateUser call fails with the given code, so the nickname request below is
        // refused.
        server.failNext("/app/user/updateUser", 2001);
        enter(profile, R.id.ll_nickname, R.id.et_nick, "新名字");
        waitUntil("the refusal", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The old name stays on both screens, because the screens change only after a successful
        // update.
        assertEquals("用户2202", text(screen, R.id.tv_nickname));
        assertEquals("用户2202", text(tab, R.id.tv_name));

        // A fresh tab confirms that the server still holds the old name.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabAgain = tab(again, R.id.tab_c, CenterFragment.class);
        waitUntil("the unchanged name", () -> "用户2202".equals(text(tabAgain, R.id.tv_name)));
    }

    /**
     * The rank header must show the logged-in user's name and the same avatar file as the me tab.
     */
    @Test
    public void rankShowsMyNameAndAvatar() {
        login("13800002501");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, R.id.tab_c, CenterFragment.class);
        waitUntil("my profile", () -> "用户2501".equals(text(tab, R.id.tv_name)));
        click(tab.findViewById(R.id.ll_rank));
        RankActivity rank = next(main, RankActivity.class);
        assertEquals("用户2501", text(rank, R.id.tv_name));
        ImageView avatar = rank.findViewById(R.id.iv_avatar);
        waitUntil("the avatar", () -> avatar.getDrawable() != null);
        assertEquals(server.url() + "/files/avatar.png", glideModel(avatar));
    }

    /** Opens a profile row's dialog, types the text and confirms. */
    private static void enter(Activity profile, int row, int field, String text) {
        // The row tap opens the dialog and getLatestDialog picks it up, so no other dialog may
        // open in between.
        click(profile.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        click(dialog.findViewById(R.id.tv_ok));
    }

    /**
     * Depth-first search in child order: the root itself is tested first, and null comes back when
     * no view of the type exists.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The address the image view's last Glide request loads. */
    private static Object glideModel(ImageView view) {
        // Glide keeps its request as a tag on the view under this id. Precondition: a load into
        // the view has already started, or the tag is null and the next line throws.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        try {
            // The model sits in a private field named model and is read by reflection; any
            // reflective failure becomes an AssertionError, so the test fails with the cause
            // attached.
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Orders one rice each through the shop's calls, then moves them to the given statuses. */
    private static void placeOrders(String phone, int... statuses) {
        // One receiver address serves every order placed here.
        int receiver = addAddress(phone, "张三", phone, "西安市周至县");
        for (int status : statuses) {
            // Each order is placed unpaid and then set straight to its status, so the statuses
            // array decides how many orders land in each state.
            server.setOrderStatus(order(phone, receiver, 1, 101, 1, false, ""), status);
        }
    }
}
