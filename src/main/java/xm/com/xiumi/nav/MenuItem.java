/*
 * Base menu entry: a drawable resource id and a title string resource id.
 */
package xm.com.xiumi.nav;

public class MenuItem {

    public int resid;
    public int title;

    public MenuItem(int resid, int title) {
        this.resid = resid;
        this.title = title;
    }
}
