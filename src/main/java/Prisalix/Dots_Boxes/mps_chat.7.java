package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Chat panel of a game screen: message history, text box and sending of text, image and audio
 * messages through client, with uploads posted to the server before the message goes out.
 */
public class mps_chat extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public PanelWrapper chatPanel = null;
	public boolean isBusy2 = false;
	public int defaultHeight = 0;
	public PanelWrapper headerPanel = null;
	public mps_barnotif barNotif = null;
	public ScrollViewWrapper historyScrollView = null;
	public mps_chat_textbox textBox = null;
	public LabelWrapper faqButton = null;
	public LabelWrapper bubbleLabel = null;
	public ImageViewWrapper bubbleImage = null;
	public int currentUserId = 0;
	public cplayer currentPlayer = null;
	public boolean historyLoading = false;
	public boolean barNotifVisible = false;
	public int lastRow = 0;
	public int extendedTextboxHeight = 0;
	public mps_client client = null;
	public int contentHeight = 0;
	public CanvasWrapper canvas = null;
	public Timer refreshTimer = null;
	public g appGlobals = null;

public String  _stretch_verticaly(int extendedHeight) throws Exception{
// the chat panel is anchored to the bottom edge at extendedHeight
int _colheight = (int) BA.ObjectToNumber(barNotifVisible ? extendedTextboxHeight : lastRow);
chatPanel.setTop(extendedHeight-_colheight);
chatPanel.setHeight(_colheight);
// The text box sits at the bottom of the panel; its top is the panel height minus its own height.
textBox._set_top(_colheight-textBox._get_height());
return "";
}
public float  _measuretextwidth(String text,LabelWrapper lbl) throws Exception{
return canvas.MeasureStringWidth(text,lbl.getTypeface(),lbl.getTextSize());
}
public String  _support_after_send_message() throws Exception{
// Only while isBusy2 is set does sending swap the text box for the FAQ button and hide the
// keyboard.
if (isBusy2) { 
faqButton.setVisible(true);
textBox.getBasePanel().setVisible(false);
g._hidekeyboard(ba);
 };
return "";
}
public String  _svhistory_scrollchanged(int position) throws Exception{
// Scroll events raised while history is loading are ignored so they do not start the scroll-stop
// timer.
if (historyLoading) { 
return "";}
if (!refreshTimer.IsInitialized()) { 
// Initialized lazily on the first scroll; each tick raises ScrollStopEvent 100 ms after the last
// restart.
refreshTimer.Initialize(ba,"ScrollStopEvent",100L);}
// restart the timer so that it only ticks once scrolling has stopped
refreshTimer.setEnabled(false);
refreshTimer.setEnabled(true);
return "";
}
public String  _textbox_extended_changed(boolean state) throws Exception{
barNotifVisible = state;
// Restretches at the default height, so a keyboard height passed earlier is replaced.
_stretch_verticaly(defaultHeight);
historyScrollView.setVisible(barNotifVisible);
headerPanel.setVisible(barNotifVisible);
if (barNotif.IsInitialized()) { 
barNotif.getBasePanel().setVisible(barNotifVisible);}
bubbleImage.setVisible(false);
bubbleLabel.setVisible(false);
if (barNotifVisible) { 
// Scrolls to the newest messages after 100 ms, once the expanded layout has been applied.
_runscrollend(100);}
return "";
}
public String  _textbox_keyboardvisiblechanged(boolean state,int panelheight) throws Exception{
// With the keyboard shown the panel is anchored at panelheight, otherwise back at defaultHeight.
_stretch_verticaly((int) BA.ObjectToNumber(state ? Integer.valueOf(panelheight) : Integer.valueOf(defaultHeight)));
return "";
}
public String  _textbox_lockchat_pressed(boolean lockstate) throws Exception{
client._send_lockchat(currentPlayer.moveCount,lockstate);
return "";
}
public void  _textbox_sendaudio(long msgduration) throws Exception{
new ResumableSub_Textbox_SendAudio(this,msgduration).resume(ba, null);
}
public void  _textbox_sendimage(String fileDir,String fileName) throws Exception{
new ResumableSub_Textbox_SendImage(this,fileDir,fileName).resume(ba, null);
}
public String  _textbox_sendtext(String msgtext) throws Exception{
client._send_publicchat(currentPlayer.moveCount,msgtext);
_support_after_send_message();
return "";
}
/**
 * Returns a wrapper that completes with the server file name, or an empty string when the upload
 * failed.
 */
