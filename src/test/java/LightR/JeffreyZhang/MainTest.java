/*
 * Robolectric tests that drive the main activity through its lifecycle and its tagged views, then
 * check the B4A log lines, the toast and label4's text. start builds a resumed activity, runs its
 * queued main-looper work and keeps the controller, so pause, resume and a second start act on
 * that latest instance. calculate fills the three boxes by tag and clicks button1. logged counts
 * exact messages, so repeated lifecycle lines show up as counts above 1. Each test begins with
 * main.isFirst true.
 */
package LightR.JeffreyZhang;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.B4AMenuItem;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * label4 starts with this text after every successful calculation; tests compare either the
	 * whole text or this prefix.
	 */
	private static final String RESULT = "计算结果：\n避雷针在10米高度的保护半径rx为\n";
	/**
	 * Replaced on each start call; it always refers to the most recent instance.
	 */
	private ActivityController<main> controller;

	@Before
	public void newProcess() {
		// The app's statics outlive each test, as they outlive each activity in one process.
		main.isFirst = true;
	}

	private main start() {
		controller = Robolectric.buildActivity(main.class).setup();
		// Runs whatever setup posted to the main looper, so checks see the state after those posts
		// and not before them.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		return controller.get();
	}

	private static TextView view(main m, String tag) {
		// findViewWithTag compares tags with equals, so the tag given here must match the layout's
		// tag exactly, case included.
		return m.layout.findViewWithTag(tag);
	}

	private static void calculate(main m, String h, String hr, String hx) {
		view(m, "textboxh").setText(h);
		view(m, "textboxhr").setText(hr);
		view(m, "textboxhx").setText(hx);
		// The click reaches button1_click only if that sub exists and the activity is not paused;
		// otherwise label4 keeps its old text.
		view(m, "button1").performClick();
	}

	private static long logged(String message) {
		// The counts assume Robolectric clears its captured log between tests.
		return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.equals(message)).count();
	}

	@Test
	public void startLoadsTheLayoutBelowTheTitleAndShowsTheToast() {
		main m = start();
		assertEquals(1, logged("** Activity (main) Create, isFirst = true **"));
		assertEquals(1, logged("** Activity (main) Resume **"));
		assertEquals("王小明——示例机构", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertNotNull(m.getActionBar());
		for (String tag : "rb1 rb2 rb3 textboxh textboxhr textboxhx button1 label4".split(" "))
			assertNotNull(tag, view(m, tag));
		// Writing through the module field and reading through the view found by tag shows that
		// LoadLayout bound _label4 to that same view.
		m._label4.setText("bound");
		assertEquals("bound", view(m, "label4").getText().toString());
	}

	@Test
	public void radioButtonsSetTheProtectionClassAndUncheckingChangesNothing() {
		main m = start();
		String[] expected = {"30", "45", "60"};
		// Clicking rb1, rb2 and rb3 in turn fills textboxhr with 30, 45 and 60.
		for (int i = 0; i < 3; i++) {
			view(m, "rb" + (i + 1)).performClick();
			assertEquals(expected[i], view(m, "textboxhr").getText().toString());
		}
		// rb1 is no longer checked once rb3 is clicked, so the three buttons exclude one another.
		assertFalse(((RadioButton) view(m, "rb1")).isChecked());
		view(m, "textboxhr").setText("7");
		((RadioButton) view(m, "rb3")).setChecked(false);
		assertEquals("7", view(m, "textboxhr").getText().toString());
	}

	@Test
	public void calculateBelowTheProtectionClassHeight() {
		main m = start();
		// The expected numbers fit r0 = sqrt(h(2hr − h)) = sqrt(20·40) = 28.284… and rx = r0 −
		// sqrt(hx(2hr − hx)) = 28.284 − sqrt(500) = 5.9236….
		calculate(m, "20", "30", "10");
		assertEquals(RESULT + "5.923591472464004米\n\n避雷针在地面上的保护半径r0为\n28.284271247461902米",
				view(m, "label4").getText().toString());
	}

	@Test
	public void calculateAtOrAboveTheProtectionClassHeightUsesHr() {
		main m = start();
		// With h = 40 not below hr = 30, hr takes h's place: r0 = sqrt(30·30) = 30, printed
		// without a fraction, and rx = 30 − sqrt(500) = 7.6393….
		calculate(m, "40", "30", "10");
		assertEquals(RESULT + "7.639320225002102米\n\n避雷针在地面上的保护半径r0为\n30米",
				view(m, "label4").getText().toString());
	}

	@Test
	public void calculateWithAnEmptyBoxLeavesTheResult() {
		main m = start();
		// An empty hr box leaves label4 untouched, and no exception reaches the test.
		calculate(m, "20", "", "10");
		assertEquals("", view(m, "label4").getText().toString());
	}

	@Test
	public void pausedActivityRaisesNoEventsUntilItResumes() {
		main m = start();
		controller.pause();
		assertEquals(1, logged("** Activity (main) Pause, UserClosed = false **"));
		// While paused, BA.raiseEvent drops the click, so label4 stays empty.
		calculate(m, "20", "30", "10");
		assertEquals("", view(m, "label4").getText().toString());
		controller.resume();
		// Runs the resume work that controller.resume queued on the main looper.
		shadowOf(getMainLooper()).idle();
		assertEquals(2, logged("** Activity (main) Resume **"));
		// The boxes still hold the values typed while paused, so a click alone now computes a
		// result.
		view(m, "button1").performClick();
		assertTrue(view(m, "label4").getText().toString().startsWith(RESULT));
	}

	@Test
	public void backFinishesTheActivityAsClosedByTheUser() {
		main m = start();
		// A full back press needs both the down and the up event.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(m.isFinishing());
		// The pause after finishing is logged as closed by the user.
		controller.pause();
		assertEquals(1, logged("** Activity (main) Pause, UserClosed = true **"));
	}

	@Test
	public void newInstanceFinishesThePreviousAndDropsItsResume() {
		main first = start();
		controller.pause();
		controller.resume(); // queues a resume message for the first instance
		// A second start in the same test keeps the statics, so this create logs isFirst = false
		// and finishes the first instance.
		main second = start();
		assertTrue(first.isFinishing());
		assertEquals(1, logged("Killing previous instance (main)."));
		assertEquals(1, logged("** Activity (main) Create, isFirst = false **"));
		// Two resumes and not three: the resume queued for the finished first instance is dropped.
		assertEquals(2, logged("** Activity (main) Resume **"));
		calculate(second, "20", "30", "10");
		assertTrue(view(second, "label4").getText().toString().startsWith(RESULT));
		// Events now reach only the second instance, so the first instance's label stays empty.
		assertEquals("", view(first, "label4").getText().toString());
	}

	@Test
	public void menuItemClickRaisesItsEvent() {
		main m = start();
		RoboMenu menu = new RoboMenu(m);
		// With no items added, onCreateOptionsMenu returns false, so no menu is shown.
		assertFalse(m.onCreateOptionsMenu(menu));
		B4AMenuItem item = new B4AMenuItem();
		item.title = "calculate";
		// Event names are matched lowercased, so Button1 raises the button1_click sub.
		item.eventName = "Button1";
		m.addMenuItem(item);
		assertTrue(m.onCreateOptionsMenu(menu));
		// The first attempt, with h empty, leaves label4 empty; the menu click then raises the
		// same sub once h is filled, so the result comes from the menu path.
		calculate(m, "", "30", "10");
		view(m, "textboxh").setText("20");
		((RoboMenuItem) menu.getItem(0)).click();
		assertTrue(view(m, "label4").getText().toString().startsWith(RESULT));
	}
}
