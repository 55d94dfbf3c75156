/*
 * Renders circular progress rings into newly allocated ARGB bitmaps. Each method fills a pie wedge
 * of 360 × progress degrees with useCenter true. It then draws a mask bitmap with DST_IN, which
 * keeps canvas pixels only where the mask is opaque, so the wedge is cut to the mask's shape. A
 * progress of 1.0 is one full lap, and the portion above 1 is drawn as a second lap. The intake
 * variants switch colours once progress passes 1. Every call decodes its resources again, and the
 * returned bitmap belongs to the caller.
 */
package com.sec.android.app.shealthlite.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;

import com.sec.android.app.shealthlite.R;

public class CircleProgressDrawer {

	static final String  TAG = "SHealthLiteWidgetProviderCirCleProgress";
	/**
	 * Values for the where argument of getProgressBitmapBurned; any value other than
	 * CALLED_BY_DASHBOARD takes the widget path.
	 */
	public static final int CALLED_BY_DASHBOARD = 0;
	public static final int CALLED_BY_WIDGET = 1;
	private static final int COLOR_OVER = 0xffffffff;
	private static final int COLOR_OVER_2 = 0xffffba00;
	private static final int COLOR_OVER_3 = 0xffff6000;
	/**
	 * Alpha 0x66 is 102 of 255, about 40% opacity; the 0x33 of COLOR_GOOD_DIM is about 20%.
	 */
	private static final int COLOR_OVER_DIM = 0x66ffffff;
	public static final int COLOR_GOOD = 0xffffffff;
	public static final int COLOR_GOOD_DIM = 0x33ffffff;
	public static final int COLOR_GOOD_DASHBOARD = 0xff73b90f;
	
