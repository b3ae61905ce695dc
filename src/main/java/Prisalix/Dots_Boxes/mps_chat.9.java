package Prisalix.Dots_Boxes;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * This chat screen class holds the overlay input boxes, the footer menu, and the ids of the
 * current user and the opponent used by the menu actions.
 */
public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * This is a state machine for the menu click. Each dialog wait returns from resume, and the
     * next resume continues from the saved state. The local fields keep values across those waits.
     */
    public static class ResumableSub_Menu1_ItemClick extends BA.ResumableSub {
        public ResumableSub_Menu1_ItemClick(Prisalix.Dots_Boxes.mps_chat parent,Object _itemtag) {
            this.parent = parent;
            this._itemtag = _itemtag;
        }
        Prisalix.Dots_Boxes.mps_chat parent;
        Object _itemtag;
        int limit12;
        int step12;
        int _menuindex = 0;
        int _result = 0;
        int _id1 = 0;
        int _id2 = 0;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
        int _i = 0;
        String _message = "";
        int _messagetype = 0;
        String _filename = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        _menuindex = (int) (BA.ObjectToNumber(_itemtag));
                        if (true) break;

                    case 1:
                        //select
                        this.state = 60;
                        // The item tag selects the action: tags 1 to 7 map to branch indexes 0 to
                        // 6. Any other tag leaves state at 60, so the sub ends without doing
                        // anything.
                        switch (BA.switchObjectToInt(_menuindex,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7))) {
                            case 0: this.state = 3; break;
                            case 1: this.state = 5; break;
                            case 2: this.state = 21; break;
                            case 3: this.state = 29; break;
                            case 4: this.state = 41; break;
                            case 5: this.state = 53; break;
                            case 6: this.state = 59; break;
                        }
                        if (true) break;

                    case 3:
                        this.state = 60;
                        parent._imgfriendavatar_click();
                        if (true) break;

                    case 5:
                        this.state = 6;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent._getmenutext((int) (54))),BA.ObjectToCharSequence(""),"CLEAR","","CANCEL",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (parent.__c.Null)),ba, true);
                        // WaitFor returns from resume. The dialog answer arrives later, through a
                        // new resume call at state 61 with the response in result[0].
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 61;
                        return;
                    case 61:
                        this.state = 6;
                        _result = (Integer) result[0];
                        if (true) break;

                    case 6:
                        this.state = 19;
                        // Only the CLEAR button, the positive response, clears the history. CANCEL
                        // or dismissing the dialog skips to state 19.
                        if (_result==parent.__c.DialogResponse.POSITIVE) { 
                            this.state = 8;
                        }
                        if (true) break;

                    case 8:
                        this.state = 9;
                        // _id1 and _id2 are captured once here. The query and the later delete
                        // therefore use the same pair, even if the parent fields change while the
                        // loop runs.
                        _id1 = parent._currentuserid;
                        _id2 = parent._currentplayer.MoveCount;
                        _cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        // This finds only the rows that name a cached file: type 21 for images and
                        // type 22 for audio. It matches messages in either direction between _id1
                        // and _id2.
                        _cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent.appGlobals.appVars._sql.ExecQuery("SELECT * FROM Messages WHERE (MessageType = 21 OR MessageType = 22) AND ((UserIDto = "+BA.NumberToString(_id1)+" AND UserIDfrom = "+BA.NumberToString(_id2)+") OR (UserIDto = "+BA.NumberToString(_id2)+" AND UserIDfrom = "+BA.NumberToString(_id1)+"))")));
                        if (true) break;

                    case 9:
                        //for
                        this.state = 18;
                        step12 = 1;
                        // With an empty cursor the limit is -1, so the loop condition fails at
                        // once and execution goes straight to the delete.
                        limit12 = (int) (_cursor1.getRowCount()-1);
                        _i = (int) (0) ;
                        this.state = 62;
                        if (true) break;

                    case 11:
                        this.state = 12;
                        _cursor1.setPosition(_i);
                        _message = _cursor1.GetString("Message");
                        _messagetype = (int) (_cursor1.GetInt("MessageType"));
                        // The stored file name is the part of the message before the first ':'
                        _filename = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_message)[(int) (0)];
                        if (true) break;

                    case 12:
                        //select
                        this.state = 17;
                        // Type 21 entries are looked up under Images and type 22 entries under
                        // Audios. Any other type falls through to the next row.
                        switch (BA.switchObjectToInt(_messagetype,(int) (21),(int) (22))) {
                            case 0: this.state = 14; break;
                            case 1: this.state = 16; break;
                        }
                        if (true) break;

                    case 14:
                        this.state = 17;
                        // The delete runs only when the name stays inside the Images cache folder.
                        // The Delete result is logged together with the name.
                        if (_isinsidefolder(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Images",_filename)) {
                            anywheresoftware.b4a.keywords.Common.LogImpl("58912916",_filename+" deleted:  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Images",_filename)),0);
                        }
                         if (true) break;

                    case 16:
                        this.state = 17;
                        if (_isinsidefolder(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Audios",_filename)) {
                            anywheresoftware.b4a.keywords.Common.LogImpl("58912918",_filename+" deleted:  "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache()+"/Audios",_filename)),0);
                        }
                         if (true) break;

                    case 17:
                        this.state = 63;
                        if (true) break;
                    case 62:
                        this.state = 18;
                        // This is the generic for-loop test. With step 1, rows 0 to limit are
                        // visited. For 3 rows, _i takes the values 0, 1 and 2.
                        if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) {
                            this.state = 11;
                        }
                        if (true) break;
                    case 63:
                        this.state = 62;
                        _i = _i + 0 + step12 ;
                        if (true) break;

                    case 18:
                        this.state = 19;
                        _cursor1.Close();
                        // This runs after the cursor is closed and the cached files are removed.
                        // It deletes every message between the two users in both directions, of
                        // every type, not only types 21 and 22. It must come after the file loop,
                        // because the loop reads the file names from these same rows.
                        parent.appGlobals.appVars._sql.ExecNonQuery("DELETE FROM Messages WHERE (UserIDto = "+BA.NumberToString(_id1)+" AND UserIDfrom = "+BA.NumberToString(_id2)+") OR (UserIDto = "+BA.NumberToString(_id2)+" AND UserIDfrom = "+BA.NumberToString(_id1)+")");
                        parent._load_history();
                         if (true) break;

                    case 19:
                        this.state = 60;
                        if (true) break;

                    case 21:
                        this.state = 22;
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent._getmenutext((int) (55))),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (parent.__c.Null)),ba, true);
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 64;
                        return;
                    case 64:
                        this.state = 22;
                        _result = (Integer) result[0];
                        if (true) break;

                    case 22:
                        this.state = 27;
                        // Only a "Yes" answer calls the dismiss handler.
                        if (_result==parent.__c.DialogResponse.POSITIVE) { 
                            this.state = 24;
                        }
                        if (true) break;

                    case 24:
                        this.state = 27;
                        parent._btndismissfriendship_click();
                         if (true) break;

                    case 27:
                        this.state = 60;
                        if (true) break;

                    case 29:
                        this.state = 30;
                        if (true) break;

                    case 30:
                        //if
                        this.state = 39;
                        // The text of footer item 4 decides the direction. When it equals menu
                        // text 14, the mute input box is shown. Otherwise notifications are
                        // unmuted at once by passing 0.
                        if (parent._footerlabel.getItemText((int) (4)).equals(parent._getmenutext((int) (14)))) { 
                            this.state = 32;
                        }
                        else {
                            this.state = 38;
                        }
                        if (true) break;

                    case 32:
                        this.state = 33;
                        if (true) break;

                    case 33:
                        //if
                        this.state = 36;
                        // Each input box is created on first use and added to cover the whole
                        // overlay panel. Later uses only make the existing panel visible again, so
                        // it is never added twice.
                        if (anywheresoftware.b4a.keywords.Common.Not(parent._chatinputbox.IsInitialized())) { 
                            this.state = 35;
                        }
                        if (true) break;

                    case 35:
                        this.state = 36;
                        parent._chatinputbox._initialize(ba,parent,"ibMuteNotif",(int) (4),(Object[]) anywheresoftware.b4a.keywords.Common.Null);
                        parent._overlaypanel.AddView((android.view.View)(parent._chatinputbox.getBasePanel().getObject()),(int) (0),(int) (0),parent._overlaypanel.getWidth(),parent._overlaypanel.getHeight());
                         if (true) break;

                    case 36:
                        this.state = 39;
                        parent._chatinputbox.getBasePanel().setVisible(anywheresoftware.b4a.keywords.Common.True);
                         if (true) break;

                    case 38:
                        this.state = 39;
                        parent._set_opponentfriend_mutenotif(0L);
                        anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Notifications UnMuted"),anywheresoftware.b4a.keywords.Common.True);
                         if (true) break;

                    case 39:
                        this.state = 60;
                        if (true) break;

                    case 41:
                        this.state = 42;
                        if (true) break;

                    case 42:
                        //if
                        this.state = 47;
                        // Reporting is skipped while the report cooldown is still running
                        if (parent.appGlobals._cooldownremaining(ba,"ReportChat",(int) (60),(int) (0),parent.appGlobals.appVars._texts[(int) (38)],anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True)>0.0F) { 
                            this.state = 44;
                        }
                        if (true) break;

                    case 44:
                        this.state = 47;
                        // This exits resume without reaching state 60. Nothing further runs for
                        // this click.
                        if (true) return;

                    case 47:
                        this.state = 48;
                        if (true) break;

                    case 48:
                        //if
                        this.state = 51;
                        if (anywheresoftware.b4a.keywords.Common.Not(parent._friendinputbox.IsInitialized())) { 
                            this.state = 50;
                        }
                        if (true) break;

                    case 50:
                        this.state = 51;
                        parent._friendinputbox._initialize(ba,parent,"ibReportUser",(int) (3),(Object[]) anywheresoftware.b4a.keywords.Common.Null);
                        parent._overlaypanel.AddView((android.view.View)(parent._friendinputbox.getBasePanel().getObject()),(int) (0),(int) (0),parent._overlaypanel.getWidth(),parent._overlaypanel.getHeight());
                         if (true) break;

                    case 51:
                        this.state = 60;
                        parent._friendinputbox.getBasePanel().setVisible(anywheresoftware.b4a.keywords.Common.True);
                        // The report text is cleared on every opening, so an earlier report does
                        // not reappear.
                        parent._friendinputbox._set_value("");
                         if (true) break;

                    case 53:
                        this.state = 54;
                        if (true) break;

                    case 54:
                        //if
                        this.state = 57;
                        if (anywheresoftware.b4a.keywords.Common.Not(parent._aliasinput.IsInitialized())) { 
                            this.state = 56;
                        }
                        if (true) break;

                    case 56:
                        this.state = 57;
                        parent._aliasinput._initialize(ba,parent,"ibUserAlias",(int) (5),(Object[]) anywheresoftware.b4a.keywords.Common.Null);
                        parent._overlaypanel.AddView((android.view.View)(parent._aliasinput.getBasePanel().getObject()),(int) (0),(int) (0),parent._overlaypanel.getWidth(),parent._overlaypanel.getHeight());
                         if (true) break;

                    case 57:
                        this.state = 60;
                        parent._aliasinput.getBasePanel().setVisible(anywheresoftware.b4a.keywords.Common.True);
                        // The alias box starts with the stored alias for this player's MoveCount
                        // key. It starts empty when no alias is stored.
                        parent._aliasinput._set_value(parent.appGlobals.appVars._useraliases.GetDefault(parent._currentplayer.MoveCount,""));
                         if (true) break;

                    case 59:
                        this.state = 60;
                        // This dialog is shown without waiting for its result. Its answer is
                        // ignored and the sub ends right away.
                        anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent._getmenutext((int) (18))),BA.ObjectToCharSequence(parent._getmenutext((int) (17))),parent._getmenutext((int) (19)),"","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (parent.__c.Null)),ba, false);
                         if (true) break;

                    case 60:
                        this.state = -1;
                        if (true) break;
                }
            }
        }
    }
    /**
     * Returns true only when name resolves to an entry strictly below dir. Both paths are made
     * canonical, so ".." segments and links are resolved before the check. The appended separator
     * means a sibling such as "Images2" does not pass as being inside "Images". It also means dir
     * itself does not pass.
     */
    private static boolean _isinsidefolder(String dir, String name) {
        try {
            java.io.File base = new java.io.File(dir).getCanonicalFile();
            java.io.File target = new java.io.File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + java.io.File.separator);
        } catch (java.io.IOException e) {
            return false;
        }
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.PanelWrapper _overlaypanel = null;
    public Prisalix.Dots_Boxes.hw_popupmenu _footerlabel = null;
    public Prisalix.Dots_Boxes.hw_inputbox _friendinputbox = null;
    public Prisalix.Dots_Boxes.hw_inputbox _chatinputbox = null;
    public Prisalix.Dots_Boxes.hw_inputbox _aliasinput = null;
    public int _currentuserid = 0;
    public Prisalix.Dots_Boxes.cplayer _currentplayer = null;
    public Prisalix.Dots_Boxes.g appGlobals = null;
}
