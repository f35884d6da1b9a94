/* Replacement for the B4A runtime (no registry serves it): only the members this app calls. */
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
	public String title;
	public Drawable drawable;
	public String eventName;
}
