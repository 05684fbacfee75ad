/*
 * Tests MainActivity under Robolectric with the seeded user logged in and a backend server started
 * before each test. It covers the tabs, the news list, the main page's menus and grids, the mine
 * page and back handling. Each test acts on the activity built in setUp and clicks through click,
 * so the main looper runs after every click. It checks each opened screen through next, which
 * takes the next started intent and matches its hosted fragment class or, failing that, its
 * activity class. Tabs are found by fragment tag, so the tests depend on the activity adding each
 * tab under a fixed tag.
 */
package cn.gov.draromex.trs.bmapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.login.ui.IdentifyFragment;
import cn.gov.draromex.trs.bmapp.login.ui.LoginActivity;
import cn.gov.draromex.trs.bmapp.main.fragment.BaseWebFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.ConsultFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.HeadLinesFragment;
import cn.gov.draromex.trs.bmapp.main.fragment.MainFragment2;
import cn.gov.draromex.trs.bmapp.main.fragment.ServiceListFragment;
import cn.gov.draromex.trs.bmapp.mine.ui.AboutUsFragment;
import cn.gov.draromex.trs.bmapp.mine.ui.MineApplyFragment;
import cn.gov.draromex.trs.bmapp.mine.ui.MineConsultFragment2;
import cn.gov.draromex.trs.bmapp.mine.ui.MineFragment;
import cn.gov.draromex.trs.bmapp.mine.ui.MineSettingFragment;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;
    /**
     * Built fresh in each setUp with the seeded user logged in.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginSeededUser();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops what the start opens by itself (the battery optimisation request).
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing re-enable clicks for the next test.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    /**
     * Idles the main looper after the click so posted fragment transactions and other work finish
     * before the assert.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private String title() {
        // Reads the shared title bar that each tab updates.
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private Fragment tab(String tag) {
        // Tabs live in the activity's fragment manager under fixed tags; null means that tab was
        // never added.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The next screen opened: its fragment class (or activity class) and the intent. */
    private Intent next(Class<?> screen) {
        // The intent is taken off the queue, so each opened screen is checked once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String name = intent.getStringExtra("extra_class_name");
        // Screens hosted in a SubActivity name their fragment in extra_class_name; other
        // activities, such as LoginActivity, are matched by component.
        assertEquals(screen.getName(), name != null ? name : intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tabsSwitchTitlesAndKeepTheirFragments() {
        Fragment main = tab("main");
        assertTrue(main instanceof MainFragment2);
        assertEquals("首页", title());
        click(R.id.tab_consult);
        assertEquals("资讯", title());
        assertTrue(tab("consult") instanceof HeadLinesFragment);
        // Switching tabs hides fragments instead of removing them, so the main fragment stays the
        // same instance, which assertSame checks below.
        assertTrue(main.isHidden());
        click(R.id.tab_culture);
        assertEquals("警营文化", title());
        click(R.id.tab_mine);
        assertEquals("我的", title());
        click(R.id.tab_main);
        assertSame(main, tab("main"));
        assertFalse(main.isHidden());
        assertTrue(tab("consult").isHidden());
        // The left title-bar icon opens the mine screen.
        click(R.id.iv_left);
        next(MineFragment.class);
    }

    @Test
    public void newsRowOpensItsPage() throws Exception {
        click(R.id.tab_consult);
        // The news tab nests its list in a child fragment; the first child fragment holds the
        // recycler view.
        final RecyclerView list = (RecyclerView) tab("consult").getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler_view);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Two rows means the server's news list has loaded and been laid out.
                return list.getChildCount() == 2;
            }
        });
        click(list.getChildAt(0));
        Intent page = next(BaseWebFragment.class);
        // The row opens a web page whose URL is the server base from the bmapp.server property
        // plus news/101.
        assertEquals(System.getProperty("bmapp.server") + "news/101", page.getStringExtra("extra_url"));
        assertEquals("全市公安机关开展夏季治安打击整治行动", page.getStringExtra("extra_activity_title"));
    }

    @Test
    public void mainPageMenusAndConsultClassesOpenTheirScreens() throws Exception {
        View page = tab("main").getView();
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        // Asks the pager's adapter for page 0's fragment to reach its menu grid.
        GridView menus = (GridView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView()
                .findViewById(R.id.grid_view);
        // Menu position 2 opens the 出入境 service list with service id 3.
        menus.performItemClick(null, 2, 2);
        Intent list = next(ServiceListFragment.class);
        assertEquals("出入境", list.getStringExtra("extra_activity_title"));
        assertEquals("3", list.getStringExtra("extra_service_id"));

        final GridView classes = (GridView) page.findViewById(R.id.grid_consult);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return classes.getCount() > 0;
            }
        });
        // The six seeded classes, then 更多.
        assertEquals(7, classes.getCount());
        // Position 6 is the 更多 entry after the six classes; it opens the full consult screen.
        classes.performItemClick(null, 6, 6);
        next(ConsultFragment.class);
    }

    /**
     * Runs on a 360 by 640 dp screen so the grids are laid out at a phone size and the page
     * overflows vertically.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void mainPageScrollsToItsFullGrids() throws Exception {
        View page = tab("main").getView();
        final GridView classes = (GridView) page.findViewById(R.id.grid_consult);
        GridView icons = (GridView) page.findViewById(R.id.grid_icon);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until all seven consult items have views laid out.
                return classes.getChildCount() == 7;
            }
        });
        int row = icons.getChildAt(0).getHeight();
        // Each grid is as tall as its rows: the icon grid one row and the seven consult items two
        // rows, so neither scrolls by itself and the page does the scrolling instead.
        assertEquals(row, icons.getHeight());
        assertEquals(2 * row, classes.getHeight());
        // canScrollVertically(1) checks that the page can scroll downward.
        assertTrue(page.canScrollVertically(1));
    }

    @Test
    public void minePageShowsTheUserAndOpensItsRows() {
        click(R.id.tab_mine);
        // The mine tab is added under the tag tag_pearson.
        View page = tab("tag_pearson").getView();
        assertEquals("张伟", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已认证", ((TextView) page.findViewById(R.id.tv_verify)).getText().toString());
        int[] rows = {R.id.layout_apply, R.id.layout_consult, R.id.layout_setting, R.id.layout_verify, R.id.layout_about};
        Class<?>[] screens = {MineApplyFragment.class, MineConsultFragment2.class, MineSettingFragment.class,
                IdentifyFragment.class, AboutUsFragment.class};
        // rows and screens are paired by index, each row opening the matching screen.
        for (int i = 0; i < rows.length; i++) {
            click(page.findViewById(rows[i]));
            next(screens[i]);
        }
        // While logged in, the user row opens nothing.
        click(page.findViewById(R.id.layout_user));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Logged out, the page shows so when it shows again, and the user row opens login.
        UserSession.getInstance().logout();
        // The same page view is read again because the fragment was only hidden; switching back
        // makes it show the logged-out state.
        click(R.id.tab_main);
        click(R.id.tab_mine);
        assertEquals("点击登录", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        click(page.findViewById(R.id.layout_user));
        next(LoginActivity.class);
    }

    @Test
    public void backTwiceExitsOnceToasts() {
        // The first back press only toasts; a second one right after finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
