/*
 * Runs the launch screen. It starts a step upload, the splash request and an update check. It then
 * shows the guide pages, an ad with optional look and skip controls, or nothing, before opening
 * the home screen. ConfigurationHttp calls showGuide or showADView, which post delayed messages to
 * mHandler; the handler then builds the guide, loads the ad image or opens home. A message sent
 * three seconds after onCreate opens home unless one of those callbacks has cleared
 * justHasFirstLuancherView. Every jump to home also checks isGotoHome, which isBlock clears when
 * UpdateHelper reports a block.
 */
package com.mitebex.pedometer.control.init;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.control.wap.StepHttp;
import com.mitebex.pedometer.module.SplashADPageEntity;
import com.mitebex.pedometer.update.UpdateHelper;
import com.mitebex.pedometer.utils.AppInfoTools;
import com.mitebex.pedometer.utils.MyPreferences;
import com.mitebex.pedometer.utils.ShareUtils;
import com.dalsaza.libs.core.imageload.ImageLoadListener;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.CountdownTextView;

/*
 *
 * @ClassName:      SplashActivity.java
 * @Description:    启动界面,可以引导,也可以显示广告
 *
 */
public class SplashActivity extends Activity implements View.OnClickListener, ImageLoadListener, UpdateHelper.BlockListener, ConfigurationHttp.HandlerUI {

	private static final String TAG = SplashActivity.class.getSimpleName();

	private View mPoplocation;

	/** 引导页资源图片 */
	private int[] mBootView;
	/** 是否要跳到首页 */
	private boolean isGotoHome = true;
	/** true:首次进来 */
	private boolean justHasFirstLuancherView = true;// true:只有第一次才执行跳转

	private RelativeLayout mRlLook;
	/** 可以点击引导文字 */
	private TextView mTvLook;
	/** 点击跳转到广告详情的背景图片 */
	private ImageView mImLook;

	/** 广告背景布局 */
	private RelativeLayout mRlAdView;
	/** 广告图片背景 */
	private ImageView mImAd;
	/** 跳过 时间 */
	private CountdownTextView mTvJump;
	/** 跳过 ,整体布局 */
	private LinearLayout mLayoutJump;
	/** 跳过的箭头 */
	private TextView mTextArrow;
	/** 是否倒计时走完 */
	private boolean isCountDownend = false;

	/** 引导页 */
	private ViewPager mGuideViewPager;
	private LinearLayout mGuidePiont;

	/**
	 * Set by showADView. The ad image URL, button style, countdown time and look link are all read
	 * from it.
	 */
	private SplashADPageEntity mPageJump;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Message 1 is the default jump after 3 s. Message 2 shows the ad background and loads
			// the ad image, whose result comes back to onLoadingComplete or onLoadingFailed.
			// Message 3 builds the guide. Message 4 opens home when nothing else is shown.
			switch (msg.what) {
			case 1:
				if (justHasFirstLuancherView && isGotoHome) {
					JumpTools.openHomeActivity(SplashActivity.this);
				}
				break;
			case 2:
				// 加载广告界面之前 ,显示背景
				mRlAdView.setVisibility(View.VISIBLE);

				// 显示广告图片
				ImageLoadManager.getInstance().getFrame().loadImage(SplashActivity.this, mPageJump.getPicUrl(), mImAd, R.mipmap.splash, SplashActivity.this);

				break;

			case 3:
				new GuideHelper(SplashActivity.this, mGuideViewPager, mGuidePiont, mBootView).loadGuide();

				break;

			case 4:
				// 不需要显示广告 ,也不需要显示引导页
				if (isGotoHome) {
					JumpTools.openHomeActivity(SplashActivity.this);
				}

				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// 发送离线时保存的数据
		sendHistoryStep();

		/**
		 * 把屏幕宽高保存
		 */
		AppUtils.saveScreenSize(getApplicationContext(), AppUtils.getScreen(this));

		AppInfoTools.checkSetting(this);

		/** 初始化 */
		initView();

		/** 初始化监听事件 */
		initListener();

		/** 初始化引擎 */
		initEngine();

		// Fallback: if no HandlerUI callback clears justHasFirstLuancherView within three seconds,
		// message 1 opens home.
		mHandler.sendEmptyMessageDelayed(1, 3000);

	}

