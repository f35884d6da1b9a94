/* Replacement for the B4A runtime (no registry serves it): only the members this app calls. */
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

public class ActivityWrapper {
	public ActivityWrapper(BA ba, String eventName) {
	}
	/**
	 * Inflates res/layout/name into the activity's BALayout. Each view tagged with a name is bound
	 * to the module's field _name, and its click and checked change raise name_click and
	 * name_checkedchange.
	 */
	public void LoadLayout(String name, BA ba) {
		int id = ba.activity.getResources().getIdentifier(name, "layout", ba.activity.getPackageName());
		View loaded = LayoutInflater.from(ba.activity).inflate(id, ba.layout, false);
		ba.layout.addView(loaded);
		bind(loaded, ba);
	}
	@SuppressWarnings("unchecked")
	private static void bind(View v, BA ba) {
		if (v.getTag() instanceof String) {
			final String tag = ((String) v.getTag()).toLowerCase(BA.cul);
			v.setId(++ViewWrapper.lastId);
			try {
				((ViewWrapper<View>) ba.activity.getClass().getField("_" + tag).get(ba.activity)).view = v;
			} catch (NoSuchFieldException e) {
				// a view with no field in the module (button1) only raises its events
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			if (ba.subExists(tag + "_click"))
				v.setOnClickListener(x -> ba.raiseEvent(x, tag + "_click"));
			if (v instanceof CompoundButton)
				((CompoundButton) v).setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(b, tag + "_checkedchange", checked));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba);
	}
}
