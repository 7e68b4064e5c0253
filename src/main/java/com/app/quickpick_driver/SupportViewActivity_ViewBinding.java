/*
 * Looks up the title view, toolbar and WebView of SupportViewActivity by id and stores them in its
 * fields. unbind nulls them again and can run only once; a repeat call throws
 * IllegalStateException.
 */
package com.app.quickpick_driver;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class SupportViewActivity_ViewBinding implements Unbinder {
	private SupportViewActivity target;

	@UiThread
	public SupportViewActivity_ViewBinding(SupportViewActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SupportViewActivity_ViewBinding(SupportViewActivity target, View source) {
		this.target = target;

		// A missing id or a view of another class fails here, with the quoted field name in the
		// message.
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", CustomTextViewRegular.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.wvForImageView = Utils.findRequiredViewAsType(source, R.id.wv_for_image_view, "field 'wvForImageView'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SupportViewActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvToolbarTitle = null;
		target.toolbar = null;
		target.wvForImageView = null;
	}
}
