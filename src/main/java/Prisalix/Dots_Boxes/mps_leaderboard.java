/*
 * Runs the online leaderboard screen. It builds a header with three tab buttons over a scrolling
 * list and asks the multiplayer client held by the starter for a board when that board is not
 * cached. It draws one row per player once the board arrives through _mps_receive_leaderboard. The
 * Android lifecycle methods forward to a shared process-level BA, which raises the lowercase subs
 * below such as activity_create, activity_resume, activity_pause and activity_keypress. Shared
 * state sits in static fields and in the mostCurrent instance: _current_lbid marks the tab on show
 * and _leaderboards caches received boards. Tapping a row or an avatar opens a profile page laid
 * over the list.
 */
package Prisalix.Dots_Boxes;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class mps_leaderboard extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set. The static subs below reach every view through it, so
	 * they need an instance to be current.
	 */
	public static mps_leaderboard mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width, and reset by every onCreate so that
	 * a new instance polls again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it is passed to
	 * activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA created by the first onCreate and reused by later instances; it holds the
	 * subs and raises every event.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so that the next onCreate can
     * finish it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked active and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;

    public mps_leaderboard() {
    }
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA is built only once. Later creations instead finish an older instance that
		// is still alive, so it does not keep running beside the new one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "Prisalix.Dots_Boxes", "Prisalix.Dots_Boxes.mps_leaderboard");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mps_leaderboard).");
				p.finish();
			}
		}
        // Events stay marked paused until afterFirstLayout has built the per-screen BA.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView below, so the no-title and
        // full-screen settings come first.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the shared link to the old UI BA until afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Views can only be sized after the first layout pass, and WaitForLayout polls for it. The
        // poll is posted here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
    /**
     * Rechecks every 5 ms until the root layout has a width, then pins its layout params to the
     * measured size and hands over to afterFirstLayout once. It stops early if that has already
     * happened or if no instance is current.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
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
	 * Builds the per-screen BA bound to the layout, then runs both sets of globals and raises
	 * activity_create and activity_resume in that order. The this != mostCurrent checks stop a
	 * replaced instance from raising events.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "Prisalix.Dots_Boxes", "Prisalix.Dots_Boxes.mps_leaderboard");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at zero for each new UI.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "Prisalix.Dots_Boxes.mps_leaderboard", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before activity_create, because _globals creates the overlay, scroll
        // view, arrays and map that it fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mps_leaderboard) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after the first create event, so later instances report false.
		isFirst = false;
		// activity_create may have let another instance become current; in that case this one must
		// not resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mps_leaderboard) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 or later, so the menu
        // is rebuilt from items added during create. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The item list is created on the first add.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // When a home-click sub exists, the action-bar home button is enabled by reflection.
            // Any failure is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
		// With no added items, no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items with addToBar are shown as actions through setShowAsAction(1), called
                    // by reflection.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so an item named "Save" raises
			// "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Item id 16908332 is routed to activity_actionbarhomeclick and consumed; every other item
    // goes to the default handler.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Hooks may adjust the menu each time it opens; returning true keeps it shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when its sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click from the UI thread with the item title as sender, and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class itself. The subs pass it as the receiver for multiplayer client callbacks
     * and for avatar-view events.
     */
    public static Class<?> getObject() {
		return mps_leaderboard.class;
	}
    /**
     * Cached results of subExists for the key subs, so each lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// On API 18 or later, back is consumed at once and handled on a later handler turn by
		// HandleKeyDelayed. Other keys go straight to runDirectly, and a key that is not consumed
		// falls through to the platform.
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Raises activity_keypress, and a null or true result consumes the key. A false result for
		 * back finishes the activity. Together with _activity_keypress below, back closes the
		 * screen unless the profile page is open.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from activity_keyup consumes the key; false falls through to
			// the platform.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during creation raises
        // nothing. A replaced instance is skipped as well.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mps_leaderboard) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mps_leaderboard) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, events are marked paused and mostCurrent is cleared, so the
        // static subs have no current instance until the next resume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance left alive in the background is remembered so that the next onCreate
        // finishes it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the remembered instance once it is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume work holds the instance weakly. It raises activity_resume only if that
     * instance is still current when it runs, so a pause in between suppresses the event.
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
            BA.LogInfo("** Activity (mps_leaderboard) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The process BA receives the result first; hooks get only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals below.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode, 
        String permissions[], int[] grantResults) {
        // Each permission is reported separately as activity_permissionresult with its name and a
        // flag. A grant result of 0 gives true and any other value gives false. The arrays are
        // walked by the length of permissions and matched index by index with grantResults.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

    /**
     * Looks up <package>.main by reflection and calls its static initializeProcessGlobals. Any
     * failure is rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _overlaypanel = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
/**
 * One hundredth of the overlay panel width in pixels. Every layout value below is given in these
 * units, so 100 units span the panel.
 */
