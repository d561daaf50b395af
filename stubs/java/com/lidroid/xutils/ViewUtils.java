// Replaces part of the xUtils 2 library (written from the app's calls): @ViewInject fields and @OnClick methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object target, View root) {
		inject(target, root, target.getClass());
	}

	// 先处理父类，子类的绑定随后覆盖同一个 id
	private static void inject(final Object target, View root, Class<?> c) {
		// Only @ViewInject fields and @OnClick methods are handled; xUtils 2 also handles
		// @ContentView and resource injection.
		if (c == null || c.getName().startsWith("android.") || c.getName().startsWith("java.")) return;
		inject(target, root, c.getSuperclass());
		try {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				View v = vi == null ? null : root.findViewById(vi.value());
				if (v != null) {
					f.setAccessible(true);
					f.set(target, v);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		for (final Method m : c.getDeclaredMethods()) {
			OnClick oc = m.getAnnotation(OnClick.class);
			View v = oc == null ? null : root.findViewById(oc.value());
			if (v == null) continue;
			m.setAccessible(true);
			// Method.invoke 按对象的实际类型分派，子类的覆盖方法会被调用
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						m.invoke(target, view);
					} catch (InvocationTargetException e) {
						Throwable t = e.getCause();
						if (t instanceof RuntimeException) throw (RuntimeException) t;
						if (t instanceof Error) throw (Error) t;
						throw new RuntimeException(t);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			});
		}
	}
}
