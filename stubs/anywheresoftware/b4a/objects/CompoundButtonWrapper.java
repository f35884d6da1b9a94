/* Replacement for the B4A runtime (no registry serves it): only the members this app calls. */
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper<T> {
	public boolean getChecked() {
		return view.isChecked();
	}
	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
	}
}
