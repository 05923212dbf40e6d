package com.calvadex.erb.db.manager;

import com.calvadex.erb.db.dao.SysuserDao;
import com.calvadex.erb.db.pojo.Sysuser;
import com.calvadex.erb.util.Util;

/**
 * 用户管理
 * 
 */
public class SysuserManager {
	private SysuserDao sysuserDao;

	public void setSysuserDao(SysuserDao sysuserDao) {
		this.sysuserDao = sysuserDao;
	}

	/**
	 * 登录
	 * 
	 * @param uname
	 *            用户名
	 * @param pwd
	 *            密码（明文）
	 * @return 用户，null表示用户名或密码错误
	 */
	public Sysuser login(String uname, String pwd) {
		return sysuserDao.find(uname, Util.sha1(pwd));
	}

	/**
	 * 修改密码
	 * 
	 * @param newPwd
	 *            新密码（明文）
	 * @param oldPwd
	 *            旧密码（明文）
	 * @param uid
	 *            用户编号
	 * @return 1表示成功，-1表示参数为空，-2表示旧密码错误
	 */
	public Integer resetPwd(String newPwd, String oldPwd, Integer uid) {
		return sysuserDao.resetPwd(Util.sha1(oldPwd), Util.sha1(newPwd), uid);
	}

}
