/*
 * Shows a bill passed in the intent extra "bill_image" inside a WebView: an image path loads
 * directly, and any other path is wrapped in the doc_viewer_url viewer. onCreate inflates the
 * layout, binds the views and sets up the toolbar. Only when the extra is present does it then
 * install a WebViewClient and load the page; without the extra the WebView stays empty. The
 * toolbar home item and the back key both close the screen.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.utils.Utils;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class ViewBillActivity extends AppCompatActivity {

    @BindView(R.id.wv_for_image_view)
    WebView wvForImageView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;

    private static final String TAG = "ViewBillActivity";

    Context context;
    QuickPickApp quickPickApp;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bill);

        // Binding must follow setContentView so the ids exist in the window; it fills the three
        // @BindView fields used below.
        ButterKnife.bind(this);

        // Clearing the toolbar's own title leaves tvToolbarTitle as the only visible title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        tvToolbarTitle.setText(R.string.view_bill);

        context = this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(context);

        if (getIntent().getStringExtra("bill_image") != null) {
            String imagePath = getIntent().getStringExtra("bill_image");

            Log.e(TAG, "onCreate: Bill Image "+imagePath );

            // Loading every link in this same WebView and returning true keeps navigation,
            // including the viewer page's own links, inside this screen rather than handing it to
            // another app.
            wvForImageView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true; // then it is not handled by default action
                }
            });

            if (Utils.isImageFile(imagePath))
                wvForImageView.loadUrl(imagePath);
            else {
                // Non-image files are shown through the document viewer
                wvForImageView.getSettings().setJavaScriptEnabled(true);
                // Uri.encode escapes characters such as & and ? in the path, so the whole path
                // travels as the single url parameter.
                wvForImageView.loadUrl(getString(R.string.doc_viewer_url) + Uri.encode(imagePath));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home (up) item is handled here; every other item falls through to the default
        // handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
