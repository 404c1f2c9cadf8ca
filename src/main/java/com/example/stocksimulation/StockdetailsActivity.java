/*
 * Shows one stock's quote and daily chart, and lets the user buy or sell it against a cash balance
 * kept in SharedPreferences and holdings kept in StockDataDB. onCreate wires the views and click
 * handlers, then fires two asynchronous requests and shows the stored holding. The answers come
 * back through the main-thread handler, which fills the parts array and the price views. Prices
 * are handled in cents: quotes are multiplied by 100 and rounded, and the stored Cost is divided
 * by 100 for display. Buying, selling and the max button all read parts, so they do nothing until
 * a full quote has arrived.
 */
package com.example.stocksimulation;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

public class StockdetailsActivity extends AppCompatActivity {
    ImageView imageViewStockday;
    EditText editText_tradeNum ;
    TextView textView_Name;
    TextView textView_nowprice;
    TextView textView_percentage;
    TextView textView_hold;
    TextView textView_cost;
    TextView textView_buy;
    TextView textView_sell;
    TextView textView_lastprice;
    /** 当天第一次的价格 */
    TextView textView_todayfirstprice;
    TextView textView_heightestprice;
    TextView textView_lowestprice;
    TextView textView_maxNum;
    TextView textView_plus100;
    TextView textView_plus10;
    TextView textView_plus1;

    Button button_submit ;
    /** true 则表示 买入  */
    boolean BUY = true ;
    /**
     * Set once any trade has changed cash or holdings, so finish can report it to the caller.
     */
    boolean change = false ;

