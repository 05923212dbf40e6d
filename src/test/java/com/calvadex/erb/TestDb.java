/*
 * Sets up one shared Derby database per JVM in a new temporary directory, then loads the schema
 * and the Spring managers.
 */
package com.calvadex.erb;

import com.calvadex.erb.db.util.DbManager;
import com.calvadex.erb.db.util.InitDb;

import java.io.IOException;
import java.nio.file.Files;

/**
 * 测试用数据库：在临时目录中创建数据库并加载Spring配置。
 */
public class TestDb {
	private static boolean ready = false;

	public static synchronized void init() throws IOException {
		if (!ready) {
			// Must run before initSql so Derby places its databases in the temp directory.
			System.setProperty("derby.system.home", Files.createTempDirectory("erb").toString());
			InitDb.initSql();
			DbManager.init();
			ready = true;
		}
	}
}
