package xm.com.xiumi.module.near;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.module.PicViewActivity;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.near.adapter.NearAdapter;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.module.near.request.CreateFavouriteRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class SkillFragmentNewTest extends SkillTestBase {

    @Test
    public void theSkillTabListsAClassNearestFirstPagesOpensProfilesAndAvatarsAndFilters() throws Exception {
        double lng = 60 + Math.random() * 20, lat = 40 + Math.random() * 5; // a place no other test uses
        final String near = loginAt("近邻", lng, lat + 0.009); // 1 km north of the viewer
        publish("吉他近", "14", "1402", "80", "");
        String far = loginAt("远邻", lng, lat + 0.062952); // 7 km
        for (int i = 0; i < 11; i++) {
            publish("吉他" + i, "14", "1402", "300", "");
        }
        loginAt("看客", lng, lat);
        Replies replies = new Replies();
        new CreateFavouriteRequest(near, replies).doPostWithJson("fav");
        assertEquals(10, replies.await().what);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_near).performClick();
        idleMainLooper();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        List<?> types = PrefModule.getModule().getSkillTypes();
        assertEquals(types.size() + 1, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("娱乐服务", pager.getAdapter().getPageTitle(9)); // class 14 is the 9th
        pager.setCurrentItem(9);
        idleMainLooper();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(9); // the page the pager built
        final ListView list = (ListView) page.getView().findViewById(R.id.listview);
        waitFor("page 1", size(list, 10));
        assertEquals(10, beans(list).size());
        assertEquals("[[picture], 近邻, 吉他, 已关注, 1千米]", visibleTexts(row(list, 0)).toString());
        assertEquals("[[picture], 远邻, 吉他, 加关注, 7千米]", visibleTexts(row(list, 1)).toString());
        list.findViewById(R.id.listview_footer_more).performClick();
        waitFor("page 2", size(list, 12));
        for (NearBean bean : beans(list)) {
            assertEquals("娱乐服务", bean.classname);
        }

        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(far, started(main, UserDetailActivity.class).getStringExtra("memberid"));
        row(list, 1).findViewById(R.id.pic).performClick();
        assertArrayEquals(new String[]{beans(list).get(1).avatar},
                started(main, PicViewActivity.class).getStringArrayExtra("picview_res"));

        main.findViewById(R.id.picker).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.five_ten).performClick();
        filter.findViewById(R.id.btn_search).performClick();
        waitFor("the filtered list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !beans(list).isEmpty() && !beans(list).get(0).memberid.equals(near);
            }
        });
        for (NearBean bean : beans(list)) {
            assertEquals(far, bean.memberid);
        }
    }

    private static Callable<Boolean> size(final ListView list, final int size) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return beans(list).size() >= size;
            }
        };
    }

    private static List<NearBean> beans(ListView list) {
        return ((NearAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
    }
}
