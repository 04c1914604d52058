/*
 * The sides an IDockableLayoutItem can dock to, plus Fill for what remains.
 */
package garvalor.mobile.platform.charts;

/**
 * Where a dockable item sits in the chart; Fill takes the room the side items leave.
 */
public enum DockStyle {
	Left, Top, Right, Bottom, Fill
}
