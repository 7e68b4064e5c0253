/*
 * A one-button message screen. onCreate inflates the layout and binds its views, setMessage puts
 * text into the message view, and the OK button closes the screen through the same path as the
 * back key.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class MessageDialogActivity extends AppCompatActivity {

    Context context;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.btn_ok)
    CustomButtonMedium btnOk;
    @BindView(R.id.tv_msg_text)
    CustomTextViewRegular tvMsgText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messag_dialog);
        ButterKnife.bind(this);
       context = this;
    }

    /**
     * Works only after onCreate has run ButterKnife.bind. Before that, tvMsgText is null and this
     * throws NullPointerException.
     */
    public void setMessage(String msg) {
        tvMsgText.setText(msg);
    }

    @OnClick(R.id.btn_ok)
    public void onBtnOkClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
