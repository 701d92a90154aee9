package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's base of the things a share dialog can share.
 */
public abstract class ShareContent {
}
