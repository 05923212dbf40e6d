/*
 * Looks for an update package and acts on it. If user.dir/update/u.zip exists, it is unzipped into
 * user.dir/update and the server is not asked. Otherwise, once ERBVAR.salt is non-empty (AutoSign
 * sets it after a successful sign), it requests /checkUpdate.html from the data.url server. When
 * the reply names a higher version than ERBConstant.ERB_VERSION, it downloads from the path the
 * reply gives. A static idle flag skips a run while another one is in progress.
 */
package com.calvadex.erb.schedule;

import com.calvadex.erb.util.AJAX;
import com.calvadex.erb.util.ERBVAR;
import com.calvadex.erb.util.ERBConstant;
import com.calvadex.erb.util.PropertiesUtil;
import com.calvadex.erb.util.Util;
import com.calvadex.erb.util.VerifyURI;
import com.calvadex.erb.util.ZIPUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CheckUpdate {
	private static boolean idle = true;

	public void run() {
		// The flag is restored both here and in checkUpdate's finally block; because checkUpdate
		// catches every Exception, control returns here normally.
		if (idle) {
			idle = false;
			checkUpdate();
			idle = true;
		}
	}

	private void checkUpdate() {
		try {
			String version_current = ERBConstant.ERB_VERSION;
			String version_web = null;
			// 检测是否存在本地版
			boolean checkWeb = true;
			String root = System.getProperty("user.dir");
			final String localPath = root + "/update/u.zip";
			File localFile = null;
			try {
				localFile = new File(localPath);
				if (!localFile.exists()) {
					localFile = null;
				}
			} catch (Exception ee) {
				localFile = null;
			}

			// A local package sets checkWeb to false, so when u.zip is present the server check is
			// skipped for this run.
			if (localFile != null) {
				ZIPUtil.unzip(localPath, root + "/update");
				checkWeb = false;
			}

			if (checkWeb) {
				// 检测最新版本
				if (!Util.empty(ERBVAR.salt)) {
					String salt = ERBVAR.salt;

					String api_url = "/checkUpdate.html";
					Map<String, String> params = new HashMap<String, String>();
					params.put("id", ERBVAR.shopId);
					params.put("rkey", ERBVAR.rkey);
					params.put("ctm", String.valueOf(System
							.currentTimeMillis()
							+ ERBVAR.dt));

					String url = new StringBuilder(PropertiesUtil.getString("data.url")).append(
							VerifyURI.createURL(salt, api_url, params))
							.toString();
					String jsonStr = AJAX.get(url);
					// The reply is split on "###": str[0] holds the version, and str[1] holds the
					// download path, which is read only when the web version is higher.
					String[] str = jsonStr.split("###");
					version_web = str[0];
					if (!version_current.equals(version_web)) {
						// Versions are compared as doubles. For example, current "1.2" and web
						// "1.3" parse to 1.2 and 1.3, so 1.3 > 1.2 triggers the download. A
						// non-numeric version throws NumberFormatException, which the outer catch
						// prints.
						double current = Double.valueOf(version_current);
						double web = Double.valueOf(version_web);
						if (web > current) {
							String downUrl = new StringBuilder(PropertiesUtil.getString("data.url"))
									.append(str[1]).toString();
							AJAX.down(downUrl);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			idle = true;
		}
	}

	public static void main(String[] args) {
		Runtime rt = Runtime.getRuntime();
		try {
			rt.exec("c:/tc.vbs");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
