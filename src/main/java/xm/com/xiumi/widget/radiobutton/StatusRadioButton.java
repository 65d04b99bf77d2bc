/*
 * A horizontal layout shows a text label beside an image that reflects one of three states:
 * unchecked, or one of two checked states. initial must run before reSet or check, because it
 * inflates the child views that notifyCurrentStatus later updates.
 */
package xm.com.xiumi.widget.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import xm.com.xiumi.R;

public class StatusRadioButton extends LinearLayout{
	private String text;
	/**
	 * Image resource ids by position: 0 unchecked, 1 first checked state, 2 second checked state.
	 */
	private int[] drawable;
	private int currentStatus;
	private ImageView radioStatus;
	private TextView radioText;
	private static final int UNCHECK = 0x100;
	private static final int CHECKED_01 = 0x200;
	private static final int CHECKED_02 = 0x300;
	private Context context;
	/**
	 * Static, so every instance shares this one wrap-content parameter object for its inflated
	 * child.
	 */
	protected static LayoutParams LAYOUT_PARAMS = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
	public StatusRadioButton(Context context) {
		super(context);
		this.context = context;
	}
	
	public StatusRadioButton(Context context, AttributeSet params){
		super(context,params);
		this.context = context;
	}
	
	/**
	 * Each call inflates and adds another child view; earlier children stay in place.
	 */
	public void initial(String text, int[] drawable){
		this.text = text;
		this.drawable = drawable;
		init();
	}

	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		View view = LayoutInflater.from(context).inflate(R.layout.status_radiobutton, null);
		radioText = (TextView) view.findViewById(R.id.radio_text);
		radioStatus = (ImageView) view.findViewById(R.id.radio_status);
		radioText.setText(text);
		radioStatus.setImageResource(drawable[0]);
		currentStatus = UNCHECK;
		addView(view,LAYOUT_PARAMS);
	}
	
	/**
	 * Only the image changes back to entry 0; the label is untouched.
	 */
	public void reSet(){
		currentStatus = UNCHECK;
		notifyCurrentStatus();
	}
	
	public boolean isChecked(){
		// True in either checked state.
		return currentStatus != UNCHECK;
	}
	
	public void check(){
		// first check selects CHECKED_01, later checks alternate between the two checked states
		if(currentStatus == UNCHECK){
			currentStatus = CHECKED_01;
		}else{
			currentStatus = (currentStatus == CHECKED_01) ? CHECKED_02 : CHECKED_01;
		}
		notifyCurrentStatus();
	}
	
	private void notifyCurrentStatus() {
		// Shows the image stored at the index that matches the current state.
		switch(currentStatus){
		case UNCHECK:
			radioStatus.setImageResource(drawable[0]);
			break;
		case CHECKED_01:
			radioStatus.setImageResource(drawable[1]);
			break;
		case CHECKED_02:
			radioStatus.setImageResource(drawable[2]);
			break;
		}
	}
}
