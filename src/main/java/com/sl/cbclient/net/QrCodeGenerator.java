/*
 * Builds a QR code bitmap with an icon pasted in its centre. scaleBitmap shrinks the icon to fit a
 * fifth of the code's size, and encodeQrCode encodes the text with ZXing. Each pixel is then
 * painted black or white from the matrix, except inside the icon box, where the icon is copied but
 * QR modules show through its four rounded 20-pixel corners.
 */
package com.sl.cbclient.net;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Hashtable;

public class QrCodeGenerator {

	private static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null) {
			return null;
		}

		Matrix matrix = new Matrix();

		// 图标大小为二维码图片的1/5
		float scaleX = maxWidth * 1f / 5 / bitmap.getWidth();
		float scaleY = maxHeight * 1f / 5 / bitmap.getHeight();

		// Taking the smaller factor keeps the aspect ratio. For a 500x500 code and a 200x100 icon,
		// scaleX is 0.5 and scaleY is 1.0, so the icon becomes 100x50.
		float scale = Math.min(scaleX, scaleY);
		matrix.postScale(scale, scale);

		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap encodeQrCode(String data, int width, int height,  Bitmap icon) {
		Bitmap bitmap = null;
		try {
			//图标圆角大小为固定值
			Bitmap logo = scaleBitmap(icon, width, height);
			// These offsets centre the icon; with the 100x50 icon on a 500x500 code they are 200
			// and 225.
			int imageWidth = (width-logo.getWidth())/2;
			int imageHeight = (height-logo.getHeight())/2;
			Hashtable<com.google.zxing.EncodeHintType, Object> hints = new Hashtable<com.google.zxing.EncodeHintType, Object>();
	        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
	        // UTF-8 lets non-ASCII text be encoded, and margin 1 keeps the quiet zone to one
	        // module.
	        hints.put(com.google.zxing.EncodeHintType.MARGIN, 1);
	        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(data, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
	        
	        int[] pixels = new int[width * height];
	        int pixel=0;
	        for (int y = 0; y < height; y++) {
	            for (int x = 0; x < width; x++) {
		        	if (x >= imageWidth && x < imageWidth + logo.getWidth() 
		            		&& y >= imageHeight && y < imageHeight + logo.getHeight()) {
		            	pixel = logo.getPixel(x - imageWidth, y - imageHeight);
		            	if(y<imageHeight+20){
		            		// In the top-left corner, pixels outside a radius-20 circle centred 20
		            		// pixels in from the icon's corner show the QR module instead. On the
		            		// icon's top row the square root is 0, so the first 21 columns are
		            		// replaced; 19 rows down, only the edge column is.
		            		if(x>=imageWidth&&x<=imageWidth+20-Math.sqrt(400-Math.pow(20-y+imageHeight, 2))){
		            			 if (matrix.get(x, y)) {
		            				 pixel =  0xff000000;
		            	            }else{
		            	            	pixel = 0xffffffff;
		            	            }
		            		}
		            		if(x>=imageWidth+logo.getWidth()-(20-Math.sqrt(400-Math.pow(20-y+imageHeight, 2)))&&x<=imageWidth+logo.getWidth()){
		            			 if (matrix.get(x, y)) {
		            				 pixel =  0xff000000;
		            	            }else{
		            	            	pixel = 0xffffffff;
		            	            }
		            		}
		            	}
		            	// The bottom rows mirror the top: the distance is measured up from the
		            	// icon's bottom edge, and the same arc test is applied to the left and
		            	// right corners.
		            	if(y>imageHeight+logo.getHeight()-20){
		            		if(x>=imageWidth&&x<=imageWidth+20-Math.sqrt(400-Math.pow(20-(imageHeight+logo.getHeight()-y), 2))){
		            			 if (matrix.get(x, y)) {
		            				 pixel =  0xff000000;
		            	            }else{
		            	            	pixel = 0xffffffff;
		            	            }
		            		}
		            		if(x>imageWidth+logo.getWidth()-20+Math.sqrt(400-Math.pow(20-(imageHeight+logo.getHeight()-y), 2))&&x<imageWidth+logo.getWidth()){
		            			 if (matrix.get(x, y)) {
		            				 pixel =  0xff000000;
		            	            }else{
		            	            	pixel = 0xffffffff;
		            	            }
		            		}
		            	}
		            	pixels[y*width + x] = pixel;         	
		            } else {
		                if (matrix.get(x, y)) {
		                    pixels[y*width + x] = 0xff000000;
		                } else {
		                    pixels[y*width + x] = 0xffffffff;
		                }
		            }
	            }
	        }
	        
	        // ARGB_8888 with stride width matches the row-major index y*width + x used to fill
	        // pixels.
	        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        
		} catch (com.google.zxing.WriterException e) {
			// On a WriterException the stack trace is printed and bitmap stays null, so null is
			// returned.
			e.printStackTrace();
		}
		return bitmap;
	}

}
