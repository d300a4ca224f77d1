/*
 * Reflection helpers that read fields, look up and call methods, and create instances by class or
 * class name. Field and declared-method lookups start at the given class and walk up its
 * superclasses, making the found member accessible so private members can be used. Overloads
 * taking argument objects derive parameter types from each argument's runtime class and delegate
 * to the overloads taking explicit Class arrays, so declared types must match those classes
 * exactly. invokeStaticMethod instead uses public lookup through Class.getMethod.
 */
package com.netease.util;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射
 * 
 */
public class ReflectUtils {

	static final String TAG = "ReflectUtil";

	/**
	 * Logs at error level each public method, inherited ones included, as name(type,type,) with a
	 * trailing comma, then each public field name; any exception is printed and swallowed.
	 */
	public static void printAllInform(final Class clsShow) {
		try {
			// 取得所有public方法
			final Method[] hideMethod = clsShow.getMethods();
			int i = 0;
			final StringBuilder sb = new StringBuilder();
			for (; i < hideMethod.length; i++) {
				// The builder is shared across methods, so it is emptied before each signature.
				sb.delete(0, sb.length());
				sb.append(hideMethod[i].getName()).append("(");
				final Class[] classArr = hideMethod[i].getParameterTypes();
				for (int j = 0; j < classArr.length; j++) {
					sb.append(classArr[j].getName()).append(",");
				}
				sb.append(")");
				Log.e(TAG, "method name " + sb.toString());
			}
			// 取得所有public字段
			final Field[] allFields = clsShow.getFields();
			for (i = 0; i < allFields.length; i++) {
				Log.e(TAG, "Field name:" + allFields[i].getName());
			}
		} catch (final SecurityException e) {
			e.printStackTrace();
		} catch (final IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	public static Object getValue(final Object object, final String fieldName)
			throws IllegalAccessException, NoSuchFieldException {
		// Reads an instance field found on the object's class or a superclass; a null object
		// throws NullPointerException.
		final Field field = getField(object.getClass(), fieldName);
		return field.get(object);
	}

	public static Object getValue(final String className, final String fieldName) throws Exception {
		final Class clazz = Class.forName(className);
		return getValue(clazz, fieldName);
	}

	public static Object getValue(final Class clazz, final String fieldName)
			throws IllegalAccessException, NoSuchFieldException {
		final Field field = getField(clazz, fieldName);
		// The null target allows only static fields; for an instance field Field.get throws
		// NullPointerException.
		return field.get(null);
	}

	// 可以找到父类中的field
	public static Field getField(final Class clazz, final String fieldName)
			throws NoSuchFieldException {
		// Object itself is never searched, and a null class fails at once.
		if (clazz == null || clazz == Object.class) {
			throw new NoSuchFieldException("field not found: " + fieldName);
		}
		Field field = null;
		try {
			field = clazz.getDeclaredField(fieldName);
		} catch (final NoSuchFieldException e) {
			// A miss continues from the superclass in the private overload, which keeps clazz for
			// its message and throws once the hierarchy is exhausted, so field is non-null below.
			field = getField(clazz, clazz.getSuperclass(), fieldName);
		}
		// Lets get read private and protected fields.
		field.setAccessible(true);
		if (clazz == null) {
			throw new NoSuchFieldException("Error field !");
		}
		return field;
	}

	private static Field getField(final Class rootObj, final Class clazz, final String fieldName)
			throws NoSuchFieldException {
		// Example: a name declared nowhere below Object ends here with a message naming the
		// starting class rootObj.
		if (clazz == null || clazz == Object.class) {
			throw new NoSuchFieldException("field [" + fieldName + "] not found on "
					+ rootObj.getName());
		}
		Field field = null;
		try {
			field = clazz.getDeclaredField(fieldName);
		} catch (final NoSuchFieldException e) {
			field = getField(rootObj, clazz.getSuperclass(), fieldName);
		}
		return field;
	}

	public static Method getMethod(final Object object, final String methodName)
			throws NoSuchMethodException {
		final Class objectClass = object.getClass();
		// getDeclaredMethod treats a null parameter array as no parameters, so only a no-argument
		// method is found.
		return getMethod(objectClass, methodName, null);
	}

	public static Method getMethod(final Object object, final String methodName,
			final Class[] classArray) throws NoSuchMethodException {
		return getMethod(object.getClass(), methodName, classArray);
	}

	private static Method getMethod(final Class thisClass, final String methodName,
			final Class[] classArray) throws NoSuchMethodException {
		// Reaching null means the whole hierarchy, Object included, was searched without a match.
		if (thisClass == null) {
			throw new NoSuchMethodException(" Error method ! ");
		}
		try {
			// getDeclaredMethod sees private methods but only on this exact class, so each miss is
			// logged and the search repeats on the superclass.
			final Method method = thisClass.getDeclaredMethod(methodName, classArray);
			method.setAccessible(true);
			return method;
		} catch (final Exception e) {
			StringBuilder sb = new StringBuilder();
			sb.append("can't not find ").append(methodName).append("(");
			if (classArray != null) {
				for (final Class clazz : classArray) {
					sb.append(clazz).append(",");
				}
			}
			sb.append(") in ").append(thisClass.toString());
			Log.e(TAG, sb.toString());
			return getMethod(thisClass.getSuperclass(), methodName, classArray);
		}
	}

	public static Object invokeMethod(final Object object, final String methodName)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		return invokeMethod(object, methodName, (Object[]) null);
	}

	public static Object invokeMethod(final Object object, final String methodName, final Object arg)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// A null argument means a no-argument call, not passing null to a one-parameter method.
		Object[] args = null;
		if (arg != null) {
			args = new Object[] { arg };
		}
		return invokeMethod(object, methodName, args);
	}