public static float _uiscale = 0f;
/**
 * The board whose tab is selected; after _globals it is -1, meaning none yet.
 */
public static int _current_lbid = 0;
public Prisalix.Dots_Boxes.mps_profile _profilepage = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _crownbitmaps = null;
public anywheresoftware.b4a.objects.LabelWrapper[] _lbbuttons = null;
/**
 * Maps "LB" plus the board id to the received java.util.List of user entries, so returning to a
 * tab redraws it without a server request.
 */
public anywheresoftware.b4a.objects.collections.Map _leaderboards = null;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
/**
 * Builds the screen once the layout is sized. It first requests board 1, then places the overlay,
 * the header with title and back button, three tab labels and the white scroll view. With an empty
 * cache the request only sends the query and shows a progress dialog, so rows are drawn later when
 * the reply arrives.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnlheader = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _btnback = null;
int _i = 0;
mostCurrent._leaderboards.Initialize();
// Example: _current_lbid is -1 after _globals, so asking for 1 sets it to 1. "LB1" is absent from
// the fresh map, so the client is asked for it and a progress dialog appears. Id 1 is also the tag
// of the second tab.
_get_leaderboard((byte) (1));
mostCurrent._overlaypanel.Initialize(mostCurrent.activityBA,"");
// portrait: fill the screen; landscape: centered square
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent._overlaypanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 } else {
// Example: on a 1920 by 1080 landscape screen the overlay is 1080 wide and starts at 960 - 540 =
// 420, which centres a square as tall as the screen.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._overlaypanel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA)),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
// Example: a 1080-pixel-wide overlay gives _uiscale 10.8, so the 20-unit header is 216 pixels
// tall. The same value is copied into _g._scalefactor.
_uiscale = (float) (mostCurrent._overlaypanel.getWidth()/(double)100);
mostCurrent._g._scalefactor = _uiscale;
_pnlheader = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlheader.Initialize(mostCurrent.activityBA,"");
_pnlheader.setColor((int) (0xff7c71da));
// The header is 20 units tall. The title fills the top 10 units between x 25 and 75, and the tab
// row uses the lower 10.
mostCurrent._overlaypanel.AddView((android.view.View)(_pnlheader.getObject()),(int) (0),(int) (0),(int) (100*_uiscale),(int) (20*_uiscale));
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"");
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lbltitle.setTypeface((android.graphics.Typeface)(mostCurrent._g._appvars._primaryfont.getObject()));
_lbltitle.setTextSize(mostCurrent._g._appvars._textsizecalibration*3);
_lbltitle.setText(BA.ObjectToCharSequence(_localize((int) (1))));
_pnlheader.AddView((android.view.View)(_lbltitle.getObject()),(int) (25*_uiscale),(int) (0),(int) (50*_uiscale),(int) (10*_uiscale));
_btnback = new anywheresoftware.b4a.objects.LabelWrapper();
// The btnBack event prefix routes taps to _btnback_click, which finishes the activity.
_btnback.Initialize(mostCurrent.activityBA,"btnBack");
_btnback.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_btn_back.png").getObject()));
_pnlheader.AddView((android.view.View)(_btnback.getObject()),(int) (0),(int) (2*_uiscale),(int) (16*_uiscale),(int) (16*_uiscale));
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,(int) (10));
// The scroll view fills the overlay below the header, so its height is the overlay height minus
// the header height.
mostCurrent._overlaypanel.AddView((android.view.View)(mostCurrent._scrollview.getObject()),(int) (0),_pnlheader.getHeight(),mostCurrent._overlaypanel.getWidth(),(int) (mostCurrent._overlaypanel.getHeight()-_pnlheader.getHeight()));
mostCurrent._scrollview.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._scrollview.setPadding(new int[]{(int) (1*_uiscale),(int) (1*_uiscale),(int) (1*_uiscale),(int) (1*_uiscale)});
// The crown image is cut into three 128-pixel squares, one for each of the top three ranks.
mostCurrent._crownbitmaps = _splitbitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"img_mps_CrownLeaderboard.webp"),(int) (128),(int) (3));
{
// Three tab labels sit side by side with left edges at 16, 44 and 72 units, each 28 wide, so the
// row ends at 100. Each carries its index 0 to 2 as tag, which _btnlbid_click uses as the board
// id, and shows the text of _localize(index + 2).
final int step = 1;
final int limit = (int) (2);
_i = 0 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
mostCurrent._lbbuttons[_i].Initialize(mostCurrent.activityBA,"btnLBID");
_pnlheader.AddView((android.view.View)(mostCurrent._lbbuttons[_i].getObject()),(int) (16*_uiscale+_i*28*_uiscale),(int) (10*_uiscale),(int) (28*_uiscale),(int) (10*_uiscale));
mostCurrent._lbbuttons[_i].setText(BA.ObjectToCharSequence(_localize((int) (_i+2))));
mostCurrent._lbbuttons[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lbbuttons[_i].setTextSize((float) (mostCurrent._g._appvars._textsizecalibration*2.7));
mostCurrent._lbbuttons[_i].setTypeface((android.graphics.Typeface)(mostCurrent._g._appvars._titlefont.getObject()));
mostCurrent._lbbuttons[_i].setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lbbuttons[_i].setTag((Object)(_i));
 }
};
return "";
}
/**
 * Back is consumed only when the profile page exists and is visible, which lets that page handle
 * it. Otherwise False is returned, and runDirectly then finishes the activity on back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._profilepage.IsInitialized()) { 
if (mostCurrent._profilepage._getbasepanel().getVisible()) { 
mostCurrent._profilepage._backkeypressed();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * A user-closed screen hands the multiplayer client callback to mps_mainmenu; a pause without
 * closing calls the starter's ApplicationPause instead.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
mostCurrent._starter._mpsclient._set_callback((Object)(mostCurrent._mps_mainmenu.getObject()));}
else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"ApplicationPause");};
return "";
}
/**
 * Points the client callback back at this class and notifies the starter through
 * ApplicationResume.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._starter._mpsclient._set_callback((Object)(getObject()));
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"ApplicationResume");
return "";
}
/**
 * Redraws the list for the board in _current_lbid. It restyles the tabs, clears the old rows, then
 * adds one row per entry of _users in list order. Rows are placed by their position in the list,
 * while the rank shown comes from each entry.
 */
