/*
 * Menu entry pairing a drawable and title resource with a fragment class.
 */
package xm.com.xiumi.nav;

public class FragmentMenuItem extends MenuItem {

    public Class fragmentClass;
    public FragmentMenuItem(int resid, int title, Class fragmentClass) {
        super(resid, title);
        this.fragmentClass = fragmentClass;
    }
}
