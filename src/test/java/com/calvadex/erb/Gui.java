/*
 * Test helpers that find components in showing windows by type and predicate, polling until one
 * appears. Lookups and changes run on the Swing event thread through onEdt, while the test thread
 * sleeps between attempts.
 */
package com.calvadex.erb;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * 界面测试用：在显示中的窗口里等待并查找组件，在Swing线程上执行。
 */
public class Gui {

	/** 等待（最多10秒）显示中的窗口里出现满足条件的组件 */
	public static <T extends Component> T waitFor(Class<T> type, Predicate<T> test) throws Exception {
		// 100 tries with a 100 ms sleep give about 10 seconds before failing.
		for (int i = 0; i < 100; i++) {
			// A one-slot array carries the match out of the lambda, which can only read
			// effectively final locals. The null check keeps the first window's match.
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

	/** 在窗口的表格中点击第一列为id的行，再点击“删 除”按钮（不等待其结束） */
	public static void deleteRow(Window w, Object id) throws Exception {
		JTable t = waitFor(JTable.class, x -> SwingUtilities.getWindowAncestor(x) == w);
		JButton del = waitFor(JButton.class, b -> "删 除".equals(b.getText()) && SwingUtilities.getWindowAncestor(b) == w);
		onEdt(() -> {
			for (int row = 0; row < t.getRowCount(); row++) {
				if (id.equals(t.getValueAt(row, 0))) {
					t.setRowSelectionInterval(row, row);
					Rectangle cell = t.getCellRect(row, 1, true);
					// The click lands one pixel inside the row's second-column cell, so mouse
					// listeners on the table see it as a user click.
					t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
							cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
				}
			}
		});
		// invokeLater lets the test thread go on while the button's handler runs, for instance if
		// it opens a modal dialog.
		SwingUtilities.invokeLater(del::doClick);
	}

	public static void onEdt(Runnable r) throws Exception {
		// invokeAndWait throws when called from the event thread itself, so this is for the test
		// thread only.
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Depth-first: the component itself is tested before its children, and the first match in
	 * child order wins.
	 */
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