public static String  _add_all_useruis(anywheresoftware.b4a.objects.collections.List _users) throws Exception{
int _bgcolor = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _pnltarget = null;
int _i = 0;
Object[] _userinfo = null;
cplayer _newuser = null;
int _rank = 0;
int _rowindex = 0;
{
final int step = 1;
final int limit = (int) (2);
_i = 0 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
// The selected tab sits one unit higher, with a light gray background and blue text; the others
// drop by one unit, in gray with dark gray text. Example: with _current_lbid 0 and _uiscale 10.8,
// tab 0 has top 108 and tabs 1 and 2 have top 118.
if (_i==_current_lbid) { 
mostCurrent._lbbuttons[_i].setTop((int) (10*_uiscale));
 } else {
mostCurrent._lbbuttons[_i].setTop((int) (10*_uiscale+_uiscale));
 };
_bgcolor = (int) (BA.ObjectToNumber((_i==_current_lbid) ? (anywheresoftware.b4a.keywords.Common.Colors.LightGray) : (anywheresoftware.b4a.keywords.Common.Colors.Gray)));
mostCurrent._lbbuttons[_i].setColor(_bgcolor);
mostCurrent._lbbuttons[_i].setTextColor((int) (BA.ObjectToNumber((_i==_current_lbid) ? (anywheresoftware.b4a.keywords.Common.Colors.Blue) : (anywheresoftware.b4a.keywords.Common.Colors.DarkGray))));
 }
};
_pnltarget = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// Every view under the scroll panel is invalidated before all of them are removed; the wrapper is
// reset to Null after each one.
final BA.IterableList views = mostCurrent._scrollview.getPanel().GetAllViewsRecursive();
final int viewCount = views.getSize()
;int viewIndex = 0;
;
for (; viewIndex < viewCount;viewIndex++){
_pnltarget = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(views.Get(viewIndex))));
_pnltarget.Invalidate();
_pnltarget = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Null)));
 }
};
mostCurrent._scrollview.getPanel().RemoveAllViews();
_rowindex = (int) (0);
{
final int step = 1;
// With an empty list the limit is -1, so no row is added and the panel stays empty.
final int limit = (int) (_users.getSize()-1);
_i = 0 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
// Each entry is expected as an Object array: [rank, user id, avatar id, coins, achievements,
// name].
_userinfo = (Object[])(_users.Get(_i));
_newuser = new cplayer();
_newuser._initialize(processBA,1L);
// Each value is converted with ObjectToNumber and narrowed: achievements to a byte, the other
// numbers to int.
_rank = (int) (BA.ObjectToNumber(_userinfo[0]));
_newuser._userid = (int) (BA.ObjectToNumber(_userinfo[1]));
_newuser._avatarid = (int) (BA.ObjectToNumber(_userinfo[2]));
_newuser._coins = (int) (BA.ObjectToNumber(_userinfo[3]));
_newuser._achievements = (byte) (BA.ObjectToNumber(_userinfo[4]));
_newuser._name = BA.ObjectToString(_userinfo[5]);
_addplayerrow(_newuser,_rank,_rowindex);
_rowindex = (int) (_rowindex+1);
 }
};
return "";
}
/**
 * Adds one player card at row _i of the scroll panel. The card is a rounded light-gray panel
 * tagged with the player, holding an avatar, the name, a coins label, a coin icon, the coin value,
 * the rank text, and a crown for ranks 1 to 3. The scroll panel height is reset after each row to
 * the bottom of this card.
 */
