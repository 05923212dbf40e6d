/*
 * Button with a 2-pixel margin on every side, leaving more of its width for the text.
 */
package com.calvadex.erb.selfTag;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * 按钮（窄边距，文字在窗口给定的宽度内显示完整）
 */
public class RButton extends JButton{

	private static final long serialVersionUID = 1L;

	public RButton(String text){
		super(text);
		setMargin(new Insets(2, 2, 2, 2));
	}
}
