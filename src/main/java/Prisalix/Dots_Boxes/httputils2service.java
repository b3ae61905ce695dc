package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpUtils2Service: the module that runs the HttpJobs. SubmitJob gives the job a task id and runs
 * its request on a thread of its own over HttpURLConnection; a reply with a 2xx status is saved to
 * the temp folder (the app's internal cache) under the task id. Then, back on the main thread,
 * CompleteJob sets the job's Success and ErrorMessage and raises JobDone(job) on the job's target.
 * Every sub is static: it is a module of process globals, like g.
 */
public class httputils2service {
public Common __c = null;
/** The folder of the saved replies, set on the first submitted job. */
public static String _tempfolder = "";
/**
 * It grows by one for each submitted job, so each job in the process gets its own reply file name.
 */
public static int _taskcounter = 0;
/** Timeout of the connection and of each read, in milliseconds. */
public static int _timeoutms = 0;
public static String  _process_globals() throws Exception{
_tempfolder = "";
_taskcounter = (int) (0);
// 30000 ms is 30 seconds.
_timeoutms = (int) (30000);
return "";
}
/**
 * Starts the job's request and returns at once. JobDone is always raised later, from the main
 * thread's queue, also when the request cannot start (a bad link), so a "Wait For (job) JobDone"
 * placed right after the call always sees it.
 */
public static String  _submitjob(final httpjob _job) throws Exception{
if ((_tempfolder).equals("")) { 
// The folder is chosen once; later jobs reuse it.
_tempfolder = File.getDirInternalCache();};
_taskcounter = (int) (_taskcounter+1);
_job._taskid = _taskcounter;
// These are read now, so changing the folder or the timeout later does not affect a request that
// has already started.
final String _folder = _tempfolder;
final int _timeout = _timeoutms;
Thread _t = new Thread(new Runnable() {
public void run() {
String _error = null;
try {
_error = _runrequest(_job,_folder,_timeout);
 } 
       catch (Throwable e) {
_error = e.toString();
 };
final boolean _success = _error == null;
final String _errormessage = (_error == null ? "" : _error);
// Posted to the main thread's handler, so Success, ErrorMessage and JobDone are never touched from
// the request thread.
BA.handler.post(new Runnable() {
public void run() {
try {
_completejob(_job,_success,_errormessage);
 } 
       catch (Exception e) {
// Rethrown unchecked because Runnable.run cannot throw a checked exception.
throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
 };
}
});
}
}, "HttpJob-" + BA.NumberToString(_job._taskid) + "-" + _job._jobname);
// A daemon thread, so a request still running does not hold the JVM open.
_t.setDaemon(true);
_t.start();
return "";
}
/**
 * Main thread: records the outcome and raises JobDone(job) with the job as sender. A sub that
 * waits for it (Wait For (job) JobDone) takes it first; otherwise the target's JobDone sub runs
 * (a module's static sub, or a class instance's sub through its sub table).
 */
public static String  _completejob(httpjob _job,boolean _success,String _errormessage) throws Exception{
BA _raiser = null;
BA _processba = null;
Object _previous = null;
_job._success = _success;
_job._errormessage = _errormessage;
// Falls back to the job's own BA when it has no process BA.
_processba = (_job.ba.processBA == null ? _job.ba : _job.ba.processBA);
if (_job._target instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) _job._target).getBA() != null) { 
_raiser = ((B4AClass.ImplB4AClass) _job._target).getBA();}
else {
_raiser = _processba;};
// When a waiting sub takes the event, the JobDone sub is not called; the event goes to one or the
// other, never both.
if (BA.Waiter.resume(_raiser,"jobdone",(Object)(_job),new Object[]{(Object)(_job)})) { 
return "";};
// The sender is saved and restored in finally, so an event handled around this call keeps its
// sender even if JobDone throws.
_previous = BA.senderHolder.get();
BA.senderHolder.set((Object)(_job));
try {
Common.CallSubNew2(_processba,_job._target,"JobDone",(Object)(_job));
 } 
       finally {
BA.senderHolder.set(_previous);
 };
return "";
}
/**
 * Background thread: runs the request and saves a 2xx reply as folder/taskId, returning null.
 * For any other status it returns the error text: the reply's body, or the status line when the
 * body is empty.
 */
