/* Replacement for the B4A runtime (no registry serves it): only the members this app calls. */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

/** Raises events as calls of the module's static subs (methods named _name). */
public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static int debugLineNum;
	public static String debugLine;
	public static Context applicationContext;
	public final Activity activity;
	public final BALayout layout;
	public WeakReference<BA> activityBA;
	/** The process BA: it holds the subs and the paused state; an activity BA raises through it. */
	private final BA processBA;
	private final HashMap<String, Method> subs = new HashMap<String, Method>();
	private boolean paused;

	public BA(Context context, BALayout layout, BA sharedProcessBA, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.layout = layout;
		this.processBA = sharedProcessBA == null ? this : sharedProcessBA;
	}
	public void loadHtSubs(Class<?> module) {
		for (Method m : module.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_")) {
				m.setAccessible(true);
				subs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}
	public boolean subExists(String sub) {
		return processBA.subs.containsKey(sub.toLowerCase(cul));
	}
	public void setActivityPaused(boolean value) {
		processBA.paused = value;
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		Method m = processBA.subs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		if (processBA.paused && !allowDuringPause)
			return null;
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	/** Results go to the activity started for a result; this app starts none, so none waits here. */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return String.valueOf((long) value);
		return String.valueOf(value);
	}
}
