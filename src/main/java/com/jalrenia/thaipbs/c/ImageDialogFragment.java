/*
 * Shows one image in a frameless dialog with a close button. The arguments bundle picks the
 * source. For type 1, imageSource is a drawable resource id that is decoded at once. For type 2,
 * imageSource is an image address string handed to Universal Image Loader, whose listener hides
 * the progress overlay when loading finishes. onResume then stretches the dialog window to fill
 * the screen.
 */
package com.jalrenia.thaipbs.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrenia.thaipbs.LayoutIds;
import com.jalrenia.thaipbs.ViewIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;

public class ImageDialogFragment extends DialogFragment {

	
	public static ImageDialogFragment newInstance(int src){
		ImageDialogFragment f = new ImageDialogFragment();

		Bundle args = new Bundle();
		// Type 1 tells onCreateView to read imageSource as an int resource id and decode it
		// synchronously on the main thread.
		args.putInt("type", 1);
		args.putInt("imageSource", src);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.dialog_image, container, false);
		ImageView img = (ImageView) v.findViewById(ViewIds.image);

		RelativeLayout progress = (RelativeLayout) v.findViewById(ViewIds.progress_load);

		v.findViewById(ViewIds.closebn).setOnClickListener(new DismissListener(this));

		// A type other than 1 or 2 leaves the image empty and the progress layout as it was
		// inflated.
		switch (getArguments().getInt("type")) {
			case 1:
				progress.setVisibility(View.GONE);
				Bitmap bm = BitmapFactory.decodeResource(getActivity().getResources(), getArguments().getInt("imageSource"));
				img.setImageBitmap(bm);
				break;
			case 2:
				// Sets up the ImageLoader singleton with memory and disk caching and a 100 ms
				// fade-in, then starts an asynchronous load into img.
				DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true)
						.displayer(new FadeInBitmapDisplayer(100)).build();
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(defaultOptions).build();
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.init(config);

				// The loader callback gets only a weak reference to the overlay, so a pending load
				// does not on its own keep that view alive.
				WeakReference<RelativeLayout> progressRef = new WeakReference<>(progress);
				imageLoader.displayImage(getArguments().getString("imageSource"), img,
						new ImageLoadingListener(this, progressRef));
				break;
		}

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The window is sized here because getDialog() has a window only after the dialog is
		// created; MATCH_PARENT in both directions makes it fill the screen.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

}
