/*
 * Keeps a vertical stack of one-line notification rows in a base panel, each row made of a text
 * label and a close label, both tagged with the notification id. Addnotif adds a row at the
 * bottom, and removenotif deletes a row and moves the later ones up. Both then set the panel
 * height to rows × 8 × scale and raise eventname_Resize on the callback module. _notiflist holds
 * the _item records in display order, and a row's list index sets its vertical position. Ids stay
 * unique because addnotif ignores an id already present.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class mps_barnotif extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.mps_barnotif");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", mps_barnotif.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callbackmodule = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
public anywheresoftware.b4a.objects.collections.List _notiflist = null;
public float _scale = 0f;
public Prisalix.Dots_Boxes.main _main = null;
public Prisalix.Dots_Boxes.g _g = null;
public Prisalix.Dots_Boxes.mps_mainmenu _mps_mainmenu = null;
public Prisalix.Dots_Boxes.ai_old _ai_old = null;
public Prisalix.Dots_Boxes.firebasemessaging _firebasemsg = null;
public Prisalix.Dots_Boxes.actgame _actgame = null;
public Prisalix.Dots_Boxes.mps_leaderboard _mps_leaderboard = null;
public Prisalix.Dots_Boxes.starter _starter = null;
public Prisalix.Dots_Boxes.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_callbackmodule = new Object();
_eventname = "";
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_notiflist = new anywheresoftware.b4a.objects.collections.List();
_scale = 0f;
return "";
}
/**
 * The scale is copied once from g._scalefactor, so every row measure uses the value current at
 * initialization.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _clbckmodule,String _evntname) throws Exception{
innerInitialize(_ba);
_callbackmodule = _clbckmodule;
_eventname = _evntname;
_basepanel.Initialize(ba,"pnlBase");
_basepanel.setColor(-8551);
_notiflist.Initialize();
_scale = g._scalefactor;
return "";
}
public String  _pnlbase_click() throws Exception{
return "";
}
/**
 * The sender is the clicked label, whose tag holds the id set in addnotif. Only rows created as
 * clickable carry the "lblNotif" event name. The callback runs before the row is removed.
 */
public String  _lblnotif_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _notifid = 0;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(__c.Sender(ba)));
_notifid = (int)(BA.ObjectToNumber(_lbl.getTag()));
__c.CallSubNew2(ba,_callbackmodule,_eventname+"_Click",_notifid);
_removenotif(_notifid);
return "";
}
public String  _lblnotifclose_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _notifid = 0;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(__c.Sender(ba)));
_notifid = (int)(BA.ObjectToNumber(_lbl.getTag()));
_removenotif(_notifid);
return "";
}
/**
 * Rows are 8*scale tall and each new row goes below the existing ones. Example: with scale 10 and
 * two rows, the new top is 160 and the panel height becomes 240. A duplicate id returns without
 * any change or Resize event.
 */
public String  _addnotif(String _title,boolean _clickable,int _notifid) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_item _i = null;
anywheresoftware.b4a.objects.LabelWrapper _lblclose = null;
int _top = 0;
if (_indexofnotif(_notifid)>=0) { 
return "";};
_top = (int) (_notiflist.getSize()*8*_scale);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lblclose = new anywheresoftware.b4a.objects.LabelWrapper();
if (_clickable) { 
_lbl.Initialize(ba,"lblNotif");
 }else {
// An empty event name means clicks on a non-clickable row raise nothing.
_lbl.Initialize(ba,"");
 };
