package com.tencent.ysdk.shell.libware.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.ysdk.shell.framework.h;
import com.tencent.ysdk.shell.t8;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Clicking while idle starts a 30-second countdown. Clicking during a countdown calls listener a
 * instead and does not restart it.
 */
public class CountdownButton extends TextView {

	// text color while idle
	private static final int IDLE_TEXT_COLOR = Color.parseColor("#ff0080ff");
	// text color while counting down or disabled
	private static final int DIMMED_TEXT_COLOR = Color.parseColor("#730080ff");
	
	private c_2 listener;
	// time the countdown started, in milliseconds
	private long startTime;
	private Timer timer;
	// true while a countdown is running
	private boolean isCounting;
	private CountdownTask task;
	/**
	 * Initialized after super(), so it holds the label from the layout attributes. Every later
	 * setText builds on it, so changing the text afterwards does not change the base label.
	 */
	private String baseText = getText().toString();
 
	public CountdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTextColor(IDLE_TEXT_COLOR);
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCounting) {
					if (listener != null) {
						listener.a(CountdownButton.this);
					}				
				} else {
					c();
					if (listener != null) {
						listener.onClick(CountdownButton.this);
					}
				}
			}
		});
	}
	
	public void a(c_2 listener) {
		this.listener = listener;
	}
	
	/**
	 * Stops the countdown and shows the button disabled with its original text.
	 */
	public synchronized void b() {
		d(); 
		setEnabled(false);
		setTextColor(DIMMED_TEXT_COLOR);
		setText(baseText);
	}

	/**
	 * Starts a new countdown, replacing any running one.
	 */
	public synchronized void c() {
		
		isCounting = true;

		// Cancel any old timer and task first, so only one task ever rewrites the label.
		if (timer != null) {
			timer.cancel(); 
		}
		 
		if (task != null) {
			task.cancel(); 
		}
		 
		timer = new Timer(); 
		startTime = System.currentTimeMillis();
		task = new CountdownTask(); 
		// A delay of 0 shows the remaining seconds at once; after that the label updates every
		// 1000 ms.
		timer.schedule(task, 0, 1000); 
		this.setTextColor(DIMMED_TEXT_COLOR);
	}
	
	public synchronized void d() {
		if (timer != null) {
			timer.cancel(); 
		}
		 
		if (task != null) {
			task.cancel(); 
		}
		isCounting = false;
	}
	
	// Updates the remaining seconds once per second on the UI thread.
	private class CountdownTask extends TimerTask {    
		@Override
		public void run() { 
			
			Activity activity = h.m().c();
			// A missing or finishing activity skips this tick only. The timer keeps running.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			
			activity.runOnUiThread(new Runnable() {					
				@Override
				public void run() {
					
					// Remaining time out of 30000 ms, rounded up. For example, 12400 ms elapsed
					// gives ceil(17.6) = 18, shown as "(18s)".
					int leaveSecond = (int) Math.ceil((30000 - (System.currentTimeMillis() - startTime))/1000d);
					
					t8.a("YSDK.Phone", "leaveSecond= " + leaveSecond); 
					setText(baseText + "(" + leaveSecond + "s)");
					 
					// At zero or below, stop ticking and restore the idle text, color and state.
					if (leaveSecond <= 0) {
						if (timer != null) {
							timer.cancel(); 
							setText(baseText);
							CountdownButton.this.setTextColor(IDLE_TEXT_COLOR);
							CountdownButton.this.isCounting = false;
						}							
					}
				}
			});
			
		}
	}
	
	public interface c_2 {
		// called when the button is clicked while counting down
		void a(View view);
		void onClick(View view);
	}
}
