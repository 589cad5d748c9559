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
	private static final int g = Color.parseColor("#ff0080ff");
	// text color while counting down or disabled
	private static final int h_2 = Color.parseColor("#730080ff");
	
	private c_2 d;
	// time the countdown started, in milliseconds
	private long b;
	private Timer c;
	// true while a countdown is running
	private boolean e;
	private b_2 f;
	/**
	 * Initialized after super(), so it holds the label from the layout attributes. Every later
	 * setText builds on it, so changing the text afterwards does not change the base label.
	 */
	private String a = getText().toString();
 
	public CountdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTextColor(g);
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (e) {
					if (d != null) {
						d.a(CountdownButton.this);
					}				
				} else {
					c();
					if (d != null) {
						d.onClick(CountdownButton.this);
					}
				}
			}
		});
	}
	
	public void a(c_2 listener) {
		this.d = listener;
	}
	
	/**
	 * Stops the countdown and shows the button disabled with its original text.
	 */
	public synchronized void b() {
		d(); 
		setEnabled(false);
		setTextColor(h_2);
		setText(a);
	}

	/**
	 * Starts a new countdown, replacing any running one.
	 */
	public synchronized void c() {
		
		e = true;

		// Cancel any old timer and task first, so only one task ever rewrites the label.
		if (c != null) {
			c.cancel(); 
		}
		 
		if (f != null) {
			f.cancel(); 
		}
		 
		c = new Timer(); 
		b = System.currentTimeMillis();
		f = new b_2(); 
		// A delay of 0 shows the remaining seconds at once; after that the label updates every
		// 1000 ms.
		c.schedule(f, 0, 1000); 
		this.setTextColor(h_2);
	}
	
	public synchronized void d() {
		if (c != null) {
			c.cancel(); 
		}
		 
		if (f != null) {
			f.cancel(); 
		}
		e = false;
	}
	
	// Updates the remaining seconds once per second on the UI thread.
	private class b_2 extends TimerTask {    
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
					int leaveSecond = (int) Math.ceil((30000 - (System.currentTimeMillis() - b))/1000d);
					
					t8.a("YSDK.Phone", "leaveSecond= " + leaveSecond); 
					setText(a + "(" + leaveSecond + "s)");
					 
					// At zero or below, stop ticking and restore the idle text, color and state.
					if (leaveSecond <= 0) {
						if (c != null) {
							c.cancel(); 
							setText(a);
							CountdownButton.this.setTextColor(g);
							CountdownButton.this.e = false;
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
