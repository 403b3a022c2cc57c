/*
 * Fetches the full banner list through the activity's load/onLoaded pair and shows the matching
 * banner's HTML in a web view.
 */
package com.bradevia.yichenghui.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.BannerBean;

import java.util.List;

/**
 * Shows the HTML content of the banner whose ad id comes in the "id" extra.
 */
public class BannerActivity extends BaseActivity {
    @BindView(R.id.webview_banner)
    WebView mWebView;

    /**
     * Request id passed to loadData; load and onLoaded use it to recognise this request.
     */
    private final int requestBanners = 1;
    private String bannerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        ButterKnife.bind(this);
        titleView.setTitle("详情");
        bannerId = getIntent().getStringExtra("id");
        loadData(requestBanners, true);
    }

    @Override
    public Object load(int requestCode) throws Exception {
        if (requestCode == requestBanners) {
            // There is no lookup by id; all banners are fetched and filtered on the device.
            return api.getBanners();
        }
        // Any other id goes to BaseActivity's handling.
        return super.load(requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(int requestCode, Object value) {
        super.onLoaded(requestCode, value);
        if (requestCode == requestBanners) {
            // Linear scan; the first banner whose id matches wins. If none matches, the web view
            // stays blank.
            for (BannerBean banner : (List<BannerBean>) value) {
                if (banner.getId().equals(bannerId)) {
                    // A null base URL means relative links in the content resolve against no site.
                    mWebView.loadDataWithBaseURL(null, banner.getContent(), "text/html", "utf-8", null);
                    break;
                }
            }
        }
    }
}
