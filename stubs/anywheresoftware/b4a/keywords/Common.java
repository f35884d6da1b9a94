/* Replacement for the B4A runtime (no registry serves it): only the members this app calls. */
package anywheresoftware.b4a.keywords;

import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class Common {
	public static final boolean True = true;
	public static final String CRLF = "\n";
	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}
	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}
}
