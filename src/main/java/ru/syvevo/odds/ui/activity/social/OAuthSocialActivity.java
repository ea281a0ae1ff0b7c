/*
 * Runs an in-app OAuth sign-in with VK, Facebook or Twitter inside a WebView and returns the
 * provider's profile response to the caller. onCreate reads the provider and client credentials
 * from the intent. A background thread then builds the scribejava service and authorization URL,
 * and that URL is loaded on the UI thread. The HTML of each finished page is captured, and
 * processingUrl looks for a returned code, an error or the Twitter verifier page. startRequestData
 * then swaps the code for a token on another thread, fetches the profile and finishes with it
 * under GET_BODY, while four views are toggled together to show a single state.
 */
package ru.syvevo.odds.ui.activity.social;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.github.scribejava.apis.FacebookApi;
import com.github.scribejava.apis.TwitterApi;
import com.github.scribejava.apis.VkontakteApi;
import com.github.scribejava.core.builder.ServiceBuilder;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth10aService;
import com.github.scribejava.core.oauth.OAuth20Service;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;

import org.json.JSONObject;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;

public class OAuthSocialActivity extends Activity {
    /**
     * Keys of the intent extras read by the setup runnable; TYPE_SOCIAL must hold one of the
     * TYPE_* values below.
     */
    public final static String CLIENT_SECRET = "client_secret";
    public final static String CLIENT_ID = "client_id";
    public final static String TYPE_SOCIAL = "type_social";
    /**
     * Key of the result extra holding the profile body, or an empty string when the requests
     * failed.
     */
    public final static String GET_BODY = "get_body";
    /**
     * Allowed values of TYPE_SOCIAL; every branch calls typeSocial.equals directly, so the extra
     * must be present.
     */
    public final static String TYPE_VK = "type_vk";
    public final static String TYPE_FB = "type_fb";
    public final static String TYPE_TW = "type_tw";
    public final static int REQUEST_CODE_VK = 9173;
    public final static int REQUEST_CODE_FB = 9174;
    public final static int REQUEST_CODE_TW = 9175;
    /**
     * VK API version sent as the v parameter of the profile request.
     */
    public final static String VERSION_VK = "5.74";
    /**
     * Profile endpoints signed with the access token in startRequestData; the Facebook one lists
     * the fields it wants and the Twitter one also asks for the email.
     */
    private final static String PROTECTED_RESOURCE_URL_VK = "https://api.vk.com/method/account.getProfileInfo";
    private final static String PROTECTED_RESOURCE_URL_FB = "https://graph.facebook.com/v2.8/me?fields=id,name,about,email,gender,first_name,last_name,link";
    private final static String PROTECTED_RESOURCE_URL_TW = "https://api.twitter.com/1.1/account/verify_credentials.json?include_email=true";

    /**
     * Redirect targets given to the VK and Facebook services; processingUrl takes the code from
     * the URL of any finished page rather than matching these exactly.
     */
    private final static String CALLBACK_URL_VK = "https://oauth.vk.com/blank.html";
    private final static String CALLBACK_URL_FB = "https://www.facebook.com/connect/login_success.html";
    private final static String CALLBACK_URL_TW = "";

    private WebView webView;
    /**
     * Setup job created once in onCreate and run again on every retry through startThread.
     */
    private Runnable runnable;
    private String clientId;
    private String clientSecret;
    /**
     * Written on the worker thread and read inside runOnUiThread, which is only posted after it
     * has been set.
     */
    private String authorizationUrl;
    private String typeSocial;

    /**
     * Body HTML of the last finished page, written on the UI thread by onPageFinished and read by
     * the worker thread in the Twitter branch of startRequestData.
     */
    private String currentHtml;
    private ProgressBar progressBar;
    private View viewError;
    private Button bRepeat;
    private Thread thread;

