/*
 * Lists the product names passed in the launching intent and tracks which one is selected. The
 * update button is enabled for any selection, and the remove button only when that product's
 * folder exists under the external files directory. setupViews binds the views and a fresh adapter
 * and has to follow every setContentView. On a configuration change the activity re-inflates its
 * layout, rebuilds the views and restores the selection.
 */
package com.jalrenia.viewer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.jalrenia.R;
import com.jalrenia.support.AppHelper;

import java.io.File;
import java.util.ArrayList;

public class SelectProductActivity extends Activity {
	
	ListView productListView;
	ProductListAdapter productAdapter;
	Button updateButton;
	Button removeButton;
	ArrayList<String> productList;
	
	static String externalDir = "";
	static String defaultTitle = "";
	static String selectedProduct = "";
	static String selectedProductPath = "";
	
	/**
	 * Creates a new productAdapter each time, so any selection held by the old adapter must be
	 * read before this is called.
	 */
	public void setupViews(){
		productListView = (ListView)findViewById(R.id.productList);
		updateButton = (Button) findViewById(R.id.update);
		removeButton = (Button) findViewById(R.id.remove);

		productAdapter = new ProductListAdapter(this, productList);
		productListView.setAdapter(productAdapter);
		productListView.setOnItemClickListener(new ProductItemClickListener(this));
		
		updateButton.setOnClickListener(new UpdateSelectedClickListener(this));
		removeButton = (Button) findViewById(R.id.remove);
		removeButton.setOnClickListener(new RemoveSelectedClickListener(this));
	}
	
	public void selectProduct(int pos){
		productAdapter.setSelectedPosition(pos);
		
		String productName = productAdapter.getSelectedItem();
		// With no selected item, both buttons keep their current state.
		if(productName != null){
			String productPath = externalDir + File.separator + productName;
			if(AppHelper.isDirectory(productPath)){
				updateButton.setEnabled(true);
				removeButton.setEnabled(true);
			}else{
				updateButton.setEnabled(true);
				removeButton.setEnabled(false);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Read from the old adapter before setupViews replaces it; otherwise the selection would
		// be lost.
		int selectedPosition = productAdapter.getSelectedPosition();
		
		setContentView(R.layout.view_it_now_products);
		
		setupViews();
		
		selectProduct(selectedPosition);
		
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_it_now_products);
		
		// Stored in a static field; selectProduct builds each product's folder path from it.
		externalDir = this.getExternalFilesDir(null).toString();
		
		Intent intent = getIntent();
		productList = intent.getStringArrayListExtra("productList");
		
		setupViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list each time the activity returns to the foreground.
		productAdapter.notifyDataSetChanged();
	}
}
