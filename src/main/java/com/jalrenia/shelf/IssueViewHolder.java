package com.jalrenia.shelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Per-row view references kept in the row's tag. issueId lets ProgressAttachTask find the row
 * belonging to an issue.
 */
public class IssueViewHolder {
    public View container;
    public ImageView coverImage;
    public View overlay;
    public TextView statusText;
    public ImageView deleteButton;
    public ViewFlipper flipper;
    public ImageView ribbonImage;
    public ProgressBar progressBar;
    public TextView titleText;
    public String issueId;
}
