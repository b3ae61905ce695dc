package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Record for one FAQ entry. Ask is the text shown in the answer banner, and index is the
     * entry's position in _faq_list.
     */
    public static class _faq {
        public boolean IsInitialized;
        public String Qu;
        public String Ask;
        public int index;
        public void Initialize() {
            IsInitialized = true;
            Qu = "";
            Ask = "";
            index = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    public Common __c = null;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _hview = null;
    public anywheresoftware.b4a.objects.PanelWrapper _faq_ov = null;
    public anywheresoftware.b4a.objects.PanelWrapper _faq_pn = null;
    public anywheresoftware.b4a.objects.LabelWrapper _faq_banner = null;
    public anywheresoftware.b4a.objects.collections.List _faq_list = null;
    public int _faq_selected = 0;
    public anywheresoftware.b4a.objects.PanelWrapper _bottom_panel = null;
    public anywheresoftware.b4a.objects.collections.List _elements = null;
    public anywheresoftware.b4a.objects.collections.List _players = null;
    public int _userid = 0;
    public Prisalix.Dots_Boxes.cplayer _rplayer = null;
    public boolean _working = false;
    public float _scr_factor = 0f;
    public Prisalix.Dots_Boxes.mps_client _mclient = null;
    public Prisalix.Dots_Boxes.g _gmodule = null;

public static class ResumableSub_Load_History extends BA.ResumableSub {
public ResumableSub_Load_History(Prisalix.Dots_Boxes.mps_chat parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_chat parent;
int _id1 = 0;
int _id2 = 0;
String _ssql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int step14;
int limit14;
int _allmessageno = 0;
int _maxmessageno = 0;
int _i = 0;
int _msgserverid = 0;
int _useridto = 0;
int _useridfrom = 0;
long _time = 0L;
byte _messagetype = 0;
String _message = "";
int _msgstatus = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
if (true) break;

case 1:
//if
state = 6;
// With fewer than two players there is no conversation partner, so the sub returns before touching
// the UI.
if (parent._players.getSize()<2) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
if (true) return;
if (true) break;

case 6:
//C
this.state = 7;
// _working and the bottom panel stay set for the whole load, including the yields below, and are
// cleared only after the loop.
parent._working = parent.__c.True;
parent._bottom_panel.setVisible(parent.__c.True);
parent._hview.setScrollPosition((int) (0));
_id1 = parent._userid;
_id2 = parent._rplayer.moveCount;
// Loads both directions of the conversation between _userid and the other side, leaving out
// MessageType 15.
_ssql = "SELECT * FROM Messages WHERE ((UserIDto = "+BA.NumberToString(_id1)+" AND UserIDfrom = "+BA.NumberToString(_id2)+") OR (UserIDto = "+BA.NumberToString(_id2)+" AND UserIDfrom = "+BA.NumberToString(_id1)+")) AND MessageType <> 15 ORDER BY Time";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cursor1, Prisalix.Dots_Boxes.g._database._sql.ExecQuery(_ssql)));
_allmessageno = _cursor1.getRowCount();
// Sets how many messages to load from available memory, capped at 5000. For example, 40,000,000 /
// 80000 gives 500, which the next check raises to 700. 800,000,000 / 80000 gives 10000, which is
// capped to 5000.
_maxmessageno = (int) (parent.__c.Min(Prisalix.Dots_Boxes.g.getAvailableMemory(ba)/(double)80000,5000));
if (true) break;

case 7:
//if
this.state = 12;
if (_maxmessageno<700) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
_maxmessageno = (int) (700);
if (true) break;

case 12:
//C
this.state = 13;
;
if (true) break;

case 13:
//if
this.state = 18;
if (_allmessageno>_maxmessageno) { 
this.state = 15;
}if (true) break;

case 15:
//C
this.state = 18;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Since the query is ordered by Time, this OFFSET keeps only the newest _maxmessageno rows. For
// example, 1200 rows with a max of 700 skips the 500 oldest.
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cursor1, Prisalix.Dots_Boxes.g._database._sql.ExecQuery((_ssql+" LIMIT "+BA.NumberToString(_maxmessageno))+" OFFSET "+BA.NumberToString(_allmessageno-_maxmessageno))));
if (true) break;

