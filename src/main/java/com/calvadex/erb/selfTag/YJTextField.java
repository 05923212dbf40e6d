/*
 * JTextField subclass that adds nothing beyond a no-argument constructor.
 */
package com.calvadex.erb.selfTag;

import javax.swing.JTextField;

/**
 * 文本框
 */
public class YJTextField extends JTextField{

	private static final long serialVersionUID = 1L;

	public YJTextField(){
		super();
	}
}
