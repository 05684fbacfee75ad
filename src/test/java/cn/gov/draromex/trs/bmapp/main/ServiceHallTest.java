/*
 * Robolectric tests that drive the service hall against a BackendServer started fresh for each
 * test. A list of services of one type is opened through Navigator, and the test waits with
 * TestSupport.idleUntil until the asynchronous load has filled the views. The first test then
 * follows a row click into the service detail page. The list and the detail are both SubActivity
 * instances built from the Intent the previous screen recorded on its shadow, so each step needs
 * the one before it to have started an activity.
 */
package cn.gov.draromex.trs.bmapp.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.main.fragment.ServiceInfoFragment;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.ui.base.SubActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceHallTest {

    private BackendServer server;
    /**
     * Plain host activity that serves only as the Context Navigator starts screens from; its
     * shadow records the started Intents that openList reads back.
     */
    private final Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server and tearDown stops it, so seeded state and the listening
        // port do not carry over between tests.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the service list of a type as the main page's menus do. */
    private SubActivity openList(String type) {
        Navigator.openServiceList(launcher, "服务", type);
        // getNextStartedActivity pops the Intent Navigator just recorded, so openList pairs with
        // exactly one Navigator call; setup runs the lifecycle through resume, which starts the
        // list loading.
        return Robolectric.buildActivity(SubActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aServiceOfTheListShowsItsDocuments() throws Exception {
        final SubActivity list = openList("1");
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Waits until the two services the server holds for type "1" are laid out as rows;
        // asserting right after setup would see an empty list.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 2;
            }
        });
        rows.getChildAt(0).performClick();
        // The click opens a generic host whose extras name the fragment class and the service id;
        // the first row is service 301.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceInfoFragment.class.getName(), next.getStringExtra("extra_class_name"));
        assertEquals("301", next.getStringExtra("extra_service_id"));

        final SubActivity info = Robolectric.buildActivity(SubActivity.class, next).setup().get();
        final ListView docs = (ListView) info.findViewById(R.id.my_listview);
        // A non-null adapter marks the detail request as finished, and the title and charge views
        // are filled in the same step, so the checks below can read them directly.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return docs.getAdapter() != null;
            }
        });
        assertEquals("机动车驾驶证换证", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("工本费10元", ((TextView) info.findViewById(R.id.tv_charge)).getText().toString());
        // MyListView lays out every row inside the scrolling page.
        assertEquals(2, docs.getChildCount());
        View row = docs.getChildAt(1);
        assertEquals("2.身体条件证明", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("材料来源：体检机构", ((TextView) row.findViewById(R.id.tv_source)).getText().toString());
        // No template or blank form for this document: their links are hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tv_model).getVisibility());
        // With documents present the empty placeholder stays hidden, the opposite of what the next
        // test expects.
        assertEquals(View.GONE, info.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void aTypeWithoutServicesShowsTheEmptyLayout() throws Exception {
        final SubActivity list = openList("7");
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Type "7" has no services on the server, so the only sign that the load finished
                // is the empty layout turning visible.
                return list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildCount());
    }
}
