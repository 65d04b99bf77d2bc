/*
 * Image view for cropping whose drawing is driven by one Matrix of translation and uniform scale.
 * Layout sets the starting matrix so the image just covers the centered square frame; pinching and
 * dragging then change the matrix, and checkBorder pulls the image back over the frame after each
 * step. clip renders the view and cuts out the frame, and the static scal shrinks an image file in
 * place.
 */
package xm.com.xiumi.base.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪用的图片控件：可双指缩放、拖动，图片始终覆盖居中的正方形裁剪框，clip截取框内部分。
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * 压缩后图片的最大边长（像素）
     */
    private static final int MAX_SIDE = 640;
    /**
     * 最大放大倍数（相对初始缩放）
     */
    private static final float MAX_SCALE_TIMES = 4f;

    /**
     * Holds translation and uniform scale only, so MSCALE_X alone gives the current scale.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleGestureDetector;
    /**
     * 裁剪框与控件边缘的间距
     */
    private final int mPadding;
    /**
     * Scale at which the image just covers the frame; it is the lower bound for pinching and a
     * quarter of the upper bound.
     */
    private float mInitScale = 1f;
    /**
     * False until initMatrix has run for the current bitmap; dragging and scaling are ignored
     * before that.
     */
    private boolean mInitialized = false;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mPadding = (int) (20 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Reset, and a new layout is requested, so onLayout fits the new bitmap even when the view
        // size is unchanged.
        mInitialized = false;
        super.setImageBitmap(bm);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || !mInitialized) {
            initMatrix();
        }
    }

    /**
     * 居中的正方形裁剪框
     */
    Rect getFrame() {
        // Example: a 1080x1500 view at density 3 has 60px padding, so size is 960, left is 60 and
        // top is 270.
        int size = Math.min(getWidth(), getHeight()) - 2 * mPadding;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    /**
     * 初始缩放：图片刚好覆盖裁剪框，并居中
     */
    private void initMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        int size = getFrame().width();
        // The larger ratio makes both sides at least as long as the frame: a 600x400 image with a
        // 300 frame gives max(0.5, 0.75) = 0.75, or 450x300.
        mInitScale = Math.max(size * 1f / dw, size * 1f / dh);
        mMatrix.reset();
        // The image is centered first and then scaled about the view's center, which keeps it
        // centered.
        mMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        mMatrix.postScale(mInitScale, mInitScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(mMatrix);
        mInitialized = true;
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 移动后保证图片不露出裁剪框
     */
    private void checkBorder() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        Rect frame = getFrame();
        float dx = 0;
        float dy = 0;
        // At or above the starting scale the image is at least as large as the frame, so only one
        // side can fall inside it and one check per axis is enough.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (!mInitialized) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // The factor is clamped so the scale stays between mInitScale and four times it; with a
        // start of 0.75, a current scale of 2.9 and a pinch of 1.1 the result would be 3.19, so
        // the factor becomes 3.0/2.9.
        if (scale * factor < mInitScale) {
            factor = mInitScale / scale;
        }
        if (scale * factor > mInitScale * MAX_SCALE_TIMES) {
            factor = mInitScale * MAX_SCALE_TIMES / scale;
        }
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        // Scaling about the fingers can move an edge inside the frame, so the border is corrected
        // before the matrix is applied.
        checkBorder();
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        // 以全部手指的中心点拖动
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        // Adding or lifting a finger moves the centroid; restarting from the new centroid avoids a
        // jump in the drag.
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mInitialized) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBorder();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes the first event of the next gesture reset the last position.
                mLastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 截取裁剪框内的图片
     */
    public Bitmap clip() {
        // Only this view is drawn, at its own size, so the parent's mask and border are not in the
        // result; the crop uses the same frame.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        Rect frame = getFrame();
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    /**
     * 压缩图片：边长超过MAX_SIDE时按比例缩小，写回原文件（PNG）
     */
    public static void scal(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read first, so small files are left alone without decoding their
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= MAX_SIDE) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        // Example: a 1280x960 image gives side 1280, ratio 0.5 and a 640x480 result, written over
        // the original file as PNG.
        float ratio = MAX_SIDE / (float) side;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
        try {
            FileOutputStream out = new FileOutputStream(path);
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
