/*
 * Runs a single-screen price game: a line chart draws a random-walk price, the player opens an up
 * or down position at the current price, and closing it adds the profit to a balance kept in
 * shared preferences. A background thread sleeps for timer milliseconds, then posts addEntry and
 * showProfit to the UI thread, so every chart and text change happens there. The up and down
 * buttons call addLine and then set work, and the stop button calls delLine. showProfit reads
 * work, myprice and currentprice to compute cash, which delLine later adds to the balance. Balance
 * and session load in onResume and save in onPause, and the ticker thread is interrupted in
 * onDestroy. It also loads a web banner when online and sends analytics events for opening,
 * closing and offline starts.
 */
package com.belrino.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    private LineChart mChart;
    private TextView mInfoTextView;
    private WebView webView1;

    private AdView mAdView;

    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_BALANCE = "balance";
    public static final String APP_PREFERENCES_SESSION = "session";
    private SharedPreferences mSettings;

    /**
     * Session value read from preferences in onResume, set to 1 when none is stored, and written
     * back in onPause.
     */
    private int session;
    /**
     * Balance in whole dollars, starting at 100 on a first run; only delLine changes it, by adding
     * cash.
     */
    private int balance;
    /**
     * Static, so shared by every instance: the last profit showProfit computed, kept after closing
     * until the next open position rewrites it.
     */
    public static int cash;
    /**
     * Entry price, copied from currentprice by addLine when a position opens.
     */
    public static float myprice;
    /**
     * Newest chart price, set by startSet and then by each addEntry.
     */
    public static float currentprice;
    /**
     * Tick delay in milliseconds, read before each sleep, so a change takes effect on the next
     * tick.
     */
    public static int timer;
    public static int work; //0-wait,1-buy,2-sell

    private Tracker mTracker;
    /**
     * Ticker thread started at the end of onCreate and interrupted in onDestroy.
     */
    private Thread t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        // The cast throws ClassCastException unless the app's application object is an
        // AnalyticsApplication.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        webView1=findViewById(R.id.webView1);
        webView1.setScrollContainer(false);
        webView1.setBackgroundColor(Color.TRANSPARENT);
        webView1.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        // The banner loads only with a connection; when offline, an analytics event records the
        // start instead.
        if(isOnline()){
            String myurl = "http://ads.example/in/?c=9&k=YOUR_KEY&c1=1";
            WebSettings webSettings = webView1.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView1.loadUrl(myurl);
            webView1.setWebViewClient(new MyWebViewClient(this));
        }else{
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Nointernet").build());
        }

        // At start only the up/down buttons show; the stop layout appears once a position is open.
        findViewById(R.id.stoplayout).setVisibility(View.GONE);

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        mInfoTextView = this.findViewById(R.id.textView5);

        mChart = findViewById(R.id.chart);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.getXAxis().setDrawLabels(false);
        mChart.getLegend().setEnabled(false);
        mChart.getAxisLeft().setDrawAxisLine(false);
        mChart.getAxisRight().setTextColor(Color.WHITE);
        // Forces exactly twenty evenly spaced labels on the right axis, the only axis whose labels
        // are drawn.
        mChart.getAxisRight().setLabelCount(20, true);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getXAxis().setDrawGridLines(false);
        // The left axis is hidden; the series plots against the right axis, which also holds the
        // entry limit line.
        mChart.getAxisLeft().setEnabled(false);
        mChart.setDragOffsetX(-100);

        // add empty data
        mChart.setData(new LineData());
        mChart.invalidate();

        // Start with five-second ticks and no open position, so the first showProfit call leaves
        // the profit text untouched.
        timer = 5000;
        work = 0;
        startSet();
        showProfit();

        findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // addLine copies currentprice into myprice before work changes, so the showProfit call
                // right after shows +$ 0.00 for the new position.
                addLine();
                work = 1;
                showProfit();
                findViewById(R.id.updownlayout).setVisibility(View.GONE);
                findViewById(R.id.stoplayout).setVisibility(View.VISIBLE);
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("OPEN").build());
            }
        });

        // Mirrors the up button with work 2, so showProfit counts a falling price as a gain.
        findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addLine();
                work = 2;
                showProfit();
                findViewById(R.id.updownlayout).setVisibility(View.GONE);
                findViewById(R.id.stoplayout).setVisibility(View.VISIBLE);
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("OPEN").build());
            }
        });

        findViewById(R.id.stop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // delLine settles the cash last computed by showProfit, from the latest tick or the
                // open, and sets work to 0, so this showProfit leaves textView7 as it was.
                delLine();
                showProfit();
                findViewById(R.id.updownlayout).setVisibility(View.VISIBLE);
                findViewById(R.id.stoplayout).setVisibility(View.GONE);

            }
        });


        // adds a new price point every "timer" milliseconds
        t = new Thread() {

            @Override
            public void run() {
                // Loops until interrupted; an interrupt during sleep throws InterruptedException,
                // which is caught below and ends the thread.
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(timer);
                        // The chart and views are touched only on the UI thread, so each tick
                        // posts its work there rather than running it on this thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addEntry();
                                showProfit();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        t.start();

    }

    /**
     * True when an active network exists and is connected or connecting; a null active network
     * counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Seeds ten starting prices into data set 0, creating it when the chart has none, as with the
     * empty LineData set in onCreate.
     */
    private void startSet() {

        LineData data = mChart.getData();

        ILineDataSet set = data.getDataSetByIndex(0);

        if (set == null) {
            set = createSet();
            data.addDataSet(set);
        }

        for(int i=0; i<10; i++) {
            // Only data set 0 is ever added, so this index is always 0.
            int randomDataSetIndex = (int) (Math.random() * data.getDataSetCount());
            float raznica = (float) ((Math.random() * 0.1));
            float porog = 1.2f;
            // Prices start between 1.20 and 1.30: a random 0.0431 gives 1.2431, which setScale
            // with UP raises to 1.25.
            double currentpricedouble = raznica + porog;
            // BigDecimal takes the exact binary value of the double, so UP pushes any fraction
            // past two places away from zero, to the next cent.
            float currentfloat = (float) new BigDecimal(currentpricedouble).setScale(2, RoundingMode.UP).doubleValue();
            data.addEntry(new Entry(data.getDataSetByIndex(randomDataSetIndex).getEntryCount(), currentfloat), randomDataSetIndex);
            data.notifyDataChanged();
            currentprice = currentfloat;
        }
        // Index 9 is the last of the ten seeds; the star marks the newest price, and addEntry
        // moves it forward on each tick.
        set.getEntryForIndex(9).setIcon(ContextCompat.getDrawable(this, R.drawable.star));

    }


    private void addEntry() {

        LineData data = mChart.getData();

        ILineDataSet set = data.getDataSetByIndex(0);

        if (set == null) {
            set = createSet();
            data.addDataSet(set);
        }

        int randomDataSetIndex = (int) (Math.random() * data.getDataSetCount());
        int min = 1;
        int max = 2;
        Random rand = new Random();
        // nextInt(2) + 1 gives 1 or 2 with equal chance; 2 becomes -1, so res is the direction of
        // this step.
        int res = rand.nextInt((max - min) + 1) + min;
        if(res==2){
            res=-1;
        }
        // Each step moves the price by under 0.1 either way: currentprice 1.25 with res -1 and
        // random 0.034 gives 1.216, rounded UP to 1.22.
        float raznica = (float) ((Math.random() * 0.1)*res);
        double currentpricedouble = raznica + currentprice;
        float currentfloat = (float) new BigDecimal(currentpricedouble).setScale(2, RoundingMode.UP).doubleValue();
        // Using the entry count as x keeps points consecutive from 0.
        data.addEntry(new Entry(data.getDataSetByIndex(randomDataSetIndex).getEntryCount(), currentfloat), randomDataSetIndex);

        // Needs at least two entries, which the ten seeds guarantee; the previous point swaps its
        // star for the pixel icon and the new point takes the star.
        set.getEntryForIndex(data.getDataSetByIndex(randomDataSetIndex).getEntryCount()-2).setIcon(ContextCompat.getDrawable(this, R.drawable.pixel));
        set.getEntryForIndex(data.getDataSetByIndex(randomDataSetIndex).getEntryCount()-1).setIcon(ContextCompat.getDrawable(this, R.drawable.star));

        data.notifyDataChanged();
        // Updated after the entry is added, so the next step and the following showProfit both use
        // this price.
        currentprice = currentfloat;

        // let the chart know it's data has changed
        mChart.notifyDataSetChanged();
        // Shows at most 15 points and scrolls to the newest x, keeping the latest price in view.
        mChart.setVisibleXRangeMaximum(15);
        mChart.moveViewTo(data.getEntryCount(), 10, YAxis.AxisDependency.LEFT);
        mChart.setDragOffsetX(100);

    }

    /**
     * Opens a position: the entry price is fixed as myprice and marked by one labelled red line on
     * the right axis.
     */
    private void addLine() {

        final String YourEnter = getResources().getString(R.string.yourenter);

        float mynum = currentprice;
        myprice = mynum;

        // The font file is read from assets on every open and must be present there.
        Typeface tf = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");

        LimitLine ll1 = new LimitLine(mynum, YourEnter + ": " + mynum);
        ll1.setLineWidth(1f);
        ll1.setLineColor(Color.RED);
        ll1.setTextColor(Color.WHITE);
        ll1.enableDashedLine(0f, 0f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll1.setTextSize(10f);
        ll1.setTypeface(tf);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping line
        rightAxis.addLimitLine(ll1);

        mChart.invalidate();

        final String wait = getResources().getString(R.string.wait);
        TextView textView3 = findViewById(R.id.textView3);
        // The status text shows the wait message while a position is open; delLine restores the
        // howplay text.
        textView3.setText(wait);
    }

    /**
     * Writes the open position's profit to textView7; with work 0 it does nothing, so the last
     * result stays on screen.
     */
    private void showProfit()
    {
        TextView textView7 = findViewById(R.id.textView7);

        if(work==0)
        {
        }

        if(work==1)
        {
            // Profit in whole dollars at 1000 per price unit: entry 1.25 and current 1.27 give
            // 20. Rounded, as float error would make a cast give 19.
            cash = Math.round((currentprice-myprice)*1000);

            // Zero counts as a gain and shows +$ 0.00; a loss prints its sign separately, followed
            // by the absolute value.
            if(cash>=0){
                textView7.setText("+$ " + cash + ".00");
                textView7.setTextColor(Color.parseColor("#0ec127"));
            }else{
                textView7.setText("-$ " + (-cash) + ".00");
                textView7.setTextColor(Color.parseColor("#d00b19"));
            }
        }

        if(work==2)
        {
            // A short position gains when the price falls: entry 1.25 and current 1.22 give
            // round(30.0) = 30, shown as +$ 30.00 in green.
            cash = Math.round((myprice-currentprice)*1000);

            if(cash>=0){
                textView7.setText("+$ " + cash + ".00");
                textView7.setTextColor(Color.parseColor("#0ec127"));
            }else{
                textView7.setText("-$ " + (-cash) + ".00");
                textView7.setTextColor(Color.parseColor("#d00b19"));
            }
        }

    }

    /**
     * Closes the position: work goes to 0 so showProfit stops changing cash, the limit line is
     * cleared and cash is added to the balance.
     */
    private void delLine() {

        work = 0;
        final String howplay = getResources().getString(R.string.howplay);
        TextView textView3 = findViewById(R.id.textView3);
        textView3.setText(howplay);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        mChart.invalidate();

        // cash keeps its last value after closing; only showProfit with work 1 or 2 rewrites it.
        balance += cash;

        final String addcash = getResources().getString(R.string.addcash);
        final String delcash = getResources().getString(R.string.delcash);

        // показываем
        mInfoTextView.setText("$ " + balance + ".00");


        // A zero result takes the gain branch, so the toast shows 0$ and the event value is 1.
        if(cash<0){
            Toast toast = Toast.makeText(getApplicationContext(),
                    delcash, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("CLOSE").setValue(-1).build());
        }else{
            Toast toast = Toast.makeText(getApplicationContext(),
                    addcash + ": " + cash + "$", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("CLOSE").setValue(1).build());
        }

    }

    @Override
    protected void onResume() {
        // поставляем данные в текстовое поле
        // проверяем, есть ли что-то сохраненное
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
        AppEventsLogger.activateApp(this);

        mTracker.setScreenName("Main Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // A stored balance takes precedence; otherwise the balance starts at 100.
        if (mSettings.contains(APP_PREFERENCES_BALANCE)) {
            // Получаем число из настроек
            balance = mSettings.getInt(APP_PREFERENCES_BALANCE, 100);
            // показываем
            mInfoTextView.setText("$ " + balance + ".00");
        }
        else{
            balance = 100;
            mInfoTextView.setText("$ " + balance + ".00");
        }


        // With no stored session a First Session screen view is sent; onPause always writes the
        // key, so this happens only before the first pause.
        if (mSettings.contains(APP_PREFERENCES_SESSION)) {
            // Получаем число из настроек
            session = mSettings.getInt(APP_PREFERENCES_SESSION, 1);
        }else{
            session = 1;
            mTracker.setScreenName("First Session");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

    @Override
    protected void onPause() {
        // запоминаем данные
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        AppEventsLogger.deactivateApp(this);

        // Both values are written on every pause; apply updates the in-memory preferences at once
        // and writes them to disk in the background.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(APP_PREFERENCES_BALANCE, balance);
        editor.putInt(APP_PREFERENCES_SESSION, session);
        editor.apply();
    }

    @Override
    public void onDestroy() {

        if (mAdView != null) {
            mAdView.destroy();
        }
        // The interrupt wakes the sleeping ticker so it exits instead of posting further updates
        // to this activity.
        t.interrupt();
        super.onDestroy();
    }

    /**
     * Builds the single price series: a smooth, filled line with no circles or value labels,
     * plotted on the right axis.
     */
    private LineDataSet createSet() {

        LineDataSet set = new LineDataSet(null, null);
        set.setLineWidth(2.5f);
        set.setCircleRadius(4.5f);
        set.setColor(Color.rgb(235, 240, 244));
        set.setFillColor(Color.rgb(235, 240, 244));
        set.setColors(new int[] {Color.rgb(235, 240, 244)});
        set.setDrawValues(false);
        set.setDrawFilled(true);
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        return set;

    }

}
