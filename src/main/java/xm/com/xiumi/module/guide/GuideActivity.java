/*
 * Runs the guide screen shown before login, or skips straight to LoginActivity once the guide has
 * been seen and no "from" extra is given. The picture request reports to PicHandler, which fills
 * pics with the server list or the bundled defaults and then fades out the logo. Only when that
 * animation ends does initData build the pages for the adapter; the button on the last page leaves
 * the screen.
 */
package xm.com.xiumi.module.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.NetModule;
import xm.com.xiumi.module.guide.adapter.GuideAdapter;
import xm.com.xiumi.module.guide.request.GetguidePicRequest;
import xm.com.xiumi.module.login.LoginActivity;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.util.ToastUtil;

/**
 * 广告页
 */
public class GuideActivity extends Activity {

	/**
	 * Target for leaving the guide: built in onCreate and used both for the skip path and the
	 * last-page button.
	 */
	private Intent intent;
    private Intent fromIntent;
    
    /**
     * 默认图片
     */
    private final static List<String> defPics = new ArrayList<String>() {
		{
			add(String.valueOf(R.drawable.guide_default_1));
			add(String.valueOf(R.drawable.guide_default_2));
			add(String.valueOf(R.drawable.guide_default_3));
			add(String.valueOf(R.drawable.guide_default_4));
		}
	};

	@Bind(R.id.guide_viewpager)
	ViewPager guideViewPager;
	@Bind(R.id.guide_logo)
    ImageView guideLogo;
	@Bind(R.id.adlayout)
	RelativeLayout adlayout;
	@Bind(R.id.indicator)
	CirclePageIndicator indicator;

	private GuideAdapter adapter;
	private List<View> data;
	private List<String> pics;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = new Intent(this, LoginActivity.class);
        fromIntent=getIntent();
        // The "from" extra forces the guide even after it was dismissed once; only its presence is
        // checked, not its value.
        if (PrefModule.getModule().isShowGuide() || fromIntent.hasExtra("from")) {
			setContentView(R.layout.guide_layout);
			ButterKnife.bind(this);
			adlayout.setVisibility(View.GONE);
			guideLogo.setVisibility(View.VISIBLE);
			// The lists and adapter must exist before sendRequest, because PicHandler writes into
			// pics when the reply or the no-network message arrives.
			data = new ArrayList<View>();
			pics = new ArrayList<String>();
			adapter = new GuideAdapter(this, data);
			guideViewPager.setAdapter(adapter);
			indicator.setViewPager(guideViewPager);
			sendRequest();
		} else {
			startActivity(intent);
			finish();
		}
	}

	private Handler PicHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Covers both a server reply with Result 0 and a parse failure; the text in msg.obj is
			// ignored.
			case -10:
				pics.clear();
				pics.addAll(defPics);
				break;
			case 10:
				pics.clear();
				pics.addAll((List<String>) msg.obj);
				break;
			// Any other code, such as the -18 sent when there is no network, also falls back to
			// the four defaults.
			default:
				pics.clear();
				pics.addAll(defPics);
				break;
			}
			// Every branch ends here, so each message starts one logo animation.
			logoHide(guideLogo);
		}
	};

	/**
	 * With no network a toast is shown and PicHandler is told at once, so the default pictures
	 * are shown.
	 */
	private void sendRequest() {
		// 判断网络
		if (!NetModule.getModule().isAvailable()) {
			ToastUtil.toast(getResources().getString(R.string.error_no_network));
			PicHandler.sendEmptyMessage(-18);
		} else {
			GetguidePicRequest request = new GetguidePicRequest(PicHandler);
			request.doGet(GetguidePicRequest.class.getSimpleName());
		}
	}

	/**
	 * 初始化广告页数据
	 */
	private void initData() {
		// The pages are rebuilt from scratch each time. A server entry is appended to the
		// YXT_SERVICE property to form the image URL; a default is a local drawable id.
		data.clear();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < pics.size(); i++) {
			// 广告页布局
			View guideItem = inflater.inflate(R.layout.guide_item_layout, null);
			// 广告图
			ImageView imageView = (ImageView) guideItem
					.findViewById(R.id.guide_item);
			// 图片缓存处理
			ImageLoader.getInstance().displayImage(
					(defPics.contains(pics.get(i)) ? "drawable://" : Global.getProperty("YXT_SERVICE")) + pics.get(i),
					imageView, mOptions);
			// 最后一张图加按钮触发事件
			if (i == pics.size() - 1) {
				guideItem.findViewById(R.id.guide_btn).setVisibility(
						View.VISIBLE);
				guideItem.findViewById(R.id.guide_btn).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// False when the guide was reopened through the "from" extra after
								// being seen, so the activity just finishes back to its caller;
								// otherwise login starts and the guide is marked as seen.
								if(PrefModule.getModule().isShowGuide()){
									startActivity(intent);
									PrefModule.getModule().setShowGuide(false);
								}
								finish();
							}
						});
			}
			data.add(guideItem);
		}
	}

	/**
	 * logo图隐藏展示动画
	 */
	private void logoHide(View view) {
		AnimatorSet aSet = new AnimatorSet();
		// Scale on both axes and alpha all go from 1 to 0 on guideLogo together over 1000 ms.
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(guideLogo, "scaleX",
				1.0f, 0.0f);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(guideLogo, "scaleY",
				1.0f, 0.0f);
		ObjectAnimator animatorA = ObjectAnimator.ofFloat(guideLogo, "alpha",
				1.0f, 0.0f);
		aSet.setDuration(1000);
		aSet.playTogether(animatorA, animatorX, animatorY);
		aSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Pages are built only after the logo has gone, so the pager shows nothing while
				// the animation plays.
				adlayout.setVisibility(View.VISIBLE);
				guideLogo.setVisibility(View.GONE);
				initData();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		aSet.start();
	}
}
