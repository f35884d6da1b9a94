/* Replacement for the B4A runtime (no registry serves it): only the members this app calls. */
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
