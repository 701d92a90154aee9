/*
 * Two package-private view fields with no logic; the row binding fills them and reads them.
 */
package com.jalrenia.viewer;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one product row, kept in the row's tag. */
class ProductViewHolder {
	TextView productName;
	ImageView statusIcon;
}
