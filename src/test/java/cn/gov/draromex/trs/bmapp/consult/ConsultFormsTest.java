/*
 * Drives the 便民咨询 consult screens under Robolectric against a backend server that is started
 * before each test and stopped after it. Each test fills forms, chooses stations and clues through
 * picker screens, and then checks both the screens that open and the fields the server received. A
 * test opens a form with openClass, walks any pickers with pick or pickStation, and commits;
 * commitConsult and the report test then wait on the server's stored records. Screen hops go
 * through next, which waits for the started intent and builds it as a SubActivity, so every screen
 * reached this way must be one.
 */
package cn.gov.draromex.trs.bmapp.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.TestSupport;
import cn.gov.draromex.trs.bmapp.main.MainActivity;
import cn.gov.draromex.trs.bmapp.main.fragment.ConsultFragment;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.ui.base.SubActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsultFormsTest {

    /**
     * Backend the app talks to during a test; it is replaced in each setUp and read by
     * commitConsult and the report test for what was submitted.
     */
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Each test starts with the seeded user logged in.
        TestSupport.loginSeededUser();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void consultWithStationChosenThroughThePickers() throws Exception {
        // Grid position 1 is the class the server records as class_id 2, as the asserts below
        // check.
        SubActivity form = openClass(1); // 户政咨询
        pickStation(form, "城关区", "南关派出所");
        assertEquals("南关派出所", text(form, R.id.tv_name));
        Map<String, Object> consult = commitConsult(form, "户口迁出需要什么材料");
        // department_id carries the picked station's id rather than its name; 南关派出所 is sent as 32.
        assertEquals("32", consult.get("department_id"));
        assertEquals("2", consult.get("class_id"));

        SubActivity result = next(form);
        assertEquals("提交成功", result.getTitleView().getText().toString());
        // Moves the main looper's clock on three seconds so the result screen's delayed start of
        // MainActivity runs; the assert below needs that start to have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clueReportSendsTheChosenClue() throws Exception {
        SubActivity form = openClass(3); // 线索举报, class "4"
        click(form, R.id.clue_layout);
        // The clue row opens a picker screen; picking 电信诈骗 writes its name back into the form and
        // sends clue_id 13 at commit.
        pick(next(form), "电信诈骗");
        assertEquals("电信诈骗", text(form, R.id.tv_clue_name));
        pickStation(form, "东城县", "东城派出所");
        Map<String, Object> consult = commitConsult(form, "可疑转账");
        assertEquals("4", consult.get("class_id"));
        assertEquals("13", consult.get("clue_id"));
        // The station under 东城县 is sent as 33, a different department from the first test.
        assertEquals("33", consult.get("department_id"));
    }

    @Test
    public void policeReportWithPickedTimeAndCounty() throws Exception {
        SubActivity form = openClass(0); // 我要报警
        fill(form, R.id.edit_phone, "13900000000");
        fill(form, R.id.edit_text, "电动车被盗");
        fill(form, R.id.edit_location_1, "人民路口");
        fill(form, R.id.edit_location_2, "城关区人民路1号");
        click(form, R.id.edit_time);
        ArrayList<View> confirm = new ArrayList<>();
        // Clicking the time field opens a dialog; clicking its first 确定 view accepts whatever
        // value the dialog starts with, so the time depends on the clock when the test runs.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // The form shows the chosen time as text, read back here so the expected crime_time can be
        // derived from it.
        String time = text(form, R.id.edit_time);
        // For a police report the county picker picks the county itself, with no station step, and
        // finishes as soon as a row is picked.
        click(form, R.id.select_layout);
        SubActivity counties = next(form);
        pick(counties, "东城县");
        assertTrue(counties.isFinishing());
        assertEquals("东城县", text(form, R.id.tv_name));

        click(form, R.id.btn_commit);
        // Reports are stored apart from consults; this waits until exactly one report is stored.
        TestSupport.idleUntil(() -> server.reports().size() == 1);
        Map<String, Object> report = server.reports().get(0);
        assertEquals("22", report.get("county_id"));
        assertEquals("1", report.get("class_id"));
        Map<?, ?> info = (Map<?, ?>) report.get("report_info");
        // crime_time is sent as whole epoch seconds of the minute shown, read in the JVM's default
        // zone: with the zone at UTC, 2024年01月02日10时30分 parses to 1704191400000 ms and is expected
        // as "1704191400".
        long seconds = new SimpleDateFormat("yyyy年MM月dd日HH时mm分", Locale.CHINA).parse(time).getTime() / 1000;
        assertEquals(String.valueOf(seconds), info.get("crime_time"));
        // The report flow ends on the same 提交成功 result screen as the consults.
        assertEquals("提交成功", next(form).getTitleView().getText().toString());
    }

    @Test
    public void refusedConsultShowsTheServersMessageAndCloses() throws Exception {
        SubActivity form = openClass(1);
        // a station the server does not know
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("extra_key_department_type")
                .putExtra("extra_key_department_id", "99").putExtra("extra_key_jurisdiction_id", "旧派出所"));
        // Runs the main looper so the local broadcast above is delivered and the form holds
        // station id 99 before the commit that the server refuses.
        ShadowLooper.idleMainLooper();
        fill(form, R.id.edit_text, "户口迁出");
        click(form, R.id.btn_commit);
        TestSupport.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        SubActivity result = next(form);
        // The failure screen shows the same text as the form's own toast for a missing station.
        assertEquals("提交失败", result.getTitleView().getText().toString());
        assertEquals("必须选择辖区派出所", text(result, R.id.tv_submit_msg));
        // The result screen's button closes it instead of retrying.
        click(result, R.id.btn_commit);
        assertTrue(result.isFinishing());
    }

    @Test
    public void emptyFieldsAreToastedInTheOrderWritten() throws Exception {
        SubActivity form = openClass(0);
        // The form checks fields in order and toasts only the first empty one, so each pass fills
        // the field just reported and clicks again; the sixth toast, for the county, gets no fill
        // because fields has five entries.
        String[] toasts = {"请输入联系电话", "案件内容不能为空", "案发地址不能为空", "报案地址不能为空", "案发时间不能为空", "所在区县不能为空"};
        int[] fields = {R.id.edit_phone, R.id.edit_text, R.id.edit_location_1, R.id.edit_location_2, R.id.edit_time};
        for (int i = 0; i < toasts.length; i++) {
            click(form, R.id.btn_commit);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                // One date-formatted string fills every field, which also satisfies the time
                // field: i=4 fills edit_time, and i=5 only checks the county toast.
                fill(form, fields[i], "2024年01月02日10时30分");
            }
        }
        // A consult form checks its subject before its station.
        SubActivity consult = openClass(1);
        click(consult, R.id.btn_commit);
        assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast());
        fill(consult, R.id.edit_text, "户口");
        click(consult, R.id.btn_commit);
        assertEquals("必须选择辖区派出所", ShadowToast.getTextOfLatestToast());
    }

    /** Opens 便民咨询 and then its class at the position. */
    SubActivity openClass(int position) throws Exception {
        // Hosts ConsultFragment in a titled SubActivity through the same Navigator intent the app
        // builds.
        SubActivity consult = Robolectric.buildActivity(SubActivity.class,
                Navigator.createTitledIntent(RuntimeEnvironment.getApplication(), ConsultFragment.class, "便民咨询")).setup().get();
        GridView grid = (GridView) root(consult);
        // The class grid fills from the server; six entries means the load finished, and clicking
        // earlier would hit an empty adapter.
        TestSupport.idleUntil(() -> grid.getCount() == 6);
        // A null view is passed and the id is set to the position.
        grid.performItemClick(null, position, position);
        return next(consult);
    }

    /** Chooses the station through the county picker and the station picker. */
    void pickStation(SubActivity form, String county, String station) throws Exception {
        click(form, R.id.select_layout);
        SubActivity counties = next(form), stations;
        pick(counties, county);
        // The station picker is started by the county picker, not by the form, yet its choice
        // shows up in the form, as the first test checks.
        pick(stations = next(counties), station);
        assertTrue(stations.isFinishing());
    }

    /**
     * Fills the subject, commits, and returns the record the server stored for it. Waiting for
     * exactly four and reading index 3 assumes each test's server starts with three consults; any
     * other count would never meet the wait or would read the wrong record.
     */
    Map<String, Object> commitConsult(SubActivity form, String subject) throws Exception {
        fill(form, R.id.edit_text, subject);
        click(form, R.id.btn_commit);
        TestSupport.idleUntil(() -> server.consults().size() == 4);
        assertEquals(subject, server.consults().get(3).get("title"));
        return server.consults().get(3);
    }

    /** Waits for the picker's rows and clicks the one showing the text. */
    static void pick(SubActivity picker, String text) throws Exception {
        // Picker screens use a RecyclerView as the fragment's root view.
        RecyclerView list = (RecyclerView) root(picker);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates row views only during layout, so it is measured and laid out in a
        // 1600-pixel square; a matching row that falls outside that square would not be found or
        // clicked.
        int spec = View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 1600, 1600);
        // Every matching row is clicked, and no match clicks nothing without failing here.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        // Runs work the row click posted before the caller looks at the result.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen the activity opened, once the server's answer has opened it. */
    static SubActivity next(Activity from) throws Exception {
        TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // built once; the intent must target SubActivity because it is built as one.
        return Robolectric.buildActivity(SubActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * The content screen is the first fragment in the SubActivity's fragment manager; pick and
     * openClass cast its view to a list or a grid.
     */
    static View root(SubActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * Idles the main looper after the click so handlers and posts run before the test reads the
     * screen.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly; listeners on the field see a text change but no key events.
     */
    static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