public static String  _addplayerrow(cplayer _player,int _rank,int _i) throws Exception{
Prisalix.Dots_Boxes.mps_avatarview _avatarview1 = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlbase = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.LabelWrapper _lblusername = null;
anywheresoftware.b4a.objects.LabelWrapper _lblscore = null;
anywheresoftware.b4a.objects.LabelWrapper _lblscorevalue = null;
anywheresoftware.b4a.objects.LabelWrapper _lblrank = null;
anywheresoftware.b4a.objects.LabelWrapper _lblcrowncoin = null;
anywheresoftware.b4a.objects.LabelWrapper _lblcrown = null;
_avatarview1 = new Prisalix.Dots_Boxes.mps_avatarview();
_pnlbase = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlbase.Initialize(mostCurrent.activityBA,"pnlPlayer");
_pnlbase.setTag((Object)(_player));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Rounded corners of 8 dip and a 2 dip gray border.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.Gray);
_pnlbase.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// Rows are 18 units tall on a 19-unit pitch, leaving a 1-unit gap. Example: with _uiscale 10.8,
// row 2 starts at 19 * 10.8 * 2 = 410.4, cast to 410 pixels.
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_pnlbase.getObject()),(int) (1*_uiscale),(int) (19*_uiscale*_i),(int) (97*_uiscale),(int) (18*_uiscale));
// The avatar view raises imgAvatar events to this class, and its _extratag holds the player so
// that _imgavatar_click can open the profile.
_avatarview1._initialize(mostCurrent.activityBA,getObject(),"imgAvatar",_player._achievements);
_avatarview1._extratag = _player;
_pnlbase.AddView((android.view.View)(_avatarview1._getbasepanel().getObject()),(int) (1.5*_uiscale),(int) (1*_uiscale),(int) (16*_uiscale),(int) (16*_uiscale));
_avatarview1._updatelayout();
_player._setbackground_avatarimage((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_avatarview1._getavatarimage().getObject()))),anywheresoftware.b4a.keywords.Common.False);
_lblusername = new anywheresoftware.b4a.objects.LabelWrapper();
_lblusername.Initialize(mostCurrent.activityBA,"");
// left, vertically centered
_lblusername.setGravity((int) (19));
_lblusername.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblusername.setTypeface((android.graphics.Typeface)(mostCurrent._g._appvars._primaryfont.getObject()));
_lblusername.setTextSize((float) (mostCurrent._g._appvars._textsizecalibration*2.5));
_lblusername.setText(BA.ObjectToCharSequence(_player._name));
_pnlbase.AddView((android.view.View)(_lblusername.getObject()),(int) (20*_uiscale),(int) (3*_uiscale),(int) (50*_uiscale),(int) (8*_uiscale));
_lblscore = new anywheresoftware.b4a.objects.LabelWrapper();
_lblscore.Initialize(mostCurrent.activityBA,"");
_lblscore.setGravity((int) (19));
_lblscore.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_lblscore.setTextSize((float) (mostCurrent._g._appvars._textsizecalibration*2.3));
_lblscore.setText(BA.ObjectToCharSequence("Coins:"));
_pnlbase.AddView((android.view.View)(_lblscore.getObject()),(int) (20*_uiscale),(int) (8*_uiscale),(int) (50*_uiscale),(int) (8*_uiscale));
_lblcrowncoin = new anywheresoftware.b4a.objects.LabelWrapper();
_lblcrowncoin.Initialize(mostCurrent.activityBA,"");
_lblcrowncoin.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_lblcrowncoin.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._g._getcoinbitmap(mostCurrent.activityBA).getObject()));
// The coin icon sits between the "Coins:" text and the value, at 33 to 37 units, just before the
// value label at 38.
_pnlbase.AddView((android.view.View)(_lblcrowncoin.getObject()),(int) (33*_uiscale),(int) (10*_uiscale),(int) (4*_uiscale),(int) (3.75*_uiscale));
_lblscorevalue = new anywheresoftware.b4a.objects.LabelWrapper();
_lblscorevalue.Initialize(mostCurrent.activityBA,"");
_lblscorevalue.setGravity((int) (19));
_lblscorevalue.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_lblscorevalue.setTextSize((float) (mostCurrent._g._appvars._textsizecalibration*2.3));
_lblscorevalue.setText(BA.ObjectToCharSequence(_player._coins));
_pnlbase.AddView((android.view.View)(_lblscorevalue.getObject()),(int) (38*_uiscale),(int) (8*_uiscale),(int) (50*_uiscale),(int) (8*_uiscale));
_lblrank = new anywheresoftware.b4a.objects.LabelWrapper();
_lblrank.Initialize(mostCurrent.activityBA,"");
// right, vertically centered
_lblrank.setGravity((int) (21));
_lblrank.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblrank.setText(BA.ObjectToCharSequence("Rank "+BA.NumberToString(_rank)));
_pnlbase.AddView((android.view.View)(_lblrank.getObject()),(int) (70*_uiscale),(int) (4*_uiscale),(int) (23*_uiscale),(int) (10*_uiscale));
// Ranks 1 to 3 use crown bitmap rank - 1, so rank 1 gets the first square cut from the strip.
if (_rank<=3) { 
_lblcrown = new anywheresoftware.b4a.objects.LabelWrapper();
_lblcrown.Initialize(mostCurrent.activityBA,"");
_lblcrown.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._crownbitmaps[(int) (_rank-1)].getObject()));
_pnlbase.AddView((android.view.View)(_lblcrown.getObject()),(int) (72*_uiscale),(int) (5*_uiscale),(int) (7*_uiscale),(int) (7*_uiscale));
 };
