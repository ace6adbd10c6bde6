package cfy.goo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * Draws a filled rectangle with a stroked border over its own theWidth and theHeight.
 */
public class RectView extends View {

	float theX = 0;
	float theY = 0;
	float theBorder = 0;
	float theWidth = 0;
	float theHeight = 0;
	int theLineAlpha = 0;
	int theRectAlpha = 0;
	int theLineColor = 0;
	int theRectColor = 0;
	AbsoluteLayout.LayoutParams para;
	CFYContext theCFYContext;
	CoolComm myCoolComm;
	public RectView(CFYContext myCFYContext, float x, float y, float border, float width, float height,
			int lineAlpha,int rectAlpha, int lineColor, int rectColor) {
		super(myCFYContext.myMainActivity);
		theCFYContext = myCFYContext;
		myCoolComm = new CoolComm();
		myCoolComm.theCFYContext = myCFYContext;
		theX = x;
		theY = y;
		theBorder = border;
		theWidth = width;
		theHeight = height;
		theLineAlpha = lineAlpha;
		theRectAlpha = rectAlpha;
		theLineColor = lineColor;
		theRectColor  = rectColor;
	}
	@Override
	protected void onDraw(Canvas canvas) {

		Paint paintBorder = new Paint();
		paintBorder.setAntiAlias(true);
		paintBorder.setColor(myCoolComm.GetAlphaColorFromStr(theLineAlpha, theLineColor));
		paintBorder.setStyle(Paint.Style.STROKE);
		paintBorder.setStrokeWidth(theBorder);
		
		Paint paintRect = new Paint();
		paintRect.setAntiAlias(true);
		paintRect.setColor(myCoolComm.GetAlphaColorFromStr(theRectAlpha, theRectColor));
		paintRect.setStyle(Paint.Style.FILL);

		// The fill is inset by the border on each side. With a 200x100 rect and border 2, it spans
		// 2..198 by 2..98.
		float left = theBorder;
		float top = theBorder;
		float right = theWidth - theBorder;
		float bottom = theHeight - theBorder;

		canvas.drawRect(new RectF(left, top, right, bottom), paintRect);
		
		// The border rect grows back to 0..200 by 0..100. The stroke is centred on that edge, so
		// half of it falls outside the view.
		canvas.drawRoundRect(new RectF(left - theBorder, top - theBorder , right + theBorder, bottom + theBorder), 1, 1, paintBorder);
	}
}