_lbl.setGravity(__c.Gravity.CENTER);
_lbl.setTextColor(__c.Colors.Black);
_lbl.setTypeface((android.graphics.Typeface)(g._appvars._primaryfont.getObject()));
_lbl.setTextSize((float) (2.2*g._appvars._textsizecalibration));
// Clickable rows turn blue in place of black.
if (_clickable) { 
_lbl.setTextColor(__c.Colors.Blue);};
_lbl.setText(BA.ObjectToCharSequence(_title));
_lbl.setTag(_notifid);
// The text spans 93*scale. The close label sits at x 93*scale as a 6*scale square, moved down by
// one scale unit. With scale 10 that is 60x60 at top+10, inside an 80-high row.
_basepanel.AddView((android.view.View)(_lbl.getObject()),(int) (0),_top,(int) (93*_scale),(int) (8*_scale));
_lblclose.Initialize(ba,"lblNotifClose");
_lblclose.setTag(_notifid);
_lblclose.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"close.png").getObject()));
_basepanel.AddView((android.view.View)(_lblclose.getObject()),(int) (93*_scale),(int) (_top+_scale),(int) (6*_scale),(int) (6*_scale));
// The record keeps both views so that removenotif can take them out and reposition the rest.
_i = new _item();
_i.Initialize();
_i.lblNotif = _lbl;
_i.lblNotifClose = _lblclose;
_i.ID = _notifid;
_i.Title = _title;
_i.ClickAble = _clickable;
_notiflist.Add((Object)(_i));
_basepanel.setHeight((int) (_notiflist.getSize()*8*_scale));
__c.CallSubNew(ba,_callbackmodule,_eventname+"_Resize");
return "";
}
/**
 * An unknown id is a no-op, with no Resize event.
 */
public String  _removenotif(int _notifid) throws Exception{
int _i = 0;
int _j = 0;
_item _notif = null;
_item _topnotif = null;
_i = _indexofnotif(_notifid);
if (_i==-1) { 
return "";
 };
_notif = (_item)(_notiflist.Get(_i));
_notif.lblNotif.RemoveView();
_notif.lblNotifClose.RemoveView();
_notiflist.RemoveAt(_i);
// shift the remaining notifications up into the freed row
{
final int step = 1;
// The loop starts at the removed index, so only later rows move. Removing index 1 of 4 leaves
// three rows, and the former rows 2 and 3 move to tops 8*scale and 16*scale. If the last row was
// removed, the limit is below the start and nothing moves.
final int limit = (int) (_notiflist.getSize()-1);
for (_j = _i ; _j <= limit ; _j = _j + step ) {
_topnotif = (_item)(_notiflist.Get(_j));
_topnotif.lblNotif.setTop((int) (_j*8*_scale));
_topnotif.lblNotifClose.setTop((int) (_topnotif.lblNotif.getTop()+_scale));
 }
};
_basepanel.setHeight((int) (_notiflist.getSize()*8*_scale));
__c.CallSubNew(ba,_callbackmodule,_eventname+"_Resize");
return "";
}
/**
 * A linear scan returns the row's list position, which is also its row number, or -1 if absent. _i
 * counts up in step with index.
 */
public int  _indexofnotif(int _notifid) throws Exception{
int _i = 0;
_item _notif = null;
_i = (int) (0);
final BA.IterableList group = _notiflist;
final int groupLen = group.getSize()
;int index = 0;
;
for (; index < groupLen;index++){
_notif = (_item)(group.Get(index));
if (_notif.ID==_notifid) { 
return _i;};
_i = (int) (_i+1);
 }
;
return (int) (-1);
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbasepanel() throws Exception{
return _basepanel;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * A record for one row, kept in _notiflist; Initialize sets IsInitialized and creates empty label
 * wrappers.
 */
public static class _item{
public boolean IsInitialized;
public int ID;
public String Title;
public boolean ClickAble;
public anywheresoftware.b4a.objects.LabelWrapper lblNotif;
public anywheresoftware.b4a.objects.LabelWrapper lblNotifClose;
public void Initialize() {
IsInitialized = true;
ID = 0;
Title = "";
ClickAble = false;
lblNotif = new anywheresoftware.b4a.objects.LabelWrapper();
lblNotifClose = new anywheresoftware.b4a.objects.LabelWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
