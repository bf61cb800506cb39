/*
 * Robolectric tests that launch MainActivity and check its chart, balance and profit text, trade
 * rows, ad banner and saved settings. Trades are opened and closed by clicking the up, down and
 * stop views. Prices move on a timed background tick, which tests drive by setting the static
 * MainActivity.currentprice and waiting longer than MainActivity.timer. Analytics and app-event
 * calls are checked through the lines that Tracker and AppEventsLogger write to the log, read back
 * with ShadowLog. The price fields are static and outlive each activity, so each test's tick
 * threads are interrupted afterwards.
 */
package com.belrino.game;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts the game as its launcher does. */
    private void launch() {
        // Resolving the launcher intent first also checks that the manifest makes MainActivity the
        // launch activity; setup() then takes it through create, start and resume.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belrino.game");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    private LineChart chart() {
        return activity.findViewById(R.id.chart);
    }

    private void assertIcon(int drawable, int entry) {
        assertEquals(activity.getDrawable(drawable).getConstantState(),
                chart().getData().getDataSetByIndex(0).getEntryForIndex(entry).getIcon().getConstantState());
    }

    private void assertRows(int upDown, int stop) {
        assertEquals(upDown, activity.findViewById(R.id.updownlayout).getVisibility());
        assertEquals(stop, activity.findViewById(R.id.stoplayout).getVisibility());
    }

    /** What a service stand-in wrote to the log under tag. */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).toString();
    }

    /** Sets the price the next tick moves from, then waits for that tick and runs it. */
    private static void tickFrom(float price) throws InterruptedException {
        // Set before sleeping, so the tick that fires in the meantime moves from this price.
        MainActivity.currentprice = price;
        Thread.sleep(MainActivity.timer + 500);
        // The sleep only gives the tick thread time to run; idle() then runs whatever that tick
        // posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopTickThreads() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Classes declared inside MainActivity carry its name plus a dollar sign, so this
            // picks out threads it started and leaves the test runner's own threads alone.
            if (thread.getClass().getName().startsWith(MainActivity.class.getName() + "$")) {
                thread.interrupt();
            }
        }
    }

    @Test
    public void start() {
        launch();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A fresh launch shows ten starting prices, all from 1.2 to 1.3, with the star icon on the
        // newest one.
        ILineDataSet set = chart().getData().getDataSetByIndex(0);
        assertEquals(10, set.getEntryCount());
        for (int i = 0; i < 10; i++) {
            assertTrue(set.getEntryForIndex(i).getY() >= 1.2f && set.getEntryForIndex(i).getY() <= 1.3f);
        }
        assertIcon(R.drawable.star, 9);
        assertEquals("$ 100.00", text(R.id.textView5));
        assertRows(VISIBLE, GONE);
    }

    @Test
    public void adBannerLoadsOnlineAndHandsLinksOn() {
        launch();
        WebView banner = activity.findViewById(R.id.webView1);
        assertEquals("http://ads.example/in/?c=9&k=YOUR_KEY&c1=1", shadowOf(banner).getLastLoadedUrl());
        assertTrue(banner.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(banner).getWebViewClient();
        // Returning true means the banner did not navigate; the link shows up instead as the next
        // started activity.
        assertTrue(client.shouldOverrideUrlLoading(banner, "http://ads.example/offer"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://ads.example/offer", opened.getDataString());
    }

    @Test
    public void offlineSendsNointernetAndLoadsNothing() {
        // Clearing the active network before launch makes the activity find no connection from its
        // first check.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        launch();
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
        // Event hits print as {type=event, category=..., action=...} in insertion order, so a
        // closing brace right after Nointernet shows that no value was set.
        assertTrue(log("Tracker").contains("action=Nointernet}"));
    }

    @Test
    public void tickAddsAPriceMovesTheStarAndUpdatesTheProfit() throws InterruptedException {
        launch();
        view(R.id.up).performClick();
        // Half a unit above the entry price, so an up trade shows a clear gain.
        float before = MainActivity.myprice + 0.5f;
        tickFrom(before);

        assertEquals(11, chart().getData().getEntryCount());
        float price = chart().getData().getDataSetByIndex(0).getEntryForIndex(10).getY();
        assertEquals(MainActivity.currentprice, price, 0f);
        // The new price stays within 0.1 of the price it moved from (the extra 0.0001 absorbs
        // float error) and is a whole number of cents, since price*100 equals its own rounding.
        assertEquals(before, price, 0.1001f);
        assertEquals(Math.round(price * 100), price * 100, 0.001f);
        // The star follows the newest entry; the entry it left switches to the pixel icon.
        assertIcon(R.drawable.star, 10);
        assertIcon(R.drawable.pixel, 9);
        // Profit is the price gain times 1000, in whole dollars: a gain of 0.53 reads +$ 530.00.
        assertEquals("+$ " + Math.round((price - MainActivity.myprice) * 1000) + ".00", text(R.id.textView7));

        // Once the activity is destroyed, a further tick must add no entry, so the count stays at
        // 11.
        controller.pause().stop().destroy();
        tickFrom(price);
        assertEquals(11, chart().getData().getEntryCount());
    }

    @Test
    public void openUp() {
        launch();
        view(R.id.up).performClick();

        // Opening places one limit line at the entry price, labelled with the yourenter string and
        // that price.
        assertEquals(1, chart().getAxisRight().getLimitLines().size());
        LimitLine line = chart().getAxisRight().getLimitLines().get(0);
        assertEquals(MainActivity.currentprice, line.getLimit(), 0f);
        assertEquals(activity.getString(R.string.yourenter) + ": " + MainActivity.currentprice, line.getLabel());
        assertEquals(activity.getString(R.string.wait), text(R.id.textView3));
        assertEquals("+$ 0.00", text(R.id.textView7));
        assertEquals(Color.parseColor("#0ec127"), view(R.id.textView7).getCurrentTextColor());
        assertRows(GONE, VISIBLE);
        assertTrue(log("Tracker").contains("action=OPEN}"));
    }

    @Test
    public void openDownLosesAsThePriceRisesAndClosesAtALoss() throws InterruptedException {
        launch();
        view(R.id.down).performClick();
        tickFrom(MainActivity.myprice + 0.5f);

        // The loss is the price rise times 1000, rounded; the rise is between 0.4 and 0.6 here, so
        // 0.45 gives 450, shown as -$ 450.00 and taken off the 100 balance on stop.
        int loss = Math.round((MainActivity.currentprice - MainActivity.myprice) * 1000);
        assertTrue(loss > 0);
        assertEquals("-$ " + loss + ".00", text(R.id.textView7));
        view(R.id.stop).performClick();
        assertEquals("$ " + (100 - loss) + ".00", text(R.id.textView5));
        assertEquals(activity.getString(R.string.delcash), ShadowToast.getTextOfLatestToast());
        assertTrue(log("Tracker").contains("action=CLOSE, value=-1}"));
    }

    @Test
    public void closeAddsTheResultAndSwapsTheRowsBack() {
        launch();
        view(R.id.up).performClick();
        // Closing at once, with no tick, gives a zero result: the balance is unchanged and the
        // toast says 0$, yet the CLOSE event carries value=1, where the losing close above carries
        // -1.
        view(R.id.stop).performClick();

        assertEquals("$ 100.00", text(R.id.textView5));
        assertEquals(activity.getString(R.string.addcash) + ": 0$", ShadowToast.getTextOfLatestToast());
        assertTrue(log("Tracker").contains("action=CLOSE, value=1}"));
        assertTrue(chart().getAxisRight().getLimitLines().isEmpty());
        assertEquals(activity.getString(R.string.howplay), text(R.id.textView3));
        assertRows(VISIBLE, GONE);
    }

    @Test
    public void balanceAndSessionAreKeptAcrossPauseAndResume() {
        launch();
        // Launching with no saved session sends the First Session screen view and activates app
        // events.
        assertTrue(log("Tracker").contains("screen=First Session {type=screenview}"));
        assertTrue(log("AppEventsLogger").contains("activateApp"));
        controller.pause();
        SharedPreferences settings = activity.getSharedPreferences("mysettings", 0);
        assertEquals(100, settings.getInt("balance", -1));
        assertEquals(1, settings.getInt("session", -1));
        assertTrue(log("AppEventsLogger").contains("deactivateApp"));

        // apply() updates the in-memory preferences at once, so resume reads 250 without waiting
        // for the disk write.
        settings.edit().putInt("balance", 250).apply();
        ShadowLog.clear();
        controller.resume();
        assertEquals("$ 250.00", text(R.id.textView5));
        // With a session already counted, resume names the screen Main Screen and sends no First
        // Session hit.
        assertTrue(log("Tracker").contains("screen=Main Screen {type=screenview}"));
        assertFalse(log("Tracker").contains("First Session"));
    }
}
