/*
 * Exercises the order list, the order detail and the review screen against the stub server from
 * AppTestBase. Tests place orders through the shop calls and move them between statuses with
 * server helpers. They then open the screen under test with an intent carrying orderType or
 * orderSn and poll with waitUntil while rows and fields arrive. Actions on rows and buttons are
 * checked through toasts, started intents and the server's record of orders and appraisals. The
 * helpers at the end open a detail screen, feed back a picker result, put a picture file on the
 * device and tap at a point within a view.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.activity.GoodsDetailActivity;
import com.it.fyfnsys.activity.OrderActivity;
import com.it.fyfnsys.activity.OrderDetailActivity;
import com.it.fyfnsys.activity.PreviewImgActivity;
import com.it.fyfnsys.activity.ReleaseEvalActivity;
import com.it.fyfnsys.activity.ServerActivity;
import com.it.fyfnsys.widget.CustomRatingBar;
import com.lwkandroid.imagepicker.ImagePickerActivity;
import com.lwkandroid.imagepicker.data.ImageBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The orders by status, one order's detail, and its review. */
public class OrderTest extends AppTestBase {

    /**
     * Places one order per status, then opens each tab of the list and checks every row's buttons
     * against its order's status.
     */
    @Test
    public void ordersOpenOnTheCallersTabAndOfferEachStatusItsAction() {
        String phone = "13800000161";
        login(phone);
        int receiver = addAddress(phone, "周八", "13900000008", "成都市锦江区春熙路8号");
        // The large balance covers the orders placed with the sixth argument true, which the list
        // later shows as paid with gold.
        server.addPoints(phone, 1000000);
        String paid = order(phone, receiver, 1, 101, 1, true, "");
        String cash = order(phone, receiver, 3, 105, 2, false, "");
        String waiting = order(phone, receiver, 2, 103, 1, true, "");
        // Resulting states: paid and cash stay as they were placed, waiting is set to 2, sent is
        // shipped, and reviewable is set to 6.
        server.setOrderStatus(waiting, 2);
        String sent = order(phone, receiver, 4, 107, 1, true, "");
        server.ship(sent, "顺丰速运", "SF1001");
        String reviewable = order(phone, receiver, 5, 108, 1, true, "");
        server.setOrderStatus(reviewable, 6);

        // The caller's orderType 3 opens "awaiting receipt".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderType", 3);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        RecyclerView rows = orders.findViewById(R.id.rv_order);
        waitUntil("the shipped order", () -> rows.getChildCount() == 1);
        assertTrue(((RadioButton) orders.findViewById(R.id.tab_d)).isChecked());
        View row = rows.getChildAt(0);
        assertEquals("烟台红富士苹果", text(row, R.id.tv_caption));
        assertEquals(View.GONE, row.findViewById(R.id.tv_delete).getVisibility());
        assertEquals("确认收货", text(row, R.id.tv_ok));
        row.findViewById(R.id.tv_ok).performClick();
        // Confirming receipt moves the only shipped order out of this tab, so the tab falls back
        // to its empty view.
        waitUntil("the receipt", () -> orders.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());

        // Awaiting confirmation: cash due → contact the merchant; paid with points → wait; both deletable.
        orders.findViewById(R.id.tab_b).performClick();
        waitUntil("the submitted orders", () -> rows.getChildCount() == 2);
        // cash was placed after paid and is expected in the first row.
        View cashRow = rows.getChildAt(0);
        View paidRow = rows.getChildAt(1);
        assertEquals("赣南脐橙", text(cashRow, R.id.tv_caption));
        assertEquals("联系商家", text(cashRow, R.id.tv_ok));
        assertEquals(View.GONE, cashRow.findViewById(R.id.tv_prompt).getVisibility());
        assertEquals("金币已支付", text(paidRow, R.id.tv_ok));
        assertEquals(View.VISIBLE, paidRow.findViewById(R.id.tv_prompt).getVisibility());
        cashRow.findViewById(R.id.tv_ok).performClick();
        assertStarted(orders, ServerActivity.class);
        paidRow.findViewById(R.id.tv_ok).performClick();
        assertEquals("您好，商家正在确认中，请稍后", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, paidRow.findViewById(R.id.tv_delete).getVisibility());
        paidRow.findViewById(R.id.tv_delete).performClick();
        waitUntil("the deletion", () -> rows.getChildCount() == 1);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        // The deletion must reach the server, not only the adapter.
        assertFalse(server.orderSns(phone).contains(paid));

        // Awaiting shipment: nothing to do.
        orders.findViewById(R.id.tab_c).performClick();
        waitUntil("the accepted order", () -> rows.getChildCount() == 1 && "散养土鸡蛋".equals(text(rows.getChildAt(0), R.id.tv_caption)));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_ok).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_delete).getVisibility());

        // Awaiting review, the received one among them: review it, or open it.
        orders.findViewById(R.id.tab_e).performClick();
        waitUntil("the received orders", () -> rows.getChildCount() == 2);
        // The order received above is expected in the second row, after the one set to status 6.
        View received = rows.getChildAt(1);
        assertEquals("烟台红富士苹果", text(received, R.id.tv_caption));
        assertEquals("去评价", text(received, R.id.tv_ok));
        received.findViewById(R.id.tv_ok).performClick();
        Intent review = assertStarted(orders, ReleaseEvalActivity.class);
        assertEquals(sent, review.getStringExtra("orderSn"));
        // The goodsId equals the product id passed to order for this order, here 4.
        assertEquals("4", review.getStringExtra("goodsId"));
        received.performClick();
        Intent detail = assertStarted(orders, OrderDetailActivity.class);
        assertEquals(sent, detail.getStringExtra("orderSn"));

        orders.findViewById(R.id.tab_a).performClick();
        // Five orders were placed and one was deleted, so the all tab holds four.
        waitUntil("every order", () -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() > 0);
        orders.findViewById(R.id.tab_f).performClick();
        // No order has been reviewed yet, so the last tab shows its empty view.
        waitUntil("no reviewed order", () -> orders.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    /**
     * Sixteen orders fill one page of 15 and leave one for the next page.
     */
    @Test
    public void ordersPageByFifteenAndARefreshStartsOverFromTheNewest() {
        String phone = "13800000162";
        login(phone);
        int receiver = addAddress(phone, "吴九", "13900000009", "武汉市洪山区珞喻路9号");
        for (int i = 0; i < 16; i++) {
            order(phone, receiver, 1, 101, 1, false, "");
        }
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.rv_order);
        waitUntil("the first page", () -> rows.getChildCount() > 0);
        assertEquals(15, rows.getAdapter().getItemCount());
        // A page the server refused is asked for again at the next end.
        server.failNext("/app/order/getOrders", 2001);
        // Scrolling to the last row asks for page two, which the server refuses.
        rows.smoothScrollToPosition(14);
        waitUntil("the refusal", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // Scrolling back to the top first lets the next scroll reach the end again and retry the
        // refused page.
        rows.scrollToPosition(0);
        waitUntil("the top", () -> !rows.canScrollVertically(-1));
        rows.smoothScrollToPosition(14);
        waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 16);

        // A seventeenth order, with product 6, becomes the newest one.
        order(phone, receiver, 6, 110, 1, false, "");
        rows.scrollToPosition(0);
        waitUntil("the top", () -> !rows.canScrollVertically(-1));
        pullToRefresh(orders.findViewById(R.id.sr_layout));
        waitUntil("the newest first", () -> "新疆红枣".equals(text(rows.getChildAt(0), R.id.tv_caption)));
        // The refresh drops the loaded rows and reloads page one: 15 of the 17 orders, with the
        // new one on top.
        assertEquals(15, rows.getAdapter().getItemCount());
    }

    /**
     * A shipped order's detail shows its address, courier, amounts and remark. The copy buttons
     * fill the clipboard and the links start their screens. The bottom button first confirms
     * receipt and then turns into a review button.
     */
    @Test
    public void orderDetailShowsTheOrderCopiesItsNumbersConfirmsReceiptAndLeadsOn() {
        String phone = "13800000171";
        login(phone);
        int receiver = addAddress(phone, "郑十", "13900000010", "南京市玄武区中山路10号");
        server.addPoints(phone, 1000000);
        String sn = order(phone, receiver, 1, 101, 2, true, "放门口");
        server.ship(sn, "顺丰速运", "SF20240001");

        OrderDetailActivity detail = openDetail(sn);
        assertEquals("订单状态：商品已发货，待收货", text(detail, R.id.tv_status));
        // tv_avatar shows the first character of the receiver's name.
        assertEquals("郑", text(detail, R.id.tv_avatar));
        assertEquals("郑十", text(detail, R.id.tv_username));
        assertEquals("13900000010", text(detail, R.id.tv_phone));
        assertEquals("南京市玄武区中山路10号", text(detail, R.id.tv_address));
        assertEquals("顺丰速运", text(detail, R.id.tv_flow_company));
        assertEquals("SF20240001", text(detail, R.id.tv_flow_sn));
        assertFalse(text(detail, R.id.tv_create_time).isEmpty());
        // Paid entirely with gold: the order and gold amounts are equal and the cash due is zero.
        assertEquals("¥118", text(detail, R.id.tv_order_money));
        assertEquals("¥118", text(detail, R.id.tv_score_money));
        assertEquals("¥0", text(detail, R.id.tv_pay_money));
        assertEquals("放门口", text(detail, R.id.tv_remark));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_delete).getVisibility());
        RecyclerView goods = detail.findViewById(R.id.rv_order);
        assertEquals("五常大米", text(goods.getChildAt(0), R.id.tv_caption));

        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        click(detail.findViewById(R.id.tv_copy));
        assertEquals(sn, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.tv_flow_copy));
        assertEquals("SF20240001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(detail.findViewById(R.id.ll_store));
        assertStarted(detail, ServerActivity.class);
        goods.getChildAt(0).performClick();
        Intent goodsDetail = assertStarted(detail, GoodsDetailActivity.class);
        // productId 1 matches the product that was ordered.
        assertEquals(1, goodsDetail.getIntExtra("productId", 0));

        assertEquals("确认收货", text(detail, R.id.tv_eval));
        click(detail.findViewById(R.id.tv_eval));
        // The button text changes only after the receipt call succeeds.
        waitUntil("the received order", () -> "去评价".equals(text(detail, R.id.tv_eval)));
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("订单状态：商品已收货，待评价", text(detail, R.id.tv_status));
        click(detail.findViewById(R.id.tv_eval));
        Intent review = assertStarted(detail, ReleaseEvalActivity.class);
        assertEquals(sn, review.getStringExtra("orderSn"));
        assertEquals("1", review.getStringExtra("goodsId"));
    }

    /**
     * A status 2 order, placed with an empty remark, shows no action, no delete button and no
     * remark row. An unpaid submitted order offers contact and deletion.
     */
    @Test
    public void orderDetailOffersDeletionOnlyWhileTheOrderAwaitsConfirmation() {
        String phone = "13800000172";
        login(phone);
        int receiver = addAddress(phone, "冯一", "13900000011", "西安市雁塔区小寨路11号");
        String accepted = order(phone, receiver, 2, 103, 1, false, "");
        server.setOrderStatus(accepted, 2);
        String cash = order(phone, receiver, 3, 105, 1, false, "");

        OrderDetailActivity waiting = openDetail(accepted);
        assertEquals("订单状态：商品出库中，待发货", text(waiting, R.id.tv_status));
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_eval).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_remark).getVisibility());

        OrderDetailActivity submitted = openDetail(cash);
        assertEquals("订单状态：订单已提交，未支付", text(submitted, R.id.tv_status));
        assertEquals("¥29", text(submitted, R.id.tv_pay_money));
        assertEquals("联系商家", text(submitted, R.id.tv_eval));
        click(submitted.findViewById(R.id.tv_eval));
        assertStarted(submitted, ServerActivity.class);
        assertEquals(View.VISIBLE, submitted.findViewById(R.id.tv_delete).getVisibility());
        click(submitted.findViewById(R.id.tv_delete));
        // A successful deletion closes the detail screen.
        waitUntil("the deletion", submitted::isFinishing);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.orderSns(phone).contains(cash));
    }

    /**
     * The review screen needs text and takes stars from a touch. It keeps only the pictures that
     * were not removed, and on commit it uploads them with the text and score and completes the
     * order.
     */
    @Test
    public void reviewSendsStarsTextAndTheKeptPicturesAndCompletesTheOrder() throws IOException {
        String phone = "13800000181";
        login(phone);
        int receiver = addAddress(phone, "陈二", "13900000012", "长沙市岳麓区麓山路12号");
        server.addPoints(phone, 1000000);
        String sn = order(phone, receiver, 1, 101, 1, true, "");
        server.setOrderStatus(sn, 6);
        OrderDetailActivity detail = openDetail(sn);
        click(detail.findViewById(R.id.tv_eval));
        ReleaseEvalActivity review = next(detail, ReleaseEvalActivity.class);

        // Submitting needs text.
        View commit = review.findViewById(R.id.tv_commit);
        EditText content = review.findViewById(R.id.et_content);
        // The commit button follows the text: it is disabled while the text is empty and enabled
        // once any text is typed.
        assertFalse(commit.isEnabled());
        content.setText("大米");
        assertTrue(commit.isEnabled());
        content.setText("");
        assertFalse(commit.isEnabled());
        content.setText("大米很香，下次还买");
        assertTrue(commit.isEnabled());

        CustomRatingBar stars = review.findViewById(R.id.cr_bar);
        // Worked touch: x at 2.5/5 of the bar's width lies inside the third fifth, so the bar
        // reads 3 stars.
        touch(review, stars, stars.getWidth() * 2.5f / 5);
        assertEquals(3f, stars.getStars(), 0f);

        // Two pictures from the picker; the first is removed again; the kept one is previewed.
        File first = picture(review, "first.png", "goods1.png");
        File second = picture(review, "second.png", "goods2.png");
        pick(review, first);
        pick(review, second);
        RecyclerView pictures = review.findViewById(R.id.rv_img_video);
        waitUntil("both pictures", () -> pictures.getChildCount() == 2);
        // Removing the first picture leaves only second, which the preview must then show alone.
        pictures.getChildAt(0).findViewById(R.id.iv_del).performClick();
        waitUntil("one picture", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        List<String> previewed = next(review, PreviewImgActivity.class).getIntent().getStringArrayListExtra("urls");
        assertEquals(1, previewed.size());
        assertEquals(second.getPath(), previewed.get(0));

        click(commit);
        waitUntil("the review", review::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The server's stored appraisal carries the text, the score and the product id, each as a
        // string.
        Map<String, Object> appraisal = server.appraisalOf(sn);
        assertEquals("大米很香，下次还买", appraisal.get("appraiseDesc"));
        assertEquals("3", appraisal.get("productScore"));
        assertEquals("1", appraisal.get("productId"));
        List<?> images = (List<?>) appraisal.get("images");
        assertEquals(1, images.size());
        // The uploaded image is fetched back over HTTP and compared with the local file by length.
        byte[] uploaded = new OkHttpClient().newCall(new Request.Builder().url((String) images.get(0)).build()).execute().body().bytes();
        assertEquals(second.length(), uploaded.length);

        // A freshly opened detail shows the order as completed and offers another review.
        OrderDetailActivity done = openDetail(sn);
        assertEquals("订单状态：订单已完成", text(done, R.id.tv_status));
        assertEquals("继续评价", text(done, R.id.tv_eval));
    }

    /**
     * Each choice in the source dialog closes the dialog and starts the picker, and a cancelled
     * result must add no picture.
     */
    @Test
    public void reviewPicturesComeFromThePhotoOrTheCameraAndACancelledPickAddsNone() {
        String phone = "13800000182";
        login(phone);
        int receiver = addAddress(phone, "褚三", "13900000013", "重庆市渝中区解放碑13号");
        String sn = order(phone, receiver, 1, 101, 1, false, "");
        server.setOrderStatus(sn, 6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseEvalActivity.class)
                .putExtra("orderSn", sn).putExtra("goodsId", "1");
        ReleaseEvalActivity review = Robolectric.buildActivity(ReleaseEvalActivity.class, intent).setup().get();
        for (int choice : new int[]{R.id.tv_photo, R.id.tv_taking}) {
            click(review.findViewById(R.id.ll_taking));
            Dialog from = ShadowDialog.getLatestDialog();
            from.findViewById(choice).performClick();
            assertFalse(from.isShowing());
            ShadowActivity.IntentForResult picker = shadowOf(review).getNextStartedActivityForResult();
            assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
            // The cancelled result here carries no intent at all.
            shadowOf(review).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        }
        RecyclerView pictures = review.findViewById(R.id.rv_img_video);
        assertEquals(0, pictures.getAdapter().getItemCount());
    }

    /**
     * The screen counts as loaded once tv_sn shows the order number that came from the server.
     */
    private static OrderDetailActivity openDetail(String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderSn", sn);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil("the order", () -> sn.equals(text(detail, R.id.tv_sn)));
        return detail;
    }

    /** The picker's answer: the photo chosen, as the picker returns it. */
    private static void pick(ReleaseEvalActivity review, File file) {
        // Opens the source dialog and takes the photo choice, which starts the picker for a
        // result.
        click(review.findViewById(R.id.ll_taking));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(review).getNextStartedActivityForResult();
        // The result carries the chosen paths as ImageBean objects under the ImageBeans key.
        ArrayList<ImageBean> chosen = new ArrayList<>();
        chosen.add(new ImageBean(file.getPath()));
        shadowOf(review).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImageBeans", chosen));
    }

    /** A photo on the device: one of the server's pictures, copied into the app's files. */
    private static File picture(Context context, String name, String from) throws IOException {
        // REPLACE_EXISTING lets the same name be written again without an error.
        File file = new File(context.getFilesDir(), name);
        Files.copy(new File("stubs/server/images", from).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Taps the laid-out screen at x within the view, so a view with no size there gets no tap. */
    private static void touch(Activity activity, View view, float x) {
        // Converts x within the view into window coordinates; the tap lands on the view's vertical
        // middle.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View screen = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float y = at[1] + view.getHeight() / 2f;
        // Both events go through the decor view, so normal dispatch decides which view receives
        // them; the up event is stamped 50 ms after the down.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, y, 0));
    }
}