// The row's user id is compared with the client's user id to mark the current player's own row.
if (_player._userid==mostCurrent._starter._mpsclient._get_userid()) { 
_lblusername.setText(BA.ObjectToCharSequence(_lblusername.getText()+" (You)"));
// The player's own row also gets a distinct background color.
_pnlbase.setColor((int) (0xff87badd));
 };
mostCurrent._scrollview.getPanel().setHeight(_pnlbase.getTop()+_pnlbase.getHeight());
return "";
}
public static String  _btnback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The sender's tag is the tab index set in _activity_create and becomes the requested board id.
 * Clicking the tab that is already selected does nothing, because _get_leaderboard returns early.
 */
public static String  _btnlbid_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.LabelWrapper();
_btn.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_get_leaderboard((byte) (BA.ObjectToNumber(_btn.getTag())));
return "";
}
/**
 * Selects a board. An id equal to the current one returns at once. Otherwise _current_lbid is
 * updated first, then either the cached list is redrawn, or the client is asked and a
 * non-cancelable progress dialog stays up until _mps_receive_leaderboard hides it.
 */
public static String  _get_leaderboard(byte _leaderboardid) throws Exception{
if (_current_lbid==_leaderboardid) { 
if (true) return "";};
_current_lbid = (int) (_leaderboardid);
if (mostCurrent._leaderboards.ContainsKey((Object)("LB"+BA.NumberToString(_leaderboardid)))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._mpsclient._askleaderboard(_leaderboardid);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_localize((int) (5))),anywheresoftware.b4a.keywords.Common.False);
 }else {
_add_all_useruis((anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(mostCurrent._leaderboards.Get((Object)("LB"+BA.NumberToString(_leaderboardid)))))));
 };
