/*
 * Carries a `TemplateUIController` reference, which `TemplateCloseTask` uses to reach the
 * container and the view.
 */
package app.ui.template;

public class TemplateUIEventListener implements TemplateUIController.UIEventListener {
    public final TemplateUIController controller;

    public TemplateUIEventListener(TemplateUIController controller) {
        this.controller = controller;
    }
}