private static String  _runrequest(httpjob _job,String _folder,int _timeout) throws Exception{
HttpURLConnection _conn = null;
byte[] _body = null;
String _contenttype = "";
int _code = 0;
if ((_job._method).equals("POST")) { 
if (_job._postdata != null) { 
_body = _job._postdata;
_contenttype = _job._contenttype;}
else {
// This is a fixed boundary, so it must not occur inside any field value or file content.
final String _boundary = "---------------------------1461124740692";
_body = _multipartbody(_job._multipartnamevalues,_job._multipartfiles,_boundary);
_contenttype = "multipart/form-data; boundary="+_boundary;};
 };
// The link is encoded and parsed here, on the request thread, so a malformed link surfaces as the
// job's error.
_conn = (HttpURLConnection) new URL(_encodelink(_job._link)).openConnection();
try {
_conn.setConnectTimeout(_timeout);
_conn.setReadTimeout(_timeout);
_conn.setInstanceFollowRedirects(true);
_conn.setUseCaches(false);
_conn.setRequestMethod(_job._method);
if (_body != null) { 
_conn.setDoOutput(true);
_conn.setRequestProperty("Content-Type",_contenttype);
// The body length is known, so it is sent with a Content-Length header instead of being buffered
// by the connection.
_conn.setFixedLengthStreamingMode(_body.length);
OutputStream _out = _conn.getOutputStream();
try {
_out.write(_body);
_out.flush();
 } 
       finally {
_out.close();
 };
 };
_code = _conn.getResponseCode();
if (_code>=200 && _code<300) { 
// false: an existing file of that name is overwritten, not appended to.
File.OutputStreamWrapper _file = File.OpenOutput(_folder,BA.NumberToString(_job._taskid),false);
try {
File.Copy2(_conn.getInputStream(),_file.getObject());
 } 
       finally {
_file.Close();
 };
return null;
 };
String _reason = "";
// This is null when the server sent no body.
InputStream _err = _conn.getErrorStream();
if (_err != null) { 
ByteArrayOutputStream _b = new ByteArrayOutputStream();
File.Copy2(_err,_b);
_reason = new String(_b.toByteArray(),"UTF8");
 };
// For example, a 404 with no body and no status message gives "HTTP 404".
if ((_reason.trim()).equals("")) { 
_reason = (_conn.getResponseMessage() == null ? "" : _conn.getResponseMessage());};
if ((_reason.trim()).equals("")) { 
_reason = "HTTP "+BA.NumberToString(_code);};
return _reason;
 } 
       finally {
// Runs after a success, an error status or an exception alike.
_conn.disconnect();
 }
}
/**
 * The body of a multipart post: each name/value as a form field, then each file part (its
 * file read from Dir/FileName, which may be the assets folder), then the closing boundary.
 */
private static byte[]  _multipartbody(Map _namevalues,List _files,String _boundary) throws Exception{
ByteArrayOutputStream _b = new ByteArrayOutputStream();
String _eol = "\r\n";
int _i = 0;
if (_namevalues != null && _namevalues.IsInitialized()) { 
for (_i = 0; _i < _namevalues.getSize(); _i++) {
// Each field is a boundary line, a Content-Disposition header, a blank line, the value, then CRLF.
_b.write(("--"+_boundary+_eol+"Content-Disposition: form-data; name=\""+BA.ObjectToString(_namevalues.GetKeyAt(_i))+"\""+_eol+_eol+BA.ObjectToString(_namevalues.GetValueAt(_i))+_eol).getBytes("UTF8"));
}
 };
if (_files != null && _files.IsInitialized()) { 
for (_i = 0; _i < _files.getSize(); _i++) {
httpjob._multipartfiledata _fd = (httpjob._multipartfiledata) _files.Get(_i);
_b.write(("--"+_boundary+_eol+"Content-Disposition: form-data; name=\""+_fd.KeyName+"\"; filename=\""+_fd.FileName+"\""+_eol+"Content-Type: "+_fd.ContentType+_eol+_eol).getBytes("UTF8"));
// The whole file is read into memory along with the rest of the body.
File.Copy2(File.OpenInput(_fd.Dir,_fd.FileName).getObject(),_b);
_b.write(_eol.getBytes("UTF8"));
}
 };
// The closing boundary ends with "--" and no part follows it.
_b.write(("--"+_boundary+"--"+_eol).getBytes("UTF8"));
return _b.toByteArray();
}
/**
 * The link with the characters a URL may not hold as they are (spaces, quotes, < > ` { } | \ ^,
 * control and non-ASCII characters) percent-encoded as UTF-8, as the B4A HTTP library does. The
 * callers put raw values in their query strings. A % that starts an escape is kept.
 */
private static String  _encodelink(String _link) throws IOException{
StringBuilder _sb = new StringBuilder();
byte[] _bytes = _link.getBytes("UTF8");
int _i = 0;
for (_i = 0; _i < _bytes.length; _i++) {
// Masked to 0–255 because Java bytes are signed; "é" is bytes C3 A9 and becomes "%C3%A9".
int _c = _bytes[_i] & 0xFF;
boolean _keep = _c > 0x20 && _c < 0x7F && "\"<>`{}|\\^".indexOf(_c) == -1;
if (_c == '%') { 
// "%41" is kept as it is; the % of "50%" has no two hex digits after it, so it becomes "%25".
_keep = _i+2 < _bytes.length && _ishex(_bytes[_i+1]) && _ishex(_bytes[_i+2]);};
if (_keep) { 
_sb.append((char) _c);}
else {
// A space (0x20) becomes "%20".
_sb.append('%').append(Character.toUpperCase(Character.forDigit(_c >> 4,16))).append(Character.toUpperCase(Character.forDigit(_c & 0xF,16)));};
}
return _sb.toString();
}
private static boolean  _ishex(byte _c) {
return (_c >= '0' && _c <= '9') || (_c >= 'a' && _c <= 'f') || (_c >= 'A' && _c <= 'F');
}
}
