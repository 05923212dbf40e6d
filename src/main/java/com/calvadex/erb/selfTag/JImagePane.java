/*
 * Panel that, on every repaint, draws one image stretched to its current width and height after
 * the normal background painting.
 */
package com.calvadex.erb.selfTag;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * 图片面板：图片缩放到面板大小
 */
public class JImagePane extends JPanel{

	private static final long serialVersionUID = 1L;

	private Image image;

	/**
	 * @param image 图片
	 * @param mode 显示方式，只有 "Scaled"（缩放）
	 */
	public JImagePane(Image image, String mode){
		this.image = image;
	}

	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		// Passing this as the observer repaints the panel once an image that is still loading
		// arrives.
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
}
