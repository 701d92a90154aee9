package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph API response. No request is ever sent, so none is made.
 */
public class GraphResponse {
}