public Common.ResumableSubWrapper  _upload_file(String dir,String filename,int filetype) throws Exception{
ResumableSub_Upload_File rsub = new ResumableSub_Upload_File(this,dir,filename,filetype);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
@Override
public Object callSub(String sub,Object sender,Object[] args) throws Exception{
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public void  _complete(String result) throws Exception{
}
public void  _jobdone(httpjob job) throws Exception{
}
public void  _msgbox_result(int result) throws Exception{
}
public String  _pnlfaq0_click() throws Exception{
return "";
}
public String  _pnlheader_click() throws Exception{
return "";
}
public static class ResumableSub_Upload_File extends BA.ResumableSub {
public ResumableSub_Upload_File(mps_chat parent,String dir,String filename,int filetype) {
this.parent = parent;
this._dir = dir;
this._file_name = filename;
this._filetype = filetype;
}
mps_chat parent;
String _dir;
String _file_name;
int _filetype;
String _filename = "";
httpjob._multipartfiledata _fd = null;
httpjob _job1 = null;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Starts empty so a failed upload completes with "" and callers can test for it.
_filename = "";
_fd = new httpjob._multipartfiledata();
_fd.Initialize();
_fd.KeyName = "file";
_fd.Dir = _dir;
_fd.FileName = _file_name;
// The content type is always image/jpg, also for the audio upload.
_fd.ContentType = "image/jpg";
_job1 = new httpjob();
_job1._initialize(ba,"job1",parent);
// Posts the file with its FileType code and the sender's user id; the reply is handled when
// jobdone fires.
_job1._postmultipart(g._appvars._serverurl+"/Upload.aspx",Common.createMap(new Object[]{"FileType",_filetype,"SenderUserID",parent.currentUserId}),Common.ArrayToList(new Object[]{_fd}));
Common.WaitFor("jobdone", ba, this, _job1);
this.state = 7;
return;
case 7:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_filename = _j._getfilename();
Common.LogImpl("59961487","File was sent successfully: "+_filename,0);
break;

case 5:
this.state = 6;
Common.LogImpl("59961490","File send failed"+Common.CRLF+_j._errormessage,Colors.Red);
Common.ToastMessageShow(BA.ObjectToCharSequence("File sending failed"),true);
break;

case 6:
this.state = -1;
// The job is released on both success and failure before the result is returned.
_j._release();
Common.ReturnFromResumableSub(this,_filename);
return;

            }
        }
    }
}
public static class ResumableSub_Textbox_SendImage extends BA.ResumableSub {
public ResumableSub_Textbox_SendImage(mps_chat parent,String fileDir,String fileName) {
this.parent = parent;
this._dir = fileDir;
this._filename = fileName;
}
mps_chat parent;
String _dir;
String _filename;
CanvasWrapper.BitmapWrapper _bmp = null;
String _tempfilename = "";
String _cachedir = "";
mps_chat_element _tempelmt = null;
String _imagefilename = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
// Any exception while loading the bitmap jumps to state 5, which shows a message and ends without
// sending.
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
_bmp = new CanvasWrapper.BitmapWrapper();
// Loads the picked image scaled to fit 450 x 700 while keeping its aspect ratio.
_bmp = Common.LoadBitmapResize(_dir,_filename,450,700,true);
break;

case 5:
this.state = 6;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence(parent._get_text(30)),BA.ObjectToCharSequence(""),ba);
Common.LogImpl("59895942",BA.ObjectToString(Common.LastException(ba)),0);
return;

