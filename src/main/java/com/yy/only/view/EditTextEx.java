/*
 * The listener gets no key code or event and cannot consume the key. The return value always comes
 * from EditText's own onKeyPreIme.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Notifies a listener of key events before the IME handles them.
 */
public class EditTextEx extends EditText {

	/**
	 * Null means no notification. Passing null to the setter clears it.
	 */
	private KeyPreImeListener keyPreImeListener;

	public EditTextEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextEx(Context context) {
		super(context);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyPreImeListener != null) {
			keyPreImeListener.onKeyPreIme();
		}

		return super.onKeyPreIme(keyCode, event);
	}

	public final void setKeyPreImeListener(KeyPreImeListener listener) {
		keyPreImeListener = listener;
	}
}
