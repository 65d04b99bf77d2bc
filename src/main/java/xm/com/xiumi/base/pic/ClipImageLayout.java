/*
 * Stacks a full-size ClipZoomImageView under a drawn overlay: after the children are drawn, the
 * area outside the child's square frame is darkened and the frame is outlined. Bitmaps go in
 * through setResourcePic and the cropped result comes out of clip, both passed straight to the
 * child.
 */
package xm.com.xiumi.base.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 裁剪控件：可缩放拖动的ClipZoomImageView，上面盖一层正方形裁剪框（框外半透明遮罩）
 */
public class ClipImageLayout extends RelativeLayout {

    private final ClipZoomImageView mZoomImageView;
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint();

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoomImageView = new ClipZoomImageView(context);
        addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskPaint.setColor(Color.parseColor("#aa000000"));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The border stroke is 2dp, for example 6 pixels at density 3.
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setResourcePic(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * 裁剪框内的图片
     */
    public Bitmap clip() {
        return mZoomImageView.clip();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect frame = mZoomImageView.getFrame();
        // Four strips cover the area outside the frame: top and bottom span the full width, left
        // and right only the frame's height, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, mMaskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMaskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mMaskPaint);
        canvas.drawRect(frame, mBorderPaint);
    }
}