	public static Bitmap getProgressBitmapBurned( Context context, float progress ,int where) {
		
		Bitmap defaultMask;
		Bitmap progressMask;
		Bitmap progressBitmap;
		Canvas canvas;
		Paint maskPaint;
		// Converts 80 dp to pixels for the current screen; at a density of 2.0 this gives 160 px.
		// Only the dashboard path uses it.
		final int WIDGET_SIZE=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics()));

		if (where == CALLED_BY_DASHBOARD) { //for dashboard
			defaultMask = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.s_health_widget_manager_mask);
			// Both names point to the one scaled bitmap, so the arc bounds, the output size and
			// the mask all match.
			progressMask = defaultMask = Bitmap.createScaledBitmap(defaultMask, WIDGET_SIZE,
				WIDGET_SIZE, false);
		}
		else { //for widget
			// On the widget path the two masks are separate decodes at the resource's own size,
			// with no scaling.
			defaultMask = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.s_health_manager_icon_mask);
			progressMask = BitmapFactory
					.decodeResource(context.getResources(),
							R.drawable.s_health_manager_icon_mask);
		}

		progressBitmap = Bitmap.createBitmap(progressMask.getWidth(),
				progressMask.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(progressBitmap);
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);

		if(where == CALLED_BY_DASHBOARD) //for dashboard
			maskPaint.setColor(COLOR_GOOD_DASHBOARD);
		else //for widget
			maskPaint.setColor(COLOR_GOOD);

		// rotate so the arc starts at 12 o'clock
		Matrix m = new Matrix();
		// The pivot is the mask's centre, so the rotated wedge stays inside the same square
		// bounds.
		m.setRotate(270, defaultMask.getWidth() / 2,
				defaultMask.getHeight() / 2);
		canvas.setMatrix(m);
			// Sweep is Math.round(360 × progress): 0.25 gives 90 degrees. A sweep of 360 or more
			// fills the whole circle.
			canvas.drawArc(new RectF(0, 0,
				defaultMask.getWidth(), defaultMask.getHeight()), 0,
				Math.round(360 * progress), true, maskPaint);

		// DST_IN acts on everything drawn on the canvas so far, clearing wedge pixels that fall
		// outside the mask's opaque area.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(defaultMask, 0, 0, maskPaint);
		
		// over 100 
		if(progress - 1>0)
		{
			// The second lap is drawn on its own bitmap and masked there, because a DST_IN pass on
			// the main canvas would also act on the first lap. It is then laid on top with a
			// default paint.
			Paint forOverMask=new Paint();
			forOverMask.setAntiAlias(true);
			if(where == CALLED_BY_DASHBOARD) //for dashboard
				forOverMask.setColor(COLOR_GOOD_DASHBOARD);
			else //for widget
				forOverMask.setColor(COLOR_GOOD);
			Bitmap progressOfOverMask=Bitmap.createBitmap(progressMask.getWidth(), progressMask.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas forOverCanvas=new Canvas(progressOfOverMask);
			forOverCanvas.drawArc(new RectF(0, 0,
					progressMask.getWidth(), progressMask.getHeight()), 0,
					Math.round(360 * (progress-1)), true,forOverMask );
			forOverMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			forOverCanvas.drawBitmap(progressMask, 0, 0, forOverMask);
			// The main canvas still carries the 270-degree rotation, so this layer is turned about
			// the centre as it is composited.
			canvas.drawBitmap(progressOfOverMask, 0, 0, new Paint());
		}
		

		return progressBitmap;
	}

	public static Bitmap getProgressBitmapIntake( Context context, float progress ) {
		
		Bitmap defaultMask;
		Bitmap progressMask;
		Bitmap progressBitmap;
		Canvas canvas;
		Paint maskPaint;

		defaultMask = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.s_health_widget_manager_mask);
		progressMask = BitmapFactory
				.decodeResource(context.getResources(),
						R.drawable.s_health_widget_manager_mask);

		progressBitmap = Bitmap.createBitmap(progressMask.getWidth(),
				progressMask.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(progressBitmap);
		// The pedometer icon goes down first at the origin, unscaled, so the later DST_IN passes
		// also clear any icon pixels outside the mask.
		canvas.drawBitmap( BitmapFactory.decodeResource( context.getResources(), R.drawable.s_health_widget_manager_pedometer_icon ), 0, 0, new Paint() );
		
		// Above one lap the ring is drawn in two colours: a full COLOR_OVER_2 circle, then the
		// excess over 1 in COLOR_OVER_3. For 1.25 the first sweep is 450 degrees, which fills the
		// circle, and the second is 90.
		if (progress > 1)  {
			
			Paint forOverMask=new Paint();
			forOverMask.setAntiAlias(true);
			forOverMask.setColor(COLOR_OVER_2);
			Bitmap progressOfOverMask=Bitmap.createBitmap(progressMask.getWidth(), progressMask.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas forOverCanvas=new Canvas(progressOfOverMask);
			// This layer is drawn without the rotation, and since its sweep is at least 360
			// degrees it is a full circle.
			forOverCanvas.drawArc(new RectF(0, 0,
					progressMask.getWidth(), progressMask.getHeight()), 0,
					Math.round(360 *(progress)), true,forOverMask );
			forOverMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			forOverCanvas.drawBitmap(progressMask, 0, 0, forOverMask);
			canvas.drawBitmap(progressOfOverMask, 0, 0, new Paint());
			
			if( progress - 1 > 0 ) {
				maskPaint = new Paint();
				maskPaint.setAntiAlias(true);
				maskPaint.setColor(COLOR_OVER_3);
				Matrix m = new Matrix();
				m.setRotate(270, defaultMask.getWidth() / 2,
						defaultMask.getHeight() / 2);
				canvas.setMatrix(m);
				canvas.drawArc(new RectF(0, 0,
						defaultMask.getWidth(), defaultMask.getHeight()), 0,
						Math.round(360 * (progress - 1)), true, maskPaint);
				// This DST_IN pass covers the whole canvas, so it also trims the icon and the
				// orange layer to the mask.
				maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				canvas.drawBitmap(defaultMask, 0, 0, maskPaint);	
			}
		} else {
			// Normal case
			maskPaint = new Paint();
			maskPaint.setAntiAlias(true);
			maskPaint.setColor(COLOR_GOOD);
			
			Matrix m = new Matrix();
			m.setRotate(270, defaultMask.getWidth() / 2,
					defaultMask.getHeight() / 2);
			canvas.setMatrix(m);
				canvas.drawArc(new RectF(0, 0,
					defaultMask.getWidth(), defaultMask.getHeight()), 0,
					Math.round(360 * progress), true, maskPaint);
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(defaultMask, 0, 0, maskPaint);
		}
		
		

		return progressBitmap;
	}

	public static Bitmap getSmallProgressBitmapBurned(Context context,
			float progress, boolean registered) {
		Bitmap defaultMask = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.s_health_widget_manager_mask);
		Bitmap progressMask = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.s_health_widget_manager_mask);

		Bitmap progressBitmap = Bitmap.createBitmap(progressMask.getWidth(),
				progressMask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(progressBitmap);

		// The icon is laid down before the rings, so the DST_IN passes below also trim it to the
		// mask.
		canvas.drawBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.s_health_widget_manager_pedometer_icon), 0,
				0, new Paint());

		// dim background ring
		Paint defaultMaskPaint = new Paint();
		defaultMaskPaint.setAntiAlias(true);
		
		// STROKE paints only the outline. The sweep Math.round(100 × 360) = 36000 is far above
		// 360, so the full circular outline is drawn whatever the progress.
		defaultMaskPaint.setStyle(Paint.Style.STROKE);
		defaultMaskPaint.setColor(0x66000000);
		Matrix defaultMatrix = new Matrix();
		defaultMatrix.setRotate(270, defaultMask.getWidth() / 2,
				defaultMask.getHeight() / 2);
		canvas.setMatrix(defaultMatrix);
		canvas.drawArc(
				new RectF(0, 0, defaultMask.getWidth(), defaultMask
						.getHeight()), 0, Math.round(100 * 360), true,
				defaultMaskPaint);
		defaultMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// Masking here runs over the whole canvas, so the outline and the icon are both cut to the
		// mask.
		canvas.drawBitmap(defaultMask, 0, 0, defaultMaskPaint);

		Paint maskPaint = new Paint();
		maskPaint.setAntiAlias(true);

		// registered picks full white or the 20%-alpha white for the main wedge.
		if (registered) {
			maskPaint.setColor(COLOR_GOOD);
		} else {
			maskPaint.setColor(COLOR_GOOD_DIM);
		}

		Matrix m = new Matrix();
		m.setRotate(270, defaultMask.getWidth() / 2,
				defaultMask.getHeight() / 2);

		canvas.setMatrix(m);

		canvas.drawArc(
				new RectF(0, 0, defaultMask.getWidth(), defaultMask
						.getHeight()), 0, Math.round(360 * progress), true,
				maskPaint);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(defaultMask, 0, 0, maskPaint);
		// For any positive progress the same sweep is drawn again on a separate masked layer and
		// composited through the rotated matrix. For 0.5 that is a 180-degree wedge in white or
		// 40%-alpha white.
		if (progress > 0) {

			Paint forOverMask = new Paint();
			forOverMask.setAntiAlias(true);

			if (registered)
				forOverMask.setColor(COLOR_GOOD);
			else
				forOverMask.setColor(COLOR_OVER_DIM);

			Bitmap progressOfOverMask = Bitmap.createBitmap(progressMask
					.getWidth(), progressMask.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas forOverCanvas = new Canvas(progressOfOverMask);
			forOverCanvas.drawArc(
					new RectF(0, 0, progressMask.getWidth(), progressMask
							.getHeight()), 0,
					Math.round(360 * progress), true, forOverMask);
			forOverMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			forOverCanvas.drawBitmap(progressMask, 0, 0, forOverMask);
			canvas.drawBitmap(progressOfOverMask, 0, 0, new Paint());

		}

		return progressBitmap;
	}

	/**
	 * Draws the same rings in the same steps as getProgressBitmapIntake. Both take the mask from
	 * the same resource at its native size.
	 */
	public static Bitmap getSmallProgressBitmapIntake(Context context,
			float progress) {
		Bitmap defaultMask;
		Bitmap progressMask;
		Bitmap progressBitmap;
		Canvas canvas;
		Paint maskPaint;

		defaultMask = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s_health_widget_manager_mask);
		progressMask = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s_health_widget_manager_mask);

		progressBitmap = Bitmap.createBitmap(progressMask.getWidth(),
				progressMask.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(progressBitmap);
		canvas.drawBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.s_health_widget_manager_pedometer_icon), 0,
				0, new Paint());

		// For 1.5 the first arc sweeps 540 degrees, which fills the circle in COLOR_OVER_2, and
		// the second sweeps Math.round(180) = 180 degrees in COLOR_OVER_3.
		if (progress > 1) {

			Paint forOverMask = new Paint();
			forOverMask.setAntiAlias(true);
			forOverMask.setColor(COLOR_OVER_2);
			Bitmap progressOfOverMask = Bitmap.createBitmap(progressMask
					.getWidth(), progressMask.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas forOverCanvas = new Canvas(progressOfOverMask);
			forOverCanvas.drawArc(
					new RectF(0, 0, progressMask.getWidth(), progressMask
							.getHeight()), 0,
					Math.round(360 * (progress)), true, forOverMask);
			forOverMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			forOverCanvas.drawBitmap(progressMask, 0, 0, forOverMask);
			canvas.drawBitmap(progressOfOverMask, 0, 0, new Paint());

			if (progress - 1 > 0) {
				maskPaint = new Paint();
				maskPaint.setAntiAlias(true);
				maskPaint.setColor(COLOR_OVER_3);
				Matrix m = new Matrix();
				m.setRotate(270, defaultMask.getWidth() / 2, defaultMask
						.getHeight() / 2);
				canvas.setMatrix(m);
				canvas.drawArc(new RectF(0, 0, defaultMask.getWidth(),
						defaultMask.getHeight()), 0, Math.round(360 * (progress - 1)),
						true, maskPaint);
				// As in the other methods, this DST_IN pass trims everything already on the
				// canvas, icon included.
				maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				canvas.drawBitmap(defaultMask, 0, 0, maskPaint);
			}
		} else {
			// Progress of 1 or less draws one white wedge; 0 or below gives a zero or negative
			// sweep.
			maskPaint = new Paint();
			maskPaint.setAntiAlias(true);
			maskPaint.setColor(COLOR_GOOD);

			Matrix m = new Matrix();
			m.setRotate(270, defaultMask.getWidth() / 2, defaultMask
					.getHeight() / 2);
			canvas.setMatrix(m);
			canvas.drawArc(new RectF(0, 0, defaultMask.getWidth(),
					defaultMask.getHeight()), 0, Math.round(360 * progress),
					true, maskPaint);
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(defaultMask, 0, 0, maskPaint);
		}

		return progressBitmap;
	}
}
