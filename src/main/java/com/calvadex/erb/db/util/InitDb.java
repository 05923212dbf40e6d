/*
 * Creates or opens an embedded Derby database under a local folder and makes sure every
 * application table exists. init first connects without create=true; if that fails it reconnects
 * with create=true, and in both branches it runs the same fourteen table builders in the same
 * order. Each builder goes through execute, which shares the con and psmt fields, so con must be
 * set before any builder runs. Table-exists and other SQL errors are printed and skipped, and the
 * integer result tells the caller which branch ran. initSql is the entry point and uses a fresh
 * instance each time.
 */
package com.calvadex.erb.db.util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class InitDb {
    /**
     * Relative path, so the database lands under the process working directory.
     */
    private String folder       = "data";
		private String driver       = "org.apache.derby.jdbc.EmbeddedDriver";
    /**
     * Field initializers run in order, so folder is already set here; changing folder later would
     * not change either URL.
     */
    private String urlCreate    = new StringBuilder("jdbc:derby:")
    										.append(folder)
    										.append("/erb;create=true").toString();
    /**
     * Without create=true, Derby refuses to connect to a missing database, and init uses that
     * failure to choose the create branch.
     */
    private String url			= new StringBuilder("jdbc:derby:")
    										.append(folder)
    										.append("/erb;").toString();
    /**
     * Shared by all builders; execute replaces psmt, and the finally block in init closes whatever
     * is left.
     */
    Connection con = null;
    PreparedStatement psmt = null;
    
    // Returns 2 for an existing database, 1 for a newly created one, negative values on failure.
    private Integer init() {
    	Integer res = 0;
      // The folder is made before connecting; mkdir makes a single level, and the message prints
      // only when it returns true.
      File data = new File(folder);
      if(!data.exists()) {
      	if(data.mkdir()) {
      		System.out.println("创建目录");
      	}
      }    	
                                     
      try {
              // A missing Derby jar surfaces here as ClassNotFoundException, giving -2.
              Class.forName(driver);

              // This is the only statement in the try that can reach the outer SQLException catch,
              // because every builder call below has its own catch.
              con = DriverManager.getConnection(url);
              System.out.println("连接数据库成功。即使连接成功，为了避免有些数据表没有被初始化，所以继续初始化所有表");
              
              try {
            	  // Separate try blocks let one failure, such as a table that already exists,
            	  // leave the remaining tables still attempted. Because the INSERT in
            	  // createSysUser runs only after its CREATE succeeds, the seed user is added only
            	  // when the table is new.
            	  createSysUser();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createFood();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createFoodCat();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createRoom();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createRoomCat();
              } catch(SQLException se) {
            	  printSQLException(se);
              }

              try {
            	  createTest();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createMemberCat();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createMember();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createBook();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createBookFood();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createBookRoom();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createBookRoomBak();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              
              try {
            	  createBookData();
              } catch(SQLException se) {
            	  printSQLException(se);
              }

              try {
            	  createConf();
              } catch(SQLException se) {
            	  printSQLException(se);
              }
              // Set even if every builder failed, so 2 only means the connection succeeded.
              res = 2;              
      } catch (SQLException se) {
      	try {
      		// Any connect failure is treated as a missing database, not only that case.
      		System.out.println("数据库不存在，创建新数据库");
      		// create=true makes Derby build the database in the folder, then the same builders run
      		// in the same order.
      		con = DriverManager.getConnection(urlCreate);
        				
          try {
              createSysUser();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }

          try {
              createFood();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }
          
          try {
              createFoodCat();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }

          try {
              createRoom();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }
          
          try {
              createRoomCat();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }

          try {
        	  createTest();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }

          try {
        	  createMemberCat();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }

          try {
        	  createMember();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }
          
          try {
        	  createBook();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }

          try {
        	  createBookFood();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }
                    
          try {
        	  createBookRoom();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }
          
          try {
        	  createBookRoomBak();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }

          try {
        	  createBookData();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }
          
          try {
        	  createConf();
          } catch(SQLException se1) {
        	  printSQLException(se1);
          }          
                    
             res = 1;
      	} catch(SQLException se2){
      		// The create-mode connection failed too, so no table was touched.
      		res = -1;
						se2.printStackTrace();
					}
          
      } catch(ClassNotFoundException e) {
			 res = -2;
             System.out.println(new StringBuilder("JDBC Driver ")
             						.append(driver)
             						.append(" not found in CLASSPATH").toString());
         } catch (Exception ex) {
					 // Any other exception ends in -3 with nothing printed.
					 res = -3;
         } finally {
             // psmt holds only the last statement, because execute closes each earlier one before
             // preparing the next.
             if (psmt != null) {
                 try {
                     psmt.close();
                 } catch (SQLException se) {
                	 printSQLException(se);
                 }
             }

             if (con != null) {
                 try {
                     con.close();
                 } catch (SQLException se) {
                	 printSQLException(se);
                 } 
             }
         }
      System.out.println("init Over...");
        
     return res;
   }
    
    /**
     * Creates the user table, then inserts one seed row with state 9 and a preset pwd value; an
     * existing table makes the CREATE throw, so the insert is skipped.
     */
    private void createSysUser() throws SQLException {
    	StringBuilder sql = new StringBuilder("CREATE TABLE  sys_user (")
    		.append("uid int GENERATED ALWAYS AS IDENTITY,")
    		.append("uname varchar(30) DEFAULT NULL,")
    		.append("pwd varchar(128) DEFAULT NULL,")
    		.append("rn varchar(30) DEFAULT NULL,")
    		.append("state int DEFAULT NULL,")
    		.append("adate date DEFAULT NULL,")
    		.append("sdate date DEFAULT NULL)");
       	execute(sql.toString());
       	sql = new StringBuilder("INSERT INTO sys_user (uname,pwd,rn,state,adate,sdate) VALUES ('dep','7c4a8d09ca3762af61e59520943dc26494f8941b','管理员',9,'2010-06-08 08:37:00',NULL)");
       	execute(sql.toString());
    }
    
    /**
     * Both prices are decimal(9,2): seven integer digits and two decimals, e.g. 1234567.89.
     */
    private void createFood() throws SQLException {
    	StringBuilder sql = new StringBuilder("CREATE TABLE  food (")
		  	.append("id int GENERATED ALWAYS AS IDENTITY,")
		  	.append("bfw_id int DEFAULT NULL,")
		  	.append("cat int DEFAULT NULL,")
		  	.append("hcode varchar(24) DEFAULT NULL,")
		  	.append("title varchar(128) DEFAULT NULL,")
		  	.append("note varchar(200) DEFAULT NULL,")
		  	.append("bewrite varchar(200) DEFAULT NULL,")
		  	.append("facture varchar(200) DEFAULT NULL,")
		  	.append("worth varchar(200) DEFAULT NULL,")
		  	.append("msj decimal(9,2) DEFAULT NULL,")
		  	.append("hyj decimal(9,2) DEFAULT NULL,")
		  	.append("unit varchar(12) DEFAULT NULL,")
		  	.append("status int DEFAULT NULL")
		  	.append(")");
    	execute(sql.toString());
    }
    
    private void createFoodCat() throws SQLException {
    	// status and name are NOT NULL, unlike most columns in the other tables.
    	StringBuilder sql = new StringBuilder("CREATE TABLE  food_cat (")
				.append("id int GENERATED ALWAYS AS IDENTITY,")
				.append("  status int NOT NULL,")
				.append("name varchar(24) NOT NULL,")
				.append("note varchar(128) DEFAULT NULL")
				.append(")");
    	execute(sql.toString());
    }
    
    private void createRoom() throws SQLException {
      StringBuilder sql = new StringBuilder("CREATE TABLE  room (")
    		.append("id int GENERATED ALWAYS AS IDENTITY,")
    		.append("bfw_id int DEFAULT NULL,")
    		.append("cat int DEFAULT NULL,")
    		.append("type int DEFAULT NULL,")
    		.append("deposit decimal(9,2) DEFAULT NULL,")
    		.append("num int DEFAULT NULL,")
    		.append("status int DEFAULT NULL,")
    		.append("hcode varchar(24) DEFAULT NULL,")
    		.append("name varchar(64) DEFAULT NULL,")
    		.append("note varchar(255) DEFAULT NULL")
    		.append(")");
           
        execute(sql.toString());
    }
    
    private void createRoomCat() throws SQLException {
    	// Same status, name and note layout as the category tables, plus a type column.
    	StringBuilder sql = new StringBuilder("CREATE TABLE  room_cat (id int GENERATED ALWAYS AS IDENTITY, ")
    		.append("type int DEFAULT NULL, status int DEFAULT NULL, name varchar(24) DEFAULT NULL, note varchar(255) DEFAULT NULL)");
  		execute(sql.toString());
  		
    }
    
    private void createTest() throws SQLException {
      	// A single nullable char column.
      	String sql = "create table test(a char default null)";
    	execute(sql);
    }
    
    private void createMemberCat() throws SQLException {
    	String sql = "CREATE TABLE  member_cat ( id int GENERATED ALWAYS AS IDENTITY, status int NOT NULL, name varchar(24) NOT NULL, note varchar(128) DEFAULT NULL)";
    	execute(sql);
    }

    private void createMember() throws SQLException {
    	// total allows 11 digits with 2 decimals; mobile holds at most 11 characters.
    	String sql = "CREATE TABLE  member ( id int GENERATED ALWAYS AS IDENTITY, bfw_id int DEFAULT NULL, status int DEFAULT NULL, cat int DEFAULT NULL, level int DEFAULT NULL, times int DEFAULT NULL, total decimal(11,2) DEFAULT NULL, gender boolean DEFAULT NULL, birthday date DEFAULT NULL, last_date date DEFAULT NULL, add_date date DEFAULT NULL, card_num varchar(32)  DEFAULT NULL, name varchar(24)  DEFAULT NULL, tel varchar(20)  DEFAULT NULL, mobile varchar(11)  DEFAULT NULL, email varchar(64)  DEFAULT NULL, addr varchar(64)  DEFAULT NULL, work_addr varchar(64)  DEFAULT NULL, diet varchar(512)  DEFAULT NULL, preference varchar(512)  DEFAULT NULL, eat_habit varchar(512)  DEFAULT NULL, note varchar(512)  DEFAULT NULL)";
    	execute(sql);
    }
    
    private void createBook() throws SQLException {
    	// Booking row with begin, end and arrival timestamps; emenu takes up to 1000 characters.
    	String sql = "create table book(id int GENERATED ALWAYS AS IDENTITY,ty int DEFAULT null,mobp varchar(15) default null,phone varchar(25) default null,rid int default null,money decimal(9,2) default null,num int default null,pay_way int default null,unlike varchar(200) default null,favor varchar(200) default null,note varchar(200) default null,	isdeposit boolean default null,has_print_food boolean default null,st int default null,uid int default null,uname varchar(30) default null,	creason varchar(128) DEFAULT NULL,begin_date timestamp default null,end_date timestamp default null,arr_date timestamp default null,adate timestamp default null,emenu varchar(1000) default null,bfw_id int DEFAULT NULL)";
    	execute(sql);
    }

    private void createBookFood() throws SQLException {
    	// is_enable defaults to true, so rows inserted without it count as enabled.
    	String sql = "create table book_food(id int GENERATED ALWAYS AS IDENTITY,book_id int default null,food_id int default null,fname varchar(128) default null,msj decimal(9,2) DEFAULT NULL,hyj decimal(9,2) DEFAULT NULL,	num int default null,is_enable boolean default true,	note varchar(128) default null,	adate timestamp default null)";
    	execute(sql);
    }
    
   private void createBookRoom() throws SQLException {
    	// bid, rid and shiduan are all NOT NULL; the backup table below uses the identical schema.
    	String sql = "create table book_room(id int GENERATED ALWAYS AS IDENTITY,bid int not null,rid int not null,shiduan varchar(20) not null,adate timestamp,mdate timestamp)";
    	execute(sql);
   	}

   private void createBookRoomBak() throws SQLException {
    	String sql = "create table book_room_bak(id int GENERATED ALWAYS AS IDENTITY,bid int not null,rid int not null,shiduan varchar(20) not null,adate timestamp,mdate timestamp)";
    	execute(sql);
   	}

   
   private void createConf() throws SQLException {
    	// k is the primary key, so inserting a key twice fails rather than adding a second value.
    	String sql = "create table conf(k varchar(32) NOT NULL PRIMARY KEY,v varchar(32))";
    	execute(sql);
   }
   
   private void createBookData() throws SQLException {
	   // Columns match the BaseBookData fields; shop_id, cd and tbn must be given on insert.
	   String sql = "CREATE TABLE  book_data (id int GENERATED ALWAYS AS IDENTITY,shop_id int NOT NULL, cd date NOT NULL, adate date DEFAULT NULL, tbn int NOT NULL, pbn int DEFAULT NULL, wbn int DEFAULT NULL, obn int DEFAULT NULL, tf int DEFAULT NULL, st int DEFAULT NULL)";
	   execute(sql);
   }
   
    private void execute(String sql) throws SQLException {
    	// Closing first keeps at most one statement open on the shared connection.
    	if (psmt != null) {
    		psmt.close();
    	}
    	psmt = con.prepareStatement(sql);
        psmt.execute();
    }
    
    private void printSQLException(SQLException se) {
    	// Walks the whole getNextException chain, since Derby can link several errors to one
    	// failure.
    	for (; se != null ; se = se.getNextException()) {
				// print, not println, so state and error code appear on one line, followed by the
				// message.
				System.out.print(new StringBuilder("SQLException: State:   ").append(se.getSQLState()).toString());
      	System.out.println(new StringBuilder("Severity: ").append(se.getErrorCode()).toString());
      	System.out.println(se.getMessage());
			}
    }
    
    public static Integer initSql() {
		// A new instance per call means con and psmt never carry over from an earlier run.
		InitDb initDb 	= new InitDb();
		return initDb.init();
    } 
}
