/*
 * Stand-in for the B4A library type Reflection (by agraham), written from the project's callers.
 * Methods run on Target. Parameter types are named as Java class names, with "java.lang.int",
 * "java.lang.float" and "java.lang.boolean" for primitives and descriptors such as "[J" for
 * arrays.
 */
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Reflection {
    public Object Target;

    /** The context of the BA's module (the application when it has none). */
    public Object GetContext(BA ba) {
        return ba.context != null ? ba.context : BA.applicationContext;
    }

    /** A new instance of the class, made with its no-argument constructor. */
    public Object CreateObject(String className) throws Exception {
        Constructor<?> c = Class.forName(className).getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    /** A field of Target, public or not, declared in its class or a superclass. */
    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object GetStaticField(String className, String name) throws Exception {
        Field f = Class.forName(className).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    public Object RunMethod(String method) throws Exception {
        return run(Target.getClass(), Target, method, new Object[0], new Class<?>[0]);
    }

    /** Runs a one-argument method; the argument is given as a string and converted to type. */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> t = classOf(type);
        return run(Target.getClass(), Target, method, new Object[] {convert(arg, t)}, new Class<?>[] {t});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return run(Target.getClass(), Target, method, unwrap(args), classesOf(types));
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return run(Class.forName(className), null, method, unwrap(args), classesOf(types));
    }

    private static Object run(Class<?> cls, Object target, String name, Object[] args, Class<?>[] types) throws Exception {
        Method m = findMethod(cls, name, types);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception)
                throw (Exception) t;
            throw e;
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        Method m;
        try {
            m = cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            m = null;
            for (Class<?> c = cls; c != null && m == null; c = c.getSuperclass()) {
                try {
                    m = c.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException e2) {
                    // look in the superclass
                }
            }
            if (m == null)
                throw e;
        }
        try {
            m.setAccessible(true);
        } catch (RuntimeException e) {
            // a public method of a public class still runs
        }
        return m;
    }

    private static Object[] unwrap(Object[] args) {
        if (args == null)
            return new Object[0];
        Object[] r = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            r[i] = args[i] instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) args[i]).getObjectOrNull() : args[i];
        return r;
    }

    private static Class<?>[] classesOf(String[] types) throws ClassNotFoundException {
        if (types == null)
            return new Class<?>[0];
        Class<?>[] r = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++)
            r[i] = classOf(types[i]);
        return r;
    }

    private static Class<?> classOf(String type) throws ClassNotFoundException {
        // Only int, float and boolean become primitive classes in this stub. Another primitive
        // name such as "java.lang.long" or "java.lang.double" goes to Class.forName and fails,
        // while the Reflection library maps those primitives too.
        String t = type.startsWith("java.lang.") ? type.substring(10) : type;
        if (t.equals("int")) return int.class;
        if (t.equals("float")) return float.class;
        if (t.equals("boolean")) return boolean.class;
        return Class.forName(type);
    }

    private static Object convert(String s, Class<?> t) {
        if (t == int.class) return (int) Double.parseDouble(s);
        if (t == float.class) return Float.parseFloat(s);
        if (t == boolean.class) return Boolean.parseBoolean(s);
        return s;
    }
}
