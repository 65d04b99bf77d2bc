/*
 * Menu entry that pairs a drawable and title resource with an activity class.
 */
package xm.com.xiumi.nav;

public class ActivityMenuItem extends MenuItem {

    private Class activityClass;

    public ActivityMenuItem(int resid, int title, Class activityClass) {
        super(resid, title);
        this.activityClass = activityClass;
    }
}
