/*
 * Shows the bundled privacy policy. It reads an asset text file into one string and renders it as
 * HTML in a TextView.
 */
package com.example.stocksimulation;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private TextView privacyPolicy_Textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        privacyPolicy_Textview=findViewById(R.id.textView_privacypolicy_text);
        privacyPolicy_Textview.setText(Html.fromHtml(getFromAssets(this,"privacypolicy.txt")));

    }

    /**
     * Reads the asset line by line with the default charset. Line breaks are dropped, so the
     * file's layout has to come from its HTML tags. Any read failure returns null.
     */
    public String getFromAssets(Context context, String fileName){
        Log.e("隐私政策页面","进入读取函数");
        InputStreamReader inputReader = null;
        String Result;
        try {
            inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            Result="";
            while((line = bufReader.readLine()) != null)
                Result += line;
            Log.e("隐私政策页面",Result);
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("隐私政策页面catch：",e.toString());
            return null;
        }finally {
            // Closing the reader also closes the asset stream it wraps. This runs whether the read
            // succeeded or failed.
            if(inputReader!=null){
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
