/*
 * The main menu screen of the game: an Android activity that builds the menu, an online bar, shop
 * and free-gift buttons, notifications and the settings panel, and passes the game client's
 * callbacks on to the friends, profile, register, shop and gift forms, each created on first use.
 * The lifecycle methods turn Android events into activity_create, activity_resume, activity_pause
 * and activity_keypress events through processBA, and the static subs below handle them through
 * mostCurrent. onCreate waits for the first layout before any sub runs, so the _globals wrappers
 * exist and activity_create has added the views before resume handlers touch them. Coin grants
 * wait for the server's reply in a resumable sub before the counter changes.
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

public class mps_mainmenu extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static subs use. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set, so code that runs later, such as the coin reply, checks
	 * it for null.
	 */
	public static mps_mainmenu mostCurrent;
	/**
	 * Reset in each onCreate and set by WaitForLayout when the layout first has a width. A poll
	 * still queued after that returns at once, so create runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has run; it is passed to that sub
	 * as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * An instance that paused without finishing. A later onCreate in the same process finishes it,
     * so only one menu stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps the activity marked running and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;

    public mps_mainmenu() {
    }
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process creates the process BA and sets the device scale;
		// later instances reuse both.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "Prisalix.Dots_Boxes", "Prisalix.Dots_Boxes.mps_mainmenu");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			// The weak reference may already be cleared, and the instance being created is never
			// finished.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mps_mainmenu).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises create and resume, so events that arrive
        // before then see a paused activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The shared activity BA stays cleared until this instance's layout exists and
        // afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to StarterHelper.startFromActivity; only when that call returns true is the
        // first poll posted from here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Polls every 5 ms until the layout has been measured; a width of 0 means no layout
			// pass has happened yet.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is stored as the layout's fixed width and height before create
			// adds any view.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have been created while this one waited for its layout; only
        // mostCurrent builds views.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "Prisalix.Dots_Boxes", "Prisalix.Dots_Boxes.mps_mainmenu");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from 0 for the views this creation adds.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the subs run through the raised SHELL and CREATE events, and the activity
        // wrapper is bound again afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "Prisalix.Dots_Boxes.mps_mainmenu", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from the main activity class by reflection; then the "globals"
        // event runs _globals below, which creates the wrappers that activity_create initializes.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mps_mainmenu) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If this instance stopped being mostCurrent while activity_create ran, resume is not
		// raised from here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mps_mainmenu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, so items added
        // during create appear.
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
		// Items are only collected here; they become menu entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu, and the collected items are then not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items flagged addToBar are asked, by reflection, to show in the action
                    // bar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each click raises "<eventName>_click", the event name lowercased, with the item's
			// title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id is routed to activity_actionbarhomeclick; onCreateOptionsMenu enables the home
    // button only when that sub exists.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    public static Class<?> getObject() {
		return mps_mainmenu.class;
	}
    /**
     * Whether the keypress and keyup subs exist is looked up on the first key and then cached for
     * this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and above is posted and reported handled at once; HandleKeyDelayed
			// then raises activity_keypress and finishes the activity itself if the sub returns
			// False.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys raise the sub straight away; when it returns False the key falls
				// through to the default handling.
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result or True means the sub handled the key. Back with False finishes the
			// activity, which is how the menu closes once _activity_keypress finds no layer open.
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
			// Same rule as for keypress, but a False result only passes the key on to the default
			// handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Kept so that getIntent returns the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before the first layout, or of an instance already replaced, raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mps_mainmenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mps_mainmenu) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent and marks processBA paused; with dontPause the
        // activity keeps receiving events.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance leaving without finishing is remembered so the next onCreate finishes it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume is posted, not raised, so it runs after onResume returns; ResumeMessage
        	// then checks again that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            // A pause or a newer instance in between drops this resume.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mps_mainmenu) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the result before the onactivityresult hook runs.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode, 
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED; each permission raises its
            // own activity_permissionresult event with its name and a granted flag.
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

    public static void initializeProcessGlobals() {
        try {
            // Any failure, including a missing main class, is rethrown unchecked and stops the
            // creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public Prisalix.Dots_Boxes.game_mainmenu _gamemenu = null;
public Prisalix.Dots_Boxes.setting _settingpage = null;
public Prisalix.Dots_Boxes.mps_friends_form _friendsform = null;
public Prisalix.Dots_Boxes.mps_profile _profilepage = null;
public Prisalix.Dots_Boxes.mps_register _registerform = null;
public Prisalix.Dots_Boxes.mps_barnotif _barnotif = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlonline = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _btnfriends = null;
public anywheresoftware.b4a.objects.LabelWrapper _btnleaderboard = null;
public anywheresoftware.b4a.objects.LabelWrapper _btnprofile = null;
public anywheresoftware.b4a.objects.LabelWrapper _btnregister = null;
public Prisalix.Dots_Boxes.hw_shop2 _shop = null;
public Prisalix.Dots_Boxes.hw_freegifts _freegifts = null;
public Prisalix.Dots_Boxes.hw_timerbutton _spinbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _btnshop = null;
public Prisalix.Dots_Boxes.hadiad _housead = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhousead = null;
public Prisalix.Dots_Boxes.moregamesbanner _moregames = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
/**
 * Runs once per creation after the first layout. Views are added in order, later ones over earlier
 * ones: menu, bar, shop, wheel, notifications, and the settings panel on top.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
float _sc = 0f;
// The menu and the settings panel both cover the whole screen; the settings panel stays hidden
// until ShowSetting.
mostCurrent._gamemenu._initialize(mostCurrent.activityBA);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._gamemenu._getmainpanel().getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._gamemenu._after_addview();
// the online bar along the bottom: connection state, friends, leaderboard, own profile, registration
_sc = g._scalefactor;
mostCurrent._pnlonline.Initialize(mostCurrent.activityBA,"");
mostCurrent._pnlonline.setColor((int) (0xff44577f));
// The bar is 100 scale units wide and 9 high, with its bottom on the screen's bottom: y = 100%y -
// 9*_sc.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlonline.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-9*_sc),(int) (100*_sc),(int) (9*_sc));
_addbarlabel(mostCurrent._lblstatus,"","Offline",0);
_addbarlabel(mostCurrent._btnfriends,"btnFriends","Friends",1);
_addbarlabel(mostCurrent._btnleaderboard,"btnLeaderboard","Leaderboard",2);
_addbarlabel(mostCurrent._btnprofile,"btnProfile","Profile",3);
// Each label goes to x = index*20*_sc, so indexes 0 to 4 fill the bar; Register starts at 80*_sc
// and ends at 100*_sc.
_addbarlabel(mostCurrent._btnregister,"btnRegister","Register",4);
// above the bar: the shop and the free-gift wheel (a once-a-day timer button, "SpinRoll")
mostCurrent._btnshop.Initialize(mostCurrent.activityBA,"btnShop");
mostCurrent._btnshop.setText(BA.ObjectToCharSequence("Shop"));
mostCurrent._btnshop.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btnshop.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._btnshop.setColor((int) (0xff44577f));
mostCurrent._btnshop.setTextSize((float) (Math.max(g._appvars._textsizecalibration*2,8)));
// The shop row sits at y = 100%y - 23*_sc and is 12 units high, so it ends 11 units above the
// bottom, 2 units above the bar's top edge.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnshop.getObject()),(int) (4*_sc),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-23*_sc),(int) (28*_sc),(int) (12*_sc));
// The timer button calls btnFreeGift on this activity; its click sub receives whether the button
// is enabled.
mostCurrent._spinbutton._initialize(mostCurrent.activityBA,(Object)(getObject()),"btnFreeGift",(long) (0));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._spinbutton._getbasepanel().getObject()),(int) (36*_sc),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-23*_sc),(int) (12*_sc),(int) (12*_sc));
mostCurrent._spinbutton._setbackground(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Wheel.webp"));
mostCurrent._spinbutton._buildviews();
// notifications drop down from the top of the screen
mostCurrent._barnotif._initialize(mostCurrent.activityBA,(Object)(getObject()),"BarNotif");
// The notification panel starts with zero height; _barnotif_resize brings it to front when its
// size changes.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._barnotif._getbasepanel().getObject()),(int) (0),(int) (0),(int) (100*_sc),(int) (0));
mostCurrent._settingpage._initialize(mostCurrent.activityBA);
// Added last, the settings panel covers everything above; Back hides it through
// _activity_keypress.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._settingpage._getbasepanel().getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Does nothing until the settings are loaded; see _checkconnected.
_checkconnected();
return "";
}
public static String  _addbarlabel(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _eventname,String _text,int _index) throws Exception{
float _sc = 0f;
_sc = g._scalefactor;
// The caller's event name routes clicks to btnFriends_click and the others; the status label is
// given an empty event name.
_lbl.Initialize(mostCurrent.activityBA,_eventname);
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Text size is the calibration value doubled, never below 8.
_lbl.setTextSize((float) (Math.max(g._appvars._textsizecalibration*2,8)));
mostCurrent._pnlonline.AddView((android.view.View)(_lbl.getObject()),(int) (_index*20*_sc),(int) (0),(int) (20*_sc),(int) (9*_sc));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes the topmost layer first: profile, register form, friends form, settings panel;
// otherwise it leaves the menu.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._profilepage.IsInitialized() && mostCurrent._profilepage._getbasepanel().getVisible()) { 
mostCurrent._profilepage._backkeypressed();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._registerform.IsInitialized() && mostCurrent._registerform._getpnloverlay().getVisible()) { 
mostCurrent._registerform._hide();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._friendsform.IsInitialized() && mostCurrent._friendsform._getbasepanel().getVisible()) { 
mostCurrent._friendsform._handleback();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// The shop and then the free-gift panel are checked between the friends form and the settings
// panel.
if (mostCurrent._shop.IsInitialized() && mostCurrent._shop._getpanel().getVisible()) { 
mostCurrent._shop._hidepanel();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._freegifts.IsInitialized() && mostCurrent._freegifts._getbasepanel().getVisible()) { 
mostCurrent._freegifts._close();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (mostCurrent._settingpage._getbasepanel().getVisible()) { 
mostCurrent._settingpage._getbasepanel().setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
// False for Back reaches HandleKeyDelayed, which then finishes the activity.
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Settings are saved on every pause, whether or not the menu is closing.
mostCurrent._gamemenu._saveSettings();
// billing lets go of the store only when the menu closes (a purchase flow pauses it too)
if (_userclosed && mostCurrent._shop.IsInitialized()) { 
mostCurrent._shop._handel_activity_pause();};
// The more-games timer stops on each pause; _showads restarts it on resume.
if (mostCurrent._moregames.IsInitialized()) { 
mostCurrent._moregames._stopadtimer();};
// While the menu is away the client holds incoming packets; they are replayed on resume.
if (anywheresoftware.b4a.keywords.Common.Not(_userclosed)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"ApplicationPause");};
return "";
}
public static String  _activity_resume() throws Exception{
// The callback is set back to this activity on each resume before ApplicationResume, so the
// client's events reach these subs.
if (starter._mpsclient.IsInitialized()) { 
starter._mpsclient._set_callback((Object)(getObject()));};
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"ApplicationResume");
_showads();
return "";
}
/**
 * The app's own ad parts, once the settings are loaded (the package-code check leaves them
 * unloaded otherwise): none after NoAds was bought; the house ad where the ad type of slot 0 from
 * the init reply is not 0; the more-games banner rotating above the shop row.
 */
