/*
 * One screen serves two modes from one layout, chosen by the intent extra "type": 0 means
 * registration with a password and protocol agreement, and any other value means SMS quick login.
 * setUpView reads the mode, finds the views and hides the rows the mode doesn't need. setListener
 * sends all clicks to onClick. onClick checks the phone before starting the countdown and asking
 * for an SMS code, and on submit it calls the presenter's accountRegist or smsLogin. The presenter
 * ends the screen through closeView. The loading, no-data and no-network callbacks are empty, so
 * calls to them change nothing on screen.
 */
package com.mitebex.pedometer.model.regist;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.CountDownTimerUtils;
import com.mitebex.pedometer.utils.Utils;
import com.dalsaza.libs.core.view.toast.ToastUtils;

/**
 * @desc 注册
 */

public class RegistActivity extends MVPBaseActivity<RegistContract.View,RegistPresenter> implements RegistContract.View{
    private ImageView title_white_back;
    private TextView title_name;
    private EditText phone;
    private EditText password;
    private EditText verification;
    private TextView get_sms_code;
    private Button login_btn;
    private ImageView protocal_check;
    private TextView protocal_text;
    private ImageView password_show;
    private RelativeLayout password_rl;
    private RelativeLayout sms_rl;
    private LinearLayout protoacl_ll;
    private Activity mActivity;
    /**
     * Screen mode from the intent. Only TYPE_REGIST_NEW_ACCOUNT is tested, so every other value
     * runs as SMS login.
     */
    private int currType;
    /**
     * Countdown bound to the get-code button. It is started on each valid code request and
     * cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * A screen mode, compared against currType.
     */
    private final int TYPE_REGIST_NEW_ACCOUNT=0;//注册账号
    /**
     * This value and the next are not screen modes. They are sent as the SMS type in getSmsCode: 4
     * for registration, 2 for login.
     */
    private final int TYPE_SMS_LOGIN=2;//短信登陆
    private final int TYPE_SMS_REGIST=4;//短信注册
    /**
     * Tracks whether the password is shown in plain text. It is flipped on each tap of the eye
     * icon.
     */
    private boolean isPswShow=false;
    /**
     * The six BaseView state callbacks below are left empty on this screen.
     */
    @Override
    public void showNoData() {

    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void closeNoNet() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    protected void setUpView() {
        mActivity=this;
        // A missing extra defaults to 0 and opens registration.
        currType=getIntent().getIntExtra("type",0);
        title_white_back= (ImageView) findViewById(R.id.tittle_white_back);
        title_name= (TextView) findViewById(R.id.tv_optionName);
        title_name.setTextColor(getResources().getColor(R.color.white));
        title_name.setText(getResources().getString(R.string.regist));
        phone= (EditText) findViewById(R.id.view_account_phone);
        password= (EditText) findViewById(R.id.view_account_password);
        verification= (EditText) findViewById(R.id.view_account_verification_code_ed);
        login_btn= (Button) findViewById(R.id.view_account_btn);
        get_sms_code= (TextView) findViewById(R.id.view_account_verification_code_get);
        sms_rl= (RelativeLayout) findViewById(R.id.view_account_verification_code_rl);
        protoacl_ll= (LinearLayout) findViewById(R.id.view_account_protoacal_ll);
        protocal_check= (ImageView) findViewById(R.id.view_account_protoacal_check);
        // The agreement starts checked, so registration passes the presenter's isCheck test unless
        // the user unchecks it.
        protocal_check.setSelected(true);
        protocal_text= (TextView) findViewById(R.id.view_account_protoacal_text);
        password_rl= (RelativeLayout) findViewById(R.id.view_account_password_rl);
        password_show= (ImageView) findViewById(R.id.view_account_password_show);
        // Counts down 60000 ms in 1000 ms steps, which is 60 ticks, on the get-code button. The
        // phone field is handed to the timer as well.
        mCountDownTimerUtils = new CountDownTimerUtils(mActivity, get_sms_code, 60000, 1000,phone);
        // The code row is shown in both modes, since both registration and SMS login need a code.
        sms_rl.setVisibility(View.VISIBLE);
        if(currType==TYPE_REGIST_NEW_ACCOUNT){//注册
            password_rl.setVisibility(View.VISIBLE);
            protoacl_ll.setVisibility(View.VISIBLE);
        }else{//登录
            // Login mode retitles the screen and hides the password and protocol rows. Submit then
            // calls smsLogin, which takes no password.
            title_name.setText(Utils.getString(mActivity,R.string.sms_quick_login));
            login_btn.setText(Utils.getString(mActivity,R.string.login));
            password_rl.setVisibility(View.GONE);
            protoacl_ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void setListener() {
        title_white_back.setOnClickListener(this);
        get_sms_code.setOnClickListener(this);
        protocal_check.setOnClickListener(this);
        protocal_text.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        password_show.setOnClickListener(this);
    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_regist;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tittle_white_back:
                finish();
                break;
            case R.id.view_account_verification_code_get:
                // The empty check runs before the format check, so an empty field gets its own
                // message.
                if(Utils.isEmpty(phone.getText().toString())){
                    ToastUtils.showToast(mActivity,Utils.getString(mActivity,R.string.please_input_phoneNum));
                }else if(!Utils.isMobilePhone(phone.getText().toString())){
                    ToastUtils.showToast(mActivity,Utils.getString(mActivity,R.string.please_input_correctNum));
                }else{
                    // The countdown starts before the request is sent and does not depend on the
                    // request's outcome.
                    mCountDownTimerUtils.start();
                    if(currType==TYPE_REGIST_NEW_ACCOUNT){
                        mPresenter.getSmsCode(phone.getText().toString(),TYPE_SMS_REGIST);
                    }else{
                        mPresenter.getSmsCode(phone.getText().toString(),TYPE_SMS_LOGIN);
                    }

                }
            break;
            case R.id.view_account_password_show:
                // Switches between plain and masked password display and swaps the eye icon to
                // match.
                if(!isPswShow){
                    isPswShow=true;
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password_show.setImageResource(R.mipmap.icon_show);
                }else{
                    isPswShow=false;
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password_show.setImageResource(R.mipmap.icon_notshow);
                }
                // Puts the cursor at the end of the text after switching.
                password.setSelection(password.getText().length());
            break;
            case R.id.view_account_btn:
                if(currType==TYPE_REGIST_NEW_ACCOUNT){
                    // The checkbox state and raw text go to the presenter unchanged. All
                    // registration checks happen there.
                    mPresenter.accountRegist(protocal_check.isSelected(),phone.getText().toString(),password.getText().toString(),verification.getText().toString());
                }else{
                    mPresenter.smsLogin(phone.getText().toString(),verification.getText().toString());
                }
            break;
            case R.id.view_account_protoacal_check:
                // The selected state doubles as the agreement flag that is read on submit.
                protocal_check.setSelected(!protocal_check.isSelected());
            break;
            case R.id.view_account_protoacal_text:
                // Opens the registration protocol page in a web view.
                JumpTools.toWebViewActivity(mActivity, ServiceConfig.REGIST_PROTOCOL);
            break;
        }
    }

    @Override
    public void closeView() {
        // Called by the presenter once a successful login or registration has been stored.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown when the screen is destroyed.
        mCountDownTimerUtils.cancel();
        super.onDestroy();
    }
}