    /**
     * Built by the setup runnable and used later by startRequestData, so setup for the chosen
     * provider must have finished before a code arrives.
     */
    private OAuth20Service serviceVk;
    private OAuth20Service serviceFb;
    private OAuth10aService serviceTw;
    /**
     * Twitter request token from setup, needed again to exchange the verifier for an access token.
     */
    private OAuth1RequestToken requestTokenTw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state, the app is restarted rather than
        // resuming the sign-in.
        if (savedInstanceState != null) {
            ODDSApp.restartApp();
        }
        setContentView(R.layout.activity_oauth_social);

        progressBar = findViewById(R.id.pbAuthOsa);
        viewError = findViewById(R.id.tvErrorOsa);
        bRepeat = findViewById(R.id.bRepeatOsa);
        bRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads the current page and reruns setup, which rebuilds the service and
                // loads a fresh authorization URL.
                webView.loadUrl(webView.getUrl());
                startThread();
            }
        });

        webView = findViewById(R.id.wvAuthOsa);
        webView.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.colorRBGray4));
        // JavaScript is needed both by the login pages and by evaluateJavascript in
        // onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setSaveFormData(true);

        // начальное состояние
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        bRepeat.setVisibility(View.GONE);

        // Being offline at start shows the error state at once; the setup thread is still started
        // below.
        if(!checkInternet()) {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            bRepeat.setVisibility(View.VISIBLE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                viewError.setVisibility(View.VISIBLE);
                bRepeat.setVisibility(View.VISIBLE);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                viewError.setVisibility(View.VISIBLE);
                bRepeat.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                bRepeat.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                // The HTML is captured before processingUrl runs, because the Twitter branch of
                // startRequestData reads the verifier from currentHtml.
                webView.evaluateJavascript(
                        "(function(){return window.document.body.outerHTML})();",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String html) {
                                currentHtml = html;
                                JsonParser parser = new JsonParser();
                                processingUrl(view, url);
                                webView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                viewError.setVisibility(View.GONE);
                                bRepeat.setVisibility(View.GONE);
                            }
                        });
            }
        });

        // Deleting the WebView databases, cache, history and cookies means the provider page loads
        // without data from an earlier session.
        getApplicationContext().deleteDatabase("webview.db");
        getApplicationContext().deleteDatabase("webviewCache.db");
        webView.clearCache(true);
        webView.clearHistory();
        // removeAllCookies and flush exist from API 21; older devices skip the cookie step.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }

        // Runs off the main thread because the Twitter branch fetches a request token over the
        // network, which Android does not allow on the main thread.
        runnable = new Runnable() {
            @Override
            public void run() {
                typeSocial = getIntent().getStringExtra(TYPE_SOCIAL);
                clientId = getIntent().getStringExtra(CLIENT_ID);
                clientSecret = getIntent().getStringExtra(CLIENT_SECRET);
                // VK and Facebook use OAuth 2.0, so the authorization URL is built locally from
                // client id, scope and callback.
                if (typeSocial.equals(TYPE_VK)) {
                    serviceVk = new ServiceBuilder(clientId)
                            .apiSecret(clientSecret)
                            .scope("email,wall,offline")
                            .callback(CALLBACK_URL_VK)
                            .build(VkontakteApi.instance());

                    authorizationUrl = serviceVk.getAuthorizationUrl();
                    Verb verbVk = serviceVk.getApi().getAccessTokenVerb();
                    String endPoint = serviceVk.getApi().getAccessTokenEndpoint();
                }

                if (typeSocial.equals(TYPE_FB)) {
                    // A random state value such as secret42 is sent along; nextInt(999999) gives 0
                    // to 999998.
                    final String secret = "secret" + new SecureRandom().nextInt(999999);
                    serviceFb = new ServiceBuilder(clientId)
                            .apiSecret(clientSecret)
                            .scope("public_profile, user_friends, email")
                            .state(secret)
                            .callback(CALLBACK_URL_FB)
                            .build(FacebookApi.instance());
                    authorizationUrl = serviceFb.getAuthorizationUrl();
                }

                // OAuth 1.0a: a request token is fetched first and the authorization URL is built
                // from it. Any failure here is logged and shows the error state.
                if (typeSocial.equals(TYPE_TW)) {
                    try {
                        serviceTw = new ServiceBuilder(clientId)
                                .apiSecret(clientSecret)
                                .build(TwitterApi.instance());
                       requestTokenTw = serviceTw.getRequestToken();
                       authorizationUrl = serviceTw.getAuthorizationUrl(requestTokenTw);
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                viewError.setVisibility(View.VISIBLE);
                                bRepeat.setVisibility(View.VISIBLE);
                            }
                        });
                        // Returning here skips the loadUrl below, so the retry button is the only
                        // way forward.
                        return;
                    }
                }
                // Loads whichever authorizationUrl the chosen branch set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(authorizationUrl);
                    }
                });
            }
        };

        startThread();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // A marker entry so the saved state carries data; on recreation both onCreate and
        // onRestoreInstanceState answer it by restarting the app.
        bundle.putInt("save instance state", 1);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ODDSApp.restartApp();
    }

    private void startThread() {
        thread = new Thread(runnable);
        // Each call starts a new thread over the same runnable; earlier threads are not stopped.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Called for every finished page; decides from the URL whether the provider has returned a
     * code, an error or, for Twitter, the verifier page.
     */
    private void processingUrl(final WebView view, String url) {
        if (typeSocial.equals(TYPE_VK)) {
            String[] parts = url.split("#code=");
            if (parts.length == 2) {
                startRequestData(parts[1]);
                view.destroy();
            }
            // An error fragment ends the activity without setResult, so the caller gets
            // RESULT_CANCELED.
            String[] partsErr = url.split("#error=");
            if(partsErr.length == 2) {
                view.destroy();
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                bRepeat.setVisibility(View.GONE);
                finish();
            }
        }
        if (typeSocial.equals(TYPE_FB)) {
            // Facebook returns the code or error as query parameters, e.g.
            // login_success.html?code=abc&state=secret42 gives code abc.
            Uri uri = Uri.parse(url);
            String code = uri.getQueryParameter("code");
            if (!TextUtils.isEmpty(code)) {
                startRequestData(code);
                view.destroy();
            }
            String error = uri.getQueryParameter("error");
            if (!TextUtils.isEmpty(error)) {
                view.destroy();
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                bRepeat.setVisibility(View.GONE);
                finish();
            }
        }
        if (typeSocial.equals(TYPE_TW)) {
            // Exact match only, so the first authorization URL, which carries the token as a
            // query, does not trigger it; null is passed because the verifier is later read from
            // the page HTML.
            if (url.equals("https://api.twitter.com/oauth/authorize")) {
                startRequestData(null);
                view.destroy();
            }
        }
    }

    /**
     * Swaps the code for an access token, fetches the profile and returns it. The finally block
     * finishes and sets RESULT_OK, even when a request fails; GET_BODY is then "". When no
     * Twitter verifier is found, no result is set.
     */
    private void startRequestData(final String code) {
        // Runs on its own thread because the token exchange and the profile fetch are network
        // calls.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        viewError.setVisibility(View.GONE);
                        bRepeat.setVisibility(View.GONE);
                    }
                });

                // Only the body of the chosen provider gets set; the finally block picks it.
                String vkBody = null;
                String fbBody = null;
                String twBody = null;
                String strGetBody = null;
                String twDataOnject = null;
                boolean noVerifier = false;
                try {
                    if (typeSocial.equals(TYPE_VK)) {

                        // The raw token response is kept so it can be attached to the profile JSON
                        // below.
                        OAuth2AccessToken accessToken = serviceVk.getAccessToken(code);
                        JSONObject jRawToken = new JSONObject(accessToken.getRawResponse());

                        OAuthRequest requestVk = new OAuthRequest(Verb.GET, PROTECTED_RESOURCE_URL_VK);
                        requestVk.addParameter("v", VERSION_VK);
                        serviceVk.signRequest(accessToken, requestVk);
                        Response responseVk = serviceVk.execute(requestVk);

                        JSONObject jVkProfile = new JSONObject(responseVk.getBody());
                        // The caller receives the profile response with the token response nested
                        // under raw_response.
                        jVkProfile.put("raw_response", jRawToken);
                        vkBody = jVkProfile.toString();
                    }
                    if (typeSocial.equals(TYPE_FB)) {
                        OAuth2AccessToken accessToken = serviceFb.getAccessToken(code);
                        OAuthRequest requestFb = new OAuthRequest(Verb.GET, PROTECTED_RESOURCE_URL_FB);
                        serviceFb.signRequest(accessToken, requestFb);
                        Response responseFb = serviceFb.execute(requestFb);

                        fbBody = responseFb.getBody();
                    }
                    if (typeSocial.equals(TYPE_TW)) {
                        // the verifier is read from the <code> element of the page
                        final String html = currentHtml;
                        String delimiter1 = "\\u003Ccode>";
                        String delimiter2 = "\\u003C/code>";
                        // Example: if delimiter1 starts at index 40, start_j becomes 51 (its
                        // length is 11); with the closing tag at 58, the verifier is the 7
                        // characters from 51 to 57.
                        int start_j = html.indexOf(delimiter1);
                        if (start_j >= 0)
                            start_j = start_j + delimiter1.length();
                        String strCode = null;
                        final int end_j = html.indexOf(delimiter2);
                        if ((start_j >= 0) && (end_j > 0))
                            strCode = html.substring(start_j, end_j);

                        // With no verifier found, the activity ends without setting a result.
                        if (TextUtils.isEmpty(strCode)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.destroy();
                                    webView.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    viewError.setVisibility(View.GONE);
                                    bRepeat.setVisibility(View.GONE);
                                }
                            });
                            // The return still runs the finally block, so noVerifier is what keeps
                            // it from calling setResult.
                            noVerifier = true;
                            finish();
                            return;
                        }

                        final OAuth1RequestToken oAuth1RequestToken = requestTokenTw;
                        // Needs requestTokenTw from the setup step of this same activity instance.
                        OAuth1AccessToken accessToken = serviceTw.getAccessToken(oAuth1RequestToken, strCode);
                        OAuthRequest requestTw = new OAuthRequest(Verb.GET, PROTECTED_RESOURCE_URL_TW);
                        serviceTw.signRequest(accessToken, requestTw);
                        Response responseTw = serviceTw.execute(requestTw);

                        twBody = responseTw.getBody();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Only one branch runs per provider, so at most one body is set; the fallback
                    // twDataOnject stays null, which convertUnicodeToUtf8 turns into an empty
                    // string.
                    if (!TextUtils.isEmpty(vkBody))
                        strGetBody = vkBody;
                    else if (!TextUtils.isEmpty(fbBody))
                        strGetBody = fbBody;
                    else if (!TextUtils.isEmpty(twBody))
                        strGetBody = twBody;
                    else
                        strGetBody = twDataOnject;

                    strGetBody = convertUnicodeToUtf8(strGetBody);

                    Intent intent = new Intent();
                    intent.putExtra(GET_BODY, strGetBody);
                    if (!noVerifier)
                        setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private String getContentFromUrl(String strUrl) {
        URL website = null;
        InputStream is = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder("");
        String line = null;
        try {
            website = new URL(strUrl);
            is = website.openStream();
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ioe) {
            }
        }
        return sb.toString();
    }

    /**
     * True when the active network is connected or connecting; no active network counts as
     * offline.
     */
    private boolean checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo == null) {
            return false;
        }

        return activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Round-trips the string through UTF-8 bytes, so unpaired surrogates come back as '?'; a null
     * input throws in getBytes, and the catch returns an empty string.
     */
    private String convertUnicodeToUtf8(String unicode) {
        try {
            String data = unicode;
            byte[] utf8 = data.getBytes("UTF-8");
            data = new String(utf8, "UTF-8");
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