return "";
}
/**
 * Resets all per-screen state: fresh wrappers, -1 as the selected board, three empty crown
 * bitmaps, three tab labels and an empty cache map. It runs from afterFirstLayout before
 * _activity_create, so the static fields are reset on every create.
 */
public static String  _globals() throws Exception{
mostCurrent._overlaypanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_uiscale = (float) (0);
_current_lbid = (int) (-1);
mostCurrent._profilepage = new Prisalix.Dots_Boxes.mps_profile();
mostCurrent._crownbitmaps = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (3)];
{
int length = mostCurrent._crownbitmaps.length;
for (int index = 0;index < length;index++) {
mostCurrent._crownbitmaps[index] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._lbbuttons = new anywheresoftware.b4a.objects.LabelWrapper[(int) (3)];
{
int length = mostCurrent._lbbuttons.length;
for (int index = 0;index < length;index++) {
mostCurrent._lbbuttons[index] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
mostCurrent._leaderboards = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * The sender is the avatar view, and its _extratag carries the player set in _addplayerrow.
 */
public static String  _imgavatar_click() throws Exception{
Prisalix.Dots_Boxes.mps_avatarview _avatarview1 = null;
_avatarview1 = (Prisalix.Dots_Boxes.mps_avatarview)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA));
_show_player_profile((cplayer)(_avatarview1._extratag));
return "";
}
/**
 * Starts the resumable handler with no parent; it runs until it waits for the message box or ends.
 */
public static void  _mps_receive_leaderboard(byte _leaderboardid,anywheresoftware.b4a.objects.collections.List _users) throws Exception{
ResumableSub_MPS_Receive_Leaderboard rsub = new ResumableSub_MPS_Receive_Leaderboard(null,_leaderboardid,_users);
rsub.resume(processBA, null);
}
/**
 * The switch on state walks the steps. Step 0 hides the progress dialog and step 1 checks for a
 * missing list for the selected board. Steps 3 and 11 show the unavailable message, wait for its
 * result and finish the activity. Step 4 caches a received list, steps 5 and 7 stop when another
 * board is now selected, and step 10 draws the rows.
 */
public static class ResumableSub_MPS_Receive_Leaderboard extends BA.ResumableSub {
public ResumableSub_MPS_Receive_Leaderboard(Prisalix.Dots_Boxes.mps_leaderboard parent,byte _leaderboardid,anywheresoftware.b4a.objects.collections.List _users) {
this.parent = parent;
this._leaderboardid = _leaderboardid;
this._users = _users;
}
Prisalix.Dots_Boxes.mps_leaderboard parent;
byte _leaderboardid;
anywheresoftware.b4a.objects.collections.List _users;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 1:
this.state = 4;
// A null list for a board that is no longer selected skips the message. Since nothing is cached,
// it ends at step 7.
if (_users == null && _leaderboardid==_current_lbid) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_localize((int) (6))),BA.ObjectToCharSequence(""),processBA);
// WaitFor registers this object for msgbox_result; resume is called again with the button code in
// result[0] and enters step 11.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_result = (Integer) result[0];
mostCurrent._activity.Finish();
return;

case 4:
this.state = 5;
// Only a non-null, initialized list is cached, so a board with no list is requested again the next
// time its tab is chosen.
if (_users != null && _users.IsInitialized()) mostCurrent._leaderboards.Put((Object)("LB"+BA.NumberToString(_leaderboardid)),(Object)(_users.getObject()));
if (true) break;

case 5:
// The list has already been cached at this point, so switching back to its tab later draws it
// without a new request.
this.state = 10;
// a different leaderboard was selected meanwhile
if (_leaderboardid!=_current_lbid) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 10;
return;

case 10:
this.state = -1;
_add_all_useruis(_users);
if (true) break;

            }
        }
    }
}
/**
 * Passes a player's data to the profile page only when that page has been built and is visible;
 * otherwise the data is dropped.
 */
