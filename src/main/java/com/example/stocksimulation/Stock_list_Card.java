/*
 * One row in the stock list showing the code and name. Its holding-count field stays hidden until
 * set_holdNum fills it.
 */
package com.example.stocksimulation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Stock_list_Card extends LinearLayout {
    private TextView textViewID,textViewName,textViewHoldNum;

    public Stock_list_Card(Context context) {
        super(context);
        // Inflates the layout with this view as parent, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.stock_list_card,this);

        textViewID=findViewById(R.id.textViewID);
        textViewName=findViewById(R.id.textViewName);
        textViewHoldNum=findViewById(R.id.textViewholdNum);

        textViewHoldNum.setVisibility(GONE);
    }

    public void set_ID(String ID){
        textViewID.setText(ID);
    }
    public void set_Name(String Name){
        textViewName.setText(Name);
    }
    public void set_holdNum(String HoldNum){
        textViewHoldNum.setText(HoldNum);
        textViewHoldNum.setVisibility(VISIBLE);
    }

    /**
     * Reads back the displayed ID text, so it reflects the last set_ID call.
     */
    public String get_ID(){
        return textViewID.getText().toString();
    }
}
