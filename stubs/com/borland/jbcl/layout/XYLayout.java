/*
 * Stand-in for Borland JBCL's XYLayout (not served by any package registry):
 * places each child at the x, y, width and height of its XYConstraints.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
	private int width, height;
	private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void addLayoutComponent(Component comp, Object cons) {
		if (cons instanceof XYConstraints) {
			constraints.put(comp, (XYConstraints) cons);
		}
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		for (Component c : parent.getComponents()) {
			XYConstraints xy = constraints.get(c);
			if (xy != null) {
				Dimension d = c.getPreferredSize();
				c.setBounds(in.left + xy.x, in.top + xy.y, xy.width > 0 ? xy.width : d.width,
						xy.height > 0 ? xy.height : d.height);
			}
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int w = width, h = height;
		if (w <= 0 || h <= 0) {
			for (Component c : parent.getComponents()) {
				XYConstraints xy = constraints.get(c);
				if (xy != null) {
					Dimension d = c.getPreferredSize();
					w = Math.max(w, xy.x + (xy.width > 0 ? xy.width : d.width));
					h = Math.max(h, xy.y + (xy.height > 0 ? xy.height : d.height));
				}
			}
		}
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container parent) {
	}
}
