package com.calvadex.erb;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * 界面测试用：在显示中的窗口里等待并查找组件，在Swing线程上执行。
 */
public class Gui {

	/** 等待（最多10秒）显示中的窗口里出现满足条件的组件 */
	public static <T extends Component> T waitFor(Class<T> type, Predicate<T> test) throws Exception {
		for (int i = 0; i < 100; i++) {
			Object[] found = new Object[1];
			onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (found[0] == null && w.isShowing()) {
						found[0] = find(w, type, test);
					}
				}
			});
			if (found[0] != null) {
				return type.cast(found[0]);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("not shown: " + type.getSimpleName());
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T f = find(child, type, test);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
