/*
 * Holds a raster as a flat array of width times height Pixel objects, which setSize creates and
 * fills.
 */
package dsx.JBarCodePro2;

class BitmapImage {
	static final int MAXPIXELVALUE = 255;
	int image_width, image_height, image_size;
	Pixel[] image_data = null;

	public BitmapImage() {
		image_height = 0;
		image_width = 0;
	}

	public BitmapImage(int nWidth, int nHeight, Pixel Attribute) {
		image_height = 0;
		image_width = 0;
		setSize(nWidth, nHeight);
	}

	void clearImage() {
		image_width = image_height = 0;
	}
	
	int getHeight() {
	    return image_height;
	}
	
	Pixel[] getPixels() {
	    return image_data;
	}
	
	int getWidth() {
	    return image_width;
	}

	/**
	 * Replaces any earlier array and gives every slot its own new Pixel, so no two slots share
	 * one; clearImage later resets only the dimensions.
	 */
	void setSize(int nWidth, int nHeight) {
		image_width = nWidth;
		image_height = nHeight;
		image_size = image_width * image_height;
		image_data = new Pixel[image_size];
		for (int i = 0; i < image_size; i++) {
			image_data[i] = new Pixel();
		}
	}
	
	
}