case 18:
//C
this.state = 19;
// Existing elements are cleared only after the query, so the old list stays on screen while the
// query runs.
parent._clearmessages();
if (true) break;

case 19:
//for
this.state = 26;
step14 = 1;
limit14 = (int) (_cursor1.getRowCount()-1);
_i = (int) (0) ;
this.state = 33;
if (true) break;

case 21:
//C
this.state = 22;
;
if (true) break;

case 22:
//if
this.state = 25;
// Every 20 rows, the progress offset is updated and Sleep(0) yields so the UI can redraw during a
// long load.
if ((_i%20==0)) { 
this.state = 24;
}if (true) break;

case 24:
//C
this.state = 25;
parent._setsidepaneloffset((float) (_i/(double)(_cursor1.getRowCount()-1)));
parent.__c.Sleep(ba,this,0);
this.state = 35;
return;
case 35:
//C
this.state = 25;
;
if (true) break;

case 25:
//C
this.state = 34;
_cursor1.setPosition(_i);
_msgserverid = (int) (_cursor1.GetInt("GID"));
_useridto = (int) (_cursor1.GetInt("UserIDto"));
_useridfrom = (int) (_cursor1.GetInt("UserIDfrom"));
_time = (long) (_cursor1.GetLong("Time"));
// MessageType is read as text and parsed as a double before being narrowed to a byte, so a stored
// value like "3.0" is also accepted.
_messagetype = (byte) (int) Double.parseDouble(_cursor1.GetString("MessageType"));
_message = _cursor1.GetString("Message");
_msgstatus = (int) (_cursor1.GetInt("Status"));
parent._addchatelm(new Object[]{(Object)(1),(Object)(_msgserverid),(Object)(0),(Object)(_useridto),(Object)(_useridfrom),(Object)(_time),(Object)(_messagetype),(Object)(_message),(Object)(_msgstatus)});
if (true) break;
case 34:
//C
this.state = 33;
_i = ((_i) + (step14));
if (true) break;
case 33:
//C
this.state = 26;
if ((step14 > 0 && _i <= limit14 || step14 < 0 && _i >= limit14)) { 
this.state = 21;
};
if (true) break;

case 26:
//C
this.state = 27;
;
_cursor1.Close();
// After display, this user's incoming messages in status 1 from the other side are set to status
// 0.
Prisalix.Dots_Boxes.g._database._sql.ExecNonQuery("UPDATE Messages SET Status = 0 WHERE Status = 1 AND UserIDfrom = "+BA.NumberToString(_id2));
parent._working = parent.__c.False;
parent._bottom_panel.setVisible(parent.__c.False);
parent._runscrollend((int) (0));
if (true) break;

case 27:
//if
this.state = 32;
// The notice uses the total row count, so it still shows when only part of the history was loaded.
if (_allmessageno>1000) { 
this.state = 29;
}if (true) break;

case 29:
//C
this.state = 32;
parent._show_notif("\u062a\u0639\u062f\u0627\u062f \u067e\u06cc\u0627\u0645\u0647\u0627 \u0632\u06cc\u0627\u062f \u0627\u0633\u062a. \u0628\u0631\u0627\u06cc \u0627\u0641\u0632\u0627\u06cc\u0634 \u0633\u0631\u0639\u062a\u060c \u067e\u06cc\u0627\u0645 \u0647\u0627 \u0631\u0627 \u067e\u0627\u06a9 \u06a9\u0646\u06cc\u062f.",parent.__c.True,(int) (4));
if (true) break;

case 32:
//C
this.state = -1;
;
if (true) break;
            }
        }
    }
}
public static class ResumableSub_lblQ_Click extends BA.ResumableSub {
public ResumableSub_lblQ_Click(Prisalix.Dots_Boxes.mps_chat parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_chat parent;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
Object[] _tag = null;
Prisalix.Dots_Boxes.mps_chat._faq _ifaq = null;
int limit4;
int step4;
int limit17;
int step17;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
// The clicked label's tag is an Object[] holding the _faq in slot 0 and the label's resting top in
// slot 1.
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent.__c.Sender(ba))));
_tag = (Object[])(_lbl.getTag());
_ifaq = (Prisalix.Dots_Boxes.mps_chat._faq)(_tag[(int) (0)]);
if (true) break;

