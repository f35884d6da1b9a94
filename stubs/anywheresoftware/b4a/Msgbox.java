/* Replacement for the B4A runtime (no registry serves it): only the members this app calls. */
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;
	/** This app shows no message box (it has no Msgbox call), so there is none to dismiss. */
	public static void dismiss(boolean addToWaitingList) {
	}
}
