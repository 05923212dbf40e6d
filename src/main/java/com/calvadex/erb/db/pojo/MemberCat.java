/*
 * Serializable data holder for one member group: an id, a status code, a name and a note, each
 * with a plain getter and setter. toString returns only the name, so a Swing list or combo box
 * holding these objects shows the group name.
 */
package com.calvadex.erb.db.pojo;

import java.io.Serializable;

/**
 * 会员组实体类
 * 
 */
public class MemberCat implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;		// 编号
	private Integer status;	// 状态，9启用，4不启用
	private String name;	// 名称
	private String note;	// 备注

	public MemberCat() {
	}

	/**
	 * Sets only id and name, so status and note stay null.
	 */
	public MemberCat(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
