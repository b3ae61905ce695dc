/*
 * Stand-in for the B4A library type JavaObject, written from the project's callers. It wraps an
 * object, or a class for static access (InitializeStatic), and runs methods by name: a method is
 * chosen by name, argument count and argument types.
 */
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Wraps the class for static members. Nested classes may be written with dots ("a.b.Outer.Inner"). */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(findClass(className));
        return this;
    }

    /** Wraps the context of the BA's module (the application when it has none). */
    public void InitializeContext(BA ba) {
        setObject(ba.context != null ? ba.context : BA.applicationContext);
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        boolean isStatic = o instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) o : o.getClass();
        Object[] a = unwrap(args);
        Method m = findMethod(cls, name, a);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : o, a);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception)
                throw (Exception) t;
            throw e;
        }
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    /** A field of the object, or a static field of the wrapped class. */
    public Object GetField(String name) throws Exception {
        Object o = getObject();
        Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
        Field f = null;
        try {
            f = cls.getField(name);
        } catch (NoSuchFieldException e) {
            for (Class<?> c = cls; c != null && f == null; c = c.getSuperclass()) {
                try {
                    f = c.getDeclaredField(name);
                } catch (NoSuchFieldException e2) {
                    // look in the superclass
                }
            }
            if (f == null)
                throw e;
            f.setAccessible(true);
        }
        return f.get(Modifier.isStatic(f.getModifiers()) ? null : o);
    }

    /**
     * An implementation of the interface whose calls raise eventName_event(methodName, args) on
     * the main thread, posted to its message queue; each call returns returnValue at once.
     */
    public Object CreateEventFromUI(final BA ba, String interfaceName, String eventName, final Object returnValue) throws ClassNotFoundException {
        final Class<?> itf = findClass(interfaceName);
        final String event = eventName.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[] {itf}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    if (method.getName().equals("equals"))
                        return proxy == args[0];
                    if (method.getName().equals("hashCode"))
                        return System.identityHashCode(proxy);
                    return itf.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
                ba.raiseEventFromUI(proxy, event, method.getName(), args == null ? new Object[0] : args);
                return returnValue;
            }
        });
    }

    /** Loads a class by name; failing that, treats the last dots as nested-class separators. */
    private static Class<?> findClass(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    private static Object[] unwrap(Object[] args) {
        if (args == null)
            return new Object[0];
        Object[] r = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            r[i] = args[i] instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) args[i]).getObjectOrNull() : args[i];
        return r;
    }

    /** A public method (or, failing that, a declared one) with this name whose parameters accept args. */
    private static Method findMethod(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
        Method found = pick(cls.getMethods(), name, args);
        for (Class<?> c = cls; found == null && c != null; c = c.getSuperclass())
            found = pick(c.getDeclaredMethods(), name, args);
        if (found == null)
            throw new NoSuchMethodException(cls.getName() + "." + name + " with " + args.length + " argument(s)");
        try {
            found.setAccessible(true);
        } catch (RuntimeException e) {
            // a public method of a public class still runs
        }
        return found;
    }

    private static Method pick(Method[] methods, String name, Object[] args) {
        for (Method m : methods) {
            if (!m.getName().equals(name))
                continue;
            Class<?>[] p = m.getParameterTypes();
            if (p.length != args.length)
                continue;
            boolean ok = true;
            for (int i = 0; i < p.length && ok; i++)
                ok = accepts(p[i], args[i]);
            if (ok)
                return m;
        }
        return null;
    }

    /** The callers pass objects only: a null fits any object parameter. */
    private static boolean accepts(Class<?> p, Object a) {
        // In this stub, a primitive parameter never accepts an argument, because isInstance is
        // false for primitive classes. The B4A JavaObject matches boxed values such as an Integer
        // to an int parameter.
        return a == null ? !p.isPrimitive() : p.isInstance(a);
    }
}
