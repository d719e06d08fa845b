/*
 * Stands in for: nothing by itself; starts the news server stand-in (stubs.server.NewsServer) by hand:
 *   java -cp target/classes stubs.server.Main --port 9292 [--ws-port N] [--data stubs/server]
 * The server reads JSON with Gson; when Gson is not on the class path given, it is taken from the local
 * Maven repository (~/.m2), where the build has put it.
 */
package stubs.server;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        try {
            Class.forName("com.google.gson.JsonObject", false, loader);
        } catch (ClassNotFoundException e) {
            File gson = findGson();
            if (gson == null) {
                throw new IllegalStateException("Gson not found: add its jar to the class path", e);
            }
            URL classes = Main.class.getProtectionDomain().getCodeSource().getLocation();
            loader = new URLClassLoader(new URL[]{classes, gson.toURI().toURL()}, ClassLoader.getPlatformClassLoader());
        }
        Class.forName("stubs.server.NewsServer", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static File findGson() {
        File dir = new File(System.getProperty("user.home"), ".m2/repository/com/google/code/gson/gson");
        File[] versions = dir.listFiles();
        if (versions == null) return null;
        File best = null;
        for (File v : versions) {
            File jar = new File(v, "gson-" + v.getName() + ".jar");
            if (jar.isFile() && (best == null || v.getName().compareTo(best.getParentFile().getName()) > 0)) best = jar;
        }
        return best;
    }
}
