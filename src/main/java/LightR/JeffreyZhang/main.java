/*
 * Runs a single-screen Android activity that hosts script-style event handlers. On create it loads
 * the "main" layout and shows a toast, three radio buttons fill one field with 30, 45 or 60, and a
 * button click computes two protection radii from three numeric fields and writes them to a label.
 * onCreate builds a layout and polls until it has a size; afterFirstLayout then creates the
 * activity-level BA, allocates the view wrappers and raises activity_create and activity_resume
 * through processBA. Static fields such as mostCurrent and processBA are shared across instances
 * so the static handlers reach the live activity, and onPause and onResume keep them in step.
 */
package LightR.JeffreyZhang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static handlers read and write; it is set in onCreate and
	 * onResume and is null between onPause and the next onResume or onCreate.
	 */
	static main mostCurrent;
	/**
	 * Guards WaitForLayout so the first-layout work runs once per onCreate; each onCreate resets
	 * it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes; it selects the one-time process setup in
	 * onCreate and is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run _process_globals once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	BA activityBA;
	ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    public static BA processBA;
    ActivityWrapper _activity;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Only the first creation builds processBA, so it outlives later re-creations of the
        // activity.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "LightR.JeffreyZhang", "main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// On a re-creation, finish the instance kept by an earlier non-finishing onPause,
			// unless it is this same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Drops the old activity-level BA reference until afterFirstLayout installs the new one.
        processBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
	    // The layout has no size until Android lays it out, so the rest of creation is deferred to
	    // WaitForLayout.
	    BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Polls every 5 ms on BA.handler until the layout has a non-zero width, then fixes the layout
	 * params to the measured height and width and runs afterFirstLayout once.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            
			// A width of 0 means no layout pass has happened yet, so it reschedules itself and
			// checks again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation; it must run after the layout has a size and before any handler
	 * touches the view wrappers, which initializeGlobals allocates here.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "LightR.JeffreyZhang", "main");
        // Held weakly, so processBA's reference alone does not keep this activity's BA from being
        // collected.
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// The flag reaches activity_create before it is cleared, so activity_create sees true only
		// on the first creation in the process.
		isFirst = false;
		// If another instance became current while activity_create ran, that instance handles its
		// own resume, so this one stops here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        

	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false shows no options menu when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // Event names are lower-cased with BA.cul so the raised "<name>_click" is the same
            // whatever case the item was added with.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            
		}
		return true;
	}   
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Caches whether an activity_keypress handler exists; null means not yet checked, so the
     * lookup happens only on the first key press.
     */
    private Boolean onKeySubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A handler result of true, or no result, consumes the key; false passes it to the
			// default handling, such as Back closing the activity.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before afterFirstLayout ran, so there is
        // nothing to notify.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent(_activity, "activity_pause", activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // A paused instance that is not finishing is kept weakly in previousOne so a later
        // onCreate can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by the next onCreate.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	BA.handler.post(new ResumeMessage(mostCurrent));
        }
	}
    /**
     * Posted from onResume; it holds the activity weakly and fires activity_resume only if that
     * activity is still mostCurrent, so a resume overtaken by a pause or by another instance is
     * dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
		    processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
	}
    private static WeakReference<Activity> previousOne;
public anywheresoftware.b4a.keywords.Common __c = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb3 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb1 = null;
public EditTextWrapper _textboxh = null;
public EditTextWrapper _textboxhr = null;
public EditTextWrapper _textboxhx = null;
public LabelWrapper _label4 = null;
	/**
	 * The flag is set before the call, so a failing _process_globals is not retried; its checked
	 * exception is rethrown wrapped in RuntimeException.
	 */
	public static void initializeProcessGlobals() {		 
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				_process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
/**
 * Raises the "globals" event, matching _globals, which allocates fresh view wrappers on
 * mostCurrent.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
/**
 * Runs on every creation; _firsttime is not read, so the same layout and toast appear each time.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
BA.debugLineNum = 21;BA.debugLine="activity.LoadLayout(\"main\")";
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
BA.debugLineNum = 22;BA.debugLine="ToastMessageShow(\"王小明——示例机构\",True)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow("王小明——示例机构",anywheresoftware.b4a.keywords.Common.True);
BA.debugLineNum = 23;BA.debugLine="End Sub";
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
BA.debugLineNum = 31;BA.debugLine="End Sub";
return "";
}
public static String  _activity_resume() throws Exception{
BA.debugLineNum = 27;BA.debugLine="End Sub";
return "";
}
/**
 * Computes the ground radius r0 = sqrt(h(2hr − h)) and the radius at height hx as rx = r0 −
 * sqrt(hx(2hr − hx)), with h from textboxh, hr from textboxhr and hx from textboxhx. Example:
 * h=20, hr=30, hx=5 gives r0 = sqrt(800) ≈ 28.28 and rx ≈ 28.28 − sqrt(275) ≈ 11.70.
 */
public static String  _button1_click() throws Exception{
double _rx = 0;
double _r0 = 0;
BA.debugLineNum = 46;BA.debugLine="If textboxh.Text =\"\" OR textboxhr.Text =\"\" OR textboxhx.Text =\"\" Then";
// Any empty field ends the handler without changing the label; text that is not a number makes
// Double.parseDouble throw NumberFormatException out of the handler.
if (mostCurrent._textboxh.getText().equals("") || mostCurrent._textboxhr.getText().equals("") || mostCurrent._textboxhx.getText().equals("")) { 
BA.debugLineNum = 47;BA.debugLine="Return";
 }else {
BA.debugLineNum = 49;BA.debugLine="If textboxh.Text <textboxhr.Text Then";
// The comparison is numeric on the parsed values, not on the strings.
if (Double.parseDouble(mostCurrent._textboxh.getText()) < Double.parseDouble(mostCurrent._textboxhr.getText())) { 
BA.debugLineNum = 50;BA.debugLine="rx=Sqrt(TEXTBOXH.Text *(2*TEXTBOXHR.Text -TEXTBOXH.Text ))-Sqrt(TEXTBOXHX.Text *(2*TEXTBOXHR.Text -TEXTBOXHX.Text ))";
_rx = anywheresoftware.b4a.keywords.Common.Sqrt(Double.parseDouble(mostCurrent._textboxh.getText())*(Double.parseDouble(mostCurrent._textboxhr.getText())*2.0-Double.parseDouble(mostCurrent._textboxh.getText())))-anywheresoftware.b4a.keywords.Common.Sqrt(Double.parseDouble(mostCurrent._textboxhx.getText())*(Double.parseDouble(mostCurrent._textboxhr.getText())*2.0-Double.parseDouble(mostCurrent._textboxhx.getText())));
BA.debugLineNum = 51;BA.debugLine="r0=Sqrt(textboxh.Text *(2*textboxhr.Text -textboxh.Text ))";
_r0 = anywheresoftware.b4a.keywords.Common.Sqrt(Double.parseDouble(mostCurrent._textboxh.getText())*(Double.parseDouble(mostCurrent._textboxhr.getText())*2.0-Double.parseDouble(mostCurrent._textboxh.getText())));
BA.debugLineNum = 52;BA.debugLine="label4.Text  =\"计算结果：\"&CRLF&\"避雷针在\" & textboxhx.Text &\"米高度的保护半径rx为\" &CRLF& rx &\"米\" & CRLF &CRLF & \"避雷针在地面上的保护半径r0为\" & CRLF & r0 &\"米\"";
// BA.NumberToString formats the doubles; the label puts the hx text, rx and r0 on separate
// CRLF-separated lines.
mostCurrent._label4.setText("计算结果："+anywheresoftware.b4a.keywords.Common.CRLF+"避雷针在"+mostCurrent._textboxhx.getText()+"米高度的保护半径rx为"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_rx)+"米"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"避雷针在地面上的保护半径r0为"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_r0)+"米");
BA.debugLineNum = 53;BA.debugLine="Else";
 }else {
 // when h is not below hr, hr is used in place of h
BA.debugLineNum = 54;BA.debugLine="rx=Sqrt(TEXTBOXHr.text *(2*TEXTBOXHR.Text -TEXTBOXHr.text ))-Sqrt(TEXTBOXHX.Text *(2*TEXTBOXHR.Text -TEXTBOXHX.Text ))";
// Example: h=40, hr=30, hx=5 uses 30 in place of h, so r0 = sqrt(30·30) = 30 and rx = 30 −
// sqrt(275) ≈ 13.42.
_rx = anywheresoftware.b4a.keywords.Common.Sqrt(Double.parseDouble(mostCurrent._textboxhr.getText())*(Double.parseDouble(mostCurrent._textboxhr.getText())*2.0-Double.parseDouble(mostCurrent._textboxhr.getText())))-anywheresoftware.b4a.keywords.Common.Sqrt(Double.parseDouble(mostCurrent._textboxhx.getText())*(Double.parseDouble(mostCurrent._textboxhr.getText())*2.0-Double.parseDouble(mostCurrent._textboxhx.getText())));
BA.debugLineNum = 55;BA.debugLine="r0=Sqrt(TEXTBOXHr.text *(2*textboxhr.Text -TEXTBOXHr.text ))";
_r0 = anywheresoftware.b4a.keywords.Common.Sqrt(Double.parseDouble(mostCurrent._textboxhr.getText())*(Double.parseDouble(mostCurrent._textboxhr.getText())*2.0-Double.parseDouble(mostCurrent._textboxhr.getText())));
BA.debugLineNum = 56;BA.debugLine="label4.Text  =\"计算结果：\"&CRLF&\"避雷针在\" & textboxhx.Text &\"米高度的保护半径rx为\" &CRLF& rx &\"米\" & CRLF &CRLF & \"避雷针在地面上的保护半径r0为\" & CRLF & r0 &\"米\"";
mostCurrent._label4.setText("计算结果："+anywheresoftware.b4a.keywords.Common.CRLF+"避雷针在"+mostCurrent._textboxhx.getText()+"米高度的保护半径rx为"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_rx)+"米"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"避雷针在地面上的保护半径r0为"+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_r0)+"米");
BA.debugLineNum = 58;BA.debugLine="End If";
 };
