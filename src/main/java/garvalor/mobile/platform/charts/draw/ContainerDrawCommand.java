/*
 * Groups draw commands into one; an empty container draws nothing, and FillStyle returns one for
 * no fill.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Carries out its child commands in the order they were added.
 */
public class ContainerDrawCommand extends DrawCommand {
	private final ArrayList<DrawCommand> childCommands = new ArrayList<DrawCommand>();

	public void addChildCommand(DrawCommand command) {
		childCommands.add(command);
	}

	@Override
	public void execute(Canvas canvas) {
		// Runs in list order, so later children draw over earlier ones.
		for (DrawCommand command : childCommands)
			command.execute(canvas);
	}
}
