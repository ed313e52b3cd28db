/*
 * WebView that loads a template ad's HTML string and stores the controller's UI event listener.
 * The listener is kept but not called in this class.
 */
package render.ui.template;

import android.content.Context;
import android.webkit.WebView;

import app.ui.template.TemplateUIController;

/**
 * The web view that renders a template ad from its H5 template.
 */
public class TemplateAdView extends WebView {
    public TemplateUIController.UIEventListener listener;
    public String template;

    public TemplateAdView(Context context) {
        super(context);
    }

    public void setTemplateUIControllerAdListener(TemplateUIController.UIEventListener listener) {
        this.listener = listener;
    }

    public void loadTemplate(String h5) {
        template = h5;
        // The HTML is loaded directly with no base URL, and the string is kept in template.
        loadDataWithBaseURL(null, h5, "text/html", "utf-8", null);
    }
}
