package xm.com.xiumi.module.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import xm.com.xiumi.R;
import xm.com.xiumi.module.near.SelectTypeActivity;

/**
 * The "+" window of the main screen: 发布技能 and 发布需求, each opening the category pick
 * (SelectTypeActivity) with the extra "skill" = "skill" or "require".
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {

    private Activity mContext;
    private View mRoot;

    public MoreWindow(Activity context) {
        mContext = context;
    }

    public void init() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.more_window, null);
        setContentView(mRoot);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background lets Back and touches outside the content close the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        mRoot.findViewById(R.id.more_window_skill).setOnClickListener(this);
        mRoot.findViewById(R.id.more_window_require).setOnClickListener(this);
        mRoot.findViewById(R.id.more_window_close).setOnClickListener(this);
        mRoot.findViewById(R.id.more_window_bg).setOnClickListener(this);
    }

    /**
     * Shows the window over the whole screen; bottomMargin (dp) lifts the choices off the bottom
     * edge.
     */
    public void showMoreWindow(View anchor, int bottomMargin) {
        int px = (int) (bottomMargin * mContext.getResources().getDisplayMetrics().density);
        mRoot.setPadding(0, 0, 0, px);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_window_skill:
                publish("skill");
                break;
            case R.id.more_window_require:
                publish("require");
                break;
        }
        dismiss();
    }

    private void publish(String type) {
        Intent intent = new Intent(mContext, SelectTypeActivity.class);
        intent.putExtra("skill", type);
        mContext.startActivity(intent);
    }
}
