/*
 * Tests the points mall screens with Robolectric against the stub server. It covers list paging,
 * tabs and search, then the goods detail with comments, follow and add-to-cart, cart totals and
 * delete, and exchange with a first consignee and credit payment. It also covers refusal for too
 * few credits, cancelling, paying and confirming orders, and API calls no screen makes. Each test
 * logs a user in, builds an activity with an intent carrying the ids it reads, and waits for
 * server data to show. It then drives views and checks both the screen and the server tables
 * through the helpers at the end.
 */
package com.weldano.sunmobile.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ServerTestBase;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.mall.MallApiImpl;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallGoodsApiResponse;
import com.weldano.sunmobile.model.api.MallOrderDetailApiResponse;
import com.weldano.sunmobile.model.api.MallOrderListApiResponse;
import com.weldano.sunmobile.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points mall from the home shortcut: goods, detail, cart, order, consignee, pay, cancel, receipt. */
public class MallTest extends ServerTestBase {

    @Test
    public void listsGoodsByTabAndFindsOneByName() {
        login("student");
        // An empty intent is a plain start. The first page holds 10 goods, and onLoadMore appends
        // 2 more for 12.
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent()).setup().get();
        idleUntil(() -> count(mall) == 10);
        // A row's texts join the name, the price in credits and the exchange state, each ending
        // with a newline.
        assertEquals("Notebook\n20\nCan exchange\n", texts(row(mall, 0)));
        mall.onLoadMore();
        idleUntil(() -> count(mall) == 12);
        // At 1200 the camera costs more than the student's 500 credits, so its row refuses the
        // exchange.
        assertTrue(texts(row(mall, 11)).contains("Camera\n1200\nNot enough credits"));

        // The exchange tab narrows the list to 8 goods, the last being the power bank at 400.
        click(mall.findViewById(R.id.tv_mall_tab_exchange));
        idleUntil(() -> count(mall) == 8);
        assertTrue(texts(row(mall, 7)).startsWith("Power bank\n400\nCan exchange"));

