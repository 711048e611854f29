/*
 * Builds a message dialog from a layout with a text message, two optional buttons and a close
 * view, keeping all three controls hidden until a setter turns them on. Each setter returns the
 * builder so calls can chain, and getDialog hands the dialog back for the caller to show. Button
 * listeners receive the dialog and the matching DialogInterface button constant, and neither
 * button dismisses the dialog by itself.
 */
package com.yy.only.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.yy.only.tokyoghoul3.R;

public final class MessageDialogBuilder {

	Dialog dialog;

	TextView messageView;
	TextView negativeView;
	TextView positiveView;
	View closeView;

	public MessageDialogBuilder(Context context) {
		dialog = new Dialog(context, R.style.common_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.app_text_message_dialog, null);
		dialog.setContentView(layout);
		// The width is the smaller of the screen width minus 50 px and the popup width dimension;
		// a 720 px screen with a 600 px dimension gives 600, and a 600 px screen gives 550.
		int dialogWidth = Math
				.min(DisplayUtils.getScreenWidth() - 50, context.getResources()
						.getDimensionPixelSize(R.dimen.common_popup_width));
		int dialogHeight = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setLayout(dialogWidth, dialogHeight);

		messageView = (TextView) layout.findViewById(R.id.message);
		negativeView = (TextView) layout.findViewById(R.id.negative_text);
		positiveView = (TextView) layout.findViewById(R.id.positive_text);
		closeView = layout.findViewById(R.id.close);
		negativeView.setVisibility(View.GONE);
		positiveView.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the close view's space in the layout.
		closeView.setVisibility(View.INVISIBLE);
	}

	public MessageDialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		negativeView.setText(text);
		negativeView.setVisibility(View.VISIBLE);
		// A null listener is accepted, and the click then does nothing.
		negativeView.setOnClickListener(new NegativeButtonListener(this,
				listener));
		return this;
	}

	public MessageDialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		positiveView.setText(text);
		positiveView.setVisibility(View.VISIBLE);
		positiveView.setOnClickListener(new PositiveButtonListener(this,
				listener));
		return this;
	}

	public MessageDialogBuilder setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public MessageDialogBuilder alignMessageLeft() {
		messageView.setGravity(Gravity.LEFT);
		return this;
	}

	public MessageDialogBuilder applyTextColors() {
		positiveView.setTextColor(dialog.getContext().getResources()
				.getColorStateList(R.color.item_setting_text_selector));
		negativeView.setTextColor(dialog.getContext().getResources()
				.getColorStateList(R.color.highlight_text_selector_invert));
		return this;
	}

	public MessageDialogBuilder hideCloseButton() {
		closeView.setVisibility(View.INVISIBLE);
		return this;
	}

	/**
	 * The close view is shown only when outside touches do not cancel the dialog; a later
	 * hideCloseButton call hides it again, so the order of calls matters.
	 */
	public MessageDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
		dialog.setCanceledOnTouchOutside(cancelable);
		closeView
				.setVisibility(cancelable ? View.INVISIBLE : View.VISIBLE);
		// The close view cancels rather than dismisses, so any cancel listener set on the dialog
		// also fires.
		closeView.setOnClickListener(new MessageDialogCloseListener(this));
		return this;
	}

	public Dialog getDialog() {
		return dialog;
	}
}
