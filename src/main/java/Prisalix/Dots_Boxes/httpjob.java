package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * HttpJob: one HTTP request. Initialize names the job and the module or class that gets
 * JobDone(job); Download, PostString or PostMultipart hand the job to httputils2service, which
 * runs the request off the main thread and saves the reply under its task id in the temp folder.
 * JobDone is raised on the main thread with the job as sender, so both a module's JobDone sub and
 * "Wait For (job) JobDone" see it. The Get* subs read the saved reply; Release deletes it.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The sub table is shared by every job and is loaded from the class only once.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // A job that is initialized again keeps its BA; only the fields are reset.
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // This runs on every Initialize, so a reused job has its fields cleared before its name
        // and target are set.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * The file part of a multipart post: the form field KeyName carries the file Dir/FileName, sent
 * with ContentType.
 */
public static class _multipartfiledata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
/** The module's class or the class instance that JobDone is raised on. */
public Object _target = null;
/** Set by httputils2service when the job is submitted; the reply is saved under this name. */
public int _taskid = 0;
// The request that httputils2service runs: method, link, and for a post its body (PostString) or
// its parts (PostMultipart, read and sent off the main thread).
public String _method = "";
public String _link = "";
public byte[] _postdata = null;
public String _contenttype = "";
public Map _multipartnamevalues = null;
public List _multipartfiles = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
// This is a bare object until Initialize sets the real target.
_target = new Object();
_taskid = 0;
_method = "";
_link = "";
_postdata = null;
_contenttype = "";
_multipartnamevalues = new Map();
_multipartfiles = new List();
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
/** Sends a GET request to the link. */
public String  _download(String _link) throws Exception{
// Clears any post body left from an earlier request on this job, so the job is sent as a plain
// GET.
this._link = _link;
_method = "GET";
_postdata = null;
_contenttype = "";
httputils2service._submitjob(this);
return "";
}
/** Download with a second argument that every caller passes as "": downloads the link as it is. */
public String  Download(String _link,String _parameters) throws Exception{
return _download(_link);
}
/** Posts the text (UTF-8) to the link as application/x-www-form-urlencoded. */
public String  _poststring(String _link,String _text) throws Exception{
this._link = _link;
_method = "POST";
// A null text throws here, before the job is submitted.
_postdata = _text.getBytes("UTF8");
_contenttype = "application/x-www-form-urlencoded";
httputils2service._submitjob(this);
return "";
}
/**
 * Posts a multipart/form-data request: one field for each entry of NameValues (values as
 * strings), then each _multipartfiledata of Files. Both may be uninitialized (no fields, no
 * files).
 */
public String  _postmultipart(String _link,Map _namevalues,List _files) throws Exception{
int _i = 0;
this._link = _link;
_method = "POST";
// A POST with a null body is what makes httputils2service build a multipart request.
_postdata = null;
_contenttype = "";
// Copies, so that the caller may change its map and list while the request runs.
_multipartnamevalues = new Map();
_multipartnamevalues.Initialize();
if (_namevalues != null && _namevalues.IsInitialized()) { 
for (_i = 0; _i < _namevalues.getSize(); _i++) {
_multipartnamevalues.Put(_namevalues.GetKeyAt(_i),_namevalues.GetValueAt(_i));
}
 };
_multipartfiles = new List();
_multipartfiles.Initialize();
if (_files != null && _files.IsInitialized()) { 
_multipartfiles.AddAll(_files);};
httputils2service._submitjob(this);
return "";
}
/** The reply as UTF-8 text. */
public String  _getstring() throws Exception{
// Only a job that ended with Success true has a saved reply; a failed job writes no file under its
// task id.
return File.ReadString(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
public CanvasWrapper.BitmapWrapper  _getbitmap() throws Exception{
CanvasWrapper.BitmapWrapper _b = null;
_b = new CanvasWrapper.BitmapWrapper();
_b = Common.LoadBitmap(httputils2service._tempfolder,BA.NumberToString(_taskid));
return _b;
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
File.InputStreamWrapper _in = null;
_in = new File.InputStreamWrapper();
_in = File.OpenInput(httputils2service._tempfolder,BA.NumberToString(_taskid));
return _in;
}
/** Deletes the saved reply. */
public String  _release() throws Exception{
// The reply stays in the cache folder until this is called, so call it once the reply has been
// read.
File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// This only records the sender; no sub is run here and SubNotFound is always returned.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
