/*
 * Stand-in for the online booking platform (sso.booking.example / data1.booking.example), which cannot be
 * reached here. It knows one shop (id, password, salt), checks every request's signature the way the platform
 * does (sign = md5 of the sorted, unencoded "name=value" pairs joined by "&", followed by the salt), the shop id,
 * the password at sign-in and the rkey it handed out, and answers:
 *   /api/erb-sign.html    sign-in (id, pwd, ctm) -> {"d": server time - ctm, "k": new rkey}; 403 on a wrong
 *                         password or signature. With statistics (cd, tf, pbn, wbn, obn + rkey) it stores them -> {"er":1}
 *   /api/fetch-book.html  {"l": [the bookings given to it]}
 *   /checkUpdate.html     "version###path" of the version given to it (404 while none); the zip is served at that path
 *
 * Start (both platform URLs pointed at it):
 *   java -cp <program classpath> booking.StandInPlatform <port> <shopId> <pwd> <salt>
 *   java -Duser.timezone=GMT+8 -Dsso.url=http://127.0.0.1:<port> -Ddata.url=http://127.0.0.1:<port> ... com.calvadex.erb.main.TrayCreate
 * then type lines on its standard input:
 *   book|<id>|<name>|<mobile>|<phone>|<guests>|<yyyy-MM-dd HH:mm:ss>|<note>
 *   update|<version>|<zip file>
 * The shop binds its account with the conf rows shopId, pwd, salt (same values as given here).
 */
package booking;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandInPlatform implements HttpHandler
{
    private final String shopId;
    private final String pwd;
    private final String salt;
    private final HttpServer server;
    private final List<JSONObject> books = new CopyOnWriteArrayList<JSONObject>();
    private final Map<String, Map<String, String>> stats = new ConcurrentHashMap<String, Map<String, String>>();
    private volatile String rkey;
    private volatile String version;
    private volatile File zip;

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port). */
    public StandInPlatform(int port, String shopId, String pwd, String salt) throws IOException
    {
        this.shopId = shopId;
        this.pwd = pwd;
        this.salt = salt;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    /** A booking made on the platform; arrive is "yyyy-MM-dd HH:mm:ss". */
    public void addBook(int id, String name, String mobile, String phone, int num, String arrive, String note)
    {
        books.add(new JSONObject().put("id", id).put("bpn", name).put("bpm", mobile).put("bpt", phone)
                .put("num", num).put("ad", arrive).put("note", note));
    }

    /** The newest version of the program and its zip. */
    public void setUpdate(String version, File zip)
    {
        this.zip = zip;
        this.version = version;
    }

    /** The statistics pushed so far, by their day (cd). */
    public Map<String, Map<String, String>> getStats()
    {
        return stats;
    }

    public void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new TreeMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
        {
            for (String pair : query.split("&"))
            {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String body = null;
        if ("/api/erb-sign.html".equals(path) && !p.containsKey("cd"))
        {
            if (signed(p, false) && pwd.equals(p.get("pwd")) && p.get("ctm") != null)
            {
                rkey = UUID.randomUUID().toString().replace("-", "");
                body = new JSONObject().put("d", System.currentTimeMillis() - Long.parseLong(p.get("ctm")))
                        .put("k", rkey).toString();
            }
        }
        else if ("/api/erb-sign.html".equals(path))
        {
            if (signed(p, true))
            {
                stats.put(p.get("cd"), p);
                System.out.println("statistics cd=" + p.get("cd") + " tf=" + p.get("tf") + " pbn=" + p.get("pbn")
                        + " wbn=" + p.get("wbn") + " obn=" + p.get("obn"));
                body = new JSONObject().put("er", 1).toString();
            }
        }
        else if ("/api/fetch-book.html".equals(path))
        {
            if (signed(p, true))
            {
                body = new JSONObject().put("l", new JSONArray(books)).toString();
            }
        }
        else if ("/checkUpdate.html".equals(path))
        {
            if (signed(p, true))
            {
                if (version == null)
                {
                    reply(ex, 404, null);
                    return;
                }
                body = version + "###" + zipPath();
            }
        }
        else if (version != null && path.equals(zipPath()))
        {
            reply(ex, 200, Files.readAllBytes(zip.toPath()));
            return;
        }
        else
        {
            reply(ex, 404, null);
            return;
        }
        reply(ex, body == null ? 403 : 200, body == null ? null : body.getBytes("UTF-8"));
    }

    private String zipPath()
    {
        return "/update/u-" + version + ".zip";
    }

    private boolean signed(Map<String, String> p, boolean withRkey)
    {
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> en : p.entrySet())
        {
            if (!"sign".equals(en.getKey()))
            {
                plain.append(plain.length() > 0 ? "&" : "").append(en.getKey()).append("=").append(en.getValue());
            }
        }
        try
        {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.append(salt).toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5)).equals(p.get("sign")) && shopId.equals(p.get("id"))
                    && (!withRkey || (rkey != null && rkey.equals(p.get("rkey"))));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private void reply(HttpExchange ex, int status, byte[] body) throws IOException
    {
        System.out.println(ex.getRequestURI().getPath() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null)
        {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException
    {
        StandInPlatform platform = new StandInPlatform(Integer.parseInt(args[0]), args[1], args[2], args[3]);
        System.out.println("stand-in platform on http://127.0.0.1:" + platform.getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null)
        {
            String[] f = line.split("\\|", -1);
            if ("book".equals(f[0]) && f.length == 8)
            {
                platform.addBook(Integer.parseInt(f[1]), f[2], f[3], f[4], Integer.parseInt(f[5]), f[6], f[7]);
            }
            else if ("update".equals(f[0]) && f.length == 3)
            {
                platform.setUpdate(f[1], new File(f[2]));
            }
        }
    }
}
