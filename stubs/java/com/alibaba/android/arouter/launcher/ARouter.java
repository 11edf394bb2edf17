/*
 * Stand-in for arouter-api's ARouter. The served arouter-api finds its route tables by scanning the APK's dex files
 * and makes fragments through the support library; the served arouter-compiler refuses @Route on an androidx
 * Fragment. So init reads the @Route paths straight from the app's class files (the annotation is kept in the class
 * file, not visible to reflection), in the class folder that holds the app and this stand-in.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class ARouter {
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static ARouter instance;
    private Application application;
    private final Map<String, Class<?>> routes = new HashMap<>();

    private ARouter(Application application) {
        this.application = application;
    }

    public static synchronized void init(Application application) {
        if (instance != null) {
            instance.application = application; // a host that runs several applications in turn
            return;
        }
        ARouter router = new ARouter(application);
        ClassLoader loader = ARouter.class.getClassLoader();
        try {
            String self = ARouter.class.getName().replace('.', '/') + ".class";
            String url = loader.getResource(self).toString();
            Path dir = Paths.get(URI.create(url.substring(0, url.length() - self.length())));
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    byte[] bytes = Files.readAllBytes(file);
                    String route = new String(bytes, StandardCharsets.ISO_8859_1).contains(ROUTE) ? route(bytes) : null;
                    if (route != null) {
                        router.routes.put(route.substring(route.indexOf(' ') + 1),
                                Class.forName(route.substring(0, route.indexOf(' ')).replace('/', '.'), false, loader));
                    }
                }
            }
        } catch (Exception e) {
            throw new InitException("ARouter::Init failed: " + e);
        }
        instance = router;
    }

    public static synchronized ARouter getInstance() {
        if (instance == null) {
            throw new InitException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(application, path, routes.get(path));
    }

    /** Fills target's @Autowired fields through its generated X$$ARouter$$Autowired class, when there is one. */
    public void inject(Object target) {
        try {
            ((ISyringe) Class.forName(target.getClass().getName() + "$$ARouter$$Autowired").getConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException ignored) {
            // a class without @Autowired fields has no syringe
        }
    }

    /** A new instance of the routed class that implements service, or null when no route does. */
    public <T> T navigation(Class<? extends T> service) {
        for (Class<?> c : routes.values()) {
            if (service.isAssignableFrom(c)) {
                return service.cast(new Postcard(application, null, c).navigation());
            }
        }
        return null;
    }

    /** "class-name path" for a class file with a @Route annotation, or null. */
    private static String route(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        in.skipBytes(8);
        Object[] pool = new Object[in.readUnsignedShort()];
        for (int i = 1; i < pool.length; i++) {
            int tag = in.readUnsignedByte();
            if (tag == 1) {
                pool[i] = in.readUTF();
            } else if (tag == 7) {
                pool[i] = in.readUnsignedShort();
            } else if (tag == 5 || tag == 6) {
                in.skipBytes(8);
                i++;
            } else {
                in.skipBytes(tag == 15 ? 3 : tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4);
            }
        }
        in.skipBytes(2);
        Object className = pool[(Integer) pool[in.readUnsignedShort()]];
        in.skipBytes(2);
        in.skipBytes(2 * in.readUnsignedShort());
        for (int part = 0; part < 2; part++) {
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                in.skipBytes(6);
                for (int a = in.readUnsignedShort(); a > 0; a--) {
                    in.skipBytes(2);
                    in.skipBytes(in.readInt());
                }
            }
        }
        for (int a = in.readUnsignedShort(); a > 0; a--) {
            Object name = pool[in.readUnsignedShort()];
            int length = in.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name)) {
                in.skipBytes(length);
                continue;
            }
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                boolean route = ROUTE.equals(pool[in.readUnsignedShort()]);
                for (int p = in.readUnsignedShort(); p > 0; p--) {
                    Object key = pool[in.readUnsignedShort()];
                    int tag = in.readUnsignedByte();
                    if (route && "path".equals(key)) {
                        return className + " " + pool[in.readUnsignedShort()];
                    }
                    skipValue(tag, in);
                }
            }
        }
        return null;
    }

    private static void skipValue(int tag, DataInputStream in) throws IOException {
        if (tag == 'e') {
            in.skipBytes(4);
        } else if (tag == '@') {
            in.skipBytes(2);
            for (int p = in.readUnsignedShort(); p > 0; p--) {
                in.skipBytes(2);
                skipValue(in.readUnsignedByte(), in);
            }
        } else if (tag == '[') {
            for (int k = in.readUnsignedShort(); k > 0; k--) {
                skipValue(in.readUnsignedByte(), in);
            }
        } else {
            in.skipBytes(2);
        }
    }
}
