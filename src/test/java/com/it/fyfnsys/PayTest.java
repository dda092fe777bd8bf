/*
 * Drives the checkout and address screens under Robolectric against the shared test server. It
 * covers paying an order from points, topping up with reward videos when points fall short, and
 * validating, editing, reordering and deleting addresses. It also covers an order with no address
 * picking one from the address list. Each test logs in its own phone number, so each test's
 * points, orders and addresses sit under a separate account. The buy helper walks from a goods
 * detail screen through its dialog to the pay screen. It then clears the recorded dialogs, so
 * later dialog lookups see only what the pay screen opens.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.activity.AddAddressActivity;
import com.it.fyfnsys.activity.AddressActivity;
import com.it.fyfnsys.activity.GoodsDetailActivity;
import com.it.fyfnsys.activity.OrderActivity;
import com.it.fyfnsys.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Paying with points, and the addresses (kept, and picked for an order). */
public class PayTest extends AppTestBase {

    @Test
    public void enoughPointsPayTheOrderWhichTheOpenOrderListThenShows() {
        // login and addAddress run first, so the pay screen finds this account's address when it
        // loads. The order list is opened before buying and kept alive, so that after payment its
        // own refresh can be checked without reopening it.
        login("13800000141");
        addAddress("13800000141", "张三", "13900000001", "北京市朝阳区幸福路1号");
        // 59000 points equal the 59.0 price of product 1 at the 1000-points-per-yuan rate the
        // dialog states. So payment just succeeds and leaves the balance at 0.
        server.addPoints("13800000141", 59000);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitUntil("the empty order list", () -> orders.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        PayActivity pay = buy(1);
        waitUntil("the first address", () -> "张三".equals(text(pay, R.id.tv_username)));
        assertEquals("北京市朝阳区幸福路1号", text(pay, R.id.tv_address));
        // The avatar holds the first character of the recipient's name.
        assertEquals("张", text(pay, R.id.tv_avatar));
        assertEquals("数量：1，", total(pay, R.id.tv_num));
        assertEquals("¥59.0", total(pay, R.id.tv_money));

        // The totals follow the quantities; the quantity never drops below 1.
        RecyclerView models = ((RecyclerView) pay.findViewById(R.id.rv_pay)).getChildAt(0).findViewById(R.id.rv_cart);
        // One tap on plus takes the quantity from 1 to 2, and the sum to 2 × 59.0 = 118.0. Two
        // taps on minus from 2 would reach 0, but the assertions below expect 1.
        click(models.getChildAt(0).findViewById(R.id.tv_add));
        assertEquals("数量：2，", total(pay, R.id.tv_num));
        assertEquals("¥118.0", total(pay, R.id.tv_money));
        click(models.getChildAt(0).findViewById(R.id.tv_minus));
        click(models.getChildAt(0).findViewById(R.id.tv_minus));
        assertEquals("数量：1，", total(pay, R.id.tv_num));
        assertEquals("¥59.0", total(pay, R.id.tv_money));

        // With an address set, OK opens the pay sheet instead of a toast.
        click(pay.findViewById(R.id.tv_ok));
        waitUntil("the pay dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.findViewById(R.id.ll_layout);
        assertEquals("59000", text(sheet, R.id.tv_integral));
        assertEquals("¥59.0", text(sheet, R.id.tv_pay));
        // With enough points the pay row (ll_fun) shows and the video row (ll_video) is hidden;
        // the next test checks the reverse.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_fun).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_video).getVisibility());
        assertEquals("说明：金币可直接购买商品，1000金币可抵扣1元。", text(sheet, R.id.tv_remark));
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("尽快发货");
        dialog.findViewById(R.id.tv_ok).performClick();
        // Submitting finishes the pay screen, so waiting on isFinishing covers the round trip to
        // the server.
        waitUntil("the order", pay::isFinishing);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.orderSns("13800000141").size());
        // 59000 − 59000 = 0: the whole balance was spent on the order.
        assertEquals(0, server.pointsOf("13800000141"));

        RecyclerView list = orders.findViewById(R.id.rv_order);
        // The same order list instance updates without being reopened, so the submission must
        // reach it on its own.
        waitUntil("the refreshed order list", () -> list.getChildCount() == 1);
        assertEquals(View.GONE, orders.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("五常大米", text(list.getChildAt(0), R.id.tv_caption));
    }

    @Test
    public void tooFewPointsLeadToRewardVideosWhosePointsTheRewardDialogShows() {
        login("13800000142");
        addAddress("13800000142", "李四", "13900000002", "上海市浦东新区世纪大道2号");
        // One point short of 59000, which switches the sheet to the reward-video path.
        server.addPoints("13800000142", 58999);
        PayActivity pay = buy(1);
        waitUntil("the first address", () -> "李四".equals(text(pay, R.id.tv_username)));

        click(pay.findViewById(R.id.tv_ok));
        waitUntil("the pay dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("58999", text(dialog.findViewById(R.id.ll_layout), R.id.tv_integral));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_fun).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_video).getVisibility());
        assertEquals("说明：当前金币不能购买该商品，请观看视频获取更多金币。", text(dialog.findViewById(R.id.ll_layout), R.id.tv_remark));

        // Choosing the video closes the pay sheet at once. The reward dialog that follows is a
        // different dialog, so the wait compares against the old one.
        dialog.findViewById(R.id.tv_video).performClick();
        assertFalse(dialog.isShowing());
        waitUntil("the reward dialog", () -> ShadowDialog.getLatestDialog() != dialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("100金币", text(reward.findViewById(R.id.ll_layout), R.id.tv_gold));
        // Each reward adds 100 points: 58999 + 100 = 59099.
        assertEquals(59099, server.pointsOf("13800000142"));

        // Its OK plays another video.
        reward.findViewById(R.id.tv_ok).performClick();
        // A second reward: 59099 + 100 = 59199.
        waitUntil("the second reward dialog", () -> ShadowDialog.getLatestDialog() != reward);
        assertEquals(59199, server.pointsOf("13800000142"));
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_cancel).performClick();
        assertFalse(again.isShowing());
        // Watching videos and then cancelling places no order, even though the balance now covers
        // the price.
        assertTrue(server.orderSns("13800000142").isEmpty());
    }

    @Test
    public void addressesAreAddedWithEachCheckEditedMadeDefaultAndDeleted() {
        login("13800000151");
        // Opened without the isSelect extra, so its action dialog hides the choose option, as
        // checked below.
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_address);
        waitUntil("the empty list", () -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        click(list.findViewById(R.id.ll_add));
        AddAddressActivity add = next(list, AddAddressActivity.class);
        // Each row is name, phone, address and the expected toast; null keeps what the form
        // already holds. So the name typed in the second row stays for the rest, and each row adds
        // one more valid field. The third row's seven-digit phone fails the format check; the
        // fourth supplies eleven digits and leaves only the address missing.
        String[][] steps = {
                {null, null, null, "请输入收货人姓名"},
                {"王五", null, null, "请输入收货人手机号"},
                {null, "1390000", null, "请输入正确的手机号"},
                {null, "13900000003", null, "请输入收货地址"},
        };
        for (String[] step : steps) {
            fill(add, step[0], step[1], step[2]);
            click(add.findViewById(R.id.tv_save));
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
            // A failed check must leave the form open.
            assertFalse(add.isFinishing());
        }
        fill(add, null, null, "广州市天河区花城大道3号");
        click(add.findViewById(R.id.tv_save));
        waitUntil("the saved address", add::isFinishing);
        assertEquals("收货地址保存成功", ShadowToast.getTextOfLatestToast());
        waitUntil("the list with it", () -> rows.getChildCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty).getVisibility());
        // The first address was saved without the switch, so it carries no default badge.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_default).getVisibility());

        // A second one, made the default: it heads the list.
        click(list.findViewById(R.id.ll_add));
        AddAddressActivity second = next(list, AddAddressActivity.class);
        fill(second, "赵六", "13900000004", "深圳市南山区科技园4号");
        // Toggling ll_switch marks this address as the default.
        click(second.findViewById(R.id.ll_switch));
        click(second.findViewById(R.id.tv_save));
        waitUntil("the second address", () -> rows.getChildCount() == 2);
        assertEquals("赵六", text(rows.getChildAt(0), R.id.tv_username));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_default).getVisibility());

        // Editing the first keeps its values in the form; outside an order there is no "choose".
        rows.getChildAt(1).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, actions.findViewById(R.id.tv_select).getVisibility());
        actions.findViewById(R.id.tv_update).performClick();
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        assertEquals("王五", text(edit, R.id.et_username));
        assertEquals("13900000003", text(edit, R.id.et_phone));
        fill(edit, null, null, "广州市天河区花城大道33号");
        // Toggling the switch while editing makes this address the default. It moves to the top
        // and the other one loses its badge.
        click(edit.findViewById(R.id.ll_switch));
        click(edit.findViewById(R.id.tv_save));
        waitUntil("the edited address", edit::isFinishing);
        assertEquals("收货地址修改成功", ShadowToast.getTextOfLatestToast());
        waitUntil("the edited default first", () -> rows.getChildCount() == 2 && "王五".equals(text(rows.getChildAt(0), R.id.tv_username)));
        assertEquals("广州市天河区花城大道33号", text(rows.getChildAt(0), R.id.tv_address));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_default).getVisibility());

        // A reload that cannot reach the server leaves no rows standing for the addresses it let go.
        network(false);
        // The address-list-change broadcast makes the open list reload with no user action.
        // Sending it again with the network back brings both rows back.
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("action_address_list_change"));
        waitUntil("the rows to go", () -> rows.getChildCount() == 0);
        network(true);
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("action_address_list_change"));
        waitUntil("the rows again", () -> rows.getChildCount() == 2);

        // Each pass deletes the top row. First 王五 (the default) goes, leaving 赵六 alone at index 0;
        // then 赵六 goes, after which the empty view shows.
        for (int left = 1; left >= 0; left--) {
            rows.getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
            // The copy is needed because the lambda may only capture effectively final locals, and
            // left changes on each pass.
            int count = left;
            waitUntil("a deletion", () -> count == 0
                    ? list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                    : rows.getChildCount() == count && "赵六".equals(text(rows.getChildAt(0), R.id.tv_username)));
        }
        // With no addresses left, the list itself is hidden as well as the empty view shown.
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void anOrderWithoutAddressAsksForOneChosenFromTheAddressList() {
        login("13800000152");
        // This account has no address, so the pay screen shows the no-address row.
        PayActivity pay = buy(3);
        waitUntil("no address", () -> pay.findViewById(R.id.ll_no_address).getVisibility() == View.VISIBLE);
        click(pay.findViewById(R.id.tv_ok));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // This is null only because buy reset the recorded dialogs, which shows that OK without an
        // address opens no sheet.
        assertTrue(ShadowDialog.getLatestDialog() == null);

        // The address is added on the server after the pay screen loaded, so only the list opened
        // from it can show the address.
        addAddress("13800000152", "孙七", "13900000005", "杭州市西湖区文三路5号");
        click(pay.findViewById(R.id.ll_no_address));
        // Robolectric does not start the next activity itself, so the captured intent builds the
        // list by hand. Its isSelect extra puts the list in choose mode.
        Intent choose = shadowOf(pay).getNextStartedActivity();
        assertTrue(choose.getBooleanExtra("isSelect", false));
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, choose).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_address);
        waitUntil("the address list", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, actions.findViewById(R.id.tv_select).getVisibility());
        actions.findViewById(R.id.tv_select).performClick();
        assertTrue(list.isFinishing());

        // Results are not routed between separately built activities, so the list's result code
        // and intent are handed to the pay screen by hand. The pay screen then fills in the chosen
        // address.
        shadowOf(pay).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_has_address).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.ll_no_address).getVisibility());
        assertEquals("孙七", text(pay, R.id.tv_username));
        assertEquals("杭州市西湖区文三路5号", text(pay, R.id.tv_address));
    }

    /** Types into the address form; null leaves a field as it is. */
    private static void fill(AddAddressActivity form, String name, String phone, String address) {
        String[] values = {name, phone, address};
        // Same order as values: name, phone, address.
        int[] ids = {R.id.et_username, R.id.et_phone, R.id.et_address};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) {
                ((EditText) form.findViewById(ids[i])).setText(values[i]);
            }
        }
    }

    private static PayActivity buy(int productId) {
        // The product id travels as the productId extra the detail screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("productId", productId);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The name under ll_money stays empty until the goods load, so non-empty text marks the
        // end of loading.
        waitUntil("the goods", () -> !text(detail.findViewById(R.id.ll_money), R.id.tv_name).isEmpty());
        click(detail.findViewById(R.id.tv_ok));
        // The detail screen's OK opens a dialog whose own OK starts the pay screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Clearing the recorded dialogs means getLatestDialog afterwards returns only dialogs
        // opened after this point. The no-address test relies on it being null.
        ShadowDialog.reset();
        return next(detail, PayActivity.class);
    }

    /** The footer's count and sum (the rows above hold views of the same ids). */
    private static String total(Activity pay, int id) {
        // The parent of the OK button is the footer. Searching there avoids the rows above, where
        // findViewById would reach a row's view of the same id first.
        return text((View) pay.findViewById(R.id.tv_ok).getParent(), id);
    }
}
