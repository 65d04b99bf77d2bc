/*
 * Lazily created singleton that maps menu view ids to their entries and hands out one cached
 * fragment instance per class name. The static table is filled once when the class loads, with six
 * FragmentMenuItem entries, each pairing a drawable, a title string and a fragment class.
 * getFragment builds a fragment by reflection on first request and returns that same instance
 * afterwards. destroy empties and drops the cache and clears the singleton, so the next getModule
 * call makes a fresh instance with an empty cache.
 */
package xm.com.xiumi.nav;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.base.Module;
import xm.com.xiumi.im.activity.ConversationListFragment;
import xm.com.xiumi.im.activity.ShoommeeMessageFragment;
import xm.com.xiumi.module.home.HomeFragment;
import xm.com.xiumi.module.home.RequireFragment;
import xm.com.xiumi.module.near.SkillFragmentNew;
import xm.com.xiumi.module.setting.SettingFragment;

public class MenuModule implements Module {
    private static MenuModule module = null;

    private static Map<Integer,MenuItem> menus = new HashMap<>();

    private Map<String, BaseFragment> fragmentMap = new HashMap<>();

    static {
        menus.clear();
        menus.put(R.id.menu_home,new FragmentMenuItem(R.drawable.radio_nav_home,R.string.menu_home,HomeFragment.class));
        menus.put(R.id.menu_near,new FragmentMenuItem(R.drawable.radio_nav_home,R.string.menu_near, SkillFragmentNew.class));
        menus.put(R.id.menu_need,new FragmentMenuItem(R.drawable.radio_nav_home,R.string.menu_need, RequireFragment.class));
        menus.put(R.id.menu_system_message,new FragmentMenuItem(R.drawable.radio_nav_home,R.string.menu_system_message, ShoommeeMessageFragment.class));
        menus.put(R.id.menu_message,new FragmentMenuItem(R.drawable.radio_nav_home,R.string.menu_message, ConversationListFragment.class));
        menus.put(R.id.menu_setting,new FragmentMenuItem(R.drawable.radio_nav_home,R.string.menu_mine,SettingFragment.class));
    }

    public static MenuModule getModule(){
        synchronized (MenuModule.class){
            if(null == module){
                module = new MenuModule();
            }
        }
        return module;
    }

    private MenuModule(){
        module = this;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // After this runs, the old instance has a null fragmentMap, so callers must get a new
        // instance through getModule and not keep the old reference.
        if (null != module) {
            if (null != fragmentMap) {
                fragmentMap.clear();
                fragmentMap = null;
            }
            module = null;
        }
    }
    public MenuItem getMenu(Integer menuId){
        // Returns null both when the table is empty and when menuId has no entry.
        return menus.size() <= 0 ? null : menus.get(menuId);
    }

    public BaseFragment getFragment(String fragmentName) {
        Log.e("FragmentName",fragmentName);
        // Keys are the exact strings callers pass, so two spellings of one class give two separate
        // instances.
        BaseFragment fragment = fragmentMap.get(fragmentName);

        if (null == fragment) {
            try {
                // forName needs a fully qualified class name and newInstance an accessible
                // no-argument constructor; on the caught failures the method returns null and
                // caches nothing, so a later call tries again, while a class that is not a
                // BaseFragment throws ClassCastException out of this method.
                fragment = (BaseFragment) Class.forName(fragmentName).newInstance();
                fragmentMap.put(fragmentName, fragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }
}
