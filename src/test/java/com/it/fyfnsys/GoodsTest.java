/*
 * Drives the home screen, the discount goods list and the goods detail screen through Robolectric
 * against the server object, checking what each screen shows from the server's goods and which
 * screen each tap starts. Each test builds its activity, then waits for the asynchronous network
 * results before it asserts anything. The paging tests arm failNext on the goods query path, so
 * that they can check how loading the next page and pulling to refresh recover from a refused
 * call. The detail tests share openDetail, which returns only once both the goods name and the
 * picture carousel have arrived.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.it.fyfnsys.activity.BoutiqueVideoActivity;
import com.it.fyfnsys.activity.FnSchoolActivity;
import com.it.fyfnsys.activity.GoodsDetailActivity;
import com.it.fyfnsys.activity.GoodsListActivity;
import com.it.fyfnsys.activity.JoinUsActivity;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.activity.PayActivity;
import com.it.fyfnsys.activity.PreviewImgActivity;
import com.it.fyfnsys.activity.RankActivity;
import com.it.fyfnsys.activity.RegisterActivity;
import com.it.fyfnsys.activity.ServerActivity;
import com.it.fyfnsys.activity.UserSpreadActivity;
import com.it.fyfnsys.bean.GoodsBean;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home page, the discount list and the goods detail, against the stand-in server's goods. */
public class GoodsTest extends AppTestBase {

    @Test
    public void homeShowsTheServersBannerNoticeAndGoodsAndLeadsToEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = main.findViewById(R.id.rv_goods);
        // Rows exist only after the asynchronous goods request has answered and the RecyclerView
        // has laid them out, so every row assertion waits for them first.
        waitUntil("the goods", () -> goods.getChildCount() > 0);
        Banner banner = main.findViewById(R.id.ll_banner);
        assertEquals(3, banner.getRealCount());
        assertEquals("观看视频赚金币，1000金币可抵扣1元，快来兑换新鲜好物吧！", text(main, R.id.tv_notice));
        // The first page holds 15 goods, the page size that the paging tests below count on.
        assertEquals(15, goods.getAdapter().getItemCount());
        View first = goods.getChildAt(0);
        assertEquals("五常大米", text(first, R.id.tv_name));
        assertEquals("¥59", text(first, R.id.tv_price));
        assertEquals("销量：52单", text(first, R.id.tv_num));
        ImageView image = first.findViewById(R.id.iv_avatar);
        // The picture loads after the row is bound, so its drawable is awaited rather than checked
        // at once.
        waitUntil("the goods picture", () -> image.getDrawable() != null);

        first.performClick();
        Intent detail = assertStarted(main, GoodsDetailActivity.class);
        // The first row must carry product id 1; the default of 0 makes a missing extra fail the
        // check.
        assertEquals(1, detail.getIntExtra("productId", 0));

