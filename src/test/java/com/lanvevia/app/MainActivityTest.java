/*
 * Robolectric test on API 33 that fakes a WebView package, starts MainActivity, checks that the
 * bridge's WebView loaded the localhost origin, then asks the bridge's local server for the root
 * page and checks that the returned HTML declares the nativeBridge script variable.
 */
package com.lanvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class MainActivityTest {
    @Test
    public void opensBundledAppThroughBridge() throws Exception {
        PackageInfo webView = new PackageInfo();
        webView.versionName = "120";
        // Registered before setupActivity so the fake package is already in place while the
        // activity is created.
        ShadowWebView.setCurrentWebViewPackage(webView);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("http://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
        // The proxy answers getUrl with the root URL and every other call with an empty map, so it
        // fits only callers that use getUrl or Map-typed methods such as getRequestHeaders.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) ->
                method.getName().equals("getUrl") ? Uri.parse("http://localhost/") : Map.of());
        // The whole response stream is read and decoded with the platform default charset.
        String page = new String(activity.getBridge().getLocalServer().shouldInterceptRequest(request).getData().readAllBytes());
        assertTrue(page.contains("var nativeBridge"));
    }
}
