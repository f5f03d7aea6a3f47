package eu.calritor.logarithms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//Author info shown in a WebView
public class Author extends Activity {
    WebView web_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_web);
        web_show = findViewById(R.id.author_web);
        web_show.getSettings().setJavaScriptEnabled(true);
        web_show.loadUrl("http://www.mathapps.example");
        //Next line keeps links inside this WebView instead of opening the browser.
        web_show.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the link itself rather than handing it to
                // another app.
                return false;
            }
        });
    }

    /**
     * Button click handler; finish() closes this screen and returns to the one that started it.
     */
    public void cancel(View view) {
        finish();
    }

}