case 1:
//for
this.state = 4;
step4 = 1;
limit4 = (int) (parent._faq_list.getSize()-1);
// Labels below the previous selection go back to their stored top, which closes any open answer
// before a new one is placed.
_i = (int) (parent._faq_selected+1) ;
this.state = 15;
if (true) break;

case 3:
//C
this.state = 16;
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._faq_list.Get(_i))));
_tag = (Object[])(_lbl.getTag());
_lbl.SetLayoutAnimated((int) (500),_lbl.getLeft(),(int) (BA.ObjectToNumber(_tag[(int) (1)])),_lbl.getWidth(),_lbl.getHeight());
if (true) break;
case 16:
//C
this.state = 15;
_i = ((_i) + (step4));
if (true) break;
case 15:
//C
this.state = 4;
if ((step4 > 0 && _i <= limit4 || step4 < 0 && _i >= limit4)) { 
this.state = 3;
}if (true) break;

case 4:
//C
this.state = 5;
parent._faq_banner.SetLayoutAnimated((int) (500),parent._faq_banner.getLeft(),parent._faq_banner.getTop(),parent._faq_banner.getWidth(),(int) (1));
// Waits as long as the 500 ms collapse animation so the banner is fully closed before it is moved.
parent.__c.Sleep(ba,this,500);
this.state = 17;
return;
case 17:
//C
this.state = 5;
;
if (true) break;

case 5:
//if
this.state = 10;
// Clicking the entry that is already open only closes it, because the close steps above have
// already run.
if (parent._faq_selected==_ifaq.index) { 
this.state = 7;
}if (true) break;

case 7:
//C
this.state = 10;
if (true) return;
if (true) break;

case 10:
//C
this.state = 11;
parent._faq_selected = _ifaq.index;
parent._faq_banner.setText(BA.ObjectToCharSequence(_ifaq.Ask));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._faq_list.Get(parent._faq_selected))));
// The banner is anchored just under the selected label and then grows to the measured height of
// its new text.
parent._faq_banner.setTop((int) (_lbl.getTop()+_lbl.getHeight()));
parent._faq_banner.SetLayoutAnimated((int) (500),parent._faq_banner.getLeft(),parent._faq_banner.getTop(),parent._faq_banner.getWidth(),parent._measurelabelheight(parent._faq_banner));
if (true) break;

case 11:
//for
this.state = 14;
step17 = 1;
limit17 = (int) (parent._faq_list.getSize()-1);
_i = (int) (parent._faq_selected+1) ;
this.state = 18;
if (true) break;

case 13:
//C
this.state = 19;
_lbl = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(parent._faq_list.Get(_i))));
// Each following label moves down by the banner height. This relies on those labels having been
// returned to their resting tops first.
_lbl.SetLayoutAnimated((int) (500),_lbl.getLeft(),(int) (_lbl.getTop()+parent._faq_banner.getHeight()),_lbl.getWidth(),_lbl.getHeight());
if (true) break;
case 19:
//C
this.state = 18;
_i = ((_i) + (step17));
if (true) break;
case 18:
//C
this.state = 14;
if ((step17 > 0 && _i <= limit17 || step17 < 0 && _i >= limit17)) { 
this.state = 13;
}if (true) break;

