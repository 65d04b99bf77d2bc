// Stand-in for the xiaopan SwitchButton widget, which no registry serves: an on/off CompoundButton usable from XML.
package me.xiaopan.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The platform switch (a CompoundButton): setChecked and OnCheckedChangeListener as the app uses
 * them.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
