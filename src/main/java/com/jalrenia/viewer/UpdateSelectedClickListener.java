/*
 * Handles the Update button of the product list. It checks for a selection, stores the selected
 * name and folder in SelectProductActivity's static fields, then hands both to
 * ProductActions.openOrDownloadProduct.
 */
package com.jalrenia.viewer;

import android.view.View;

import com.jalrenia.support.AppHelper;

import java.io.File;

class UpdateSelectedClickListener implements View.OnClickListener {
    final SelectProductActivity activity;

    UpdateSelectedClickListener(SelectProductActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // -1 means no row is selected.
        if (activity.productAdapter.getSelectedPosition() == -1) {
            AppHelper.showMessageDialog(activity, "Error", "Please select your product to update!");
            return;
        }

        // The static fields get the selected name and its folder path. For example, externalDir
        // "/x" and item "Mag" give "/x/Mag".
        SelectProductActivity.selectedProduct = activity.productAdapter.getSelectedItem();
        SelectProductActivity.selectedProductPath = SelectProductActivity.externalDir + File.separator + SelectProductActivity.selectedProduct;

        // The listener reaches the activity through this object's field, so a finished download
        // reselects the same row.
        UpdateListener listener = new UpdateListener(this);
        ProductActions.openOrDownloadProduct(activity, SelectProductActivity.selectedProduct,
                SelectProductActivity.selectedProductPath, listener);
    }
}
