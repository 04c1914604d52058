/*
 * Turns a fill mode and colours into a draw command for an area: a solid paint, a vertical linear
 * gradient, or an empty command that draws nothing.
 */
package garvalor.mobile.platform.charts.appearance;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.RectDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * How an area's background is filled; color2 is the gradient's end colour.
 */
public class FillStyle {
	private FillMode fillMode = FillMode.None;
	private DrawColor color2 = DrawColor.EMPTY;

	public FillStyle() {

	}

	public FillStyle(FillMode fillMode, DrawColor color2) {
		this.fillMode = fillMode;
		this.color2 = color2;
	}

	public FillMode getFillMode() {
		return fillMode;
	}

	public DrawColor getColor2() {
		return color2;
	}

	/**
	 * color2 comes from the caller, not from the field, and only the gradient branch reads it.
	 */
	public DrawCommand createDrawCommand(RectF rect, DrawColor color, DrawColor color2) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		switch (fillMode) {
		case Solid:
			paint.setColor(color.getArgb());
			break;
		case Gradient:
			// The gradient runs from rect's top to its bottom at a fixed x, so the colour changes
			// only vertically; CLAMP holds the end colours outside that span.
			paint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, color.getArgb(),
					color2.getArgb(), Shader.TileMode.CLAMP));
			break;
		default:
			// FillMode.None fills nothing.
			return new ContainerDrawCommand();
		}
		return new RectDrawCommand(rect, paint);
	}
}
