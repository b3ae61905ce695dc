package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One chain of board lines found by the AI (ai_old), which fills and reads every field: the lines
 * in order, the summed score (_totalscore), whether the last line added closes two boxes (isLoaded)
 * and whether the chain started from a scoring line (_scoring). An instance made with new and never
 * initialized stands for "no chain chosen yet" (IsInitialized is false).
 */
public class chain extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This map is loaded from the first instance's class and then shared by every later chain.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Prisalix.Dots_Boxes.chain");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", Prisalix.Dots_Boxes.chain.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public List _chain_plines = null;
public int _totalscore = 0;
public boolean isLoaded = false;
public boolean _scoring = false;
public String  _class_globals() throws Exception{
_chain_plines = new List();
_totalscore = 0;
isLoaded = false;
_scoring = false;
return "";
}
/**
 * innerInitialize has to come first. It runs _class_globals, which puts a new List in
 * _chain_plines, so a list initialized before that call would be replaced.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_chain_plines.Initialize();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
