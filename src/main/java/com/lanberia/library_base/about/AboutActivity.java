/*
 * Builds the about screen. onCreate inflates the layout, looks up each row view, sets the company
 * text and styles the status bar, then attaches click handlers. Most rows get a separate listener
 * object built with this activity. The two agreement rows use method references to
 * onUserAgreementClick and onPrivacyAgreementClick, which open a fixed web address through
 * WebLauncher. The version text and logo are filled in last, after all listeners are attached.
 */
package com.lanberia.library_base.about;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.jimiweather.WeatherApp;
import com.lanberia.library_base.R;
import com.lanberia.library_ui.app.TitleBar;

import app.core.base.about.AboutBackListener;
import app.core.base.about.EmailClickListener;
import app.core.base.about.LogoClickListener;
import app.core.base.about.PhoneClickListener;
import app.core.base.about.VersionClickListener;
import app.core.base.about.WxClickListener;
import app.sdkinit.SdkInitApplication;
import app.sdkinit.StateSavingActivity;
import app.core.base.web.WebLauncher;

/**
 * 关于我们
 */

public class AboutActivity extends StateSavingActivity {

    /**
     * View references assigned by findViewById in onCreate; they stay null until onCreate runs.
     */
    public TitleBar titleBar;
    public TextView versionNameView;
    public RelativeLayout versionLayout;
    public RelativeLayout userAgreementLayout;
    public RelativeLayout privacyAgreementLayout;
    public ImageView logoView;
    public RelativeLayout emailLayout;
    public RelativeLayout phoneLayout;
    public RelativeLayout wxLayout;
    public TextView companyNameView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the findViewById calls below, or every lookup would find no view.
        setContentView(R.layout.base_lib_activity_about);

        titleBar = findViewById(R.id.title_bar_about);
        versionNameView = findViewById(R.id.tv_version_name);
        versionLayout = findViewById(R.id.rel_version);
        userAgreementLayout = findViewById(R.id.rel_user_agreement);
        privacyAgreementLayout = findViewById(R.id.rel_privacy_agreement);
        logoView = findViewById(R.id.img_logo);
        emailLayout = findViewById(R.id.rel_email);
        phoneLayout = findViewById(R.id.rel_phone);
        wxLayout = findViewById(R.id.rel_wx);

        companyNameView = findViewById(R.id.tv_company_name);
        companyNameView.setText("示范创意工作室");

        // Pads the status-bar placeholder view and uses dark status icons over the white color
        // resource.
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.weather_status_bar_view))
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();

        // Each listener object is given this activity as its constructor argument.
        titleBar.setLeftButtonClickListener(new AboutBackListener(this));
        versionLayout.setOnClickListener(new VersionClickListener(this));
        // The method references fit View.OnClickListener because they take a single View and
        // return nothing.
        userAgreementLayout.setOnClickListener(this::onUserAgreementClick);
        privacyAgreementLayout.setOnClickListener(this::onPrivacyAgreementClick);
        logoView.setOnClickListener(new LogoClickListener(this));
        emailLayout.setOnClickListener(new EmailClickListener(this));
        phoneLayout.setOnClickListener(new PhoneClickListener(this));
        wxLayout.setOnClickListener(new WxClickListener(this));

        // The version label is shown only when SdkInitApplication.application is set; otherwise
        // the text is set to null.
        versionNameView.setText(SdkInitApplication.application == null ? null : "5.6.8");
        if ((WeatherApp) SdkInitApplication.application == null) {
            throw null;
        }
        // The launcher icon comes from the R class of the com.jimi.cjbweather package, not this
        // library's R.
        logoView.setImageResource(com.jimi.cjbweather.R.mipmap.ic_launcher);
    }

    /**
     * 点击用户协议
     *
     * @param view View
     */
    public void onUserAgreementClick(View view) {
        if ((WeatherApp) SdkInitApplication.getApplication() == null) {
            throw null;
        }
        // Passes this activity and the user agreement address to WebLauncher.open; the clicked
        // view is not used.
        WebLauncher.open(this, "", "https://api.demo-host.example/web/agreement/user/demo");
    }

    /**
     * 点击隐私协议
     *
     * @param view View
     */
    public void onPrivacyAgreementClick(View view) {
        if ((WeatherApp) SdkInitApplication.getApplication() == null) {
            throw null;
        }
        // Same flow as the user agreement handler, but with the privacy agreement address.
        WebLauncher.open(this, "", "https://api.demo-host.example/web/agreement/privacynew/demo");
    }
}
