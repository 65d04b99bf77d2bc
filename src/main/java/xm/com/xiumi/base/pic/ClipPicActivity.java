/*
 * Shows an image, given as a URI string in the bm extra, in a ClipImageLayout for cropping, and
 * saves the crop when the menu item is chosen. init decodes the image and, for camera shots,
 * rotates it by the EXIF orientation read from the shared temp file at dirPath. Saving writes a
 * PNG into the app's private files folder. It returns the file's absolute path in the picpath
 * extra, with the result code set to the from value.
 */
package xm.com.xiumi.base.pic;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.BaseActivity;

public class ClipPicActivity extends BaseActivity {

	private ClipImageLayout mClipImageLayout;
	private int from;
	/**
	 * Request codes shared with AbsPictureFragment; PIC_FROM_CAMERA and PIC_FROM_ALBUM also travel
	 * in the from extra and come back as the result code.
	 */
	public static final int PIC_FROM_CAMERA = 7;
	public static final String dirPath = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/XiuMi/tempclip.png";
	public static final int PIC_FROM_ALBUM = 8;
	public static final int PIC_CLIP_RESULT = 9;

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other tag value, including
	 * mirrored ones, or a read failure gives 0.
	 */
	private static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	private final int MENUITEM_CLIP = 0X0001;

	private MenuItem clipmenu;
	private Toolbar toolbar;
	private final String clipImgPath = App.getAppContext().getFilesDir() + "/";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		clipmenu = menu.add(Menu.NONE, MENUITEM_CLIP, 1, "保存");
		clipmenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case MENUITEM_CLIP:
				Bitmap bitmap = mClipImageLayout.clip();
				// Seconds since the epoch, so 12345678 ms gives 12345.png; two saves in the same
				// second share a name, and the older file is deleted first.
				String timeTamp = (System.currentTimeMillis() / 1000) + "";
				File file = new File(clipImgPath + "/" + timeTamp + ".png");
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				if (fos != null) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
					fos.flush();
					fos.close();
				}
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
				
				Intent intent = new Intent();
				intent.putExtra("picpath", file.getAbsolutePath());
				setResult(from, intent);
				// With upload true, the activity stays open after setting the result, and the item
				// falls through to the superclass.
				boolean upload = getIntent().getBooleanExtra("upload", false);
				if(!upload){
					finish();
					return true;
				}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}

	/**
	 * 初始化View
	 */
	private void init(Bundle savedInstanceState) {

		setContentView(R.layout.clip_pic);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("截取");
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		Intent dataIntent = getIntent();
		// A missing from extra is treated as an album pick, which skips the rotation step.
		from = dataIntent.getIntExtra("from", PIC_FROM_ALBUM);
		Bitmap bitmap = null;
		try {

			// The bm extra must be present, since parsing a null string throws a
			// NullPointerException, which the IOException handler does not catch.
			Uri uri = Uri.parse(dataIntent.getStringExtra("bm"));
			ContentResolver cr = this.getContentResolver();
			BitmapFactory.Options bOption = new BitmapFactory.Options();
			bOption.inSampleSize = 5;
			InputStream in = cr.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();

			// Camera shots are decoded a second time, requesting a sample size of 5 through
			// bOption, and rotated about their centre; the result replaces the first, full-size
			// decode.
			if (from == PIC_FROM_CAMERA) {
				int degree = readPictureDegree(ClipPicActivity.dirPath);
				Matrix m = new Matrix();
				in = cr.openInputStream(uri);
				Bitmap bt = BitmapFactory.decodeStream(in, null, bOption);
				in.close();
				m.setRotate(degree, (float) bt.getWidth() / 2,
						(float) bt.getHeight() / 2);
				bitmap = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(),
						bt.getHeight(), m, true);
			}
		
			mClipImageLayout.setResourcePic(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(bitmap != null && !bitmap.isRecycled()){
				
			}
		}
	}
}
