/*
 * Holds two path strings and an isSelected flag, all public fields.
 */
package com.teldero.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String thumbnailPath;
	public String sourcePath;
	public boolean isSelected = false;
}
