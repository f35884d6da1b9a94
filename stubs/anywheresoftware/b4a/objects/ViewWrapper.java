/* Replacement for the B4A runtime (no registry serves it): only the members this app calls. */
package anywheresoftware.b4a.objects;

import android.view.View;

/** Holds the view that LoadLayout binds to a module's field. */
public class ViewWrapper<T extends View> {
	/** Numbers the views a layout loads; the activity resets it before each create. */
	public static int lastId;
	T view;
}
