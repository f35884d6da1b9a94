/*
 * Builds the main activity under Robolectric and lets the main looper run 100 ms of posted work,
 * so the screen is settled. It then prints the title, every tagged view with its text, and the
 * text of the latest toast to standard output.
 */
package LightR.JeffreyZhang;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as Android does and prints what its screen shows: mvn test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		// Sends what Robolectric captures from android.util.Log, including the B4A tag that
		// Common.Log writes under, to the console.
		ShadowLog.stream = System.out;
		main activity = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("Title: " + activity.getTitle());
		print(activity.layout);
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Walks the view tree depth first and prints only tagged views; a tagged view that is not a
	 * TextView prints its tag with an empty value.
	 */
	private static void print(View v) {
		if (v.getTag() != null)
			System.out.println(v.getTag() + ": " + (v instanceof TextView ? ((TextView) v).getText() : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