    Handler handler;
    /**
     * Quote fields from the last accepted answer, split on "~" with empty fields dropped, so an
     * index counts only non-empty fields; null until the first answer with more than 33 fields.
     */
    String[] parts;
    /**
     * Index of the current price in parts; 4 feeds textView_lastprice, 5 the first price of the
     * day, and 32 and 33 the highest and lowest views.
     */
    public static final int nowprice_index = 3;
    String stockID;
    String TAG = "股票详情页面：";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stockdetails);
        imageViewStockday = findViewById(R.id.imageView);
        editText_tradeNum = findViewById(R.id.editText);
        textView_Name = findViewById(R.id.textViewStockName);
        textView_nowprice = findViewById(R.id.textView2);
        textView_percentage = findViewById(R.id.textView7);
        textView_hold = findViewById(R.id.textView4);
        textView_cost = findViewById(R.id.textView6);
        textView_buy = findViewById(R.id.textView8);
        textView_sell = findViewById(R.id.textView9);
        textView_lastprice = findViewById(R.id.textView10);
        textView_todayfirstprice = findViewById(R.id.textView11);
        textView_heightestprice = findViewById(R.id.textView12);
        textView_lowestprice = findViewById(R.id.textView13);
        textView_maxNum = findViewById(R.id.textView14);
        textView_plus100 = findViewById(R.id.textView15);
        textView_plus10 = findViewById(R.id.textView16);
        textView_plus1 = findViewById(R.id.textView17);
        button_submit = findViewById(R.id.button);

        // Created with the default constructor during onCreate, so it runs on the main looper and
        // handleMessage may update views directly; message 1 carries the quote text under
        // "http_res", and message 2 carries a Bitmap in obj.
        handler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Bundle b = msg.getData();
                    String res = b.getString("http_res");
                    httpres_Processing(res);
                }
                if (msg.what == 2) {
                    Bitmap stockpic = (Bitmap) msg.obj;
                    imageViewStockday.setImageBitmap(stockpic);
                }
            }
        };
        setClick();
        textView_Name.setText(getIntent().getStringExtra("StockName"));
        stockID = getIntent().getStringExtra("StockID");
        // Both requests run asynchronously, so parts stays null until a whole quote has been
        // handled.
        requestHTTP("http://qt.gtimg.cn/q=sh"+stockID,handler,"string");
        requestHTTP("http://image.sinajs.cn/newchart/daily/n/sh"+stockID+".gif",handler,"bitmap");

        StockDataDB stockDataDB = new StockDataDB(getApplicationContext());

        // No row for this stock means nothing is held; otherwise Cost is in cents, so 1234 shows
        // as 12.34.
        StockData d = stockDataDB.queryID(stockID);
        if (d==null) {
            textView_hold.setText("0");
            textView_cost.setText("0");
        } else {
            textView_hold.setText(String.valueOf(d.HoldNum));
            textView_cost.setText(String.valueOf((double)d.Cost/100));
        }

    }


    /** 用于创建线程 来请求网络 */
    public static void requestHTTP(final String http,final Handler handler,String type){
        // MyRequest does the work; this activity passes "string" for the quote and "bitmap" for
        // the chart, and its handler reads them back as message 1 and message 2.
        new MyRequest().requestHTTP(http,handler,type);
    }
    /*
    *处理 长度不固定的 股票数据、
    *最简便的方式：http_res 使用字符串输出处理，然后简单粗暴地 split 打断，存为字符串 ，
    * 查看下标，申请新字符串数组，将不定长数据 输入新字符串数组
     */
    public static String[] http_res_processing(String http_res){
        /*
        * 使用 stream 处理
         * 把 股票数据分隔开来 用~
         * 用 filter 排除空字符串
         * 用toArray 返回 String[] 的字符串数组
         */
        return Arrays.stream(http_res.split("~"))
                .filter(i -> !"".equals(i)).toArray(String[]::new);
    }
    public void httpres_Processing(String http_res) {

        String[] partsX = http_res_processing(http_res);
        // A failed request answers "-1", and a short answer lacks the fields read below.
        if (partsX.length <= 33) return;
        // parts is replaced only after the length check, so Submit and the max button never see an
        // array too short to index.
        parts = partsX;
        textView_nowprice.setText(parts[nowprice_index]);

        textView_lastprice.setText(parts[4]);
        textView_todayfirstprice.setText(parts[5]);
        textView_heightestprice.setText(parts[32]);
        textView_lowestprice.setText(parts[33]);

        // Change against parts[4] in percent: a price of 10.50 against 10.00 gives (10.50 - 10.00)
        // / 10.00 * 100 = 5.0000% ↑; zero counts as a rise and takes the up colour.
        double percentage = (Double.valueOf(parts[nowprice_index])-Double.valueOf(parts[4]))/Double.valueOf(parts[4])*100;
        if (percentage>=0) {
            textView_percentage.setText(String.format("%.4f",percentage)+"% ↑");
            textView_percentage.setTextColor(getResources().getColor(R.color.red_up));
        } else {
            textView_percentage.setText(String.format("%.4f",percentage)+"% ↓");
            textView_percentage.setTextColor(getResources().getColor(R.color.green_down));
        }
    }

    public void setClick() {
        textView_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the side already chosen does nothing; otherwise the flag flips, the
                // chosen label is highlighted and the other label goes white.
                if (BUY) return ;
                BUY = true ;
                textView_buy.setBackgroundColor(getResources().getColor(R.color.red_CC3333));
                textView_sell.setBackgroundColor(Color.WHITE);
            }
        });
        textView_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BUY) return ;
                BUY = false ;
                textView_sell.setBackgroundColor(getResources().getColor(R.color.red_CC3333));
                textView_buy.setBackgroundColor(Color.WHITE);
            }
        });
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });
        textView_maxNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // When buying, this is the largest whole count the cash covers, cents over cents:
            // 100000 cash at 12.34 gives floor(100000 / 1234.0) = 81. With no cash stored, getCash
            // returns -1, which floors to -1. When selling, it copies the held count shown on
            // screen.
            if (BUY) {
                if (parts == null) return;
                int maxNum = (int)Math.floor((double) getCash()/( Double.parseDouble(parts[nowprice_index])*100) );
                editText_tradeNum.setText(String.valueOf(maxNum));
            } else {
                editText_tradeNum.setText(textView_hold.getText());
            }
            }
        });
        // An empty box counts as 0, so the first tap shows 100.
        textView_plus100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = getInt_form_editText_tradeNum();
                editText_tradeNum.setText(String.valueOf(i + 100));
            }
        });
        textView_plus10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = getInt_form_editText_tradeNum();
                editText_tradeNum.setText(String.valueOf(i + 10));
            }
        });
        textView_plus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = getInt_form_editText_tradeNum();
                editText_tradeNum.setText(String.valueOf(i + 1));
            }
        });

    }
    public int getInt_form_editText_tradeNum() {
        // Empty text reads as 0; text that is not a decimal int makes Integer.parseInt throw
        // NumberFormatException.
        String s = editText_tradeNum.getText().toString().length()==0 ? "0" : editText_tradeNum.getText().toString();
        return Integer.parseInt(s);
    }

    public int getCash(){
        SharedPreferences sharedPreferences = getSharedPreferences("cach_save", MODE_PRIVATE);
        // Cash is kept in cents under "cash" in the "cach_save" file; -1 comes back when nothing
        // has been stored yet.
        return sharedPreferences.getInt("cash", -1);
    }
    public void setCash(int cash) {
        SharedPreferences.Editor edit = getSharedPreferences("cach_save", MODE_PRIVATE).edit();
        edit.putInt("cash", cash);
        // commit writes synchronously, so the new balance is saved before the holding row changes.
        edit.commit();
    }
    public void Submit(){
        int tradeNum = getInt_form_editText_tradeNum();
        if (tradeNum ==0) return ;
        // Nor does any trade before a quote has arrived.
        if (parts == null) return ;
        int cash = getCash();
        // Current price in cents, rounded: 12.34 becomes 1234.
        int price = Math.round(Float.parseFloat(parts[nowprice_index])*100);
        StockDataDB db = new StockDataDB(getApplicationContext());
        StockData d = db.queryID(stockID);
        if (BUY) {
            // The product is a long so it cannot wrap before the comparison with cash. Once the
            // check passes, cash - c lies between 0 and cash, so the cast back to int is exact.
            long c = (long) tradeNum *price;
            if (cash < c) {
                Toast.makeText(this,"资金不足",Toast.LENGTH_SHORT).show();
                return ;
            }
            setCash((int) (cash - c));
            change = true ;
            if (d == null) {
                db.insert(new StockData(stockID, tradeNum, price));
                textView_hold.setText(String.valueOf(tradeNum));
                textView_cost.setText(String.valueOf((double)price/100));
                return ;
            }
            int tradeNumX = tradeNum + d.HoldNum;
            // 新的平均成本（分），四舍五入
            int priceX = (int) Math.round((double) (price*tradeNum + d.Cost * d.HoldNum )/tradeNumX);
            db.update(stockID, tradeNumX, priceX);
            textView_hold.setText(String.valueOf(tradeNumX));
            textView_cost.setText(String.valueOf((double)priceX/100));
        } else {
            // A sale needs a row and enough shares. Selling all of them deletes the row; selling
            // part keeps the old average cost and only lowers the count.
            if (d == null || tradeNum > d.HoldNum){
                Toast.makeText(this,"你没有那么多",Toast.LENGTH_SHORT).show();
                return ;
            }
            setCash(cash + price*tradeNum);
            change = true ;
            if (d.HoldNum == tradeNum){
                db.delete(stockID);
                textView_hold.setText("0");
                textView_cost.setText("0");
                return ;
            }
            int tradeNumX = d.HoldNum -tradeNum;
            db.update(stockID, tradeNumX, d.Cost);
            textView_hold.setText(String.valueOf(tradeNumX));
        }
    }

    @Override
    public void finish() {
        // Result code 0 is set only after a trade. setResult has to run before super.finish for
        // the caller to receive it.
        if (change) {
            setResult(0);
        }
        super.finish();

    }


}
