/* Stand-in for the B4A runtime's class-module base: a class instance owns a BA of its own. */
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        /** The BA of the activity that hosts this class, or the class's own when none does. */
        public BA getActivityBA() {
            BA p = ba.processBA == null ? ba : ba.processBA;
            if (p.sharedProcessBA.activityBA != null && p.sharedProcessBA.activityBA.get() != null)
                return p.sharedProcessBA.activityBA.get();
            return ba;
        }
    }
}
