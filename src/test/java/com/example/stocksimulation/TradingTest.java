/*
 * Exercises the stock list, search, quote details and trading screens against the local market
 * data server. Each test gets a fresh server, whose table gains a fixed 600000 row, and has its
 * cash reset to the start amount. Cash is read and written directly in the app's shared
 * preferences and holdings through StockDataDB, so the assertions check stored state as well as
 * the screen. Quotes and charts load on worker threads, so tests wait through Wait.until before
 * they read views.
 */
package com.example.stocksimulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import marketdata.MarketDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Stock list, search, quote and trade, with the market data stand-in up. */
@RunWith(RobolectricTestRunner.class)
public class TradingTest {
    /**
     * The application context shares the preferences and database that the activities built below
     * use.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MarketDataServer marketData;

    @Before
    public void startMarketData() throws Exception {
        // Starting the server per test reloads prices.txt, so a put() in one test cannot leak into
        // another.
        marketData = MarketDataServer.start();
        // Now 10.50 against a last close of 10.00 gives the +5% change that the details test
        // checks.
        marketData.put("600000 浦发银行 10.50 10.00 10.10 10.80 9.90");
        setCash(MainActivity.START_CASH);
    }

    @After
    public void stopMarketData() {
        marketData.close();
    }

    private void setCash(int cash) {
        // commit() writes synchronously, so the value is in place before any activity under test
        // reads it.
        context.getSharedPreferences("cach_save", Context.MODE_PRIVATE).edit().putInt("cash", cash).commit();
    }

    private int cash() {
        // -1 marks a missing key, which no test expects.
        return context.getSharedPreferences("cach_save", Context.MODE_PRIVATE).getInt("cash", -1);
    }

    private static String text(StockdetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void noNetwork(Context context) {
        // With no active network the app treats itself as offline, which the list test uses to
        // check its toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void homeListPagesOnScrollAndOpensDetailsOrSearch() throws Exception {
        MainActivity main = buildActivity(MainActivity.class).setup().visible().get();
        LinearLayout cards = main.findViewById(R.id.layoutStocklist);
        // The list loads in pages of 15, and scrolling far past the end brings the second page, 30
        // cards in all.
        Wait.until(() -> cards.getChildCount() == 15);
        SmartScrollView scroll = main.findViewById(R.id.scrollView_list);
        scroll.scrollTo(0, 100000);
        Wait.until(() -> cards.getChildCount() == 30);

        // Child 16 sits on the second page, so this checks that paged cards carry the id and name
        // at index 16 of MainActivity.stockList_sh.
        cards.getChildAt(16).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(StockdetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(MainActivity.stockList_sh.get(16)[0], details.getStringExtra("StockID"));
        assertEquals(MainActivity.stockList_sh.get(16)[1], details.getStringExtra("StockName"));

        main.findViewById(R.id.linearLayout_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // assertNull holds only because the earlier started intents were already taken off the
        // queue by getNextStartedActivity.
        noNetwork(main);
        cards.getChildAt(0).performClick();
        assertEquals("检查网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchMatchesIdOrNameInPagesOf13() throws Exception {
        SearchActivity search = buildActivity(SearchActivity.class).setup().visible().get();
        EditText query = search.findViewById(R.id.edittTextSearch);
        LinearLayout cards = search.findViewById(R.id.layoutStocklist);

        // The search icon fills the first page of 13 synchronously, so no wait is needed; the next
        // page after the scroll arrives through the looper.
        query.setText("6");
        search.findViewById(R.id.imageViewSearch).performClick();
        assertEquals(13, cards.getChildCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((SmartScrollView) search.findViewById(R.id.scrollView_list)).scrollTo(0, 100000);
        Wait.until(() -> cards.getChildCount() == 26);

        // The IME search action runs the same search as the icon, and the 9 name matches replace
        // the earlier cards instead of adding to them.
        query.setText("银行");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(9, cards.getChildCount());
        query.setText("6000");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("600000", ((Stock_list_Card) cards.getChildAt(0)).get_ID());
        cards.getChildAt(0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(StockdetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("浦发银行", details.getStringExtra("StockName"));

        // A query that matches nothing empties the list and shows a toast.
        query.setText("不存在");
        search.findViewById(R.id.imageViewSearch).performClick();
        assertEquals(0, cards.getChildCount());
        assertEquals("没找到嗷…", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for both the parsed quote (parts) and the chart image, because the price fields and
     * every trade depend on the quote.
     */
    private StockdetailsActivity details() throws Exception {
        Intent intent = new Intent(context, StockdetailsActivity.class)
                .putExtra("StockID", "600000").putExtra("StockName", "浦发银行");
        StockdetailsActivity activity = buildActivity(StockdetailsActivity.class, intent).setup().get();
        Wait.until(() -> activity.parts != null
                && ((ImageView) activity.findViewById(R.id.imageView)).getDrawable() != null);
        return activity;
    }

    /**
     * The trade goes in the direction currently selected, buy by default.
     */
    private static void trade(StockdetailsActivity activity, int num) {
        ((EditText) activity.findViewById(R.id.editText)).setText(String.valueOf(num));
        activity.findViewById(R.id.button).performClick();
    }

