package cfy.goo.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one off-screen bitmap per ImageView in a static list. An entry whose view is gone leaves
 * the list.
 */
public class Draw {
	private static List<Draw> drawList=new ArrayList<Draw>();
	private WeakReference<ImageView> img;
	private Bitmap bitmap;
	private Canvas canvas;
	Paint paint;

	
	private Draw(ImageView image){
		img=new WeakReference<ImageView>(image);
		// The view's drawable must be a BitmapDrawable, or this cast throws.
		Bitmap bitmap1= ((BitmapDrawable)image.getDrawable()).getBitmap();
		// This is a mutable copy of the same size, so the canvas can draw on it.
		bitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		paint = new Paint();

	    canvas.drawBitmap(bitmap1, new Matrix(),  paint);
	    // The source bitmap is recycled once copied and must not be drawn again, so the view shows
	    // the copy from now on.
	    image.setImageBitmap(bitmap);
	    bitmap1.recycle();
	}
	private void drawLine(float x1,float y1,float x2,float y2,int theColor,float theLineWidth){
		paint.setColor(theColor);
		paint.setStrokeWidth(theLineWidth);
		canvas.drawLine(x1,y1,x2,y2,paint);
	}
	
	private void drawArc(float x1,float y1,float x2,float y2,int theColor,float theLineWidth,float StartAngle,float SweepAngle,boolean isFull,boolean useCenter){
		paint.setColor(theColor);
		paint.setStrokeWidth(theLineWidth);
		if (isFull){
			paint.setStyle(Paint.Style.FILL);
		}else{
			paint.setStyle(Paint.Style.STROKE);
		}
	    canvas.drawArc(new RectF(x1,y1,x2,y2),StartAngle,SweepAngle,useCenter, paint);
	}

	// reuses the drawing already bound to this image, or creates one
	private static Draw Create(ImageView image){
		// Matches by reference, newest first.
		for(int i=drawList.size()-1;i>=0;i--) {
			Draw theCoolDraw=drawList.get(i);
			if (theCoolDraw.img.get()==null){
				drawList.remove(i);
			} else if (theCoolDraw.img.get()==image){
				return theCoolDraw;
			}
		}
		Draw theCoolDraw = new Draw(image);
		drawList.add(theCoolDraw);
		return theCoolDraw;
	}
	
	public static void DrawLine(ImageView image,float x1,float y1,float x2,float y2,int theColor,float theLineWidth){
		Draw theCoolDraw=Create(image);
		theCoolDraw.drawLine(x1,y1,x2,y2,theColor,theLineWidth);
	}
	
	public static void DrawArc(ImageView image,float x1,float y1,float x2,float y2,int theColor,float theLineWidth,float StartAngle,float SweepAngle,boolean isFull,boolean useCenter){
		Draw theCoolDraw=Create(image);
		theCoolDraw.drawArc(x1,y1,x2,y2,theColor,theLineWidth,StartAngle,SweepAngle,isFull,useCenter);
	}
	
	/**
	 * Drawing calls change only the off-screen bitmap. They appear when the view next redraws,
	 * which this asks for.
	 */
	public static void Draw(ImageView image){
		Draw theCoolDraw=Create(image);
		image.setImageBitmap(theCoolDraw.bitmap);
	}
}