BA.debugLineNum = 59;BA.debugLine="End Sub";
 };
return "";
}
/**
 * Allocates new wrappers for the three radio buttons, three edit texts and the label, replacing
 * those from any earlier instance on each creation.
 */
public static String  _globals() throws Exception{
BA.debugLineNum = 11;BA.debugLine="Dim rb3 As RadioButton";
mostCurrent._rb3 = new CompoundButtonWrapper.RadioButtonWrapper();
BA.debugLineNum = 12;BA.debugLine="Dim rb2 As RadioButton";
mostCurrent._rb2 = new CompoundButtonWrapper.RadioButtonWrapper();
BA.debugLineNum = 13;BA.debugLine="Dim rb1 As RadioButton";
mostCurrent._rb1 = new CompoundButtonWrapper.RadioButtonWrapper();
BA.debugLineNum = 14;BA.debugLine="Dim textboxh As EditText";
mostCurrent._textboxh = new EditTextWrapper();
BA.debugLineNum = 15;BA.debugLine="Dim textboxhr As EditText";
mostCurrent._textboxhr = new EditTextWrapper();
BA.debugLineNum = 16;BA.debugLine="Dim textboxhx As EditText";
mostCurrent._textboxhx = new EditTextWrapper();
BA.debugLineNum = 17;BA.debugLine="Dim label4 As Label";
mostCurrent._label4 = new LabelWrapper();
BA.debugLineNum = 18;BA.debugLine="End Sub";
return "";
}
/**
 * Process-wide setup; it does nothing beyond returning.
 */
