package com.example.android_dingwei;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric leaves ImageDecoder's file-descriptor decoder unshadowed at this SDK, so
 * ImageView.setImageURI(file) gets a null decoder: decode the file as a stream instead.
 */
@Implements(ImageDecoder.class)
public class FileImageDecoderShadow extends ShadowImageDecoder {
	@Implementation
	protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
			ImageDecoder.Source src) throws IOException {
		return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
	}
}