	private void sendHistoryStep() {

		new StepHttp.ConfigurationHttpBuilder().sendInfo().build().doHttp(getApplicationContext());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so it does nothing on this screen. Other keys return false without
		// reaching super.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * 初始化view
	 */
	private void initView() {

		mPoplocation = findViewById(R.id.poplocation);

		mImAd = (ImageView) findViewById(R.id.im_ad);

		mRlAdView = (RelativeLayout) findViewById(R.id.rl_ad_view);

		mTvJump = (CountdownTextView) findViewById(R.id.tv_jump);

		mTvLook = (TextView) findViewById(R.id.tv_look);

		mImLook = (ImageView) findViewById(R.id.im_look);

		mRlLook = (RelativeLayout) findViewById(R.id.rl_look);

		mLayoutJump = (LinearLayout) findViewById(R.id.splash_jump_layout);

		mTextArrow = (TextView) findViewById(R.id.tv_jump_arrow);

		mGuideViewPager = (ViewPager) findViewById(R.id.guide);

		mGuidePiont = (LinearLayout) findViewById(R.id.ll_guide_piont);

	}

	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		ViewUtil.setViewListener(this, mTvJump, mTextArrow, mLayoutJump, mRlLook);
	}

	/**
	 * 初始化引擎
	 */
	private void initEngine() {
		ConfigurationHttp cofconfigurationHttp = new ConfigurationHttp.ConfigurationHttpBuilder().setHandlerUI(this).build();

		// The response arrives later and comes back through showGuide or showADView. UpdateHelper
		// reports through isBlock, which opens home at once when entry is not blocked.
		cofconfigurationHttp.doHttp(getApplicationContext());

		// 处理更新
		UpdateHelper updateHelper = new UpdateHelper(this, mPoplocation, this);
		updateHelper.handlerUpdate();
	}

	/**
	 * 显示引导页 ,并且跳到首页
	 */
	@Override
	public void showGuide() {

		// The three guide images, in page order. Their count also sets the number of dots.
		mBootView = new int[] { R.mipmap.you_day, R.mipmap.liang_day, R.mipmap.cha_day };

		// 关闭广告页面
		justHasFirstLuancherView = false;

		// 发送消息,开始加载引导图片
		mHandler.sendEmptyMessageDelayed(3, 1000);

	}

	/**
	 * 显示广告页面,并且根据配置进行跳转首页操作
	 * 
	 * @param pageJump
	 * 
	 */
	@Override
	public void showADView(SplashADPageEntity pageJump) {

		if (pageJump != null) {
			// 重置
			justHasFirstLuancherView = false;

			mPageJump = pageJump;

			// 启动页广告的连接地址
			if (!"1".equals(pageJump.getIsShowAd())) {
				// 不显示广告,进入首页
				isJumpHome(pageJump);

			} else {
				mHandler.sendEmptyMessageDelayed(2, 1000);
			}

		}

	}