case 6:
this.state = 7;
this.catchState = 0;
// The current time keeps temp names distinct between successive sends, e.g. "temp" + ticks +
// ".jpg".
_tempfilename = "temp"+BA.NumberToString(DateTime.getNow())+".jpg";
_cachedir = File.getDirInternalCache()+"/Images";
g._savebitmap(ba,_bmp,_cachedir,_tempfilename,"JPEG");
// placeholder message shown while the image is uploading
_tempelmt = parent._add_element(new Object[]{0,-1,0,parent.currentPlayer.moveCount,parent.currentUserId,DateTime.getNow(),1,_tempfilename+":"+BA.NumberToString(_bmp.getWidth())+":"+BA.NumberToString(_bmp.getHeight()),0});
_tempelmt._show_waiting();
// Upload type 2 is used for images; the result is the server file name or "".
Common.WaitFor("complete", ba, this, parent._upload_file(_cachedir,_tempfilename,2));
this.state = 13;
return;
case 13:
this.state = 7;
_imagefilename = (String) result[0];
break;

case 7:
this.state = 12;
// An empty name means the upload failed, so the temp file is deleted instead of renamed and sent.
if (!_imagefilename.equals("")) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
// The cached file is renamed to the server name so the sent image matches the local copy.
g._renamefile(ba,_cachedir,_tempfilename,_imagefilename);
parent._update_element(_tempelmt,false);
parent.client._send_publicimage(parent.currentPlayer.moveCount,_imagefilename,_bmp.getWidth(),_bmp.getHeight());
break;

case 11:
this.state = 12;
File.Delete(_cachedir,_tempfilename);
break;

case 12:
this.state = -1;
parent._support_after_send_message();
break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public static class ResumableSub_Textbox_SendAudio extends BA.ResumableSub {
public ResumableSub_Textbox_SendAudio(mps_chat parent,long msgduration) {
this.parent = parent;
this._duration = msgduration;
}
mps_chat parent;
long _duration;
String _tempfilename = "";
String _cachedir = "";
String _audiofilename = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Audio always uses the fixed name temp.wav in the Audios cache directory, uploaded as type 4.
_tempfilename = "temp.wav";
_cachedir = File.getDirInternalCache()+"/Audios";
Common.WaitFor("complete", ba, this, parent._upload_file(_cachedir,_tempfilename,4));
this.state = 5;
return;
case 5:
this.state = 1;
_audiofilename = (String) result[0];
break;

case 1:
this.state = 4;
// Without a server name nothing is renamed or sent; the temp file is left in place.
if (!_audiofilename.equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
g._renamefile(ba,_cachedir,_tempfilename,_audiofilename);
parent.client._send_publicaudio(parent.currentPlayer.moveCount,_audiofilename,_duration);
break;

case 4:
this.state = -1;
parent._support_after_send_message();
break;

            }
        }
    }
}
public static class ResumableSub_ScrollEnd extends BA.ResumableSub {
public ResumableSub_ScrollEnd(mps_chat parent,int delay) {
this.parent = parent;
this._delay = delay;
}
mps_chat parent;
int _delay;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The delay lets the layout settle before heights are compared.
Common.Sleep(ba,this,_delay);
this.state = 7;
return;
case 7:
this.state = 1;
break;

case 1:
this.state = 6;
// Scrolls to contentHeight only when the content is taller than the view; otherwise the
// scroll-stop handling runs directly since no scroll event will fire.
if (parent.historyScrollView.getHeight()<parent.historyScrollView.getPanel().getHeight()) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
parent.historyScrollView.setScrollPosition(parent.contentHeight);
break;

case 5:
this.state = 6;
parent._scrollstopevent_tick();
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
}
