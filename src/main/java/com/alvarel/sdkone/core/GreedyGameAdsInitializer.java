/*
 * Starts the SDK from manifest settings: b(context) reads the app id from the application
 * meta-data and, when it is missing, logs an error and returns FALSE. When the meta-data also
 * gives a custom config path, the asset at that path is read by parseAppConfig. That method walks
 * the children of app-config, turns the known ones into boolean builder options, and hands unknown
 * ones to skipElement. With no path, or after an IOException, a default AppConfig holding only the
 * app id is built. The resulting config is wrapped in InitializeSdkBlock and passed on before b
 * returns TRUE.
 */
package com.alvarel.sdkone.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import androidx.lifecycle.ProcessLifecycleInitializer;

import com.alvarel.sdkone.commons.logging.Logger;

import g.u.a0;
import g.u.b0;
import g.u.u;
import g.u.u0;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import l.j_2;
import l.q_2;
import l.s.i_2;
import l.x.a.l_2;
import l.x.b.k_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GreedyGameAdsInitializer implements g.d0.b {

    /**
     * Expects the parser on the app-config start tag and leaves it on the matching end tag; a flag
     * whose element is absent or empty keeps the builder's own default.
     */
    public static AppConfig parseAppConfig(String appId, Context context, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        final AppConfig.Builder builder = new AppConfig.Builder(context);
        builder.withAppId(appId);
        // Event type 2 is XmlPullParser.START_TAG; the namespace must be empty, so an app-config
        // root placed in a namespace makes require throw.
        xmlPullParser.require(2, "", "app-config");
        // Each known element name maps to the builder option its boolean text sets.
        Map setterMap = i_2.B(new j_2[]{
                new j_2<String, l_2>("enableCrashReport", value -> {
                    builder.enableCrashReporting((Boolean) value);
                    return q_2.a;
                }),
                new j_2<String, l_2>("enableDebugAds", value -> {
                    builder.enableDebug((Boolean) value);
                    return q_2.a;
                }),
                new j_2<String, l_2>("enableDNTLocation", value -> {
                    builder.enableDNTLocation((Boolean) value);
                    return q_2.a;
                }),
                new j_2<String, l_2>("collectAdvId", value -> {
                    builder.setCollectAdvId((Boolean) value);
                    return q_2.a;
                }),
                new j_2<String, l_2>("enableInstallTracking", value -> {
                    builder.enableInstallTracking((Boolean) value);
                    return q_2.a;
                })
        });
        // Event 3 is END_TAG; known children are consumed through their end tag and unknown ones
        // are skipped whole, so the first END_TAG seen here closes app-config, while text between
        // children falls through.
        while (xmlPullParser.next() != 3) {
            if (xmlPullParser.getEventType() == 2) {
                l_2 setter = (l_2) setterMap.get(xmlPullParser.getName());
                if (setter != null) {
                    xmlPullParser.require(2, null, xmlPullParser.getName());
                    // Event 4 is TEXT; an empty element such as <enableDebugAds/> goes straight to
                    // END_TAG, so its setter is never called.
                    if (xmlPullParser.next() == 4) {
                        String text = xmlPullParser.getText();
                        k_2.e(text, "");
                        Locale locale = Locale.ROOT;
                        k_2.e(locale, "");
                        // Locale.ROOT keeps lower-casing independent of the device language, so
                        // "TRUE" and "True" both become "true".
                        String lowerCase = text.toLowerCase(locale);
                        k_2.e(lowerCase, "");
                        // Only an exact match counts: "true" gives true, while "yes", "1" or "
                        // true " with spaces all give false.
                        setter.invoke(k_2.a(lowerCase, "true"));
                        xmlPullParser.nextTag();
                    }
                    // A child element nested inside a known flag leaves the parser off this
                    // element's END_TAG, so this require throws.
                    xmlPullParser.require(3, null, xmlPullParser.getName());
                } else {
                    skipElement(xmlPullParser);
                }
            }
        }
        return builder.build();
    }

    /**
     * Called with the parser on a start tag and returns with it on the matching end tag: for
     * <a><b/></a>, <b> raises depth to 2, </b> lowers it to 1 and </a> to 0, which ends the loop.
     */
    private static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == 2) {
                depth++;
            } else if (event == 3) {
                depth--;
            }
        }
    }

    @Override
    public final List<Class<? extends g.d0.b<?>>> a() {
        return i_2.A(new Class[]{ProcessLifecycleInitializer.class});
    }

    @Override
    public final Object b(Context context) throws PackageManager.NameNotFoundException, XmlPullParserException {
        k_2.f(context, "");
        MetaDataReader.Key.AppId appIdSourceOfSDKID = MetaDataReader.Key.AppId.INSTANCE;
        k_2.f(context, "");
        k_2.f(appIdSourceOfSDKID, "");
        // Flag 128 is PackageManager.GET_META_DATA, which is needed for applicationInfo.metaData
        // to be filled in.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        k_2.e(applicationInfo, "");
        // An integer app id in the meta-data wins; otherwise the value is read as text.
        int numericAppId = applicationInfo.metaData != null ? applicationInfo.metaData.getInt("com.alvarel.sdkone.APP_ID", Integer.MIN_VALUE) : Integer.MIN_VALUE;
        // Integer.MIN_VALUE marks "not an int": an APP_ID of 12345 gives "12345", a text value is
        // fetched through MetaDataReader.getString instead, and with no meta-data at all the id is
        // empty.
        String appId = numericAppId != Integer.MIN_VALUE ? String.valueOf(numericAppId) : applicationInfo.metaData == null ? "" : MetaDataReader.getString(context, appIdSourceOfSDKID, "");
        // An empty id ends start-up here, with no config built.
        if (appId.length() == 0) {
            String msg = new StringBuilder("Required property '").append("com.alvarel.sdkone.APP_ID").append("' is missing from manifest.").toString();
            Logger.logError("GreedyGameAds", msg);
            return Boolean.FALSE;
        }
        // An empty path, the default given here, means no custom file, so the default config below
        // is used.
        String configPath = MetaDataReader.getString(context, MetaDataReader.Key.CustomConfigPath.INSTANCE, "");
        AppConfig appConfig = null;
        if (configPath.length() > 0) {
            try {
                XmlResourceParser resourceParser = context.getAssets().openXmlResourceParser(configPath);
                try {
                    // These two next() calls move the parser forward so that the require in
                    // parseAppConfig finds the app-config start tag; an XmlPullParserException
                    // from parsing is not caught here and leaves b through its throws clause.
                    resourceParser.next();
                    resourceParser.next();
                    XmlPullParser parser = resourceParser;
                    k_2.e(parser, "");
                    appConfig = parseAppConfig(appId, context, parser);
                } finally {
                    resourceParser.close();
                }
            } catch (IOException e) {
                // Only IOException is caught; appConfig stays null and the default config is built
                // below.
                Logger.logException("CustomAppConfig", "Invalid Custom Config. Starting with default app config.", e);
            }
        }

        if (appConfig == null) {
            Context applicationContext = context.getApplicationContext();
            k_2.e(applicationContext, "");
            appConfig = new AppConfig.Builder(applicationContext).withAppId(appId).build();
        }
        u0 main = u0.q;
        k_2.e(main, "");
        b0 coroutineScope = u.b(main);
        // Whichever config was chosen is wrapped in InitializeSdkBlock and passed through these
        // calls; b returns TRUE after them.
        j.a.c.i_2.D1(coroutineScope, null, null, new a0(coroutineScope, new InitializeSdkBlock(appConfig, null), null), 3, null);
        return Boolean.TRUE;
    }
}
