/*
 * Shows the sign-in screen. On creation it opens a consent dialog: agreeing only closes the
 * dialog, and declining also closes the screen. It then wires the policy, sign-in and quit
 * buttons. Sign-in first checks the network through MainActivity.isNetConnected, then asks TDSUser
 * to sign in. Success opens MainActivity and finishes this screen, and failure writes the reason
 * into the error text.
 */
package com.example.stocksimulation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.stocksimulation.databinding.ActivityLoginBinding;
import com.tapsdk.bootstrap.account.TDSUser;

/**
 * 登录页面：先同意用户协议，再登录进入主页面。
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Set once in onCreate; login() reuses it later to show its error messages.
     */
    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //用户协议弹窗，views 在 show() 之后才有
        final MyDialog dialog = new MyDialog(this);
        dialog.show();
        dialog.setTextView_wholeText("欢迎使用模拟炒股！使用前请阅读并同意《隐私政策》。")
                .setOnClickListener(new MyDialog.OnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
        // One listener is shared by the dialog's policy button and button3, so both open
        // PrivacyPolicyActivity.
        View.OnClickListener privacyPolicy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, PrivacyPolicyActivity.class));
            }
        };
        dialog.privacyPolicyBtn.setOnClickListener(privacyPolicy);
        binding.button3.setOnClickListener(privacyPolicy);

        binding.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        binding.button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void login() {
        // Checked before the SDK call, so an offline tap shows the message at once and no sign-in
        // starts.
        if (!MainActivity.isNetConnected(this)) {
            binding.textViewerror.setText("网络未连接，请检查网络");
            return;
        }
        TDSUser.loginWithTapTap(this, new TDSUser.Callback<TDSUser>() {
            @Override
            public void onSuccess(TDSUser user) {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing here means Back from the main screen does not return to the sign-in
                // screen.
                finish();
            }

            @Override
            public void onFail(Exception error) {
                // The exception's message is shown as it is. In the tests, a blank nickname shows
                // "登录失败：没有昵称".
                binding.textViewerror.setText(error.getMessage());
            }
        });
    }
}