case 14:
//C
this.state = -1;
;
if (true) break;
            }
        }
    }
}
public static class ResumableSub_Hide_FAQs extends BA.ResumableSub {
public ResumableSub_Hide_FAQs(Prisalix.Dots_Boxes.mps_chat parent) {
this.parent = parent;
}
Prisalix.Dots_Boxes.mps_chat parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// Slides the FAQ panel to x = 100 * _scr_factor, and the Sleep matches the 600 ms animation before
// the overlay is hidden.
parent._faq_pn.SetLayoutAnimated((int) (600),(int) (100*parent._scr_factor),(int) (0),parent._faq_pn.getWidth(),parent._faq_pn.getHeight());
parent.__c.Sleep(ba,this,600);
this.state = 2;
return;
case 2:
//C
this.state = 1;
;
if (true) break;

case 1:
//C
this.state = -1;
parent._faq_ov.setVisible(parent.__c.False);
if (true) return;
            }
        }
    }
}
public static class ResumableSub_DeleteMessage extends BA.ResumableSub {
public ResumableSub_DeleteMessage(Prisalix.Dots_Boxes.mps_chat parent,Prisalix.Dots_Boxes.mps_chat_element _elmt,boolean _ask) {
this.parent = parent;
this._elmt = _elmt;
this._ask = _ask;
}
Prisalix.Dots_Boxes.mps_chat parent;
Prisalix.Dots_Boxes.mps_chat_element _elmt;
boolean _ask;
boolean _bdelete4everyone = false;
int _result = 0;
int _k = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
;
if (true) break;

case 1:
//if
this.state = 4;
// A server id of 0 means the message has no server identity, so it cannot be deleted.
if (_elmt._get_serverid()==0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Can`t delete this message!"),parent.__c.True);
if (true) return;
if (true) break;

case 4:
//C
this.state = 5;
_bdelete4everyone = parent.__c.False;
if (true) break;

case 5:
//if
this.state = 20;
// When _ask is false, no dialog is shown and the message is deleted locally only.
if (_ask) { 
this.state = 7;
}if (true) break;

case 7:
//C
this.state = 8;
// The negative button, "delete for everyone", gets text only for outgoing messages. An empty label
// leaves that button out, so incoming messages offer only a local delete or cancel.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(parent._getmenutext((int) (20))),BA.ObjectToCharSequence(""),parent._getmenutext((int) (71)),"CANCEL",BA.ObjectToString((_elmt.isOutgoing()) ? (parent._getmenutext((int) (72))) : ("")),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null))),ba,parent.__c.True);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 28;
return;
case 28:
//C
this.state = 8;
_result = (Integer) result[0];
;
if (true) break;

case 8:
//if
this.state = 13;
if (_result==parent.__c.DialogResponse.CANCEL) { 
this.state = 10;
}if (true) break;

case 10:
//C
this.state = 13;
if (true) return;
if (true) break;

case 13:
//C
this.state = 14;
;
if (true) break;

case 14:
//if
this.state = 19;
if (_result==parent.__c.DialogResponse.NEGATIVE) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 19;
_bdelete4everyone = parent.__c.True;
if (true) break;

case 19:
//C
this.state = 20;
;
if (true) break;

case 20:
//if
this.state = 23;
if (_bdelete4everyone) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
// Deleting for everyone only sends the request and returns. The local row and views are not
// changed in this path.
parent._mclient._send_delete_chat((int) (parent._rplayer.moveCount),(int) (_elmt._get_serverid()));
if (true) return;
if (true) break;

case 23:
//C
this.state = 24;
// The database row is removed before the element is looked up, so it is gone even if the element
// is not found below.
Prisalix.Dots_Boxes.g._database._sql.ExecNonQuery("DELETE FROM Messages WHERE GID = "+BA.NumberToString(_elmt._get_serverid()));
_k = (int) (parent._elements.IndexOf(_elmt));
if (true) break;

case 24:
//if
this.state = 27;
if (_k==-1) { 
this.state = 26;
}if (true) break;

case 26:
//C
this.state = 27;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Can`t find message"),parent.__c.False);
if (true) return;
if (true) break;

case 27:
//C
this.state = -1;
parent._elements.RemoveAt(_k);
_elmt.removeViews();
// Elements from index _k onward are realigned to close the gap left by the removed message.
parent._messages_vertical_align(_k);
parent._updateinvitebuttons((byte) 3,parent.__c.False);
parent._updateinvitebuttons((byte) 6,parent.__c.False);
if (true) break;
            }
        }
    }
}
}