        // The tile ids and the screen classes run in parallel: tile i must start screen i, so a
        // new tile needs its screen at the same index.
        int[] tiles = {R.id.ll_yhfl, R.id.ll_jrwm, R.id.ll_fnxt, R.id.ll_jpsp, R.id.iv_rank};
        Class<?>[] screens = {GoodsListActivity.class, JoinUsActivity.class, FnSchoolActivity.class,
                BoutiqueVideoActivity.class, RankActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main.findViewById(tiles[i]));
            // asSubclass turns the Class<?> entry into an Activity class for assertStarted, and
            // throws ClassCastException if the entry is not an activity.
            assertStarted(main, screens[i].asSubclass(Activity.class));
        }

        // The activity icon and a banner picture open the reward dialog; its OK leads to service.
        click(main.findViewById(R.id.iv_active));
        // getLatestDialog gives the most recently shown dialog, so it is read straight after the
        // tap that opened it.
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("10金币", text(reward.findViewById(R.id.ll_layout), R.id.tv_gold));
        reward.findViewById(R.id.tv_cancel).performClick();
        assertFalse(reward.isShowing());
        // The banner's ViewPager2 keeps its pages in an inner RecyclerView at child 0, and that
        // view's first child is the first banner picture.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.getChildAt(0).performClick();
        Dialog fromBanner = ShadowDialog.getLatestDialog();
        // Comparing references proves that the banner opened a new dialog, not the cancelled one
        // again.
        assertTrue(fromBanner != reward && fromBanner.isShowing());
        fromBanner.findViewById(R.id.tv_ok).performClick();
        assertFalse(fromBanner.isShowing());
        assertStarted(main, ServerActivity.class);
    }

    @Test
    public void homeLoadsTheNextPageAtTheEndOfThePageStopsAfterAShortOneAndRefreshStartsOver() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView goods = main.findViewById(R.id.rv_goods);
        NestedScrollView page = main.findViewById(R.id.ns_view);
        // Waiting for exactly 15 rows means the page is complete, so the scroll height measured
        // next covers a full page.
        waitUntil("the first page", () -> goods.getChildCount() == 15);

        // The end reached again while the next page is on its way asks for nothing more; a page
        // the server refused is asked for again at the next end.
        server.failNext("/app/product/query", 2001);
        // The furthest offset of the NestedScrollView is the content height minus the viewport
        // height; for example 3000 px of content in a 1000 px view gives 2000.
        int end = page.getChildAt(0).getHeight() - page.getHeight();
        page.scrollTo(0, end);
        // Stepping back one pixel and returning makes the scroll view report the end a second time
        // while the refused request is still under way.
        page.scrollTo(0, end - 1);
        page.scrollTo(0, end);
        waitUntil("the refusal", () -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // settle lets the pending work finish, so that no request is still running when the end is
        // reached again.
        settle();
        // Leaving the end by a pixel and coming back reports the end anew, and that new end must
        // ask again for the refused page.
        page.scrollTo(0, end - 1);
        page.scrollTo(0, end);
        // 18 rows are the 15 of the first page plus a second page of 3; a page shorter than 15
        // marks the end of the goods.
        waitUntil("the second page", () -> goods.getChildCount() == 18);

        // The second page was short: reaching the end again asks for nothing, so the failure the
        // server holds for the next goods call meets the refresh instead, which empties the grid.
        server.failNext("/app/product/query", 2001);
        // Asking for the whole content height is clamped to the furthest offset of the now longer
        // page.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        waitUntil("the end of the longer page", () -> !page.canScrollVertically(1));
        // The pull to refresh is made from the top of the page.
        page.scrollTo(0, 0);
        pullToRefresh(main.findViewById(R.id.sr_layout));
        // A failed refresh shows the empty view and hides the grid rather than keeping the earlier
        // rows.
        waitUntil("the failed refresh", () -> main.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, goods.getVisibility());
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // No failure is armed now, so the refresh loads page one afresh; 15 rows and not 18 show
        // that the refresh replaces the list instead of adding to it.
        pullToRefresh(main.findViewById(R.id.sr_layout));
        waitUntil("the first page again", () -> goods.getVisibility() == View.VISIBLE && goods.getChildCount() == 15);
        assertEquals(15, goods.getAdapter().getItemCount());
    }

    @Test
    public void discountListPagesByFifteenStopsAfterAShortPageRefreshesAndOpensTheDetail() {
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        waitUntil("the first page", () -> goods.getChildCount() > 0);
        assertEquals(15, goods.getAdapter().getItemCount());

        // Position 14 is the last row of the first page, and bringing it into view is what asks
        // for the next page.
        goods.smoothScrollToPosition(14);
        // The adapter count is checked because a RecyclerView only lays out the rows that can be
        // seen.
        waitUntil("the second page", () -> goods.getAdapter().getItemCount() == 18);

        // As on the home page: after the short page, scrolling asks for nothing more.
        server.failNext("/app/product/query", 2001);
        // Position 17 is the last of the 18 rows.
        goods.smoothScrollToPosition(17);
        // Waiting for the idle state as well as the bottom makes sure the smooth scroll has ended,
        // so any request for more goods would already have been made and met the armed failure.
        waitUntil("the end of the list", () -> !goods.canScrollVertically(1) && goods.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // scrollToPosition jumps without animation; the wait that follows confirms the list really
        // is at the top before the pull.
        goods.scrollToPosition(0);
        waitUntil("the top of the list", () -> !goods.canScrollVertically(-1));
        pullToRefresh(list.findViewById(R.id.sr_layout));
        waitUntil("the failed refresh", () -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        pullToRefresh(list.findViewById(R.id.sr_layout));
        waitUntil("the first page again", () -> goods.getVisibility() == View.VISIBLE && goods.getChildCount() > 0);
        assertEquals(15, goods.getAdapter().getItemCount());
        // Child 1 is the second row, whose goods have id 2.
        goods.getChildAt(1).performClick();
        Intent detail = assertStarted(list, GoodsDetailActivity.class);
        assertEquals(2, detail.getIntExtra("productId", 0));
    }

    @Test
    public void goodsDetailShowsTheGoodsFavouritesOnceAndLeadsToPreviewServiceShareAndPay() {
        // Favouriting and buying both need a logged-in user.
        login("13800000013");
        GoodsDetailActivity detail = openDetail(1);
        View money = detail.findViewById(R.id.ll_money);
        assertEquals("¥59", text(money, R.id.tv_price));
        assertEquals("销量：52单", text(money, R.id.tv_num));
        RecyclerView carousel = detail.findViewById(R.id.rv_img);
        LinearLayout pictures = detail.findViewById(R.id.ll_imgs);
        // The carousel and the introduction pictures each hold the server's two images for goods
        // 1.
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertEquals(2, pictures.getChildCount());

        carousel.getChildAt(0).findViewById(R.id.iv_img).performClick();
        // getNextStartedActivity removes the intent it returns, so the later checks only see
        // screens started afterwards.
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(server.url() + "/files/goods1.png", preview.getStringArrayListExtra("urls").get(0));
        // Building the preview from the captured intent checks that both urls become pages of its
        // pager.
        PreviewImgActivity shown = Robolectric.buildActivity(PreviewImgActivity.class, preview).setup().get();
        assertEquals(2, ((ViewPager) shown.findViewById(R.id.vp_img)).getAdapter().getCount());
        pictures.getChildAt(1).performClick();
        // The introduction picture at index 1 passes its list of urls, and index 1 of that list is
        // intro2.png.
        assertEquals(server.url() + "/files/intro2.png",
                next(detail, PreviewImgActivity.class).getIntent().getStringArrayListExtra("urls").get(1));

        click(detail.findViewById(R.id.ll_collection));
        // The first tap adds the favourite; the second tap must meet the server's record of it and
        // report that the goods are already favourited.
        waitUntil("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.ll_collection));
        waitUntil("the second favourite", () -> "商品已收藏".equals(ShadowToast.getTextOfLatestToast()));

        click(detail.findViewById(R.id.ll_custom));
        assertStarted(detail, ServerActivity.class);
        click(detail.findViewById(R.id.iv_shared));
        assertStarted(detail, UserSpreadActivity.class);

        // Buying: the model dialog starts on the first model; the quantity never drops below 1.
        click(detail.findViewById(R.id.tv_ok));
        // The buy button opens the model sheet as the latest dialog.
        Dialog mode = ShadowDialog.getLatestDialog();
        View sheet = mode.findViewById(R.id.ll_layout);
        assertEquals("¥59", text(sheet, R.id.tv_money));
        RecyclerView models = mode.findViewById(R.id.rv_mode);
        // Choosing the second model changes the sheet's price from ¥59 to ¥109.
        models.getChildAt(1).performClick();
        assertEquals("¥109", text(sheet, R.id.tv_money));
        TextView number = mode.findViewById(R.id.et_number);
        // Taps and expected quantities run in parallel: minus on the empty field leaves it empty,
        // add gives 1 then 2, minus gives 1, minus at 1 stays 1, and add gives 2.
        int[] taps = {R.id.tv_minus, R.id.tv_add, R.id.tv_add, R.id.tv_minus, R.id.tv_minus, R.id.tv_add};
        String[] quantities = {"", "1", "2", "1", "1", "2"};
        for (int i = 0; i < taps.length; i++) {
            mode.findViewById(taps[i]).performClick();
            assertEquals("after tap " + i, quantities[i], number.getText().toString());
        }
        mode.findViewById(R.id.tv_ok).performClick();
        assertFalse(mode.isShowing());
        // The chosen model and its quantity reach the pay screen inside the serialized GoodsBean
        // under the extra "info".
        GoodsBean bought = (GoodsBean) next(detail, PayActivity.class).getIntent().getSerializableExtra("info");
        // The model at index 1 has id 102 and a quantity of 2, while the first model, not chosen,
        // keeps 0.
        assertEquals(102, bought.getModelList().get(1).getModelId());
        assertEquals(2, bought.getModelList().get(1).getModelNum());
        assertEquals(0, bought.getModelList().get(0).getModelNum());
    }

    @Test
    public void goodsDetailAsksForLoginBeforeBuyingAndClosesOnAnUnknownGoods() {
        GoodsDetailActivity detail = openDetail(1);
        // With nobody logged in, buying starts the register screen instead of the model sheet.
        click(detail.findViewById(R.id.tv_ok));
        assertStarted(detail, RegisterActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() == null);

        // Product id 99 matches none of the server's goods, so the screen shows the failure toast
        // and finishes itself.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("productId", 99);
        GoodsDetailActivity missing = Robolectric.buildActivity(GoodsDetailActivity.class, unknown).setup().get();
        waitUntil("the unknown goods to close", missing::isFinishing);
        assertEquals("获取商品失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Offline the goods never come: buying then opens nothing.
        login("13800001301");
        network(false);
        // The same intent is reused with productId set back to 1: the goods exist, but with the
        // network off they never load.
        GoodsDetailActivity offline = Robolectric.buildActivity(GoodsDetailActivity.class, unknown.putExtra("productId", 1)).setup().get();
        click(offline.findViewById(R.id.tv_ok));
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    /**
     * Callers pass 1, because the wait below looks for the name of goods 1.
     */
    private static GoodsDetailActivity openDetail(int productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("productId", productId);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The name and the carousel arrive separately, so both are awaited before callers touch
        // carousel.getChildAt(0).
        waitUntil("the goods", () -> "五常大米".equals(text(detail.findViewById(R.id.ll_money), R.id.tv_name)));
        RecyclerView carousel = detail.findViewById(R.id.rv_img);
        waitUntil("the carousel", () -> carousel.getChildCount() > 0);
        return detail;
    }
}
