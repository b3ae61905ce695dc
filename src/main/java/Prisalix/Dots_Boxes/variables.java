/*
 * Holds the app's shared state: the persisted settings map, the SQLite friends-and-messages
 * database, the localized UI strings and fonts, and the game preferences. _initialize drives
 * start-up. It runs _class_globals to reset the data fields, then stops early unless the
 * package-name hash matches one of two accepted values. If the hash matches, it loads the
 * settings, which also picks the language and fills _strings, then opens the database and derives
 * the time since install. Each write to the settings map through _set_setting, or through
 * _get_setting for a missing key, rewrites Setting.txt in internal storage. _load_sql must run
 * after _load_setting because the Friends row it seeds uses a string that _load_language fills.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * _class_globals reassigns nearly every data field below, so the values it sets, not these
 * declaration initializers, are what callers see after _initialize.
 */
public class variables extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static and shared by every instance; the first innerInitialize fills it from this class's
     * methods, and later instances reuse that table.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public int _mpsmode = 0;
    public String _mps_address = "";
    /**
     * In-memory mirror of Setting.txt; _load_setting replaces it with the file's contents when the
     * file exists.
     */
    public Map _settings = null;
    public SQL _database = null;
    public int _scene = 0;
    public int _music = 0;
    public int _sound = 0;
    public String _countrycode = "";
    public int _languageindex = 0;
    public int _gamespeed = 0;
    public int _synccounter = 0;
    public int _totalrun = 0;
    public int _totalgame = 0;
    public int _dontask5star = 0;
    public boolean _statusflag = false;
    /**
     * Four entries, read from the settings keys AdvType0 to AdvType3.
     */
    public int[] _advtype = null;
    /**
     * Indexed UI text table of 48 slots filled by _load_language; slots 2, 7 and 10 are never
     * assigned there, so they stay the empty string set in _class_globals.
     */
    public String[] _strings = null;
    public int _selectedrow = 0;
    public boolean _before_market_checking = false;
    /**
     * Whole seconds between the stored InstallDate setting and the time of the _initialize call.
     */
    public long _secondssinceinstall = 0L;
    public String _lastmessagetext = "";
    public String _useremail = "";
    public String _operatorname = "";
    public int _versioncode = 0;
    public int _sdkversion = 0;
    public int _appmode = 0;
    public float _textsizecalibration = 0.0F;
    public TypefaceWrapper _primaryfont = null;
    public TypefaceWrapper _titlefont = null;
    public int _accentcolor = 0;
    public int _gametype = 0;
    public int _gamesizeid = 0;
    public int _opponentid = 0;
    /**
     * Three slots, but only indexes 1 and 2 are loaded from settings, matching the player indexes
     * used for actgame._players.
     */
    public int[] _colorindexes = null;
    /**
     * Filled by _load_sql with one cplayer per row of the Friends table.
     */
    public List _friends = null;
    /**
     * Maps an integer user id to an alias string; persisted as the Alias setting by
     * _save_useralias.
     */
    public Map _useraliases = null;
    public String _mpsserverurl = "";
    public boolean _bsendcrashreports = false;
    public int _google_safe4kid = 0;
    public boolean _purchased_noads = false;
    public float _bitmapresize_f = 0.0F;
    public int _storagepermissionflag = 0;
    public main _main = null;
    public g _g = null;
    public mps_mainmenu _mps_mainmenu = null;
    public ai_old _ai_old = null;
    public firebasemessaging _firebasemessaging = null;
    public actgame _actgame = null;
    public mps_leaderboard _mps_leaderboard = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    /**
     * The BA object is created only once per instance, so calling this again only re-runs the
     * globals.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "Prisalix.Dots_Boxes.variables");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked directly by reflection; otherwise the framework
        // raises it as an event. Either way the fields are reset after the BA exists.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", variables.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Sets the starting value of each data field, creating fresh Map, SQL, List and typeface
     * objects. Anything loaded earlier is therefore discarded whenever innerInitialize runs.
     */
    public String _class_globals() throws Exception {
        _mpsmode = 4;
        _mps_address = "";
        _settings = new Map();
        _database = new SQL();
        _scene = 0;
        _music = 0;
        _sound = 0;
        _countrycode = "";
        _languageindex = 0;
        _gamespeed = 0;
        _synccounter = 0;
        _totalrun = 0;
        _totalgame = 0;
        _dontask5star = 0;
        _statusflag = false;
        _advtype = new int[4];
        _strings = new String[48];
        // Fills every slot with "" so indexes that _load_language never sets read as empty instead
        // of null.
        Arrays.fill(_strings, "");
        // -1 means no row is selected, since valid row indexes start at 0.
        _selectedrow = -1;
        _before_market_checking = false;
        _secondssinceinstall = 0L;
        _lastmessagetext = "";
        _useremail = "";
        _operatorname = "";
        _versioncode = 0;
        _sdkversion = 0;
        _appmode = 1;
        _textsizecalibration = 0.0F;
        _primaryfont = new TypefaceWrapper();
        _titlefont = new TypefaceWrapper();
        _accentcolor = Colors.RGB(239, 166, 24);
        _gametype = 0;
        _gamesizeid = 0;
        _opponentid = 0;
        _colorindexes = new int[3];
        _friends = new List();
        _useraliases = new Map();
        _mpsserverurl = "https://mps.gameserver.example";
        _bsendcrashreports = false;
        _google_safe4kid = 0;
        _purchased_noads = false;
        _bitmapresize_f = 0.0F;
        // Negative until the storage permission has been asked for.
        _storagepermissionflag = -1;
        return "";
    }

    // Returns true if a table with the given name exists in the database
    public boolean _tableexists(String tableName) throws Exception {
        // ExecQuerySingleResult2 returns the count as a string, which is parsed and compared with
        // zero. For example, "1" gives true, and "0" for an absent table gives false.
        return Double.parseDouble(_database.ExecQuerySingleResult2(
                "SELECT count(name) FROM sqlite_master WHERE type='table' AND name = ?",
                new String[]{tableName})) > 0.0;
    }

    // Returns the stored value; a missing key is stored with the default value and saved
    public Object _get_setting(String key, Object defaultValue) throws Exception {
        // A value that is present is returned as stored, with no check of its type; callers
        // convert it with BA.ObjectToNumber or ObjectToString.
        if (_settings.ContainsKey(key)) {
            return _settings.Get(key);
        }
        // The default is stored before returning, so the first read of each key also persists it.
        // For example, the first InstallDate read saves the current time, and later runs measure
        // from that saved time.
        _settings.Put(key, defaultValue);
        // The whole map is rewritten on every miss, so a first run that reads many keys writes the
        // file many times.
        File.WriteMap(File.getDirInternal(), "Setting.txt", _settings);
        return defaultValue;
    }

    public String _initialize(BA ba, ActivityWrapper act) throws Exception {
        // Runs _class_globals first, so every later step works on freshly reset fields.
        innerInitialize(ba);
        // Only continues for the known package codes
        long packageCode = g._computestringhash(getActivityBA(), B4AApplication.getPackageName());
        // Any other hash returns before settings, database and device info load, leaving the
        // fields at their _class_globals defaults.
        if (packageCode != 5607L && packageCode != 6402L) {
            return "";
        }
        // The order matters: settings load before the database because _load_sql seeds a row with
        // _strings[45], which _load_setting fills through _load_language.
        g._get_init_variable(getActivityBA());
        _load_setting();
        g._get_device_info(getActivityBA());
        _load_sql();
        // Computed after the settings and language are loaded, from the activity passed in.
        _textsizecalibration = g._calc_textsizecalibrator(getActivityBA(), act);
        double now = DateTime.getNow();
        // On the first run the key is missing, so the current time is stored and returned, which
        // makes the difference close to 0.
        double installDate = BA.ObjectToNumber(_get_setting("InstallDate", DateTime.getNow()));
        // DateTime ticks are milliseconds, hence the division. For example, a stored date
        // 86,400,000 ms earlier gives 86400 seconds.
        _secondssinceinstall = (long) ((now - installDate) / 1000.0);
        // DateTime's date format is global in B4A, so this pattern also applies to later DateParse
        // and Date calls made anywhere in the app.
        DateTime.setDateFormat("MM/dd/yyyy");
        long marketCheckDate = DateTime.DateParse("07/10/2025");
        // _before_market_checking becomes true only while the current time is earlier than the
        // fixed parsed date; after that date it stays false from _class_globals.
        if (DateTime.getNow() < marketCheckDate) {
            _before_market_checking = true;
        }
        g._update_bitmapresize_f(getActivityBA());
        return "";
    }

    /**
     * Fills _strings for the language selected by _languageindex, where 0 takes the English branch
     * and any other value the second branch. It then picks the matching fonts. _load_setting must
     * set _languageindex before calling this.
     */
    public String _load_language() throws Exception {
        if (_languageindex == 0) {
            _strings[0] = "Play";
            _strings[1] = "Back To Main Menu";
            _strings[3] = "Share the 'Dots And Boxes' with your friends";
            _strings[4] = "Wait until your turn comes.";
            _strings[5] = "Yes";
            _strings[6] = "No";
            _strings[8] = "Feedback";
            _strings[9] = "Play Again";
            _strings[11] = " WIN";
            _strings[12] = "YOU WIN!";
            _strings[13] = "YOU LOSE!";
            _strings[14] = "Draw";
            _strings[15] = "Game Difficulty";
            _strings[16] = "Game Size";
            _strings[17] = " is free game. I developed and published this game to make you happy.";
            _strings[18] = "Please leave feedback if you have any suggestions or questions!";
            _strings[19] = "If you like it, please support me by giving a 5 star rating and left a positive comment. Thanks!";
            _strings[20] = "5 Star";
            _strings[21] = "feedback";
            _strings[22] = "OK";
            _strings[23] = "later";
            _strings[24] = "Three red carts ban";
            _strings[25] = "Opponent Resigned!";
            _strings[26] = "Empty Cells finished.";
            _strings[27] = "The Market is not installed yet.";
            _strings[28] = "You Have Old Version of Game, Do You Want Update To New Version?";
            _strings[29] = "Are you sure you want to exit?";
            _strings[30] = "Sorry, there is no video just now, please try later.";
            _strings[31] = "For video, please connect to internet.";
            _strings[32] = "Wait for loading video";
            // Built at run time from the app's label, so it follows whatever label the installed
            // package carries.
            _strings[33] = "Play '" + B4AApplication.getLabelName() + "'";
            _strings[34] = "If you have any comments or suggestions please let me know.";
            _strings[35] = "Email";
            _strings[36] = "Do you like it?";
            _strings[37] = "Setting";
            _strings[38] = "There should be at least one minute between chat reports.";
            _strings[39] = "Checking Internet Connection...";
            _strings[40] = "Duplicate Name Error";
            _strings[41] = "Please select another name.";
            _strings[42] = "This name is not allowed. Note that using inappropriate names and not following the rules of the game can lead to the restriction or suspension of your account!";
            _strings[43] = " Coins Added successfully.";
            _strings[44] = "Getting coins faild!";
            _strings[45] = "Support";
            _strings[46] = "Your report of this user's violation has been sent.";
            _strings[47] = "Wait for loading video";
        } else {
            // Any non-zero _languageindex fills the same indexes with the second language's text,
            // and slots 2, 7 and 10 are again left empty.
            _strings[0] = "\u0634\u0631\u0648\u0639";
            _strings[1] = "\u0645\u0646\u0648\u06cc \u0627\u0635\u0644\u06cc";
            _strings[3] = "\u0628\u0627\u0632\u06cc '\u0646\u0642\u0637\u0647 \u062e\u0637' \u0631\u0648 \u0648\u0627\u0633\u0647 \u062f\u0648\u0633\u062a\u0627\u062a \u0628\u0641\u0631\u0633\u062a";
            _strings[4] = "\u0648\u0627\u0633\u062a\u0627 \u0646\u0648\u0628\u062a\u062a \u0634\u0647 \u0639\u0632\u06cc\u0632\u0645";
            _strings[5] = "\u0628\u0644\u06cc";
            _strings[6] = "\u062e\u06cc\u0631";
            _strings[8] = "\u0646\u0638\u0631\u0633\u0646\u062c\u06cc";
            _strings[9] = "\u0628\u0627\u0632\u06cc \u062f\u0648\u0628\u0627\u0631\u0647";
            _strings[11] = " \u0628\u0631\u062f";
            _strings[12] = "\u0634\u0645\u0627 \u0628\u0631\u062f\u06cc\u062f!";
            _strings[13] = "\u0634\u0645\u0627 \u0628\u0627\u062e\u062a\u06cc\u062f!";
            _strings[14] = "\u0645\u0633\u0627\u0648\u06cc";
            _strings[15] = "\u0633\u062e\u062a\u06cc \u0628\u0627\u0632\u06cc";
            _strings[16] = "\u0627\u0628\u0639\u0627\u062f \u0628\u0627\u0632\u06cc";
            _strings[17] = " \u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0631\u0648 \u0646\u0648\u0634\u062a\u0645 \u0648 \u0628\u0635\u0648\u0631\u062a \u06a9\u0627\u0645\u0644\u0627 \u0631\u0627\u06cc\u06af\u0627\u0646 \u062f\u0631 \u0627\u062e\u062a\u06cc\u0627\u0631 \u0634\u0645\u0627 \u0642\u0631\u0627\u0631 \u062f\u0627\u062f\u0645 \u062a\u0627 \u0644\u062d\u0638\u0627\u062a \u062e\u0648\u0634\u06cc \u0631\u0648 \u062f\u0631 \u06a9\u0646\u0627\u0631 \u062f\u0648\u0633\u062a\u0627\u0646 \u0648 \u062e\u0627\u0646\u0648\u0627\u062f\u0647 \u0628\u0631\u0627\u062a\u0648\u0646 \u0628\u0633\u0627\u0632\u0645.";
            _strings[18] = "\u0627\u06af\u0631 \u0646\u0638\u0631 \u06cc\u0627 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u06cc \u062f\u0627\u0631\u06cc\u062f \u062e\u0648\u0634\u062d\u0627\u0644 \u0645\u06cc\u0634\u0645 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0627\u0631\u062a\u0628\u0627\u0637 \u0645\u0633\u062a\u0642\u06cc\u0645 \u0628\u0627 \u0645\u0646 \u062f\u0631\u0645\u06cc\u0648\u0646 \u0628\u06af\u0630\u0627\u0631\u06cc\u062f.";
            _strings[19] = "\u0627\u06af\u0647 \u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0648 \u062f\u0648\u0633\u062a \u062f\u0627\u0631\u06cc \u0628\u0627 5 \u062a\u0627 \u0633\u062a\u0627\u0631\u0647\u060c \u0633\u062a\u0627\u0631\u0647 \u0628\u0627\u0631\u0648\u0646\u0645 \u06a9\u0646.";
            _strings[20] = "\u067e\u0646\u0686 \u0633\u062a\u0627\u0631\u0647";
            _strings[21] = "\u0627\u0631\u062a\u0628\u0627\u0637 \u0645\u0633\u062a\u0642\u06cc\u0645";
            _strings[22] = "\u0628\u0627\u0634\u0647";
            _strings[23] = "\u0628\u0639\u062f\u0627 \u0627\u06cc\u0634\u0627\u0644\u0627";
            _strings[24] = "\u062e\u0637\u0627\u06cc \u0633\u0647 \u06a9\u0627\u0631\u062a \u0642\u0631\u0645\u0632";
            _strings[25] = "\u062d\u0631\u06cc\u0641 \u0628\u0627\u0632\u06cc \u0631\u0627 \u062a\u0631\u06a9 \u06a9\u0631\u062f!";
            _strings[26] = "\u062e\u0648\u0646\u0647 \u0647\u0627\u06cc \u062e\u0627\u0644\u06cc \u062a\u0645\u0648\u0645 \u0634\u062f";
            _strings[27] = "\u0645\u0627\u0631\u06a9\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0646\u0635\u0628 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f";
            _strings[28] = "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0628\u0627\u0632\u06cc \u0627\u0648\u0645\u062f\u0647\u060c \u0628\u0647\u062a\u0631\u0647 \u06a9\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc";
            _strings[29] = "\u062e\u0631\u0648\u062c \u0627\u0632 \u0628\u0627\u0632\u06cc";
            _strings[30] = "\u0645\u062a\u0627\u0633\u0641\u0627\u0646\u0647 \u0627\u0644\u0627\u0646 \u0648\u06cc\u062f\u06cc\u0648 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u0647\u060c \u0644\u0637\u0641\u0627 \u0628\u0639\u062f\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646";
            _strings[31] = "\u0648\u0627\u0633\u0647 \u062f\u06cc\u062f\u0646 \u0641\u06cc\u0644\u0645\u060c \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\u062a \u0628\u0627\u06cc\u062f \u0648\u0635\u0644 \u0628\u0627\u0634\u0647";
            _strings[32] = "\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f";
            _strings[33] = "'" + B4AApplication.getLabelName() + "' \u0628\u0627\u0632\u06cc \u06a9\u0646\u06cc\u062f";
            _strings[34] = "\u0644\u0637\u0641\u0627 \u0646\u0638\u0631 \u0648 \u0627\u0646\u062a\u0642\u0627\u062f\u062a\u0648\u0646 \u0631\u0648 \u0628\u0647 \u0645\u0646 \u0628\u06af\u06cc\u062f \u062a\u0627 \u0628\u062a\u0648\u0646\u0645 \u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0631\u0648 \u0628\u0647\u062a\u0631\u0634 \u06a9\u0646\u0645.";
            _strings[35] = "\u062a\u0644\u06af\u0631\u0627\u0645";
            _strings[36] = "\u0627\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0631\u0648 \u062f\u0648\u0633\u062a \u062f\u0627\u0631\u06cc\u062f\u061f";
            _strings[37] = "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a";
            _strings[38] = "\u0628\u06cc\u0646 \u06af\u0632\u0627\u0631\u0634\u0647\u0627\u06cc \u0686\u062a \u0645\u06cc \u0628\u0627\u06cc\u0633\u062a \u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9 \u062f\u0642\u06cc\u0642\u0647 \u0641\u0627\u0635\u0644\u0647 \u0628\u0627\u0634\u062f.";
            _strings[39] = "\u0628\u0631\u0631\u0633\u06cc \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a...";
            _strings[40] = "\u0627\u0633\u0645 \u062a\u06a9\u0631\u0627\u0631\u06cc\u060c \u06cc\u0647 \u0627\u0633\u0645 \u062f\u06cc\u06af\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646.";
            _strings[41] = "\u0644\u0637\u0641\u0627 \u0627\u0633\u0645 \u062f\u06cc\u06af\u0631\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.";
            _strings[42] = "\u0627\u06cc\u0646 \u0627\u0633\u0645 \u0645\u062c\u0627\u0632 \u0646\u06cc\u0633\u062a. \u062a\u0648\u062c\u0647 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u0633\u0627\u0645\u06cc \u0646\u0627\u0645\u0646\u0627\u0633\u0628 \u0648 \u0639\u062f\u0645 \u0631\u0639\u0627\u06cc\u062a \u0642\u0648\u0627\u0646\u06cc\u0646 \u0628\u0627\u0632\u06cc \u0645\u06cc\u062a\u0648\u0627\u0646\u062f \u0645\u0646\u062c\u0631 \u0628\u0647 \u0645\u062d\u062f\u0648\u062f \u06cc\u0627 \u0645\u0633\u062f\u0648\u062f \u0634\u062f\u0646 \u062d\u0633\u0627\u0628 \u0634\u0645\u0627 \u0634\u0648\u062f!";
            _strings[43] = " \u0633\u06a9\u0647 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0636\u0627\u0641\u0647 \u0634\u062f.";
            _strings[44] = "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0633\u06a9\u0647!";
            _strings[45] = "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc";
            _strings[46] = "\u06af\u0632\u0627\u0631\u0634 \u0634\u0645\u0627 \u0627\u0632 \u062a\u062e\u0644\u0641 \u0627\u06cc\u0646 \u06a9\u0627\u0631\u0628\u0631 \u0627\u0631\u0633\u0627\u0644 \u0634\u062f.";
            _strings[47] = "\u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f";
        }
        // Fonts are reloaded from assets on each call; the English branch uses two different
        // typefaces.
        if (_languageindex == 0) {
            _primaryfont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                    TypefaceWrapper.LoadFromAssets("mikado_medium.otf"));
            _titlefont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                    TypefaceWrapper.LoadFromAssets("mikado_black.otf"));
        } else {
            // The other language uses a single typeface, so _primaryfont and _titlefont refer to
            // the same wrapper object.
            _titlefont = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                    TypefaceWrapper.LoadFromAssets("bkoodb.ttf"));
            _primaryfont = _titlefont;
        }
        return "";
    }

    /**
     * Reads Setting.txt into _settings and then pulls each preference from it, with _get_setting
     * supplying and saving defaults. It also sets up the two local players and ensures the cache
     * folders exist. Any exception stops the remaining steps; it is logged and swallowed, so later
     * fields keep their _class_globals values.
     */
    public String _load_setting() throws Exception {
        try {
            if (File.Exists(File.getDirInternal(), "Setting.txt")) {
                _settings = File.ReadMap(File.getDirInternal(), "Setting.txt");
            } else {
                // With no file present, the Map created in _class_globals is initialized empty, so
                // every following _get_setting call stores its default.
                _settings.Initialize();
            }
            _countrycode = BA.ObjectToString(_get_setting("CountryCode", ""));
            // The country lookup runs only when no code is stored, and it is skipped only when
            // _appmode is 11 and _before_market_checking is true.
            if (_countrycode.trim().equals("") && (_appmode != 11 || !_before_market_checking)) {
                g._get_countrycode(getActivityBA());
            }
            // The language index is chosen here, before _load_language reads it; true selects
            // index 1 and false selects index 0.
            if (g._isregionallowed(getActivityBA())) {
                _languageindex = 1;
            } else {
                _languageindex = 0;
            }
            _load_language();
            _gametype = (int) BA.ObjectToNumber(_get_setting("GameType", 2));
            _gamesizeid = (int) BA.ObjectToNumber(_get_setting("GameSizeID", 0));
            _opponentid = (int) BA.ObjectToNumber(_get_setting("OpponentID", 1));
            // Indexes 1 and 2 of actgame._players are set up here; index 0 is not touched by this
            // method.
            actgame._players[1]._initialize(ba, 0L);
            actgame._players[2]._initialize(ba, -7L);
            actgame._players[1]._colorindex = 1;
            actgame._players[2]._colorindex = 2;
            // Defaults apply only to keys not yet in the file; for example, a fresh install names
            // player 1 "You" and saves that name.
            actgame._players[1]._name = BA.ObjectToString(_get_setting("UserName", "You"));
            actgame._players[1]._avatarid = (int) BA.ObjectToNumber(_get_setting("AvatarID", 0));
            actgame._players[1]._userid = (int) BA.ObjectToNumber(_get_setting("UserID", 0));
            // The stored number is narrowed to a byte, so only values from -128 to 127 survive
            // unchanged.
            actgame._players[1]._achievements = (byte) (int) BA.ObjectToNumber(_get_setting("Achievements", 0));
            actgame._players[1]._registered = BA.ObjectToBoolean(_get_setting("Registered", false));
            _colorindexes[1] = (int) BA.ObjectToNumber(_get_setting("ColorIndex1", 1));
            _colorindexes[2] = (int) BA.ObjectToNumber(_get_setting("ColorIndex2", 2));
            // Each cache folder is created only when absent, so repeated loads leave existing
            // contents in place.
            if (!File.Exists(File.getDirInternalCache(), "Images")) {
                File.MakeDir(File.getDirInternalCache(), "Images");
            }
            if (!File.Exists(File.getDirInternalCache(), "ProfilePix")) {
                File.MakeDir(File.getDirInternalCache(), "ProfilePix");
            }
            if (!File.Exists(File.getDirInternalCache(), "Audios")) {
                File.MakeDir(File.getDirInternalCache(), "Audios");
            }
            _gamespeed = (int) BA.ObjectToNumber(_get_setting("GameSpeed", 5));
            _dontask5star = (int) BA.ObjectToNumber(_get_setting("DontAsk5Star", 0));
            _purchased_noads = BA.ObjectToBoolean(_get_setting("NoAds", false));
            _scene = (int) BA.ObjectToNumber(_get_setting("Scene", 1));
            _music = (int) BA.ObjectToNumber(_get_setting("Music", 1));
            _sound = (int) BA.ObjectToNumber(_get_setting("Sound", 0));
            _mps_address = BA.ObjectToString(_get_setting("MPS_Address", "203.0.113.10"));
            // Replaces the old server address with the current one
            if (_mps_address.equals("203.0.113.20")) {
                _mps_address = "203.0.113.10";
                // Saving the new value means later runs read the current address and skip this
                // branch.
                _set_setting("MPS_Address", "203.0.113.10");
            }
            _advtype[0] = (int) BA.ObjectToNumber(_get_setting("AdvType0", 0));
            _advtype[1] = (int) BA.ObjectToNumber(_get_setting("AdvType1", 0));
            _advtype[2] = (int) BA.ObjectToNumber(_get_setting("AdvType2", 0));
            _advtype[3] = (int) BA.ObjectToNumber(_get_setting("AdvType3", 0));
            _bsendcrashreports = BA.ObjectToBoolean(_get_setting("bSendCrash", false));
            _google_safe4kid = (int) BA.ObjectToNumber(_get_setting("Google_Safe4Kid", 0));
            _totalrun = (int) BA.ObjectToNumber(_get_setting("TotalRun", 0));
            // The run counter is incremented and saved on each successful load. For example, a
            // stored 4 becomes 5.
            _totalrun = _totalrun + 1;
            _set_setting("TotalRun", _totalrun);
            _totalgame = (int) BA.ObjectToNumber(_get_setting("TotalGame", 0));
            // Aliases are loaded last, after the Map-backed settings are ready.
            _load_useralias();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("5458822", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
        }
        return "";
    }

    /**
     * Opens or creates the "msg" database in internal storage. It brings the Friends and Messages
     * schemas up to date and then loads every Friends row into _friends. The creates and ALTERs
     * run only when the table or column is missing, so calling this on an existing database only
     * reloads the list.
     */
    public String _load_sql() throws Exception {
        _database.Initialize(File.getDirInternal(), "msg", true);
        if (Common.Not(_tableexists("Friends"))) {
            _database.ExecNonQuery("CREATE TABLE Friends (UserID INTEGER, UserName TEXT, AvatarID INTEGER, LastSeen INTEGER, Status INTEGER, MuteNotif INTEGER, Achievements INTEGER)");
            // The seed row is written only when the Friends table is first created, and its name
            // comes from _strings[45]; _strings must therefore be loaded before this runs.
            _database.ExecNonQuery2("INSERT INTO Friends VALUES(?, ?, ?, ?, ?, ?, ?)",
                    Common.ArrayToList(new Object[]{3, _strings[45], 255, 0, 11, 0, 0}));
        }
        // Each missing column is added separately, so a table created under an older schema gains
        // these columns while its existing rows keep NULL in them.
        if (!g._sql_column_exist(getActivityBA(), "Friends", "MuteNotif")) {
            _database.ExecNonQuery("ALTER TABLE Friends ADD COLUMN MuteNotif INTEGER");
        }
        if (!g._sql_column_exist(getActivityBA(), "Friends", "LastSeen")) {
            _database.ExecNonQuery("ALTER TABLE Friends ADD COLUMN LastSeen INTEGER");
        }
        if (!g._sql_column_exist(getActivityBA(), "Friends", "Achievements")) {
            _database.ExecNonQuery("ALTER TABLE Friends ADD COLUMN Achievements INTEGER");
        }
        if (Common.Not(_tableexists("Messages"))) {
            _database.ExecNonQuery("CREATE TABLE Messages (GID INTEGER, UserIDfrom INTEGER, UserIDto INTEGER, ReceiverType INTEGER, Time INTEGER, MessageType INTEGER, Message TEXT, Status INTEGER)");
        }
        // A Messages table that already existed without GID is given that column here.
        if (!g._sql_column_exist(getActivityBA(), "Messages", "GID")) {
            _database.ExecNonQuery("ALTER TABLE Messages ADD COLUMN GID INTEGER");
        }
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                g._appvars._database.ExecQuery("SELECT * FROM Friends"));
        // The list is re-initialized before reading, so repeated calls replace the entries instead
        // of appending duplicates.
        _friends.Initialize();
        // The loop runs to rowCount - 1; an empty table gives -1, and the loop does not run at
        // all.
        int limit = cursor.getRowCount() - 1;
        for (int n = 0; n <= limit; n++) {
            cursor.setPosition(n);
            cplayer friend = new cplayer();
            // Each friend is initialized with 1, while the local players in _load_setting use 0
            // and -7.
            friend._initialize(ba, 1L);
            friend._userid = cursor.GetInt("UserID");
            friend._name = cursor.GetString("UserName");
            friend._avatarid = g._checknull_i(getActivityBA(), cursor.GetString("AvatarID"));
            friend._lastseen = g._checknull_l(getActivityBA(), cursor.GetString("LastSeen"));
            friend._friendstatus = (byte) cursor.GetInt("Status");
            friend._mutenotif = g._checknull_l(getActivityBA(), cursor.GetLong("MuteNotif"));
            friend._achievements = (byte) g._checknull_i(getActivityBA(), cursor.GetLong("Achievements"));
            _friends.Add(friend);
        }
        // The cursor is closed after the loop, once every row has been copied into cplayer
        // objects.
        cursor.Close();
        return "";
    }

    // Aliases are stored as "id~alias~id~alias..."
    public String _load_useralias() throws Exception {
        // Any aliases already in memory are discarded before parsing.
        _useraliases.Initialize();
        String val = BA.ObjectToString(_get_setting("Alias", ""));
        if (val.equals("")) {
            return "";
        }
        // Split yields id and alias pairs. For example, "5~Bob~9~Ann" becomes {5: "Bob", 9:
        // "Ann"}.
        String[] vals = Regex.Split("~", val);
        // The step is 2 and the loop stops at length - 2, so an unpaired trailing item is ignored.
        // For example, "5~Bob~9" stores only 5.
        int limit = vals.length - 2;
        for (int i = 0; i <= limit; i += 2) {
            // A non-numeric id falls back to key 0, and a later pair with the same key overwrites
            // the earlier one.
            int userId = (int) BA.ObjectToNumber(Common.IsNumber(vals[i]) ? vals[i] : Integer.valueOf(0));
            _useraliases.Put(userId, vals[i + 1]);
        }
        return "";
    }

    /**
     * Writes the aliases back in the format _load_useralias reads: each entry adds "~id~alias",
     * and the leading "~" is stripped. For example, {5: "Bob", 9: "Ann"} is built as
     * "~5~Bob~9~Ann" and saved as "5~Bob~9~Ann".
     */
    public String _save_useralias() throws Exception {
        int limit = _useraliases.getSize() - 1;
        String str = "";
        for (int i = 0; i <= limit; i++) {
            str = str + "~" + BA.ObjectToString(_useraliases.GetKeyAt(i)) + "~"
                    + BA.ObjectToString(_useraliases.GetValueAt(i));
        }
        // An empty map saves "", which _load_useralias treats as having no aliases.
        _set_setting("Alias", !str.equals("") ? str.substring(1) : str);
        return "";
    }

    /**
     * Updates the map and rewrites the whole Setting.txt at once, so each call persists every
     * setting, not just this key.
     */
    public String _set_setting(String key, Object val) throws Exception {
        _settings.Put(key, val);
        File.WriteMap(File.getDirInternal(), "Setting.txt", _settings);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Only records the sender; every name returns SubNotFound, so no call is dispatched
        // through this delegate.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
