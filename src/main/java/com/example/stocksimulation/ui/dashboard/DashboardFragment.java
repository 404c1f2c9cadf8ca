/*
 * Shows the player's asset summary: cash from the "cach_save" shared preferences, the live value
 * of each held card, their sum, a list of held cards, and the user's name and avatar.
 * setTextviewShow resets the totals and clears the list, then sends one price request per database
 * row. The handler receives each quote, looks the card up again, adds price times hold count to
 * totalAssets, refreshes the labels and appends one card view. All amounts are integer hundredths
 * and are divided by 100.0 only for display. The same handler also takes the avatar bitmap asked
 * for in setUserInfo, and coming back from the details screen with codes 0 and 0 runs the refresh
 * again.
 */
package com.example.stocksimulation.ui.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.stocksimulation.MainActivity;
import com.example.stocksimulation.MyRequest;
import com.example.stocksimulation.PrivacyPolicyActivity;
import com.example.stocksimulation.StockData;
import com.example.stocksimulation.StockDataDB;
import com.example.stocksimulation.Stock_list_Card;
import com.example.stocksimulation.StockdetailsActivity;
import com.example.stocksimulation.databinding.FragmentDashboardBinding;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.account.TDSUser;

import java.util.Iterator;
import java.util.List;

/**
 * 资产详情Fragment
 * 包含用户资产详情
 */
public class DashboardFragment extends Fragment {
    String TAG = "资产详情页面：";
    /**
     * Cash in hundredths as read from preferences, kept so each later price reply can recompute
     * the displayed total.
     */
    private int Cash = 0;
    /**
     * Despite its name this holds only the held-card value in hundredths; the total label shows
     * this plus Cash.
     */
    private int totalAssets = 0;
    private TextView textViewCash;
    private TextView textViewHoldvalue;
    private TextView textViewTotal;
    private TextView textView_More;
    private LinearLayout linearLayout_holdStocklist;
    private List<StockData> stockDatalist;
    /**
     * Created in onCreateView on the main thread; what 1 carries a quote string under "http_res",
     * what 2 carries a Bitmap in obj.
     */
    private android.os.Handler handler;
    private TextView textView_userName;
    private ImageView imageView_userImage;

    /**
     * Set to null in onDestroyView; the handler checks it so replies that arrive after the view is
     * gone are dropped.
     */
    private FragmentDashboardBinding binding;

