/*
 * Search screen over the stock list held in MainActivity.stockList_sh. search() gathers every
 * entry whose code or name contains the typed text into stocklist_search. loadstocksearchlist()
 * then adds those results as Stock_list_Card rows, 13 at a time. The first page loads right after
 * a search and each later page loads when SmartScrollView reports the bottom. Tapping a row opens
 * StockdetailsActivity if the network is up.
 */
package com.example.stocksimulation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    private static String TAG="SearchActivity页面：";

    private EditText editText_search;
    private ImageView imageView_search;
    /**
     * Each entry is {code, name}: index 0 is shown as the ID and index 1 as the name.
     */
    private List<String[]> stocklist_search;
    /**
     * Index of the next result not yet shown as a card.
     */
    private int load_index =0;
    private LinearLayout linearLayout_search;
    private SmartScrollView smartScrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach);

        stocklist_search=new ArrayList<>();
        editText_search=findViewById(R.id.edittTextSearch);
        smartScrollView=findViewById(R.id.scrollView_list);
        linearLayout_search=findViewById(R.id.layoutStocklist);
        imageView_search=findViewById(R.id.imageViewSearch);

        smartScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                //加载num个搜索结果
                loadstocksearchlist();
            }

            @Override
            public void onScrolledToTop() {
            }
        });

        //点击搜索图标时开始搜索
        imageView_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        //键盘上按下搜索键时开始搜索
        editText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i== EditorInfo.IME_ACTION_SEARCH){
                    search();
                }
                // Returning false leaves the event to the default handling as well.
                return false;
            }
        });
        //编辑框获取焦点
        editText_search.requestFocus();
    }

    //重新做好了搜索列表
    public void search(){
        //把旧的搜索结果清空
        linearLayout_search.removeAllViews();
        // Resetting list, index and views together keeps paging from mixing in cards from an
        // earlier query.
        stocklist_search.clear();
        load_index =0;
        //开始搜索
        String searchstr=editText_search.getText().toString();
        for(int ii=0;ii<MainActivity.stockList_sh.size();ii++){
            // Substring match on code or name. An empty query matches every entry, because
            // contains("") is always true.
            if(MainActivity.stockList_sh.get(ii)[0].contains(searchstr)||MainActivity.stockList_sh.get(ii)[1].contains(searchstr)){
                stocklist_search.add(MainActivity.stockList_sh.get(ii));
            }
        }
        Log.e(TAG, "onClick: 检索发现个数："+ stocklist_search.size());
        if(stocklist_search.size()>0){
            //加载num个搜索结果
            loadstocksearchlist();
        }else{
            Toast.makeText(getApplicationContext(),"没找到嗷…",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds up to 13 cards starting at load_index. For 30 results, calls show 0–12, 13–25, then
     * 26–29 and leave the index at 39. Any further bottom-scroll returns at once.
     */
    public void loadstocksearchlist(){
        if(load_index>=stocklist_search.size()){
            return;
        }
        for(int aa= load_index; aa<load_index +13 && aa<stocklist_search.size(); aa++){
            // Declared final inside the loop so each card's listener keeps its own row.
            final String stock[]= stocklist_search.get(aa);
            Stock_list_Card stock_list_card=new Stock_list_Card(getApplicationContext());
            stock_list_card.set_Name(stock[1]);
            stock_list_card.set_ID(stock[0]);
            stock_list_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainActivity.isNetConnected(getApplicationContext())){
                        Log.e(TAG, "onClick: 网络连接正常");
                        Intent intent=new Intent(getApplicationContext(),StockdetailsActivity.class);
                        intent.putExtra("StockID", stock[0]);
                        intent.putExtra("StockName", stock[1]);
                        startActivity(intent);
                    }else{
                        //检查网络
                        Toast.makeText(getApplicationContext(),"检查网络连接",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            linearLayout_search.addView(stock_list_card);
        }
        // Moves forward a full page even on a short last page. The early return above still holds
        // because the index ends at or past the size.
        load_index +=13;
    }
}
