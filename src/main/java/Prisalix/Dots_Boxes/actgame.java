/*
 * Runs one Dots and Boxes game screen on Android. Lifecycle callbacks, key presses and menu clicks
 * are turned into B4A events through the shared processBA. onCreate waits until the layout has a
 * width; only then does afterFirstLayout run the process globals, _globals and _activity_create,
 * which lay out the player rows, the turn marker and a square board and compute the pixel
 * positions of the dots. Touches, moves from the server, turn timeouts and the computer's
 * resumable turn all end in _playline, which draws a line, claims closed boxes, updates the scores
 * and then ends the game or passes the turn. All of these share the static board state (_plines,
 * _boxowner, _scores, _currentplayer, _gameover). In online mode (_gamemode 2), starter._mpsclient
 * joins a room, each local move is broadcast, and incoming moves are replayed.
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

public class actgame extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set; the static game code reaches every view through it.
	 */
	public static actgame mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout, so the creation sequence runs
	 * once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised; it is passed to that sub as its
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate of the process and kept across instances; every event and hook
	 * of this screen is raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, built in afterFirstLayout; it stays null while the first layout is awaited,
	 * which onResume relies on.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A paused instance that was not finishing; the next onCreate finishes it, so at most one
     * instance of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause, but it leaves processBA running and keeps
     * mostCurrent.
     */
    public static boolean dontPause;

    public actgame() {
    }
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation builds processBA and loads its subs. Later creations instead
		// finish an older instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "Prisalix.Dots_Boxes", "Prisalix.Dots_Boxes.actgame");
			processBA.loadHtSubs(this.getClass());
	        // The screen density is handed to BALayout so that dip-based sizes scale to this
	        // device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actgame).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout has built the views and raises the resume
        // event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView, or Android throws; this request
        // and the full-screen flag therefore come first.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the previous instance's activity BA, so nothing reaches the old views during
        // creation.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout does its work for this new layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait runnable is handed to the starter helper; only when the call returns true is it
        // posted here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
    /**
     * Polls every 5 ms until the layout has a width, pins the layout parameters to the measured
     * size, and then calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check is posted
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout parameters, so the size stays
			// fixed at what was measured.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current during the wait; a stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "Prisalix.Dots_Boxes", "Prisalix.Dots_Boxes.actgame");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event (first time only) and the CREATE event go to the shell
        // before the normal creation steps.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "Prisalix.Dots_Boxes.actgame", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then _globals, which creates the view wrappers that
        // _activity_create lays out.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actgame) Create " + (isFirst ? "(first time)" : "") + " **");
        // activity_create receives isFirst; the flag is then cleared so that later creations
        // report false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish this screen or let another instance take over, so the resume
		// steps run only for the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actgame) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called through reflection so that items
        // added during create show up; a failure is only printed.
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
		// The list is created on the first item.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection only when a handler sub exists; any
            // failure is printed and menu building goes on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
		// With no items, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items marked addToBar are passed to setShowAsAction.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so a click raises "<eventname>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the item with this id is routed to activity_actionbarhomeclick; every other item gets
    // the default handling.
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
    // Returns true, so the menu is shown after the hook has had its chance to change it.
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
       // The event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed along as the event's sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * The class object is the callback target given to the turn marker, the player rows and the
     * online client, so they can call this screen's static subs.
     */
    public static Class<?> getObject() {
		return actgame.class;
	}
    /**
     * Whether activity_keypress exists is looked up once, on the first key press, and then cached
     * here.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and handled on a later handler pass;
			// other keys run synchronously and fall through to the default when the sub does not
			// consume them.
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
		public boolean runDirectly(int keyCode) {
			// A null result or true consumes the key. False on Back finishes the screen: for
			// example, Back with no profile page showing makes _activity_keypress return False, so
			// finish() runs.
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As in runDirectly, a null or true result consumes the key-up.
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the one that
		// started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means creation never reached afterFirstLayout, so there is nothing to
        // pause.
        if (_activity == null)
            return;
        // Only the current instance raises pause.
        if (this != mostCurrent)
			return;
		// Dismisses any open message box before the screen goes away.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actgame) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actgame) Pause event (activity is not paused). **");
        // activity_pause gets whether the activity is finishing as its UserClosed argument.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Pausing processBA and clearing mostCurrent makes a pending ResumeMessage from an earlier
        // resume do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so that a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once destroyed, there is no previous instance left for onCreate to close.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again before anything else runs, so the static game code reaches this
        // instance's views.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns.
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
            // The event is dropped when another instance has become current, or when a pause has
            // cleared mostCurrent, before this message runs.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actgame) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA delivers the result first; the hook gets only the request and result codes,
		// not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raising "globals" runs _globals, which creates this instance's view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode, 
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission; the grant result at the same index
        // maps 0 to true and anything else to false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

    public static void initializeProcessGlobals() {
        try {
            // Looks up the main class by package name and calls its initializeProcessGlobals
            // through reflection; any failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * 0 plays against the computer as player 2, 2 plays online, and any other value lets two players
 * take turns on the same device.
 */
public static int _gamemode = 0;
/**
 * Number of dot columns; there are one fewer box columns.
 */
public static int _gridsize = 0;
/**
 * Number of dot rows; there are one fewer box rows.
 */
public static int _boardheight = 0;
public static int _playercount = 0;
public static int[] _gamesettings = null;
/**
 * Three slots, indexed by player number.
 */
public static Prisalix.Dots_Boxes.cplayer[] _players = null;
/**
 * Every line of the current board, rebuilt by _newgame; drawing, touch search, the full-board test
 * and _findline all scan it in order.
 */
public static anywheresoftware.b4a.objects.collections.List _plines = null;
/**
 * Filled once in _activity_create; _drawboard reads the column x values and row y values from here
 * and this list's sibling.
 */
