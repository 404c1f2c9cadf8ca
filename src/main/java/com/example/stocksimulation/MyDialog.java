/*
 * A yes/no dialog built on a custom layout, which reports its two buttons to a caller-supplied
 * OnClickListener. The caller creates it, shows it, then fills it through the chained setters.
 * Those setters need the views that onCreate looks up, so they only work after the dialog has been
 * created. It runs in one of two modes: setTextViewText makes it a delete confirmation, and
 * setTextView_wholeText turns it into a non-cancelable agree/exit consent prompt with the privacy
 * policy link shown.
 */
package com.example.stocksimulation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MyDialog extends Dialog {
    private Context mcontext;
    public TextView privacyPolicyBtn;
    /**
     * These view fields stay null until onCreate runs.
     */
    private TextView textViewText,textViewText2,positiveBtn,negtiveBtn;
    public MyDialog.OnClickListener onClickListener;

    public MyDialog(Context context){
        super(context);
        this.mcontext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog);
        //解决dialog圆角问题
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        textViewText=findViewById(R.id.textViewDialogtext);
        textViewText2=findViewById(R.id.textViewDialogtext2);
        positiveBtn=findViewById(R.id.textViewDialogpositive);
        negtiveBtn=findViewById(R.id.textViewDialognegtive);
        privacyPolicyBtn=findViewById(R.id.textView_privacypolicy);
        // Hidden by default; only the consent mode makes it visible.
        privacyPolicyBtn.setVisibility(View.GONE);
        initEvent();
    }

    public MyDialog setTextViewText(String stockName){
        textViewText.setText("确定删除 "+stockName+" 吗？");
        return this;
    }
    /**
     * Switches the dialog to consent mode. It relabels both buttons, shows the privacy link and
     * blocks back-press and outside-touch dismissal, so the user has to press one of the two
     * buttons.
     */
    public MyDialog setTextView_wholeText(String str){
        textViewText.setText(str);
        positiveBtn.setTextColor(mcontext.getResources().getColor(R.color.black));
        positiveBtn.setText("同意");
        negtiveBtn.setTextColor(mcontext.getResources().getColor(R.color.grey_2));
        negtiveBtn.setText("退出");
        privacyPolicyBtn.setVisibility(View.VISIBLE);
        this.setCancelable(false);
        return this;
    }
    public void setTextViewText2(String str){
        textViewText2.setText(str);
    }

    /**
     * Each click forwards to the listener that is current at click time, so the listener may be
     * set before or after onCreate. With no listener a click does nothing, and the dialog does not
     * dismiss itself.
     */
    private void initEvent(){
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener!=null)
                    onClickListener.onPositiveClick();
            }
        });
        negtiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener!=null)
                    onClickListener.onNegtiveClick();
            }
        });
    }

    public MyDialog setOnClickListener(MyDialog.OnClickListener onClickListener){
        this.onClickListener=onClickListener;
        return this;
    }

    public interface OnClickListener{
        void onPositiveClick();
        void onNegtiveClick();
    }
}