    private DashboardViewModel dashboardViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        //初始化ViewModel
        dashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);

        //初始化binding
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        //获取控件句柄
        textView_More = binding.textViewMore;
        textViewCash = binding.textViewcash;
        textViewTotal = binding.textViewtotal;
        textViewHoldvalue = binding.textViewhold;
        linearLayout_holdStocklist = binding.layoutholdStocklist;
        textView_userName = binding.textViewuserName;
        imageView_userImage = binding.imageViewuserimage;

        textView_userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the anti-addiction session first and then logs the TDS user out.
                AntiAddictionUIKit.exit();
                TDSUser.logOut();
                Log.e(TAG, "onClick: 退出登录");
            }
        });

        //挂载更多的详细信息监听器
        textView_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到隐私政策页面
                Intent privacyIntent = new Intent(getContext() , PrivacyPolicyActivity.class);
                startActivity(privacyIntent);
            }
        });

        //回调函数
        handler  = new android.os.Handler (){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                //页面已关闭，不再处理
                if (binding == null) return;
                // Each reply is handled on its own, so the labels grow step by step as prices
                // arrive.
                if (msg.what == 1) {
                    String raw_return = msg.getData().getString("http_res");
                    // A failed request yields too few fields, so the length check below returns
                    // before any price index is read.
                    String[] stockData = StockdetailsActivity.http_res_processing(raw_return);
                    //请求失败（"-1"），没有价格
                    if (stockData.length <= StockdetailsActivity.nowprice_index) return;
                    //卡牌价格
                    int stockCurrentPrice = Math.round(Float.parseFloat(stockData[StockdetailsActivity.nowprice_index])*100);
                    //卡牌ID
                    String stockid = stockData[2];
                    //查询数据库
                    StockDataDB db = new StockDataDB(getContext());
                    // Reads the hold count from the database at reply time rather than from
                    // stockDatalist.
                    StockData holdData = db.queryID(stockid);
                    //上一次刷新迟到的回复：已不再持有或已在列表中的卡牌跳过
                    if (holdData == null) return;
                    // A second reply for a card already listed returns here, so each card is added
                    // to totalAssets once; the cast assumes every child is a Stock_list_Card.
                    for (int i = 0; i < linearLayout_holdStocklist.getChildCount(); i++) {
                        if (stockid.equals(((Stock_list_Card) linearLayout_holdStocklist.getChildAt(i)).get_ID())) return;
                    }
                    //计算持有价值
                    totalAssets = totalAssets + stockCurrentPrice * holdData.HoldNum;
                    textViewHoldvalue.setText(String.valueOf(totalAssets/100.0));
                    textViewTotal.setText(String.valueOf((totalAssets+ Cash)/100.0));

                    //添加卡牌到列表
                    String stockName = MainActivity.getNameFromStocklist(stockid);
                    Stock_list_Card temp_card = new Stock_list_Card(getContext());
                    temp_card.set_Name(stockName);
                    temp_card.set_ID(stockid);
                    temp_card.set_holdNum(String.valueOf(holdData.HoldNum));
                    //卡牌点击监听
                    temp_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击卡牌，查看详情，跳转详情界面
                            Intent i= new Intent(getContext() , StockdetailsActivity.class);
                            //填充intent
                            i.putExtra("StockID",stockid);
                            i.putExtra("StockName",stockName);
                            //跳转
                            startActivityForResult(i, 0);
                        }
                    });
                    //添加卡片到持有列表
                    linearLayout_holdStocklist.addView(temp_card);
                }
                else if (msg.what == 2) {
                    // The avatar request in getBitmapFromURL delivers what 2 with the Bitmap as
                    // obj.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    imageView_userImage.setImageBitmap(bitmap);
                }
            }
        };

        //获取含网络请求信息（检查网络连接）
        if(MainActivity.isNetConnected(getContext())){
            Log.e(TAG, "onCreateView: 网络连接正常");
            //网络连接正常
            //获取值，显示
            //获取已存数据
            setTextviewShow();
        }
        else{
            //网络连接异常
            Toast.makeText(getContext(),"检查网络连接",Toast.LENGTH_SHORT).show();
        }

        //显示用户信息
        setUserInfo();

        // Without a connection only the toast is shown, so the labels keep their layout values,
        // but user info is still loaded.
        return root;
    }

    //获取数据并显示
    public void setTextviewShow(){
        //重置显示
        Cash = 0;
        // Both totals and the card list restart together, so the handler's sums and duplicate
        // check begin fresh on every refresh.
        totalAssets = 0;
        linearLayout_holdStocklist.removeAllViews();
        //获取卡牌数据
        // 读取共享参数文件
        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences("cach_save", getActivity().MODE_PRIVATE);
        //获取数据
        int cash = sharedPreferences.getInt("cash",-1);
        // getInt returns -1 when no "cash" key is stored yet.
        Cash = cash;
        //显示
        textViewCash.setText(String.valueOf(cash/100.0));


        //持有卡牌列表显示
        StockDataDB db = new StockDataDB(getContext());
        stockDatalist = db.queryAll();
        // With no cards no reply will come, so the held value (0) and the total are set here;
        // otherwise the handler sets them reply by reply.
        if(stockDatalist.size() > 0){
            Iterator<StockData> iterator = stockDatalist.iterator();
            while (iterator.hasNext()){
                //查询卡牌当前价值
                StockdetailsActivity.requestHTTP("http://qt.gtimg.cn/q=sh"+iterator.next().ID,handler,"string");
            }
        }
        else{
            //持有卡包
            textViewHoldvalue.setText(String.valueOf(totalAssets/100.0));
            textViewTotal.setText(String.valueOf((totalAssets+ cash)/100.0));
        }

    }

    //显示用户信息
    public void setUserInfo(){
        //显示用户昵称
        textView_userName.setText(MainActivity.UserName);
        //显示用户头像
        Log.e(TAG, "setUserInfo: "+MainActivity.UserImageURL);
        // Goes through MyRequest in "bitmap" mode; the result is shown by the handler's what 2
        // branch.
        getBitmapFromURL(MainActivity.UserImageURL);
    }

    //网络连接获取头像信息
    public void getBitmapFromURL(String url) {
        MyRequest request = new MyRequest();
        request.requestHTTP(url, handler, "bitmap");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the card click; result code 0 equals Activity.RESULT_CANCELED,
        // so this also runs when the details screen is simply closed.
        if(requestCode == 0 && resultCode ==0){
            //获取含网络请求信息（检查网络连接）
            if(MainActivity.isNetConnected(getContext())){
                Log.e(TAG, "onCreateView: 网络连接正常");
                //网络连接正常
                //获取值，显示
                //获取已存数据
                setTextviewShow();
            }
            else{
                //网络连接异常
                Toast.makeText(getContext(),"检查网络连接",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the handler see that the view is gone.
        binding = null;
    }
}
