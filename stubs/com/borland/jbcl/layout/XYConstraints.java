/*
 * Stand-in for Borland JBCL's XYConstraints (not served by any package registry):
 * the place and size of one child in an XYLayout.
 */
package com.borland.jbcl.layout;

public class XYConstraints {
	int x, y, width, height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
