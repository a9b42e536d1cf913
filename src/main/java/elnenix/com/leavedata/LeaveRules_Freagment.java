/*
 * Displays the leave-rules HTML held in Staticdata.leaverules inside a WebView set up for
 * JavaScript, pinch zoom and fit-to-width layout. A WebViewClient runs a script at each page start
 * that removes a toolbar element from the page.
 */
package elnenix.com.leavedata;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import elnenix.com.R;
import elnenix.com.Utility.Staticdata;
import elnenix.com.activity.DashBoard;

public class LeaveRules_Freagment extends Fragment {
    WebView documentwebveiw;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_leaverules, container,false);
        DashBoard.settitle("Leave Rules ");
        documentwebveiw=(WebView)view.findViewById(R.id.mywebview);
        // With no base URL the markup is loaded as if from about:blank, so relative links have
        // nothing to resolve against.
        documentwebveiw.loadDataWithBaseURL(null, Staticdata.leaverules, "text/html", "utf-8",null);
        documentwebveiw.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is needed for the javascript: URL injected in onPageStarted.
        documentwebveiw.getSettings().setJavaScriptEnabled(true);
        documentwebveiw.getSettings().getDisplayZoomControls();
        documentwebveiw.getSettings().setBuiltInZoomControls(true);
        documentwebveiw.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Together with the wide viewport, the page starts zoomed out to fit the view's width.
        documentwebveiw.getSettings().setLoadWithOverviewMode(true);
        documentwebveiw.getSettings().setUseWideViewPort(true);
        documentwebveiw.getSettings();
        documentwebveiw.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The script removes the first element whose role attribute is toolbar.
                documentwebveiw.loadUrl("javascript:(function() { " + "document.querySelector('[role=\"toolbar\"]').remove();})()");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Scrollbars are drawn over the content instead of taking layout space.
        documentwebveiw.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        return view;
    }

}
