/*
 * Builds a title-less dialog with one clickable text row per map, in list order, styled by
 * whichever KEY_ entries that map holds. A row click reports the row's position and a cancel
 * reports onCancel, both to the listener set when the event fires, so the listener may be set
 * after construction; with none set, the events are dropped. A row click never dismisses the
 * dialog here, so the listener has to.
 */
package com.brinedor.helpr.commonview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * A dialog with one row per map: its text, and its text colour, size (sp) and background where given.
 */
public class MenuListDialog extends Dialog {

	public static final String KEY_TEXT = "text";
	public static final String KEY_TEXT_COLOR = "text_color";
	public static final String KEY_TEXT_SIZE = "text_size";
	public static final String KEY_BACKGROUND = "background";

	public interface OnItemClickListener {
		void onItemClick(int index);
		void onCancel();
	}

	private OnItemClickListener listener;

	public MenuListDialog(Context context, List<? extends Map<String, Object>> items) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.size(); i++) {
			Map<String, Object> item = items.get(i);
			TextView row = new TextView(context);
			// Padding is 36 raw pixels on each side, not scaled by screen density.
			row.setPadding(36, 36, 36, 36);
			row.setText((CharSequence) item.get(KEY_TEXT));
			if (item.containsKey(KEY_TEXT_COLOR)) {
				// Colour and background must be boxed Integers (an ARGB colour and a resource id)
				// or the cast throws ClassCastException; the size may be any Number, e.g. 18 or
				// 18.5f, read as sp.
				row.setTextColor((Integer) item.get(KEY_TEXT_COLOR));
			}
			if (item.containsKey(KEY_TEXT_SIZE)) {
				row.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((Number) item.get(KEY_TEXT_SIZE)).floatValue());
			}
			if (item.containsKey(KEY_BACKGROUND)) {
				row.setBackgroundResource((Integer) item.get(KEY_BACKGROUND));
			}
			final int index = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(index);
					}
				}
			});
			rows.addView(row);
		}
		setContentView(rows);
		// Runs when the dialog is cancelled, e.g. by the back key, but not on a plain dismiss().
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
