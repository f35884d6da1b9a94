/* Replacement for the B4A runtime (no registry serves it): only the members this app calls. */
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

/** The activity's content view; LoadLayout inflates the designer layout into it. */
public class BALayout extends FrameLayout {
	static float deviceScale = 1;
	public BALayout(Context context) {
		super(context);
	}
	public static void setDeviceScale(float scale) {
		deviceScale = scale;
	}
}
