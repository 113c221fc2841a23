/*
 * Image button that vibrates when clicked while enabled and then calls the caller's listener. The
 * internal listener is set on the superclass in all three constructors. Callers' calls to the
 * setter land in a field instead, so the internal listener stays installed and runs the caller's
 * code after any vibration.
 */
package org.elvezo.ui;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.talvelia.totalrecall.trial.TotalRecallApplication;

/**
 * Version of image button which performs haptic feedback (vibrates)
 * No additional changes needed
 */
public class VibratingImageButton extends ImageButton {
	
	/**
	 * Fetched once at class load and shared across instances; null is allowed and just means no
	 * vibration.
	 */
	private static Vibrator vibrator = TotalRecallApplication.getInstance().getVibrator();
	
	private View.OnClickListener clickListener;
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Nothing happens for a disabled image button, not even the caller's listener.
			if(isEnabled()) {
				if (vibrator != null && UiUtils.VIBRATION > 0) {
				    vibrator.vibrate(UiUtils.VIBRATION);
				}
				if(clickListener!=null)
					clickListener.onClick(v);
			}
		}
	};

	public VibratingImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnClickListener(listener);
	}

	public VibratingImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(listener);
	}

	public VibratingImageButton(Context context) {
		super(context);
		super.setOnClickListener(listener);
	}

	@Override
	public final void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}

}
