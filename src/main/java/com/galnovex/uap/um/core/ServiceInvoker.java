/*
 * Maps a service name to a public static Java method and calls it by reflection, returning its
 * result as a string. The JSON overloads copy each parameter into a UMEventArgs. Then run(method,
 * args) looks the name up in a table built once from the asset configure/services.xml. A hit
 * supplies the class and method; a miss treats the name itself as "Class.method".
 * runServiceByClassName splits that dotted name, resolves the class and invokes the method that
 * takes one UMEventArgs. Failures come back as message strings, except a name with no usable dot,
 * which throws Error.
 */
package com.galnovex.uap.um.core;

import android.content.Context;
import android.text.TextUtils;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.exception.TemplateLoaderException;
import com.galnovex.uap.um.dsl.loader.ILoader;
import com.galnovex.uap.um.dsl.loader.TemplateLoader;
import com.galnovex.uap.um.log.ULog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInvoker {
    /**
     * Service name to entry table. It stays null until the first lookup, then is filled once and
     * never reloaded.
     */
    private static HashMap<String, ServiceInfo> mServiceCollection = null;

    /**
     * One services.xml entry: the service name, a fully qualified class name and a method name.
     */
    private static class ServiceInfo {
        private String method = "";
        private String cls = "";
        private String mName = "";

        public ServiceInfo() {
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getCls() {
            return cls;
        }

        public void setCls(String cls) {
            this.cls = cls;
        }

        public String getName() {
            return mName;
        }

        public void setName(String key) {
            this.mName = key;
        }

        /**
         * Renders as name[class->method], for example login[com.x.Auth->doLogin].
         */
        public String toString() {
            return StringFormat.format("{0}[{1}->{2}]", mName, cls, method);
        }
    }

    /**
     * Example: a configured name "login" with class "Auth" and method "doLogin" becomes
     * "com.galnovex.uap.um.runtime.Auth.doLogin". An unconfigured "Demo.hello" is passed through
     * unchanged.
     */
    public static String run(String method, UMEventArgs args) {
        ULog.logService(method, args);
        ServiceInfo sInfo = getServiceConfigure(method, args.getUMActivity());
        String s = "";
        if (sInfo != null) {
            String customMethod = sInfo.getCls() + "." + sInfo.getMethod();
            s = runServiceByClassName(customMethod, args);
        } else {
            // 动态代码方式
            s = runServiceByClassName(method, args);
        }

        return s;
    }

    private static String runServiceByClassName(String method, UMEventArgs args)
            throws Error {
        // Splits on literal dots. Trailing empty pieces are dropped, so "..." yields zero segments
        // and "" yields one.
        String[] segments = method.split("\\.");

        String methodName;
        String cls;
        switch (segments.length) {
            case 0:
            case 1:
                throw new Error("服务名称格式异常 - " + method);
            // Two segments name a class in the runtime package, e.g. "Demo.hello" calls
            // com.galnovex.uap.um.runtime.Demo.hello.
            case 2:
                cls = "com.galnovex.uap.um.runtime." + segments[0];
                methodName = segments[1];
                break;
            default:
                // The last segment is the method, and the class is everything before its dot, e.g.
                // "com.x.Demo.hello" gives class com.x.Demo.
                methodName = segments[segments.length - 1];
                cls = method.substring(0, method.length() - methodName.length()
                        - 1);
                break;
        }

        String s;
        // An exception thrown inside the service arrives wrapped in InvocationTargetException, and
        // its own message is reported. Class lookup, method lookup and access failures fall to the
        // general catch.
        try {
            Class c = Class.forName(cls);
            // getMethod finds only public methods, declared or inherited, whose single parameter
            // type is exactly UMEventArgs.
            Method m = c.getMethod(methodName, UMEventArgs.class);

            // The Class object is passed as the receiver. That is ignored for static methods; an
            // instance method fails here and is reported by the general catch.
            Object rs = m.invoke(c, args);
            // A null or void result becomes the empty string.
            s = rs == null ? "" : rs.toString();
        } catch (InvocationTargetException ex) {
            // 运行异常
            s = method + " 执行异常!\n" + ex.getTargetException().getMessage();
        } catch (Exception ex) {
            // 反射，找不到方法
            s = "没有找到方法 - " + method + "\n" + ex.getMessage();
        }

        return s;
    }

    /**
     * The map is assigned before loading, so an exception during loading is only printed. The
     * entries put before it stay, and the load is not retried; unknown names then fall back to the
     * dotted-name path.
     */
    private static synchronized ServiceInfo getServiceConfigure(String name,
                                                                UMActivity ctx) {
        if (mServiceCollection == null) {
            mServiceCollection = new HashMap<String, ServiceInfo>();
            synchronized (mServiceCollection) {
                try {
                    loadConfigure(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns null for names not in services.xml, which run() treats as a dotted class name.
        return mServiceCollection.get(name);
    }

    private static synchronized void loadConfigure(Context context)
            throws IOException, TemplateLoaderException {
        ILoader loader = TemplateLoader.getLoader();

        InputStream is = context.getAssets().open("configure/services.xml");
        UNode node = loader.load(is);
        is.close();

        // The root's default-package attribute supplies the package for bare class names,
        // defaulting to the runtime package.
        String packagename = node.getAttributeValue("default-package",
                "com.galnovex.uap.um.runtime");

        for (UNode child : node.getChilds()) {
            ServiceInfo s = new ServiceInfo();

            s.setName(child.getAttributeValue("name", ""));
            s.setCls(child.getAttributeValue("class", ""));
            // A class attribute with no dot after its first character gets the default package
            // prefixed, e.g. "Auth" becomes "com.galnovex.uap.um.runtime.Auth".
            if (s.getCls().indexOf(".") <= 0) {
                s.setCls(packagename + "." + s.getCls());
            }
            s.setMethod(child.getAttributeValue("method", ""));

            // Entries with the same name overwrite each other, so the last one in the file wins.
            mServiceCollection.put(s.getName(), s);
        }
    }

    /**
     * An empty or malformed JSON string becomes an empty parameter object, so the service still
     * runs with no arguments. A null activity returns an error string without invoking anything.
     */
    public static String run(UMActivity ctx, String method, String param) {
        String s;
        if (ctx != null) {
            JSONObject p;
            if (!TextUtils.isEmpty(param)) {
                try {
                    p = new JSONObject(param);
                } catch (JSONException e) {
                    p = new JSONObject();
                }
            } else {
                p = new JSONObject();
            }
            s = run(ctx, method, p);
        } else {
            s = "error - ctx is null";
        }
        return s;
    }

    /**
     * Each value is read with optString, so non-string values arrive as text, e.g. {"n":5} puts
     * "5" under "n". An empty method name returns an error string instead.
     */
    public static String run(UMActivity ctx, String method,
                             JSONObject param) {
        String s;
        if (!TextUtils.isEmpty(method)) {
            UMEventArgs args = new UMEventArgs(ctx);
            Iterator<String> it = param.keys();

            while (it.hasNext()) {
                String key = it.next();
                String value = param.optString(key);

                args.put(key, value);
            }

            s = run(method, args);
        } else {
            s = "error - no method";
        }
        return s;
    }

}
