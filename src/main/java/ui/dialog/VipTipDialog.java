/*
 * Shows a styled tip dialog whose title, body and single button come from public fields, and each
 * field left null hides its view. The fields are read only in onCreate, so they must be set before
 * the dialog is first shown. Tapping the button runs the optional listener and then dismisses the
 * dialog.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanberia.library_weather.R;

public class VipTipDialog extends Dialog {

	public String title;
	public String content;
	public String buttonText;
	/**
	 * Optional; a button tap still dismisses the dialog when this is null.
	 */
	public OnButtonClickListener buttonClickListener;

	public VipTipDialog(@NonNull Context context) {
		super(context, R.style.vip_tip_dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_vip_tip);

		TextView tv_title = findViewById(R.id.tv_title);
		TextView tv_content = findViewById(R.id.tv_content);
		TextView tv_button = findViewById(R.id.tv_button);

		if (title != null) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		} else {
			tv_title.setVisibility(View.GONE);
		}

		if (content != null) {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(content);
		} else {
			tv_content.setVisibility(View.GONE);
		}

		if (buttonText != null) {
			tv_button.setVisibility(View.VISIBLE);
			tv_button.setText(buttonText);
		} else {
			tv_button.setVisibility(View.GONE);
		}

		tv_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonClickListener != null) {
					buttonClickListener.onButtonClick();
				}
				dismiss();
			}
		});
	}

	public interface OnButtonClickListener {
		void onButtonClick();
	}
}
