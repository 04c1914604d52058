/*
 * A plain holder shared by the grid adapters, whose isSelected flag is flipped by taps.
 */
package com.galnovex.uap.um.control.image;

/**
 * One image file of a folder and whether it is picked.
 */
public class ImageItem {
	public String imagePath;
	public boolean isSelected = false;

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