    @Test
    public void detailsShowTheQuoteAndTheHolding() throws Exception {
        // Cost is kept in cents: 1234 is shown as 12.34.
        new StockDataDB(context).insert(new StockData("600000", 300, 1234));
        StockdetailsActivity activity = details();
        assertEquals("浦发银行", text(activity, R.id.textViewStockName));
        assertEquals("10.50", text(activity, R.id.textView2));
        assertEquals("10.00", text(activity, R.id.textView10));
        assertEquals("10.10", text(activity, R.id.textView11));
        assertEquals("10.80", text(activity, R.id.textView12));
        assertEquals("9.90", text(activity, R.id.textView13));
        // (10.50 - 10.00) / 10.00 = 5%, shown with four decimals and an up arrow.
        assertEquals("5.0000% ↑", text(activity, R.id.textView7));
        assertEquals("300", text(activity, R.id.textView4));
        assertEquals("12.34", text(activity, R.id.textView6));

        // 9.50 against 10.00 gives -5%, drawn in the falling color.
        marketData.put("600000 浦发银行 9.50 10.00 10.10 10.80 9.40");
        StockdetailsActivity down = details();
        assertEquals("-5.0000% ↓", text(down, R.id.textView7));
        assertEquals(context.getColor(R.color.green_down), ((TextView) down.findViewById(R.id.textView7)).getCurrentTextColor());
    }

    @Test
    public void buyAndSellChangeCashAndHolding() throws Exception {
        StockDataDB db = new StockDataDB(context);
        StockdetailsActivity first = details();
        trade(first, 100);
        // 100 shares at 10.50 take 105000 cents from cash, and Cost 1050 is that price in cents.
        assertEquals(MainActivity.START_CASH - 105000, cash());
        assertEquals(1050, db.queryID("600000").Cost);

        marketData.put("600000 浦发银行 11.00 10.00 10.10 11.00 9.90");
        StockdetailsActivity second = details();
        trade(second, 50);
        StockData held = db.queryID("600000");
        assertEquals(150, held.HoldNum);
        // Average cost: (100 × 1050 + 50 × 1100) / 150 = 160000 / 150 ≈ 1066.67, kept as 1067.
        assertEquals(1067, held.Cost);
        assertEquals("10.67", text(second, R.id.textView6));

        // This switches to selling, which the red background marks.
        second.findViewById(R.id.textView9).performClick();
        assertEquals(context.getColor(R.color.red_CC3333),
                ((ColorDrawable) second.findViewById(R.id.textView9).getBackground()).getColor());
        trade(second, 60);
        assertEquals(90, db.queryID("600000").HoldNum);
        // A sale leaves the average cost alone; cash gets back 60 × 1100 = 66000 after the earlier
        // 105000 and 55000 outflows.
        assertEquals(1067, db.queryID("600000").Cost);
        assertEquals(MainActivity.START_CASH - 105000 - 55000 + 66000, cash());

        // Selling 91 when only 90 are held is refused and leaves the holding unchanged.
        trade(second, 91);
        assertEquals("你没有那么多", ShadowToast.getTextOfLatestToast());
        assertEquals(90, db.queryID("600000").HoldNum);
        // In sell mode this fills in the whole holding, and selling all of it removes the database
        // row.
        second.findViewById(R.id.textView14).performClick();
        assertEquals("90", ((EditText) second.findViewById(R.id.editText)).getText().toString());
        second.findViewById(R.id.button).performClick();
        assertNull(db.queryID("600000"));
        assertEquals("0", text(second, R.id.textView4));
        second.finish();
        // Finishing without a setResult call leaves RESULT_CANCELED.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
    }

    @Test
    public void tradesThatCannotBeMadeChangeNothing() throws Exception {
        // 2000 cents at 1050 a share buys only one, so the max button in buy mode puts 1.
        setCash(2000);
        StockdetailsActivity activity = details();
        activity.findViewById(R.id.textView14).performClick();
        EditText num = activity.findViewById(R.id.editText);
        assertEquals("1", num.getText().toString());
        // The three step buttons together raise the count to 112, well beyond what 2000 cents
        // buys.
        activity.findViewById(R.id.textView15).performClick();
        activity.findViewById(R.id.textView16).performClick();
        activity.findViewById(R.id.textView17).performClick();
        assertEquals("112", num.getText().toString());
        activity.findViewById(R.id.button).performClick();
        assertEquals("资金不足", ShadowToast.getTextOfLatestToast());
        // Each of these is refused: a count beyond cash, a number too long for an int (above
        // 2147483647), and zero.
        trade(activity, 3000000);
        num.setText("12345678901");
        activity.findViewById(R.id.button).performClick();
        trade(activity, 0);
        assertEquals(2000, cash());
        assertNull(new StockDataDB(context).queryID("600000"));

        // Selling with no holding is refused the same way as an oversized sale.
        activity.findViewById(R.id.textView9).performClick();
        trade(activity, 1);
        assertEquals("你没有那么多", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, cash());
        // Refused trades keep the loaded quote.
        assertNotNull(activity.parts);

        // The quote for an id the server does not know fails: nothing to buy at, nothing shown.
        Intent unknown = new Intent(context, StockdetailsActivity.class).putExtra("StockID", "999999");
        // The server answers 404 for an unknown id, so only the chart image arrives to wait for,
        // parts stays null and the trade does nothing.
        StockdetailsActivity failed = buildActivity(StockdetailsActivity.class, unknown).setup().get();
        Wait.until(() -> ((ImageView) failed.findViewById(R.id.imageView)).getDrawable() != null);
        failed.findViewById(R.id.textView14).performClick();
        trade(failed, 1);
        assertNull(failed.parts);
        assertEquals(2000, cash());
    }
}
