// Stand-in for Crosswalk's XWalkView (Crosswalk is not served, and a web renderer is not rebuilt): a
// plain android.webkit.WebView with script on.
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWalkView extends WebView {
    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