public static String  _mps_receive_userdata(Prisalix.Dots_Boxes.cplayer _user) throws Exception{
if (mostCurrent._profilepage.IsInitialized()) { 
if (mostCurrent._profilepage._getbasepanel().getVisible()) { 
mostCurrent._profilepage._receive_userdata(_user);
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The row panel's tag holds the player set in _addplayerrow.
 */
public static String  _pnlplayer_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_show_player_profile((cplayer)(_pnl.getTag()));
return "";
}
/**
 * Builds the profile page on first use, marks it as opened from the leaderboard and lays it over
 * the whole overlay; later calls reuse it. It then shows the given player.
 */
public static String  _show_player_profile(Prisalix.Dots_Boxes.cplayer _player) throws Exception{
if (mostCurrent._profilepage.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._profilepage._initialize(mostCurrent.activityBA);
mostCurrent._profilepage._fromleaderboard = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._overlaypanel.AddView((android.view.View)(mostCurrent._profilepage._getbasepanel().getObject()),(int) (0),(int) (0),mostCurrent._overlaypanel.getWidth(),mostCurrent._overlaypanel.getHeight());
 };
mostCurrent._profilepage._showprofile(_player);
return "";
}
public static String  _mps_receive_message(Object[] _m) throws Exception{
return "";
}
/**
 * Cuts a horizontal strip into square images. For index i the source rectangle spans x from i*size
 * to (i+1)*size and y from 0 to size, and is drawn into a new size-by-size mutable bitmap.
 * Example: size 128 and i 2 give source (256, 0, 384, 128). The returned array is sized 3.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[]  _splitbitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _source,int _smallimagescale,int _smallimagescount) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _toreturn = null;
int _i = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _recfrom = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _recto = null;
_toreturn = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (3)];
{
int length = _toreturn.length;
for (int index = 0;index < length;index++) {
_toreturn[index] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
// cut the source strip into square images placed side by side
{
final int step = 1;
final int limit = (int) (_smallimagescount-1);
_i = 0 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_cs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_toreturn[_i].InitializeMutable(_smallimagescale,_smallimagescale);
_cs.Initialize2((android.graphics.Bitmap)(_toreturn[_i].getObject()));
_recfrom = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_recto = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_recfrom.Initialize((int) ((_i)*_smallimagescale),(int) (0),(int) ((_i+1)*_smallimagescale),_smallimagescale);
_recto.Initialize((int) (0),(int) (0),_smallimagescale,_smallimagescale);
_cs.DrawBitmap((android.graphics.Bitmap)(_source.getObject()),(android.graphics.Rect)(_recfrom.getObject()),(android.graphics.Rect)(_recto.getObject()));
}
};
if (true) return _toreturn;
return null;
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Returns UI text for indexes 1 to 6: the escaped string when _languageindex is 1, otherwise the
 * English one; any other index yields an empty string. Index 1 is the title, 2 to 4 the tab
 * labels, 5 the waiting text and 6 the unavailable message.
 */
public static String  _localize(int _dataindex) throws Exception{
switch (_dataindex) {
case 1:
if (mostCurrent._g._appvars._languageindex==1) { 
if (true) return "\u0631\u062a\u0628\u0647 \u0628\u0646\u062f\u06cc \u0646\u0641\u0631\u0627\u062a \u0628\u0631\u062a\u0631";
 }else {
if (true) return "Leaderboard";
 };
case 2:
if (mostCurrent._g._appvars._languageindex==1) { 
if (true) return "\u06a9\u0644\u06cc";
 }else {
if (true) return "All";
 };
case 3:
if (mostCurrent._g._appvars._languageindex==1) { 
if (true) return "\u0627\u0645\u0631\u0648\u0632";
 }else {
if (true) return "Today";
 };
case 4:
if (mostCurrent._g._appvars._languageindex==1) { 
if (true) return "\u0627\u06cc\u0646 \u0647\u0641\u062a\u0647";
 }else {
if (true) return "This Weak";
 };
case 5:
if (mostCurrent._g._appvars._languageindex==1) { 
if (true) return "\u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f...";
 }else {
if (true) return "Please Wait...";
 };
case 6:
if (mostCurrent._g._appvars._languageindex==1) { 
if (true) return "\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0638\u0631 \u062c\u062f\u0648\u0644 \u0642\u0627\u0628\u0644 \u0646\u0645\u0627\u06cc\u0634 \u0646\u06cc\u0633\u062a. \u0644\u0637\u0641\u0627 \u0644\u062d\u0638\u0627\u062a\u06cc \u0628\u0639\u062f \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.";
 }else {
if (true) return "Leaderboard isnot available now, Please try later!";
 };
default:
if (true) return "";
 break;
}
;
return "";
}
}
