// Stand-in for the Facebook Graph API server (graph.facebook.com), which can't be reached here.
// It serves HTTPS on 127.0.0.1:443 from a JSON data file: pages with their posts, and "me", the
// signed-in user. Likes, comments, status posts and photos are recorded, so later reads show them.
// The JVM reaches it through -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (see pom.xml).
package graph;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphServer
{
    private static HttpsServer server;
    private static final Map<String, JSONObject> objects = new HashMap<>();
    private static JSONObject me;
    private static int nextId;

    /**
     * Loads dataFile (replacing all recorded state) and starts the server if it is not running.
     */
    public static synchronized void start(String dataFile) throws Exception
    {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        objects.clear();
        nextId = 1;
        me = data.getJSONObject("me");
        objects.put("me", me);
        objects.put(me.getString("id"), me);
        JSONArray pages = data.getJSONArray("pages");
        for (int i = 0; i < pages.length(); i++)
        {
            JSONObject page = pages.getJSONObject(i);
            objects.put(page.getString("id"), page);
            objects.put(page.optString("username", page.getString("id")), page);
        }
        for (JSONObject owner : objects.values().toArray(new JSONObject[0]))
        {
            JSONArray posts = feedOf(owner);
            for (int i = 0; i < posts.length(); i++)
            {
                JSONObject post = posts.getJSONObject(i);
                objects.put(post.getString("id"), post);
                objects.putIfAbsent(post.getJSONObject("from").getString("id"), post.getJSONObject("from"));
            }
        }
        if (server == null)
        {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("graph.keystore")))
            {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", GraphServer::handle);
            server.start();
        }
    }

    private static JSONArray feedOf(JSONObject owner) throws JSONException
    {
        if (!owner.has("posts"))
        {
            owner.put("posts", new JSONArray());
        }
        return owner.getJSONArray("posts");
    }

    private static void handle(HttpExchange exchange) throws IOException
    {
        int status = 200;
        String type = "application/json";
        byte[] body;
        try
        {
            synchronized (GraphServer.class)
            {
                Object result = answer(exchange);
                if (result instanceof byte[])
                {
                    type = "image/png";
                    body = (byte[]) result;
                }
                else
                {
                    body = result.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        catch (Exception ex)
        {
            status = 400;
            // The error object carries only a message, whereas the Graph API's also has a type and
            // a code, so code that branches on those finds nothing here.
            body = ("{\"error\":{\"message\":" + JSONObject.quote(String.valueOf(ex.getMessage())) + "}}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("facebook-api-version", "v2.4");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    /**
     * The answer to one request: a JSON object, or a PNG's bytes. An exception becomes HTTP 400
     * with its message.
     */
    private static Object answer(HttpExchange exchange) throws Exception
    {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] upload = exchange.getRequestBody().readAllBytes();
        if (contentType != null && contentType.startsWith("multipart/form-data"))
        {
            parseMultipart(upload, contentType.substring(contentType.indexOf("boundary=") + 9), params);
        }
        else
        {
            parseForm(new String(upload, StandardCharsets.UTF_8), params);
        }
        String[] path = exchange.getRequestURI().getPath().replaceFirst("^/v\\d+\\.\\d+/", "/").substring(1).split("/");
        boolean post = "POST".equals(exchange.getRequestMethod());

        if (path.length == 2 && path[0].equals("oauth") && path[1].equals("access_token"))
        {
            if (params.get("code") == null || params.get("code").isEmpty())
            {
                throw new IllegalArgumentException("Missing authorization code");
            }
            // Only a non-empty code is checked; the Graph API also requires client_id,
            // client_secret and redirect_uri and rejects codes it did not issue.
            return new JSONObject().put("access_token", "token-" + nextId++).put("token_type", "bearer")
                    .put("expires_in", 5184000);
        }
        JSONObject target = objects.get(path[0]);
        if (target == null)
        {
            throw new IllegalArgumentException("Object with ID '" + path[0] + "' does not exist");
        }
        String edge = path.length > 1 ? path[1] : "";
        if (edge.equals("picture"))
        {
            // Answers with the image bytes themselves, whereas the Graph API by default answers
            // the picture edge with a redirect to the image's URL.
            return png();
        }
        // Any non-empty token is accepted, whereas the Graph API rejects tokens that are unknown
        // or expired.
        if (params.get("access_token") == null || params.get("access_token").isEmpty())
        {
            throw new IllegalArgumentException("An access token is required to request this resource.");
        }
        if (!post && edge.isEmpty())
        {
            JSONObject copy = new JSONObject(target.toString());
            copy.remove("posts");
            return copy;
        }
        if (!post && edge.equals("feed") && target.has("posts"))
        {
            JSONArray posts = target.getJSONArray("posts");
            int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(params.getOrDefault("limit", "25"));
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(posts.length(), offset + limit); i++)
            {
                page.put(posts.get(i));
            }
            // Paging is always empty here, even when posts remain past offset plus limit; the
            // Graph API gives cursors and a next link in that case.
            return new JSONObject().put("data", page).put("paging", new JSONObject());
        }
        if (post && edge.equals("likes") && target.has("from"))
        {
            edgeData(target, "likes").put(new JSONObject().put("id", me.getString("id")).put("name", me.getString("name")));
            return new JSONObject().put("success", true);
        }
        if (post && edge.equals("comments") && target.has("from"))
        {
            JSONObject comment = created(target.getString("id"), params.get("message"));
            edgeData(target, "comments").put(comment);
            objects.put(comment.getString("id"), comment);
            return new JSONObject().put("id", comment.getString("id"));
        }
        if (post && edge.equals("feed") && target.has("posts"))
        {
            JSONObject status = created(target.getString("id"), params.get("message")).put("type", "status");
            JSONArray posts = target.getJSONArray("posts");
            for (int i = posts.length(); i > 0; i--)
            {
                posts.put(i, posts.get(i - 1));
            }
            posts.put(0, status);
            objects.put(status.getString("id"), status);
            return new JSONObject().put("id", status.getString("id"));
        }
        if (post && edge.equals("photos") && target == me && params.containsKey("source"))
        {
            JSONObject photo = created(me.getString("id"), params.get("message")).put("bytes", params.get("source").length());
            objects.put(photo.getString("id"), photo);
            return new JSONObject().put("id", photo.getString("id"));
        }
        throw new IllegalArgumentException("Unsupported " + exchange.getRequestMethod() + " request on '" + edge + "'");
    }

    private static JSONObject created(String ownerId, String message) throws JSONException
    {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new JSONObject().put("id", ownerId + "_" + nextId++).put("message", message)
                .put("from", new JSONObject().put("id", me.getString("id")).put("name", me.getString("name")))
                .put("created_time", iso.format(new Date()));
    }

    private static JSONArray edgeData(JSONObject post, String edge) throws JSONException
    {
        if (!post.has(edge))
        {
            post.put(edge, new JSONObject().put("data", new JSONArray()));
        }
        return post.getJSONObject(edge).getJSONArray("data");
    }

    private static void parseForm(String form, Map<String, String> params)
    {
        if (form == null || form.isEmpty())
        {
            return;
        }
        for (String pair : form.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
            {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Reads each part's name and content; a file's bytes are kept as ISO-8859-1 text.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params)
    {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary))
        {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split > 0 && name > 0 && name < split)
            {
                String value = part.substring(split + 4);
                params.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
    }

    /**
     * A 16 by 16 PNG of one solid colour.
     */
    private static byte[] png() throws IOException
    {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x3B5998));
        graphics.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
