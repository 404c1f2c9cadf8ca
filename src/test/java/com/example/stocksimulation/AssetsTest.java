/*
 * Robolectric tests that run the app against a local MarketDataServer. Before each test the server
 * is seeded with two quotes; after each test it is closed, the user is signed out and the nickname
 * property is cleared. signInAndOpen drives the real sign-in, overwrites the saved cash, then
 * starts MainActivity from the login's next intent on a chosen tab. The tests cover dashboard
 * values and refreshes, failing or late quotes, ranking order and paging, the policy text,
 * MyDialog, MyRequest's message codes and StockDataDB.
 */
package com.example.stocksimulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tapsdk.bootstrap.account.TDSUser;

import java.util.ArrayList;
import java.util.List;

import marketdata.MarketDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Assets, ranking, privacy policy, MyDialog, MyRequest and StockDataDB. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    /**
     * The application context is shared with the app, so the SharedPreferences and database
     * written here are the ones the activities read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MarketDataServer marketData;

    @Before
    public void startMarketData() throws Exception {
        marketData = MarketDataServer.start();
        // Each line holds an id, a name and five prices. The expected holding values below match
        // the first price: 10.50 for 600000 and 42.00 for 600036.
        marketData.put("600000 浦发银行 10.50 10.00 10.10 10.80 9.90");
        marketData.put("600036 招商银行 42.00 41.00 41.00 42.50 40.80");
    }

    @After
    public void stopMarketData() {
        marketData.close();
        TDSUser.logOut();
        // Clears the nickname so the next test's sign-in does not pick it up.
        System.clearProperty("stocksimulation.nickname");
    }

    /** Signs in as the app does (LoginActivity's sign-in), then opens a tab of the main screen. */
    private MainActivity signInAndOpen(String nickname, int cash, int tab) {
        // The sign-in in these tests takes the player's nickname from this property; a blank one
        // makes sign-in fail (see LoginTest).
        System.setProperty("stocksimulation.nickname", nickname);
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button2).performClick();
        // Written after sign-in but before MainActivity starts, so MainActivity's first-time
        // seeding finds an entry and keeps this amount.
        context.getSharedPreferences("cach_save", Context.MODE_PRIVATE).edit().putInt("cash", cash).commit();
        // Started from the intent the login screen fired, as in a real run.
        MainActivity main = buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        // Runs the queued fragment transaction so the chosen tab exists before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String cardText(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardValuesHoldingsAtCurrentQuotesAndRefreshesOnReturn() throws Exception {
        StockDataDB db = new StockDataDB(context);
        db.insert(new StockData("600000", 100, 1000));
        db.insert(new StockData("600036", 10, 4000));
        MainActivity main = signInAndOpen("小明", 50000, R.id.navigation_dashboard);
        LinearLayout cards = main.findViewById(R.id.layoutholdStocklist);
        // Waits for both holding cards and the avatar image, since each comes from an asynchronous
        // request.
        Wait.until(() -> cards.getChildCount() == 2
                && ((ImageView) main.findViewById(R.id.imageViewuserimage)).getDrawable() != null);
        // Cash is stored in fen, so 50000 shows as 500.0. Holdings are 100 × 10.50 + 10 × 42.00 =
        // 1470.0, and 500 + 1470 gives the 1970.0 total.
        assertEquals("500.0", text(main, R.id.textViewcash));
        assertEquals("1470.0", text(main, R.id.textViewhold));
        assertEquals("1970.0", text(main, R.id.textViewtotal));
        assertEquals("小明", text(main, R.id.textViewuserName));
        View first = cards.getChildAt(0);
        String firstId = cardText(first, R.id.textViewID);
        // Card order is not fixed here, so the expected count follows whichever id came first.
        assertEquals(firstId.equals("600000") ? "100" : "10", cardText(first, R.id.textViewholdNum));
        assertEquals(MainActivity.getNameFromStocklist(firstId), cardText(first, R.id.textViewName));

        first.performClick();
        // Tapping a card opens the details screen for a result and passes the id as StockID.
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(firstId, details.getStringExtra("StockID"));
        // Changed before the result arrives, so the refresh on return must reread the database.
        db.update("600000", 200, 1000);
        shadowOf(main).receiveResult(details, Activity.RESULT_CANCELED, null);
        // A second return, 600036 sold, while the first refresh's quotes are still on their way.
        db.delete("600036");
        // Calls the fragment's onActivityResult directly, starting a second refresh while the
        // first one's quotes are still pending.
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .onActivityResult(0, Activity.RESULT_CANCELED, null);
        // With 200 × 10.50 = 2100.0 and 600036 gone, the value and the single card must still hold
        // after settling. A late answer from the first refresh must not bring 600036 back or
        // change the sum.
        Wait.until(() -> text(main, R.id.textViewhold).equals("2100.0"));
        settle();
        assertEquals("2100.0", text(main, R.id.textViewhold));
        assertEquals(1, cards.getChildCount());

        main.findViewById(R.id.textView_More).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.textViewuserName).performClick();
        // Tapping the user name signs the player out.
        assertNull(TDSUser.currentUser());
    }

    /** Gives the app's requests time to be answered and handles the answers. */
    private static void settle() throws InterruptedException {
        // A fixed wait for the local server, after which the main looper handles the answers.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSkipQuotesThatFailOrComeAfterTheyClose() throws Exception {
        StockDataDB db = new StockDataDB(context);
        db.insert(new StockData("600000", 100, 1000));
        MainActivity main = signInAndOpen("小明", 50000, R.id.navigation_home);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Each tab is left before its quotes are answered.
        for (int tab : new int[] {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_home}) {
            nav.setSelectedItemId(tab);
            main.getSupportFragmentManager().executePendingTransactions();
        }
        settle();

        // The quote for an id the server does not know fails: that holding is left out.
        db.insert(new StockData("999999", 10, 1000));
        nav.setSelectedItemId(R.id.navigation_dashboard);
        main.getSupportFragmentManager().executePendingTransactions();
        LinearLayout cards = main.findViewById(R.id.layoutholdStocklist);
        Wait.until(() -> cards.getChildCount() == 1);
        settle();
        assertEquals(1, cards.getChildCount());
        assertEquals("1050.0", text(main, R.id.textViewhold));
        nav.setSelectedItemId(R.id.navigation_notifications);
        settle();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.layoutranklist)).getChildCount());
    }

    @Test
    public void rankingShowsPlayersHighestFirstTwelveAtATime() throws Exception {
        // Twelve earlier players, each with 100 × i fen (below one yuan), sign in and open the
        // ranking.
        for (int i = 0; i < 12; i++) {
            signInAndOpen("对手" + i, 100 * i, R.id.navigation_notifications);
            TDSUser.logOut();
        }
        // The database is local, so this holding counts toward both players who sign in
        // afterwards.
        new StockDataDB(context).insert(new StockData("600000", 100, 1000));
        MainActivity first = signInAndOpen("小红", 80000000, R.id.navigation_notifications);
        Wait.until(() -> ((LinearLayout) first.findViewById(R.id.layoutranklist)).getChildCount() > 0);
        TDSUser.logOut();
        MainActivity main = signInAndOpen("小刚", 90000000, R.id.navigation_notifications);
        LinearLayout cards = main.findViewById(R.id.layoutranklist);
        Wait.until(() -> cards.getChildCount() > 0);
        assertEquals(12, cards.getChildCount());
        assertEquals("1", cardText(cards.getChildAt(0), R.id.textViewID));
        assertEquals("我", cardText(cards.getChildAt(0), R.id.textViewName));
        // 90000000 fen is 900000.0, plus 1050.0 in holdings, giving 901050.0; 小红's total is
        // 800000.0 + 1050.0 = 801050.0. The signed-in player's row shows "我" instead of a
        // nickname.
        assertEquals("901050.0", cardText(cards.getChildAt(0), R.id.textViewholdNum));
        assertEquals("小红", cardText(cards.getChildAt(1), R.id.textViewName));
        assertEquals("801050.0", cardText(cards.getChildAt(1), R.id.textViewholdNum));
        assertEquals("1", text(main, R.id.textViewID));
        assertEquals("我", text(main, R.id.textViewName));

        ((SmartScrollView) main.findViewById(R.id.smartScrollview_ranklist)).scrollTo(0, 100000);
        assertTrue(cards.getChildCount() > 12 && cards.getChildCount() <= 20);
    }

    @Test
    public void rankingWithNoSignedInPlayerShowsNothing() throws Exception {
        MainActivity main = signInAndOpen("小明", 50000, R.id.navigation_home);
        TDSUser.logOut();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.layoutranklist)).getChildCount());
        assertEquals("", text(main, R.id.textViewID));
    }

    @Test
    public void privacyPolicyShowsTheWholeAsset() {
        PrivacyPolicyActivity policy = buildActivity(PrivacyPolicyActivity.class).setup().get();
        String shown = text(policy, R.id.textView_privacypolicy_text);
        assertTrue(shown.startsWith("模拟炒股 隐私政策"));
        assertTrue(shown.contains("只保存在您的设备上。\n"));
        assertTrue(shown.trim().endsWith("联系我们。"));
        // getFromAssets returns null for an asset that does not exist.
        assertNull(policy.getFromAssets(policy, "missing.txt"));
    }

    @Test
    public void deleteConfirmDialogHandsBothButtonsToTheListener() {
        Activity activity = buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        MyDialog dialog = new MyDialog(activity);
        dialog.show();
        // setTextViewText wraps the name as "确定删除 浦发银行 吗？".
        dialog.setTextViewText("浦发银行").setOnClickListener(new MyDialog.OnClickListener() {
            @Override
            public void onPositiveClick() {
                clicks.add("positive");
            }

            @Override
            public void onNegtiveClick() {
                clicks.add("negative");
            }
        });
        dialog.setTextViewText2("删除后不能恢复");
        assertEquals("确定删除 浦发银行 吗？", cardText(dialog.getWindow().getDecorView(), R.id.textViewDialogtext));
        assertEquals("删除后不能恢复", cardText(dialog.getWindow().getDecorView(), R.id.textViewDialogtext2));
        // The privacy button is hidden when the dialog is used this way.
        assertEquals(View.GONE, dialog.privacyPolicyBtn.getVisibility());
        dialog.findViewById(R.id.textViewDialogpositive).performClick();
        dialog.findViewById(R.id.textViewDialognegtive).performClick();
        assertEquals(List.of("positive", "negative"), clicks);
        // The buttons only call the listener and leave dismissing to it, as LoginActivity's
        // listener does.
        assertTrue(dialog.isShowing());
    }

    private static Message request(String url, String tag) throws Exception {
        Message[] answer = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                answer[0] = Message.obtain(msg);
            }
        };
        // The tag selects the answer: "string" gives what 1 with the body in http_res, "bitmap"
        // gives what 2 with the image in obj, and "mine_post" gives what 4.
        new MyRequest().requestHTTP(url, handler, tag, "totalAssets=1");
        Wait.until(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void requestsAnswerByTagAndFailAsMinusOneOrNull() throws Exception {
        Message quote = request("http://qt.gtimg.cn/q=sh600000", "string");
        assertEquals(1, quote.what);
        // Field 2 of the parsed quote is the stock id.
        assertEquals("600000", StockdetailsActivity.http_res_processing(quote.getData().getString("http_res"))[2]);
        Message image = request("http://image.sinajs.cn/newchart/daily/n/sh600000.gif", "bitmap");
        assertEquals(2, image.what);
        assertNotNull((Bitmap) image.obj);
        Message post = request("http://qt.gtimg.cn/q=sh600036", "mine_post");
        assertEquals(4, post.what);
        assertTrue(post.getData().getString("http_res").contains("招商银行"));

        // On failure (an unknown quote or an unreachable host), the text tags put "-1" in http_res
        // and the bitmap tag leaves obj null.
        assertEquals("-1", request("http://qt.gtimg.cn/q=sh999999", "string").getData().getString("http_res"));
        assertNull(request("http://127.0.0.1:1/a.gif", "bitmap").obj);
        assertEquals("-1", request("http://127.0.0.1:1/rank", "mine_post").getData().getString("http_res"));
    }

    @Test
    public void stockDataDbKeepsOneRowPerStock() {
        StockDataDB db = new StockDataDB(context);
        assertTrue(db.queryAll().isEmpty());
        db.insert(new StockData("600000", 100, 1000));
        // A second insert for an existing id is ignored: HoldNum stays 100.
        db.insert(new StockData("600000", 5, 5));
        db.insert(new StockData("600036", 10, 4000));
        assertEquals(2, db.queryAll().size());
        assertEquals(100, db.queryID("600000").HoldNum);
        assertNull(db.queryID("601988"));
        db.update("600000", 150, 1067);
        assertEquals(1067, db.queryID("600000").Cost);
        // Updating an id that has no row does not create one.
        db.update("601988", 1, 1);
        assertNull(db.queryID("601988"));
        db.delete("600000");
        assertNull(db.queryID("600000"));
        assertFalse(db.queryAll().isEmpty());
    }
}