public static String  _process_globals() throws Exception{
BA.debugLineNum = 6;BA.debugLine="End Sub";
return "";
}
/**
 * Each radio handler writes its fixed value into textboxhr only when its button becomes checked;
 * an unchecked change leaves the field as it is, and the user can still type another value.
 */
public static String  _rb1_checkedchange(boolean _checked) throws Exception{
BA.debugLineNum = 42;BA.debugLine="If rb1.Checked =True Then textboxhr.Text =\"30\"";
if (mostCurrent._rb1.getChecked()) { 
mostCurrent._textboxhr.setText("30");};
BA.debugLineNum = 44;BA.debugLine="End Sub";
return "";
}
public static String  _rb2_checkedchange(boolean _checked) throws Exception{
BA.debugLineNum = 38;BA.debugLine="If rb2.Checked =True Then textboxhr.Text =\"45\"";
if (mostCurrent._rb2.getChecked()) { 
mostCurrent._textboxhr.setText("45");};
BA.debugLineNum = 40;BA.debugLine="End Sub";
return "";
}
public static String  _rb3_checkedchange(boolean _checked) throws Exception{
BA.debugLineNum = 35;BA.debugLine="If rb3.Checked =True Then textboxhr.Text =\"60\"";
if (mostCurrent._rb3.getChecked()) { 
mostCurrent._textboxhr.setText("60");};
BA.debugLineNum = 36;BA.debugLine="End Sub";
return "";
}
}
