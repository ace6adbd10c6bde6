/*
 * Progress bar built from a background image, a fill image whose width tracks the position, and an
 * optional knob image. Values run from 0 to allvalue and map linearly onto the view width w. setAt
 * converts a touch x to a value and notifies the listener only when the value changes. setProgress
 * converts a value to x and notifies nobody. Both post message 0, whose handler clamps x and
 * resizes the fill and moves the knob. settImageView and SetAllValue must be called before the
 * first size change, because Init reads the fill view's position and the conversions divide by
 * allvalue.
 */
package cfy.goo.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;

import cfy.goo.videoplayer.res.CfyImgView;
import cfy.goo.videoplayer.res.Widget;
import cfy.goo.videoplayer.tools.ValueEvent;
import cfy.goo.videoplayer.tools.ValueListener;

/**
 * 功能：SeekBar控件
 * 内容：用于控制视瓶播放的进度条组件
 */
public class MySeekBar extends Widget {
	/**
	 * Usable track length, which is the view width less the fill's left offset on each side.
	 */
	private int all = 0;// 总共的x坐标
	private int at = 0;// 当前坐标

	private ValueListener listener;// 值改变事件
	private int leftk;// 左边坐标
	private int w;// 自身组件大小
	private int maxx = 0;
	private CfyImgView bgImageView = null;// bg组件
	private CfyImgView tImageView = null;// desk组件
	private CfyImgView dImageView = null;

	private int dk;
	private int dk2;
	private int allvalue;

	public MySeekBar(Context context, AbsoluteLayout parent) {
		super(context, parent);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Init();
	}

	public void Init() {
		leftk = tImageView.getlX();
		w = getWidth();
		all = w - leftk * 2;
		if (dImageView != null) {
			dk2 = dImageView.getWidth();
			dk = dImageView.getlX() - dk2 / 2;
		} else {
			dk = 0;
			dk2 = 0;
		}
		this.setProgress(at);
	}

	public void setAtChangde(ValueListener listener) {
		this.listener = listener;
	}

	public int getAt() {
		return at;
	}

	public void setAt(int x) {
		setjdt(x);
		// Maps x onto 0..allvalue; e.g. w 400, allvalue 1000 and x 100 give 250.
		int at = (int) ((float) x / (float) w * allvalue);

		if (at != this.at) {
			this.at = at;
			if (listener != null)
				listener.ValueChanged(new ValueEvent(this, this.at));
		}
	}

	public void setProgress(int at) {

		// Inverse of setAt; e.g. at 250 with allvalue 1000 and w 400 gives x 100.
		setjdt((int) ((float) at / (float) allvalue * w));

		// No listener call here, so progress set by playback does not come back as a user seek.
		if (at != this.at) {
			this.at = at;
		}
	}

	private void setjdt(int x) {
		// Drawing is posted to the handler, so the views are resized on the looper that created
		// this widget, whatever thread calls setProgress.
		Message m = new Message();
		m.what = 0;
		m.obj = x;
		myHandler.sendMessage(m);
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int x = (Integer) msg.obj;

				// x is measured from the view's left edge; subtracting leftk and clamping to
				// 0..all gives the fill width, e.g. leftk 10, all 380 and x 500 give 380.
				int tem = x - leftk;

				if (tem > all)
					tem = all;

				if (tem < 0)
					tem = 0;

				tImageView.setWidth(tem);

				if (dImageView != null) {
				    int s = tem;
				    // Keeps the knob's right edge inside the view: with w 400 and knob width 20, s
				    // is capped at 380.
				    if(dk2+s>w) s = w - dk2;

					dImageView.setX(s);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void SetAllValue(int value) {
		this.allvalue = value;
	}

	public void setBgImageView(CfyImgView bgImageView) {
		this.bgImageView = bgImageView;
		addView(this.bgImageView);
	}

	public void settImageView(CfyImgView tImageView) {
		this.tImageView = tImageView;
		addView(this.tImageView);
	}

	public void setdImageView(CfyImgView dImageView) {
		this.dImageView = dImageView;
		addView(this.dImageView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		setAt(x);
		// Returning true consumes down, move and up events alike, so dragging updates the value
		// continuously.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
