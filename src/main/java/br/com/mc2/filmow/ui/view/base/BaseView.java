/*
 * Acts as a frame layout base that switches among four child panels found by id: success, empty,
 * error and progress. Subclasses fetch data in onServerRequest and draw it in updateUI. They call
 * one show method to reveal exactly one panel. Both retry buttons replay the stored parameters, so
 * a subclass must assign them before a retry can repeat the same request.
 */
package br.com.mc2.filmow.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.mc2.filmow.R;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public abstract class BaseView extends FrameLayout {

	@ViewById(R.id.success_view)
	public View successView;

	@ViewById(R.id.empty_view)
	public View emptyView;

	@ViewById(R.id.empty_label)
	public TextView emptyLabel;

	@ViewById(R.id.error_view)
	public View errorView;

	@ViewById(R.id.error_label)
	public TextView errorLabel;

	@ViewById(R.id.progress_view)
	public View progressView;

	@ViewById(R.id.progress_label)
	public TextView progressLabel;

	/**
	 * Replayed by both retry clicks. It stays null until a subclass assigns it, and a null array
	 * reaches onServerRequest as null rather than as an empty array.
	 */
	protected Object[] parameters;

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@UiThread
	protected void showProgressView() {
		successView.setVisibility(GONE);
		emptyView.setVisibility(GONE);
		errorView.setVisibility(GONE);
		progressView.setVisibility(VISIBLE);
	}

	@UiThread
	protected void showErrorView() {
		successView.setVisibility(GONE);
		emptyView.setVisibility(GONE);
		errorView.setVisibility(VISIBLE);
		progressView.setVisibility(GONE);
	}

	@UiThread
	protected void showEmptyView() {
		successView.setVisibility(GONE);
		emptyView.setVisibility(VISIBLE);
		errorView.setVisibility(GONE);
		progressView.setVisibility(GONE);
	}

	@UiThread
	protected void showSuccessView() {
		successView.setVisibility(VISIBLE);
		emptyView.setVisibility(GONE);
		errorView.setVisibility(GONE);
		progressView.setVisibility(GONE);
	}

	@UiThread
	public abstract void updateUI();

	@Background
	public abstract void onServerRequest(Object... parameters);

	@Click(R.id.empty_retry_button)
	protected void onEmptyRetryClick(View view) {
		onServerRequest(parameters);
	}

	@Click(R.id.error_retry_button)
	protected void onErrorRetryClick(View view) {
		onServerRequest(parameters);
	}
}