        ((EditText) mall.findViewById(R.id.et_mall_search)).setText("lamp");
        // Searching "lamp" leaves one row. Clicking it starts the detail with goodsId 6 as its
        // extra.
        click(mall.findViewById(R.id.tv_mall_search));
        idleUntil(() -> count(mall) == 1);
        assertTrue(texts(row(mall, 0)).startsWith("Desk lamp\n200"));
        list(mall).performItemClick(row(mall, 0), 0, 0);
        Intent next = nextStarted(mall);
        assertEquals(MallGoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("goodsId", 0));
    }

    @Test
    public void detailShowsCommentsAndAllCommentsPage() {
        login("student");
        MallGoodsInfoActivity info = info(1);
        // The count view shows the full 12 in brackets, while the detail list holds only 3
        // comments. tv_goods_num is the cart badge, at 3 before anything is added.
        assertEquals("(12)", text(info, R.id.tv_comment_num));
        ListView comments = (ListView) info.findViewById(R.id.lv_goods_comment);
        assertEquals(3, comments.getAdapter().getCount());
        assertTrue(texts(comments.getAdapter().getView(0, null, comments)).contains("Plain but good"));
        assertEquals("3", text(info, R.id.tv_goods_num));

        click(info.findViewById(R.id.tv_comment_more));
        // The all-comments page starts from the intent the tap started and pages 10 then 12 rows,
        // like the goods list.
        MallCommentActivity all = Robolectric.buildActivity(MallCommentActivity.class, nextStarted(info)).setup().get();
        idleUntil(() -> count(all) == 10);
        all.onLoadMore();
        idleUntil(() -> count(all) == 12);
        assertTrue(texts(row(all, 11)).contains("Good value"));
        // Row 7 is a comment shown under "Anonymous" rather than a user's name.
        assertTrue(texts(row(all, 7)).startsWith("Anonymous"));
    }

    @Test
    public void followToggles() {
        login("student");
        MallGoodsInfoActivity info = info(2);
        TextView follow = (TextView) info.findViewById(R.id.tv_goods_attention);
        assertEquals("Follow", follow.getText().toString());
        // Each tap flips the state on the server: one goodsAttentions row for goods 2 after the
        // first tap, none after the second.
        click(follow);
        idleUntil(() -> follow.getText().toString().equals("Following"));
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.where("goodsAttentions", "goodsId", 2).size());
        click(follow);
        idleUntil(() -> follow.getText().toString().equals("Follow"));
        assertTrue(server.where("goodsAttentions", "goodsId", 2).isEmpty());
    }

    @Test
    public void addToCartRaisesBadgeAndCartShowsRow() {
        login("student");
        MallGoodsInfoActivity info = info(5);
        ViewGroup amount = (ViewGroup) info.findViewById(R.id.av_goods_num);
        // Child 2 of the amount view is taken as its plus button, raising the amount from 1 to 2.
        // The badge then goes from 3 to 5, and the server row for user 1 and goods 5 holds 2.
        amount.getChildAt(2).performClick();
        click(info.findViewById(R.id.tv_goods_add));
        idleUntil(() -> text(info, R.id.tv_goods_num).equals("5"));
        assertEquals(2, cartRow(1, 5).get("goodsNumber").getAsInt());

        click(info.findViewById(R.id.ll_goods_shopping));
        MallGoodsCartActivity cart = Robolectric.buildActivity(MallGoodsCartActivity.class, nextStarted(info)).setup().get();
        idleUntil(() -> count(cart) == 3);
        // A cart row reads name, price, minus, amount and plus.
        assertTrue(texts(row(cart, 2)).contains("Backpack\n150\n-\n2\n+"));
    }

    @Test
    public void quantityAndDeleteChangeTotalsAndServerCart() {
        login("student");
        MallGoodsCartActivity cart = cart();
        // The cart opens with nothing chosen, and choosing all totals 120 credits.
        assertEquals("Usable: 500 credits", text(cart, R.id.tv_cart_usable));
        click(cart.findViewById(R.id.tv_cart_all_choice));
        assertEquals("Total: 120 credits", text(cart, R.id.tv_cart_sum));

        // Plus on row 0 adds 20 (120 to 140) and raises goods 1 to 3 on the server. Unchoosing row
        // 1 then drops the total to 60, so row 1 was worth 80.
        row(cart, 0).findViewById(R.id.tv_cart_plus).performClick();
        idleUntil(() -> text(cart, R.id.tv_cart_sum).equals("Total: 140 credits"));
        assertEquals(3, cartRow(1, 1).get("goodsNumber").getAsInt());
        row(cart, 1).findViewById(R.id.iv_cart_choice).performClick();
        assertEquals("Total: 60 credits", text(cart, R.id.tv_cart_sum));

        // After the top bar's right button, choosing row 1 and confirming convert in the popup
        // removes goods 3 from the server cart. Goods 1 stays, leaving one row.
        click(cart.findViewById(R.id.topbar_tv_right1));
        row(cart, 1).findViewById(R.id.iv_cart_choice).performClick();
        click(cart.findViewById(R.id.tv_cart_convert));
        sure();
        idleUntil(() -> count(cart) == 1);
        assertNull(cartRow(1, 3));
        assertNotNull(cartRow(1, 1));
    }

    @Test
    public void exchangeSavesFirstConsigneeAndPaysWithCredits() {
        // The teacher is user 2 in the server tables checked below.
        login("teacher");
        MallGoodsCartActivity cart = cart();
        click(cart.findViewById(R.id.tv_cart_all_choice));
        click(cart.findViewById(R.id.tv_cart_convert));
        // Convert answers asynchronously, so the test waits for the order screen to be started.
        idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        ActivityController<MallSureOrderActivity> sureCtl = Robolectric.buildActivity(MallSureOrderActivity.class, nextStarted(cart)).setup();
        MallSureOrderActivity sure = sureCtl.get();

        // no consignee yet: the editor opens first
        Intent edit = nextStarted(sure);
        // The editor starts from the intent the order screen started. The order screen is then
        // paused and stopped so it sits in the background while the editor runs.
        MallEditAddressActivity editor = Robolectric.buildActivity(MallEditAddressActivity.class, edit).setup().get();
        sureCtl.pause().stop();
        ((EditText) editor.findViewById(R.id.et_consign_name)).setText("Zhang Wei");
        ((EditText) editor.findViewById(R.id.et_consign_phone)).setText("13900000002");
        ((EditText) editor.findViewById(R.id.et_consign_address)).setText("5 Lake Street");
        click(editor.findViewById(R.id.tv_consign_save));
        idleUntil(editor::isFinishing);
        // Saving stores the consignee on the server under user 2, with the address in
        // contacterAdrr.
        assertEquals("5 Lake Street", server.find("contacters", "userId", 2).get("contacterAdrr").getAsString());

        // back in the API 28+ order: restart, then the result
        sureCtl.restart();
        // Hands the editor's own result code and intent to the order screen between restart and
        // resume, which then shows the new consignee.
        shadowOf(sure).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        sureCtl.resume();
        assertFalse(sure.isFinishing());
        idleUntil(() -> texts(sure.getWindow().getDecorView()).contains("Consignee: Zhang Wei\nPhone: 13900000002\nAddress: 5 Lake Street"));

        // Tapping convert finishes the cart and removes goods 2 from user 2's cart before payment.
        // The popup's sure then pays.
        click(sure.findViewById(R.id.tv_cart_convert));
        idleUntil(() -> cart.isFinishing());
        assertNull(cartRow(2, 2));
        sure();
        idleUntil(() -> shadowOf(sure).peekNextStartedActivity() != null);
        Activity done = Robolectric.buildActivity(MallPaySuccessActivity.class, nextStarted(sure)).setup().get();
        assertTrue(texts(done.getWindow().getDecorView()).contains("Exchanged for 100 credits"));
        // Paying 100 leaves 200 credits, so the teacher started with 300. Status 1 marks the paid
        // order, and goods 2's inventory then reads 3.
        assertEquals(200, credits(2));
        JsonObject order = server.find("orders", "userId", 2);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("Zhang Wei", order.getAsJsonObject("contacter").get("contacterName").getAsString());
        assertEquals(3, server.find("goods", "goodsId", 2).get("goodsInventory").getAsInt());
    }

    @Test
    public void tooFewCreditsAreRefused() {
        login("wang");
        MallGoodsCartActivity cart = cart();
        click(cart.findViewById(R.id.tv_cart_all_choice));
        click(cart.findViewById(R.id.tv_cart_convert));
        // Waits for any toast, then checks the exact text: 80 needed against wang's 20. Nothing
        // starts, and user 3's row for goods 3 stays.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not enough credits: this needs 80, you have 20", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(cart));
        assertNotNull(cartRow(3, 3));
    }

    @Test
    public void cancelledOrderGivesCreditsBack() {
        login("student");
        // Order 1 is unpaid. Cancelling it through the popup sets status 3 and leaves the student
        // at 500 credits.
        MallOrderDetailActivity unpaid = order(1);
        assertTrue(texts(unpaid.getWindow().getDecorView()).contains("Order no.: 202404010001"));
        click(unpaid.findViewById(R.id.tv_cancel_order));
        sure();
        idleUntil(unpaid::isFinishing);
        assertEquals(3, server.find("orders", "orderId", 1).get("status").getAsInt());
        assertEquals(500, credits(1));

        // a paid order (no screen offers it) gives its credits and stock back
        ApiResponse[] reply = new ApiResponse[1];
        // Going by the comments around these calls, a last argument of 0 cancels and 1 pays.
        // Cancelling paid order 2 raises credits from 500 to 600 and returns goods 4's inventory
        // to 3.
        new MallActionImpl(context()).payOrCancelOrder(2, 100, 0, act(reply, 0));
        idleUntil(() -> reply[0] != null);
        assertEquals(600, credits(1));
        assertEquals(3, server.find("goods", "goodsId", 4).get("goodsInventory").getAsInt());
        // a cancelled order can't be paid
        ApiResponse[] refused = new ApiResponse[1];
        // Through MallApiImpl with api(), the refusal arrives as a response with code 1, and the
        // credits stay at 600.
        new MallApiImpl().payOrCancelOrder(CoreConstants.TOKEN, 1, 50, 1, api(refused, 0));
        idleUntil(() -> refused[0] != null);
        assertEquals(1, refused[0].getCode());
        assertEquals(600, credits(1));
    }

    @Test
    public void receiptIsConfirmed() {
        login("student");
        MallOrderDetailActivity paid = order(2);
        // A paid order offers "Confirm receipt" and hides cancel. Confirming sets status 2.
        assertEquals("Confirm receipt", text(paid, R.id.tv_immediately_change));
        assertEquals(View.GONE, paid.findViewById(R.id.tv_cancel_order).getVisibility());
        click(paid.findViewById(R.id.tv_immediately_change));
        idleUntil(paid::isFinishing);
        assertEquals(2, server.find("orders", "orderId", 2).get("status").getAsInt());
        // the received orders, as a caller lists them by status
        ApiResponse[] reply = new ApiResponse[1];
        // Listing status 2 returns both received orders: order 2 first with an umbrella, and one
        // whose consignee is Li Ming.
        new MallActionImpl(context()).getOrderList(2, api(reply, 0));
        idleUntil(() -> reply[0] != null);
        List<MallOrderDetailApiResponse> received = ((MallOrderListApiResponse) reply[0]).getOrderList();
        assertEquals(2, received.size());
        assertEquals(2, received.get(0).getOrderId());
        assertEquals("Umbrella", received.get(0).getGoods().get(0).getGoodsName());
        assertEquals("Li Ming", received.get(1).getContacter().getContacterName());
    }

    @Test
    public void callsNoScreenMakes() {
        login("student");
        MallActionImpl action = new MallActionImpl(context());
        ApiResponse[] reply = new ApiResponse[4];
        // Commenting with 3 moves order 3 to status 4 and brings goodsComments to 14 rows. The
        // follow of goods 7 is chained, so the follow list is fetched only after it succeeds; its
        // first goods is then Headphones.
        action.saveGoodsComment(1, 3, "Still like it", 5, true, api(reply, 1));
        action.attentionGoods(7, new IActionCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse r, Object... args) {
                action.getGoodsAttentionList(act(reply, 2));
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        idleUntil(() -> reply[1] != null && reply[2] != null);
        assertEquals(4, server.find("orders", "orderId", 3).get("status").getAsInt());
        assertEquals(14, server.table("goodsComments").size());
        assertEquals("Headphones", ((MallGoodsApiResponse) reply[2]).getGoodsList().get(0).getGoodsName());
        // an order is reviewed once
        new MallApiImpl().saveGoodsComment(CoreConstants.TOKEN, 1, 3, "Again", 5, false, api(reply, 3));
        // A second comment for the same order gets code 1, and the table stays at 14 rows.
        idleUntil(() -> reply[3] != null);
        assertEquals(1, reply[3].getCode());
        assertEquals(14, server.table("goodsComments").size());
    }

    @Test
    public void aRefusedGoodsListStillEndsThePull() {
        login("student");
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent()).setup().get();
        idleUntil(() -> count(mall) == 10);
        // After the first page loads, the list route is replaced by a failure reply. Pulling down
        // must still bring the header to its completed text and then hide it, keeping the 10 rows.
        server.route("shoppingmall/shoppingmain!list.action", req -> StubServer.fail(1, "Try again later"));
        ViewGroup frame = (ViewGroup) mall.findViewById(R.id.include_loadmore_ptr);
        TextView header = (TextView) frame.getChildAt(0);
        pullDown(frame);
        assertEquals(View.VISIBLE, header.getVisibility());
        idleUntil(() -> header.getText().toString().startsWith(mall.getString(R.string.ptr_complete)));
        // Advances the main looper clock by 2 s so the header's delayed hide runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, header.getVisibility());
        assertEquals(10, count(mall));
    }

    // ---- helpers ----

    private static MallGoodsInfoActivity info(int goodsId) {
        // Waits until the name view has text, the sign that the detail reply arrived.
        MallGoodsInfoActivity info = Robolectric.buildActivity(MallGoodsInfoActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        idleUntil(() -> text(info, R.id.tv_goods_name).length() > 0);
        return info;
    }

    private static MallGoodsCartActivity cart() {
        MallGoodsCartActivity cart = Robolectric.buildActivity(MallGoodsCartActivity.class, new Intent()).setup().get();
        // Waits for the usable-credits line, which is filled from the server reply.
        idleUntil(() -> text(cart, R.id.tv_cart_usable).length() > 0);
        return cart;
    }

    private static MallOrderDetailActivity order(int orderId) {
        MallOrderDetailActivity order = Robolectric.buildActivity(MallOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        // Waits for a header view in the list, which appears once the order detail loads.
        idleUntil(() -> list(order).getHeaderViewsCount() > 0);
        return order;
    }

    private static ListView list(Activity activity) {
        // These screens share include_loadmore_lv as the list id, so list, count and row work for
        // any of them.
        return (ListView) activity.findViewById(R.id.include_loadmore_lv);
    }

    private static int count(Activity activity) {
        Adapter adapter = list(activity).getAdapter();
        // Returns 0 before an adapter is set, so waits on counts can begin right after setup.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static View row(Activity activity, int position) {
        // Builds a fresh row from the adapter with no recycled view, so it reflects current data
        // even for rows off screen.
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sure in the confirm popup that is showing. */
    private static void sure() {
        // Taps sure in the newest popup window, so it must run while the confirm popup is the last
        // one shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure_dialog).performClick();
    }

    private static int credits(int userId) {
        return server.user(userId).get("credits").getAsInt();
    }

    /**
     * Returns the user's first cart row for that goods, or null, which the tests use to check
     * deletion.
     */
    private static JsonObject cartRow(int userId, int goodsId) {
        for (JsonObject row : server.where("carts", "userId", userId)) {
            if (row.get("goodsId").getAsInt() == goodsId) {
                return row;
            }
        }
        return null;
    }

    /**
     * Stores a success in slot i. A failure is ignored and leaves the slot null.
     */
    private static IActionCallbackListener<ApiResponse> act(ApiResponse[] reply, int i) {
        return new IActionCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse r, Object... args) {
                reply[i] = r;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        };
    }

    /** A raw listener: through MallApiImpl it also gets refusals. */
    private static IApiCallbackListener<ApiResponse> api(ApiResponse[] reply, int i) {
        return new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse r) {
                reply[i] = r;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        };
    }
}
