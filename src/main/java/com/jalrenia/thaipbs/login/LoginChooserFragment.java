/*
 * Dialog that lists login choices read from a string array resource. A tap on a row goes to a
 * separate item listener, which reads this fragment's listener field, acts on the row position and
 * then dismisses the dialog. The listener comes from the constructor or, when it is null, from the
 * target fragment in onCreate, so a target used that way must implement LoginListener.
 */
package com.jalrenia.thaipbs.login;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrenia.thaipbs.LayoutIds;
import com.jalrenia.thaipbs.LoginResourceIds;
import com.jalrenia.thaipbs.StringResources;
import com.jalrenia.thaipbs.ViewIds;

public class LoginChooserFragment extends DialogFragment
{
	ListView choiceList;
	ProgressBar progressBar;
	LoginListener listener;

	public LoginChooserFragment()
	{
	}

	public LoginChooserFragment(LoginListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The listener is held in a field rather than the arguments bundle. An instance recreated
	 * through the no-argument constructor takes its target fragment as the listener.
	 */
	public static LoginChooserFragment newInstance(LoginListener listener)
	{
		return new LoginChooserFragment(listener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// setStyle has to take effect before the dialog is created; calling it ahead of
		// super.onCreate satisfies that.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
		super.onCreate(savedInstanceState);
		if (listener == null)
		{
			// The cast throws ClassCastException if the target does not implement LoginListener;
			// with no target fragment the listener stays null.
			listener = (LoginListener) getTargetFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(LayoutIds.login_chooser, container, false);

		TextView title = (TextView) view.findViewById(ViewIds.title);
		title.setText(StringResources.login_choice_title);

		progressBar = (ProgressBar) view.findViewById(ViewIds.loadingProgress);
		// Starts hidden so the list shows without a loading indicator.
		progressBar.setVisibility(View.GONE);

		// Row order matters because the item listener maps positions 0, 1 and 2 to fixed actions.
		String[] data = getResources().getStringArray(LoginResourceIds.login_choice);

		choiceList = (ListView) view.findViewById(ViewIds.listView);
		// Each row inflates the choice item layout and writes its string into the TextView with id
		// choiceTitle.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), LayoutIds.login_choice_item,
				ViewIds.choiceTitle, data);
		choiceList.setAdapter(adapter);
		choiceList.setOnItemClickListener(new LoginChooserItemListener(this));

		return view;
	}
}