	public static Object invokeMethod(final Object object, final String methodName,
			final Object[] arg) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException {
		// invokeMethod(obj, "setName", new Object[] { "a" }) looks up setName(String); a parameter
		// declared as int or Object is not matched, and a null element leaves its type slot null.
		Class[] classes = null;
		if (arg != null) {
			classes = new Class[arg.length];
			for (int i = 0; i < arg.length; i++) {
				if (arg[i] != null) {
					classes[i] = arg[i].getClass();
				}
			}
		}
		return invokeMethod(object, methodName, arg, classes);
	}

	public static Object invokeMethod(final Class thisClass, final String methodName,
			final Object arg, final Class clazz) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException, InstantiationException {

		return invokeMethod(thisClass, methodName, new Object[] { arg }, new Class[] { clazz });
	}

	public static Object invokeMethod(final Object object, final String methodName,
			final Object arg, final Class clazz) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {

		return invokeMethod(object, methodName, new Object[] { arg }, new Class[] { clazz });
	}

	public static Object invokeMethod(final Class thisClass, final String methodName,
			final Object[] argArray, final Class[] classArray) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException, InstantiationException {
		// The method runs on a new instance built by the no-argument constructor, not on any
		// existing object.
		final Object instance = getInstance(thisClass);
		return invokeMethod(instance, methodName, argArray, classArray);
	}

	public static Object invokeMethod(final Object object, final String methodName,
			final Object[] argArray, final Class[] classArray) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		final Method method = getMethod(object, methodName, classArray);
		// Arguments must fit the parameters in count and type or invoke throws
		// IllegalArgumentException; exceptions from the method arrive wrapped in
		// InvocationTargetException.
		return method.invoke(object, argArray);
	}

	public static Object getInstance(final Class clazz) throws IllegalAccessException,
			InstantiationException {
		// newInstance needs an accessible no-argument constructor.
		return clazz.newInstance();
	}

	public static Object getInstance(final String className) throws IllegalAccessException,
			InstantiationException, ClassNotFoundException {
		final Class clazz = Class.forName(className);
		return getInstance(clazz);
	}

	public static Object getInstance(final String className, final Object[] initArgs,
			final Class[] initArgsClass) throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, InstantiationException, IllegalAccessException,
			InvocationTargetException, ClassNotFoundException {
		final Class clazz = Class.forName(className);
		return getInstance(clazz, initArgs, initArgsClass);
	}

	public static Object getInstance(final Class clazz, final Object[] initArgs)
			throws SecurityException, NoSuchMethodException, IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		Class[] classes = null;
		if (initArgs != null) {
			classes = new Class[initArgs.length];
			for (int i = 0; i < initArgs.length; i++) {
				if (initArgs[i] != null) {
					classes[i] = initArgs[i].getClass();
				}
			}
		}
		return getInstance(clazz, initArgs, classes);
	}

	public static Object getInstance(final Class clazz, final Object[] initArgs,
			final Class[] initArgsClass) throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, InstantiationException, IllegalAccessException,
			InvocationTargetException {
		Object obj;
		// A null type array, as from getInstance(Class, Object[]) with null arguments, falls back
		// to the no-argument constructor; otherwise getConstructor matches public constructors
		// with exactly these types.
		if (initArgsClass == null) {
			obj = getInstance(clazz);
		} else {
			final Constructor ctor = clazz.getConstructor(initArgsClass);
			obj = ctor.newInstance(initArgs);
		}
		return obj;
	}

	public static Object invokeStaticMethod(final String className, final String methodName,
			final Object[] args) throws Exception {
		return invokeStaticMethod(Class.forName(className), methodName, args);
	}

	public static Object invokeStaticMethod(final Class clazz, final String methodName,
			final Object[] args) throws Exception {
		// args must be non-null with no null elements, since each element's class is read; boxed
		// arguments do not match primitive parameters such as int.
		final Class[] argsClass = new Class[args.length];
		for (int i = 0, j = args.length; i < j; i++) {
			argsClass[i] = args[i].getClass();
		}
		return invokeStaticMethod(clazz, methodName, args, argsClass);
	}

	public static Object invokeStaticMethod(final String className, final String methodName,
			final Object[] args, final Class[] argsClass) throws Exception {
		return invokeStaticMethod(Class.forName(className), methodName, args, argsClass);
	}

	public static Object invokeStaticMethod(final Class clazz, final String methodName,
			final Object[] args, final Class[] argsClass) throws Exception {
		// getMethod finds public methods, inherited ones included; invoke ignores the null target
		// for static methods and throws NullPointerException for an instance method.
		return clazz.getMethod(methodName, argsClass).invoke(null, args);
	}
}