public static String  _showads() throws Exception{
float _sc = 0f;
// Also stops the ads before the settings exist, e.g. on a resume after a failed start.
if (g._appvars._settings== null || anywheresoftware.b4a.keywords.Common.Not(g._appvars._settings.IsInitialized())) { 
if (true) return "";};
_sc = g._scalefactor;
if (g._appvars._purchased_noads) { 
if (mostCurrent._pnlhousead.IsInitialized()) { 
mostCurrent._pnlhousead.setVisible(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._moregames.IsInitialized()) { 
mostCurrent._moregames._stopadtimer();
mostCurrent._moregames._getoverlaypanel().setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
if (true) return "";
 };
// The house ad is built only once; the panel's IsInitialized stops a second build on later
// resumes.
if (g._appvars._advtype[(int) (0)]!=0 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._pnlhousead.IsInitialized())) { 
mostCurrent._pnlhousead.Initialize(mostCurrent.activityBA,"");
// hidden until its banner has come
mostCurrent._pnlhousead.setVisible(anywheresoftware.b4a.keywords.Common.False);
// House ad: y = 100%y - 68*_sc, 16 high, ending 52 units above the bottom, 2 units above the
// more-games panel.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlhousead.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-68*_sc),(int) (100*_sc),(int) (16*_sc));
mostCurrent._housead._initialize(mostCurrent.activityBA,(Object)(getObject()),"HouseAd");
mostCurrent._housead._initad(mostCurrent._pnlhousead,"1");
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._moregames.IsInitialized())) { 
mostCurrent._moregames._initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.False,(int) (0));
// More-games panel: y = 100%y - 50*_sc, 26 high, ending at 100%y - 24*_sc, one unit above the shop
// row.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._moregames._getoverlaypanel().getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-50*_sc),(int) (100*_sc),(int) (26*_sc));
 }else {
// On later resumes the existing banner only restarts the timer that activity_pause stopped.
mostCurrent._moregames._startadtimer();
 };
