/*
 * WebView subclass whose only constructor is the context-and-attributes form that layout inflation
 * uses.
 */
package mimedor.secretssuccess;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of layout webdetail.
 */
public class CustomWebView extends WebView {

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
