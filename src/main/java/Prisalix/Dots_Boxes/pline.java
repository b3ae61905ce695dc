/*
 * Represents one line on a grid of dots by its column, row and side, and maps it to screen
 * coordinates through the static actgame._columnx and actgame._rowy lists. _initialize must run
 * first: it creates the BA once, resets every field through class_globals and then stores the
 * position. Each instance also carries flags, a score, a weight and two arrays of three linked
 * pline objects, which class_globals fills with fresh, uninitialized instances.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class pline extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once from the first instance and reused by every later
     * one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call, but the class_globals step below runs on every
        // call, so calling _initialize again resets all fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.pline");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Shell mode invokes _class_globals by reflection, otherwise the event is raised; both
        // paths run the same reset.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.pline.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _column = 0;
public int _row = 0;
public int _side = 0;
public int _chainindex = 0;
public int _drawnby = 0;
public int _score = 0;
public boolean _selected = false;
public pline[] _lefttop_pls = null;
public pline[] _rightdown_pls = null;
public boolean _visited = false;
public boolean _drawn = false;
public anywheresoftware.b4a.objects.collections.List _lst_neighbor_plines = null;
public boolean _blefttop_fill = false;
public boolean _brightdown_fill = false;
public int _weight = 0;
public boolean _enabled = false;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemessaging = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_column = 0;
_row = 0;
_side = 0;
_chainindex = 0;
_drawnby = 0;
_score = 0;
_selected = false;
// These three pline objects are created with new and are not passed through _initialize here.
_lefttop_pls = new pline[(int) (3)];
{
final int d0 = _lefttop_pls.length;
for (int i0 = 0;i0 < d0;i0++) {
_lefttop_pls[i0] = new pline();
}
}
;
_rightdown_pls = new pline[(int) (3)];
{
final int d0 = _rightdown_pls.length;
for (int i0 = 0;i0 < d0;i0++) {
_rightdown_pls[i0] = new pline();
}
}
;
_visited = false;
_drawn = false;
_lst_neighbor_plines = new anywheresoftware.b4a.objects.collections.List();
_blefttop_fill = false;
_brightdown_fill = false;
_weight = 0;
_enabled = false;
return "";
}
/**
 * innerInitialize must come first, because class_globals zeroes _column, _row and _side and would
 * wipe values assigned earlier.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _col,int _rw,int _sd) throws Exception{
innerInitialize(_ba);
_column = _col;
_row = _rw;
_side = _sd;
_weight = (int) (0);
return "";
}
public float  _getleftTopX() throws Exception{
// Example: _column 2 reads entry 2 of actgame._columnx.
return (float) (BA.ObjectToNumber(actgame._columnx.Get(_column)));
}
// a line on side 1 ends at the next column
public float  _getrightDownX() throws Exception{
// Any side other than 1 returns the same x as the left-top end, giving a zero-width line.
return (float) ((_side==1?BA.ObjectToNumber(actgame._columnx.Get((int) (_column+1))):BA.ObjectToNumber(actgame._columnx.Get(_column))));
}
public float  _getleftTopY() throws Exception{
return (float) (BA.ObjectToNumber(actgame._rowy.Get(_row)));
}
// a line on side 2 ends at the next row
public float  _getrightDownY() throws Exception{
// Picks row _row+1 only when _side is 2, so actgame._rowy must hold an entry for that index;
// the last row cannot carry a side-2 line.
return (float) ((_side==2?BA.ObjectToNumber(actgame._rowy.Get((int) (_row+1))):BA.ObjectToNumber(actgame._rowy.Get(_row))));
}
@Override
public Object callSub(String s, Object o, Object[] os) throws Exception {
// Records the sender, then reports SubNotFound for every name, so no sub is dispatched here.
BA.senderHolder.set(o);
return BA.SubDelegator.SubNotFound;
}
}