return "";
}
public static String  _housead_onpicreceived(String _extratext) throws Exception{
// A banner has arrived: the panel shows and is brought over views added after it.
mostCurrent._pnlhousead.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlhousead.BringToFront();
return "";
}
public static String  _housead_onerror() throws Exception{
mostCurrent._pnlhousead.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Connects to the game server once the settings are loaded (the package-code check in
 * variables._initialize leaves them unloaded otherwise). Called at start-up and by the Online tab.
 */
public static String  _checkconnected() throws Exception{
if (g._appvars._settings== null || anywheresoftware.b4a.keywords.Common.Not(g._appvars._settings.IsInitialized())) { 
if (true) return "";};
// The client is created on first need, with player 1 of the game activity as the signed-in player.
if (anywheresoftware.b4a.keywords.Common.Not(starter._mpsclient.IsInitialized())) { 
starter._init_mps((Object)(getObject()),actgame._players[(int) (1)]);};
// 1 is a connect in progress; 2 and above an open connection
if (starter._mpsclient._get_status()==1 || starter._mpsclient._get_status()>=2 && starter._mpsclient._get_status()!=10) { 
if (true) return "";};
// Traced: status 0 or 10 passes the check above and a new connection starts; 1, 2 or 13 return
// early.
starter._mpsclient._set_callback((Object)(getObject()));
starter._mpsclient._connecttoserver();
return "";
}
public static String  _mps_statuschanged(int _status) throws Exception{
// For example 13 and above show Online, 1 to 9 Connecting..., and 0, 10 to 12 or a negative value
// Offline.
mostCurrent._lblstatus.setText(BA.ObjectToCharSequence((_status>=13) ? "Online" : ((_status>0 && _status<10) ? "Connecting..." : "Offline")));
return "";
}
public static String  _aftersignin(boolean _islogin) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_islogin)) { 
if (true) return "";};
// The Register button stays visible until the Registered setting, False by default, becomes True.
mostCurrent._btnregister.setVisible(anywheresoftware.b4a.keywords.Common.Not(BA.ObjectToBoolean(g._appvars._get_setting("Registered",(Object)(anywheresoftware.b4a.keywords.Common.False)))));
// the friend list is asked for once; later changes come as chat messages
if ((int)(BA.ObjectToNumber(g._appvars._get_setting("FriendsListReceived",(Object)(0))))!=1) { 
starter._mpsclient._get_friendlist();};
return "";
}
public static BA.ResumableSub  _addcoins(int _coins,String _token) throws Exception{
// Starts the resumable sub at once and returns it, so a caller can Wait For its boolean result.
ResumableSub_AddCoins rsub = new ResumableSub_AddCoins(null,_coins,_token);
rsub.resume(processBA, null);
return rsub;
}
/**
 * States: 0 picks 2 (send) or 4 (offline); 2 sends and waits; 3 reads the reply; 4 sets a failure;
 * 5 applies the result and returns.
 */