public static anywheresoftware.b4a.objects.collections.List _columnx = null;
public static anywheresoftware.b4a.objects.collections.List _rowy = null;
// 1 or 2: whose turn it is
public static int _currentplayer = 0;
/**
 * Stops touches, remote moves, timeouts and the computer's turn loop.
 */
public static boolean _gameover = false;
/**
 * True while a computer turn is running; it blocks touches and a second overlapping computer turn.
 */
public static boolean _cputhinking = false;
// boxes won by players 1 and 2 (slot 0 unused)
public static int[] _scores = null;
// owner (1 or 2) of each box, by column then row; 0 = still open
public static int[][] _boxowner = null;
// distance in pixels between two neighbouring dots
public static float _spacing = 0f;
/**
 * The board panel; _cvboard draws straight onto it.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlboard = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvboard = null;
/**
 * Three slots so labels can be indexed by player number; slots 1 and 2 are used.
 */
public anywheresoftware.b4a.objects.LabelWrapper[] _lblplayers = null;
public Prisalix.Dots_Boxes.currentplayerindicator _cpi = null;
public Prisalix.Dots_Boxes.gameendresult _gameendpage = null;
// online games (mode 2): the opponent search and bet overlay, one row per seat, the profile page
public Prisalix.Dots_Boxes.mps_pregame _pregame = null;
/**
 * Indexed by seat, 1 and 2; a row is created when the first online game starts and is reused
 * afterwards.
 */
public Prisalix.Dots_Boxes.mps_player_ui[] _playerui = null;
public Prisalix.Dots_Boxes.mps_profile _profilepage = null;
/**
 * When above 0, _joinroom asks for a private room with this id invited.
 */
public static int _invitedfriend = 0;
/**
 * The seat the server gave this device; touches, the turn label and the result of an online game
 * are judged from it.
 */
public static int _myseat = 0;
/**
 * False from _joinroom until the room is full; online touches and moves are ignored until then.
 */
public static boolean _gamestarted = false;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
float _sc = 0f;
int _boardw = 0;
int _boardh = 0;
int _i = 0;
float _shift = 0f;
// All placement is in percent of the activity width. On a 1080 px wide screen _sc is 10.8, and
// online _shift is 24 × 10.8 = 259.2 px.
_sc = (float) (mostCurrent._activity.getWidth()/(double)100);
// online games put the two seats' avatar rows above the score rows
_shift = (float) ((_gamemode==2) ? 24*_sc : 0);
mostCurrent._g._scalefactor = _sc;
mostCurrent._activity.setColor((int) (0xff1e2a44));
// the menu re-initializes the opponent, which clears its colour slot
_players[2]._colorindex = (int) (2);
// player rows at the top: name and score of players 1 and 2
{
final int step = 1;
final int limit = (int) (2);
for (_i = 1 ;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
mostCurrent._lblplayers[_i].Initialize(mostCurrent.activityBA,"");
mostCurrent._lblplayers[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblplayers[_i].setTextColor(_players[_i]._get_color());
mostCurrent._lblplayers[_i].setTypeface((android.graphics.Typeface)(mostCurrent._g._appvars._primaryfont.getObject()));
mostCurrent._lblplayers[_i].setTextSize((float) (mostCurrent._g._appvars._textsizecalibration*2.7));
// Label i sits at x = 2% or 52%, is 46% wide and 12% tall, and lies 4% from the top plus the
// shift.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblplayers[_i].getObject()),(int) ((2+(_i-1)*50)*_sc),(int) (4*_sc+_shift),(int) (46*_sc),(int) (12*_sc));
 }
};
// the marker slides under the label of the player to move
mostCurrent._cpi._initialize(mostCurrent.activityBA,(Object)(getObject()),(int) (0xff1e2a44),(int) (30000));
// The marker panel starts under player 1's label, 30% wide and 5% tall, at y = 16% plus the shift.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._cpi._getbasepanel().getObject()),(int) (10*_sc),(int) (16*_sc+_shift),(int) (30*_sc),(int) (5*_sc));
mostCurrent._cpi._setuplayout((int) (0xff1e2a44),anywheresoftware.b4a.keywords.Common.Colors.White);
// The marker's two places sit under the two labels, at 10% and 60%; _movetoindex(_currentplayer −
// 1) picks between them.
mostCurrent._cpi._addplace((int) (10*_sc),(int) (16*_sc+_shift));
mostCurrent._cpi._addplace((int) (60*_sc),(int) (16*_sc+_shift));
// the board: a square under the player rows
_boardw = mostCurrent._activity.getWidth();
// The board is the smaller of the height left below the rows and the width. Offline on 1080 ×
// 1920, 1920 − 259.2 = 1660.8 against 1080 gives 1080.
_boardh = (int) (anywheresoftware.b4a.keywords.Common.Min(mostCurrent._activity.getHeight()-24*_sc-_shift,_boardw));
mostCurrent._pnlboard.Initialize(mostCurrent.activityBA,"pnlBoard");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlboard.getObject()),(int) (0),(int) (24*_sc+_shift),_boardw,_boardh);
mostCurrent._cvboard.Initialize((android.view.View)(mostCurrent._pnlboard.getObject()));
// dot positions: columnx and rowy hold the pixel x of each column and y of each row
_spacing = (float) (anywheresoftware.b4a.keywords.Common.Min((_boardw-10*_sc)/(double)(_gridsize-1),(_boardh-10*_sc)/(double)(_boardheight-1)));
// _spacing is the largest gap at which all dots fit with a 5% margin on each side. On a 1080 ×
// 1080 board with 6 × 6 dots, (1080 − 108) / 5 = 194.4 px.
_columnx.Initialize();
{
final int step = 1;
final int limit = (int) (_gridsize-1);
for (_i = 0 ;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
// The grid is centred: the first column lies at (1080 − 194.4 × 5) / 2 = 54, and each further
// column adds 194.4.
_columnx.Add((Object)((float) ((_boardw-_spacing*(_gridsize-1))/(double)2+_i*_spacing)));
 }
};
_rowy.Initialize();
{
final int step = 1;
final int limit = (int) (_boardheight-1);
for (_i = 0 ;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
// Rows are centred the same way within the board height.
_rowy.Add((Object)((float) ((_boardh-_spacing*(_boardheight-1))/(double)2+_i*_spacing)));
 }
};
// the end screen lies over everything, hidden until the game ends
mostCurrent._gameendpage._initialize(mostCurrent.activityBA);
// Added after the board and the rows, so the end screen covers all of them.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._gameendpage._getbasepanel().getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
// _newgame draws the board, so it must come after the dot positions are filled.
_newgame();
if (_gamemode==2) { 
// the client reports to this activity while it is in front
starter._mpsclient._set_callback((Object)(getObject()));
// An online game starts by searching for a room; the board stays idle until status 31 arrives.
_joinroom();
 };
