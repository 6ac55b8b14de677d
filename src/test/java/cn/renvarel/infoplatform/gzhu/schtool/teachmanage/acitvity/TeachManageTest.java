/*
 * Robolectric tests that run the screens and TeachManageClient against a fresh TeachManageServer
 * for each test, read from stubs/teachmanage.txt. held both records what the app posted and
 * presets server state. Background work runs on real threads, so tests poll with idleUntil, which
 * also runs queued main-looper messages.
 */
package cn.renvarel.infoplatform.gzhu.schtool.teachmanage.acitvity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;

import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.R;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.client.*;
import cn.renvarel.infoplatform.gzhu.schtool.teachmanage.session.AppConfig;
import stubs.TeachManageServer;

@RunWith(RobolectricTestRunner.class)
public class TeachManageTest
{
	TeachManageServer stub;
	HttpServer server;

	/** Starts the stand-in on the test data and points the proxy settings at it. */
	@Before
	public void startStub() throws Exception
	{
		stub = new TeachManageServer("stubs/teachmanage.txt");
		// Port 0 lets the system pick a free port, which is then read back from the server's
		// address.
		server = stub.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@After
	public void stopStub()
	{
		server.stop(0);
	}

	/**
	 * Presets the student's uploads as held with empty forms, so the server's countTeachmanage
	 * reply skips those steps; for example, it answers NOCUR when only UserInfor is held.
	 */
	void hold(String... whats)
	{
		for (String what : whats) {
			stub.held.put("1001/" + what, new HashMap<String, String>());
		}
	}

	static Intent intent()
	{
		return new Intent().putExtra("stuNo", "1001");
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent)
	{
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static TeachManageScore score(String key)
	{
		return open(TeachManageScore.class, intent().putExtra("scoreQueryUser", "1001").putExtra("scoreQueryKey", key));
	}

	/**
	 * Polls up to 250 times, 20 ms apart (about five seconds), running due main-looper messages
	 * each time, then fails if the condition is still false.
	 */
	static void idleUntil(BooleanSupplier done)
	{
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(20000000);
		}
		assertTrue(done.getAsBoolean());
	}

	static TeachManageTimeTable timetable(Intent intent)
	{
		TeachManageTimeTable a = open(TeachManageTimeTable.class, intent);
		idleUntil(() -> a.dayCourseList.size() == 7 && !a.progressDialog.isShowing());
		return a;
	}

	/**
	 * Joins each course of day i as section, course, teacher and room with no separator, and a
	 * space after each course.
	 */
	static String day(TeachManageTimeTable a, int i)
	{
		String courses = "";
		Adapter adapter = a.dayCourseList.get(i).getAdapter();
		for (int j = 0; j < adapter.getCount(); j++) {
			Map<?, ?> c = (Map<?, ?>) adapter.getItem(j);
			courses += c.get("section") + "" + c.get("course") + c.get("teacher") + c.get("room") + " ";
		}
		return courses;
	}

	@Test
	public void widgetOpensItsDayEmptyWeekAndCountsTheLogin()
	{
		// Three days after today, so the opened page differs from today's and can only come from
		// widgetDay.
		int day = (WeekUtils.getTodayIndex() + 3) % 7;
		TeachManageTimeTable a = timetable(intent().putExtra("startFrom", "widget").putExtra("widgetDay", day));
		assertEquals(day, a.viewPager.getCurrentItem());
		// Nothing is held, so the server's getTimetable answers "", which fails to parse; the test
		// still expects seven pages and the toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("暂时获取不到课表"));
		idleUntil(() -> stub.loginCount == 1);
	}

	@Test
	public void updateUploadsThenShowsTheWeekOnToday()
	{
		TeachManageTimeTable a = timetable(intent());
		a.findViewById(R.id.refresh).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		idleUntil(() -> a.dayCourseList.size() == 7 && day(a, 2).length() > 0 && !a.progressDialog.isShowing());
		assertEquals("张三", stub.held.get("1001/UserInfor").get("name"));
		assertTrue(stub.held.containsKey("1001/Score"));
		assertTrue(a.dayCourseList.contains(a.viewPager.getChildAt(0)));
		assertEquals("1-2高等数学李明A101 5-6数据结构陈刚C303 |3-4大学英语王芳B202 ", day(a, 0) + day(a, 1) + "|" + day(a, 2));
		// Format "u" gives 1 for Monday to 7 for Sunday, so minus 1 checks the page index without
		// WeekUtils.
		int today = Integer.parseInt(new SimpleDateFormat("u").format(new Date())) - 1;
		assertEquals(today, a.viewPager.getCurrentItem());
		assertEquals(0xffffffff, a.dayTitles[today].getCurrentTextColor());
	}

	@Test
	public void uploadTaskActsOnTheServersReply()
	{
		TeachManageTimeTable a = timetable(intent());
		hold("UserInfor");
		// NOCUR posts the week, NOSWITCH the switch table, NOSCORE nothing; each reloads.
		for (String posted : new String[] {"Timetable", "SwitchCourse", "Score"}) {
			// Called with run() on the test thread, so message 4 is queued before the checks;
			// removing it clears the way for the next run.
			new TimeTableUploadTask(a).run();
			assertTrue(a.handler.hasMessages(4));
			a.handler.removeMessages(4);
			assertEquals(!posted.equals("Score"), stub.held.containsKey("1001/" + posted));
		}
	}

	@Test
	public void helpOpensAndCloseButtonsFinishTheirScreens()
	{
		TeachManageScore score = score("k1001");
		score.findViewById(R.id.help).performClick();
		TeachManageScore_help help = open(TeachManageScore_help.class, shadowOf(score).getNextStartedActivity());
		for (Activity a : new Activity[] {help, open(TeachManageTimeTable.class, intent()), open(TeachManageSwitchCourse.class, intent())}) {
			a.findViewById(R.id.close).performClick();
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void openingUploadsScoresAndTermQueryShowsItsSummaryAndRows()
	{
		// Only Score is missing, so countTeachmanage answers NOSCORE, and opening the screen is
		// expected to upload the scores.
		hold("UserInfor", "Timetable", "SwitchCourse");
		TeachManageScore a = score("k1001");
		idleUntil(() -> stub.held.containsKey("1001/Score"));
		a.findViewById(R.id.term).performClick();
		// Two rows for two courses, matching majorNums 2; the summary goes to the three TextViews,
		// so item 0 is a course.
		idleUntil(() -> a.scoreAdapter.getCount() == 2 && !a.progressDialog.isShowing());
		assertEquals("2 3.13 18.80", a.majorNumsText.getText() + " " + a.avePointText.getText() + " " + a.sumCreditText.getText());
		assertEquals("数据结构", ((Map<?, ?>) a.scoreAdapter.getItem(0)).get("course"));
	}

	@Test
	public void fetchScoresKeepsTheAskedTermOrYearAndRefusesAWrongKey()
	{
		TeachManageClient client = new TeachManageClient();
		String url = AppConfig.baseUrl + AppConfig.scoreUrlSuffix;
		// Term mode with offset 1 keeps the second period in reverse order; index 0 is the
		// summary, so size 2 means one course.
		List<Map<String, String>> term = client.fetchScores(url, "1001", "k1001", 1, 1);
		assertEquals("2线性代数", term.size() + term.get(1).get("course"));
		List<Map<String, String>> year = client.fetchScores(url, "1001", "k1001", 2, 1);
		assertEquals("3高等数学线性代数", year.size() + year.get(1).get("course") + year.get(2).get("course"));
		assertEquals("4", client.fetchScores(url, "1001", "k1001", 3, 0).get(0).get("majorNums"));
		assertTrue(client.fetchScores(url, "1001", "k1001", 1, 3).isEmpty());
		// A wrong key with no valid __VIEWSTATE gets a reply without a cj table, so table gives
		// null.
		assertNull(client.fetchScores(url, "1001", "bad", 3, 0));
	}

	@Test
	public void switchCourseUploadsAndShowsTheList()
	{
		hold("UserInfor", "Timetable");
		TeachManageSwitchCourse a = open(TeachManageSwitchCourse.class, intent());
		idleUntil(() -> a.courseLayout.getVisibility() == View.VISIBLE);
		assertEquals(1, a.courseAdapter.getCount());
		assertEquals("大学英语：第5周周三3-4节 调至 第6周周五1-2节，B305", a.courseAdapter.getItem(0));
	}

	@Test
	public void switchCourseShowsEmptyOrToast()
	{
		TeachManageSwitchCourse a = open(TeachManageSwitchCourse.class, intent());
		idleUntil(() -> a.emptyLayout.getVisibility() == View.VISIBLE);
		assertTrue(a.courseAdapter.isEmpty());
		// With the server stopped, the request fails and post gives null, and "null" parses to no
		// array, so screen b ends in message 3; the test expects a toast and a hidden course list.
		server.stop(0);
		TeachManageSwitchCourse b = open(TeachManageSwitchCourse.class, intent());
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("暂时获取不到数据"));
		assertEquals(View.GONE, b.courseLayout.getVisibility());
	}
}