public static class ResumableSub_AddCoins extends BA.ResumableSub {
public ResumableSub_AddCoins(Prisalix.Dots_Boxes.mps_mainmenu parent,int _coins,String _token) {
this.parent = parent;
this._coins = _coins;
this._token = _token;
}
Prisalix.Dots_Boxes.mps_mainmenu parent;
int _coins;
String _token;
byte _result = (byte) 0;
int _refno = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// state 2 is the default; the check below switches to 4, and the break loops back into the switch.
this.state = 2;
// not signed in: nothing is sent and the part is answered with a failure
if (anywheresoftware.b4a.keywords.Common.Not(starter._mpsclient.IsInitialized()) || starter._mpsclient._get_status()<13) { 
this.state = 4;
}if (true) break;

case 2:
this.state = 3;
starter._mpsclient._set_myuserdata(anywheresoftware.b4a.keywords.Common.True,_coins,_token);
// The sub returns here and resumes at state 3 when aftersetmyuserdata is raised; result[0] is the
// outcome, 1 on success, and result[1] the number of coins added.
anywheresoftware.b4a.keywords.Common.WaitFor("aftersetmyuserdata", processBA, this, null);
return;

case 3:
this.state = 5;
_result = ((Number) result[0]).byteValue();
_refno = ((Number) result[1]).intValue();
if (true) break;

case 4:
this.state = 5;
_result = (byte) (0);
// Offline, refno holds the requested coins when the shop or gifts form is told of the failure.
_refno = _coins;
if (true) break;

case 5:
this.state = -1;
// the counter shows player 1's coins (the signed-in user)
if (_result==1) { 
actgame._players[(int) (1)]._coins = (int) (actgame._players[(int) (1)]._coins+_refno);};
// mostCurrent is null if the menu paused while waiting; the coins are still added and the result
// still returned.
if (mostCurrent != null) { 
// A "spin" token marks a free-gift wheel grant, any other token a shop purchase; a successful spin
// restarts the wheel's timer.
if ((_token).equals("spin")) { 
if (_result==1) { 
mostCurrent._spinbutton._showtimer();};
if (mostCurrent._freegifts.IsInitialized()) { 
mostCurrent._freegifts._after_mpsclient_event(_result,_refno);};
 }else if(mostCurrent._shop.IsInitialized()) { 
mostCurrent._shop._after_mpsclient_event(_result,_refno);
 };
 };
// The caller's Wait For gets True only for result 1.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(_result==1));
return;
            }
        }
    }
}
public static String  _btnshop_click() throws Exception{
// The shop panel is created and added full screen on the first click; later clicks reuse it.
if (mostCurrent._shop.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._shop._initialize(mostCurrent.activityBA,(Object)(getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._shop._getpanel().getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
// The coin count is refreshed each time the shop opens.
mostCurrent._shop._update_coinsnoview();
mostCurrent._shop._getpanel().setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._shop._getpanel().BringToFront();
return "";
}
/**
 * The wheel's timer button: _enabled is False while the day has not passed (the button itself
 * then shows when the wheel opens again).
 */
public static String  _btnfreegift_click(boolean _enabled) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_enabled)) { 
if (true) return "";};
// The gifts panel is created once, like the shop, and brought to the front on each opening.
if (mostCurrent._freegifts.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._freegifts._initialize(mostCurrent.activityBA,(Object)(getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._freegifts._getbasepanel().getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
mostCurrent._freegifts._update_coinsnoview();
mostCurrent._freegifts._getbasepanel().BringToFront();
mostCurrent._freegifts._showme();
return "";
}
/**
 * Chat messages go to the friends form; friendship messages also rebuild its list, and a request
 * to this user shows a bar notification.
 */
public static String  _mps_receive_message(Object[] _m) throws Exception{
byte _msgtype = 0;
// Element 6 holds the message type; element 4, checked below, is compared with the signed-in
// user's id.
_msgtype = (byte) (BA.ObjectToNumber(_m[(int) (6)]));
if (mostCurrent._friendsform.IsInitialized()) { 
mostCurrent._friendsform._receive_publicchat(_m);
// Types 2, 3 and 4 are the friendship events mps_friend_button labels as request sent, accepted
// and removed; the list is rebuilt only while the form is visible.
if ((_msgtype==2 || _msgtype==3 || _msgtype==4) && mostCurrent._friendsform._getbasepanel().getVisible()) { 
mostCurrent._friendsform._reload_allfriends_list();};
 };
// A notification appears only for a request from another user with a nonzero id; its id 2 makes
// _barnotif_click open the friends form.
if (_msgtype==2 && (int)(BA.ObjectToNumber(_m[(int) (4)]))!=starter._mpsclient._get_userid() && (int)(BA.ObjectToNumber(_m[(int) (4)]))!=0) { 
mostCurrent._barnotif._addnotif(starter._mpsclient._localize((int) (4)),anywheresoftware.b4a.keywords.Common.True,(int) (2));};
return "";
}
public static String  _mps_friendsdata_changed() throws Exception{
if (mostCurrent._friendsform.IsInitialized() && mostCurrent._friendsform._getbasepanel().getVisible()) { 
mostCurrent._friendsform._reload_allfriends_list();};
return "";
}
public static String  _useralias_changes(int _userid) throws Exception{
_mps_friendsdata_changed();
return "";
}
public static String  _mps_register_callback(byte _type,boolean _blocked) throws Exception{
// 84: registered; the form closes and the Register button goes
if (_type==84) { 
if (mostCurrent._registerform.IsInitialized()) { 
mostCurrent._registerform._hide();};
mostCurrent._btnregister.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _mps_receive_userdata(Prisalix.Dots_Boxes.cplayer _user) throws Exception{
if (mostCurrent._profilepage.IsInitialized() && mostCurrent._profilepage._getbasepanel().getVisible()) { 
mostCurrent._profilepage._receive_userdata(_user);};
return "";
}
/**
 * 1 and 2 mean the server applied the new name and avatar: they are kept in the settings and the
 * open profile shows them.
 */
public static String  _mps_changeusernameavatar_respond(int _result) throws Exception{
Prisalix.Dots_Boxes.cplayer _me = null;
if (_result==1 || _result==2) { 
_me = starter._mpsclient._get_myplayer();
g._appvars._set_setting("UserName",(Object)(_me._name));
g._appvars._set_setting("AvatarID",(Object)(_me._avatarid));
 };
// The profile is refreshed for every result, not only 1 and 2.
if (mostCurrent._profilepage.IsInitialized()) { 
mostCurrent._profilepage._refresh_usernameavatar();};
return "";
}
/**
 * An accepted invitation (own type-5 message): text holds the board size twice, e.g. "55 ".
 */
public static String  _startinvitedgame(int _refno,String _text) throws Exception{
int _size = 0;
_text = _text.trim();
// Worked: "55 " trims to "55", length 2, so the first character gives size 5; "1010" gives 10.
// Empty text makes parseDouble throw.
_size = (int) (Double.parseDouble(_text.substring((int) (0),(int) (_text.length()/(double)2))));
// Mode 2 is the online mode _startgame checks; the board gets the same width and height.
actgame._gamemode = (int) (2);
actgame._gridsize = _size;
actgame._boardheight = _size;
// The invitation's refno is kept here; _startgame sets it to 0 for online games that are not
// invitations.
actgame._invitedfriend = _refno;
if (mostCurrent._friendsform.IsInitialized()) { 
mostCurrent._friendsform._getbasepanel().setVisible(anywheresoftware.b4a.keywords.Common.False);};
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(actgame.getObject()));
return "";
}
public static String  _show_player_profile(Prisalix.Dots_Boxes.cplayer _player) throws Exception{
if (mostCurrent._profilepage.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._profilepage._initialize(mostCurrent.activityBA);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._profilepage._getbasepanel().getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
mostCurrent._profilepage._getbasepanel().BringToFront();
mostCurrent._profilepage._showprofile(_player);
return "";
}
public static String  _barnotif_click(int _notifid) throws Exception{
// 2: a friendship request
if (_notifid==2) { 
_btnfriends_click();};
return "";
}
public static String  _barnotif_resize() throws Exception{
mostCurrent._barnotif._getbasepanel().BringToFront();
return "";
}
public static String  _btnfriends_click() throws Exception{
// The online tabs need status 13 or above, the level _mps_statuschanged shows as Online.
if (starter._mpsclient.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || starter._mpsclient._get_status()<13) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Offline"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (mostCurrent._friendsform.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._friendsform._initialize(mostCurrent.activityBA);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._friendsform._getbasepanel().getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
mostCurrent._friendsform._getbasepanel().BringToFront();
// The list is loaded again on every opening.
mostCurrent._friendsform._load_friends((long) (0));
return "";
}
public static String  _btnleaderboard_click() throws Exception{
if (starter._mpsclient.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || starter._mpsclient._get_status()<13) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Offline"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mps_leaderboard.getObject()));
return "";
}
public static String  _btnprofile_click() throws Exception{
if (starter._mpsclient.IsInitialized()) { 
// Without a client the profile shows player 1 of the game activity.
_show_player_profile(starter._mpsclient._get_myplayer());}
else {
_show_player_profile(actgame._players[(int) (1)]);};
return "";
}
public static String  _btnregister_click() throws Exception{
if (mostCurrent._registerform.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// The register form gets the activity and adds its overlay itself, unlike the forms this activity
// adds.
mostCurrent._registerform._initialize(mostCurrent.activityBA,mostCurrent._activity);
 };
mostCurrent._registerform._getpnloverlay().BringToFront();
mostCurrent._registerform._show();
return "";
}
public static String  _globals() throws Exception{
// Wrappers are only created here; the IsInitialized checks above stay false until each form's
// _initialize runs on first use.
mostCurrent._gamemenu = new Prisalix.Dots_Boxes.game_mainmenu();
mostCurrent._settingpage = new Prisalix.Dots_Boxes.setting();
mostCurrent._friendsform = new Prisalix.Dots_Boxes.mps_friends_form();
mostCurrent._profilepage = new Prisalix.Dots_Boxes.mps_profile();
mostCurrent._registerform = new Prisalix.Dots_Boxes.mps_register();
mostCurrent._barnotif = new Prisalix.Dots_Boxes.mps_barnotif();
mostCurrent._pnlonline = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnfriends = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnleaderboard = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnprofile = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnregister = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._shop = new Prisalix.Dots_Boxes.hw_shop2();
mostCurrent._freegifts = new Prisalix.Dots_Boxes.hw_freegifts();
mostCurrent._spinbutton = new Prisalix.Dots_Boxes.hw_timerbutton();
mostCurrent._btnshop = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._housead = new Prisalix.Dots_Boxes.hadiad();
mostCurrent._pnlhousead = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._moregames = new Prisalix.Dots_Boxes.moregamesbanner();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _showabout() throws Exception{
// The about box joins the app's label name with two entries of the strings table.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()+g._appvars._strings[(int) (17)]+anywheresoftware.b4a.keywords.Common.CRLF+g._appvars._strings[(int) (18)]),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),mostCurrent.activityBA);
return "";
}
public static String  _showsetting() throws Exception{
mostCurrent._settingpage._updateselectors();
return "";
}
public static String  _startgame(boolean _isonline) throws Exception{
// The menu has already set actgame's mode, size, players and settings. An online game needs a
// signed-in client.
if (actgame._gamemode==2) { 
// Offline, a connection attempt starts and the game does not open.
if (starter._mpsclient.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || starter._mpsclient._get_status()<13) { 
_checkconnected();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Offline"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// A game started from the menu is not an invitation.
actgame._invitedfriend = (int) (0);
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actgame.getObject()));
return "";
}
}
