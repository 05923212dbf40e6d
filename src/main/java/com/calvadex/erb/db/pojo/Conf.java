/*
 * Single key/value configuration entry; ConfDaoImpl writes it and ConfManager looks values up by
 * k.
 */
package com.calvadex.erb.db.pojo;

import java.io.Serializable;

/**
 * 自定义配置实体类
 * 
 */
public class Conf implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Used in the WHERE clauses of the update and delete statements.
	 */
	private String k;	// 键
	private String v;	// 值

	public String getK() {
		return k;
	}

	public void setK(String k) {
		this.k = k;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

}
