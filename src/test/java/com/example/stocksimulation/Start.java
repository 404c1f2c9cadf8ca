/*
 * Drives one full launch of the app on a fixed phone-sized screen, with the local market data
 * server up for the whole run so that quote and chart requests get answers. Control passes from
 * the login screen to the main screen only through the intent that the login activity records,
 * which the test replays by hand. Native graphics mode lets the view tree draw into a real bitmap,
 * so the saved PNG shows actual rendering.
 */
package com.example.stocksimulation;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import marketdata.MarketDataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, as the README says: LoginActivity, 同意 in the agreement
 * dialog, sign-in, then the main screen, whose stock cards are printed and which is saved as
 * target/main.png. Robolectric does not start activities by itself: this class hands the intents
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Try-with-resources closes the server even if a later step throws, and close() also
        // clears the JVM proxy properties that start() set.
        try (MarketDataServer marketData = MarketDataServer.start()) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
            // The agreement has to be accepted before sign-in; the dialog is the one most recently
            // shown, which is the one LoginActivity opened during setup.
            ShadowDialog.getLatestDialog().findViewById(R.id.textViewDialogpositive).performClick();
            login.findViewById(R.id.button2).performClick();
            // getNextStartedActivity returns the intent that sign-in passed to startActivity; null
            // here would mean that sign-in never opened the main screen.
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().visible().get();
            LinearLayout cards = main.findViewById(R.id.layoutStocklist);
            // Cards come from worker threads that post to the main looper, so idling it lets them
            // land; after 500 rounds of 10 ms, about 5 s, the loop gives up and prints whatever is
            // there.
            for (int i = 0; i < 500 && cards.getChildCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Signed in as " + MainActivity.UserName + "; the main screen shows:");
            for (int i = 0; i < cards.getChildCount(); i++) {
                Stock_list_Card card = (Stock_list_Card) cards.getChildAt(i);
                System.out.println("  " + card.get_ID() + " "
                        + ((TextView) card.findViewById(R.id.textViewName)).getText());
            }
            View root = main.findViewById(R.id.container);
            // The root has a size only because the activity was made visible and laid out; a zero
            // width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, and FileOutputStream
            // throws if target does not exist.
            File png = new File("target/main.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }
}