return "";
}
/**
 * Shows the search overlay and asks the server for a room of this board size (levels A and B are
 * the board's width and height); an invited friend's id makes it a private room.
 */
public static String  _joinroom() throws Exception{
// On a rematch the old overlay is hidden and replaced with a new instance, so each search starts
// fresh.
if (mostCurrent._pregame.IsInitialized()) { 
mostCurrent._pregame._hidesearch();
mostCurrent._pregame = new Prisalix.Dots_Boxes.mps_pregame();
 };
// The second argument tells the overlay whether this is a private game with an invited friend.
mostCurrent._pregame._initialize(mostCurrent.activityBA,_invitedfriend>0,mostCurrent._activity);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pregame.getPnlBase().getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
// Moves and touches are ignored until _startonlinegame sets this again.
_gamestarted = anywheresoftware.b4a.keywords.Common.False;
// Board width and height are sent as bytes.
starter._mpsclient._sendcreateroom((byte) (_gridsize),(byte) (_boardheight),(_invitedfriend>0) ? new int[]{_invitedfriend} : (int[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Room full (status 31): both seats are known, seat 1 moves first.
 */
public static String  _startonlinegame() throws Exception{
float _sc = 0f;
int _i = 0;
// Recomputed here because this sub runs later, from a network event, not during create.
_sc = (float) (mostCurrent._activity.getWidth()/(double)100);
// The seat comes from the client once the room is full.
_myseat = starter._mpsclient._get_playerid();
for (_i = 1; _i <= 2; _i++) {
// Each seat's colour index equals its seat number, so both clients show seat 1 and seat 2 in the
// same colours.
_players[_i]._colorindex = _i;
mostCurrent._lblplayers[_i].setTextColor(_players[_i]._get_color());
// On a rematch the row already exists and only gets the new player.
if (mostCurrent._playerui[_i].IsInitialized()) { 
mostCurrent._playerui[_i]._set_player(_players[_i]);}
else {
mostCurrent._playerui[_i]._initialize(mostCurrent.activityBA,(Object)(getObject()),_players[_i],_i);
// A new row goes into the 24% strip that _shift keeps free: x = 2% for seat 1 or 63% for seat 2,
// 35% wide.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._playerui[_i]._getbasepanel().getObject()),(int) ((_i==1) ? 2*_sc : 63*_sc),(int) (0),(int) (35*_sc),(int) (24*_sc));
 };
}
// _newgame stops the timer in mode 2, so the restart below is what starts the first turn's clock.
_newgame();
_gamestarted = anywheresoftware.b4a.keywords.Common.True;
_showturn();
mostCurrent._cpi._restarttimer((int) (0));
return "";
}
public static String  _showturn() throws Exception{
int _i = 0;
// The "your turn" labels exist only in a started online game.
if (_gamemode!=2 || anywheresoftware.b4a.keywords.Common.Not(_gamestarted)) { 
if (true) return "";};
for (_i = 1; _i <= 2; _i++) {
// A label shows only on this device's own row and only on its turn; with _myseat 2 and player 1 to
// move, both labels are hidden.
mostCurrent._playerui[_i]._set_yourturn_label_visible(_i==_currentplayer && _i==_myseat);
}
return "";
}
public static String  _mps_statuschanged(int _status) throws Exception{
// 21: alone in the room, 22: others already there, 31: the room is full
if (_status==21 || _status==22) { 
// While waiting, the overlay is told that this device is in the room.
mostCurrent._pregame._i_join();
 }else if(_status==31) { 
_startonlinegame();
 }else if(_status<13 && anywheresoftware.b4a.keywords.Common.Not(_gameover)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connection lost"),anywheresoftware.b4a.keywords.Common.True);
_gameover = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _mps_others_join() throws Exception{
// The overlay is told that another user has joined.
mostCurrent._pregame._others_joinleft(anywheresoftware.b4a.keywords.Common.True,"");
return "";
}
/**
 * A move from another seat: type 1, seat, then the line's column, row and side.
 */
public static String  _mps_receive_gamemessage(byte[] _packet) throws Exception{
pline _pl = null;
// Ignored when shorter than 5 bytes, when not of type 1, or when no game is running.
if (_packet.length<5 || _packet[(int) (0)]!=1 || _gameover || anywheresoftware.b4a.keywords.Common.Not(_gamestarted)) { 
if (true) return "";};
// Bytes 2 to 4 pick the line: a packet {1, 2, 3, 0, 1} is seat 2 drawing the horizontal line from
// dot (3,0) to (4,0).
_pl = _findline(_packet[(int) (2)],_packet[(int) (3)],_packet[(int) (4)]);
// An unknown or already drawn line is dropped, so a repeated message does not replay a move.
if (_pl== null || _pl._drawnby>0) { 
if (true) return "";};
// The sender's seat becomes the mover before the line is played, so any boxes it closes are
// credited to that seat.
_currentplayer = _packet[(int) (1)];
_playline(_pl);
return "";
}
public static pline  _findline(int _column,int _row,int _side) throws Exception{
pline _pl = null;
int _i = 0;
// A linear scan; null when no line has these coordinates.
for (_i = 0; _i < _plines.getSize(); _i++) {
_pl = (pline)(_plines.Get(_i));
if (_pl._column==_column && _pl._row==_row && _pl._side==_side) { 
return _pl;};
}
return (pline)(anywheresoftware.b4a.keywords.Common.Null);
}
public static String  _sendmove(pline _pl) throws Exception{
anywheresoftware.b4a.objects.collections.List _data = null;
_data = new anywheresoftware.b4a.objects.collections.List();
_data.Initialize();
// Only column, row and side are added; the type byte 1 is passed separately. The receiving side
// reads the seat from byte 1 and these values from bytes 2 to 4.
_data.Add((Object)((byte) (_pl._column)));
_data.Add((Object)((byte) (_pl._row)));
_data.Add((Object)((byte) (_pl._side)));
starter._mpsclient._broadcast_to_room((byte) (1),_data);
return "";
}
public static String  _mps_otheruserhalfdead(int _playerid,int _halfdead) throws Exception{
// Only a seat whose row exists can show the slow label; a value of 1 shows it and anything else
// hides it.
if (mostCurrent._playerui[_playerid].IsInitialized()) { 
mostCurrent._playerui[_playerid]._setslowlabelvisible(_halfdead==1);};
return "";
}
/**
 * A seat left the room: during a game the one who stays wins it.
 */
public static String  _mps_otheruserleft(int _playerid,int _userid) throws Exception{
// A departure before the start or after the end changes nothing.
if (_gameover || anywheresoftware.b4a.keywords.Common.Not(_gamestarted)) { 
if (true) return "";};
// Set before _finishonline so that no timeout or move can still act on the board.
_gameover = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._cpi._stopanimation();
// Finish type 2 gives the win to the seat that stayed.
_finishonline(2,_myseat,_players[_playerid]._name+" left the game");
return "";
}
public static String  _mps_changeothersusernameavatar(int _playerid) throws Exception{
// Refreshes that seat's row, then the score labels, which show names.
if (mostCurrent._playerui[_playerid].IsInitialized()) { 
mostCurrent._playerui[_playerid]._update_ui();};
_showplayers();
return "";
}
/**
 * The server lets the computer move for a seat that is away: it plays for the seat to move.
 */
public static String  _mps_ai4vp(byte _row,byte _column) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
pline _pl = null;
if (_gameover || anywheresoftware.b4a.keywords.Common.Not(_gamestarted)) { 
if (true) return "";};
// Asks ai_old for lines at level 1 and falls back to _cpu_game1 when that returns nothing.
_lst = ai_old._cpu_game(processBA,(int) (1));
if (_lst.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _lst.getSize()==0) { 
_lst = ai_old._cpu_game1(processBA);};
if (_lst.IsInitialized() && _lst.getSize()>0) { 
_pl = (pline)(_lst.Get((int) (0)));
// The first suggested line is used only if it is still undrawn; it is sent before being played so
// that the other client gets the same move.
if (_pl._drawnby==0) { 
_sendmove(_pl);
_playline(_pl);
 };
 };
return "";
}
public static String  _mps_receive_userdata(Prisalix.Dots_Boxes.cplayer _user) throws Exception{
// Profile data is passed on only while the profile page is showing.
if (mostCurrent._profilepage.IsInitialized() && mostCurrent._profilepage._getbasepanel().getVisible()) { 
mostCurrent._profilepage._receive_userdata(_user);};
return "";
}
public static String  _show_player_profile(Prisalix.Dots_Boxes.cplayer _player) throws Exception{
// The profile page is built and added full-screen on first use; later calls reuse it.
if (mostCurrent._profilepage.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._profilepage._initialize(mostCurrent.activityBA);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._profilepage._getbasepanel().getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
 };
// Brought to the front each time, because views added later, such as the end screen, may cover it.
mostCurrent._profilepage._getbasepanel().BringToFront();
mostCurrent._profilepage._showprofile(_player);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes a visible profile page and consumes the key.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._profilepage.IsInitialized() && mostCurrent._profilepage._getbasepanel().getVisible()) { 
mostCurrent._profilepage._backkeypressed();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
// False lets the Back key finish the screen in HandleKeyDelayed.
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Ends an online game: the pot goes to the winner seat (0 on a draw), the coins change is saved
 * on the server, and the result shows.
 */
public static String  _finishonline(int _finishtype,int _winner,String _msg) throws Exception{
int _delta = 0;
// Stops a computer turn loop that may still be waiting.
_cputhinking = anywheresoftware.b4a.keywords.Common.False;
// The overlay is shown again so it can display the prize.
mostCurrent._pregame.getPnlBase().setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pregame._give_winner_prize(_finishtype,_winner);
// A draw changes nothing, a win adds the bet and a loss subtracts it: with a bet of 50, winner 1
// and _myseat 2, the change is −50.
_delta = (_winner==0) ? 0 : ((_winner==_myseat) ? starter._mpsclient._get_betcoinsno() : -starter._mpsclient._get_betcoinsno());
if (_delta!=0) { 
// Only a nonzero change is saved.
starter._mpsclient._set_myuserdata(anywheresoftware.b4a.keywords.Common.True,_delta,"");};
// The result panel goes on top of the re-shown overlay.
mostCurrent._gameendpage._getbasepanel().BringToFront();
mostCurrent._gameendpage._show(_msg,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// UserClosed is true when the activity is finishing, for example after Back or after
// _aftergameend_close(1).
if (_userclosed) { 
// a closed game stops the computer's pending moves and the turn timer
_gameover = anywheresoftware.b4a.keywords.Common.True;
// Stopping the marker also ends its turn timer.
mostCurrent._cpi._stopanimation();};
// The remaining steps apply to online games only.
if (_gamemode!=2) { 
if (true) return "";};
if (_userclosed) { 
// leave the room; the menu is the client's callback again and the user is player 1 again
starter._mpsclient._sendroomstate(anywheresoftware.b4a.keywords.Common.False);
// The menu becomes the client's callback again once this screen leaves the room.
starter._mpsclient._set_callback((Object)(mps_mainmenu.getObject()));
// Player 1 is set back to the user's own player with colour 1.
_players[(int) (1)] = starter._mpsclient._get_myplayer();
_players[(int) (1)]._colorindex = (int) (1);
 }else {
// A screen that only goes to the background lets the starter know, rather than leaving the room.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"ApplicationPause");
 };
return "";
}
public static String  _activity_resume() throws Exception{
// The marker is told about the resume first.
mostCurrent._cpi._handel_activity_resume();
if (_gamemode==2) { 
// This screen becomes the client's callback again, and the starter is told that the app has
// resumed.
starter._mpsclient._set_callback((Object)(getObject()));
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"ApplicationResume");
 };
return "";
}
/**
 * 1 = back to the menu, 2 = the same game again (called by gameendresult's buttons).
 */
public static String  _aftergameend_close(int _mode) throws Exception{
if (_mode==1) { 
// Finishing leads to activity_pause with UserClosed true, which leaves the room when playing
// online.
mostCurrent._activity.Finish();
 }else if(_mode==2 && _gamemode==2) { 
// online: leave this room and look for a new opponent
mostCurrent._gameendpage._getbasepanel().setVisible(anywheresoftware.b4a.keywords.Common.False);
// Leaves the current room, sets up a new board, then searches for a room again.
starter._mpsclient._sendroomstate(anywheresoftware.b4a.keywords.Common.False);
_newgame();
_joinroom();
 }else if(_mode==2) { 
// Offline, a rematch only resets the board.
_newgame();
 };
return "";
}
/**
 * A final timeout (not the early warning) passes the turn. Online, the client of the seat to move
 * plays the computer's line for it and sends it, as for a seat that is away; the other waits.
 */
public static String  _cpi_timeout(boolean _iswarning) throws Exception{
// The early warning and a timeout after the game has ended do nothing.
if (_iswarning || _gameover) { 
if (true) return "";};
if (_gamemode==2) { 
// Only the client of the seat to move plays for it, so the line is played once and reaches the
// other client by broadcast.
if (_currentplayer==_myseat) { 
_mps_ai4vp((byte) (0),(byte) (0));};
if (true) return "";
 };
// Offline, the turn passes without a line being drawn.
_switchplayer();
return "";
}
/**
 * Builds every line of the board with the lines of the boxes on either side, clears the scores and
 * gives the first move to player 1.
 */
public static String  _newgame() throws Exception{
int _c = 0;
int _r = 0;
pline[][] _hl = null;
pline[][] _vl = null;
pline _pl = null;
// Both arrays are gridsize × boardheight. A horizontal line is missing in the last column and a
// vertical one in the last row, and those slots stay null.
_hl = new pline[_gridsize][_boardheight];
_vl = new pline[_gridsize][_boardheight];
// Clears the lines of the previous game. A 3 × 3 dot board gets 2 × 3 horizontal plus 3 × 2
// vertical, 12 lines.
_plines.Initialize();
// side 1: horizontal line from dot (c,r) to (c+1,r); side 2: vertical line from (c,r) to (c,r+1)
for (_r = 0; _r < _boardheight; _r++) {
for (_c = 0; _c < _gridsize; _c++) {
// A horizontal line needs a dot to its right, which the last column lacks.
if (_c<_gridsize-1) { 
_hl[_c][_r] = new pline();
_hl[_c][_r]._initialize(processBA,_c,_r,(int) (1));
_plines.Add((Object)(_hl[_c][_r]));};
// A vertical line needs a dot below it, which the last row lacks.
if (_r<_boardheight-1) { 
_vl[_c][_r] = new pline();
_vl[_c][_r]._initialize(processBA,_c,_r,(int) (2));
_plines.Add((Object)(_vl[_c][_r]));};
}
}
// A second pass is needed because linking refers to lines further on that the first pass has only
// just created.
for (_r = 0; _r < _boardheight; _r++) {
for (_c = 0; _c < _gridsize; _c++) {
_pl = _hl[_c][_r];
if (_pl!= null) { 
// box above (c,r-1) and box below (c,r)
_pl._blefttop_fill = _r>0;
if (_pl._blefttop_fill) { 
// The other three sides of the box above: its top hl[c][r−1] and its sides vl[c][r−1] and
// vl[c+1][r−1]. vl[c+1] exists because a horizontal line never lies in the last column.
_pl._lefttop_pls = new pline[]{_hl[_c][_r-1],_vl[_c][_r-1],_vl[_c+1][_r-1]};};
_pl._brightdown_fill = _r<_boardheight-1;
if (_pl._brightdown_fill) { 
// The box below: its bottom hl[c][r+1] and its sides vl[c][r] and vl[c+1][r], which exist because
// r < boardheight − 1 here.
_pl._rightdown_pls = new pline[]{_hl[_c][_r+1],_vl[_c][_r],_vl[_c+1][_r]};};
// Run after both box lists are set, because it reads them.
_setneighbors(_pl);
 };
_pl = _vl[_c][_r];
if (_pl!= null) { 
// box left (c-1,r) and box right (c,r)
_pl._blefttop_fill = _c>0;
if (_pl._blefttop_fill) { 
// The box to the left: its left side vl[c−1][r] and its top and bottom hl[c−1][r] and
// hl[c−1][r+1].
_pl._lefttop_pls = new pline[]{_vl[_c-1][_r],_hl[_c-1][_r],_hl[_c-1][_r+1]};};
_pl._brightdown_fill = _c<_gridsize-1;
if (_pl._brightdown_fill) { 
// The box to the right: its right side vl[c+1][r] and its top and bottom hl[c][r] and hl[c][r+1].
_pl._rightdown_pls = new pline[]{_vl[_c+1][_r],_hl[_c][_r],_hl[_c][_r+1]};};
_setneighbors(_pl);
 };
}
}
// All entries start at 0. The array is gridsize × boardheight, although only the first gridsize −
// 1 columns and boardheight − 1 rows are boxes.
_boxowner = new int[_gridsize][_boardheight];
// Three slots, so scores are indexed by player number.
_scores = new int[(int) (3)];
_gameover = anywheresoftware.b4a.keywords.Common.False;
_cputhinking = anywheresoftware.b4a.keywords.Common.False;
_currentplayer = (int) (1);
// ai_old is reset after the new lines exist.
ai_old._initialize(processBA);
mostCurrent._gameendpage._getbasepanel().setVisible(anywheresoftware.b4a.keywords.Common.False);
// Drawing here also covers the previous game's lines with the empty board.
_drawboard();
_showplayers();
// The marker jumps at once (0 ms) to player 1's place.
mostCurrent._cpi._movetoindex((int) (_currentplayer-1),(int) (0));
// an online game's timer starts when the room is full
if (_gamemode==2) { 
// Online, the timer stays off until _startonlinegame.
mostCurrent._cpi._stopanimation();}
else {
mostCurrent._cpi._restarttimer((int) (0));};
return "";
}
public static String  _setneighbors(pline _pl) throws Exception{
int _i = 0;
// Also re-enables the line for a new game.
_pl._enabled = anywheresoftware.b4a.keywords.Common.True;
_pl._lst_neighbor_plines.Initialize();
// Neighbours alternate between the two boxes (left-top 0, right-down 0, left-top 1, …). An inner
// line gets six and an edge line three.
for (_i = 0; _i <= 2; _i++) {
if (_pl._blefttop_fill) { 
_pl._lst_neighbor_plines.Add((Object)(_pl._lefttop_pls[_i]));};
if (_pl._brightdown_fill) { 
_pl._lst_neighbor_plines.Add((Object)(_pl._rightdown_pls[_i]));};
}
return "";
}
/**
 * Paints the claimed boxes, the drawn lines in their player's colour, then the dots.
 */
public static String  _drawboard() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
pline _pl = null;
int _c = 0;
int _r = 0;
int _clr = 0;
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rct.Initialize((int) (0),(int) (0),mostCurrent._pnlboard.getWidth(),mostCurrent._pnlboard.getHeight());
// The board background is filled first, which wipes the previous picture.
mostCurrent._cvboard.DrawRect((android.graphics.Rect)(_rct.getObject()),(int) (0xff1e2a44),anywheresoftware.b4a.keywords.Common.True,(float) (0));
// Only the gridsize − 1 by boardheight − 1 boxes are visited.
for (_c = 0; _c < _gridsize-1; _c++) {
for (_r = 0; _r < _boardheight-1; _r++) {
if (_boxowner[_c][_r]>0) { 
_clr = _players[_boxowner[_c][_r]]._get_color();
_rct.Initialize((int) (BA.ObjectToNumber(_columnx.Get(_c))),(int) (BA.ObjectToNumber(_rowy.Get(_r))),(int) (BA.ObjectToNumber(_columnx.Get(_c+1))),(int) (BA.ObjectToNumber(_rowy.Get(_r+1))));
// The owner's colour keeps its RGB and gets alpha 0x78 (120 of 255); for example 0xffff0000
// becomes 0x78ff0000, a translucent fill.
mostCurrent._cvboard.DrawRect((android.graphics.Rect)(_rct.getObject()),(int) ((_clr & 0x00ffffff) | 0x78000000),anywheresoftware.b4a.keywords.Common.True,(float) (0));
 };
}
}
{
anywheresoftware.b4a.BA.IterableList group = _plines;
final int groupLen = group.getSize();
for (int index = 0; index < groupLen; index++) {
_pl = (pline)(group.Get(index));
if (_pl._drawnby>0) { 
// A drawn line takes its player's colour and is spacing/10 wide; at a spacing of 194.4 that is
// about 19.4 px.
mostCurrent._cvboard.DrawLine(_pl._getleftTopX(),_pl._getleftTopY(),_pl._getrightDownX(),_pl._getrightDownY(),_players[_pl._drawnby]._get_color(),(float) (_spacing/10));
 }else {
// An undrawn line is a faint translucent white, spacing/40 wide (about 4.9 px at a spacing of
// 194.4).
mostCurrent._cvboard.DrawLine(_pl._getleftTopX(),_pl._getleftTopY(),_pl._getrightDownX(),_pl._getrightDownY(),(int) (0x30ffffff),(float) (_spacing/40));
 };
}
};
for (_c = 0; _c < _gridsize; _c++) {
for (_r = 0; _r < _boardheight; _r++) {
// Dots are drawn last, with radius spacing/9, so they sit on top of the line ends.
mostCurrent._cvboard.DrawCircle((float) (BA.ObjectToNumber(_columnx.Get(_c))),(float) (BA.ObjectToNumber(_rowy.Get(_r))),(float) (_spacing/9),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True,(float) (0));
}
}
// Invalidating the panel makes the canvas drawing appear.
mostCurrent._pnlboard.Invalidate();
return "";
}
public static String  _showplayers() throws Exception{
int _i = 0;
for (_i = 1; _i <= 2; _i++) {
// Each label reads "name: score".
mostCurrent._lblplayers[_i].setText(BA.ObjectToCharSequence(_players[_i]._name+": "+BA.NumberToString(_scores[_i])));
}
return "";
}
/**
 * A touch is taken when it is released: the nearest undrawn line within half a box is drawn.
 */
public static boolean  _pnlboard_touch(int _action,float _x,float _y) throws Exception{
pline _pl = null;
pline _best = null;
float _d = 0f;
float _bestd = 0f;
// 1 = ACTION_UP
if (_action!=1) { 
// Every event is consumed (true) so that the panel keeps getting the events of the gesture, up to
// the release.
if (true) return anywheresoftware.b4a.keywords.Common.True;};
// only the user moves against the computer; in a two-player game both players touch
if (_gameover || _cputhinking || (_gamemode==0 && _currentplayer!=1) || (_gamemode==2 && (anywheresoftware.b4a.keywords.Common.Not(_gamestarted) || _currentplayer!=_myseat))) { 
// A blocked touch still returns true, so the gesture is consumed without a move.
if (true) return anywheresoftware.b4a.keywords.Common.True;};
// Only lines whose midpoint is within half a gap count. At a spacing of 194.4, a tap must be
// within 97.2 px, and the nearest line wins.
_bestd = (float) (_spacing/2);
{
anywheresoftware.b4a.BA.IterableList group = _plines;
final int groupLen = group.getSize();
for (int index = 0; index < groupLen; index++) {
_pl = (pline)(group.Get(index));
if (_pl._drawnby>0) { 
continue;};
// The straight-line distance from the touch to the line's midpoint.
_d = (float) (anywheresoftware.b4a.keywords.Common.Power(anywheresoftware.b4a.keywords.Common.Power((_pl._getleftTopX()+_pl._getrightDownX())/(double)2-_x,2)+anywheresoftware.b4a.keywords.Common.Power((_pl._getleftTopY()+_pl._getrightDownY())/(double)2-_y,2),0.5));
if (_d<_bestd) { 
_bestd = _d;
_best = _pl;};
}
};
if (_best!= null) { 
// Online, the move is sent before it is played locally.
if (_gamemode==2) { 
_sendmove(_best);};
_playline(_best);};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Draws the line for the current player and claims each box it closes. The mover keeps the turn
 * after a claim; otherwise the turn passes. Returns the number of boxes claimed.
 */
public static int  _playline(pline _pl) throws Exception{
int _claimed = 0;
// Credited to whoever is set as the current player; remote moves and the computer set this before
// calling.
_pl._drawnby = _currentplayer;
_pl._drawn = anywheresoftware.b4a.keywords.Common.True;
// ai_old is told about every new line, whoever drew it.
ai_old._after_add_new_pline(processBA,_pl);
// A line borders up to two boxes and can close both; a middle line that completes two boxes
// returns 2.
if (_pl._blefttop_fill && _isclosed(_pl._lefttop_pls)) { 
_claimbox(_pl,anywheresoftware.b4a.keywords.Common.True);
_claimed = (int) (_claimed+1);};
if (_pl._brightdown_fill && _isclosed(_pl._rightdown_pls)) { 
_claimbox(_pl,anywheresoftware.b4a.keywords.Common.False);
_claimed = (int) (_claimed+1);};
// Both boxes count toward the mover's score in one step.
_scores[_currentplayer] = (int) (_scores[_currentplayer]+_claimed);
_drawboard();
_showplayers();
// A full board ends the game without passing the turn.
if (_isboardfull()) { 
_endgame();
if (true) return _claimed;};
// after a claim the computer's own turn loop plays on and the mover's time starts again
if (_claimed==0) { 
// No box was claimed, so the turn passes.
_switchplayer();}
else {
mostCurrent._cpi._restarttimer((int) (0));};
return _claimed;
}
public static boolean  _isclosed(pline[] _others) throws Exception{
// The played line is the fourth side, so the box is closed when the other three sides are drawn.
return _others[0]._drawnby>0 && _others[1]._drawnby>0 && _others[2]._drawnby>0;
}
public static String  _claimbox(pline _pl,boolean _lefttop) throws Exception{
int _c = 0;
int _r = 0;
// The right-down box has the line's own column and row.
_c = _pl._column;
_r = _pl._row;
// The left-top box is one row up for a horizontal line and one column left for a vertical one; a
// horizontal line at (2,3) claims box (2,2).
if (_lefttop) { 
if (_pl._side==1) { 
_r = (int) (_r-1);}
else {
_c = (int) (_c-1);};
 };
_boxowner[_c][_r] = _currentplayer;
return "";
}
public static boolean  _isboardfull() throws Exception{
pline _pl = null;
{
anywheresoftware.b4a.BA.IterableList group = _plines;
final int groupLen = group.getSize();
for (int index = 0; index < groupLen; index++) {
_pl = (pline)(group.Get(index));
// Any undrawn line means the board is not full.
if (_pl._drawnby<=0) { 
return anywheresoftware.b4a.keywords.Common.False;};
}
};
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _switchplayer() throws Exception{
// 3 − player toggles between 1 and 2.
_currentplayer = (int) (3-_currentplayer);
// The marker slides to the new player's place over 300 ms, and the timer restarts with the same
// 300.
mostCurrent._cpi._movetoindex((int) (_currentplayer-1),(int) (300));
mostCurrent._cpi._restarttimer((int) (300));
_showturn();
// Against the computer, player 2's turn starts its move loop.
if (_gamemode==0 && _currentplayer==2) { 
_cpu_turn();};
return "";
}
/**
 * Shows who won: against the computer "YOU WIN!"/"YOU LOSE!", between two players the winner's name
 * and " WIN"; "Draw" on equal scores.
 */
public static String  _endgame() throws Exception{
String _msg = "";
// Set before anything else, so that the turn loop and the timers stop acting on the board.
_gameover = anywheresoftware.b4a.keywords.Common.True;
_cputhinking = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._cpi._stopanimation();
if (_gamemode==2) { 
// Online, the message compares this seat's score with the other seat's (3 − _myseat).
_msg = (_scores[1]==_scores[2]) ? mostCurrent._g._appvars._strings[(int) (14)] : ((_scores[_myseat]>_scores[3-_myseat]) ? mostCurrent._g._appvars._strings[(int) (12)] : mostCurrent._g._appvars._strings[(int) (13)]);
// The winner seat is 0 on a draw; finish type 1 is a game played to the end.
_finishonline(1,(_scores[1]==_scores[2]) ? 0 : ((_scores[1]>_scores[2]) ? 1 : 2),_msg);
if (true) return "";
 };
// A draw is judged first, before the mode is checked.
if (_scores[1]==_scores[2]) { 
_msg = mostCurrent._g._appvars._strings[(int) (14)];
 }else if(_gamemode==0) { 
_msg = (_scores[1]>_scores[2]) ? mostCurrent._g._appvars._strings[(int) (12)] : mostCurrent._g._appvars._strings[(int) (13)];
 }else {
_msg = _players[(_scores[1]>_scores[2]) ? 1 : 2]._name+mostCurrent._g._appvars._strings[(int) (11)];
 };
// The end panel is brought in front of every other view before it is shown.
mostCurrent._gameendpage._getbasepanel().BringToFront();
mostCurrent._gameendpage._show(_msg,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static void  _cpu_turn() throws Exception{
// A new runnable is started for each turn; its first state returns at once if another turn loop is
// already running.
ResumableSub_CPU_Turn rsub = new ResumableSub_CPU_Turn(null);
rsub.resume(processBA, null);
}
/**
 * The computer plays the lines ai_old chooses, one every 300 ms, while the turn stays its own.
 */
public static class ResumableSub_CPU_Turn extends BA.ResumableSub {
public ResumableSub_CPU_Turn(Prisalix.Dots_Boxes.actgame parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.actgame parent;
anywheresoftware.b4a.objects.collections.List _lst = null;
int _i = 0;
pline _pl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    // States: 0 claims the turn and waits 500 ms, 1 asks for lines, 2 plays the next line, and 3
    // checks again after the 300 ms pause.
    while (true) {
        switch (state) {
            case -1:
return;
case 0:
// If the turn is already taken, the loop ends here at −1.
this.state = 1;
// a turn already being played keeps going by itself
if (_cputhinking) { 
this.state = -1;
return;};
// Claimed before sleeping, so that a second call made during the wait stops at the check above.
_cputhinking = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 1;
return;
case 1:
this.state = 2;
// The game may have ended, or a timeout may have passed the turn, while the loop was asleep.
if (_gameover || _currentplayer!=2) { 
_cputhinking = anywheresoftware.b4a.keywords.Common.False;
this.state = -1;
continue;};
// the level is the opponent's mode id (-1 .. -5) turned positive
_lst = ai_old._cpu_game(ba,(int) (-_players[2]._modeid));
// Falls back to _cpu_game1 when the levelled choice returns nothing.
if (_lst.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _lst.getSize()==0) { 
_lst = ai_old._cpu_game1(ba);};
// Playing starts at the first chosen line.
_i = 0;
continue;
case 2:
// The chosen list has run out.
if (_i>=_lst.getSize()) { 
// every chosen line closed a box: choose again
this.state = 1;
continue;};
_pl = (pline)(_lst.Get(_i));
_i = (int) (_i+1);
// Lines drawn since the list was built are skipped.
if (_pl._drawnby>0) { 
continue;};
// A line that closes no box has already passed the turn inside _playline, so the loop ends. With a
// list [A, B] where A closes a box, B is played 300 ms later; if B closes none, player 1 moves
// next.
if (_playline(_pl)==0 || _gameover || _currentplayer!=2) { 
_cputhinking = anywheresoftware.b4a.keywords.Common.False;
this.state = -1;
return;};
this.state = 3;
// Each further line waits 300 ms after the previous one.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (300));
return;
case 3:
this.state = 2;
// Checked again after the pause, for the same reasons as after the first wait.
if (_gameover || _currentplayer!=2) { 
_cputhinking = anywheresoftware.b4a.keywords.Common.False;
this.state = -1;};
continue;
            }
        }
    }
}
public static String  _globals() throws Exception{
// New wrappers are made for each activity instance, because views cannot move to a new activity.
mostCurrent._pnlboard = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cvboard = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// Each of the three slots gets a wrapper, so IsInitialized and Initialize can be called on any of
// them.
mostCurrent._lblplayers = new anywheresoftware.b4a.objects.LabelWrapper[(int) (3)];
{
int d0 = mostCurrent._lblplayers.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._lblplayers[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
mostCurrent._cpi = new Prisalix.Dots_Boxes.currentplayerindicator();
mostCurrent._gameendpage = new Prisalix.Dots_Boxes.gameendresult();
mostCurrent._pregame = new Prisalix.Dots_Boxes.mps_pregame();
// The seat rows are filled the same way, so IsInitialized checks work before the first online
// game.
mostCurrent._playerui = new Prisalix.Dots_Boxes.mps_player_ui[(int) (3)];
{
int d0 = mostCurrent._playerui.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._playerui[i0] = new Prisalix.Dots_Boxes.mps_player_ui();
}
}
;
mostCurrent._profilepage = new Prisalix.Dots_Boxes.mps_profile();
return "";
}
public static String  _process_globals() throws Exception{
// Player 0 is the board itself, 1 the user, 2 the opponent; variables._load_setting sets up 1 and 2.
_gamemode = (int) (0);
// The board size starts at zero; _activity_create assumes both sizes have been set before it runs.
_gridsize = (int) (0);
_boardheight = (int) (0);
_playercount = (int) (0);
_gamesettings = null;
// These lists are empty wrappers until _activity_create and _newgame initialize them.
_plines = new anywheresoftware.b4a.objects.collections.List();
_columnx = new anywheresoftware.b4a.objects.collections.List();
_rowy = new anywheresoftware.b4a.objects.collections.List();
// Every slot gets its own player object.
_players = new Prisalix.Dots_Boxes.cplayer[(int) (3)];
{
int d0 = _players.length;
for (int i0 = 0;i0 < d0;i0++) {
_players[i0] = new Prisalix.Dots_Boxes.cplayer();
}
}
;
// Player 1 moves first; _newgame sets this again for each game.
_currentplayer = (int) (1);
_gameover = false;
_cputhinking = false;
_scores = new int[(int) (3)];
_spacing = 0f;
_invitedfriend = (int) (0);
_myseat = (int) (0);
_gamestarted = false;
return "";
}
}
