/*
 * Base fragment offering a bottom popup for taking a picture with the camera or choosing one from
 * the album, then routing the image through ClipPicActivity for cropping. A subclass inflates
 * mView, calls init to bind the popup buttons and opens or closes the popup with
 * picWindowVisvible. onActivityResult chains the steps: a camera or album result starts
 * ClipPicActivity with the image URI. The crop result's file path then goes to clipsuccess, which
 * subclasses override.
 */
package xm.com.xiumi.base.pic;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseFragment;

public abstract class AbsPictureFragment extends BaseFragment {
	private TextView btn_cancel;// 取消
	protected LinearLayout pop_win;
	private TextView btn_tocamera;
	private TextView btn_tophoto;
	protected View mView;
	protected Animation alphaAnimation_miss;
	protected Animation translate_show;

	/**
	 * mView must already hold a layout with pop_win and the three button ids, or the lookups
	 * return null and setting the listeners fails.
	 */
	protected void init() {
		pop_win = (LinearLayout) mView.findViewById(R.id.pop_win);// 照片选择窗口
		btn_cancel = (TextView) mView.findViewById(R.id.btn_cancel);
		btn_tocamera = (TextView) mView.findViewById(R.id.btn_tocamera);
		btn_tophoto = (TextView) mView.findViewById(R.id.btn_tophoto);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popMiss();
			}
		});
		btn_tocamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popMiss();
				Intent iconIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File picDir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/XiuMi");
				// The XiuMi folder is created so the camera app can write the shared temp file
				// into it.
				if (!picDir.exists()) {
					picDir.mkdirs();
				}
				File temp = new File(ClipPicActivity.dirPath);
				// An old temp file is removed so the existence check in onActivityResult only sees
				// a photo from this capture.
				if (temp.exists()) {
					temp.delete();
				}
				Uri picUri = Uri.fromFile(new File(ClipPicActivity.dirPath));
				iconIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
				startActivityForResult(iconIntent,
						ClipPicActivity.PIC_FROM_CAMERA);
			}
		});
		btn_tophoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popMiss();
				Intent iconIntent = new Intent(Intent.ACTION_GET_CONTENT);
				iconIntent.addCategory(Intent.CATEGORY_OPENABLE);
				// Only JPEG content is requested from the picker.
				iconIntent.setType("image/jpeg");
				startActivityForResult(iconIntent,
						ClipPicActivity.PIC_FROM_ALBUM);
			}
		});
	}

	protected void popShow() {
		if (pop_win != null) {
			// The popup starts 200 pixels below its final place and slides up over 200 ms; the x
			// offset is the same at both ends, so it only moves vertically.
			translate_show = new TranslateAnimation(0.1f, 0.1f, 200f, 0f);// 上移
			translate_show.setDuration(200);
			pop_win.setVisibility(View.VISIBLE);
			pop_win.startAnimation(translate_show);
		}
	}

	public void popMiss() {
		// The popup stays VISIBLE during the 300 ms fade and is set GONE only when the fade ends,
		// so isShowing is still true meanwhile and a second call restarts the fade.
		if (pop_win != null && View.GONE != pop_win.getVisibility()) {
			alphaAnimation_miss = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation_miss.setDuration(300);
			alphaAnimation_miss.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation anim) {

				}

				@Override
				public void onAnimationRepeat(Animation anim) {
				}

				@Override
				public void onAnimationEnd(Animation anim) {
					pop_win.setVisibility(View.GONE);
				}
			});
			pop_win.startAnimation(alphaAnimation_miss);
		}
	}

	protected void picWindowVisvible() {
		if (pop_win != null && pop_win.getVisibility() == View.VISIBLE) {
			popMiss();
		} else {
			popShow();
		}
	}
	
	public boolean isShowing() {
		return pop_win != null && pop_win.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent toclipPic = new Intent(getActivity(), ClipPicActivity.class);
		// Each case decides on the temp file existing or on data being non-null, whatever
		// resultCode says.
		switch (requestCode) {
		case ClipPicActivity.PIC_FROM_CAMERA:
			File cameraPic = new File(ClipPicActivity.dirPath);
			if (cameraPic.exists()) {
				Uri cameraUri = Uri.fromFile(cameraPic);
				toclipPic.putExtra("bm", cameraUri.toString());
				toclipPic.putExtra("from", ClipPicActivity.PIC_FROM_CAMERA);
				startActivityForResult(toclipPic, ClipPicActivity.PIC_CLIP_RESULT);
			}
			break;
		case ClipPicActivity.PIC_FROM_ALBUM:
			if (data != null) {
				toclipPic.putExtra("bm", data.getData().toString());
				toclipPic.putExtra("from", ClipPicActivity.PIC_FROM_ALBUM);
				startActivityForResult(toclipPic, ClipPicActivity.PIC_CLIP_RESULT);
			}
			break;
		case ClipPicActivity.PIC_CLIP_RESULT:
			if (data != null) {
				// The path comes from the picpath extra that ClipPicActivity sets when it saves.
				String picPath = data.getStringExtra("picpath");
				clipsuccess(picPath);
			}
			break;
		}
	}

	public void clipsuccess(String picPath) {

	}

}
