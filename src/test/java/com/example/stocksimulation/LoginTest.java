/*
 * Robolectric tests of the sign-in screen and the main screen, signing out and clearing the
 * nickname property after each. They check the consent dialog's buttons, a successful sign-in and
 * the failure messages, and the one-time seeding of starting cash. They also check the home tab's
 * stock cards, the copied user fields and the bottom menu's fragment swaps.
 */
package com.example.stocksimulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.stocksimulation.ui.dashboard.DashboardFragment;
import com.example.stocksimulation.ui.notifications.NotificationsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tapsdk.bootstrap.account.TDSUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Start and sign-in, and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        TDSUser.logOut();
        System.clearProperty("stocksimulation.nickname");
    }

    private int cash() {
        // Returns -1 when no cash has been stored.
        return context.getSharedPreferences("cach_save", Context.MODE_PRIVATE).getInt("cash", -1);
    }

    @Test
    public void agreeAndSignInOpensMainScreenWithStockCards() throws Exception {
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        // The consent dialog is the last dialog shown during LoginActivity's onCreate.
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        TextView agree = dialog.findViewById(R.id.textViewDialogpositive);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        // Agreeing only closes the dialog; the login screen stays open.
        assertFalse(dialog.isShowing());

        login.findViewById(R.id.button2).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = buildActivity(MainActivity.class, next).setup().get();
        LinearLayout cards = main.findViewById(R.id.layoutStocklist);
        Wait.until(() -> cards.getChildCount() > 0);
        // The home tab shows fifteen cards at first, the first one being 600000.
        assertEquals(15, cards.getChildCount());
        assertEquals("600000", ((Stock_list_Card) cards.getChildAt(0)).get_ID());
        // With no nickname property set, the signed-in player's name is "玩家".
        assertEquals("玩家", MainActivity.UserName);
        assertEquals(TDSUser.currentUser().getObjectId(), MainActivity.Unique_UserID);
        // A fresh start with no saved cash gets START_CASH.
        assertEquals(MainActivity.START_CASH, cash());
        assertEquals("浦发银行", MainActivity.getNameFromStocklist("600000"));
    }

    @Test
    public void startingCashIsGivenOnlyOnce() {
        context.getSharedPreferences("cach_save", Context.MODE_PRIVATE).edit().putInt("cash", 5).commit();
        buildActivity(MainActivity.class).setup();
        assertEquals(5, cash());
    }

    @Test
    public void signInErrorsShowTheReason() {
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        TextView error = login.findViewById(R.id.textViewerror);
        // A blank nickname makes sign-in fail, and the failure's message is shown.
        System.setProperty("stocksimulation.nickname", " ");
        login.findViewById(R.id.button2).performClick();
        assertEquals("登录失败：没有昵称", error.getText().toString());

        // With no active network, login() stops before signing in, so no activity starts and no
        // user exists.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertFalse(MainActivity.isNetConnected(context));
        login.findViewById(R.id.button2).performClick();
        assertEquals("网络未连接，请检查网络", error.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(TDSUser.currentUser());
    }

    @Test
    public void buttonsOpenThePolicyOrCloseTheApp() {
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        dialog.privacyPolicyBtn.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.button3).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        TextView quit = dialog.findViewById(R.id.textViewDialognegtive);
        assertEquals("退出", quit.getText().toString());
        // Declining closes the dialog and finishes the login screen.
        quit.performClick();
        assertTrue(login.isFinishing());

        LoginActivity other = buildActivity(LoginActivity.class).setup().get();
        // button4 finishes the screen directly, with no dialog involved.
        other.findViewById(R.id.button4).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void bottomMenuSwitchesFragments() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        // The tab switch commits asynchronously, so the looper runs before the fragment is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DashboardFragment);
        nav.setSelectedItemId(R.id.navigation_notifications);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NotificationsFragment);
    }
}
