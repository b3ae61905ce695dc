package Prisalix.Dots_Boxes;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public PanelWrapper _chatpanel = null;
    public PanelWrapper _headerpanel = null;
    public mps_barnotif _barnotif = null;
    public ScrollViewWrapper _historyscrollview = null;
    public hw_popupmenu _attachmenu = null;
    public boolean _barnotifvisible = false;
    public float _scale = 0f;

// Builds the message popup menu on first use, then shows it beside the selected element.
public String  _show_message_menus(mps_chat_element _e) throws Exception{
// The menu and its five items are built only once. Later calls reuse them and only change which
// items are visible, so adding items outside this block would duplicate them on every call.
if (_attachmenu.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_attachmenu._initialize(ba,mps_chat.this,"mnuMessage",(int) (50*_scale));
// The menu overlay is 100*_scale wide and spans the full height of the current layout.
_chatpanel.AddView((android.view.View)(_attachmenu._asview().getObject()),(int) (0),(int) (0),(int) (100*_scale),(int) (Common.PerYToCurrent(100,ba)));
// The first argument is true only when languageId is 1, matching the language split used in
// getMenuText. The item text size is fontSize scaled by 2.6.
_attachmenu._set_properties(g.appVars.languageId==1,g.appVars.typeface,(float) (g.appVars.fontSize*2.6));
// Items are added with an empty bitmap, so no icon is shown. Their ids 1 to 5 are the values later
// passed to setItemVisible.
_attachmenu._additem(getMenuText((int) (61)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (1));
_attachmenu._additem(getMenuText((int) (62)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (2));
_attachmenu._additem(getMenuText((int) (63)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (3));
_attachmenu._additem(getMenuText((int) (64)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (4));
_attachmenu._additem(getMenuText((int) (65)),(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),(int) (5));
 };
// Visibility is reset on every call because the same menu is shared by all elements. Item 1 shows
// only for message type 0 and item 3 only for type 21. Items 4 and 5 always stay hidden, even
// though they are built.
_attachmenu.setItemVisible((int) (1),_e._get_messagetype()==0);
_attachmenu.setItemVisible((int) (3),_e._get_messagetype()==21);
_attachmenu.setItemVisible((int) (4),anywheresoftware.b4a.keywords.Common.False);
_attachmenu.setItemVisible((int) (5),anywheresoftware.b4a.keywords.Common.False);
// The element is stored on the menu so the "mnuMessage" event handlers can tell which message was
// chosen. It is overwritten each time the menu opens.
_attachmenu._selectedelement = _e;
// The element's top is in scroll-content coordinates, so the current scroll position is subtracted
// to get its place inside the visible viewport, with a 4*_scale offset. For example, an element at
// top 900 with _scale 2 and scroll position 600 gives 900 + 8 - 600 = 308.
int _top = (int) (_e._asview().getTop()+(4*_scale)-_historyscrollview.getScrollPosition());
// keep the menu from going above the visible area of the history view
if (_top<0) { 
_top = (int) (0);};
// _top is relative to the history view, so the view's own top is added to place the menu in
// _chatpanel coordinates, which is where the menu was added.
_attachmenu._showat((int) (25*_scale),(int) (_top+_historyscrollview.getTop()));
return "";
}
public String  _show_notif(String _message,boolean _cancelable,int _autoclose) throws Exception{
// The notification bar is created lazily and added only once, directly below the header panel.
if (_barnotif.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_barnotif._initialize(ba,mps_chat.this,"BarNotif");
// The bar starts one dip tall, so its height comes from elsewhere; this call only fixes its
// position.
_chatpanel.AddView((android.view.View)(_barnotif._asview().getObject()),(int) (0),(int) (_headerpanel.getHeight()),(int) (100*_scale),Common.DipToCurrent((int) (1)));
// The saved _barnotifvisible flag is applied only at creation time. After that, visibility is left
// to the bar itself.
_barnotif._asview().setVisible(_barnotifvisible);
 };
// show is called on every request, whether the bar was just created or already existed.
_barnotif.show(_message,_cancelable,_autoclose);
return "";
}
// Language 1 selects the Persian texts, any other language the English ones.
public String  getMenuText(int _msgindex) throws Exception{
if (g.appVars.languageId==1) { 
switch (_msgindex) {
case 71:
return "\u062d\u0630\u0641";
case 72:
return "\u062d\u0630\u0641 \u0628\u0631\u0627\u06cc \u0647\u0645\u0647";
case 2:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u062f\u0627\u062f.";
case 3:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc \u0631\u0627 \u0642\u0628\u0648\u0644 \u06a9\u0631\u062f.";
case 4:
return "\u062f\u0648\u0633\u062a\u06cc \u0631\u0627 \u062d\u0630\u0641 \u06a9\u0631\u062f.";
case 5:
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u06a9\u0631\u062f.";
case 6:
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u0631\u0627 \u0642\u0628\u0648\u0644 \u06a9\u0631\u062f.";
case 7:
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc \u0631\u0627 \u0631\u062f \u06a9\u0631\u062f.";
case 8:
return "\u062e\u0627\u0631\u062c \u0634\u062f!";
case 9:
return "\u0686\u062a \u0631\u0627 \u0642\u0641\u0644 \u06a9\u0631\u062f\ud83d\udd12";
case 10:
return "\u0642\u0641\u0644 \u0686\u062a \u0631\u0627 \u0628\u0627\u0632 \u06a9\u0631\u062f\ud83d\udd13";
case 11:
return "\u0645\u0634\u0627\u0647\u062f\u0647 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644";
case 12:
return "\u067e\u0627\u06a9 \u06a9\u0631\u062f\u0646 \u067e\u06cc\u0627\u0645\u0647\u0627";
case 13:
return "\u062d\u0630\u0641 \u062f\u0648\u0633\u062a\u06cc";
case 14:
return "\u0628\u06cc \u0635\u062f\u0627 \u06a9\u0631\u062f\u0646";
case 15:
return "\u0635\u062f\u0627 \u062f\u0627\u0631 \u06a9\u0631\u062f\u0646";
case 16:
return "\u06af\u0632\u0627\u0631\u0634 \u062a\u062e\u0644\u0641";
case 17:
return "\u0642\u0648\u0627\u0646\u06cc\u0646 \u0686\u062a";
case 18:
// The text is made of several lines joined with "\n", each starting with a character built from a
// code point through g.intToUtf32Text.
return g.intToUtf32Text(ba,(int) (128313))+" \u0644\u0637\u0641\u0627 \u0627\u0632 \u0645\u062d\u06cc\u0637 \u0686\u062a \u0641\u0642\u0637 \u0628\u0631\u0627\u06cc \u0635\u062d\u0628\u062a \u062f\u0631 \u0645\u0648\u0631\u062f \u0628\u0627\u0632\u06cc \u0648 \u0628\u062d\u062b \u0647\u0627\u06cc \u0645\u0631\u0628\u0648\u0637 \u0628\u0647 \u0622\u0646 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u06cc\u062f \u0648 \u0627\u0632 \u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0634\u062e\u0635\u06cc\u060c \u062a\u0628\u0644\u06cc\u063a\u0627\u062a \u0648 \u0627\u0644\u0641\u0627\u0638 \u0632\u0634\u062a \u0648 \u06cc\u0627 \u062a\u0635\u0627\u0648\u06cc\u0631 \u063a\u06cc\u0631 \u0627\u062e\u0644\u0627\u0642\u06cc \u067e\u0631\u0647\u06cc\u0632 \u06a9\u0646\u06cc\u062f. \u0647\u0645\u0686\u0646\u06cc\u0646 \u0635\u062d\u0628\u062a \u0647\u0627\u06cc \u062c\u0646\u0633\u06cc\u060c \u0633\u06cc\u0627\u0633\u06cc \u0648 \u0645\u0630\u0647\u0628\u06cc \u062f\u0631 \u0627\u06cc\u0646 \u0645\u062d\u06cc\u0637 \u0645\u0645\u0646\u0648\u0639 \u0645\u06cc \u0628\u0627\u0634\u062f.\n"+g.intToUtf32Text(ba,(int) (128313))+" \u0627\u0646\u062a\u0642\u0627\u0644 \u0648 \u062c\u0627\u0628\u062c\u0627\u06cc\u06cc \u0633\u06a9\u0647 \u0628\u06cc\u0646 \u0627\u06a9\u0627\u0646\u062a\u0647\u0627\u06cc \u0645\u062e\u062a\u0644\u0641 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0628\u0627\u0632\u06cc \u0647\u0627\u06cc \u063a\u06cc\u0631 \u0648\u0627\u0642\u0639\u06cc \u0645\u062c\u0627\u0632 \u0646\u06cc\u0633\u062a. \u062d\u062a\u06cc \u0627\u06af\u0631 \u0647\u0631 \u062f\u0648 \u062d\u0633\u0627\u0628 \u0645\u062a\u0639\u0644\u0642 \u0628\u0647 \u06cc\u06a9 \u0646\u0641\u0631 \u0628\u0627\u0634\u062f.\n"+g.intToUtf32Text(ba,(int) (128313))+" \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u062a\u0635\u0627\u0648\u06cc\u0631 \u0648 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0646\u0627\u0645\u0646\u0627\u0633\u0628 \u0648 \u06cc\u0627 \u062c\u0646\u0633\u06cc \u062f\u0631 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u0645\u062c\u0627\u0632 \u0646\u06cc\u0633\u062a.\n"+g.intToUtf32Text(ba,(int) (9664))+" \u062f\u0631 \u0635\u0648\u0631\u062a \u0639\u062f\u0645 \u0631\u0639\u0627\u06cc\u062a \u0627\u06cc\u0646 \u0642\u0648\u0627\u0646\u06cc\u0646\u060c \u0645\u0633\u0626\u0648\u0644\u06cc\u062a \u0622\u0646 \u0628\u0639\u0647\u062f\u0647 \u0634\u062e\u0635 \u062e\u0627\u0637\u06cc \u062e\u0648\u0627\u0647\u062f \u0628\u0648\u062f \u0648 \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0627\u0645\u06a9\u0627\u0646 \u0686\u062a \u0622\u0632\u0627\u062f \u0648 \u06cc\u0627 \u0628\u0627\u0632\u06cc \u0622\u0646\u0644\u0627\u06cc\u0646 \u0628\u062f\u0648\u0646 \u0627\u062e\u0637\u0627\u0631 \u0642\u0628\u0644\u06cc \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0634\u0648\u062f.";
case 19:
return "\u067e\u0630\u06cc\u0631\u0634 \u0648 \u0627\u062f\u0627\u0645\u0647";
case 20:
return "\u0622\u06cc\u0627 \u062f\u0631 \u0645\u0648\u0631\u062f \u062d\u0630\u0641 \u0627\u06cc\u0646 \u067e\u06cc\u0627\u0645 \u0645\u0637\u0645\u06cc\u0646 \u0647\u0633\u062a\u06cc\u062f\u061f";
case 21:
return "\u0627\u0646\u0635\u0631\u0627\u0641";
case 22:
return "\u0646\u0627\u0645 \u0645\u0633\u062a\u0639\u0627\u0631";
case 30:
return "\u0646\u0633\u062e\u0647 \u0627\u0646\u062f\u0631\u0648\u06cc\u062f \u0634\u0645\u0627 \u0642\u062f\u06cc\u0645\u06cc \u0627\u0633\u062a. \u0627\u0645\u06a9\u0627\u0646 \u0627\u0631\u0633\u0627\u0644 \u0639\u06a9\u0633 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.";
case 31:
return "\u0628\u0631\u0627\u06cc \u0686\u062a \u0646\u0627\u0645\u062d\u062f\u0648\u062f \u0648 \u0631\u0627\u06cc\u06af\u0627\u0646 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f.";
case 32:
return "\u0633\u0648\u0627\u0644\u0627\u062a \u0645\u062a\u062f\u0627\u0648\u0644";
case 33:
return "\u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645 \u0628\u0647 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc";
case 51:
return "\u0633\u0644\u0627\u0645 \u06a9\u0646...";
case 52:
return "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0648\u0633\u062a\u06cc";
case 53:
return "\u062f\u0639\u0648\u062a \u0628\u0647 \u0628\u0627\u0632\u06cc";
case 54:
return "\u0622\u06cc\u0627 \u0645\u0637\u0645\u06cc\u0646 \u0647\u0633\u062a\u06cc\u062f \u06a9\u0647 \u0642\u0635\u062f \u067e\u0627\u06a9 \u06a9\u0631\u062f\u0646 \u0644\u06cc\u0633\u062a \u067e\u06cc\u0627\u0645 \u0647\u0627 \u0631\u0648 \u062f\u0627\u0631\u06cc\u062f\u061f";
case 55:
return "\u0622\u06cc\u0627 \u0645\u0637\u0645\u06cc\u0646 \u0628\u0647 \u0644\u063a\u0648 \u0627\u06cc\u0646 \u062f\u0648\u0633\u062a\u06cc \u0647\u0633\u062a\u06cc\u062f\u061f"+"\n"+"\u0627\u0633\u0645 \u0634\u0645\u0627 \u0646\u06cc\u0632 \u0627\u0632 \u0644\u06cc\u0633\u062a \u062f\u0648\u0633\u062a\u0627\u0646 \u0637\u0631\u0641 \u0645\u0642\u0627\u0628\u0644 \u062d\u0630\u0641 \u062e\u0648\u0627\u0647\u062f \u0634\u062f.";
case 61:
return "\u06a9\u067e\u06cc \u067e\u06cc\u0627\u0645";
case 62:
return "\u062d\u0630\u0641 \u067e\u06cc\u0627\u0645";
case 63:
return "\u0630\u062e\u06cc\u0631\u0647 \u062f\u0631 \u06af\u0627\u0644\u0631\u06cc";
// Items 64 and 65 return the same text in both branches.
case 64:
return "Forward To...";
case 65:
return "Replay";
}
;
 }else {
switch (_msgindex) {
case 71:
return "DELETE FOR ME";
case 72:
return "DELETE FOR EVERYONE";
case 2:
return "Sent friendship request.";
case 3:
return "Accepted friendship request.";
case 4:
return "Removed friendship.";
case 5:
return "Invited Play Game.";
case 6:
return "Accepted Play Game.";
case 7:
return "Rejected Play Game.";
case 8:
return "Left!";
case 11:
return "View profile";
case 12:
return "Clear Chat";
case 13:
return "Delete Friend";
case 14:
return "Mute Notification";
case 15:
return "UnMute";
case 16:
return "Report User";
case 17:
return "Chat Rules";
case 18:
// This text is two lines joined with "\n". The second line's leading symbol is built from two code
// points.
return g.intToUtf32Text(ba,(int) (128309))+" Please use chat environment to discuss about the game and avoid sending personal information, advertising messages and offensive content and images. It is also prohibited to discuss sexual, political or religious issues."+"\n"+g.intToUtf32Text(ba,(int) (9888))+g.intToUtf32Text(ba,(int) (65039))+" If you do not observe the rules, the chat feature will be disabled for you without any notice.";
case 19:
return "Accept & Continue";
case 20:
return "Are you sure you want to delete this message?";
case 21:
return "Cancel";
case 22:
return "Alias";
case 30:
return "Your Android version is old, you can`t send image.";
case 31:
return "Click for unlimited chat.";
case 32:
return "FAQs";
case 33:
return "Send message to support team.";
case 51:
return "Say Hello...";
case 52:
return "+ Add Friend";
case 53:
return "Invite Game";
case 54:
return "Are you sure you want To clear messages in this chat?";
case 55:
return "Are you sure to cancel friendship?";
case 61:
return "Copy Message";
case 62:
return "Delete Message";
case 63:
return "Save to Gallery";
case 64:
return "Forward To...";
case 65:
return "Replay";
}
;
 };
// This is reached for any index not handled by the branch of the current language.
return "";
}
}
