/*
 * Handles the Remove button of the product list. With no row selected it shows an error and stops.
 * Otherwise it stores the selected name and folder in SelectProductActivity's static fields,
 * removes the product, redraws the list and disables Remove.
 */
package com.jalrenia.viewer;

import android.view.View;

import com.jalrenia.support.AppHelper;

import java.io.File;

class RemoveSelectedClickListener implements View.OnClickListener {
    final SelectProductActivity activity;

    RemoveSelectedClickListener(SelectProductActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.productAdapter.getSelectedPosition() == -1) {
            AppHelper.showMessageDialog(activity, "Error", "Please select your product to remove!");
            return;
        }

        // Same name and path as the update button. The path is the folder that removeProduct
        // deletes.
        SelectProductActivity.selectedProduct = activity.productAdapter.getSelectedItem();
        SelectProductActivity.selectedProductPath = SelectProductActivity.externalDir + File.separator + SelectProductActivity.selectedProduct;
        ProductActions.removeProduct(activity, SelectProductActivity.selectedProduct, SelectProductActivity.selectedProductPath);
        // The redraw drops the bold text and icon from the removed row, since getView checks the
        // folder on every bind. The selection itself stays.
        activity.productAdapter.notifyDataSetChanged();
        // The selected product's folder is now gone, so Remove stays off until a selection enables
        // it again.
        activity.removeButton.setEnabled(false);
    }
}