	/**
	 * 进入首页
	 * 
	 * @param splashADPageEntity
	 */
	private void isJumpHome(SplashADPageEntity splashADPageEntity) {

		if (splashADPageEntity != null) {

			// There are four cases, from two fields compared with fixed codes. If both match, the
			// look button and countdown are shown. If only the button code matches, the skip area
			// is hidden and no countdown starts. If only the countdown code matches, the look
			// button is hidden. If neither matches, both are hidden and home opens after 3 s. In
			// both callers, mPageJump is the same object as the argument.
			if ("4497471600180002".equals(splashADPageEntity.getYnJumpButton()) && "4497471600200001".equals(splashADPageEntity.getYnCountdown())) {
				showJumpView(mPageJump);
				showCountdown(mPageJump);
			} else if ("4497471600180002".equals(splashADPageEntity.getYnJumpButton()) && !"4497471600200001".equals(splashADPageEntity.getYnCountdown())) {
				showJumpView(mPageJump);
				mLayoutJump.setVisibility(View.GONE);
			} else if (!"4497471600180002".equals(splashADPageEntity.getYnJumpButton()) && "4497471600200001".equals(splashADPageEntity.getYnCountdown())) {
				showCountdown(mPageJump);
				mRlLook.setVisibility(View.GONE);
			} else {
				mRlLook.setVisibility(View.GONE);
				mLayoutJump.setVisibility(View.GONE);
				mHandler.sendEmptyMessageDelayed(4, 3000);
			}
		} else {
			mHandler.sendEmptyMessageDelayed(4, 3000);

		}
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// The fixed enter and exit animations are used whatever animations the caller passes.
		super.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.splash_jump_layout:
		case R.id.tv_jump:
		case R.id.tv_jump_arrow:
			LogUtils.i(TAG, "tv_jump");
			mTvJump.setClose(true);
			if (isGotoHome) {
				JumpTools.openHomeActivity(this);
			}
			break;

		case R.id.rl_look:

			if (mPageJump != null) {
				// Opens the ad page with the entity's link. Without an entity, the tap does
				// nothing.
				JumpTools.openADActivity(this, mPageJump.getShowmoreLinkvalue());

			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, Object view, String failReason) {
		LogUtils.e("data===", "失败==================");
		// A failed ad image sends message 4 at once, which opens home if allowed, without showing
		// the look or skip controls.
		mHandler.sendEmptyMessage(4);

	}

	@Override
	public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {

		// 判断是否需要跳转
		isJumpHome(mPageJump);
	}

	/**
	 * 显示 立即查看
	 * 
	 * @param pageJump
	 */
	private void showJumpView(SplashADPageEntity pageJump) {

		mRlLook.setVisibility(View.VISIBLE);

		// One fixed button type shows an image button. Any other value, including null, shows a
		// text button styled from the entity.
		if ("4497471600190001".equals(pageJump.getButtonType())) {

			// 显示图片
			if (!TextUtils.isEmpty(pageJump.getButtonPic())) {
				// The image view is made visible even when no picture URL is given.
				ImageLoadManager.getInstance().getFrame().loadImage(this, pageJump.getButtonPic(), mImLook);
			}

			mImLook.setVisibility(View.VISIBLE);
			mTvLook.setVisibility(View.INVISIBLE);
		} else {

			// 展示文字
			if (!TextUtils.isEmpty(pageJump.getButtonText())) {
				mTvLook.setText(pageJump.getButtonText());
			}
			if (!TextUtils.isEmpty(pageJump.getButtonColor())) {
				try {
					// Each style value is optional. A value that fails to parse is logged and
					// skipped, which leaves the layout's default for that property.
					mTvLook.setTextColor(Color.parseColor(pageJump.getButtonColor()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(pageJump.getButtonTextSize())) {
				try {
					int textSize = Integer.parseInt(pageJump.getButtonTextSize());

					// The number is used in sp, the default unit of setTextSize; for "14" the text
					// is 14 sp.
					mTvLook.setTextSize(textSize);

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			if (!TextUtils.isEmpty(pageJump.getButtonBackground())) {
				try {
					mTvLook.setBackgroundColor(Color.parseColor(pageJump.getButtonBackground()));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			mImLook.setVisibility(View.INVISIBLE);
			mTvLook.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 显示 跳过时间
	 * 
	 * @param pageJump
	 */
	private void showCountdown(SplashADPageEntity pageJump) {

		long time = 0;

		try {
			// For a residence time of "5", time becomes 6 and start receives 5. If the text is not
			// a number, time stays 0 and start receives -1.
			time = Long.parseLong(pageJump.getResidenceTime()) + 1;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// 时间计数
		mTvJump.start("", time - 1, "秒后", CountdownTextView.SECOND_MODE, new CountdownTextView.CountdownListener() {

			@Override
			public void start() {
			}

			@Override
			public void end() {
				LogUtils.i(TAG, "end");
				// When the countdown finishes, it opens home unless an update blocks entry.
				isCountDownend = true;
				if (isGotoHome) {
					JumpTools.openHomeActivity(SplashActivity.this);
				}
			}
		});

		// 显示 跳过时间
		mLayoutJump.setVisibility(View.VISIBLE);
	}

	@Override
	public void isBlock(boolean isBlock) {
		// Called by UpdateHelper. When entry is not blocked this opens home at once, whatever the
		// splash timers are doing.
		isGotoHome = !isBlock;
		if (isGotoHome) {
			JumpTools.openHomeActivity(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 初始化分享的信息
		ShareUtils.initShareKey(this, MyPreferences.getKeys(getApplicationContext()));
	}

}
